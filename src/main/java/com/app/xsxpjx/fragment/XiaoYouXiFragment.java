/*
 * Shows a grid of games and tools and opens the one the user picks. The url and title arrays are
 * parallel by index: the adapter draws title[i] for cell i, and the item click handler decides
 * what to launch from url[i] and title[i]. Entries containing "http" open in MyUtilWebActivity, a
 * set of marker strings start dedicated activities, and every remaining entry is treated as a
 * folder name under url1 whose index.html is loaded. The view and grid are built once, while each
 * onCreateView call may also show an interstitial ad when TimeControlUtils.LunchNumAD() allows it.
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.app.mylibrary.caige.music.CaigeActivity;
import com.app.xsxpjx.R;
import com.app.xsxpjx.activity.MakeMainActivity;
import com.app.xsxpjx.activity.MyUtilWebActivity;
import com.app.xsxpjx.activity.SougoudoutuwebActivity;
import com.app.xsxpjx.activity.SuijiEnglishActivity;
import com.app.xsxpjx.activity.SuijiTextActivity;
import com.app.xsxpjx.activity.XinQingYuLuActivity;
import com.app.xsxpjx.activity.YitusoutuwebActivity;
import com.app.xsxpjx.apk.ApkActivity;
import com.app.xsxpjx.chat.MsgActivity;
import com.app.xsxpjx.rings.activity.MainRingActivity;
import com.app.xsxpjx.toutiaoad.TTInsertAD;
import com.app.xsxpjx.utils.TimeControlUtils;

public class XiaoYouXiFragment extends Fragment implements View.OnClickListener {

    /**
     * This is the cached root view. When it is non-null, onCreateView skips inflation and
     * initTitleUI, so the grid is wired only once.
     */
    View view;
    /**
     * Each entry is a web address, a marker string matched in the click handler, or an asset
     * folder name. This array and title both hold 81 entries, and index i here must describe the
     * same item as title[i]. The adapter's count comes from this array, so adding to one array
     * without the other shifts or breaks the pairing. Entries 0 and 9 to 14 repeat the title text
     * at the same index; entries 27 to 29 are tested through url rather than title.
     */
    String[] url = {"\u624b\u673a\u94c3\u58f0\u5927\u5168", "http://zgxq.sygjx.com/", "http://web.sygjx.com/tool/jrrb/?bb=98",
            "http://elsfk.sygjx.com/?bb=98", "http://wzq.sygjx.com/?bb=98", "https://u.ali213.net/games/runrabbit/index.html?game_code=585",
            "https://u.ali213.net/games/happyxiaoxiaoxiao/index.html?game_code=190", "https://u.ali213.net/games/multisquare/index.html?game_code=833",
            "https://fanyi.sogou.com/text?keyword=%E8%AE%A9%E6%97%B6%E5%85%89%E6%9C%89%E5%8A%9B%E9%87%8F&transfrom=auto&transto=en&model=general",
            "\u8d3a\u5361\u5236\u4f5c", "\u731c\u6b4c\u540d\u6e38\u620f", "\u4ee5\u56fe\u641c\u56fe", "\u5fc3\u60c5\u8bed\u5f55", "\u6597\u56fe\u8868\u60c5", "\u804a\u5929\u673a\u5668\u4eba", "http://bbwyzz.sygjx.com/?bb=105",
            "http://zjyy.sygjx.com/?bb=105", "http://jyykc.sygjx.com/?bb=105", "http://web.sygjx.com/tool/gbkjq/#/",
            "https://u.ali213.net/games/erzhan/index.html?game_code=877", "https://www.zybang.com/static/question/m-calculator/m-calculator.html",
            "https://toolwa.com/magic-keyboard/", "http://bzy.sygjx.com/", "http://nmq.sygjx.com/", "https://www.8zt.cc/", "https://tool.music-player.example/music/#/",
            "http://iring.diyring.cc/friendv2/YOUR_FRIEND_ID#/", "\u968f\u673a\u4e00\u53e5", "\u6bcf\u65e5\u52b1\u5fd7\u82f1\u8bed", "APK\u63d0\u53d6\u5668",
            "https://hanyu.baidu.com/sentence/search?wd=%E6%96%B0%E5%B9%B4%E7%A5%9D%E7%A6%8F%E8%AF%AD&ret_type=blessing-multi",
            "0hh1", "2048", "baohuduixin", "daoshuri", "dianjita","dianzimuyu", "doumao", "duobixiaoqiu", "ershisijieqi", "feijiduobizhangai",
            "fuhaodaquan", "gaitalou", "guichuzifushengcheng", "guoqiao", "hanshuhuitu", "heibaiqi", "heidongmoniqi",
            "jianfengchazhen", "jiaotongbiaozhi", "jiazigu", "jiehunjinianri", "jinniandeshijianjindu", "jintianchishenme",
            "jinzhizhuanhuan", "konglongkuaipao", "lishichaodai", "liutimoniqi", "logoshengcheng", "mofang", "qichebiaozhidaquan",
            "qiejimu", "qinqichenghujisuan", "secaiminganduceshi", "shijiegeguoshoudu", "shilijiance", "shitoujiandaobu",
            "shizhongdaquan", "shuzihuarongdao","suijimimashengchengqi", "tanchishe","wenbenchayibijiao", "xiangsuniao",
            "xuanzhuanliubianxing", "yanhuamoniqi", "yigedoubunengsi","yuansuzhouqibiao", "zhipaijiyiyouxi", "zhitouzi",
            "zishutongji", "zuiqiangyanli",

    };
    String[] title = {"\u624b\u673a\u94c3\u58f0\u5927\u5168", "\u4e2d\u56fd\u8c61\u68cb", "\u4eca\u65e5\u70ed\u699c", "\u4fc4\u7f57\u65af\u65b9\u5757", "\u4e94\u5b50\u68cb", "\u5954\u8dd1\u5427\u5154\u5b50", "\u5f00\u5fc3\u6d88\u6d88\u4e50", "\u591a\u91cd\u65b9\u5757\u6765\u6d88",
            "\u641c\u72d7\u7ffb\u8bd1", "\u8d3a\u5361\u5236\u4f5c", "\u731c\u6b4c\u540d\u6e38\u620f", "\u4ee5\u56fe\u641c\u56fe", "\u5fc3\u60c5\u8bed\u5f55", "\u6597\u56fe\u8868\u60c5", "\u804a\u5929\u673a\u5668\u4eba", "\u8868\u767d\u7f51\u9875\u5236\u4f5c",
            "\u6307\u5c16\u97f3\u4e50", "\u89e3\u538b\u9065\u63a7\u8f66", "\u5de5\u5175\u625b\u519b\u65d7", "\u98de\u673a\u5927\u6218", "\u667a\u80fd\u8ba1\u7b97\u5668", "\u9b54\u6cd5\u952e\u76d8", "\u767d\u566a\u97f3","\u533f\u540d\u5899",
            "\u6bd2\u9e21\u6c64","\u542c\u6b4c","\u94c3\u58f0\u4e0b\u8f7d","\u968f\u673a\u4e00\u53e5","\u6bcf\u65e5\u52b1\u5fd7\u82f1\u8bed","APK\u63d0\u53d6\u5668","\u8282\u65e5\u795d\u798f\u8bed","0HH1",
            "2048","\u4fdd\u62a4\u6838\u5fc3", "\u5012\u6570\u65e5","\u7535\u5409\u4ed6","\u7535\u5b50\u6728\u9c7c", "\u9017\u732b","\u8eb2\u907f\u5c0f\u7403","\u4e8c\u5341\u56db\u8282\u6c14","\u98de\u673a\u8eb2\u907f\u969c\u788d",
            "\u7b26\u53f7\u5927\u5168", "\u76d6\u5854\u697c","\u9b3c\u755c\u5b57\u7b26\u751f\u6210\u5668","\u8fc7\u6865","\u51fd\u6570\u56fe\u50cf\u7ed8\u5236\u5de5\u5177","\u9ed1\u767d\u68cb","\u9ed1\u6d1e\u6a21\u62df\u5668","\u89c1\u7f1d\u63d2\u9488","\u4ea4\u901a\u6807\u5fd7",
            "\u67b6\u5b50\u9f13", "\u7ed3\u5a5a\u7eaa\u5ff5\u65e5", "\u4eca\u5e74\u7684\u65f6\u95f4\u8fdb\u5ea6","\u4eca\u5929\u5403\u5565","\u8fdb\u5236\u8f6c\u6362", "\u6050\u9f99\u5feb\u8dd1", "\u5386\u53f2\u671d\u4ee3","\u6d41\u4f53\u6a21\u62df\u5668", "Logo\u751f\u6210"
            ,"\u9b54\u65b9","\u6c7d\u8f66\u6807\u5fd7\u5927\u5168","\u5207\u79ef\u6728","\u4eb2\u621a\u79f0\u547c\u8ba1\u7b97","\u8272\u5f69\u654f\u611f\u5ea6\u6d4b\u8bd5","\u4e16\u754c\u5404\u56fd\u9996\u90fd","\u89c6\u529b\u68c0\u6d4b","\u77f3\u5934\u526a\u5200\u5e03",
            "\u65f6\u949f\u5927\u5168","\u6570\u5b57\u534e\u5bb9\u9053","\u968f\u673a\u5bc6\u7801\u751f\u6210\u5668","\u8d2a\u5403\u86c7","\u6587\u672c\u5dee\u5f02\u5bf9\u6bd4","\u50cf\u7d20\u9e1f","\u65cb\u8f6c\u516d\u8fb9\u5f62", "\u70df\u82b1\u6a21\u62df\u5668",
            "\u4e00\u4e2a\u90fd\u4e0d\u80fd\u6b7b","\u5143\u7d20\u5468\u671f\u8868","\u7eb8\u724c\u8bb0\u5fc6\u6e38\u620f","\u63b7\u9ab0\u5b50","\u5b57\u6570\u7edf\u8ba1","\u6700\u5f3a\u773c\u529b"
    };
    /**
     * This is the base for bundled asset pages. The click handler appends a folder name taken from
     * url and then "/index.html".
     */
    String url1 = "file:///android_asset/fonts/a/";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {


        if (view == null) {
            view = inflater.inflate(R.layout.youxi_activity, container, false);
            initTitleUI();

        }

        // This runs on every onCreateView call, including those that reuse the cached view, so
        // coming back to this fragment can show an interstitial again whenever LunchNumAD()
        // returns true.
        if (TimeControlUtils.LunchNumAD()) {
            TTInsertAD.loadInsertAD(getActivity());
        }



        return view;
    }

    /**
     * Math.random() gives a value in [0, 1), so rand is 0 to 9 and the result is 1 to 10. For
     * example, 0.57 becomes index 5 and returns 6.
     */
    public int randNum() {
        int[] nums = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10};
        int rand = (int) (Math.random() * 10);
        return nums[rand];
    }

    /**
     * Hides the back control, sets the toolbar text, makes the ring icon open MainRingActivity,
     * and attaches the adapter and click handler to the grid. It needs view to be inflated first.
     */
    private void initTitleUI() {
        TextView titleTextView = view.findViewById(R.id.tool_bar_title);

        view.findViewById(R.id.tool_tv_back).setVisibility(View.INVISIBLE);
        titleTextView.setText("\u5c0f\u6e38\u620f/\u5de5\u5177");
        view.findViewById(R.id.ring_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), MainRingActivity.class);
                startActivity(intent);
            }
        });

        GridView gv = (GridView) view.findViewById(R.id.gride);
        gv.setAdapter(new MyAdapter());

        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // When isSetWifiProxy returns true, a toast is shown and no cell opens anything.
                if(TimeControlUtils.isSetWifiProxy(getActivity())) {
                    Toast.makeText(getActivity(), "\u5f53\u524d\u7f51\u7edc\u5f02\u5e38\uff01\uff01",Toast.LENGTH_SHORT).show();
                    return;
                }

                // The order of the branches matters. The "http" test runs first and also accepts
                // "https", so any entry holding a web address goes to MyUtilWebActivity before any
                // marker is checked. For example, index 1 passes its address under "web". Index 0
                // is not a web address, so it falls through to the title check that opens
                // MainRingActivity.
                if (url[i].contains("http")) {
                    Intent intent = new Intent(getActivity(), MyUtilWebActivity.class);
                    intent.putExtra("web", url[i]);
                    startActivity(intent);
                } else if (url[i].contains("\u731c\u6b4c\u540d\u6e38\u620f")) {
                    // Only this game gets a second chance at an interstitial just before it opens.
                    if (TimeControlUtils.LunchNumAD()) {
                        TTInsertAD.loadInsertAD(getActivity());
                    }
                    Intent intent = new Intent(getActivity(), CaigeActivity.class);
                    startActivity(intent);
                } else if (title[i].contains("\u624b\u673a\u94c3\u58f0\u5927\u5168")) {
                    Intent intent = new Intent(getActivity(), MainRingActivity.class);
                    startActivity(intent);
                } else if (title[i].contains("\u8d3a\u5361\u5236\u4f5c")) {
                    Intent intent = new Intent(getActivity(), MakeMainActivity.class);
                    startActivity(intent);
                } else if (title[i].contains("\u4ee5\u56fe\u641c\u56fe")) {
                    Intent intent = new Intent(getActivity(), YitusoutuwebActivity.class);
                    startActivity(intent);
                } else if (title[i].contains("\u5fc3\u60c5\u8bed\u5f55")) {
                    Intent intent = new Intent(getActivity(), XinQingYuLuActivity.class);
                    startActivity(intent);
                } else if (title[i].contains("\u6597\u56fe\u8868\u60c5")) {
                    Intent intent = new Intent(getActivity(), SougoudoutuwebActivity.class);
                    startActivity(intent);
                } else if (title[i].contains("\u804a\u5929\u673a\u5668\u4eba")) {
                    Intent intent = new Intent(getActivity(), MsgActivity.class);
                    startActivity(intent);
                }
                else if (url[i].contains("\u968f\u673a\u4e00\u53e5")) {
                    Intent intent = new Intent(getActivity(), SuijiTextActivity.class);
                    startActivity(intent);
                } else if (url[i].contains("\u6bcf\u65e5\u52b1\u5fd7\u82f1\u8bed")) {
                    Intent intent = new Intent(getActivity(), SuijiEnglishActivity.class);
                    startActivity(intent);
                } else if (url[i].contains("APK\u63d0\u53d6\u5668")) {
                    Intent intent = new Intent(getActivity(), ApkActivity.class);
                    startActivity(intent);
                }

                else {
                    // remaining entries are local HTML pages bundled in the assets folder
                    Intent intent = new Intent(getActivity(), MyUtilWebActivity.class);
                    // Any entry that matched nothing above is used as a folder name. For example,
                    // the entry "2048" at index 32 loads index.html inside the 2048 folder under
                    // url1.
                    intent.putExtra("web", url1 + url[i] + "/index.html");
                    startActivity(intent);

                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();

        if(viewId == R.id.iv_back) {

        }else if(viewId == R.id.tv_share) {

        }


    }


    /**
     * The adapter shows url.length cells, each labelled with title[i], so title needs at least as
     * many entries as url. getItem and getItemId return placeholders; the click handler works from
     * the position instead.
     */
    class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return url.length;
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
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            // A new cell is inflated, with no parent, only when the GridView has no recycled view
            // to offer. The holder stored in the tag saves a findViewById call on each later bind.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = getLayoutInflater().inflate(R.layout.layout_youxi, null);
                viewHolder.tv_item = (TextView) convertView.findViewById(R.id.text);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // The text is set on every call because a recycled cell still shows the label of its
            // previous position.
            viewHolder.tv_item.setText(title[i]);
            return convertView;
        }

        class ViewHolder {
            TextView tv_item;
        }
    }
}
