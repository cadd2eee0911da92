/*
 * Shows one wallpaper category as a three-column staggered grid, filled in pages of 30 items
 * requested over HTTP in newest-first order. onCreateView inflates the layout once, sets up the
 * grid through iniUI and requests the first page with MoreData. Later pages come from
 * MoreDataSkip, which the scroll listener calls whenever scrolling settles on the last item. Each
 * response is decoded into AndroidBZModel, shuffled and appended on the UI thread to moredata,
 * which the adapter displays.
 */
package com.app.xsxpjx.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.app.xsxpjx.R;
import com.app.xsxpjx.activity.PicActivity;
import com.app.xsxpjx.adapter.AndroidPicAdapter;
import com.app.xsxpjx.modle.AndroidBZModel;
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
import java.util.Collections;
import java.util.List;

public class androidbzZXFragment extends Fragment  implements SwipyRefreshLayout.OnRefreshListener {

/**
 * position holds the category segment inserted between the base URL and "/vertical" for both the
 * first and later requests.
 */
String position,url = "http://service.aibizhi.adesk.com/v1/vertical/category/",
        moreurl= "http://service.aibizhi.adesk.com/v1/vertical/category/";

/**
 * The adapter is handed this very list, so appends here show up after notifyDataSetChanged, and
 * click positions map straight onto it.
 */
List<AndroidBZModel.ResBean.VerticalBean> moredata = new ArrayList<>();

private View view;
LayoutInflater inflater;

private AndroidPicAdapter myAdapter;

private SwipyRefreshLayout srlForum;

/**
 * Offset of the last page loaded. It starts at 0, so the first bottom reach requests skip=30,
 * then 60, 90 and so on.
 */
int pager = 0;

    /**
     * The "position" argument stored here is required: onCreateView reads it from getArguments()
     * with no null check.
     */
    public static androidbzZXFragment newInstance(String position) {
        androidbzZXFragment f = new androidbzZXFragment();
        Bundle bundle = new Bundle();
        bundle.putString("position",position);
        f.setArguments(bundle);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        position = getArguments().getString("position");
        // Because the inflated view is kept, a recreated fragment view reuses it and skips both
        // iniUI and the initial request, keeping the items already loaded.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_android, container, false);
            iniUI();
            MoreData(pager);
        }
        return view;
    }

    /**
     * Loads the first batch ordered by new with no skip. MoreDataSkip uses the same ordering with a
     * skip offset.
     */
    private void MoreData(final int page) {
        // A true result from isSetWifiProxy stops the load before any dialog or request, leaving
        // only a toast.
        if (TimeControlUtils.isSetWifiProxy(getActivity())){
            TToast.makeText(getActivity(),"当前网络异常！请检查网络！");
            return;
        }
        MyProgressDialog.dialogShow(getActivity());
        AsyncHttpClientUtil.getInstance().get(url + position + "/vertical?limit=30&adult=false&first=1&order=new", new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] responseBody) {
                try {
                    final String result = new String(responseBody);
                    // The dialog closes here, before decoding, so a parse failure caught below
                    // still leaves it hidden.
                    MyProgressDialog.dialogHide();
                    AndroidBZModel homemodel =  GsonUtil.buildGson().fromJson(result,AndroidBZModel.class);
                    final List<AndroidBZModel.ResBean.VerticalBean> data = homemodel.getRes().getVertical();

                    // An empty list is not caught by this check; it simply appends nothing.
                    if (data == null){
                        ToastUtil.toastShow(getActivity(),"暂无数据");
                        return;
                    }

                    // The shuffle mixes items within a batch, so the newest-first order applies
                    // only from one batch to the next.
                    Collections.shuffle(data);

                    // Mutating moredata and notifying the adapter both happen on the UI thread, in
                    // that order.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            moredata.addAll(data);
                            myAdapter.notifyDataSetChanged();
                        }
                    });

                }catch (Exception e){
                    // Any decode failure, such as a response without res, lands here and adds
                    // nothing to moredata.
                    ToastUtil.toastShow(getActivity(),"暂无数据");
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] responseBody, Throwable throwable) {
                // On failure, the dialog is hidden and nothing else changes, so the next bottom
                // reach repeats the same offset.
                MyProgressDialog.dialogHide();
            }
        });
    }

    /**
     * Works like MoreData plus "&skip=" + page; the scroll listener passes pager + 30, so after
     * the first extra page (pager 30) the request uses skip=60.
     */
    private void MoreDataSkip(final int page) {
        if (TimeControlUtils.isSetWifiProxy(getActivity())){
            TToast.makeText(getActivity(),"当前网络异常！请检查网络！");
            return;
        }
        MyProgressDialog.dialogShow(getActivity());
        AsyncHttpClientUtil.getInstance().get(moreurl + position + "/vertical?limit=30&adult=false&first=1&order=new&skip="+page, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] responseBody) {
                try {
                    final String result = new String(responseBody);
                    MyProgressDialog.dialogHide();
                    AndroidBZModel homemodel =  GsonUtil.buildGson().fromJson(result,AndroidBZModel.class);
                    final List<AndroidBZModel.ResBean.VerticalBean> data = homemodel.getRes().getVertical();

                    if (data == null){
                        ToastUtil.toastShow(getActivity(),"暂无数据");
                        return;
                    }

                    Collections.shuffle(data);

                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            moredata.addAll(data);
                            myAdapter.notifyDataSetChanged();
                            // pager moves on only once this offset's page has arrived, so a failed
                            // or skipped request asks for the same offset again
                            pager = page;
                        }
                    });

                }catch (Exception e){
                    ToastUtil.toastShow(getActivity(),"暂无数据");
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] responseBody, Throwable throwable) {
                MyProgressDialog.dialogHide();
            }
        });
    }

    /**
     * Sets up the refresh listener, the back button that finishes the activity, the grid with its
     * adapter, and the scroll listener that triggers further pages.
     */
    private void iniUI() {
        srlForum = (SwipyRefreshLayout) view.findViewById(R.id.srl_forum);
        srlForum.setColorSchemeResources(R.color.colorPrimary);
        srlForum.setOnRefreshListener(this);

        view.findViewById(R.id.tool_tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        view.findViewById(R.id.tool_bar).setVisibility(View.GONE);
        ((TextView)view.findViewById(R.id.tool_bar_title)).setText("壁纸大全");

        RecyclerView recyclerView = (RecyclerView)view.findViewById(R.id.gride);

        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));

        recyclerView.setAdapter(myAdapter = new AndroidPicAdapter(getActivity(),moredata));

        myAdapter.setOnItemClickLitener(new AndroidPicAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // This position is the adapter index of the tapped item, unrelated to the category
                // field; the item's getWp() value is passed to PicActivity.
                PicActivity.StartActivity(getActivity(),moredata.get(position).getWp());
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // The bottom check runs only once scrolling stops, not on each scroll step.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int lastVisibleItemPosition = -1;
                    /**
                     * 通过LayoutManager找到当前显示的最后一个item的position
                     */
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();


                    // Since GridLayoutManager is a LinearLayoutManager, testing it first is what
                    // lets this branch match; the staggered grid set in iniUI falls to the last
                    // branch.
                    if (layoutManager instanceof GridLayoutManager) {
                        lastVisibleItemPosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();

                    } else if (layoutManager instanceof LinearLayoutManager) {
                        lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();

                    } else if (layoutManager instanceof StaggeredGridLayoutManager) {

                        StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                        int[] lastPositions = new int[staggeredGridLayoutManager.getSpanCount()];
                        staggeredGridLayoutManager.findLastVisibleItemPositions(lastPositions);

                        // Each staggered column has its own last visible position, and the highest
                        // one marks how far down the list is shown.
                        lastVisibleItemPosition = findMax(lastPositions);
                    }

                    // Example: with 90 items, the columns report 87, 89 and 88; the maximum 89
                    // equals 90 - 1, so another page is requested. A maximum of 88 would load
                    // nothing.
                    if (lastVisibleItemPosition == recyclerView.getLayoutManager().getItemCount() - 1) {
                        // The new offset lives only in this local until the batch arrives and
                        // MoreDataSkip's UI-thread block copies it into pager.
                        int page = pager + 30;
                        //到达最底部之后，需要做的操作

                        MoreDataSkip(page);//动作分析，就加载更多操作

                        // The bottom pull gesture does not load data; this stops any spinner left
                        // running once scrolling has reached the end.
                        srlForum.setRefreshing(false);

                        // Whether TTInsertAD.loadInsertAD runs depends only on LunchNumAD(),
                        // checked after MoreDataSkip returns.
                        if (TimeControlUtils.LunchNumAD()) {
                            TTInsertAD.loadInsertAD(getActivity());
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
     * Expects at least one element, guaranteed here by the three spans; {87, 89, 88} returns 89.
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
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // Pulling from the top only toasts and stops the spinner; any other direction just stops
        // it, and neither path requests data.
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            ToastUtil.toastShow(getActivity(),"已是最新数据~");
            srlForum.setRefreshing(false);
        }
        else{
            srlForum.setRefreshing(false);
        }
    }

}
