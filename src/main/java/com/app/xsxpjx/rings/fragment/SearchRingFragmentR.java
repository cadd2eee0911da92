/*
 * Searches rings by keyword and pages through the results. A grid of hot words is fetched once,
 * when the view is first built. A search from the Enter key, the search button or a hot word
 * resets pager, clears mlist and calls SearchData. Each SearchData callback appends a page and
 * stores the response in searchModle, whose nextPage decides whether a bottom swipe loads more. A
 * row tap streams the ring through one reused MediaPlayer, a long press hands its url to the
 * download helper, and onDestroy releases the player.
 */
package com.app.xsxpjx.rings.fragment;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.app.xsxpjx.R;
import com.app.xsxpjx.rings.modle.RingHotModel;
import com.app.xsxpjx.rings.modle.SearchringModel;
import com.app.xsxpjx.rings.util.DownloadManagerMusciUtil;
import com.app.xsxpjx.utils.AsyncHttpClientUtil;
import com.app.xsxpjx.utils.GsonUtil;
import com.app.xsxpjx.utils.ImageLoader;
import com.app.xsxpjx.utils.TToast;
import com.google.android.material.snackbar.Snackbar;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.ArrayList;
import java.util.List;

import cz.msebera.android.httpclient.Header;

/**
 * Search tab: hot words, then the rings found for a word; a tap plays, a long-press downloads.
 */
public class SearchRingFragmentR extends Fragment implements View.OnClickListener, SwipyRefreshLayout.OnRefreshListener {
    View view;
    String hoturl = "http://api.ring.kugou.com/ring/search/hotword?plat=3&n=9";
    String url = "http://api.ring.kugou.com/ring/search?plat=3&n=20&q=";
    private EditText mEditText;
    private SwipyRefreshLayout srlForum;
    private BaseAdapter hotadapter, myadapter;
    private MediaPlayer mediaPlayer;
    private SearchringModel searchModle;
    /**
     * The trimmed text of the latest accepted search. Paging reuses it, so later pages match the
     * query that started the list even if the box has since been edited.
     */
    private String keyword = "";
    /**
     * The page of the last request. search resets it to 1, and it is increased before each
     * next-page request.
     */
    int pager = 1;
    List<String> mKeyword = new ArrayList<>();
    List<SearchringModel.ResponseDTO.MusicInfoDTO> mlist = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_search_ring, container, false);
            iniUI();
            iniHot();
        }
        return view;
    }

    private void iniUI() {
        mEditText = view.findViewById(R.id.editText);
        // Only the key-up of Enter starts a search, so one press does not search twice. Returning
        // false lets the EditText still handle the key itself.
        mEditText.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                search(mEditText.getText().toString());
            }
            return false;
        });
        view.findViewById(R.id.clear).setOnClickListener(this);
        view.findViewById(R.id.tv_share).setOnClickListener(this);
        GridView gride = view.findViewById(R.id.gride);
        gride.setAdapter(hotadapter = new TextAdapter());
        // The tapped hot word is shown in the box and searched directly, going through the same
        // reset as a typed query.
        gride.setOnItemClickListener((parent, v, i, id) -> {
            mEditText.setText(mKeyword.get(i));
            search(mKeyword.get(i));
        });
        srlForum = view.findViewById(R.id.srl_forum);
        srlForum.setColorSchemeResources(R.color.colorPrimary);
        srlForum.setOnRefreshListener(this);
        ListView ll = view.findViewById(R.id.left_listview);
        ll.setAdapter(myadapter = new RingAdapter());
        ll.setOnItemClickListener((parent, v, i, id) -> play(mlist.get(i)));
        ll.setOnItemLongClickListener((parent, v, i, id) -> {
            // A null or empty url cannot be downloaded. Otherwise the ring name and url are passed
            // to the helper with mp3 as the type.
            if (mlist.get(i).getUrl() == null || mlist.get(i).getUrl().isEmpty()) {
                TToast.makeText(getActivity(), "抱歉该歌曲暂不支持下载");
            } else {
                DownloadManagerMusciUtil.DownloadManager(getActivity(), "", mlist.get(i).getRingName(), mlist.get(i).getUrl(), "mp3");
            }
            // Returning true consumes the long press, so the item click that would start playback
            // does not also run.
            return true;
        });
    }

    private void iniHot() {
        AsyncHttpClientUtil.getInstance().get(hoturl, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    RingHotModel model = GsonUtil.buildGson().fromJson(new String(responseBody), RingHotModel.class);
                    // Hot words are appended only here, and iniHot runs only when the view is
                    // first built. A missing response or keyword list throws and is caught,
                    // leaving the grid empty.
                    for (RingHotModel.ResponseDTO.KeywordListDTO k : model.getResponse().getKeyword_list()) {
                        mKeyword.add(k.getKeyword());
                    }
                    hotadapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            }
        });
    }

    private void search(String text) {
        // Blank or whitespace-only text is rejected with a toast, and the current results and
        // keyword are left untouched.
        if (text.trim().isEmpty()) {
            TToast.makeText(getActivity(), "请输入搜索词~");
            return;
        }
        keyword = text.trim();
        pager = 1;
        // Clearing the list and notifying before the request empties the list at once. It also
        // makes mlist empty, so the first page's callback shows the long-press hint.
        mlist.clear();
        myadapter.notifyDataSetChanged();
        SearchData(pager);
    }

    private void SearchData(int page) {
        // Uri.encode escapes the keyword for the query string. Page 2 of keyword x requests url,
        // then x, then &p=2.
        AsyncHttpClientUtil.getInstance().get(url + Uri.encode(keyword) + "&p=" + page, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Refreshing is stopped first so the spinner ends on every path, including the
                // early return for an empty page.
                srlForum.setRefreshing(false);
                try {
                    // searchModle is replaced by every page, so onRefresh reads the nextPage of
                    // the most recent response.
                    searchModle = GsonUtil.buildGson().fromJson(new String(responseBody), SearchringModel.class);
                    List<SearchringModel.ResponseDTO.MusicInfoDTO> temp = searchModle.getResponse().getMusicInfo();
                    // An empty page adds nothing and keeps the rings already listed; only the
                    // toast reports it.
                    if (temp == null || temp.isEmpty()) {
                        TToast.makeText(getActivity(), "抱歉！暂无数据");
                        return;
                    }
                    // The hint about long-pressing to download appears only when the first page of
                    // a search arrives.
                    if (mlist.isEmpty()) {
                        Snackbar.make(srlForum, R.string.snackbar_long_touch_toast, Snackbar.LENGTH_LONG).show();
                    }
                    mlist.addAll(temp);
                    myadapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                srlForum.setRefreshing(false);
                TToast.makeText(getActivity(), "抱歉！暂无数据~");
            }
        });
    }

    private void play(SearchringModel.ResponseDTO.MusicInfoDTO ring) {
        if (ring.getUrl().isEmpty()) {
            TToast.makeText(getActivity(), "抱歉该歌曲暂不支持播放");
            return;
        }
        // One MediaPlayer is created lazily and reused for every ring. reset returns it to the
        // idle state, so setDataSource is allowed even while an earlier ring is playing or after
        // it failed.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        mediaPlayer.reset();
        try {
            mediaPlayer.setDataSource(ring.getUrl());
            // prepareAsync loads the stream in the background. Playback and the now-playing
            // Snackbar start only in this prepared callback.
            mediaPlayer.setOnPreparedListener(mp -> {
                mp.start();
                Snackbar.make(srlForum, "正在播放--" + ring.getRingName(), Snackbar.LENGTH_LONG).show();
            });
            // Returning true marks the error as handled, so the completion callback does not
            // follow. reset puts the player back to idle for the next tap.
            mediaPlayer.setOnErrorListener((mp, what, extra) -> {
                TToast.makeText(getActivity(), "抱歉!该歌曲播放失败！");
                mp.reset();
                return true;
            });
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            // setDataSource throws on a source it cannot use, and that case shows this toast
            // instead of playing.
            TToast.makeText(getActivity(), "无法加载音频文件");
        }
    }

    @Override
    public void onDestroy() {
        // Releasing frees the player's native resources. Setting the field to null lets a later
        // play call create a new player.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.clear) {
            mEditText.setText("");
        } else if (v.getId() == R.id.tv_share) {
            search(mEditText.getText().toString());
        }
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // Only a bottom swipe loads more, and it needs an earlier response whose nextPage is
        // non-empty. For example, after page 1 with a nextPage value, pager becomes 2 and page 2
        // is requested.
        if (direction != SwipyRefreshLayoutDirection.TOP && searchModle != null
                && searchModle.getNextPage() != null && !searchModle.getNextPage().isEmpty()) {
            SearchData(++pager);
        } else {
            // In every other case the spinner must be stopped here, because no request will stop
            // it. A top swipe ends silently; a bottom swipe with no next page reports that there
            // is no more data.
            srlForum.setRefreshing(false);
            if (direction != SwipyRefreshLayoutDirection.TOP) {
                TToast.makeText(getActivity(), "无更多数据");
            }
        }
    }

    private class TextAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mKeyword.size();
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
        public View getView(int i, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Cells are reused, and the word text is rebound for position i.
                convertView = getLayoutInflater().inflate(R.layout.search_ring_tag_item, null);
            }
            ((TextView) convertView.findViewById(R.id.title)).setText(mKeyword.get(i));
            return convertView;
        }
    }

    private class RingAdapter extends BaseAdapter {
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
        public View getView(int i, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.layout_ring_search, null);
            }
            SearchringModel.ResponseDTO.MusicInfoDTO ring = mlist.get(i);
            ((TextView) convertView.findViewById(R.id.tv_title)).setText(ring.getRingName());
            ((TextView) convertView.findViewById(R.id.tv_time)).setText((ring.getSingerName().isEmpty() ? ring.getRingName() : ring.getSingerName()) + "     " + ring.getDuration() + "秒");
            TextView tv_time1 = convertView.findViewById(R.id.tv_time1);
            // The description line is hidden when its text is empty and shown otherwise. It is set
            // both ways because rows are recycled.
            tv_time1.setVisibility(ring.getRingDesc().isEmpty() ? View.GONE : View.VISIBLE);
            tv_time1.setText(ring.getRingDesc());
            // A ring without image data passes null as the address instead of dereferencing
            // getImage().
            ImageLoader.LoaderNet(getActivity(), ring.getImage() == null ? null : ring.getImage().getHead(), (ImageView) convertView.findViewById(R.id.img));
            return convertView;
        }
    }
}
