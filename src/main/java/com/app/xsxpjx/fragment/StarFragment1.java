/*
 * Builds a home screen that shows three list sections of short video entries, plus a title bar
 * with a share action. onCreateView inflates the layout once and runs setup in a fixed order:
 * iniUI creates the three adapters, then iniTitleUI, then random (fills the horizontal row from
 * the built-in JSON), then iniData. iniData downloads a JSON list for the first grid and fills the
 * second grid from Constant.homegriJson. Every section keeps its items in a list field that its
 * adapter reads directly, so each list is changed first and its adapter is notified afterwards.
 * Tapping an item opens FullScreenWebActivity or StarActivity, passing the item's video URL.
 */
package com.app.xsxpjx.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ShareCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.xsxpjx.R;
import com.app.xsxpjx.SplashActivity;
import com.app.xsxpjx.activity.FullScreenWebActivity;
import com.app.xsxpjx.activity.StarActivity;
import com.app.xsxpjx.adapter.ForumAdapter;
import com.app.xsxpjx.beans.OpenModle;
import com.app.xsxpjx.modle.ModleJordan;
import com.app.xsxpjx.modle.SplashModle;
import com.app.xsxpjx.utils.AsyncHttpClientUtil;
import com.app.xsxpjx.utils.Constant;
import com.app.xsxpjx.utils.GsonUtil;
import com.app.xsxpjx.utils.ImageLoader;
import com.app.xsxpjx.utils.MyProgressDialog;
import com.app.xsxpjx.utils.SharedPreUtils;
import com.app.xsxpjx.views.GridView_ScrollView;
import com.app.xsxpjx.views.SpacesItemDecoration;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Fragment that acts as its own click listener for the share and "more" buttons; the views and
 * adapters are cached in fields across onCreateView calls.
 */
public class StarFragment1 extends Fragment implements View.OnClickListener {
    private View view;
    private GridView_ScrollView mgride1;
    private TextView tvshare;
    private TextView tv_gg;
    /**
     * Kept from onCreateView so both BaseAdapter subclasses can inflate their rows.
     */
    LayoutInflater inflater;
    private myadapter myadapter;
    private myadapterNBA myadapterNBA;
    private TextView tool_bar_title;
    private LinearLayout ll_layout;
    //广告图片
    private ImageView img_ad2;
    //全屏广告
    private LinearLayout ll_ad_fullscreen;
    /**
     * Read from OpenModle.getOpen() on every onCreateView call, even when the cached view is
     * reused.
     */
    private OpenModle open;

    //内置的小品视频列表，每天随机取三条
    String embeddedVideoJson = "{\"status\":1,\"msg\":\"ok\",\"result\":{\"aa\":[{\"title\":\" 小品《占位子》：沈腾马丽给儿子抢座位，引得观众爆笑不断\",\"description\":\"\",\"pictureUrl\":\"https://puui.qpic.cn/qqvideo_ori/0/s0566xk3wol_496_280/0\",\"videoUrl\":\"https://vd3.bdstatic.com/mda-jb4tex8v7grawmeb/sc/mda-jb4tex8v7grawmeb.mp4?v_from_s=hkapp-haokan-suzhou&auth_key=1692343345-0-0-4a01a9c4f0c10475ddbde32b0eb798b4&bcevod_channel=searchbox_feed&cr=2&cd=0&pd=1&pt=3&logid=1345581419&vid=17480050753507570294&klogid=1345581419&abtest=111803_2-112162_2\"},{\"title\":\" 沈腾小品《喜剧之路》，全程笑料不断，专治各种不开心 \",\"description\":\"\",\"pictureUrl\":\"https://p0.ssl.img.360kuai.com/t01a5319ed81e9b9caf.jpg?size=640x481\",\"videoUrl\":\" https://vd4.bdstatic.com/mda-mb6cx7vmcqg5fdu1/sc/cae_h264_nowatermark/1612662645/mda-mb6cx7vmcqg5fdu1.mp4?v_from_s=hkapp-haokan-nanjing&auth_key=1653557152-0-0-31ecc2838d46d895fa564fa8104a4f7b&bcevod_channel=searchbox_feed&cd=0&pd=1&pt=3&logid=3352336830&vid=9781448680708139062&abtest=101830_1-102148_1-17451_2-3000225_2-3000232_1&klogid=3352336830\"},{\"title\":\" 沈腾小品《人生自古谁无死》，沈腾劫狱闹笑话，穿越时空救艾伦 \",\"description\":\"\",\"pictureUrl\":\"https://p0.ssl.img.360kuai.com/t01a5319ed81e9b9caf.jpg?size=640x481\",\"videoUrl\":\" https://vd2.bdstatic.com/mda-jjwreqhu15swd0fk/sc/mda-jjwreqhu15swd0fk.mp4?v_from_s=hkapp-haokan-nanjing&auth_key=1653557264-0-0-e864477a661868b94080d298adac0bdd&bcevod_channel=searchbox_feed&cd=0&pd=1&pt=3&logid=3464142852&vid=10621987559323457199&abtest=101830_1-102148_1-17451_2-3000225_2-3000232_1&klogid=3464142852\"},{\"title\":\"沈腾小品《我的路》：揭秘艺考内幕，深受观众喜爱  \",\"description\":\"\",\"pictureUrl\":\"https://p0.ssl.img.360kuai.com/t01a5319ed81e9b9caf.jpg?size=640x481\",\"videoUrl\":\" https://vd3.bdstatic.com/mda-mdraw7wwijwyshdu/hd/cae_h264_nowatermark/1619425587/mda-mdraw7wwijwyshdu.mp4?v_from_s=hkapp-haokan-nanjing&auth_key=1653557286-0-0-d4947645d5cbda12d9ea9712c37cafa3&bcevod_channel=searchbox_feed&cd=0&pd=1&pt=3&logid=3486017881&vid=7564601719196078511&abtest=101830_1-102148_1-17451_2-3000225_2-3000232_1&klogid=3486017881\"},{\"title\":\" 沈腾小品《闹元宵》，麻花小子集体起内讧，笑得观众眼泪直流 \",\"description\":\"\",\"pictureUrl\":\"https://p0.ssl.img.360kuai.com/t01a5319ed81e9b9caf.jpg?size=640x481\",\"videoUrl\":\"https://vd2.bdstatic.com/mda-nam2n7j53h4g4mrh/sc/cae_h264_nowatermark_delogo/1642817564905901362/mda-nam2n7j53h4g4mrh.mp4?v_from_s=hkapp-haokan-nanjing&auth_key=1653557332-0-0-6925838840baf89445aeb2a22fd31843&bcevod_channel=searchbox_feed&cd=0&pd=1&pt=3&logid=3532715517&vid=17203729070161027699&abtest=101830_1-102148_1-17451_2-3000225_2-3000232_1&klogid=3532715517 \"},{\"title\":\" 沈腾小品《投其所好》，搭档马丽、杜晓宇，爆笑演绎职场风波 \",\"description\":\"\",\"pictureUrl\":\"https://p0.ssl.img.360kuai.com/t01a5319ed81e9b9caf.jpg?size=640x481\",\"videoUrl\":\"https://vd2.bdstatic.com/mda-pap7stdnv50q2si3/sc/cae_h264/1674726618158484771/mda-pap7stdnv50q2si3.mp4?v_from_s=hkapp-haokan-suzhou&auth_key=1692343032-0-0-6c1d7bb55c7c753fa5dea1f9447e93e8&bcevod_channel=searchbox_feed&cr=2&cd=0&pd=1&pt=3&logid=1032769664&vid=4631648086895635920&klogid=1032769664&abtest=111803_2-112162_2\"},{\"title\":\" 沈腾、艾伦小品《爸爸爸爸爸爸》，爆笑来袭，想不笑都不行 \",\"description\":\"\",\"pictureUrl\":\"https://p0.ssl.img.360kuai.com/t01a5319ed81e9b9caf.jpg?size=640x481\",\"videoUrl\":\" https://vd2.bdstatic.com/mda-mie3f8namdvt15bw/sc/cae_h264_nowatermark/1631673718043248212/mda-mie3f8namdvt15bw.mp4?v_from_s=hkapp-haokan-nanjing&auth_key=1653557386-0-0-e41d2ace71d54597f2a9ff284b0b3ffd&bcevod_channel=searchbox_feed&cd=0&pd=1&pt=3&logid=3585858392&vid=17604423104391585763&abtest=101830_1-102148_1-17451_2-3000225_2-3000232_1&klogid=3585858392\"},{\"title\":\"  精益求精，小品《扶不扶》曾经历无数次改动，每次沈腾都不满意\",\"description\":\"\",\"pictureUrl\":\"https://p0.ssl.img.360kuai.com/t01a5319ed81e9b9caf.jpg?size=640x481\",\"videoUrl\":\"https://vd2.bdstatic.com/mda-mewfgps79pp7b0ud/sc/cae_h264_nowatermark/1622458961465162170/mda-mewfgps79pp7b0ud.mp4?v_from_s=hkapp-haokan-nanjing&auth_key=1653557410-0-0-d11fd87f7e5c07eeca701cf27a67b32f&bcevod_channel=searchbox_feed&cd=0&pd=1&pt=3&logid=0009925129&vid=15057633044527434440&abtest=101830_1-102148_1-17451_2-3000225_2-3000232_1&klogid=0009925129 \"},{\"title\":\" 沈腾小品《感染者》，沈腾、马丽携手上演惊悚爱情大片！ \",\"description\":\"\",\"pictureUrl\":\"https://p0.ssl.img.360kuai.com/t01a5319ed81e9b9caf.jpg?size=640x481\",\"videoUrl\":\" https://vd2.bdstatic.com/mda-mgj8ta4x70nz2pir/sc/cae_h264_nowatermark/1626763242089331461/mda-mgj8ta4x70nz2pir.mp4?v_from_s=hkapp-haokan-nanjing&auth_key=1653557438-0-0-3fffe0b4163568cecc58a856a6f80bf1&bcevod_channel=searchbox_feed&cd=0&pd=1&pt=3&logid=0038634326&vid=4832352864754172200&abtest=101830_1-102148_1-17451_2-3000225_2-3000232_1&klogid=0038634326\"},{\"title\":\" 沈腾搞笑小品《证人》，化身张衡，一本正经的胡说八道太搞笑了 \",\"description\":\"\",\"pictureUrl\":\"https://p0.ssl.img.360kuai.com/t01a5319ed81e9b9caf.jpg?size=640x481\",\"videoUrl\":\"https://vd4.bdstatic.com/mda-imbraec2420xvzsv/sc/mda-imbraec2420xvzsv.mp4?v_from_s=hkapp-haokan-nanjing&auth_key=1653557463-0-0-5b31cba0ffca4ffa90400534de7ebcf7&bcevod_channel=searchbox_feed&cd=0&pd=1&pt=3&logid=0062973290&vid=9451708824072605368&abtest=101830_1-102148_1-17451_2-3000225_2-3000232_1&klogid=0062973290 \"}],\"flag\":1}}";


    /**
     * Items of the second grid (gride2), appended in shuffled order by JsonGride; read by
     * myadapterNBA and its click handler.
     */
    List<ModleJordan.ResultBean.AaBean> grideList = new ArrayList<>();
    /**
     * Items of the horizontal row; iniJson adds three per call and ForumAdapter reads this same
     * list instance.
     */
    List<ModleJordan.ResultBean.AaBean> mjordan = new ArrayList<>();
    /**
     * Items of the first grid (gride1), replaced on each successful download in iniData; read by
     * myadapter and its click handler.
     */
    List<ModleJordan.ResultBean.AaBean> mList1 = new ArrayList<>();
    private ForumAdapter homeAdapter;
    private GridView_ScrollView mgride;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        open = OpenModle.getOpen();
        // The inflated view is cached, so when the view is requested again setup and the network
        // load do not run a second time and the existing content is shown. iniUI must come before
        // random and iniData, because both notify adapters that iniUI creates.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_star1, container, false);
            iniUI();
            iniTitleUI();
            random();
            iniData();
        }
        return view;
    }

    /**
     * 获取当天0点的时间戳
     */
    public static long getTimesmorning() {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis() / 1000;
    }

    /**
     * Every path through the else branch calls iniJson; the stored "currentTimeKey" is updated
     * only when its value is not inside today. Example: with today's midnight at 1,700,006,400, a
     * stored value of 1,699,990,000 (before midnight) takes the inner first branch, so the row is
     * filled and the current second is saved; a stored value of 1,700,010,000 only fills the row.
     */
    public void random() {
        //当前时间戳
        long timestamp = new Date(System.currentTimeMillis()).getTime() / 1000;
        long timesmorning = getTimesmorning();
        // Seconds in a day, 86,400; timesmorning + oneDay is the next midnight.
        long oneDay = 24 * 60 * 60;
        //判断是不是同一天
        if (timestamp >= (timesmorning + oneDay)) {
        } else {
            long aLong = SharedPreUtils.getLong("currentTimeKey");
            // A stored value at or after the next midnight falls to the outer else branch, which
            // fills the row and overwrites it with the current time.
            if (aLong < (timesmorning + oneDay)) {
                if (aLong < timesmorning) {
                    iniJson();
                    SharedPreUtils.putLong("currentTimeKey", timestamp);
                } else {
                    iniJson();
                }
            } else {
                iniJson();
                SharedPreUtils.putLong("currentTimeKey", timestamp);
            }
        }
    }

    /**
     * Parses the built-in JSON, shuffles result.aa in place and appends its first three entries to
     * mjordan. homeAdapter must already exist, so this runs only after iniUI. If the list holds
     * fewer than three entries, aa.get throws and the exception is caught; any entries added
     * before it remain in mjordan and the adapter is not notified.
     */
    private void iniJson() {
        try {
            ModleJordan modleJordan = GsonUtil.buildGson().fromJson(embeddedVideoJson, ModleJordan.class);
            List<ModleJordan.ResultBean.AaBean> aa = modleJordan.getResult().getAa();
            Collections.shuffle(aa);
            for (int i = 0; i < 3; i++) {
                ModleJordan.ResultBean.AaBean aaBean = aa.get(i);
                mjordan.add(aaBean);
            }
            homeAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends every entry from Constant.homegriJson to grideList in random order, without clearing
     * it first. It is called from the download success callback, and myadapterNBA is notified
     * there afterwards, not here.
     */
    private void JsonGride() {
        try {
            ModleJordan modleJordan = GsonUtil.buildGson().fromJson(Constant.homegriJson, ModleJordan.class);
            List<ModleJordan.ResultBean.AaBean> aa = modleJordan.getResult().getAa();
            Collections.shuffle(aa);
            grideList.addAll(aa);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When SplashActivity.istime is true the whole toolbar is hidden, but its title and share
     * views are still set up.
     */
    private void iniTitleUI() {
        if (SplashActivity.istime) {
            view.findViewById(R.id.tool_bar).setVisibility(View.GONE);
        }
        tool_bar_title = (TextView) view.findViewById(R.id.tool_bar_title);
        tvshare = (TextView) view.findViewById(R.id.tv_share);
        view.findViewById(R.id.tool_tv_back).setVisibility(View.GONE);
        tool_bar_title.setVisibility(View.VISIBLE);
        tvshare.setVisibility(View.VISIBLE);
        tvshare.setOnClickListener(this);
        tool_bar_title.setText("相声小品精选");
        tvshare.setText("分享");
        View banner = view.findViewById(R.id.bannerview);
        banner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FullScreenWebActivity.starActivity(getActivity(), "https://vd3.bdstatic.com/mda-ng2dpwwi7thy1q2r/sc/cae_h264/1656843783858591187/mda-ng2dpwwi7thy1q2r.mp4?v_from_s=hkapp-haokan-suzhou&auth_key=1680580104-0-0-20079d57f4eb59d68f8ecc07111b775c&bcevod_channel=searchbox_feed&cd=0&pd=1&pt=3&logid=1104797644&vid=6951363534860702017&abtest=107353_1&klogid=1104797644", "");
            }
        });
    }

    private String gzhurl;

    /**
     * Shows the progress dialog before the request and hides it in both callbacks. The URL comes
     * from SplashModle when SplashActivity.istime is true, otherwise a fixed address is used.
     */
    private void iniData() {
        MyProgressDialog.dialogShow(getActivity());
        if (SplashActivity.istime) {
            gzhurl = SplashModle.getSplashModle().getGzhurl();
        } else {
            gzhurl = "http://media.example/xsxpmulu/home_oppo.txt";
        }
        AsyncHttpClientUtil.getInstance().get(gzhurl,
                new AsyncHttpResponseHandler() {


                    @Override
                    public void onSuccess(int i, Header[] headers, byte[] bytes) {
                        try {
                            // The body is decoded with the platform default charset.
                            String json = new String(bytes);
                            // The dialog is hidden before parsing, so a parse error still
                            // dismisses it; the error is then caught and logged.
                            MyProgressDialog.dialogHide();
                            // Clearing before parsing means a failed parse leaves the first grid
                            // empty.
                            mList1.clear();
                            ModleJordan modleJordan = GsonUtil.buildGson().fromJson(json, ModleJordan.class);
                            List<ModleJordan.ResultBean.AaBean> aa = modleJordan.getResult().getAa();
                            mList1.addAll(aa);
                            // Called only after a successful download, so the second grid stays
                            // empty when the request fails.
                            JsonGride();
                            // Both grids are notified together after both lists have changed; the
                            // updates are posted through runOnUiThread because adapter
                            // notifications must run on the main thread.
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    myadapter.notifyDataSetChanged();
                                    myadapterNBA.notifyDataSetChanged();
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                        MyProgressDialog.dialogHide();
                    }
                });


    }

    /**
     * Finds the views and attaches the three adapters to the list fields. Because the adapters
     * hold references to those lists, the fields must keep their instances and only be changed in
     * place.
     */
    private void iniUI() {

        //广告图片
        img_ad2 = (ImageView) view.findViewById(R.id.img_ad2);
        //全屏广告
        ll_ad_fullscreen = (LinearLayout) view.findViewById(R.id.ll_ad_fullscreen);
        ll_layout = (LinearLayout) view.findViewById(R.id.ll_layout);
        view.findViewById(R.id.tv_more).setOnClickListener(this);
        //相声小品精选布局
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycle);
        //设置布局管理器
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        // The row scrolls sideways, and SpacesItemDecoration adds spacing between its items.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        //设置适配器
        homeAdapter = new ForumAdapter(getActivity(), mjordan);
        recyclerView.setAdapter(homeAdapter);
        //设置间距
        recyclerView.addItemDecoration(new SpacesItemDecoration(10));
        homeAdapter.setOnItemClickLitener(new ForumAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View v, int position) {
                Intent intent = new Intent(getActivity(), FullScreenWebActivity.class);
                intent.putExtra("title", "");
                // Position indexes mjordan, the same list ForumAdapter displays.
                intent.putExtra("web", mjordan.get(position).getVideoUrl());
                startActivity(intent);
            }
        });
        tv_gg = view.findViewById(R.id.tv_gg);
        mgride1 = (GridView_ScrollView) view.findViewById(R.id.gride1);
        mgride = (GridView_ScrollView) view.findViewById(R.id.gride2);
        myadapter = new myadapter();
        mgride1.setAdapter(myadapter);
        mgride1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // An entry whose description is "web" opens its videoUrl in the full-screen web
                // page; any other entry opens StarActivity with url, title and pic extras.
                if (mList1.get(position).getDescription().equals("web")) {
                    FullScreenWebActivity.starActivity(getActivity(), mList1.get(position).getVideoUrl(), "相声小品精选");
                } else {
                    Intent intent = new Intent(getActivity(), StarActivity.class);
                    intent.putExtra("url", mList1.get(position).getVideoUrl());
                    intent.putExtra("title", mList1.get(position).getTitle());
                    intent.putExtra("pic", mList1.get(position).getPictureUrl());
                    startActivity(intent);
                }
            }
        });
        myadapterNBA = new myadapterNBA();
        mgride.setAdapter(myadapterNBA);
        mgride.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), FullScreenWebActivity.class);
                // No title extra is set here, unlike the row's handler.
                intent.putExtra("web", grideList.get(position).getVideoUrl());
                startActivity(intent);
            }
        });
    }

    /**
     * Handles the share text (tv_share) and tv_more; tv_more opens StarActivity with a fixed list
     * URL, title and picture.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_share) {
            share();
        } else if (id == R.id.tv_more) {
            Intent intent = new Intent(getActivity(), StarActivity.class);
            intent.putExtra("url", "http://media.example/xsxpmulu/shenteng.txt");
            intent.putExtra("title", "沈腾小品");
            intent.putExtra("pic", "http://media.example/pic/stpic.png");
            startActivity(intent);
        }
    }


    /**
     * Adapter for the first grid; getCount follows mList1, and each getView call inflates a fresh
     * row and ignores the recycled view.
     */
    private class myadapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mList1.size();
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
            // Uses the fragment's inflater with a null parent, so the row's root layout parameters
            // are not applied from the grid.
            View itemView = inflater.inflate(R.layout.layout_basket_item_star, null);
            TextView tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            TextView tv_subtitle = (TextView) itemView.findViewById(R.id.tv_subtitle);
            ImageView imageView = (ImageView) itemView.findViewById(R.id.image);
            tv_title.setText(mList1.get(i).getTitle());
            // Shows the space_changfanxing drawable while the picture loads.
            ImageLoader.LoaderNetSpace(getActivity(), R.drawable.space_changfanxing, mList1.get(i).getPictureUrl(), imageView);
            return itemView;

        }
    }


    /**
     * 分享文字内容
     */
    private void share() {
        // Opens the system chooser with a plain-text message containing a download link; nothing
        // is returned to the fragment.
        ShareCompat.IntentBuilder.from(getActivity())
                .setType("text/plain")
                .setText("分享内容来自《相声小品精选》APP下载:https://a.app.qq.com/o/simple.jsp?pkgname=com.app.xsxpjx")
                .startChooser();
    }


    @Override
    public void onStart() {
        // tv_gg is null until the first onCreateView, so focus is requested only once the view
        // exists.
        if (tv_gg != null) {
            tv_gg.requestFocus();
        }
        super.onStart();
    }

    public static boolean aa;

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Adapter for the second grid over grideList; unlike myadapter, it reuses recycled rows
     * through a ViewHolder stored in the view's tag.
     */
    private class myadapterNBA extends BaseAdapter {

        @Override
        public int getCount() {
            return grideList.size();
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
            // A recycled row already has a ViewHolder in its tag from when it was first inflated,
            // so views are looked up only once per row.
            ViewHolder viewHolder = null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.star_item2, null);
                viewHolder = new ViewHolder();
                viewHolder.viewById = (TextView) convertView.findViewById(R.id.list);
                viewHolder.textView7 = (TextView) convertView.findViewById(R.id.textView7);
                viewHolder.imageview = (ImageView) convertView.findViewById(R.id.imageView8);
                viewHolder.im_vip = (ImageView) convertView.findViewById(R.id.im_vip);
                convertView.setTag(viewHolder);
            } else viewHolder = (ViewHolder) convertView.getTag();
            // Title and picture are set on every call, because a recycled row still shows the data
            // of its previous position.
            viewHolder.viewById.setText(grideList.get(position).getTitle());
            ImageLoader.LoaderNet(getActivity(), grideList.get(position).getPictureUrl(), viewHolder.imageview);
            return convertView;
        }

        /**
         * Caches the row's child views so recycled rows skip findViewById.
         */
        class ViewHolder {
            private TextView viewById;
            private TextView textView7;
            private ImageView imageview;
            private ImageView im_vip;
        }
    }
}
