/*
 * Searches video wallpapers for the text in the edit box and shows the hits in a three-column
 * staggered grid; tapping a tile opens MNVideoPlayActivity with that item's movie URL and title. A
 * search starts at page 1 from the Enter key or the tv_share button. A later page is requested
 * when scrolling stops on the last item or when the list is pulled up from the bottom. SearchData
 * appends each page to mdata, the list the adapter also holds. The pager field tracks the page
 * last requested and is stepped back by one when a request fails. The clear button empties the
 * text and the grid without sending a request.
 */
package com.app.xsxpjx.videowallper.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.app.xsxpjx.R;
import com.app.xsxpjx.SplashActivity;
import com.app.xsxpjx.activity.AdBaseActivity;
import com.app.xsxpjx.utils.AsyncHttpClientUtil;
import com.app.xsxpjx.utils.GsonUtil;
import com.app.xsxpjx.utils.TimeControlUtils;
import com.app.xsxpjx.utils.ToastUtil;
import com.app.xsxpjx.videowallper.adapter.SearchVideoPicAdapter;
import com.app.xsxpjx.videowallper.model.VideoSearchModel1;
import com.app.xsxpjx.views.GridView_ScrollView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class SearchVideoDetaiActivity extends AdBaseActivity implements View.OnClickListener,
        SwipyRefreshLayout.OnRefreshListener {
    private String title, id;
    private EditText mEditText;

    private GridView_ScrollView mListView;
    private SearchVideoPicAdapter myAdapter;
    private SwipyRefreshLayout srlForum;
    private int tnum;
    /**
     * Page number of the latest request, starting at 1. Every new search sets it back to 1, and
     * each load-more adds one before calling SearchData.
     */
    int pager = 1;

    String url = "http://api-theme.meizu.com/wallpapers/public/search?os=0&mzos=1.0&screen_size=1x1&language=zh-CN&locale=cn&country=&imei=1&sn=1&device_model=M&firmware" +
            "=Flyme2.1.2Y&v=5&vc=1&net=wifi&max=30&q=";

    /**
     * Each of these six fields gets the same device ID. Each one goes into the request address
     * under its own parameter name: udid, sign, token, cipherTxt, nonceStr and dip.
     */
    String uid = TimeControlUtils.getDevicesID(this);
    String sign = TimeControlUtils.getDevicesID(this);
    String token = TimeControlUtils.getDevicesID(this);
    String cipherTxt = TimeControlUtils.getDevicesID(this);
    String nonceStr = TimeControlUtils.getDevicesID(this);
    String dip = TimeControlUtils.getDevicesID(this);
    String vestId = "YOUR_VEST_ID";
    String productId = "YOUR_PRODUCT_ID";
    /**
     * The value is built once, when the activity object is created, so every page request from
     * this instance sends the same timestamp. Multiplying by 1000L makes the product a long before
     * it is turned into a string.
     */
    String timestamp = (TimeControlUtils.getCurrentTime()) * 1000L + "";


    /**
     * Final request: liveSearchUrl + "?page=" + pager + liveQueryParams + liveSignParams +
     * tokenParam, with the query added as the encoded parameter key. For example, query "sea" on
     * page 2 gives "...?page=2&pageSize=18...&key=sea".
     */
    String liveSearchUrl = "http://ddmh.livehk.wsljf.com/search/searchLivePhoto.do";
    /**
     * Field initializers run in declaration order, so uid, vestId and productId are already set
     * when this string is built. The same holds for dip, cipherTxt, nonceStr, sign and timestamp
     * in the next line.
     */
    String liveQueryParams = "&pageSize=18&usKey=false&vestId=" + vestId + "&productId=" + productId + "&osType=android&channel=huawei&udid=" + uid;
    String liveSignParams = "&version=253&phoneType=android&dip=" + dip + "&cipherTxt=" + cipherTxt + "&nonceStr=" + nonceStr + "&sign=" + sign + "&timestamp=" + timestamp;
    String tokenParam = "&token=" + token;

    private String devicesID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_searchmz1);
        // SplashActivity.istime decides between the real device ID and a random 15-character
        // string for devicesID.
        if (SplashActivity.istime) {
            devicesID = TimeControlUtils.getDevicesID(this);

        } else {

            devicesID = TimeControlUtils.getRandomString(15);
        }
        id = getIntent().getStringExtra("id");
        // iniUI must run before the first SearchData call, because SearchData reads mEditText and
        // calls myAdapter, and both are assigned only in iniUI.
        iniUI();
        SearchData(pager);
    }

    /**
     * The adapter is given this same list object in iniUI. The list is therefore cleared and
     * filled in place, never reassigned, and every change is followed by notifyDataSetChanged.
     */
    List<VideoSearchModel1.DataBean.ListBean> mdata = new ArrayList<>();

    /**
     * Fetches one page for the current text and appends it. Page 1 (a new search) empties mdata
     * first. An empty body, null data or an empty list leaves the grid unchanged. A failure toasts
     * and steps the page back, so the next pull asks for it again.
     */
    private void SearchData(int pager) {
        // The text is read again for every page. A page-2 request sends whatever is in the box at
        // that moment, even if it was edited after page 1.
        title = mEditText.getText().toString();
        if (pager == 1) {
            mdata.clear();
            myAdapter.notifyDataSetChanged();
        }
        // the query goes as a parameter: loopj decodes the address itself, so "&" or "#" typed
        // into it would cut or change the request
        AsyncHttpClientUtil.getInstance().get(liveSearchUrl + "?page=" + pager + liveQueryParams + liveSignParams + tokenParam, new RequestParams("key", title), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String res = new String(bytes);
                if (res.isEmpty()) {

                    return;
                }
                VideoSearchModel1.DataBean resModel = GsonUtil.buildGson().fromJson(res, VideoSearchModel1.class).getData();

                if (resModel == null) {
                    return;
                }
                List<VideoSearchModel1.DataBean.ListBean> list = resModel.getList();
                if (list == null || list.isEmpty()) {
                    return;
                }
                mdata.addAll(list);
                myAdapter.notifyDataSetChanged();

            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // The lambda captures the page parameter, not the field. The field is therefore
                // set to one less than the page that failed. For example, a failed page 3 leaves
                // the field at 2, even if a later scroll has already raised it to 4.
                SearchVideoDetaiActivity.this.pager = pager - 1;
                ToastUtil.toastShow(SearchVideoDetaiActivity.this, "当前网络异常！请检查网络！");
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
        mEditText.setHint("搜索视频壁纸");
        mEditText.setVisibility(View.VISIBLE);
        mEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_UP of Enter triggers a search, so one key press sends one request.
                // Returning false still lets the EditText handle the key itself.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {//修改回车键功能
                    // 先隐藏键盘
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(SearchVideoDetaiActivity.this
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
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        listView.setLayoutManager(staggeredGridLayoutManager);
        myAdapter = new SearchVideoPicAdapter(this, mdata);
        listView.setAdapter(myAdapter);
        //实现点击事件
        myAdapter.setOnItemClickLitener(new SearchVideoPicAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(SearchVideoDetaiActivity.this, MNVideoPlayActivity.class);
                intent.putExtra("vedio_url", mdata.get(position).getMovUrl());
                intent.putExtra("vedio_title", mdata.get(position).getTitle() + "");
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
                // The check runs only once the list has come to rest, not on every scroll step, so
                // one fling to the end asks for one page.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    int lastVisibleItem = -1;
                    if (layoutManager instanceof GridLayoutManager) {
                        //通过LayoutManager找到当前显示的最后的item的position
                        lastVisibleItem = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
                    } else if (layoutManager instanceof LinearLayoutManager) {
                        lastVisibleItem = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                    } else if (layoutManager instanceof StaggeredGridLayoutManager) {

                        // Each span reports its own last visible position, and the largest of them
                        // counts. For example, spans showing {27, 29, 28} give 29. With 30 items,
                        // 29 equals itemCount - 1, so the next page is requested.
                        int[] lastPositions = new int[((StaggeredGridLayoutManager) layoutManager).getSpanCount()];
                        ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(lastPositions);
                        lastVisibleItem = findMax(lastPositions);
                    }
                    //时判断界面显示的最后item的position是否等于itemCount总数-1也就是最后一个item的position
                    //如果相等则说明已经滑到最后了
                    if (lastVisibleItem == recyclerView.getLayoutManager().getItemCount() - 1) {
                        pager = pager + 1;

                        SearchData(pager);
                       // The request is asynchronous, so the spinner is stopped as soon as the
                       // request is sent, not when the response arrives.
                       srlForum.setRefreshing(false);
                    }

                }


            }
        });
    }

    /**
     * Returns the largest entry by starting from lastPositions[0], so the array needs at least one
     * entry. The span count of 3 gives it three.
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
            // tv_share acts as the search button and starts again at page 1.
            if (id == R.id.tv_share) {
                pager = 1;
                SearchData(pager);
            } else if (id == R.id.iv_back) {
                finish();
            } else if (id == R.id.clear) {
                // Clearing sends no request. The next search comes from Enter or tv_share, and
                // both reset pager to 1 themselves.
                mEditText.setText("");
                // Clearing empties the list and starts the next search at page 1.
                mdata.clear();
                pager = 1;
                myAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {

        // A pull from the top only shows a toast and loads nothing. A pull from the bottom has the
        // same effect as reaching the last item.
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            ToastUtil.toastShow(this, "已是最新数据~");
            srlForum.setRefreshing(false);
        } else {
            pager = pager + 1;
            SearchData(pager);
            srlForum.setRefreshing(false);
        }
    }

    static class ViewHolder {
        private TextView title;
        private ImageView imgView;
        private TextView tv_p;

    }
}
