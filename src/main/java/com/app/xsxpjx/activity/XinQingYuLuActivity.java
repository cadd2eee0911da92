/*
 * Loads quote posts page by page into a ListView and lets the user open one, return it to a
 * caller, or make a card from it. iniData fetches the next page; it appends to mList and advances
 * page only when the page has items. An empty page sets noMore, which ends paging for good. The
 * loading flag blocks a second request while one is in flight, and reaching the last row when
 * scrolling settles asks for the next page.
 */
package com.app.xsxpjx.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.xsxpjx.R;
import com.app.xsxpjx.utils.AsyncHttpClientUtil;
import com.app.xsxpjx.utils.GsonUtil;
import com.app.xsxpjx.utils.ImageLoader;
import com.app.xsxpjx.utils.MyProgressDialog;
import com.app.xsxpjx.utils.TToast;
import com.app.xsxpjx.utils.TimeControlUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import cz.msebera.android.httpclient.Header;

/**
 * 心情语录: the mood quotes, page by page. A tap opens the post, or, when the card maker asks for a
 * quote ("zaoankey"), hands its text and picture back as "selecteditem" / "selecteditempic"; a long
 * press makes a card of it.
 */
public class XinQingYuLuActivity extends AdBaseActivity {

    String xinQingUrl = "http://quotes.example/xinqing?limit=6&page=";
    private final List<Post> mList = new ArrayList<>();
    private BaseAdapter adapter;
    /**
     * Next page to request; starts at 1 and rises only after a page that has data.
     */
    private int page = 1;
    /**
     * loading is true between a request and its callback. noMore, once set, stops all further
     * requests on this screen.
     */
    private boolean loading, noMore;

    static class Post {
        /**
         * One quote as parsed from the response; any field missing there stays null.
         */
        String Nickname, Content, CreateTime, HeadImg, PicSrc;
    }

    static class Feed {
        List<Post> data;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_xinwen);
        // If this extra is present, taps return the post instead of opening it, and its value
        // becomes the title.
        String key = getIntent().getStringExtra("zaoankey");
        ((TextView) findViewById(R.id.tool_bar_title)).setText(key == null ? "心情语录" : key);
        findViewById(R.id.tool_tv_back).setOnClickListener(v -> finish());
        ListView listView = findViewById(R.id.listview);
        listView.setAdapter(adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return mList.size();
            }

            @Override
            public Object getItem(int position) {
                return mList.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View view, ViewGroup parent) {
                // Rows are reused when the list hands one back, so the text and image are set on
                // every call.
                if (view == null) {
                    view = getLayoutInflater().inflate(R.layout.item_articsl, parent, false);
                }
                ((TextView) view.findViewById(R.id.text)).setText(mList.get(position).Content);
                ImageLoader.LoaderNetSpace(XinQingYuLuActivity.this, R.drawable.space_zhengfanxing, mList.get(position).PicSrc, view.findViewById(R.id.img));
                return view;
            }
        });
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Post p = mList.get(position);
            if (key != null) {
                // Returns the quote's text and picture to the caller and closes, instead of
                // opening the detail screen.
                setResult(RESULT_OK, new Intent().putExtra("selecteditem", p.Content).putExtra("selecteditempic", p.PicSrc));
                finish();
            } else {
                startActivity(new Intent(this, ArticleDetailActivity.class).putExtra("Nickname", p.Nickname)
                        .putExtra("Content", p.Content).putExtra("CreateTime", p.CreateTime)
                        .putExtra("HeadImg", p.HeadImg).putExtra("PicSrc", p.PicSrc));
            }
        });
        listView.setOnItemLongClickListener((parent, view, position, id) -> {
            startActivity(new Intent(this, MakeMainActivity.class).putExtra(MakeMainActivity.TITLENAME, mList.get(position).Content)
                    .putExtra(MakeMainActivity.IMGIRL, mList.get(position).PicSrc));
            // Returning true consumes the long press so the normal tap handler does not also run.
            return true;
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Example: with 6 loaded rows, the next page is requested once scrolling stops
                // with row 5 visible at the bottom.
                if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == mList.size() - 1) {
                    iniData();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        iniData();
    }

    private void iniData() {
        if (loading || noMore) {
            return;
        }
        // When this check reports true, no request is made and loading stays false, so a later
        // scroll can try again.
        if (TimeControlUtils.isSetWifiProxy(this)) {
            TToast.makeText(this, "当前网络异常！！");
            return;
        }
        loading = true;
        MyProgressDialog.dialogShow(this);
        AsyncHttpClientUtil.getInstance().get(xinQingUrl + page, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                MyProgressDialog.dialogHide();
                // Cleared before parsing so a parse error cannot block later requests; page stays
                // unchanged, so the same page is requested again.
                loading = false;
                try {
                    Feed feed = GsonUtil.buildGson().fromJson(new String(responseBody), Feed.class);
                    if (feed == null || feed.data == null || feed.data.isEmpty()) {
                        noMore = true;
                        // The message tells an empty first page apart from running out after some
                        // data has loaded.
                        TToast.makeText(XinQingYuLuActivity.this, mList.isEmpty() ? "暂无数据" : "没有更多了~");
                        return;
                    }
                    mList.addAll(feed.data);
                    page++;
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                MyProgressDialog.dialogHide();
                // A failed request leaves page and noMore as they were, so the next scroll retries
                // the same page.
                loading = false;
                TToast.makeText(XinQingYuLuActivity.this, "抱歉~加载失败");
            }
        });
    }
}
