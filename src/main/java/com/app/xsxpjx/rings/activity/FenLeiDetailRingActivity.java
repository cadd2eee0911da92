/*
 * Shows a paged list of ringtones for one category, plays a tapped one and offers a download on a
 * long press. onCreate reads the category id, title and a fallback address from the Intent, then
 * SearchData requests the first page; each parsed ring list is appended to mlist and the adapter
 * redraws from it. Pulling up at the bottom asks for the next page while the last parsed model
 * reports one, and an empty or failed page falls back to MyData. One MediaPlayer is reused across
 * taps: PlayMusic resets it for each track, stopMusic and the lifecycle callbacks stop it, and a
 * Snackbar names the track that is playing.
 */
package com.app.xsxpjx.rings.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.view.ContextMenu;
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
import com.app.xsxpjx.rings.modle.RingFenLeiDetailModel;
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

public class FenLeiDetailRingActivity extends AdBaseActivity implements View.OnClickListener, SwipyRefreshLayout.OnRefreshListener {
    private SwipyRefreshLayout srlForum;
     /**
      * Adapter over mlist; it must be notified after each append for the list to redraw.
      */
     private myadapter myadapter;

     /**
      * Only used for the first request in onCreate; later pages are counted in pager.
      */
     int page = 1;
     private String ctid="";
    private String title="";
    /**
     * Full address from the MYURL extra, loaded by MyData whenever a SearchData response yields no
     * rings.
     */
    private String myurl;
    private boolean isPreparing = false;
    /**
     * True from onPrepared until stopMusic; PlayMusic reads it to stop the previous track before
     * loading a new one.
     */
    private boolean isPlaying = false;

    private Snackbar currentSnackbar; // 用于跟踪当前显示的 Snackbar

     /**
      * Last parsed response from either loader; onRefresh reads its next-page value to decide
      * whether another page exists.
      */
     private RingFenLeiDetailModel searchModle;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);     setContentView(R.layout.ring_tab_search);
        ctid = getIntent().getStringExtra("TAGID");
        title = getIntent().getStringExtra("TITLE");
        myurl = getIntent().getStringExtra("MYURL");
        // Created before the first tap; PlayMusic builds a new one only if onDestroy has released
        // and cleared this one.
        mediaPlayer =new MediaPlayer();
        iniTitle();
        iniUI();
        // Loads page 1; the swipe listener set in iniUI requests the later pages.
        SearchData(ctid,page);

    }

    private void iniTitle() {
        findViewById(R.id.tool_bar).setVisibility(View.VISIBLE);
        TextView textView = findViewById(R.id.tool_bar_title);
        textView.setVisibility(View.VISIBLE);
        textView.setText(title);

        // The back control finishes the activity; the title text above comes from the TITLE extra.
        findViewById(R.id.tool_tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView tv_share = findViewById(R.id.tv_share);
        // The share view gets an empty text and is made visible only when SplashActivity.istime is
        // set; its icon and click handler are set in every case.
        if(SplashActivity.istime){
            tv_share.setText("");
            tv_share.setVisibility(View.VISIBLE);
        }
        tv_share.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ssa, 0, 0, 0);
        tv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(FenLeiDetailRingActivity.this, SearchAndroidSPBZActivity.class));

            }
        });

    }

    private void iniUI() {

        srlForum = (SwipyRefreshLayout) findViewById(R.id.srl_forum);
        srlForum.setColorSchemeResources(R.color.colorPrimary);
        //上拉加载更多
        srlForum.setOnRefreshListener(this);

// 检查用户是否已经勾选了不再发出提示
        if (!SharedPreUtils.getBoolean(getString(R.string.longpress))) {
            try {
                Snackbar snackbar = Snackbar.make(srlForum, "长按选择下载铃声", Snackbar.LENGTH_INDEFINITE);
                snackbar.setAction("知道了,不再提示", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 用户选择不再提示，保存用户选择到 SharedPreferences
                        SharedPreUtils.putBoolean(getString(R.string.longpress),true);
                    }
                });
                snackbar.show();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }


        ListView ll = findViewById(R.id.left_listview);
        ll.setAdapter(myadapter = new myadapter());

        // A tap plays the row's url; rows with a null or empty url only get a toast.
        ll.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //点击播放

                if(mlist.get(position).getUrl()==null||mlist.get(position).getUrl().isEmpty()){

                    TToast.makeText(FenLeiDetailRingActivity.this,"抱歉该歌曲暂不支持播放");
                }else{
                    PlayMusic(mlist.get(position).getUrl(), position);
                }


            }
        });

        ll.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                //点击长按下载

                if(mlist.get(position).getUrl()==null||mlist.get(position).getUrl().isEmpty()){

                    TToast.makeText(FenLeiDetailRingActivity.this,"抱歉该歌曲暂不支持下载");
                }else{
                    Down(mlist.get(position).getUrl() ,mlist.get(position).getRingName());

                }

                // Returning true consumes the long press, so the tap listener does not also start
                // playback.
                return true;
            }
        });

    }


    private void    Down(final String url ,final String ringName) {
        // Offers three choices for one ring: cancel, download, or open the sound settings.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("下载铃声")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                })
                .setPositiveButton("下载", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Saves the ring as an mp3 under the shared music directory, named after
                        // the ring.
                        DownloadManagerMusciUtil.DownloadManager(FenLeiDetailRingActivity.this, Environment.DIRECTORY_MUSIC,  ringName, url, "mp3");
                    }
                })
                .setNeutralButton("设置铃声", new DialogInterface.OnClickListener() {

                    // Only opens the system sound settings; the ring itself is not set as a
                    // ringtone from here.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 创建一个Intent，用于打开系统设置界面中的声音设置页面
                        Intent intent = new Intent(Settings.ACTION_SOUND_SETTINGS);
                        // 启动设置界面
                        startActivity(intent);
                    }
                });
        builder.create().show();

    }

    private void PlayMusic(final String url, final int musicPosition) {


        // An interstitial ad is loaded before playback whenever TimeControlUtils.LunchNumAD()
        // returns true.
        if (TimeControlUtils.LunchNumAD()) {
            TTInsertAD.loadInsertAD(FenLeiDetailRingActivity.this);
        }

        if (isPlaying) {

            stopMusic();
        }  // 如果当前已有显示的 Snackbar 则先销毁

        if (currentSnackbar != null && currentSnackbar.isShown()) {
            currentSnackbar.dismiss();
        }
        // The progress dialog stays up until onPrepared, onError or the IOException branch hides
        // it.
        MyProgressDialog.dialogShow(this);
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        } else {
            // setDataSource is only accepted in the Idle state. reset() returns a reused player to
            // Idle after an earlier track, and drops a prepare still pending for it.
            mediaPlayer.reset();
            isPreparing = false;
        }


        try {
            mediaPlayer.setDataSource(url);
            // Only one asynchronous prepare runs at a time. The flag is cleared in onPrepared, in
            // stopMusic or by the reset above.
            if (!isPreparing) {
                isPreparing = true;
                mediaPlayer.prepareAsync();
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        MyProgressDialog.dialogHide();
                        // musicPosition indexes mlist as it was at the tap; the list is only
                        // appended to, so the index still points at the same ring when preparation
                        // finishes.
                        final String ringName = mlist.get(musicPosition).getRingName();  // 获取 ringName
                         currentSnackbar = Snackbar.make(srlForum, "正在播放--" + ringName, Snackbar.LENGTH_INDEFINITE)
                                .setAction("下载", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Downloads the track now playing, reusing the url and
                                        // name captured for this tap.
                                        DownloadManagerMusciUtil.DownloadManager(FenLeiDetailRingActivity.this, "", ringName, url, "mp3");
                                    }
                                });

                        currentSnackbar.show();
                        // Playback starts only once preparation has finished; calling start before
                        // the player reaches the Prepared state would fail.
                        mp.start();

                        isPlaying = true;
                        isPreparing = false;
                    }
                });

                mediaPlayer.setScreenOnWhilePlaying(true);

                // 添加错误监听器
                mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        MyProgressDialog.dialogHide();
                        TToast.makeText(FenLeiDetailRingActivity.this, "抱歉!该歌曲播放失败！");
                        // stopMusic resets the player and clears both flags, so the next tap
                        // starts again from Idle.
                        stopMusic(); // 停止播放
                        return false; // 返回 false，以便系统可以继续处理错误
                    }
                });


            }
        } catch (IOException e) {
            e.printStackTrace();
            MyProgressDialog.dialogHide();
            // 处理文件加载失败的情况
            TToast.makeText(this, "无法加载音频文件");
        }
    }

    /**
     * stop() then reset() leave the player Idle, ready for the next setDataSource, and the
     * Snackbar for the stopped track is removed as well.
     */
    private void stopMusic() {


        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.reset();
            isPlaying = false;  // 标记音频未播放
            isPreparing = false;

        }
        if (currentSnackbar != null && currentSnackbar.isShown()) {
            currentSnackbar.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            // release frees the player's resources; setting the field to null afterwards lets
            // PlayMusic build a new player if it is called again.
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();

    }

    @Override
    public void onStop() {
        if (mediaPlayer != null) {
            // The player is only stopped here, not reset or released; onDestroy releases it.
            mediaPlayer.stop();
        }
        if (currentSnackbar != null && currentSnackbar.isShown()) {
            currentSnackbar.dismiss();
        }
        super.onStop();
    }

     /**
      * Shared by PlayMusic, stopMusic and the lifecycle callbacks; it is null only after
      * onDestroy.
      */
     MediaPlayer mediaPlayer;

    /**
     * Requests one page of 20 rings for the category; for id 5 and page 2 the query ends in
     * id=5&plat=3&n=20&p=2.
     */
    private void SearchData(String id, int mpage) {
        MyProgressDialog.dialogShow(FenLeiDetailRingActivity.this);
        final RequestParams params = new RequestParams();
        // When TimeControlUtils reports a wifi proxy, no request is sent and only a network-error
        // toast is shown.
        if(TimeControlUtils.isSetWifiProxy(FenLeiDetailRingActivity.this)){
            MyProgressDialog.dialogHide();
            TToast.makeText(FenLeiDetailRingActivity.this,"当前网络异常！请检查网络！");
        }else {
            // params stays empty; every query value is already in the address string.
            AsyncHttpClientUtil.getInstance().get(url+"id="+ id+"&plat=3&n=20&p="+mpage, params, new AsyncHttpResponseHandler() {

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    try {
                        srlForum.setRefreshing(false);
                        MyProgressDialog.dialogHide();
                        String result = new String(responseBody);

                        // An empty body, an unparsable body, a null model, a null response or an
                        // empty ring list all fall back to the MYURL source. The progress dialog is
                        // hidden first because MyData never hides it.
                        if (result.isEmpty()) {
                            MyData(myurl);
                            return;
                        }

                        searchModle = GsonUtil.buildGson().fromJson(result, RingFenLeiDetailModel.class);
                        if (searchModle == null) {
                            MyData(myurl);
                            return;
                        }

                        RingFenLeiDetailModel.ResponseDTO response = searchModle.getResponse();
                        if (response == null) {
                            MyData(myurl);
                            return;
                        }

                        List<RingFenLeiDetailModel.ResponseDTO.RingListDTO> ringList = response.getRing_list();
                        if (ringList != null && !ringList.isEmpty()) {
                            // Rings are appended, never replaced, so each later page extends the
                            // list already shown.
                            mlist.addAll(ringList);
                            myadapter.notifyDataSetChanged();
                        } else {
                            MyData(myurl);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        MyData(myurl);
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    srlForum.setRefreshing(false);
                    MyProgressDialog.dialogHide();
                    // A failed request is handled like an empty one and also falls back to MyData.
                    MyData(myurl);
                }
            });

        }

    }
    /**
     * This is the fallback loader for the full address passed in through MYURL. It has no further
     * fallback: an empty list or a failed request ends with a "no data" toast, and an empty body,
     * a null model or a null response end with no message. The list has no pages, so it stands in
     * for the first page only: after a later page nothing is added.
     */
    private void MyData(String str){
        // pager is the last page requested through onRefresh, so with pager at 2 this shows the
        // toast and sends no request.
        if (pager > 1) {
            TToast.makeText(FenLeiDetailRingActivity.this, "抱歉！暂无数据");
            return;
        }
        final RequestParams params = new RequestParams();
        // Same proxy check as SearchData, but with no progress dialog to hide here.
        if(TimeControlUtils.isSetWifiProxy(FenLeiDetailRingActivity.this)){
            TToast.makeText(FenLeiDetailRingActivity.this,"当前网络异常！请检查网络！");
        }else {
            AsyncHttpClientUtil.getInstance().get(str, params, new AsyncHttpResponseHandler() {

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    try {
                        srlForum.setRefreshing(false);
                        String result = new String(responseBody);

                        if (result.isEmpty()) {
                            return;
                        }

                        // The fallback response overwrites searchModle, so its next-page value
                        // decides whether onRefresh later asks for page 2.
                        searchModle = GsonUtil.buildGson().fromJson(result, RingFenLeiDetailModel.class);
                        if (searchModle == null) {
                            return;
                        }

                        RingFenLeiDetailModel.ResponseDTO response = searchModle.getResponse();
                        if (response == null) {
                            return;
                        }

                        List<RingFenLeiDetailModel.ResponseDTO.RingListDTO> ringList = response.getRing_list();
                        if (ringList != null && !ringList.isEmpty()) {
                            mlist.addAll(ringList);
                            myadapter.notifyDataSetChanged();
                        } else {

                            TToast.makeText(FenLeiDetailRingActivity.this, "抱歉！暂无数据");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    srlForum.setRefreshing(false);
                    TToast.makeText(FenLeiDetailRingActivity.this, "抱歉！暂无数据~");
                }
            });
        }

    }


    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, view, menuInfo);
    }


    @Override
    public void onClick(View v) {
        // Only a default branch exists, so clicks routed here do nothing.
        switch (v.getId()) {

            default:
                break;
        }
    }

    public static int randNum() {
        int[] randomNumList = {-12723068, -1092781, -13194001, -474329, -12558593, -7188866};
        // Math.random() is below 1, so the index runs from 0 to 5; 0.99 gives 5.94, truncated to
        // 5, the last entry.
        int randomIndex = (int) (Math.random() * 6);
        return randomNumList[randomIndex];
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // A top pull only hides the spinner; the list is not reloaded.
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            srlForum.setRefreshing(false);
        } else {
            if (TimeControlUtils.LunchNumAD()) {
                TTInsertAD.loadInsertAD(FenLeiDetailRingActivity.this);
            }
            // With no parsed model, or with a null or empty next-page value, the end of the list
            // has been reached.
            if (searchModle == null || searchModle.getNextPage()==null||searchModle.getNextPage().isEmpty()) {

                TToast.makeText(FenLeiDetailRingActivity.this,"无更多数据");
                srlForum.setRefreshing(false);
            }else{
                int nextPage = pager + 1;
                SearchData(ctid,nextPage);
                // pager is set after SearchData returns, but the response arrives later, so a
                // fallback into MyData already sees the new page number and adds nothing.
                pager = nextPage;
                // The spinner is hidden at once; the request goes on in the background behind its
                // own progress dialog.
                srlForum.setRefreshing(false);

            }

        }
    }

    /**
     * Draws one row per ring in mlist; getItem and getItemId are not used by the handlers here,
     * which read mlist by position.
     */
    private class myadapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mlist.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                // Rows are inflated without a parent and reused through the ViewHolder tag, so
                // every field below must be set again on each call.
                convertView = getLayoutInflater().inflate(R.layout.layout_ring_search,
                        null);
                holder = new ViewHolder();
                holder.tv_title =  (convertView.findViewById(R.id.tv_title));
                holder.tv_time =  (convertView.findViewById(R.id.tv_time));
                holder.tv_time1 =  (convertView.findViewById(R.id.tv_time1));
                holder.img =  (convertView.findViewById(R.id.img));
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.tv_title .setText(mlist.get(position).getRingName());



            // Falls back to the ring name when the singer is empty; ring A lasting 30 seconds
            // shows as A, five spaces, then 30秒.
            if(mlist.get(position).getSingerName().isEmpty()){
                holder.tv_time.setText(mlist.get(position).getRingName()+"     "+mlist.get(position).getDuration()+"秒");

            }else {
                holder.tv_time.setText(mlist.get(position).getSingerName()+"     "+mlist.get(position).getDuration()+"秒");
            }

            // The description row is shown only when non-empty; GONE is set explicitly because a
            // reused row may have been visible.
            if(!(mlist.get(position).getRingDesc().isEmpty())){
                holder.tv_time1.setVisibility(View.VISIBLE);
                holder.tv_time1.setText(mlist.get(position).getRingDesc());


            }else {

                holder.tv_time1.setVisibility(View.GONE);
            }
            // The row image is loaded from the head address of the ring's image.
            ImageLoader.LoaderNet(FenLeiDetailRingActivity.this,mlist.get(position).getImage().getHead(),holder.img );


            return convertView;
        }
    }


    /**
     * Caches a row's views in its tag so getView does not look them up again.
     */
    class ViewHolder {
        private  TextView tv_title,tv_time,tv_time1;
        private  ImageView img;

    }

    /**
     * Shared by the adapter, both loaders and the tap handlers; rings are only appended, never
     * cleared.
     */
    List<RingFenLeiDetailModel.ResponseDTO.RingListDTO> mlist = new ArrayList<>();
 /**
  * Base address ending in an ampersand, so SearchData can append its query pairs directly.
  */
 String url="http://api.ring.kugou.com/ring/tag?t=2&diy=1&";

 /**
  * Last page requested through onRefresh; starts at 1 for the page loaded in onCreate.
  */
 int pager=1;
}
