/*
 * Fetches the ring charts from url on the first onCreateView only. Each chart is listed with its
 * name, intro, numbered ring names and picture. The root view is cached in view, so later
 * onCreateView calls return it without inflating or fetching again. A row tap starts
 * PHBDetailRingActivity with the chart id, a per-chart text address built from myurl, and the
 * chart name. mlist and myadapter are shared by the request callback, the click handler and the
 * adapter.
 */
package com.app.xsxpjx.rings.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.app.xsxpjx.R;
import com.app.xsxpjx.rings.activity.PHBDetailRingActivity;
import com.app.xsxpjx.rings.modle.PaiHanBanModel;
import com.app.xsxpjx.utils.AsyncHttpClientUtil;
import com.app.xsxpjx.utils.GsonUtil;
import com.app.xsxpjx.utils.ImageLoader;
import com.app.xsxpjx.utils.TToast;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import cz.msebera.android.httpclient.Header;

/**
 * Ranking tab: the ring charts, each with its first rings; a chart opens its full list.
 */
public class PaiHangBanRingFragment extends Fragment {
    View view;
    String url = "http://api.ring.kugou.com/ring/ctglist?plat=3";
    String myurl = "http://rings.example/myrings/paihanbang/";
    /**
     * Filled only by a successful response. ListView positions index straight into it in both the
     * click handler and getView.
     */
    List<PaiHanBanModel.ResponseDTO.CategoryListDTO> mlist = new ArrayList<>();
    private myadapter myadapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.layout_paihbring, container, false);
            TextView title = view.findViewById(R.id.tool_bar_title);
            title.setText("铃声排行榜");
            view.findViewById(R.id.tool_tv_back).setOnClickListener(v -> getActivity().finish());
            ListView ll = view.findViewById(R.id.left_listview);
            ll.setAdapter(myadapter = new myadapter());
            ll.setOnItemClickListener((parent, v, i, id) -> {
                Intent intent = new Intent(getActivity(), PHBDetailRingActivity.class);
                // CTID is turned into a String by concatenating it with an empty string. MYURL
                // adds the id and .txt to myurl, so chart id 12 gives myurl followed by 12.txt.
                intent.putExtra("CTID", "" + mlist.get(i).getCtId());
                intent.putExtra("MYURL", myurl + mlist.get(i).getCtId() + ".txt");
                intent.putExtra("TITLE", mlist.get(i).getCtName());
                startActivity(intent);
            });
            // Called after the adapter is set because the success callback calls
            // myadapter.notifyDataSetChanged.
            iniData();
        }
        return view;
    }

    private void iniData() {
        AsyncHttpClientUtil.getInstance().get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    PaiHanBanModel model = GsonUtil.buildGson().fromJson(new String(responseBody), PaiHanBanModel.class);
                    // Results are appended and do not replace the list, and iniData runs only when
                    // the view is first built. A missing response or category list throws inside
                    // the try, and the list stays empty.
                    mlist.addAll(model.getResponse().getCategoryList());
                    myadapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // A failure only shows a toast; the list keeps whatever it already held.
                TToast.makeText(getActivity(), "抱歉！暂无数据~");
            }
        });
    }

    private class myadapter extends BaseAdapter {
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
                // A recycled convertView is reused, and every field below is rebound so no earlier
                // chart's text or picture remains.
                convertView = getLayoutInflater().inflate(R.layout.layout_ring_search, null);
            }
            PaiHanBanModel.ResponseDTO.CategoryListDTO item = mlist.get(i);
            ((TextView) convertView.findViewById(R.id.tv_title)).setText(item.getCtName());
            ((TextView) convertView.findViewById(R.id.tv_time)).setText(item.getIntro());
            StringBuilder top = new StringBuilder();
            // Each detail ring becomes its number n+1, a dot and its name, followed by two spaces.
            // For example, rings A and B give "1.A  2.B  ". With no details the builder stays
            // empty.
            if (item.getDetails() != null) {
                for (int n = 0; n < item.getDetails().size(); n++) {
                    top.append(n + 1).append(".").append(item.getDetails().get(n).getRingName()).append("  ");
                }
            }
            TextView tv_time1 = convertView.findViewById(R.id.tv_time1);
            // Visibility is set both ways on every bind because a recycled row may come from a
            // chart with or without details.
            tv_time1.setVisibility(top.length() > 0 ? View.VISIBLE : View.GONE);
            tv_time1.setText(top);
            ImageLoader.LoaderNet(getActivity(), item.getPicUrl(), (ImageView) convertView.findViewById(R.id.img));
            return convertView;
        }
    }
}
