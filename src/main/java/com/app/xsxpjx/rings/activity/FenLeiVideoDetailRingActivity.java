/*
 * Shows a grid of video covers for one category by loading pages from a remote category list and
 * appending them to the shared mlist. onCreate reads the category id, title and backup address
 * from the intent, builds the toolbar and grid, then requests page 1 through SearchData. A failed
 * or empty primary response hands over to MyData, which reads the backup address. Both loaders
 * overwrite searchModle, append to mlist and refresh the adapter. A pull from the bottom requests
 * the next page only while the last parsed model reports one, and tapping a cover opens the player
 * for that item.
 */
package com.app.xsxpjx.rings.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.xsxpjx.R;
import com.app.xsxpjx.videowallper.activity.SearchTagDetaiActivity;
import com.app.xsxpjx.SplashActivity;
import com.app.xsxpjx.activity.AdBaseActivity;
import com.app.xsxpjx.rings.modle.RingVideoFenleiDetailModel;
import com.app.xsxpjx.toutiaoad.TTInsertAD;
import com.app.xsxpjx.utils.AsyncHttpClientUtil;
import com.app.xsxpjx.utils.GsonUtil;
import com.app.xsxpjx.utils.ImageLoader;
import com.app.xsxpjx.utils.MyProgressDialog;
import com.app.xsxpjx.utils.TToast;
import com.app.xsxpjx.utils.TimeControlUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class FenLeiVideoDetailRingActivity extends AdBaseActivity implements View.OnClickListener, SwipyRefreshLayout.OnRefreshListener {
    /**
     * Page number for the first request in onCreate only; later pages are counted in pager.
     */
    int page = 1;
    private SwipyRefreshLayout srlForum;
    /**
     * Most recent parsed response from either loader, assigned before its parts are null-checked;
     * onRefresh reads its next-page value to decide whether another page exists.
     */
    private RingVideoFenleiDetailModel searchModle;
    private String ctid = "";
    private String title = "";
    private String myurl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ring_videofenlei_detail);
        ctid = getIntent().getStringExtra("TAGID");
        title = getIntent().getStringExtra("TITLE");
        // MYURL is used only as the backup address handed to MyData.
        myurl = getIntent().getStringExtra("MYURL");
        iniTitle();
        iniUI();
        SearchData(ctid, page);
    }

    private void iniTitle() {
        findViewById(R.id.tool_bar).setVisibility(View.VISIBLE);
        TextView tool_bar_title = findViewById(R.id.tool_bar_title);
        tool_bar_title.setVisibility(View.VISIBLE);
        tool_bar_title.setText(title);
        findViewById(R.id.tool_tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        TextView today_share_tv = findViewById(R.id.tv_share);
        // The share button is shown only when SplashActivity.istime is true, otherwise its
        // visibility stays as the layout sets it; the text is cleared so only the drawable set
        // below appears.
        if (SplashActivity.istime) {
            today_share_tv.setText("");
            today_share_tv.setVisibility(View.VISIBLE);
        }
        today_share_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ssa,0,0,0);
        today_share_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the tag search with the category title as the tag.
                startActivity(new Intent(FenLeiVideoDetailRingActivity.this, SearchTagDetaiActivity.class).putExtra("tag", title));
            }
        });
    }


    private void iniUI() {
        srlForum = findViewById(R.id.srl_forum);
        srlForum.setColorSchemeResources(R.color.colorPrimary);
        srlForum.setOnRefreshListener(this);

        GridView mlistView = findViewById(R.id.left_listview);
        mlistView.setAdapter(myadapter = new myadapter());

        mlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(FenLeiVideoDetailRingActivity.this, KGVideoPlayActivity.class);
                // Concatenating with "" turns each value into a string extra, so a null value
                // arrives as the text "null".
                intent.putExtra("video_hash",""+mlist.get(position).getVideo_hash());
                intent.putExtra("video_id",""+mlist.get(position).getVideo_id());
                startActivity(intent);

            }
        });

    }

    private myadapter myadapter;
    /**
     * Rows map straight onto mlist by position, so the grid shows exactly what the loaders have
     * appended.
     */
    private class myadapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mlist.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            // A row is inflated only when no recycled view is given; its image view is cached in a
            // ViewHolder stored as the view's tag.
            if (view == null) {
                view = getLayoutInflater().inflate(R.layout.riingvideo_layout_item, null);
                holder = new ViewHolder();
                holder.img = view.findViewById(R.id.img);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            // The space_shuxing drawable is the placeholder while the cover URL loads.
            ImageLoader.LoaderNetSpace(FenLeiVideoDetailRingActivity.this, R.drawable.space_shuxing, mlist.get(i).getCover_url(), holder.img);

            return view;
        }
    }
    class ViewHolder {
        private ImageView img;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

    }


    /**
     * The category id is appended directly after cid=, followed by the paging query built in
     * SearchData.
     */
    String url = "http://api.ring.kugou.com/ring/show/v1/video/category_video_list?cid=";
    List<RingVideoFenleiDetailModel.ResponseDTO.VideoListDTO> mlist = new ArrayList<>();

    /**
     * Builds the request URL from the category id and page, e.g. keys "12" and page 2 give
     * "...cid=12&page_size=30&plat=3&page_num=2", with 30 items per page.
     */
    private void SearchData(String keys, int page_index) {
        MyProgressDialog.dialogShow(this);
        RequestParams params = new RequestParams();
        // When the Wi-Fi proxy check is true, no request is sent, and the dialog shown just above
        // must be hidden again.
        if (TimeControlUtils.isSetWifiProxy(this)) {
            MyProgressDialog.dialogHide();
            TToast.makeText(this, "当前网络异常！请检查网络！");
            return;
        }
        AsyncHttpClientUtil.getInstance().get(url + keys + "&page_size=30&plat=3&page_num=" + page_index, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    // The spinner and dialog are cleared before parsing, so every outcome,
                    // including the fallbacks, leaves them closed.
                    srlForum.setRefreshing(false);
                    MyProgressDialog.dialogHide();
                    String result = new String(responseBody);
                    // Any missing or unparsable part of the response falls back to the backup URL
                    if (result.isEmpty()) {
                        MyData(myurl);
                        return;
                    }
                    searchModle = GsonUtil.buildGson().fromJson(result, RingVideoFenleiDetailModel.class);
                    if (searchModle == null) {
                        MyData(myurl);
                        return;
                    }
                    RingVideoFenleiDetailModel.ResponseDTO response = searchModle.getResponse();
                    if (response == null) {
                        MyData(myurl);
                        return;
                    }
                    List<RingVideoFenleiDetailModel.ResponseDTO.VideoListDTO> video_list = response.getVideo_list();
                    if (video_list == null || video_list.isEmpty()) {
                        MyData(myurl);
                        return;
                    }
                    // Pages are appended in arrival order and the list is never cleared, so the
                    // grid grows with each loaded page.
                    mlist.addAll(video_list);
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
                // Network failures take the same backup path as empty or unparsable responses.
                MyData(myurl);
            }
        });
    }

    /**
     * Fallback loader for the MYURL address. It has no further fallback and never shows the
     * progress dialog. The list has no pages, so it stands in for the first page only: after a
     * later page nothing is added.
     */
    private void MyData(String keys) {
        // onRefresh raises pager before calling SearchData, so a fallback triggered from page 2
        // onward arrives here with pager above 1 and only shows a toast.
        if (pager > 1) {
            TToast.makeText(FenLeiVideoDetailRingActivity.this, "抱歉！暂无数据");
            return;
        }
        RequestParams params = new RequestParams();
        if (TimeControlUtils.isSetWifiProxy(this)) {
            TToast.makeText(this, "当前网络异常！请检查网络！");
            return;
        }
        AsyncHttpClientUtil.getInstance().get(keys, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    srlForum.setRefreshing(false);
                    String result = new String(responseBody);
                    // An empty body, null model or null response end silently; only an empty list
                    // or a network failure shows a toast.
                    if (result.isEmpty()) {
                        return;
                    }
                    // Because searchModle is replaced here, the backup response's next-page value
                    // decides whether later bottom pulls continue.
                    searchModle = GsonUtil.buildGson().fromJson(result, RingVideoFenleiDetailModel.class);
                    if (searchModle == null) {
                        return;
                    }
                    RingVideoFenleiDetailModel.ResponseDTO response = searchModle.getResponse();
                    if (response == null) {
                        return;
                    }
                    List<RingVideoFenleiDetailModel.ResponseDTO.VideoListDTO> video_list = response.getVideo_list();
                    if (video_list == null || video_list.isEmpty()) {
                        TToast.makeText(FenLeiVideoDetailRingActivity.this, "抱歉！暂无数据");
                        return;
                    }
                    mlist.addAll( video_list);
                    myadapter.notifyDataSetChanged();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                srlForum.setRefreshing(false);
                TToast.makeText(FenLeiVideoDetailRingActivity.this, "抱歉！暂无数据~");
            }
        });
    }
    /**
     * Counts the pages requested by bottom pulls; it is raised before each request whatever the
     * outcome.
     */
    int pager = 1;
    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // A pull from the top only stops the spinner; it neither reloads nor resets the list.
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            srlForum.setRefreshing(false);

        } else {
            // An interstitial ad may load on each bottom pull when LunchNumAD returns true, before
            // the next-page check.
            if (TimeControlUtils.LunchNumAD()){
                TTInsertAD.loadInsertAD(this);
            }
            // Without a parsed model or a non-empty next-page value there is nothing more to
            // request, so the pull ends with a toast.
            if (searchModle == null || searchModle.getNextPage() == null || searchModle.getNextPage().isEmpty()) {
                TToast.makeText(this, "无更多数据");
                srlForum.setRefreshing(false);
                return;
            }
            // The counter goes up before the request, so after pager 1 the next pull asks for page
            // 2, and a failed request still leaves it raised.
            pager = pager + 1;
            SearchData(ctid, pager);

            // The spinner is stopped at once without waiting for the response; SearchData's
            // progress dialog shows the loading instead.
            srlForum.setRefreshing(false);
        }
    }
}
