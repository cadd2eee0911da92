/*
 * Shows a grid of ringtone-video categories inside a fragment and opens a detail screen for the
 * tapped category. The category list comes from a JSON string embedded in the class, which iniData
 * parses with Gson into mlist. The grid adapter and the item-click handler both read mlist
 * directly. A tapped position picks both the mlist entry and the list URL at the same index in
 * vurl, so the two must stay in the same order. The toolbar adds a back button that finishes the
 * host activity and a search button that opens one of two search activities depending on the
 * device brand.
 */
package com.app.xsxpjx.rings.fragment;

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
import com.app.xsxpjx.modle.SplashModle;
import com.app.xsxpjx.videowallper.activity.SearchVideoDetaiActivity;
import com.app.xsxpjx.videowallper.activity.SearchVideoDetaiActivityNative;
import com.app.xsxpjx.SplashActivity;
import com.app.xsxpjx.rings.activity.FenLeiVideoDetailRingActivity;
import com.app.xsxpjx.rings.modle.RingvideoFenleiModel;
import com.app.xsxpjx.toutiaoad.TTInsertAD;
import com.app.xsxpjx.utils.GsonUtil;
import com.app.xsxpjx.utils.ImageLoader;
import com.app.xsxpjx.utils.TimeControlUtils;

import java.util.ArrayList;
import java.util.List;

public class FenLeiRingVideoFragment extends Fragment implements View.OnClickListener {

    /**
     * Root view, inflated once and kept across onCreateView calls. Its being non-null is what
     * stops setup and data loading from running again.
     */
    View view;
    /**
     * Starts at 1 and is passed to iniData on the first view creation only.
     */
    int page = 1;
    // Per-category list URLs, in the same order as the categories in url
    String[] vurl = {"http://rings.example/myrings/ringvideofenlei/nanshen.txt",
            "http://rings.example/myrings/ringvideofenlei/nvshen.txt",
            "http://rings.example/myrings/ringvideofenlei/mingxing.txt",
            "http://rings.example/myrings/ringvideofenlei/rege.txt",
            "http://rings.example/myrings/ringvideofenlei/dongtaibizhi.txt",
            "http://rings.example/myrings/ringvideofenlei/xuankutexiao.txt",

            "http://rings.example/myrings/ringvideofenlei/xingshitexiao.txt",
            "http://rings.example/myrings/ringvideofenlei/qinglv.txt",
            "http://rings.example/myrings/ringvideofenlei/chongdianshipin.txt",
            "http://rings.example/myrings/ringvideofenlei/dongwu.txt",
            "http://rings.example/myrings/ringvideofenlei/fengjing.txt",
            "http://rings.example/myrings/ringvideofenlei/youxi.txt",

            "http://rings.example/myrings/ringvideofenlei/dongman.txt",
            "http://rings.example/myrings/ringvideofenlei/jieri.txt",
    };

    // Embedded category list response (JSON)
    String url = "{\"nextPage\":null,\"resCode\":\"000000\",\"resCounter\":null,\"resMsg\":\"操作成功\",\"response\":{\"category_list\":[{\"sort\":\"13\",\"update_time\":\"2021-03-18 14:11:59\",\"cimg\":\"https://ringimgbssdl.kugou.com/6aae8d8d1bfec2433541eb1c2f30b267.jpeg\",\"is_del\":\"0\",\"tag_ids\":\"18\",\"cimg_majia\":\"https://ringimgbssdl.kugou.com/4fe1dfddd6ae73601b1926c77fb647c7.png\",\"cimg_icon\":\"https://ringimgbssdl.kugou.com/a4067756eab16fc393dbd6c424defb65.png\",\"cname\":\"男神\",\"create_time\":\"2019-10-18 19:41:28\",\"is_up\":\"1\",\"id\":\"22\"},{\"sort\":\"12\",\"update_time\":\"2021-03-18 14:12:14\",\"cimg\":\"https://ringimgbssdl.kugou.com/6c8d3688b3f475367be2d09b20c8ea28.jpeg\",\"is_del\":\"0\",\"tag_ids\":\"20\",\"cimg_majia\":\"https://ringimgbssdl.kugou.com/2d0b621f613c9ce9fed6a04a2c86a890.png\",\"cimg_icon\":\"https://ringimgbssdl.kugou.com/e26062e0dec7f40a62bf17787bc8492a.png\",\"cname\":\"女神\",\"create_time\":\"2019-10-18 19:41:09\",\"is_up\":\"1\",\"id\":\"20\"},{\"sort\":\"11\",\"update_time\":\"2023-06-08 16:14:34\",\"cimg\":\"https://ringimgbssdl.kugou.com/3f68e60633d284ed1e543f0271d03367.jpeg\",\"is_del\":\"0\",\"tag_ids\":\"24,26,28,30,126,128,130\",\"cimg_majia\":\"https://ringimgbssdl.kugou.com/18fda64c062dfa4121f05c7bbcef900d.png\",\"cimg_icon\":\"https://ringimgbssdl.kugou.com/0440c265669dbd320b8813ff74a70a67.png\",\"cname\":\"明星\",\"create_time\":\"2019-10-23 15:29:48\",\"is_up\":\"1\",\"id\":\"24\"},{\"sort\":\"10\",\"update_time\":\"2023-06-08 16:18:02\",\"cimg\":\"https://ringimgbssdl.kugou.com/7d1755dba75487b82258b848d2cf8250.jpeg\",\"is_del\":\"0\",\"tag_ids\":\"84,86,88,116,136\",\"cimg_majia\":\"https://ringimgbssdl.kugou.com/b7030cd132be9b682c4ee186d15cd6e0.png\",\"cimg_icon\":\"https://ringimgbssdl.kugou.com/1417f95f8a9ba24b7b38fc923c15b9a4.png\",\"cname\":\"热歌\",\"create_time\":\"2019-10-18 19:40:44\",\"is_up\":\"1\",\"id\":\"18\"},{\"sort\":\"9\",\"update_time\":\"2021-03-18 14:22:50\",\"cimg\":\"https://ringimgbssdl.kugou.com/9e26e717a2dbc585e37d3be83442b446.jpeg\",\"is_del\":\"0\",\"tag_ids\":\"76\",\"cimg_majia\":\"https://ringimgbssdl.kugou.com/7c0ebac450f1aeff05e2abf6192cf069.png\",\"cimg_icon\":\"https://ringimgbssdl.kugou.com/eeeb57240d748055dd9d4ddb23c6271d.png\",\"cname\":\"动态壁纸\",\"create_time\":\"2019-10-18 19:40:23\",\"is_up\":\"1\",\"id\":\"16\"},{\"sort\":\"8\",\"update_time\":\"2021-03-19 18:02:40\",\"cimg\":\"https://ringimgbssdl.kugou.com/0431613da65356723bcc160ff57593c0.jpeg\",\"is_del\":\"0\",\"tag_ids\":\"32\",\"cimg_majia\":\"https://ringimgbssdl.kugou.com/7aed90ad98fcceb8d39d9b71cdf2b488.png\",\"cimg_icon\":\"https://ringimgbssdl.kugou.com/42265d3d72a2959a2fdd2387a2aaba3c.png\",\"cname\":\"酷炫特效\",\"create_time\":\"2019-10-18 19:40:00\",\"is_up\":\"1\",\"id\":\"14\"},{\"sort\":\"7\",\"update_time\":\"2021-03-18 14:14:24\",\"cimg\":\"https://ringimgbssdl.kugou.com/1b52719569a49e422f256dfe03137e8d.jpeg\",\"is_del\":\"0\",\"tag_ids\":\"80\",\"cimg_majia\":\"https://ringimgbssdl.kugou.com/851b1c0f281ab7380a6637a39b35cd64.png\",\"cimg_icon\":\"https://ringimgbssdl.kugou.com/67a1a85f444db9da8fbdc85e974eb31c.png\",\"cname\":\"姓氏特效\",\"create_time\":\"2019-10-18 19:39:34\",\"is_up\":\"1\",\"id\":\"12\"},{\"sort\":\"6\",\"update_time\":\"2021-03-18 14:14:38\",\"cimg\":\"https://ringimgbssdl.kugou.com/7911a320bb602a14278893563880f9b1.jpeg\",\"is_del\":\"0\",\"tag_ids\":\"78\",\"cimg_majia\":\"https://ringimgbssdl.kugou.com/4a58d545c092b7662f4e1c8aa361de92.png\",\"cimg_icon\":\"https://ringimgbssdl.kugou.com/4febbe35b94db0a6bffc6108d19b8e4d.png\",\"cname\":\"情侣\",\"create_time\":\"2019-10-18 19:39:12\",\"is_up\":\"1\",\"id\":\"10\"},{\"sort\":\"6\",\"update_time\":\"2021-03-19 18:03:00\",\"cimg\":\"https://ringimgbssdl.kugou.com/b690f2947ea365be9fc0f7a4df9e0075.jpeg\",\"is_del\":\"0\",\"tag_ids\":\"114\",\"cimg_majia\":\"https://ringimgbssdl.kugou.com/e39d640dcef5327d5b1ed581ac677585.png\",\"cimg_icon\":\"https://ringimgbssdl.kugou.com/a900657abe0f28d1ce34ce55ec56fe91.png\",\"cname\":\"充电视频\",\"create_time\":\"2020-10-09 11:41:35\",\"is_up\":\"1\",\"id\":\"32\"},{\"sort\":\"5\",\"update_time\":\"2021-03-18 14:15:03\",\"cimg\":\"https://ringimgbssdl.kugou.com/774d967994da5b22c97880d19b54de40.jpeg\",\"is_del\":\"0\",\"tag_ids\":\"46,48,52\",\"cimg_majia\":\"https://ringimgbssdl.kugou.com/b4899c10f4277ccf1dce24250b4624de.png\",\"cimg_icon\":\"https://ringimgbssdl.kugou.com/d2d0d8e85a7a2f2bfc6930ffac7f413d.png\",\"cname\":\"动物\",\"create_time\":\"2019-10-17 16:05:49\",\"is_up\":\"1\",\"id\":\"6\"},{\"sort\":\"4\",\"update_time\":\"2021-03-18 14:15:24\",\"cimg\":\"https://ringimgbssdl.kugou.com/49b78412a56ba031262fa7d93533adcd.jpeg\",\"is_del\":\"0\",\"tag_ids\":\"38,40,42,44\",\"cimg_majia\":\"https://ringimgbssdl.kugou.com/36c323e67c4cbddfadcd17ffce603f9b.png\",\"cimg_icon\":\"https://ringimgbssdl.kugou.com/f7f24f62d400cea03e13cef82c6401fd.png\",\"cname\":\"风景\",\"create_time\":\"2019-10-18 19:38:47\",\"is_up\":\"1\",\"id\":\"8\"},{\"sort\":\"3\",\"update_time\":\"2021-03-18 14:15:41\",\"cimg\":\"https://ringimgbssdl.kugou.com/6c0d4d94730e5945d552b89a15117c51.jpeg\",\"is_del\":\"0\",\"tag_ids\":\"70,72,74,92\",\"cimg_majia\":\"https://ringimgbssdl.kugou.com/851c7a1a3bda6a508c27fde31b97e337.png\",\"cimg_icon\":\"https://ringimgbssdl.kugou.com/a89dcdd5852db6414af904f8bc141647.png\",\"cname\":\"游戏\",\"create_time\":\"2019-10-17 15:55:49\",\"is_up\":\"1\",\"id\":\"2\"},{\"sort\":\"2\",\"update_time\":\"2023-11-15 16:20:44\",\"cimg\":\"https://ringimgbssdl.kugou.com/e6a36efb3bbde5c16a46aad09c6cb608.jpeg\",\"is_del\":\"0\",\"tag_ids\":\"60,62,64,66,68,132,134,150,152,154,156,158\",\"cimg_majia\":\"https://ringimgbssdl.kugou.com/e8d1a0b16dc8e9796a824d5695900ace.png\",\"cimg_icon\":\"https://ringimgbssdl.kugou.com/7e726b4b617fbfd94acc03e4ed614a7b.png\",\"cname\":\"动漫\",\"create_time\":\"2019-10-17 16:05:18\",\"is_up\":\"1\",\"id\":\"4\"},{\"sort\":\"1\",\"update_time\":\"2021-03-18 14:16:28\",\"cimg\":\"https://ringimgbssdl.kugou.com/589e012c9e88ba05f03626d47aed233f.jpeg\",\"is_del\":\"0\",\"tag_ids\":\"96,98,100,102,104,106,108\",\"cimg_majia\":\"https://ringimgbssdl.kugou.com/f143eb401d76276df9b75a8fde20bcad.png\",\"cimg_icon\":\"https://ringimgbssdl.kugou.com/d14803af3efb43d186a45398741af4ab.png\",\"cname\":\"节日\",\"create_time\":\"2020-01-17 22:01:07\",\"is_up\":\"1\",\"id\":\"30\"}]}}";
    /**
     * Shared backing list for the grid adapter and the click handler. It is only appended to, by
     * iniData, and an index here also indexes vurl.
     */
    List<RingvideoFenleiModel.ResponseDTO.CategoryListDTO> mlist = new ArrayList<>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Reusing the cached view means a second onCreateView, for example after the view is
        // destroyed on the back stack, does not call iniData again. Calling it again would append
        // a second copy of every category to mlist.
        if (view == null) {
            view = inflater.inflate(R.layout.ring_videofenlei_fragment, container, false);
            // Order matters: the adapter is attached in iniUI before iniData fills mlist. No
            // notifyDataSetChanged is called, so this relies on mlist being filled before the
            // grid's first layout pass, which happens after the view is returned.
            iniTitle();
            iniUI();
            iniData(page);

            // The interstitial ad is requested only when TimeControlUtils.LunchNumAD() returns
            // true, and only on this first inflation.
            if (TimeControlUtils.LunchNumAD()) TTInsertAD.loadInsertAD(getActivity());

        }
        return view;
    }

    private void iniTitle() {
        view.findViewById(R.id.tool_bar).setVisibility(View.VISIBLE);
        TextView tv_title = view.findViewById(R.id.tool_bar_title);
        tv_title.setVisibility(View.VISIBLE);
        tv_title.setText("铃声视频分类");

        view.findViewById(R.id.tool_tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back closes the whole host activity, not just this fragment.
                getActivity().finish();
            }
        });

        TextView tv_share = view.findViewById(R.id.tv_share);
        // When SplashActivity.istime is set, the share view is made visible with empty text, so it
        // shows as an icon alone. Otherwise it keeps the visibility given in the layout.
        if (SplashActivity.istime) {
            tv_share.setText("");
            tv_share.setVisibility(View.VISIBLE);

        }
        // The start drawable is set whether or not the view was made visible above.
        tv_share.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ssa, 0, 0, 0);
        tv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The device brand is lowercased and looked for in the closenativead value of the
                // splash model. A match opens SearchVideoDetaiActivity; no match opens
                // SearchVideoDetaiActivityNative.
                Intent intent = new Intent(getActivity(), SplashModle.getSplashModle().getClosenativead().contains(SplashActivity.getDeviceBrand().toLowerCase())
                        ? SearchVideoDetaiActivity.class : SearchVideoDetaiActivityNative.class);
                startActivity(intent);
            }
        });
    }

    private void iniUI() {
        // Repeats the toolbar visibility already set in iniTitle.
        view.findViewById(R.id.tool_bar).setVisibility(View.VISIBLE);
        GridView fl_gld = view.findViewById(R.id.fl_gld);
        // Only flxtb_gldAdapter is attached to the grid, so category cells use layout_ringfl_item
        // and the cimg_icon image.
        flxtb_gldAdapter flxtb_gldAdapter = new flxtb_gldAdapter();
        fl_gld.setAdapter(flxtb_gldAdapter);

        fl_gld.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), FenLeiVideoDetailRingActivity.class);
                // The id and name are prefixed with an empty string to make Strings, so a null
                // value is sent as the text "null". Example: tapping position 0 sends
                // mlist.get(0)'s id and cname with vurl[0]. A position at or past vurl.length
                // throws ArrayIndexOutOfBoundsException.
                intent.putExtra("TAGID", "" + mlist.get(position).getId());
                intent.putExtra("MYURL", vurl[position]);
                intent.putExtra("TITLE", "" + mlist.get(position).getCname());
                startActivity(intent);
            }
        });
    }

    /**
     * Binds each mlist entry to a cell showing its cname and cimg_icon. getItem and getItemId
     * return fixed values, so callers read mlist by position instead.
     */
    private class flxtb_gldAdapter extends BaseAdapter {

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
        public View getView(int i, View converView, ViewGroup viewGroup) {

            ViewXTHolder viewHolder = null;

            // The view-holder pattern: a fresh cell is inflated and its child views cached in a
            // tag once. A recycled convertView reuses the cached holder and skips the findViewById
            // lookups.
            if (converView == null) {
                // Inflating with a null parent means the root layout params of the item layout are
                // not applied. The grid supplies its own params when it adds the cell.
                converView = getLayoutInflater().inflate(R.layout.layout_ringfl_item, null);
                viewHolder = new ViewXTHolder();
                viewHolder.tv_title = converView.findViewById(R.id.tv_title);
                viewHolder.img = converView.findViewById(R.id.img);

                converView.setTag(viewHolder);
            } else {
                viewHolder = (ViewXTHolder) converView.getTag();
            }
            // Text and image are set on every call, including recycled cells, so a reused cell
            // never keeps the previous category's content.
            viewHolder.tv_title.setText(mlist.get(i).getCname());
            ImageLoader.LoaderNet(getActivity(), mlist.get(i).getCimg_icon(), viewHolder.img);


            return converView;
        }
    }

    /**
     * Same binding scheme as flxtb_gldAdapter, but with layout_ringvideofl_item, the ViewHolder
     * class and the cimg image instead of cimg_icon.
     */
    private class fl_gldAdapter extends BaseAdapter {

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
        public View getView(int i, View converView, ViewGroup viewGroup) {

            ViewHolder viewHolder = null;
            if (converView == null) {
                converView = getLayoutInflater().inflate(R.layout.layout_ringvideofl_item, null);
                viewHolder = new ViewHolder();
                viewHolder.tv_title = converView.findViewById(R.id.tv_title);
                viewHolder.img = converView.findViewById(R.id.img);

                converView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) converView.getTag();
            }
            viewHolder.tv_title.setText(mlist.get(i).getCname());
            // Uses the cimg field, where the attached adapter uses cimg_icon.
            ImageLoader.LoaderNet(getActivity(), mlist.get(i).getCimg(), viewHolder.img);

            return converView;
        }
    }


    /**
     * Parses the embedded JSON in url into RingvideoFenleiModel and appends its category_list to
     * mlist, keeping the order of the JSON array. That order must match vurl.
     */
    private void iniData(int page) {
        try {
            RingvideoFenleiModel ringvideofenleiModel = GsonUtil.buildGson().fromJson(url, RingvideoFenleiModel.class);

            List<RingvideoFenleiModel.ResponseDTO.CategoryListDTO> categoryList = ringvideofenleiModel.getResponse().getCategory_list();
            mlist.addAll(categoryList);
        } catch (Exception e) {
            // Any failure is caught and only printed, leaving mlist as it was (empty on the first
            // call) and the grid with no cells. Failures include malformed JSON, a null response
            // or a null category_list, since addAll throws on a null collection.
            e.printStackTrace();
        }

    }

    /**
     * Cached child views for a cell built by fl_gldAdapter.
     */
    class ViewHolder {
        private ImageView img;
        private TextView tv_title;
    }

    /**
     * Cached child views for a cell built by flxtb_gldAdapter. Its fields match ViewHolder, but
     * the two types are not interchangeable when casting a recycled tag.
     */
    class ViewXTHolder {
        private ImageView img;
        private TextView tv_title;

    }

    /**
     * Required by the View.OnClickListener interface the fragment implements. The toolbar and grid
     * clicks go through their own anonymous listeners instead.
     */
    @Override
    public void onClick(View v) {
    }
}
