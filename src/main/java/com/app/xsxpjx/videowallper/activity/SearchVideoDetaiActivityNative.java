/*
 * Searches live wallpapers through a paged search service and shows the results in a three-column
 * staggered grid, with native express ads mixed in. Enter or tv_share starts a search at page 1.
 * Scrolling to the last item requests the next 30 results. After the first non-empty result, if
 * the open flag, the cancel flag and the device-brand check allow it, initNativeExpressAD loads
 * AD_COUNT ads. onADLoaded then places one ad every ITEMS_PER_AD items, starting at
 * FIRST_AD_POSITION, and records each position in mAdViewPositionMap so that onADClosed can remove
 * that ad. Ad views are destroyed when the clear button is pressed and in onDestroy.
 */
package com.app.xsxpjx.videowallper.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.app.xsxpjx.R;
import com.app.xsxpjx.SplashActivity;
import com.app.xsxpjx.activity.AdBaseActivity;
import com.app.xsxpjx.adapter.ForumAdapter;
import com.app.xsxpjx.adapter.SearchAndroidVideoPicAdapterNative;
import com.app.xsxpjx.beans.VideoSearchAndroidModel;
import com.app.xsxpjx.modle.SplashModle;
import com.app.xsxpjx.toutiaoad.TTInsertAD;
import com.app.xsxpjx.utils.AsyncHttpClientUtil;
import com.app.xsxpjx.utils.GsonUtil;
import com.app.xsxpjx.utils.MyProgressDialog;
import com.app.xsxpjx.utils.SharedPreUtils;
import com.app.xsxpjx.utils.TToast;
import com.app.xsxpjx.utils.TimeControlUtils;
import com.app.xsxpjx.utils.ToastUtil;
import com.app.xsxpjx.utils.util.DownloadConfirmHelper;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchVideoDetaiActivityNative extends AdBaseActivity implements View.OnClickListener,
        NativeExpressAD.NativeExpressADListener, SwipyRefreshLayout.OnRefreshListener {
    private static final String TAG = "原生";
    private String title, id;
    private EditText mEditText;
    private SearchAndroidVideoPicAdapterNative myAdapter;
    private SwipyRefreshLayout srlForum;
    int pager = 1;
    /**
     * Stays true until the first successful result has passed the ad check, so ads are requested
     * at most once per search session. The clear button sets it back to true only when ad views
     * had been loaded.
     */
    boolean isfist;
    String url = "http://api-theme.meizu.com/wallpapers/public/search?os=0&mzos=1.0&screen_size=1x1&language=zh-CN&locale=cn&country=&imei=1&sn=1&device_model=M&firmware" +
            "=Flyme2.1.2Y&v=5&vc=1&net=wifi&max=30&q=";
    /**
     * Base search address with a fixed page size of 30. SearchData adds the skip offset and the
     * key parameter to it.
     */
    String adeskSearchUrl = "http://service.videowp.adesk.com/v1/search?limit=30&adult=false&version=2";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_searchmz1);
        isfist = true;
        id = getIntent().getStringExtra("id");
        // Unlike the plain search screen, nothing is loaded at start. The first request waits for
        // Enter or tv_share.
        iniUI();
    }

    /**
     * Passed to the adapter constructor twice and filled in place, so the adapter always sees the
     * current items.
     */
    List<VideoSearchAndroidModel.ResDTO> mdata = new ArrayList<>();

    /**
     * An empty query shows a toast and sends no request. Page 1 (a new search) empties mdata
     * first. The progress dialog is shown here and hidden in both callbacks.
     */
    private void SearchData(final int pager) {
        String title = mEditText.getText().toString();
        if (title == null || title.isEmpty()) {
            TToast.makeText(this, "请输入您要搜索的词");
            return;
        }
        if (pager == 1) {
            mdata.clear();
            myAdapter.notifyDataSetChanged();
        }
        MyProgressDialog.dialogShow(this);
        // Pages of 30: page 1 sends skip=0, page 2 sends skip=30. The query goes as a parameter:
        // loopj decodes the address itself, so "&" or "#" typed into it would cut the request.
        AsyncHttpClientUtil.getInstance().get(adeskSearchUrl + "&skip=" + (pager - 1) * 30, new RequestParams("key", title), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                try {
                    String res = new String(bytes);
                    // The dialog is hidden before either early return, so it does not stay on
                    // screen after an empty body or an empty list.
                    MyProgressDialog.dialogHide();
                    if (res.isEmpty()) {
                        TToast.makeText(SearchVideoDetaiActivityNative.this, "没有您想要的数据");
                        return;
                    }
                    // Malformed JSON, or a null model that causes getRes to throw, ends in the
                    // catch block. That block only prints the stack trace and leaves the grid as
                    // it was.
                    VideoSearchAndroidModel resModel = GsonUtil.buildGson().fromJson(res, VideoSearchAndroidModel.class);
                    List<VideoSearchAndroidModel.ResDTO> list = resModel.getRes();

                    if (list == null || list.isEmpty()) {
                        TToast.makeText(SearchVideoDetaiActivityNative.this, "没有您想要的数据");
                        return;
                    }

                    // Ads are considered only when TimeControlUtils.getOpen() is true and the
                    // "cancelad" preference is false.
                    if (TimeControlUtils.getOpen() && !SharedPreUtils.getBoolean("cancelad")) {
                        if (isfist) {
                            // Ads load only when the lowercase device brand appears in the
                            // closenativead string from the splash model. contains() is a
                            // substring match, not a match against a list.
                            if (SplashModle.getSplashModle().getClosenativead().contains(SplashActivity.getDeviceBrand().toLowerCase())) {

                            initNativeExpressAD();
                            }
                            // Cleared whether or not ads were loaded, so later pages of the same
                            // search skip the ad check.
                            isfist = false;
                        }

                    }
                    // The append and the adapter refresh are posted together to the UI thread, so
                    // mdata changes only on that thread. list is captured from the enclosing
                    // callback.
                    SearchVideoDetaiActivityNative.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mdata.addAll(list);
                            myAdapter.notifyDataSetChanged();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // pager is not moved back here, so the next scroll to the bottom asks for the page
                // after the one that failed.
                MyProgressDialog.dialogHide();
                TToast.makeText(SearchVideoDetaiActivityNative.this, "没有您想要的数据");
            }
        });
    }

    private void iniUI() {

        srlForum = findViewById(R.id.srl_forum);
        srlForum.setColorSchemeResources(R.color.bg_home_seleted);
        srlForum.setProgressBackgroundColor(R.color.colorPrimary);
        srlForum.setOnRefreshListener(this);
        findViewById(R.id.tool_bar).setVisibility(View.VISIBLE);
        ImageView backView = findViewById(R.id.tv_share);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.clear).setOnClickListener(this);
        backView.setOnClickListener(this);
        backView.setVisibility(View.VISIBLE);
        mEditText = findViewById(R.id.editText);
        mEditText.setHint("搜索动态壁纸");
        mEditText.setVisibility(View.VISIBLE);
        mEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {//修改回车键功能
                    // 先隐藏键盘
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(SearchVideoDetaiActivityNative.this
                                    .getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    //进行搜索
                    pager = 1;
                    SearchData(pager);
                }
                return false;
            }
        });

        RecyclerView listView = findViewById(R.id.list);
        //添加布局管理器
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(3,
                StaggeredGridLayoutManager.VERTICAL);
        listView.setLayoutManager(staggeredGridLayoutManager);
        // The adapter gets mdata and mAdViewPositionMap by reference. The map is created by its
        // field initializer when the object is constructed, before onCreate, so it is not null
        // here. Ads added to the map later reach the adapter without building a new adapter.
        myAdapter = new SearchAndroidVideoPicAdapterNative(this, mdata, mAdViewPositionMap, mdata);
        myAdapter.setCustomAdapter(myAdapter);
        listView.setAdapter(myAdapter);
        //实现点击事件
        myAdapter.setOnItemClickLitener(new ForumAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(SearchVideoDetaiActivityNative.this, MNVideoPlayActivity.class);
                // position indexes mdata directly, taking the video URL and the name of that item.
                intent.putExtra("vedio_url", mdata.get(position).getVideo());
                intent.putExtra("vedio_title", mdata.get(position).getName());
                startActivity(intent);
            }


        });

        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    int lastVisibleItem = -1;
                    if (layoutManager instanceof GridLayoutManager) {
                        //通过LayoutManager找到当前显示的最后的item的position
                        lastVisibleItem = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
                    } else if (layoutManager instanceof LinearLayoutManager) {
                        lastVisibleItem = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                    } else if (layoutManager instanceof StaggeredGridLayoutManager) {

                        int[] lastPositions = new int[((StaggeredGridLayoutManager) layoutManager).getSpanCount()];
                        ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(lastPositions);
                        lastVisibleItem = findMax(lastPositions);
                    }
                    //时判断界面显示的最后item的position是否等于itemCount总数-1也就是最后一个item的position
                    //如果相等则说明已经滑到最后了
                    if (lastVisibleItem == recyclerView.getLayoutManager().getItemCount() - 1) {
                        // pager is raised after SearchData returns, including when SearchData
                        // returned early because the query was empty.
                        int pagernum = pager + 1;
                        SearchData(pagernum);
                        pager = pagernum;
                        srlForum.setRefreshing(false);
                        // Each load-more may also show an interstitial ad, gated by
                        // TimeControlUtils.LunchNumAD().
                        if (TimeControlUtils.LunchNumAD())
                            TTInsertAD.loadInsertAD(SearchVideoDetaiActivityNative.this);
                    }

                }


            }
        });
    }


    /**
     * Returns the largest last-visible position across the spans. The array has one entry per
     * span, which is three here.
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
        int id = v.getId();
            if (id == R.id.tv_share) {
                pager = 1;
                SearchData(pager);
            } else if (id == R.id.iv_back) {
                finish();
            } else if (id == R.id.clear) {
                mEditText.setText("");
                mdata.clear();
                pager = 1;
                // isfist is reset inside the loop, so it becomes true only when at least one ad
                // view had been loaded.
                if (mAdViewList != null) {
                    for (NativeExpressADView ad : mAdViewList) {
                        ad.destroy();
                        isfist = true;
                    }
                }
                myAdapter.notifyDataSetChanged();

        }
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {

        if (direction == SwipyRefreshLayoutDirection.TOP) {
            ToastUtil.toastShow(this, "已是最新数据~");
            srlForum.setRefreshing(false);
        } else {
            // Both directions only stop the spinner. More pages load only through the scroll
            // listener.
            srlForum.setRefreshing(false);
        }
    }





    private NativeExpressAD mADManager;
    /**
     * Read once, when the class is initialized, from the splash model's text value. A value that
     * is not a number makes Integer.parseInt throw NumberFormatException.
     */
    public static final int AD_COUNT = Integer.parseInt(SplashModle.getSplashModle().getNativeadnum());
    private List<NativeExpressADView> mAdViewList;
    private HashMap<NativeExpressADView, Integer> mAdViewPositionMap = new HashMap<NativeExpressADView, Integer>();
    public static int FIRST_AD_POSITION = 3;

    private void initNativeExpressAD() {
        // 1、设置广告的尺寸（AD size）；2、设置广告的唯一标识（Native AD placement ID）；3、实现NativeExpressADListener接口。
        ADSize adSize = new ADSize(120, 180);
        // Passing this as the listener sends every SDK callback below to this activity.
        this.mADManager = new NativeExpressAD(this, adSize, SplashModle.getSplashModle().getNativedtnrQ(), this);
        mADManager.loadAD(AD_COUNT);
    }

    @Override
    protected void onDestroy() {
        // Ad views are destroyed before super.onDestroy(), while the activity is still in a valid
        // state.
        if (mAdViewList != null) {
            for (NativeExpressADView ad : mAdViewList) {
                ad.destroy();
            }
        }
        super.onDestroy();
    }

    /**
     * Gap between consecutive ads in the grid. It works with FIRST_AD_POSITION to decide where
     * each ad goes.
     */
    public static int ITEMS_PER_AD = 8;

    @Override
    public void onNoAD(AdError adError) {
        Log.e(TAG, String.format("onNoAD, error code: %d, error msg: %s",
                adError.getErrorCode(), adError.getErrorMsg()));
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> list) {
        Log.e(TAG, "onADLoaded: " + list.size());
        this.mAdViewList = list;
        // Ad i goes to 3 + 8 * i, giving positions 3, 11, 19 and 27. With 20 items, ads 0 to 2 are
        // placed. Ad 3 (position 27) is neither placed nor added to the map, but the download
        // listener below is still set on it.
        for (int i = 0; i < mAdViewList.size(); i++) {
            // 找出要插入的位置
            int position = FIRST_AD_POSITION + ITEMS_PER_AD * i;
            if (position < mdata.size()) {
                mAdViewPositionMap.put(mAdViewList.get(i), position);
                // 放置广告 view
                myAdapter.addADViewToPosition(position, mAdViewList.get(i));
            }
            // 使用回调，必须要设置该Listener
            if (DownloadConfirmHelper.USE_CUSTOM_DIALOG) {
                list.get(i).setDownloadConfirmListener(DownloadConfirmHelper.DOWNLOAD_CONFIRM_LISTENER);
            }
        }
        // A single refresh after all the placements, instead of one refresh per ad.
        myAdapter.notifyDataSetChanged();

    }

    @Override
    public void onRenderFail(NativeExpressADView view) {
        Log.e(TAG, "onRenderFail: " + view.toString());

    }

    @Override
    public void onRenderSuccess(NativeExpressADView view) {
        Log.e(TAG, "onRenderSuccess: " + view.toString());

    }

    @Override
    public void onADExposure(NativeExpressADView view) {
        Log.e(TAG, "onADExposure: " + view.toString());

    }

    @Override
    public void onADClicked(NativeExpressADView view) {
        Log.e(TAG, "onADClicked: " + view.toString());

    }

    @Override
    public void onADClosed(NativeExpressADView view) {
        Log.e(TAG, "onADClosed: " + view.toString());
        // Looks up the index that onADLoaded recorded for this view, then asks the adapter to
        // remove the ad at that index.
        if (myAdapter != null) {
            // 获取关闭的广告的位置
            int position = mAdViewPositionMap.get(view);
            // 从列表中移除该广告并刷新
            myAdapter.removeADView(position, view);

        }
    }

    @Override
    public void onADLeftApplication(NativeExpressADView view) {
        Log.e(TAG, "onADLeftApplication: " + view.toString());

    }


}
