/*
 * Runs a song-name guessing game. It fetches a list of ringtones once, then each round picks one
 * as the answer, plays it and lets the user choose its name from up to four buttons. loadSongs
 * fills songs and starts the first round. nextRound sets answer and the button texts, then calls
 * play. A button tap goes to guess, which scores the pick and starts the next round. The single
 * MediaPlayer in player is released before each new one is made, and again when the activity stops
 * or is destroyed.
 */
package com.app.mylibrary.caige.music;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.xsxpjx.utils.AsyncHttpClientUtil;
import com.app.xsxpjx.utils.TToast;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import cz.msebera.android.httpclient.Header;

/**
 * 猜歌名游戏：播放一首铃声，从四个歌名中选出正确的一个
 */
public class CaigeActivity extends AppCompatActivity {
    private static final String songUrl = "http://api.ring.kugou.com/ring/ctgdetails?ctid=672&t=0%202%205%206%207&pn=20&p=1";

    /**
     * Each entry is {name, url}. Index 0 is what the buttons show and what guess compares; index 1
     * is what play streams.
     */
    private final List<String[]> songs = new ArrayList<>();
    /**
     * There are four buttons, so a round offers at most four names; this length drives both the
     * layout loop and the choice count.
     */
    private final Button[] options = new Button[4];
    private final Random random = new Random();
    private TextView tvScore;
    private MediaPlayer player;
    /**
     * Null until the first round, so the replay button does nothing while songs are still loading.
     */
    private String[] answer;
    private int round;
    private int score;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("猜歌名游戏");
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(40, 40, 40, 40);
        tvScore = new TextView(this);
        tvScore.setTextSize(18);
        tvScore.setText("正在加载歌曲…");
        root.addView(tvScore);
        Button replay = new Button(this);
        replay.setText("重新播放");
        replay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                play();
            }
        });
        root.addView(replay);
        for (int i = 0; i < options.length; i++) {
            options[i] = new Button(this);
            // Hidden until nextRound knows how many choices the round has.
            options[i].setVisibility(View.GONE);
            options[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The guess is matched by the button's text, so if two songs share a name,
                    // either button counts as correct.
                    guess(((Button) v).getText().toString());
                }
            });
            root.addView(options[i]);
        }
        setContentView(root);
        loadSongs();
    }

    private void loadSongs() {
        AsyncHttpClientUtil.getInstance().get(songUrl, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                try {
                    JSONArray list = new JSONObject(new String(bytes, "UTF-8")).getJSONObject("response").getJSONArray("musicInfo");
                    for (int k = 0; k < list.length(); k++) {
                        JSONObject o = list.getJSONObject(k);
                        // Entries lacking a url or a name are skipped: one could not be played,
                        // the other could not be shown.
                        if (!o.optString("url").isEmpty() && !o.optString("ringName").isEmpty()) {
                            songs.add(new String[]{o.getString("ringName"), o.getString("url")});
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Fewer than two usable songs gives no real choice. Songs added before a parse
                // error still count here.
                if (songs.size() < 2) {
                    tvScore.setText("暂无歌曲");
                    return;
                }
                nextRound();
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                tvScore.setText("抱歉~加载失败");
            }
        });
    }

    private void nextRound() {
        round++;
        tvScore.setText("第" + round + "题    得分：" + score);
        List<String[]> pool = new ArrayList<>(songs);
        Collections.shuffle(pool, random);
        answer = pool.get(0);
        // Example: with 10 songs, the shuffled copy's first entry becomes the answer and its first
        // four entries become the choices. Shuffling those four again keeps the answer off the top
        // button every time. With 3 songs, three buttons show and the fourth is hidden.
        List<String[]> choices = new ArrayList<>(pool.subList(0, Math.min(options.length, pool.size())));
        Collections.shuffle(choices, random);
        for (int i = 0; i < options.length; i++) {
            options[i].setVisibility(i < choices.size() ? View.VISIBLE : View.GONE);
            options[i].setText(i < choices.size() ? choices.get(i)[0] : "");
        }
        play();
    }

    private void play() {
        if (answer == null) {
            return;
        }
        // Drops the previous player so a replay or a new round never plays two clips at once.
        release();
        try {
            player = new MediaPlayer();
            player.setDataSource(AsyncHttpClientUtil.url(answer[1]));
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
            // Preparation runs asynchronously, and the listener starts playback once it is ready.
            // Errors thrown while setting the source only show a toast.
            player.prepareAsync();
        } catch (Exception e) {
            TToast.makeText(this, "抱歉!该歌曲播放失败！");
        }
    }

    private void guess(String name) {
        if (name.equals(answer[0])) {
            score++;
            TToast.makeText(this, "答对了！");
        } else {
            TToast.makeText(this, "答错了，正确答案是：" + answer[0]);
        }
        nextRound();
    }

    private void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    @Override
    protected void onStop() {
        // Playback stops when the screen goes away, and coming back does not resume it until
        // replay or the next round.
        release();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        release();
        super.onDestroy();
    }
}
