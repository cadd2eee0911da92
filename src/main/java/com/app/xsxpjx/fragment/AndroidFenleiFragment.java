/*
 * Fetches a JSON category list over HTTP once per view, shuffles it into mList and shows each
 * entry as a cover image with its name in a GridView. onCreateView builds the view and the adapter
 * in iniUI before iniDta starts the request, so the response callback can append to mList and
 * notify that adapter. mList is shared by the callback, the adapter and the click listener, and it
 * is only ever appended to. Tapping a category opens AndroidSecondActivity with that category's
 * id.
 */
package com.app.xsxpjx.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.app.xsxpjx.R;
import com.app.xsxpjx.activity.AndroidSecondActivity;
import com.app.xsxpjx.modle.AndroidFLModel;
import com.app.xsxpjx.modle.AndroidFLModel.ResBean.CategoryBean;
import com.app.xsxpjx.utils.AsyncHttpClientUtil;
import com.app.xsxpjx.utils.GsonUtil;
import com.app.xsxpjx.utils.ImageLoader;
import com.app.xsxpjx.utils.MyProgressDialog;
import com.app.xsxpjx.utils.TToast;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AndroidFenleiFragment extends Fragment {
    LayoutInflater inflater;
    String url = "http://service.picasso.adesk.com/v1/vertical/category?adult=false&first=1";
    /**
     * Address that onCreateView actually requests; the JSON it returns must match the
     * AndroidFLModel shape.
     */
    String murl = "http://data.example/xsxpjx_spbizhifenlei.txt";
    /**
     * Backing list for the grid, read by position in both the adapter and the click listener;
     * entries are appended and never cleared.
     */
    List<CategoryBean> mList = new ArrayList<CategoryBean>();
    private myAdapter myAdapter;
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept so the adapter can inflate item layouts with it.
        this.inflater = inflater;
        // The view is cached in a field, so when the fragment's view is recreated the same grid is
        // returned and no second request is made.
        if (view == null) {
            view = inflater.inflate(R.layout.activity_android_fenlei, container, false);
            iniUI();
            // iniUI runs first so that myAdapter exists before any response arrives.
            iniDta(murl);
        }
        return view;
    }

    /**
     * 数据解析
     *
     * @param json 返回的json,或者固定的json
     */
    private void iniJson(String json) {
        // Parses the given JSON, shows a toast if the category list is null, and otherwise
        // shuffles the list, appends it and refreshes the grid.
        AndroidFLModel bean = GsonUtil.buildGson().fromJson(json, AndroidFLModel.class);
        List<CategoryBean> category = bean.getRes().getCategory();
        if (category == null) {
            TToast.makeText(getActivity(), "暂无数据");
            return;
        }
        // Shuffling before the append gives a different order on each load; for example,
        // categories A, B, C may appear as C, A, B.
        Collections.shuffle(category);
        mList.addAll(category);
        myAdapter.notifyDataSetChanged();
    }

    /**
     * 请求网络数据
     */
    private void iniDta(final String requestUrl) {
        // The dialog is hidden in both callbacks; on success it is hidden before parsing, so a
        // parse error does not leave it showing.
        MyProgressDialog.dialogShow(getActivity());
        AsyncHttpClientUtil.getInstance().get(requestUrl, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                try {
                    // Decodes with the platform default charset.
                    String json = new String(bytes);
                    MyProgressDialog.dialogHide();
                    AndroidFLModel bean = GsonUtil.buildGson().fromJson(json, AndroidFLModel.class);
                    AndroidFLModel.ResBean res = bean.getRes();
                    // A missing res or an empty list returns silently: the grid stays empty and no
                    // message is shown.
                    if (res == null) {
                        return;
                    }
                    final List<CategoryBean> category = res.getCategory();
                    if (category == null || category.isEmpty()) {
                        return;
                    }
                    Collections.shuffle(category);
                    // The list and the adapter are changed only on the UI thread; the shuffle has
                    // already run on the callback's thread.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mList.addAll(category);
                            myAdapter.notifyDataSetChanged();
                        }
                    });
                } catch (Exception e) {
                    // Any exception in parsing or in the UI post is only logged, and the grid
                    // stays as it was.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // Failure only hides the dialog; there is no retry and no fallback data.
                MyProgressDialog.dialogHide();
            }
        });
    }

    /**
     * 初始化UI
     */
    private void iniUI() {
        // Hides the toolbar of the shared layout inside this fragment.
        view.findViewById(R.id.tool_bar).setVisibility(View.GONE);
        GridView gridView = (GridView) view.findViewById(R.id.grideview);
        gridView.setAdapter(myAdapter = new myAdapter());
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping the entry whose name equals this fixed string does nothing; every other
                // entry opens the second screen.
                if (mList.get(position).getName().equals("美女")) {

                } else {
                    Intent intent = new Intent(getActivity(), AndroidSecondActivity.class);
                    // Passes the category id under the key toyxiangid and the fixed value new
                    // under the key order.
                    intent.putExtra("toyxiangid", mList.get(position).getId());
                    intent.putExtra("order", "new");
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Adapter that reads straight from mList; getItem and getItemId return placeholders, so
     * callers must index mList by position.
     */
    class myAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mList.size();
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
            ViewHodel viewHodel;
            if (convertView == null) {
                viewHodel = new ViewHodel();
                // Inflated with a null parent, so the root layout params from the item layout are
                // not applied.
                convertView = inflater.inflate(R.layout.item_fl_pic, null);
                viewHodel.mImageView = (ImageView) convertView.findViewById(R.id.imageView8);
                viewHodel.list = (TextView) convertView.findViewById(R.id.list);
                // The holder is stored as the tag, so recycled views skip findViewById.
                convertView.setTag(viewHodel);
            } else {
                viewHodel = (ViewHodel) convertView.getTag();
            }
            // The fixed-name entry still counts in getCount, so it keeps a grid cell that shows
            // neither text nor an image.
            if (mList.get(position).getName().equals("美女")) {
                viewHodel.list.setVisibility(View.GONE);
                viewHodel.mImageView.setVisibility(View.GONE);
            } else {
                // a recycled view may have been hidden before
                viewHodel.list.setVisibility(View.VISIBLE);
                viewHodel.mImageView.setVisibility(View.VISIBLE);
                viewHodel.list.setText(mList.get(position).getName());
                // Loads the cover URL into the image view, also passing the space_zhengfanxing
                // drawable resource.
                ImageLoader.LoaderNetSpace(getActivity(),R.drawable.space_zhengfanxing, mList.get(position).getCover(), viewHodel.mImageView);
            }
            return convertView;
        }

        /**
         * Caches the two child views of one item layout.
         */
        class ViewHodel {
            private ImageView mImageView;
            TextView list;
        }
    }
}
