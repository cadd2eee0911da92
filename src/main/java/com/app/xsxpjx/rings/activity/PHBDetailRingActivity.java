/*
 * Shows one category of ringtones, chosen by intent extras, in a paged list. Tapping an item
 * streams it through one shared MediaPlayer, and a long press opens a download or sound-settings
 * dialog. onCreate reads CTID, TITLE and MYURL, builds the toolbar and list, and asks SearchData
 * for page 1. SearchData appends each parsed page to mlist and refreshes the adapter; if the
 * request fails or yields nothing, MyData loads the MYURL address instead. Pulling up fetches the
 * next page while the last response has a next-page value. PlayMusic, stopMusic and the player
 * listeners share the isPlaying and isPreparing flags, and onStop and onDestroy stop the player
 * and dismiss the now-playing snackbar.
 */
package com.app.xsxpjx.rings.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.xsxpjx.R;
import com.app.xsxpjx.SplashActivity;
import com.app.xsxpjx.activity.AdBaseActivity;
import com.app.xsxpjx.activity.SearchAndroidSPBZActivity;
import com.app.xsxpjx.rings.modle.PopuBanModel;
import com.app.xsxpjx.rings.util.DownloadManagerMusciUtil;
import com.app.xsxpjx.toutiaoad.TTInsertAD;
import com.app.xsxpjx.utils.AsyncHttpClientUtil;
import com.app.xsxpjx.utils.GsonUtil;
import com.app.xsxpjx.utils.ImageLoader;
import com.app.xsxpjx.utils.MyProgressDialog;
import com.app.xsxpjx.utils.SharedPreUtils;
import com.app.xsxpjx.utils.TToast;
import com.app.xsxpjx.utils.TimeControlUtils;
import com.google.android.material.snackbar.Snackbar;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import cz.msebera.android.httpclient.Header;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PHBDetailRingActivity extends AdBaseActivity implements View.OnClickListener, SwipyRefreshLayout.OnRefreshListener {
    /**
     * The adapter reads mlist directly, so notifyDataSetChanged after each addAll is what makes
     * new rows appear.
     */
    private myadapter myadapter;
    private SwipyRefreshLayout srlForum;
    /**
     * A single player is reused for every item. It is created in onCreate, recreated by PlayMusic
     * if null, and released and set to null in onDestroy.
     */
    MediaPlayer mediaPlayer;
    /**
     * Holds the now-playing snackbar and its download action. It is dismissed when another item
     * starts, when playback stops and in onStop.
     */
    private Snackbar currentSnackbar;
    int page = 1;
    /**
     * Current page number. onRefresh increments it before requesting the next page, and MyData
     * reads it to decide whether the fallback list may load.
     */
    int pager = 1;
    private String title, ctid,myurl;
    //标记是否正在准备播放
    private boolean isPreparing = false;
    /**
     * Becomes true only once preparation completes and start is called. stopMusic clears it.
     */
    private boolean isPlaying = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ring_tab_search);
        // CTID picks the category for the paged request, TITLE fills the toolbar, and MYURL is the
        // fallback list address used by MyData.
        ctid = getIntent().getStringExtra("CTID");//传值时获取
        title = getIntent().getStringExtra("TITLE");
        myurl = getIntent().getStringExtra("MYURL");
        mediaPlayer = new MediaPlayer();
        iniTitle();
        iniUI();
        // The first load always asks for page 1.
        SearchData(ctid, page);
    }

    /**
     * Base request address. SearchData appends the category id, fixed query parameters and then
     * the page number.
     */
    String url = "http://api.ring.kugou.com/ring/ctgdetails?ctid=";

    private void iniTitle() {
        findViewById(R.id.tool_bar).setVisibility(View.VISIBLE);
        TextView tooltitle = findViewById(R.id.tool_bar_title);
        tooltitle.setVisibility(View.VISIBLE);
        tooltitle.setText(title);
        findViewById(R.id.tool_tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView tv_share = findViewById(R.id.tv_share);
        // When the SplashActivity.istime flag is set, the share view's text is blanked and the
        // view is made visible. The icon and click listener below are applied either way.
        if (SplashActivity.istime) {
            tv_share.setText("");
            tv_share.setVisibility(View.VISIBLE);
        }
        tv_share.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ssa, 0, 0, 0);
        tv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(PHBDetailRingActivity.this, SearchAndroidSPBZActivity.class));
            }
        });
    }

    private void iniUI() {
        srlForum = findViewById(R.id.srl_forum);
        srlForum.setColorSchemeResources(R.color.colorPrimary);
        srlForum.setOnRefreshListener(this);
        // The hint reappears each time the screen opens until the user taps its action, which
        // stores the longpress preference as true. LENGTH_INDEFINITE keeps it up until then.
        if (!SharedPreUtils.getBoolean(getString(R.string.longpress))) {
            try {
                Snackbar mSnackbar = Snackbar.make(srlForum, "长按选择下载铃声", Snackbar.LENGTH_INDEFINITE);
                mSnackbar.setAction("知道了,不再提示", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SharedPreUtils.putBoolean(getString(R.string.longpress), true);
                    }
                });
                mSnackbar.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        ListView lv_children = findViewById(R.id.left_listview);
        myadapter = new myadapter();
        lv_children.setAdapter(myadapter);
        lv_children.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Items with a null or empty url get a toast instead of playback. The position
                // indexes mlist directly.
                if (mlist.get(position).getUrl() == null || mlist.get(position).getUrl().isEmpty()) {
                    TToast.makeText(PHBDetailRingActivity.this, "抱歉该歌曲暂不支持播放");
                    return;
                }
                PlayMusic(mlist.get(position).getUrl(), position);
            }
        });
        lv_children.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (mlist.get(position).getUrl() == null || mlist.get(position).getUrl().isEmpty()) {
                    TToast.makeText(PHBDetailRingActivity.this, "抱歉该歌曲暂不支持下载");
                    // Returning true consumes the long press, so no item click follows it.
                    return true;
                }
                Down(mlist.get(position).getUrl(), mlist.get(position).getRingName());
                return true;
            }
        });


    }

    /**
     * Builds a three-button dialog. Cancel closes it. Download saves the file to the public Music
     * directory under the ring name with an mp3 extension. The neutral button only opens the
     * system sound settings, so the user picks the ringtone there.
     */
    private void Down(String url, String Name) {
        //构建一个下载选择的对话框
        AlertDialog.Builder builder = new AlertDialog.Builder(PHBDetailRingActivity.this);
                builder.setTitle("下载铃声").setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // User cancelled the dialog
                        dialog.cancel();
                    }
                }).setPositiveButton("下载", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        DownloadManagerMusciUtil.DownloadManager(PHBDetailRingActivity.this, Environment.DIRECTORY_MUSIC, Name, url, "mp3");
                    }
                }).setNeutralButton("设置铃声", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        Intent intent = new Intent(Settings.ACTION_SOUND_SETTINGS);
                        startActivity(intent);
                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();

    }

    private void PlayMusic(String url, int position) {
        // An interstitial ad loads before playback whenever TimeControlUtils.LunchNumAD returns
        // true.
        if (TimeControlUtils.LunchNumAD()) {
            TTInsertAD.loadInsertAD(this);
        }
        // Stops the current item first, so only one ring plays and its snackbar is cleared.
        if (isPlaying) {
            stopMusic();
        }
        if (currentSnackbar != null && currentSnackbar.isShown()) {
            currentSnackbar.dismiss();
        }
        // The progress dialog stays up until onPrepared, onError or the IOException branch hides
        // it.
        MyProgressDialog.dialogShow(this);
        // MediaPlayer accepts setDataSource only in the idle state, so a reused player must be
        // reset first. The reset also drops a prepare still pending, so its flag is cleared too.
        if (mediaPlayer == null) mediaPlayer = new MediaPlayer();
        else {
            mediaPlayer.reset();
            isPreparing = false;
        }

        try {
            mediaPlayer.setDataSource(url);
            // Guard flag: set here, cleared when preparation ends, when playback stops or when the
            // player is reset above.
            if (!isPreparing) {
                isPreparing = true;
                // 加载流媒体播放音乐
                mediaPlayer.prepareAsync();
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        MyProgressDialog.dialogHide();
                        // The ring name is read from mlist at prepare time, using the position
                        // captured from the click.
                        String Name = mlist.get(position).getRingName();
                        currentSnackbar = Snackbar.make(srlForum, "正在播放--" + Name, Snackbar.LENGTH_INDEFINITE);
                        currentSnackbar.setAction("下载", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The snackbar download passes an empty directory argument, while
                                // the long-press dialog passes the Music directory.
                                DownloadManagerMusciUtil.DownloadManager(PHBDetailRingActivity.this, "", Name, url, "mp3");
                            }
                        });
                        currentSnackbar.show();
                        mp.start();
                        // The flags change only after start, so isPlaying reflects real playback.
                        isPlaying = true;
                        isPreparing = false;

                    }
                });

                // Keeps the screen on while the ring plays.
                mediaPlayer.setScreenOnWhilePlaying(true);

                //添加错误监听
                mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        MyProgressDialog.dialogHide();
                        TToast.makeText(PHBDetailRingActivity.this, "抱歉!该歌曲播放失败！");
                        // stopMusic resets the player and clears both flags. Returning false lets
                        // MediaPlayer go on to its completion callback, but no completion listener
                        // is set in this class.
                        stopMusic();
                        return false;
                    }
                });
            }
        } catch (IOException e) {
            e.printStackTrace();
            MyProgressDialog.dialogHide();
            TToast.makeText(this, "无法加载音频文件");
        }
    }

    /**
     * stop followed by reset returns the player to the idle state, so the next setDataSource is
     * accepted.
     */
    private void stopMusic() {
        // 更新如果有音乐在播放，则执行
        if (mediaPlayer != null) {
            // 停止并且复位
            mediaPlayer.stop();
            mediaPlayer.reset();
            isPlaying = false;
            isPreparing = false;
        }
        if (currentSnackbar != null && currentSnackbar.isShown()) {
            currentSnackbar.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        // release frees the native player. Setting the field to null makes a later PlayMusic call
        // build a fresh one.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onStop() {
        // Only stops the player without releasing it. The next PlayMusic call resets it before
        // reuse.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
        if (currentSnackbar != null && currentSnackbar.isShown()) {
            currentSnackbar.dismiss();
        }
        super.onStop();
    }

    /**
     * Last parsed response, written by both SearchData and MyData. onRefresh checks its next-page
     * value to decide whether more pages exist.
     */
    private PopuBanModel searchModle;
    /**
     * Accumulates results across pages and is never cleared, so each page is appended below the
     * earlier ones.
     */
    List<PopuBanModel.ResponseDTO.MusicInfoDTO> mlist = new ArrayList<>();

    /**
     * The parameter pager shadows the field, and the URL uses the parameter. For example, ctid
     * "12" with pager 3 ends the address in "...ctid=12&t=...&p=3".
     */
    private void SearchData(String CTID, int pager) {
        srlForum.setRefreshing(true);
        MyProgressDialog.dialogShow(this);
        RequestParams params = new RequestParams();
        // When isSetWifiProxy returns true, no request is sent: the spinner and dialog are cleared
        // and a network toast is shown.
        if (TimeControlUtils.isSetWifiProxy(this)) {
            srlForum.setRefreshing(false);
            MyProgressDialog.dialogHide();
            TToast.makeText(this, "当前网络异常！请检查网络！");
            return;
        }
        AsyncHttpClientUtil.getInstance().get(url + CTID + "&t=0%202%205%206%207&pn=20&p=" + pager, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    srlForum.setRefreshing(false);
                    MyProgressDialog.dialogHide();
                    // The body bytes are decoded with the platform default charset.
                    String json = new String(responseBody);
                    if (json.isEmpty()) {
                        // An empty body, an unparsable body, a missing response or an empty music
                        // list all fall back to the MYURL source, which only fills the first page.
                        MyData(myurl);
                        return;
                    }
                    searchModle = GsonUtil.buildGson().fromJson(json, PopuBanModel.class);
                    if (searchModle == null){
                        MyData(myurl);
                        return;
                    }
                    PopuBanModel.ResponseDTO responseDTO = searchModle.getResponse();
                    if (responseDTO == null){
                        MyData(myurl);
                        return;
                    }
                    List<PopuBanModel.ResponseDTO.MusicInfoDTO> temp = responseDTO.getMusicInfo();
                    if (temp == null||temp.isEmpty()){
                        MyData(myurl);
                        return;
                    }
                    // Results are appended rather than replaced, which is how paging grows the
                    // list.
                    mlist.addAll(temp);
                    myadapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                    MyData(myurl);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                srlForum.setRefreshing(false);
                MyProgressDialog.dialogHide();
                // A failed request also falls back to MyData.
                MyData(myurl);
            }
        });

    }

    /**
     * Checks the field pager, not SearchData's argument. For example, after onRefresh raises pager
     * to 2 and that page fails, only a no-data toast appears.
     */
    private void MyData(String Url){
        // The fallback list takes no page number, so it stands in for the first page only: after a
        // later page nothing is added.
        if (pager > 1) {
            TToast.makeText(PHBDetailRingActivity.this, "抱歉！暂无数据");
            return;
        }
        // No progress dialog is shown here, because SearchData hid it before calling this method.
        srlForum.setRefreshing(true);
        RequestParams params = new RequestParams();
        if (TimeControlUtils.isSetWifiProxy(this)) {
            srlForum.setRefreshing(false);
            TToast.makeText(this, "当前网络异常！请检查网络！");
            return;
        }
        AsyncHttpClientUtil.getInstance().get(Url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    srlForum.setRefreshing(false);
                    String json = new String(responseBody);
                    // An empty body or a missing model or response returns silently. Only an empty
                    // music list shows the no-data toast.
                    if (json.isEmpty()) {
                        return;
                    }
                     // Overwrites searchModle, so the next onRefresh judges further pages by this
                     // fallback response.
                     searchModle = GsonUtil.buildGson().fromJson(json, PopuBanModel.class);
                    if (searchModle == null){
                        return;
                    }
                    PopuBanModel.ResponseDTO responseDTO = searchModle.getResponse();
                    if (responseDTO == null){
                        return;
                    }
                    List<PopuBanModel.ResponseDTO.MusicInfoDTO> temp = responseDTO.getMusicInfo();
                    if (temp == null||temp.isEmpty()){
                        TToast.makeText(PHBDetailRingActivity.this, "抱歉！暂无数据");
                        return;
                    }
                    mlist.addAll(temp);
                    myadapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

                srlForum.setRefreshing(false);
                TToast.makeText(PHBDetailRingActivity.this, "抱歉！暂无数据~");
            }
        });

    }

    @Override
    public void onClick(View v) {
        // No view ids are matched, so a click routed here does nothing.
        switch (v.getId()) {

        }
    }

    /**
     * Splits seconds with integer division and remainder. For example, 125 gives 2 and 5, so the
     * result is "2分5秒". Negative input keeps the sign on both parts, so -65 gives "-1分-5秒".
     */
    public static String formatSeconds(int seconds) {
        int minute = 0, second = 0;
        minute = seconds / 60;
        second = seconds % 60;
        return String.format("%d分%d秒",minute,second);
    }

    private class myadapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mlist.size();
        }

        @Override
        public Object getItem(int position) {
            // The click handlers look items up in mlist by position, so this null and the zero id
            // are never read there.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder vh = null;
            // A view holder is created and tagged only for new rows. Recycled rows reuse their
            // cached views.
            if (convertView == null) {
                vh = new ViewHolder();
                convertView = PHBDetailRingActivity.this.getLayoutInflater().inflate(R.layout.layout_ring_search, null);
                vh.tv_title = convertView.findViewById(R.id.tv_title);
                vh.tv_time = convertView.findViewById(R.id.tv_time);
                vh.tv_time1 = convertView.findViewById(R.id.tv_time1);
                vh.img = convertView.findViewById(R.id.img);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            vh.tv_title.setText(mlist.get(position).getRingName());
            // The subtitle shows the singer, or the ring name when the singer is empty, followed
            // by the duration in seconds.
            if (mlist.get(position).getSingerName().isEmpty()) {
                vh.tv_time.setText(mlist.get(position).getRingName() + "     " + mlist.get(position).getDuration()+"秒");
            } else {
                vh.tv_time.setText(mlist.get(position).getSingerName() + "     " + mlist.get(position).getDuration()+"秒");
            }
            // Visibility is set in both branches because a recycled row may still be showing the
            // previous item's description.
            if (!mlist.get(position).getRingDesc().isEmpty()){
                vh.tv_time1.setVisibility(View.VISIBLE);
                vh.tv_time1.setText(mlist.get(position).getRingDesc());
            }else {
                vh.tv_time1.setVisibility(View.GONE);
            }
            // Loads the item's head image into the row's ImageView.
            ImageLoader.LoaderNet(PHBDetailRingActivity.this, mlist.get(position).getImage().getHead(), vh.img);
            return convertView;
        }
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // Pull-down only cancels the spinner. It does not reload anything.
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            srlForum.setRefreshing(false);
        } else {
            //上拉加载下一页
            if (TimeControlUtils.LunchNumAD()) {
                TTInsertAD.loadInsertAD(this);
            }
            // A null response or an empty next-page value ends paging with a no-more-data toast.
            if (searchModle == null || searchModle.getNextPage() == null || searchModle.getNextPage().isEmpty()) {
                TToast.makeText(this, "无更多数据");
                srlForum.setRefreshing(false);
            } else {
                pager++;
                SearchData(ctid, pager);
                // SearchData sets the spinner on at its start, and this line turns it off at once.
                // While the page loads, only the progress dialog is shown.
                srlForum.setRefreshing(false);
            }
        }
    }

    /**
     * Caches one row's views so getView avoids repeated findViewById lookups.
     */
    class ViewHolder {
        private TextView tv_title;
        private TextView tv_time;
        private TextView tv_time1;
        private ImageView img;
    }
}
