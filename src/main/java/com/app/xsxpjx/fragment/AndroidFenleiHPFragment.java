/*
 * Shows a grid of image categories loaded from a JSON endpoint. When the request fails or yields
 * no usable list, it falls back to the JSON string held in Constant.androidbzfl. onCreateView
 * builds the view and the adapter in iniUI before iniDta starts the request, so every result path
 * can notify myAdapter. The network path and the fallback path both end by appending a shuffled
 * category list to mList, which the adapter and the click listener read by position. Tapping a
 * category opens AndroidSecondHPActivity with that category's id.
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
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.app.xsxpjx.R;
import com.app.xsxpjx.activity.AndroidSecondHPActivity;
import com.app.xsxpjx.modle.AndroidFLModel;
import com.app.xsxpjx.modle.AndroidFLModel.ResBean.CategoryBean;
import com.app.xsxpjx.utils.AsyncHttpClientUtil;
import com.app.xsxpjx.utils.Constant;
import com.app.xsxpjx.utils.GsonUtil;
import com.app.xsxpjx.utils.ImageLoader;
import com.app.xsxpjx.utils.MyProgressDialog;
import com.google.gson.JsonParseException;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AndroidFenleiHPFragment extends Fragment {
    LayoutInflater inflater;
    /**
     * The only address this fragment requests.
     */
    String url = "http://service.picasso.adesk.com/v1/vertical/category?adult=false&first=1";
    /**
     * Filled only by appends from the success path or the fallback path, and never cleared.
     */
    List<CategoryBean> mList = new ArrayList<CategoryBean>();
    private myAdapter myAdapter;
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        // The view is cached in a field, so a recreated view reuses the same grid and does not
        // send the request again.
        if (view == null) {
            view = inflater.inflate(R.layout.activity_android_fenlei, container, false);
            iniUI();
            // iniUI runs first so that myAdapter exists before either callback uses it.
            iniDta();
        }
        return view;
    }

    /**
     * 数据解析
     *
     * @param json 返回的json,或者固定的json
     */
    private void iniJson(String json) {
        // Shared by every fallback path: it parses the given JSON, shows a toast if the category
        // list is null, and otherwise shuffles the list and appends it. An empty list is appended
        // as it is, so the grid stays empty and no toast appears.
        AndroidFLModel bean = GsonUtil.buildGson().fromJson(json, AndroidFLModel.class);
        List<CategoryBean> category = bean.getRes().getCategory();
        if (category == null) {
            Toast.makeText(getActivity(), "暂无数据", Toast.LENGTH_SHORT).show();
            return;
        }
        Collections.shuffle(category);
        mList.addAll(category);
        myAdapter.notifyDataSetChanged();
    }

    /**
     * 请求网络数据
     */
    private void iniDta() {
        // Both callbacks hide this dialog before they touch the list.
        MyProgressDialog.dialogShow(getActivity());
        AsyncHttpClientUtil.getInstance().get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                // Decodes with the platform default charset.
                String json = new String(bytes);
                MyProgressDialog.dialogHide();
                // An empty, blank or non-JSON body (e.g. an error page), a missing res and a null
                // or empty category list all lead to the same fallback.
                if (json.isEmpty()) {
                    iniJson(Constant.androidbzfl);
                    return;
                }
                AndroidFLModel bean = null;
                try {
                    bean = GsonUtil.buildGson().fromJson(json, AndroidFLModel.class);
                } catch (JsonParseException e) {
                    // no category JSON: bean stays null and the fallback below runs
                }
                // Guards against a failed parse, which leaves bean null, before bean.getRes() is
                // called.
                AndroidFLModel.ResBean res = bean == null ? null : bean.getRes();
                if (res == null) {
                    iniJson(Constant.androidbzfl);
                    return;
                }
                List<CategoryBean> category = res.getCategory();
                if (category == null || category.isEmpty()) {
                    iniJson(Constant.androidbzfl);
                    return;
                }
                // The list is shuffled in place and then appended; for example, 10 parsed
                // categories add 10 cells in random order.
                Collections.shuffle(category);
                mList.addAll(category);
                myAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                MyProgressDialog.dialogHide();
                // A failed request still fills the grid from the fixed JSON, for example when
                // there is no connection.
                iniJson(Constant.androidbzfl);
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
                // entry opens AndroidSecondHPActivity.
                if (mList.get(position).getName().equals("美女")) {

                } else {
                    Intent intent = new Intent(getActivity(), AndroidSecondHPActivity.class);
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
                // not applied; the holder then goes into the tag so that recycled views skip the
                // lookups.
                convertView = inflater.inflate(R.layout.item_fl_pic, null);
                viewHodel.mImageView = (ImageView) convertView.findViewById(R.id.imageView8);
                viewHodel.list = (TextView) convertView.findViewById(R.id.list);
                convertView.setTag(viewHodel);
            } else {
                viewHodel = (ViewHodel) convertView.getTag();
            }
            // The fixed-name entry still counts in getCount, so its cell stays in the grid with
            // both the text and the image hidden.
            if (mList.get(position).getName().equals("美女")) {
                viewHodel.list.setVisibility(View.GONE);
                viewHodel.mImageView.setVisibility(View.GONE);
            } else {
                // a recycled view may have been hidden before
                viewHodel.list.setVisibility(View.VISIBLE);
                viewHodel.mImageView.setVisibility(View.VISIBLE);
                viewHodel.list.setText(mList.get(position).getName());
                // Runs on every bind, including binds of recycled views, so each rebind passes the
                // cover URL again.
                ImageLoader.LoaderNetn(getActivity(), mList.get(position).getCover(), viewHodel.mImageView);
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
