/*
 * Shows one wallpaper category as an image grid fed by a paged JSON endpoint, with the category id
 * and title taken from the launching intent. onCreate builds the UI and requests the first page at
 * offset 0. Each pull from the bottom adds 99 to startOffset and requests the next page, and
 * successful responses are appended to mList before the grid adapter is refreshed. A failed
 * request steps startOffset back. Tapping a cell opens PicActivity with that image's URL, and the
 * toolbar search icon opens the search screen.
 */
package com.app.xsxpjx.activity;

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
import com.app.xsxpjx.SplashActivity;
import com.app.xsxpjx.modle.Android360Model;
import com.app.xsxpjx.utils.AsyncHttpClientUtil;
import com.app.xsxpjx.utils.GsonUtil;
import com.app.xsxpjx.utils.ImageLoader;
import com.app.xsxpjx.utils.MyProgressDialog;
import com.app.xsxpjx.utils.PermisstionUtil;
import com.app.xsxpjx.utils.TToast;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class Android360HPDetailActivity extends AdBaseActivity implements View.OnClickListener, SwipyRefreshLayout.OnRefreshListener {
    private String cid, title;
    String picNums[] = {"2032", "3891", "8193", "4828", "2032", "3891", "8193", "4828", "2032", "3891", "8193", "4828", "4828"};
    private SwipyRefreshLayout srlForum;
    private myAdapter adapter;
    int id_2[] = {5, 6, 9, 10, 11, 12, 14, 15, 16, 22, 26, 30, 35};
    /**
     * Offset of the last requested page; it moves in steps of 99, matching count=99 in baseUrl.
     */
    int startOffset = 0;
    String baseUrl = "http://wallpaper.apc.360.cn/index.php?c=WallPaperAndroid&a=getAppsByCategory&count=99&cid=";

    /**
     * All items loaded so far, in page order; the adapter and the click handler index into it by
     * grid position.
     */
    List<Android360Model.DataBean> mList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_360hp);
        Intent intent = getIntent();
        cid = intent.getStringExtra("ID1");
        title = intent.getStringExtra("title");
        // The adapter must exist before iniDta runs, because the success callback calls
        // adapter.notifyDataSetChanged.
        iniUI();
        iniDta(startOffset);

    }

    private void iniDta(final int startOffset) {
        MyProgressDialog.dialogShow(this);
        // The request URL is baseUrl + cid + "&start=" + offset; for example, cid "9" with offset
        // 99 asks for items from 99 onward in category 9.
        AsyncHttpClientUtil.getInstance().get(baseUrl + cid + "&start=" + startOffset, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    String json = new String(responseBody);
                    // The dialog is hidden before parsing, so it also goes away on empty or bad
                    // data.
                    MyProgressDialog.dialogHide();
                    // An empty body ends quietly and leaves the list as it was.
                    if (json.isEmpty()) {
                        return;
                    }
                    Android360Model android360Model = GsonUtil.buildGson().fromJson(json, Android360Model.class);
                    final List<Android360Model.DataBean> data = android360Model.getData();
                    // A body that parses but has no data list shows an error toast and appends
                    // nothing; parse errors reach the same toast through the catch.
                    if (data == null) {
                        TToast.makeText(Android360HPDetailActivity.this, "数据异常");
                        return;
                    }
                    Android360HPDetailActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Pages are appended, never replaced, so the grid grows with each
                            // successful pull.
                            mList.addAll(data);
                            adapter.notifyDataSetChanged();
                        }
                    });
                } catch (Exception e) {

                    TToast.makeText(Android360HPDetailActivity.this, "数据异常");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                MyProgressDialog.dialogHide();
                // the page is asked again on the next pull
                Android360HPDetailActivity.this.startOffset = startOffset - 99;
            }
        });
    }

    private void iniUI() {
        srlForum = findViewById(R.id.srl_forum);
        srlForum.setColorSchemeResources(R.color.colorPrimary);
        srlForum.setOnRefreshListener(this);
        TextView title_textView = findViewById(R.id.tool_bar_title);
        findViewById(R.id.tool_bar).setVisibility(View.VISIBLE);
        title_textView.setText(title);
        findViewById(R.id.tool_tv_back).setOnClickListener(this);
        GridView gridView = findViewById(R.id.gride);
        gridView.setAdapter(adapter = new myAdapter());


        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PicActivity.StartActivity(Android360HPDetailActivity.this, mList.get(position).getUrl());
            }
        });
        TextView tv_share = findViewById(R.id.tv_share);
        // The search shortcut is made visible only when the time flag loaded in AdBaseActivity is
        // true; its icon and click action are set either way.
        if (SplashActivity.istime) {
            tv_share.setText("");
            tv_share.setVisibility(View.VISIBLE);
        }
        tv_share.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ssa, 0, 0, 0);
        tv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Android360HPDetailActivity.this, SearchAndroidSPBZActivity.class));
            }
        });
    }

    private void requestPermission() {
        PermisstionUtil.requestPermission(this);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tool_tv_back) {
            finish();
        }
    }


    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // Pulling from the top only stops the spinner; the first page is not reloaded.
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            srlForum.setRefreshing(false);
            return;
        }
        // The offset is advanced before the request, e.g. 0 becomes 99 on the first bottom pull
        // and 198 on the next.
        iniDta(startOffset += 99);

        // The spinner stops at once; MyProgressDialog shows progress for the request instead.
        srlForum.setRefreshing(false);
    }

    public class myAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int i) {
            // Returns the position itself, not the model; callers read mList directly.
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            ViewHolder h;
            // Rows are inflated once and reused through the ViewHolder tag; only the image is
            // rebound for each position.
            if (view == null) {
                view = getLayoutInflater().inflate(R.layout.layout_baidu, null);
                h = new ViewHolder();
                h.imgView = view.findViewById(R.id.img);
                view.setTag(h);
            } else {
                h = (ViewHolder) view.getTag();
            }
            // Loads the URL at position i into the cell, with a placeholder drawable shown until
            // it arrives.
            ImageLoader.LoaderNetSpace(Android360HPDetailActivity.this, R.drawable.space_zhengfanxing, mList.get(i).getUrl(), h.imgView);
            return view;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

    }

    class ViewHolder {
        private ImageView imgView;
    }
}
