/*
 * Shows image results for the query passed in the "KEY" extra, in a three-column staggered grid
 * that loads 30 results per request. onCreate runs iniUI, which reads the query into title, then
 * calls SearchData with offset 0. Scrolling to the last item raises pager by 30 and calls
 * SearchData again, which appends the new results to mdata, the list the adapter displays. Each
 * request first passes a proxy check and the same blocklist test as the search screen, and shows a
 * progress dialog that either callback hides. Tapping a result opens PicActivity with that item's
 * wp value.
 */
package com.app.xsxpjx.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.app.xsxpjx.R;
import com.app.xsxpjx.adapter.AndroidSerchSPAdapter;
import com.app.xsxpjx.modle.AndroidSearchSPModel;
import com.app.xsxpjx.toutiaoad.TTInsertAD;
import com.app.xsxpjx.utils.AsyncHttpClientUtil;
import com.app.xsxpjx.utils.GsonUtil;
import com.app.xsxpjx.utils.MyProgressDialog;
import com.app.xsxpjx.utils.TToast;
import com.app.xsxpjx.utils.TimeControlUtils;
import com.app.xsxpjx.utils.ToastUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class SearchPicDetailActivity extends AdBaseActivity implements View.OnClickListener, SwipyRefreshLayout.OnRefreshListener {
    private SwipyRefreshLayout srlForum;
    private AndroidSerchSPAdapter myAdapter;
    private String title;
    /**
     * Skip offset for the next request: 0 on open, then 30, 60 and so on, one step per scroll to
     * the bottom.
     */
    int pager = 0;
    /**
     * The same list is handed to the adapter; SearchData only appends to it and never clears it.
     */
    List<AndroidSearchSPModel.ResBean.VerticalBean> mdata = new ArrayList<>();
    private EditText mEditText;
    String url = "http://so.picasso.adesk.com/v1/search/vertical/resource/";
    /**
     * The request is built as url + title + url2 + pager, so the query becomes a path segment and
     * pager the skip value; with pager 30 the address ends in skip=30.
     */
    String url2 = "?limit=30&channel=m&adult=false&first=0&order=new&skip=";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_meizu);
        iniUI();
        // This must follow iniUI, because iniUI sets title and SearchData reads it.
        SearchData(pager);
    }

    /**
     * When TimeControlUtils.isSetWifiProxy returns true, this shows a network error toast and
     * skips the fetch. The title then gets the same blocklist check as on the search screen.
     */
    private void SearchData(int pager) {
        if (TimeControlUtils.isSetWifiProxy(this)) {
            TToast.makeText(this,"当前网络异常！请检查网络！");
            return;
        }
        String locolFail = TimeControlUtils.readAssets(this, "guolv.json");
        for (String word : GsonUtil.buildGson().fromJson(locolFail, String[].class)) {
            if (title.contains(word)) {
                TToast.makeText(SearchPicDetailActivity.this, "抱歉~没有收录该搜索词");
                return;
            }
        }
        // The dialog is shown only after both checks pass, so a blocked query never leaves it on
        // screen.
        MyProgressDialog.dialogShow(SearchPicDetailActivity.this);
        AsyncHttpClientUtil.getInstance().get(url + title + url2 + pager, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    String result = new String(responseBody);
                    // The dialog is hidden before parsing, so every early return below leaves it
                    // closed.
                    MyProgressDialog.dialogHide();
                    // An empty body, a missing res, an empty result list and a parse exception all
                    // end with the same toast and leave mdata unchanged.
                    if (result.isEmpty()) {
                        TToast.makeText(SearchPicDetailActivity.this, "无更多数据展示");
                        return;
                    }
                    AndroidSearchSPModel androidSearchmzModel = GsonUtil.buildGson().fromJson(result, AndroidSearchSPModel.class);
                    AndroidSearchSPModel.ResBean res = androidSearchmzModel.getRes();
                    if (res == null) {
                        TToast.makeText(SearchPicDetailActivity.this, "无更多数据展示");
                        return;
                    }
                    List<AndroidSearchSPModel.ResBean.VerticalBean> vertical = res.getVertical();
                    if (vertical == null || vertical.isEmpty()) {
                        TToast.makeText(SearchPicDetailActivity.this, "无更多数据展示");
                        return;
                    }
                    // The append and the notify run together on the UI thread, so the list the
                    // adapter reads changes only there.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mdata.addAll(vertical);
                            myAdapter.notifyDataSetChanged();
                        }
                    });
                } catch (Exception e) {
                    TToast.makeText(SearchPicDetailActivity.this, "无更多数据展示");
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                MyProgressDialog.dialogHide();
            }
        });
    }

    private void iniUI() {
        title = getIntent().getStringExtra("KEY");
        srlForum = (SwipyRefreshLayout) findViewById(R.id.srl_forum);
        srlForum.setColorSchemeResources(R.color.colorPrimary);
        srlForum.setOnRefreshListener(this);
        RecyclerView mGridView = (RecyclerView) findViewById(R.id.gride);
        View tool_tv_back = findViewById(R.id.tool_tv_back);
        tool_tv_back.setOnClickListener(this);
        // Three vertical spans; this makes the StaggeredGridLayoutManager branch in the scroll
        // listener the one that runs.
        mGridView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        myAdapter = new AndroidSerchSPAdapter(this, mdata);
        mGridView.setAdapter(myAdapter);
        myAdapter.setOnItemClickLitener(new AndroidSerchSPAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes mdata, the same list the adapter shows, so the tapped cell and
                // its wp value match.
                PicActivity.StartActivity(SearchPicDetailActivity.this,mdata.get(position).getWp());
            }
        });
        mGridView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                //newState表示RecyclerView的滚动状态
                //0,1,2 分别对应三种状态
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int lastVisibleItem = -1;
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    if (layoutManager instanceof GridLayoutManager) {
                        lastVisibleItem = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
                    } else if (layoutManager instanceof LinearLayoutManager) {
                        lastVisibleItem = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                    } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                        // A staggered grid reports one last visible position per span, and the
                        // largest counts as the last item. For example, spans at {27, 29, 28} give
                        // 29; with 30 items loaded, 29 equals the count minus one, so the next
                        // page is requested.
                        int[] lastPositions = new int[((StaggeredGridLayoutManager) layoutManager).getSpanCount()];
                        ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(lastPositions);
                        lastVisibleItem = findMax(lastPositions);
                    }
                    //判断是否滚动到底部
                    if (lastVisibleItem == (recyclerView.getLayoutManager().getItemCount() - 1)) {
                        // The offset is raised before the request, whether or not that request
                        // then returns data.
                        pager = pager + 30;
                        SearchData(pager);
                        srlForum.setRefreshing(false);
                        // An interstitial ad is loaded whenever TimeControlUtils.LunchNumAD
                        // returns true, which happens alongside a page load.
                        if (TimeControlUtils.LunchNumAD()) {
                            TTInsertAD.loadInsertAD(SearchPicDetailActivity.this);
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }
        });
    }

    /**
     * Expects at least one element, since it starts from index 0; here the array length equals the
     * span count, 3.
     */
    private int findMax(int[] lastPositions) {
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
        int i = v.getId();
        if (i == R.id.tool_tv_back) {
            finish();
        }
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // A pull from the top only shows the toast and stops the spinner; more results load
        // through the scroll listener, not through refresh.
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            ToastUtil.toastShow(this, "已是最新数据~");
            srlForum.setRefreshing(false);
        } else {
            srlForum.setRefreshing(false);
        }
    }
}
