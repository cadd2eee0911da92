/*
 * Builds the personal settings tab. The layout is inflated and wired once, each row's click goes
 * to a web page, activity, dialog or local action, and the screen decides which ad to show. Ads
 * depend on the cancelad preference and SplashActivity.istime. When the splash config's
 * closenativead contains the lowercased device brand, a native express ad is requested with this
 * fragment as listener; otherwise a banner goes into ttcontainer, and a failed native load falls
 * back to that same banner. onADLoaded swaps the returned view into container, and onDestroy
 * releases it. upData stores description and videoUrl, which Notice reads later.
 */
package com.app.xsxpjx.fragment;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.app.ShareCompat;
import androidx.fragment.app.Fragment;

import com.app.xsxpjx.R;
import com.app.xsxpjx.SplashActivity;
import com.app.xsxpjx.activity.FaTeiActivity;
import com.app.xsxpjx.activity.FullScreenWebActivity;
import com.app.xsxpjx.activity.GuanyuActivity;
import com.app.xsxpjx.activity.MyUtilWebActivity;
import com.app.xsxpjx.activity.XiaoYouXiActivity;
import com.app.xsxpjx.modle.ModleJordan;
import com.app.xsxpjx.modle.SplashModle;
import com.app.xsxpjx.toutiaoad.TTBannerPersonAD;
import com.app.xsxpjx.toutiaoad.TTInsertAD;
import com.app.xsxpjx.utils.TToast;
import com.app.xsxpjx.utils.AsyncHttpClientUtil;
import com.app.xsxpjx.utils.GsonUtil;
import com.app.xsxpjx.utils.MyProgressDialog;
import com.app.xsxpjx.utils.ReViewUtil;
import com.app.xsxpjx.utils.SharedPreUtils;
import com.app.xsxpjx.utils.TimeControlUtils;
import com.app.xsxpjx.utils.ToastUtil;
import com.app.xsxpjx.utils.fielutil.DataCleanManager;
import com.app.xsxpjx.utils.fielutil.FileUtils;
import com.app.xsxpjx.utils.fielutil.GetFileSizeUtil;
import com.app.xsxpjx.utils.fielutil.PathInfo;
import com.app.xsxpjx.utils.util.DownloadConfirmHelper;
import com.bumptech.glide.Glide;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;
import com.thjhsoft.protocal.ChildrenModeCloseDialog;
import com.thjhsoft.protocal.ChildrenModeDialog;
import com.thjhsoft.protocal.ChildrenModeUtils;

import cz.msebera.android.httpclient.Header;

import java.util.List;

public class PersonalFragment extends Fragment implements View.OnClickListener, NativeExpressAD.NativeExpressADListener {

    /**
     * Cached root view. onCreateView inflates and wires it only while it is null, so a repeated
     * onCreateView returns the same tree without re-adding listeners or reloading the page ads.
     */
    private View view;

    /**
     * container receives the native express ad view; ttcontainer is the target handed to the
     * banner loader, both here and in the onNoAD fallback.
     */
    private ViewGroup container,ttcontainer;
    /**
     * The native ad view currently on screen, kept so it can be destroyed before a replacement is
     * added and again in onDestroy.
     */
    private NativeExpressADView nativeExpressADView;
    private NativeExpressAD nativeExpressAD;
    /**
     * Chooses upData's messaging. When true, a newer version opens Notice and an up-to-date result
     * shows a toast. When false, a newer version only shows a hint toast and an up-to-date result
     * stays silent.
     */
    private boolean isview_jcgx;

    /**
     * Body text of the notice dialog built in CancerAd.
     */
    String stringad="1.首先我们并不是流氓软件强制要求用户给出你们宝贵好评\n" +
            " 2.如果广告烦到你们了同时觉得应用不错,可以在市场给我们好评去除广告同时也是鼓励我们\n" +
            " 3.希望大家给好评的同时也可以给出你们宝贵意见,让我们不断改进应用,让我们有动力去维护\n" +
            " 4.谢谢！！";

    /**
     * Endpoint fetched by upData; the response body is parsed as ModleJordan.
     */
    private String updataurl = "http://updates.example/allupdata.json";

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Only the first call inflates the layout and starts a page ad; the inserted ad check
        // further down runs on every call.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_mine1, container, false);
            initUI();
            // No page ad is loaded when the cancelad preference is true or SplashActivity.istime
            // is false, leaving both containers as the layout defines them.
            if (!SharedPreUtils.getBoolean("cancelad")) {
                if (SplashActivity.istime){
                    // When closenativead contains the lowercased device brand, the native express
                    // ad path is taken; any other brand gets the banner sized 360 by 250 in
                    // ttcontainer.
                    if (SplashModle.getSplashModle().getClosenativead().contains(SplashActivity.getDeviceBrand().toLowerCase())) {
                        iniNevAd();
                    } else {
                        TTBannerPersonAD.LoadBannerAD(getActivity(), SplashModle.getSplashModle().getCsjbanneridp(), ttcontainer, 360, 250);
                    }
                }
            }
        }
        // Runs on each onCreateView call, even when the cached view is reused;
        // TimeControlUtils.LunchNumAD decides whether an inserted ad loads this time.
        if (TimeControlUtils.LunchNumAD()) {
            TTInsertAD.loadInsertAD(getActivity());
        }

        return view;
    }


    /**
     * Requests one full-width, auto-height native express ad with the configured placement id; the
     * result arrives at onADLoaded, or at onNoAD when nothing is available.
     */
    public void iniNevAd(){
        ADSize adSize = new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT );
        nativeExpressAD = new NativeExpressAD(getActivity(), adSize, SplashModle.getSplashModle().getNativestxwQ(), this);
        nativeExpressAD.loadAD(1);

    }


    /**
     * Looks up both ad containers, hides the toolbar back button, and registers this fragment as
     * the click listener for every row that onClick handles.
     */
    private void initUI() {
        container =  this.view.findViewById(R.id.container);
        ttcontainer=this.view.findViewById(R.id.ttcontainer);
        this.view.findViewById(R.id.tool_tv_back).setVisibility(View.INVISIBLE);
        view.findViewById(R.id.view_xx).setOnClickListener(this);
        view.findViewById(R.id.vvyhxy).setOnClickListener(this);
        view.findViewById(R.id.tv_beian).setOnClickListener(this);
        view.findViewById(R.id.view_qsnms).setOnClickListener(this);
        view.findViewById(R.id.view_tj).setOnClickListener(this);
        view.findViewById(R.id.tv_qchc).setOnClickListener(this);
        view.findViewById(R.id.view_jcgx).setOnClickListener(this);
        view.findViewById(R.id.view_gy).setOnClickListener(this);
        view.findViewById(R.id.view_yjms).setOnClickListener(this);
        View view_glyx = view.findViewById(R.id.view_glyx);
        // The rating row is visible only when istime is true and the ReViewUtil flag is not stored
        // as true. Its listener is set in every case, but a GONE row cannot be tapped.
        if (SplashActivity.istime){
            // 未评价过时才显示
            if (!SharedPreUtils.getBoolean(ReViewUtil.PREVIEWUTIL)){
                view_glyx.setVisibility(View.VISIBLE);
            }else{
                view_glyx.setVisibility(View.GONE);
            }
        }else{
            view_glyx.setVisibility(View.GONE);
        }
        view_glyx.setOnClickListener(this);
    }

    /**
     * Review prompt. The positive button hands off to ReViewUtil.showReView, and the negative
     * button opens the same feedback survey page that the feedback row uses with istime true.
     */
    private void CancerAd() {
        new AlertDialog.Builder(getActivity()).setTitle("用户须知")
                .setMessage(stringad)
                .setPositiveButton("五星好评鼓励", new DialogInterface.OnClickListener() {//添加确定按钮
                    @Override
                    public void onClick(DialogInterface dialog, int which) {//确定按钮的响应事件
                        ReViewUtil.showReView(getActivity());
                    }
                }).setNegativeButton("残忍拒绝", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startActivity(new Intent(getActivity(), MyUtilWebActivity.class)
                        .putExtra("web","https://www.wjx.cn/vm/Ox0Pnbe.aspx#"));
            }
        }).show();
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the clicked view's id through an if/else chain; an id with no matching
        // branch does nothing.
        int id = view.getId();
        //反馈建议
        if (id == R.id.view_jcgx) {
            // With istime true, the feedback row opens the survey page in MyUtilWebActivity
            // through the web extra; otherwise it opens FaTeiActivity.
            if(SplashActivity.istime){
                startActivity(new Intent(getActivity(),MyUtilWebActivity.class).putExtra("web","https://www.wjx.cn/vm/Ox0Pnbe.aspx#"));
            }else{
                startActivity(new Intent(getActivity(), FaTeiActivity.class));
            }
        } else if (id == R.id.view_xx) {
            startActivity(new Intent(getActivity(), XiaoYouXiActivity.class));
        } else if (id == R.id.view_tj) {
            // Opens the system share chooser with a plain-text message containing the store
            // download link.
            ShareCompat.IntentBuilder.from(getActivity())
                    .setType("text/plain")
                    .setText("《相声小品app》分享下载：" + "http://app.mi.com/details?id=com.app.xsxpjx&ref=search")
                    .startChooser();
        } else if (id == R.id.tv_qchc) {
            clearCache();
        } else if (id == R.id.vvyhxy) {
            Intent intent = new Intent(getActivity(), FullScreenWebActivity.class);
            intent.putExtra("web", "https://terms.example/yonghuxieyi.txt");
            startActivity(intent);
        } else if (id == R.id.view_gy) {
            startActivity(new Intent(getActivity(), GuanyuActivity.class));
        } else if (id == R.id.view_glyx) {
            CancerAd();
        //青少年模式
        } else if (id == R.id.view_qsnms) {
            // Children mode is toggled through dialogs: the close dialog when it is on, the enable
            // dialog when it is off. Both go through the child fragment manager under fixed tags.
            if (ChildrenModeUtils.getInstance().isChildrenMode()) {
                ChildrenModeCloseDialog.newInstance().show(getChildFragmentManager(), "childrenModeCloseDialog");
            } else {
                ChildrenModeDialog.newInstance(null).show(getChildFragmentManager(), "childrenModeDialog");

            }
        //备案
        } else if (id == R.id.tv_beian) {
            Intent intent = new Intent(getActivity(), FullScreenWebActivity.class);
            intent.putExtra("web", "https://beian.miit.gov.cn");
            intent.putExtra("title", "ICP备案查询系统");
            startActivity(intent);
        } else if (id == R.id.view_yjms) {
            showThemeSelectionDialog();
        }
    }

    /**
     * Builds three radio buttons in code, none pre-checked. On confirm, the checked button's label
     * is passed to applyTheme; cancel just dismisses.
     */
    private void showThemeSelectionDialog() {
        try {
            // Returns before building anything when the fragment is detached, because every view
            // and the dialog below need the activity as their context.
            if (getActivity() == null) return;

            // 创建布局
            RadioGroup radioGroup = new RadioGroup(getActivity());
            radioGroup.setOrientation(RadioGroup.VERTICAL);

            RadioButton normalButton = new RadioButton(getActivity());
            normalButton.setText("普通模式");

            RadioButton darkButton = new RadioButton(getActivity());
            darkButton.setText("深色模式");
            RadioButton followSystemButton = new RadioButton(getActivity());
            followSystemButton.setText("跟随系统");

            // 将RadioButton添加到RadioGroup
            radioGroup.addView(normalButton);
            radioGroup.addView(darkButton);
            radioGroup.addView(followSystemButton);


            new androidx.appcompat.app.AlertDialog.Builder(getActivity())
                    .setTitle("选择主题")
                    .setView(radioGroup)
                    .setPositiveButton("设置", (dialog, which) -> {
                        // RadioGroup gives generated ids to buttons added without one, so the
                        // checked id resolves back to one of the three buttons; with nothing
                        // chosen it is -1.
                        int selectedId = radioGroup.getCheckedRadioButtonId();
                        if (selectedId != -1) { // 确保有选中项
                            RadioButton selectedRadioButton = radioGroup.findViewById(selectedId);
                            // The label text itself is the key. applyTheme's switch cases must
                            // stay identical to the three setText strings, or the choice is
                            // silently ignored.
                            String selectedTheme = selectedRadioButton.getText().toString();
                            applyTheme(selectedTheme);
                        }
                    })
                    .setNegativeButton("取消", null)
                    .show();
        }catch (Exception exception){
            exception.printStackTrace();
        }

    }


    // 处理主题设置的方法
    private void applyTheme(String theme) {
        // Each case sets the process-wide default night mode, recreates the activity so the mode
        // takes effect, then stores modelkey: 1 for normal, 2 for dark, 0 for follow-system.
        if(getActivity()==null)return;
        try {
            switch (theme) {
                case "普通模式":
                    // 切换到普通模式
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                    // 重新加载界面
                    getActivity().recreate();
                    SharedPreUtils.putInt("modelkey",1);
                    break;
                case "深色模式":
                    // 切换到深色模式
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                    // 重新加载界面
                    getActivity().recreate();
                    SharedPreUtils.putInt("modelkey",2);
                    break;
                case "跟随系统":
                    // 切换到跟随系统模式
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
                    // 重新加载界面
                    getActivity().recreate();
                    SharedPreUtils.putInt("modelkey",0);
                    break;
            }
        }catch (Exception exception){
            exception.printStackTrace();
        }
    }




    /**
     * 清除缓存
     */
    private void clearCache() {
        // Shows a progress dialog, then wipes the downloads folder contents, internal and external
        // caches, files, databases and the PathInfo root. createAllPath then recreates the
        // PathInfo directories afterwards.
        MyProgressDialog.dialogShow(getActivity());
        try {
            FileUtils.delFilesFromPath(getActivity().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS));
            DataCleanManager.cleanInternalCache(getActivity());
            GetFileSizeUtil.deleteCache(getActivity().getApplication().getCacheDir());
            DataCleanManager.cleanExternalCache(getActivity());
            DataCleanManager.cleanFiles(getActivity());
            DataCleanManager.cleanCustomCache(PathInfo.getRootPath());
            DataCleanManager.cleanDatabases(getActivity());
            PathInfo.createAllPath();
            // Clearing Glide's memory cache runs here on the main thread, where onClick delivers
            // the call.
            Glide.get(getContext()).clearMemory();//清理内存缓存  可以在UI主线程中进行
            // Glide's disk cache clear runs on a new thread, and nothing here waits for it to
            // finish.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Glide.get(getContext()).clearDiskCache();//清理磁盘缓存 需要在子线程中执行
                }
            }).start();
            // The success toast and dialog dismissal come after a fixed 2000 ms delay, not after
            // the disk clear completes. The Handler binds to the calling thread's looper, which
            // here is the main thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    TToast.makeText(getActivity(), "清除图片缓存成功");
                    MyProgressDialog.dialogHide();
                }
            }, 2000);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    //给好评
    private void giveFavor() {
        // Opens this app's store page through a market URI, then stores cancelad as true so later
        // first-time onCreateView runs skip page ads. If no app handles the URI, a toast is shown
        // and the flag stays unset.
        try {
            Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivityForResult(intent, 1002);
            SharedPreUtils.putBoolean("cancelad", true);
        } catch (ActivityNotFoundException e) {
            ToastUtil.toastShow(getActivity(), "無法打開應用市場");
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }


    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onDestroy() {
        // Releases the native ad view if one was loaded, asks the banner helper to release its ad,
        // and records personfirst before the superclass teardown.
        if (nativeExpressADView != null) {
            nativeExpressADView.destroy();
        }
        TTBannerPersonAD.ADDestroy(getActivity());
        SharedPreUtils.putBoolean("personfirst", true);
        super.onDestroy();
    }

    @Override
    public void onNoAD(AdError adError) {
        // Logs the error code and message, then falls back to the same 360 by 250 banner in
        // ttcontainer that onCreateView uses for unlisted brands.
        Log.i("原生广告",
                String.format("onNoAD, error code: %d, error msg: %s",
                        adError.getErrorCode(), adError.getErrorMsg()));
        TTBannerPersonAD.LoadBannerAD(getActivity(), SplashModle.getSplashModle().getCsjbanneridp(), ttcontainer, 360, 250);
    }

    @Override
    public void onDestroyView() {
        // personfirst is stored as true both here and in onDestroy, so either teardown step
        // records it.
        SharedPreUtils.putBoolean("personfirst", true);
        super.onDestroyView();

    }

    @Override
    public void onADLoaded(List<NativeExpressADView> list) {
        Log.i("原生广告","原生广告");
        // Destroys the previous native view first, then makes container visible and empties it, so
        // only the new ad remains inside.
        if (nativeExpressADView != null) {
            nativeExpressADView.destroy();
        }
        if (container.getVisibility() != View.VISIBLE) {
            container.setVisibility(View.VISIBLE);
        }
        if (container.getChildCount() > 0) {
            container.removeAllViews();
        }
        // 保证只有一条
        nativeExpressADView = list.get(0);
        container.addView(nativeExpressADView);
        // render is called after the view is attached to container; the render success and failure
        // callbacks below take no action.
        nativeExpressADView.render();
        // The custom download confirmation listener is attached only when
        // DownloadConfirmHelper.USE_CUSTOM_DIALOG is set; otherwise the SDK's default handling
        // applies.
        if (DownloadConfirmHelper.USE_CUSTOM_DIALOG) {
            nativeExpressADView.setDownloadConfirmListener(
                    DownloadConfirmHelper.DOWNLOAD_CONFIRM_LISTENER);
        }
    }

    /**
     * The remaining NativeExpressADListener callbacks are required by the interface and are left
     * empty.
     */
    @Override
    public void onRenderFail(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onRenderSuccess(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADExposure(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADClicked(NativeExpressADView nativeExpressADView) {


    }

    @Override
    public void onADClosed(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

    }





    /**
     * Filled by upData from the update record, and read later by Notice for the dialog text and
     * the download link.
     */
    private String videoUrl;
    private String description;

    /**
     * 更新
     */
    private void upData() {
        // Fetches the update JSON asynchronously; the response handler does nothing on failure.
        AsyncHttpClientUtil.getInstance().get(updataurl, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String json = new String(bytes);
                ModleJordan modleJordan = GsonUtil.buildGson().fromJson(json, ModleJordan.class);
                // Takes the seventh entry, index 6, of result.aa as the update record; its
                // pictureUrl field carries the remote version code as text.
                ModleJordan.ResultBean.AaBean aaBean = modleJordan.getResult().getAa().get(6);
                description = aaBean.getDescription();
                videoUrl = aaBean.getVideoUrl();
                // Example: a pictureUrl of "57" against an installed versionCode of 56 counts as
                // newer, while 56 or lower counts as current.
                int versionCode = Integer.parseInt(aaBean.getPictureUrl());
                if (versionCode > getAppVersionCode(getActivity())) {
                    if (!isview_jcgx) {
                        Toast.makeText(getActivity(), "已有新版本请点击检查更新查看", Toast.LENGTH_SHORT).show();
                    } else {
                        Notice();
                    }
                } else {
                    if (isview_jcgx) {
                        Toast.makeText(getActivity(), "已是最新版本", Toast.LENGTH_SHORT).show();
                    }
                }

            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

            }
        });


    }

    /**
     * 获取app版本号
     *
     * @param context
     * @return
     */
    public static int getAppVersionCode(Context context) {
        // Returns 0 when the package lookup throws, so any positive remote version compares as
        // newer in upData.
        int versionCode = 0;
        try {
            // 获取软件版本号，对应AndroidManifest.xml下android:versionCode
            versionCode = context.getPackageManager().
                    getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
        }
        return versionCode;
    }


    private void Notice() {
        // Shows description as the message. The confirm button opens videoUrl with a VIEW intent
        // addressed explicitly to the com.android.browser BrowserActivity class, and the other
        // button only shows a toast recommending the update.
        new AlertDialog.Builder(getActivity())
                .setTitle("应用更新")
                .setMessage(description)
                .setPositiveButton("更新下载", new DialogInterface.OnClickListener() {//添加确定按钮
                    @Override
                    public void onClick(DialogInterface dialog, int which) {//确定按钮的响应事件
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        Uri content_url = Uri.parse(videoUrl);
                        intent.setData(content_url);
                        intent.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
                        startActivity(intent);
                    }
                }).setNegativeButton("拒绝", new DialogInterface.OnClickListener() {//添加取消
            @Override
            public void onClick(DialogInterface dialog, int which) {//响应事件
                Toast.makeText(getActivity(), "如果您不选择更新旧版本将影响您的体验，建议更新使用！", Toast.LENGTH_SHORT).show();
            }
        }).create().show();//创建提示框

    }


}
