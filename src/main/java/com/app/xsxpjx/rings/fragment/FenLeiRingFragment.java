/*
 * Builds a ringtone category screen from a JSON document held in a string field: iniData parses it
 * into six groups of sub-categories and copies each group into its own list. Each list backs one
 * grid. Each grid has its own adapter that reads the list by position, and its own click listener
 * that opens a detail activity. The click listener passes the sub-category's tag id, its name and
 * a text-file address taken from a parallel array at the same index. onCreateView runs the steps
 * in order: title bar, grids, then data. It does this only once per fragment instance.
 */
package com.app.xsxpjx.rings.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.app.xsxpjx.R;
import com.app.xsxpjx.SplashActivity;
import com.app.xsxpjx.activity.SearchAndroidSPBZActivity;
import com.app.xsxpjx.rings.activity.FenLeiDetailRingActivity;
import com.app.xsxpjx.rings.activity.PHBDetailRingActivity;
import com.app.xsxpjx.rings.modle.RingFenLeiModel;
import com.app.xsxpjx.utils.GsonUtil;
import com.app.xsxpjx.utils.ImageLoader;
import com.app.xsxpjx.views.GridView_ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment that inflates its layout once and keeps it in the view field. The six sub-category
 * lists are shared by the adapters and by the item click listeners.
 */
public class FenLeiRingFragment extends Fragment implements View.OnClickListener {
    /**
     * Root view, kept across onCreateView calls so that setup and data loading are not repeated
     * when the fragment's view is recreated.
     */
    View view;
    int page = 1;
    /**
     * Addresses for the first grid, matched by index to mlist. It has 11 entries, one for each of
     * the 11 children of the first tag group in the JSON. Index 0 is opened by a different
     * activity from the rest.
     */
    String[] flurl = {"http://rings.example/myrings/paihanbang/quanquzhuanqu.txt", "http://rings.example/myrings/ringfenlei/fenlei/xinchunzhufu.txt",
            "http://rings.example/myrings/ringfenlei/fenlei/wangluoliuxing.txt", "http://rings.example/myrings/ringfenlei/fenlei/djredie.txt",
            "http://rings.example/myrings/ringfenlei/fenlei/qingge.txt", "http://rings.example/myrings/ringfenlei/fenlei/oumeirege.txt",
            "http://rings.example/myrings/ringfenlei/fenlei/qingyinyue.txt", "http://rings.example/myrings/ringfenlei/fenlei/keaimengyin.txt",
            "http://rings.example/myrings/ringfenlei/fenlei/moxingguichu.txt", "http://rings.example/myrings/ringfenlei/fenlei/yinshizongyi.txt",
            "http://rings.example/myrings/ringfenlei/fenlei/dongmanyouxi.txt"};
    /**
     * Addresses for the second grid, matched by index to mdxlist. The 3 entries line up with the 3
     * children of the second tag group.
     */
    String[] dxurl = {"http://rings.example/myrings/ringfenlei/duanxin/1miao.txt", "http://rings.example/myrings/ringfenlei/duanxin/3miao.txt", "http://rings.example/myrings/ringfenlei/duanxin/5miao.txt"};
    /**
     * Addresses for the third grid, matched by index to mfglist. The 5 entries line up with the 5
     * children of the third tag group.
     */
    String[] fgurl = {"http://rings.example/myrings/ringfenlei/fengge/gaoxiao.txt", "http://rings.example/myrings/ringfenlei/fengge/yaogun.txt",
            "http://rings.example/myrings/ringfenlei/fengge/liuxing.txt", "http://rings.example/myrings/ringfenlei/fengge/guofeng.txt",
             "http://rings.example/myrings/ringfenlei/fengge/mingyao.txt"};
    /**
     * Addresses for the fourth grid, matched by index to mxqlist. The 6 entries line up with the 6
     * children of the fourth tag group.
     */
    String[] xqurl = {"http://rings.example/myrings/ringfenlei/xinqing/shanggan.txt", "http://rings.example/myrings/ringfenlei/xinqing/jiqing.txt",
            "http://rings.example/myrings/ringfenlei/xinqing/qingsong.txt", "http://rings.example/myrings/ringfenlei/xinqing/anjing.txt",
            "http://rings.example/myrings/ringfenlei/xinqing/tianmi.txt", "http://rings.example/myrings/ringfenlei/xinqing/gandong.txt"};
    /**
     * Addresses for the fifth grid, matched by index to mlddxlist. The 4 entries line up with the
     * 4 children of the fifth tag group.
     */
    String[] lddxurl = {"http://rings.example/myrings/ringfenlei/laidianduixiang/qinglv.txt", "http://rings.example/myrings/ringfenlei/laidianduixiang/zhangbei.txt",
            "http://rings.example/myrings/ringfenlei/laidianduixiang/nanshen.txt", "http://rings.example/myrings/ringfenlei/laidianduixiang/nvshen.txt"};
    /**
     * Addresses for the sixth grid, matched by index to myylist. The 5 entries line up with the 5
     * children of the sixth tag group. If a group in the JSON gains a child, the matching array
     * must gain an address at the same position, or that grid item's click will index past the end
     * of the array.
     */
    String[] yyurl = {"http://rings.example/myrings/ringfenlei/yuyan/guoyu.txt", "http://rings.example/myrings/ringfenlei/yuyan/yingyu.txt",
            "http://rings.example/myrings/ringfenlei/yuyan/yueyu.txt", "http://rings.example/myrings/ringfenlei/yuyan/hanyu.txt",
            "http://rings.example/myrings/ringfenlei/yuyan/riyu.txt"};
    /**
     * JSON text that iniData parses as the category source. Under response.tag_list it holds six
     * top-level groups, each with a son array of sub-categories that carry tag_id, name and icon.
     * Only the first group's children have non-empty icon values that the first grid loads.
     */
    String url="{\"nextPage\":null,\"response\":{\"tag_list\":[{\"level\":0,\"icon\":\"\",\"son\":[{\"tag_id\":672,\"parent_id\":2001,\"icon\":\"https:\\/\\/ringimgbssdl.kugou.com\\/1417f95f8a9ba24b7b38fc923c15b9a4.png\",\"sort_id\":-1,\"type\":1,\"level\":1,\"name\":\"全曲专区\",\"mark\":0},{\"tag_id\":688,\"parent_id\":2001,\"icon\":\"https:\\/\\/ringimgbssdl.kugou.com\\/79f9e177623122d75f88254f15e602d0.png\",\"sort_id\":0,\"type\":2,\"level\":1,\"name\":\"新春祝福\",\"mark\":0},{\"tag_id\":561,\"parent_id\":2001,\"icon\":\"https:\\/\\/ringimgbssdl.kugou.com\\/aaaf38c73f1f4cd413cb6f81cc972e72.png\",\"sort_id\":10,\"type\":2,\"level\":1,\"name\":\"网络流行\",\"mark\":1},{\"tag_id\":339,\"parent_id\":2001,\"icon\":\"https:\\/\\/ringimgbssdl.kugou.com\\/8641ab34919a1165eda6b19975665951.png\",\"sort_id\":20,\"type\":2,\"level\":1,\"name\":\"DJ热碟\",\"mark\":0},{\"tag_id\":68,\"parent_id\":2001,\"icon\":\"https:\\/\\/ringimgbssdl.kugou.com\\/4febbe35b94db0a6bffc6108d19b8e4d.png\",\"sort_id\":30,\"type\":2,\"level\":1,\"name\":\"情歌 \",\"mark\":1},{\"tag_id\":2003,\"parent_id\":2001,\"icon\":\"https:\\/\\/ringimgbssdl.kugou.com\\/5e541a5dba8cf26813db63eeec7cab18.png\",\"sort_id\":40,\"type\":2,\"level\":1,\"name\":\"欧美热歌\",\"mark\":0},{\"tag_id\":695,\"parent_id\":2001,\"icon\":\"https:\\/\\/ringimgbssdl.kugou.com\\/ef0c6d5f2abca1a34fe8fe518488420b.png\",\"sort_id\":50,\"type\":2,\"level\":1,\"name\":\"轻音乐\",\"mark\":0},{\"tag_id\":585,\"parent_id\":2001,\"icon\":\"https:\\/\\/ringimgbssdl.kugou.com\\/b4e096aa0fd217781f89a5ca2ea43eff.png\",\"sort_id\":60,\"type\":2,\"level\":1,\"name\":\"可爱萌音\",\"mark\":0},{\"tag_id\":2025,\"parent_id\":2001,\"icon\":\"https:\\/\\/ringimgbssdl.kugou.com\\/412f87156493e56c2a85e0a4289f76ca.png\",\"sort_id\":70,\"type\":2,\"level\":1,\"name\":\"魔性鬼畜\",\"mark\":0},{\"tag_id\":683,\"parent_id\":2001,\"icon\":\"https:\\/\\/ringimgbssdl.kugou.com\\/018ead01a7a7ec09fa8ff8439e18c8e7.png\",\"sort_id\":80,\"type\":2,\"level\":1,\"name\":\"影视综艺\",\"mark\":0},{\"tag_id\":77,\"parent_id\":2001,\"icon\":\"https:\\/\\/ringimgbssdl.kugou.com\\/a89dcdd5852db6414af904f8bc141647.png\",\"sort_id\":90,\"type\":2,\"level\":1,\"name\":\"动漫游戏\",\"mark\":0}],\"tag_id\":2001,\"parent_id\":null,\"type\":2,\"sort_id\":1,\"name\":\"特色专区\",\"mark\":0},{\"level\":0,\"icon\":\"\",\"son\":[{\"tag_id\":2041,\"parent_id\":2040,\"icon\":\"\",\"sort_id\":1,\"type\":2,\"level\":1,\"name\":\"1-2秒\",\"mark\":0},{\"tag_id\":2042,\"parent_id\":2040,\"icon\":\"\",\"sort_id\":2,\"type\":2,\"level\":1,\"name\":\"3-4秒\",\"mark\":0},{\"tag_id\":2043,\"parent_id\":2040,\"icon\":\"\",\"sort_id\":3,\"type\":2,\"level\":1,\"name\":\"5秒以上\",\"mark\":0}],\"tag_id\":2040,\"parent_id\":null,\"type\":2,\"sort_id\":2,\"name\":\"短信\",\"mark\":0},{\"level\":0,\"icon\":\"\",\"son\":[{\"tag_id\":667,\"parent_id\":2002,\"icon\":\"NULL\",\"sort_id\":1,\"type\":2,\"level\":1,\"name\":\"搞笑 \",\"mark\":1},{\"tag_id\":621,\"parent_id\":2002,\"icon\":\"NULL\",\"sort_id\":3,\"type\":2,\"level\":1,\"name\":\"摇滚 \",\"mark\":0},{\"tag_id\":616,\"parent_id\":2002,\"icon\":\"NULL\",\"sort_id\":3,\"type\":2,\"level\":1,\"name\":\"流行 \",\"mark\":0},{\"tag_id\":593,\"parent_id\":2002,\"icon\":\"NULL\",\"sort_id\":4,\"type\":2,\"level\":1,\"name\":\"国风 \",\"mark\":0},{\"tag_id\":2026,\"parent_id\":2002,\"icon\":\"\",\"sort_id\":5,\"type\":2,\"level\":1,\"name\":\"民谣\",\"mark\":0}],\"tag_id\":2002,\"parent_id\":null,\"type\":2,\"sort_id\":3,\"name\":\"风格\",\"mark\":0},{\"level\":0,\"icon\":\"\",\"son\":[{\"tag_id\":547,\"parent_id\":4,\"icon\":\"NULL\",\"sort_id\":0,\"type\":2,\"level\":1,\"name\":\"伤感 \",\"mark\":1},{\"tag_id\":546,\"parent_id\":4,\"icon\":\"NULL\",\"sort_id\":1,\"type\":2,\"level\":1,\"name\":\"激情 \",\"mark\":0},{\"tag_id\":550,\"parent_id\":4,\"icon\":\"NULL\",\"sort_id\":2,\"type\":2,\"level\":1,\"name\":\"轻松 \",\"mark\":0},{\"tag_id\":549,\"parent_id\":4,\"icon\":\"NULL\",\"sort_id\":3,\"type\":2,\"level\":1,\"name\":\"安静 \",\"mark\":0},{\"tag_id\":552,\"parent_id\":4,\"icon\":\"NULL\",\"sort_id\":5,\"type\":2,\"level\":1,\"name\":\"甜蜜 \",\"mark\":0},{\"tag_id\":48,\"parent_id\":4,\"icon\":\"NULL\",\"sort_id\":7,\"type\":2,\"level\":1,\"name\":\"感动\",\"mark\":0}],\"tag_id\":4,\"parent_id\":null,\"type\":2,\"sort_id\":4,\"name\":\"心情\",\"mark\":0},{\"level\":0,\"icon\":\"\",\"son\":[{\"tag_id\":2028,\"parent_id\":2027,\"icon\":\"\",\"sort_id\":1,\"type\":2,\"level\":1,\"name\":\"情侣\",\"mark\":0},{\"tag_id\":2029,\"parent_id\":2027,\"icon\":\"\",\"sort_id\":2,\"type\":2,\"level\":1,\"name\":\"长辈\",\"mark\":0},{\"tag_id\":2031,\"parent_id\":2027,\"icon\":\"\",\"sort_id\":4,\"type\":2,\"level\":1,\"name\":\"男神\",\"mark\":0},{\"tag_id\":2032,\"parent_id\":2027,\"icon\":\"\",\"sort_id\":5,\"type\":2,\"level\":1,\"name\":\"女神\",\"mark\":0}],\"tag_id\":2027,\"parent_id\":null,\"type\":2,\"sort_id\":6,\"name\":\"来电对象\",\"mark\":0},{\"level\":0,\"icon\":\"\",\"son\":[{\"tag_id\":84,\"parent_id\":7,\"icon\":\"NULL\",\"sort_id\":1,\"type\":2,\"level\":1,\"name\":\"国语 \",\"mark\":0},{\"tag_id\":20,\"parent_id\":7,\"icon\":\"NULL\",\"sort_id\":2,\"type\":2,\"level\":1,\"name\":\"英语 \",\"mark\":0},{\"tag_id\":19,\"parent_id\":7,\"icon\":\"NULL\",\"sort_id\":2,\"type\":2,\"level\":1,\"name\":\"粤语 \",\"mark\":0},{\"tag_id\":23,\"parent_id\":7,\"icon\":\"NULL\",\"sort_id\":3,\"type\":2,\"level\":1,\"name\":\"韩语 \",\"mark\":0},{\"tag_id\":21,\"parent_id\":7,\"icon\":\"NULL\",\"sort_id\":4,\"type\":2,\"level\":1,\"name\":\"日语 \",\"mark\":0}],\"tag_id\":7,\"parent_id\":null,\"type\":2,\"sort_id\":7,\"name\":\"语言\",\"mark\":0}]},\"resCode\":\"000000\",\"resCounter\":null,\"resMsg\":\"操作成功\"}";
    /**
     * One list per top-level group, filled in tag_list order: mlist from group 0, mdxlist from 1,
     * mfglist from 2, mxqlist from 3, mlddxlist from 4 and myylist from 5. The adapters read them
     * at display time, so they are created empty here and filled later.
     */
    List<RingFenLeiModel.ResponseDTO.TagListDTO.SonDTO> mlist=new ArrayList<>(),mdxlist=new ArrayList<>(),
            mfglist=new ArrayList<>(),mxqlist=new ArrayList<>(),mlddxlist=new ArrayList<>(),
            myylist=new ArrayList<>();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The null check makes the inflate-and-fill sequence run once per fragment instance.
        // iniData appends with addAll, so running it a second time would show every category
        // twice.
        if(view==null) {
            view = inflater.inflate(R.layout.ring_fenlei_fragment, container, false);
            // The order matters only in that the layout must be inflated before the title and grid
            // setup look up child views. iniData runs right after the adapters are attached, while
            // still inside this call and before the view is displayed, so the grids measure with
            // the lists already filled.
            iniTitle();
            iniUI();
            iniData(page);
        }
        return view;
    }

    /**
     * Sets up the shared toolbar. Its back control finishes the hosting activity instead of
     * popping the fragment. A side button opens the search screen.
     */
    private void iniTitle(){
        view.findViewById(R.id.tool_bar).setVisibility(View.VISIBLE);
        TextView title_tv= (TextView) view.findViewById(R.id.tool_bar_title);
        title_tv.setVisibility(View.VISIBLE);
        title_tv.setText("铃声分类");
        view.findViewById(R.id.tool_tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
        TextView tv_share=view.findViewById(R.id.tv_share);
        // Puts the search icon at the start of the share text view. The view is then reused as an
        // icon-only button, with its text cleared below.
        tv_share.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ssa,0,0,0);
        // The button is made visible only when the static flag on SplashActivity is set. Otherwise
        // it keeps whatever visibility the layout gives it, while the click listener is attached
        // either way.
        if(SplashActivity.istime) {
            tv_share.setVisibility(View.VISIBLE);
            tv_share.setText("");
        }
        tv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), SearchAndroidSPBZActivity.class));
            }
        });
    }
    /**
     * Finds the six grids, gives each one its adapter and wires each grid's item clicks to a
     * detail activity. The position clicked indexes both the grid's list and its address array.
     */
    private void iniUI() {
        view.findViewById(R.id.tool_bar).setVisibility(View.VISIBLE);
        GridView_ScrollView fl_gld =view.findViewById(R.id.fl_gld), dx_gld =view.findViewById(R.id.dx_gld), fg_gld =view.findViewById(R.id.fg_gld),
                xq_gld =view.findViewById(R.id.xq_gld), lddx_gld =view.findViewById(R.id.lddx_gld), yy_gld =view.findViewById(R.id.yy_gld);
        fl_gld.setAdapter(new fl_gldAdapter());
        dx_gld.setAdapter(new dx_gldAdapter());
        fg_gld.setAdapter(new fg_gldAdapter());
        xq_gld.setAdapter(new xq_gldAdapter());
        lddx_gld.setAdapter(new lddx_gldAdapter());
        yy_gld.setAdapter(new yy_gldAdapter());
        fl_gld.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position 0 of the first grid is handled apart from the others. It goes to
                // PHBDetailRingActivity and sends the tag id under the key CTID. Every other
                // position, for example position 3 with tag 339 and the fourth address, goes to
                // FenLeiDetailRingActivity under the key TAGID.
                if(i==0) {
                    Intent intent = new Intent(getActivity(), PHBDetailRingActivity.class);
                    // Prefixing with an empty string turns the numeric tag id and the name into
                    // String extras, which is how the receiving activities get them.
                    intent.putExtra("CTID", "" + mlist.get(i).getTag_id());
                    intent.putExtra("MYURL", flurl[i]);
                    intent.putExtra("TITLE", "" + mlist.get(i).getName());
                    startActivity(intent);
                }else{
                    Intent intent=new Intent(getActivity(), FenLeiDetailRingActivity.class);
                    intent.putExtra("TAGID",""+mlist.get(i).getTag_id());
                    intent.putExtra("MYURL",flurl[i]);
                    intent.putExtra("TITLE",""+mlist.get(i).getName());
                    startActivity(intent);
                }
            }
        });
        // Same pattern as the other text-only grids: the position selects the sub-category from
        // mdxlist and the address from dxurl at the same index.
        dx_gld.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent=new Intent(getActivity(), FenLeiDetailRingActivity.class);
                intent.putExtra("TAGID",""+mdxlist.get(i).getTag_id());
                intent.putExtra("MYURL",dxurl[i]);
                intent.putExtra("TITLE",""+mdxlist.get(i).getName());
                startActivity(intent);
            }
        });
        // The extras are the same as in the other grids; only the order in which they are put
        // differs, which has no effect on the Intent.
        fg_gld.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent=new Intent(getActivity(), FenLeiDetailRingActivity.class);
                intent.putExtra("TAGID",""+mfglist.get(i).getTag_id());
                intent.putExtra("TITLE",""+mfglist.get(i).getName());
                intent.putExtra("MYURL",fgurl[i]);
                startActivity(intent);
            }
        });
        xq_gld.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent=new Intent(getActivity(), FenLeiDetailRingActivity.class);
                intent.putExtra("TAGID",""+mxqlist.get(i).getTag_id());
                intent.putExtra("TITLE",""+mxqlist.get(i).getName());
                intent.putExtra("MYURL",xqurl[i]);
                startActivity(intent);
            }
        });
        lddx_gld.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent=new Intent(getActivity(), FenLeiDetailRingActivity.class);
                intent.putExtra("TAGID",""+mlddxlist.get(i).getTag_id());
                intent.putExtra("TITLE",""+mlddxlist.get(i).getName());
                intent.putExtra("MYURL",lddxurl[i]);
                startActivity(intent);
            }
        });
        yy_gld.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent=new Intent(getActivity(), FenLeiDetailRingActivity.class);
                intent.putExtra("TAGID",""+myylist.get(i).getTag_id());
                intent.putExtra("TITLE",""+myylist.get(i).getName());
                intent.putExtra("MYURL",yyurl[i]);
                startActivity(intent);
            }
        });
    }

    /**
     * Parses the JSON field synchronously on the calling thread; the page argument it receives is
     * not read. tag_list must hold at least six groups. All six son lists are fetched before any
     * is appended, so a short list, a missing response or a parse error throws before any list
     * changes. The exception is then caught and printed, which leaves every grid empty without
     * crashing the screen.
     */
    private void iniData(int ipage) {
        try {
            // GsonUtil.buildGson supplies the Gson instance. The JSON keys such as tag_list, son,
            // tag_id and name must match the RingFenLeiModel fields for the values to be filled.
            RingFenLeiModel model = GsonUtil.buildGson().fromJson(url, RingFenLeiModel.class);
            List<RingFenLeiModel.ResponseDTO.TagListDTO> tagList = model.getResponse().getTag_list();
            List<RingFenLeiModel.ResponseDTO.TagListDTO.SonDTO> son0 = tagList.get(0).getSon(),
                    son1 = tagList.get(1).getSon(), son2 = tagList.get(2).getSon(),
                    son3 = tagList.get(3).getSon(), son4 = tagList.get(4).getSon(),
                    son5 = tagList.get(5).getSon();
            // addAll copies the parsed children into the long-lived lists rather than replacing
            // them, so the adapters created in iniUI keep pointing at the same list objects and
            // see the data without being rebuilt.
            mlist.addAll(son0);
            mdxlist.addAll(son1);
            mfglist.addAll(son2);
            mxqlist.addAll(son3);
            mlddxlist.addAll(son4);
            myylist.addAll(son5);
        }catch (Exception e){
            e.printStackTrace();
        }
        }


    @Override
    public void onClick(View view) {
        switch (view.getId()){

        }
    }

    /**
     * Adapter for the first grid. It is the only one that shows an icon next to the name, using a
     * separate item layout. getItem and getItemId return no real data because the click listeners
     * read mlist by position directly.
     */
    private class fl_gldAdapter extends BaseAdapter{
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
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            // View-holder recycling: a new row is inflated only when the grid supplies no reusable
            // view. The holder stored in the tag saves the child lookups when a recycled row comes
            // back.
            if (view == null) {
                // Inflating with a null parent means the item layout's root layout parameters are
                // not applied against the grid; the grid assigns its own.
                view=getLayoutInflater().inflate(R.layout.layout_ringfl_item,null);
                holder=new ViewHolder();
                holder.tv_title=view.findViewById(R.id.tv_title);
                holder.img=view.findViewById(R.id.img);
                view.setTag(holder);
            }else {
                holder= (ViewHolder) view.getTag();
            }
            holder.tv_title.setText(mlist.get(i).getName());
            // ImageLoader.LoaderNet is handed the icon string taken from the model, together with
            // the target view, every time a row is bound. A recycled row therefore gets the
            // current item's image requested again.
            ImageLoader.LoaderNet(getActivity(),mlist.get(i).getIcon(),holder.img);
            return view;
        }
        class ViewHolder{
            private TextView tv_title;
            private ImageView img;
        }
    }
    /**
     * Text-only adapter for the second grid, backed by mdxlist. It uses the second item layout,
     * which has no image view, so its holder keeps only the title.
     */
    private class dx_gldAdapter extends BaseAdapter{
        @Override
        public int getCount() {
            return mdxlist.size();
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
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewDXHolder holder;
            if (view == null) {
                view=getLayoutInflater().inflate(R.layout.layout_ringfl_item2,null);
                holder=new ViewDXHolder();
                holder.tv_title=view.findViewById(R.id.tv_title);
                view.setTag(holder);
            }else {
                holder= (ViewDXHolder) view.getTag();
            }
            holder.tv_title.setText(mdxlist.get(i).getName());
            return view;
        }
        class ViewDXHolder{
            private TextView tv_title;
        }
    }
    /**
     * Text-only adapter for the third grid, backed by mfglist. It matches the second grid's
     * adapter except for the list it reads.
     */
    private class fg_gldAdapter extends BaseAdapter{
        @Override
        public int getCount() {
            return mfglist.size();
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
        public View getView(int i, View view, ViewGroup viewGroup) {
            // The holder is fetched from the recycled view's tag. This cast relies on every view
            // in this grid having been inflated and tagged by this same method.
            ViewfgHolder holder;
            if (view == null) {
                view=getLayoutInflater().inflate(R.layout.layout_ringfl_item2,null);
                holder=new ViewfgHolder();
                holder.tv_title=view.findViewById(R.id.tv_title);
                view.setTag(holder);
            }else {
                holder= (ViewfgHolder) view.getTag();
            }
            holder.tv_title.setText(mfglist.get(i).getName());
            return view;
        }
        class ViewfgHolder{
            private TextView tv_title;
        }
    }
    /**
     * Text-only adapter for the fourth grid, backed by mxqlist. Its count is read each time the
     * grid lays out, so it reflects whatever iniData appended.
     */
    private class xq_gldAdapter extends BaseAdapter{
        @Override
        public int getCount() {
            return mxqlist.size();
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
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewxqHolder holder;
            if (view == null) {
                view=getLayoutInflater().inflate(R.layout.layout_ringfl_item2,null);
                holder=new ViewxqHolder();
                holder.tv_title=view.findViewById(R.id.tv_title);
                view.setTag(holder);
            }else {
                holder= (ViewxqHolder) view.getTag();
            }
            holder.tv_title.setText(mxqlist.get(i).getName());
            return view;
        }
        class ViewxqHolder{
            private TextView tv_title;
        }
    }
    /**
     * Text-only adapter for the fifth grid, backed by mlddxlist. It follows the same
     * inflate-or-reuse rule as the other adapters.
     */
    private class lddx_gldAdapter extends BaseAdapter{
        @Override
        public int getCount() {
            return mlddxlist.size();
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
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewlddxHolder holder;
            if (view == null) {
                view=getLayoutInflater().inflate(R.layout.layout_ringfl_item2,null);
                holder=new ViewlddxHolder();
                holder.tv_title=view.findViewById(R.id.tv_title);
                view.setTag(holder);
            }else {
                holder= (ViewlddxHolder) view.getTag();
            }
            holder.tv_title.setText(mlddxlist.get(i).getName());
            return view;
        }
        class ViewlddxHolder{
            private TextView tv_title;
        }
    }
    /**
     * Text-only adapter for the sixth grid, backed by myylist. Names are shown exactly as parsed,
     * so any trailing spaces present in the JSON stay in the displayed text.
     */
    private class yy_gldAdapter extends BaseAdapter{
        @Override
        public int getCount() {
            return myylist.size();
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
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewyyHolder holder;
            if (view == null) {
                view=getLayoutInflater().inflate(R.layout.layout_ringfl_item2,null);
                holder=new ViewyyHolder();
                holder.tv_title=view.findViewById(R.id.tv_title);
                view.setTag(holder);
            }else {
                holder= (ViewyyHolder) view.getTag();
            }
            // Binding uses the position straight as an index into myylist. This stays valid
            // because getCount reports that same list's size.
            holder.tv_title.setText(myylist.get(i).getName());
            return view;
        }
        class ViewyyHolder{
            private TextView tv_title;
        }
    }
}
