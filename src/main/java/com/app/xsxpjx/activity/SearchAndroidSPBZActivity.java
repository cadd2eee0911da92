/*
 * Shows a search box above a grid of suggested keywords that are fetched from a remote endpoint
 * one batch at a time. Pressing Enter, tapping the tv_share button and tapping a keyword cell all
 * end in StarActivity. StarActivity checks the query against a word list read from assets, then
 * opens SearchPicDetailActivity with the query as the "KEY" extra. mKeyword is the one list shared
 * by the fetch callback, which replaces its contents, and the grid adapter, which reads it by
 * position. Each tap on view_huanyipi raises page and fetches the next batch, while
 * pull-to-refresh only stops the spinner.
 */
package com.app.xsxpjx.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.xsxpjx.R;
import com.app.xsxpjx.SplashActivity;
import com.app.xsxpjx.beans.AndroidSearchkeyModel;
import com.app.xsxpjx.modle.AndroidSearchSPModel;
import com.app.xsxpjx.utils.TToast;
import com.app.xsxpjx.utils.AsyncHttpClientUtil;
import com.app.xsxpjx.utils.GsonUtil;
import com.app.xsxpjx.utils.TimeControlUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class SearchAndroidSPBZActivity extends AdBaseActivity implements View.OnClickListener, SwipyRefreshLayout.OnRefreshListener {
    private SwipyRefreshLayout srlForum;
    private GridView mGridView;
    private myadapter myadapter;
    private String title;
    int pager = 0;
    List<AndroidSearchSPModel.ResBean.VerticalBean> mdata = new ArrayList<>();
    private EditText mEditText;
    /**
     * Holds the last keyword tapped in the grid; only the click listener writes it.
     */
    private String Keyword = "";
    /**
     * Backs the grid adapter; a successful fetch replaces its whole contents, so it only ever
     * holds one batch.
     */
    List<String> mKeyword = new ArrayList<>();
    /**
     * Batch counter sent as the first query parameter: it starts at 1, so the first click on
     * view_huanyipi requests batch 2 and the next requests batch 3.
     */
    int page = 1;
    private View view_gridview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_searchmz);
        // iniUI also builds the grid, and that step starts the first keyword fetch.
        iniUI();
    }

    /**
     * Every search passes through this gate. Null or empty input shows a toast and stops. A query
     * that contains one of the words listed in guolv.json is refused.
     */
    private void StarActivity(String inputtext) {
        if (inputtext == null || inputtext.isEmpty()) {
            TToast.makeText(this, "请输入搜索词~");
            return;
        }
        String locolFail = TimeControlUtils.readAssets(this, "guolv.json");
        // The match is a substring test, so a query is refused if a listed word appears anywhere
        // inside it, not only as a whole word.
        for (String word : GsonUtil.buildGson().fromJson(locolFail, String[].class)) {
            if (inputtext.contains(word)) {
                TToast.makeText(SearchAndroidSPBZActivity.this, "抱歉~没有收录该搜索词");
                return;
            }
        }
        // The "KEY" extra is read by SearchPicDetailActivity.iniUI as its title and becomes the
        // search term there.
        startActivity(new Intent(SearchAndroidSPBZActivity.this, SearchPicDetailActivity.class).putExtra("KEY", inputtext));
    }

    private void iniUI() {
        iniGrideView();
        srlForum = (SwipyRefreshLayout) findViewById(R.id.srl_forum);
        srlForum.setColorSchemeResources(R.color.colorPrimary);
        srlForum.setOnRefreshListener(this);

        ImageView tv_share = (ImageView) findViewById(R.id.tv_share);
        findViewById(R.id.clear).setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        tv_share.setOnClickListener(this);
        tv_share.setVisibility(View.VISIBLE);
        mEditText = (EditText) findViewById(R.id.editText);
        mEditText.setVisibility(View.VISIBLE);
        mEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key release runs a search, so one Enter press searches once rather than
                // on both down and up. Returning false leaves the event unconsumed, so the
                // EditText still gets it.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    String inputText = mEditText.getText().toString();
                    StarActivity(inputText);
                    return false;
                }
                return false;
            }
        });
    }

    private void iniGrideView() {
        mGridView = (GridView) findViewById(R.id.gride);
        View view_huanyipi = findViewById(R.id.view_huanyipi);
        view_gridview = findViewById(R.id.view_gridview);
        view_huanyipi.setOnClickListener(this);

        // The keyword grid container is made visible only when SplashActivity.istime is true;
        // otherwise it keeps the visibility set in the layout.
        if (SplashActivity.istime) {
            view_gridview.setVisibility(View.VISIBLE);
        }
        myadapter = new myadapter();
        mGridView.setAdapter(myadapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped keyword is written into the box and read back, so the search uses
                // exactly the text the user now sees.
                Keyword = mKeyword.get(position);
                mEditText.setText(Keyword);
                String text = mEditText.getText().toString();
                StarActivity(text);
            }
        });
        iniGrideViewData(page);
    }

    /**
     * The parameter shadows the page field, so callers pass the batch number to request. The
     * failure callback is empty, so on an error the grid keeps its current batch.
     */
    private void iniGrideViewData(int page) {
        AsyncHttpClientUtil.getInstance().get("http://service.picasso.adesk.com/v1/push/keyword?versionCode=212&channel=huawei&adult=false&first="+page, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    String result = new String(responseBody);
                    // The list is cleared only when a new batch arrived, so any early return below
                    // keeps the batch on screen.
                    if (result.isEmpty()) {
                        return;
                    }
                    AndroidSearchkeyModel androidSearchkeyModel = GsonUtil.buildGson().fromJson(result, AndroidSearchkeyModel.class);
                    AndroidSearchkeyModel.ResBean res = androidSearchkeyModel.getRes();
                    if (res == null) {
                        return;
                    }
                    List<AndroidSearchkeyModel.ResBean.KeywordBean> keyword = res.getKeyword();
                    if (keyword == null) {
                        return;
                    }
                    // Only the items of the first keyword group are shown; any later groups in the
                    // response are ignored.
                    List<String> items = keyword.get(0).getItems();
                    mKeyword.clear();
                    mKeyword.addAll(items);
                    myadapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            }
        });
    }

    /**
     * The adapter reads mKeyword directly. getItem returns null and getItemId returns 0, so
     * callers index mKeyword by position, as the grid click listener does.
     */
    class myadapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mKeyword.size();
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
            // Each cell is a fresh tag_item layout whose title shows the keyword at that position.
            View view = getLayoutInflater().inflate(R.layout.tag_item, null);
            TextView textView = view.findViewById(R.id.title);
            textView.setText(mKeyword.get(position));
            return view;
        }
    }
    @Override
    public void onClick(View v) {
        // Routes clicks by view id: tv_share searches the current text, iv_back closes the screen,
        // clear empties the box, and view_huanyipi loads the next keyword batch.
        int i = v.getId();
        if (i == R.id.tv_share) {
            String text = mEditText.getText().toString();
            StarActivity(text);
        } else if (i == R.id.iv_back) {
            finish();
        } else if (i == R.id.clear) {
            mEditText.setText("");
        } else if (i == R.id.view_huanyipi) {
            page = page+1;
            iniGrideViewData(page);
        }
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            srlForum.setRefreshing(false);
        } else {
            srlForum.setRefreshing(false);
        }
    }
}
