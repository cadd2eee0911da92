/*
 * Shows a paged grid of live-wallpaper videos for one tag keyword taken from the intent. onCreate
 * cleans the keyword and requests page 1; SearchData appends each returned page to mdata and
 * refreshes the shared adapter. The shared counter pager is advanced before each load-more,
 * whether triggered by scrolling to the last item or by a bottom pull-refresh, and is stepped back
 * when a request fails. Tapping an item opens MNVideoPlayActivity with that item's URL and title.
 */
package com.app.xsxpjx.videowallper.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.app.xsxpjx.R;
import com.app.xsxpjx.activity.AdBaseActivity;
import com.app.xsxpjx.utils.AsyncHttpClientUtil;
import com.app.xsxpjx.utils.GsonUtil;
import com.app.xsxpjx.utils.MyProgressDialog;
import com.app.xsxpjx.utils.TimeControlUtils;
import com.app.xsxpjx.utils.ToastUtil;
import com.app.xsxpjx.videowallper.adapter.SearchVideoPicAdapter;
import com.app.xsxpjx.videowallper.model.VideoSearchModel1;
import com.app.xsxpjx.views.GridView_ScrollView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class SearchTagDetaiActivity extends AdBaseActivity
        implements View.OnClickListener, SwipyRefreshLayout.OnRefreshListener {
    private EditText mEditText;
    private GridView_ScrollView mListView;
    private String title;
    private String id;
    private String devicesID;
    private int tnum;
    private SwipyRefreshLayout srlForum;
    private SearchVideoPicAdapter myAdapter;
    /**
     * The page number starts at 1; each load-more increments it before requesting, and a failed
     * request steps it back so that page is asked for again.
     */
    int pager = 1;
    // 封装对象
    List<VideoSearchModel1.DataBean.ListBean> mdata = new ArrayList<VideoSearchModel1.DataBean.ListBean>();
    private String tagKeyword;
    String url = "http://api-theme.meizu.com/wallpapers/public/search?os=0&mzos=1.0&screen_size=1x1&language=zh-CN&locale=cn&country=&imei=1&sn=1&device_model=M&firmware=Flyme2.1.2Y&v=5&vc=1&net=wifi&max=30&q=";

    /**
     * SearchData builds the full request as head + devicesID + tail + tagKeyword + "&page=" +
     * page, so devicesID fills the udid parameter and the keyword fills tagTxt.
     */
    String tagListUrlHead = "http://wallpaper-api.example/liveWallpaper/tagList.do?token=YOUR_TOKEN&version=23&osType=android" +
            "&channel=vivo11&phoneType=android&dip=1080%C3%971920&udid=";
    String tagListUrlTail = "&pageSize=21&productId=YOUR_PRODUCT_ID&comType=0&tagTxt=";

    private String[] wallpers = {"chenshiyejing.json", "dongman.json", "fengjing.json", "gequrewu.json", "liuxing.json", "mingxing.json", "qingchunmeinv.json", "qinglv.json", "shanshuifengjing.json", "shijue.json", "wanghong.json", "weimei.json", "wenzi.json", "yingshi.json", "youxi.json", "xiliu.json", "gengduo.json"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_searchmz);
        devicesID = TimeControlUtils.getDevicesID(this);
        tagKeyword = getIntent().getStringExtra("tag");
        // Removes every character outside U+4E00–U+9FA5, so "风景 4K!" becomes "风景". A missing "tag"
        // extra throws here, because getStringExtra returns null.
        tagKeyword = tagKeyword.replaceAll("[^\u4E00-\u9FA5]", "");
        tagKeyword = tagKeyword.replace(" ", "");
        iniUI();
        SearchData(pager);
    }

    private void SearchData(int page) {
        // The dialog is hidden in both callbacks, so each request shows it until its response
        // arrives.
        MyProgressDialog.dialogShow(this);
        AsyncHttpClientUtil.getInstance().get(tagListUrlHead + devicesID + tagListUrlTail + tagKeyword + "&page=" + page, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                // Decodes the body with the platform default charset before Gson parsing.
                String s = new String(bytes);
                MyProgressDialog.dialogHide();
                // Each of the three early returns (empty body, no data, no list) leaves mdata and
                // pager unchanged.
                if (s.isEmpty()) {
                    Toast.makeText(SearchTagDetaiActivity.this, "抱歉,服务器异常", Toast.LENGTH_SHORT).show();
                    return;
                }
                VideoSearchModel1.DataBean data = GsonUtil.buildGson().fromJson(s, VideoSearchModel1.class).getData();
                if (data == null) {
                    Toast.makeText(SearchTagDetaiActivity.this, "抱歉,没有数据", Toast.LENGTH_SHORT).show();
                    return;
                }
                List<VideoSearchModel1.DataBean.ListBean> list = data.getList();
                if (list == null) {
                    Toast.makeText(SearchTagDetaiActivity.this, "来啦 老弟", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Pages accumulate in mdata, and the adapter holds the same list object, so
                // notifyDataSetChanged shows the appended items.
                mdata.addAll(list);
                myAdapter.notifyDataSetChanged();

            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                MyProgressDialog.dialogHide();
                // Setting pager to one less than the failed page makes the next increment ask for
                // the same page again: if page 3 fails, pager becomes 2 and the next load-more
                // requests 3.
                pager = page - 1;
                Toast.makeText(SearchTagDetaiActivity.this, "当前网络异常！请检查网络！", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void iniUI() {
        srlForum = (SwipyRefreshLayout) findViewById(R.id.srl_forum);
        srlForum.setColorSchemeResources(R.color.bg_home_seleted);
        srlForum.setProgressBackgroundColor(R.color.colorPrimary);
        srlForum.setOnRefreshListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        RecyclerView mRecyclerView = (RecyclerView) findViewById(R.id.list);
        // Three vertical columns; the scroll listener below therefore takes the
        // StaggeredGridLayoutManager branch.
        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        myAdapter = new SearchVideoPicAdapter(this, mdata);
        mRecyclerView.setAdapter(myAdapter);
        myAdapter.setOnItemClickLitener(new SearchVideoPicAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // The extra keys must match the names MNVideoPlayActivity reads in iniItent.
                Intent intent = new Intent(SearchTagDetaiActivity.this, MNVideoPlayActivity.class);
                intent.putExtra("vedio_url", mdata.get(position).getMovUrl());
                intent.putExtra("vedio_title", mdata.get(position).getTitle() + "");
                startActivity(intent);
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {

            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Checking only when scrolling settles avoids firing a request on every scroll
                // frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    //通过LayoutManager找到当前显示的最后的item的position
                    int lastPosition = -1;
                    if (layoutManager instanceof GridLayoutManager) {
                        lastPosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
                    } else if (layoutManager instanceof LinearLayoutManager) {
                        lastPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                    } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                        // Each column reports its own last visible item, so the largest one is the
                        // true last; with columns at [28, 29, 27], lastPosition is 29.
                        StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                        int spanCount = staggeredGridLayoutManager.getSpanCount();
                        int[] into = new int[spanCount];
                        staggeredGridLayoutManager.findLastVisibleItemPositions(into);
                        lastPosition = findMax(into);
                    }

                    //时判断界面显示的最后item的position是否等于itemCount总数-1也就是最后一个item的position
                    //如果相等则说明已经滑动到最后了
                    if (lastPosition == recyclerView.getLayoutManager().getItemCount() - 1) {
                        pager++;
                        SearchData(pager);
                        srlForum.setRefreshing(false);
                    }
                }
            }
        });
    }

    private int findMax(int[] lastPositions) {
        // Starts from the first entry, so the array must have at least one element; a span count
        // of 1 or more provides it.
        int max = lastPositions[0];
        for (int value : lastPositions) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }

    @Override
    public void onClick(View v) {
        // tv_share and iv_back both close the screen, and clear does nothing; iniUI registers this
        // listener only on iv_back.
        int id = v.getId();
            if (id == R.id.tv_share) {

                finish();
            } else if (id == R.id.iv_back) {
                finish();
            } else if (id == R.id.clear) {
        }
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // A pull from the top only shows a toast and stops the spinner; a pull from the bottom
        // loads the next page just as the scroll listener does.
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            ToastUtil.toastShow(this, "已是最新数据~");
            srlForum.setRefreshing(false);
        } else {
            pager++;
            SearchData(pager);
            srlForum.setRefreshing(false);
        }
    }

    static class ViewHolder {
        private ImageView imgView;
        private TextView title;
        private TextView tv_p;
    }
}
