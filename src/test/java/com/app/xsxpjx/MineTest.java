/*
 * Tests the mine tab of MainActivity, and the screens it opens, under Robolectric: feedback,
 * sharing, the agreement and about pages, cache clearing, the review prompt, teen mode, theme
 * choice and the tools entry. openMine stores ISSPTIME before building MainActivity and switching
 * to the mine tab; that value decides whether the review entry shows and where feedback leads.
 * Clicks and dialog buttons are followed by idling the main looper, so posted work runs before the
 * next started intent is read. Preferences persist within a test, so reopening the tab shows
 * earlier choices.
 */
package com.app.xsxpjx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;

import com.app.xsxpjx.activity.ContantActivity;
import com.app.xsxpjx.activity.FaTeiActivity;
import com.app.xsxpjx.activity.FullScreenWebActivity;
import com.app.xsxpjx.activity.GuanyuActivity;
import com.app.xsxpjx.activity.MyUtilWebActivity;
import com.app.xsxpjx.activity.XiaoYouXiActivity;
import com.app.xsxpjx.standin.StandInServer;
import com.app.xsxpjx.utils.SharedPreUtils;
import com.app.xsxpjx.utils.fielutil.PathInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MineTest {
    /**
     * The survey page that both the feedback entry and a declined review open when ISSPTIME is
     * true.
     */
    private static final String SURVEY = "https://www.wjx.cn/vm/Ox0Pnbe.aspx#";
    private StandInServer server;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void openMine(boolean istime) {
        // Stored before the activity is built, so its creation reads the new value.
        SharedPreUtils.putBoolean(SplashActivity.ISSPTIME, istime);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTabByTag("mine");
        // Runs work posted while switching tabs.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the next started intent, or null if the click started nothing; reading it also
     * consumes it.
     */
    private Intent click(int id) {
        main.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(main).getNextStartedActivity();
    }

    private static void press(Dialog dialog, int which) {
        ((AlertDialog) dialog).getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String target(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void feedbackRefusesAnEmptyEntryAndThanksForText() {
        openMine(false);
        Intent intent = click(R.id.view_jcgx);
        assertEquals(FaTeiActivity.class.getName(), target(intent));
        FaTeiActivity fatei = Robolectric.buildActivity(FaTeiActivity.class, intent).setup().get();
        // An empty post keeps the screen open with a prompt; any text gets a thank-you toast and
        // finishes the screen.
        fatei.findViewById(R.id.btn_fatie_Post).performClick();
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        assertFalse(fatei.isFinishing());
        ((EditText) fatei.findViewById(R.id.edt_fatie_content)).setText("好用");
        fatei.findViewById(R.id.btn_fatie_Post).performClick();
        assertEquals("感谢您的反馈！我们会改进的~", ShadowToast.getTextOfLatestToast());
        assertTrue(fatei.isFinishing());
    }

    @Test
    public void shareAndAgreementAreHandedOn() {
        openMine(false);
        Intent chooser = click(R.id.view_tj);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The share text must end with the app's store link, and the agreement page is opened
        // without a title extra.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("http://app.mi.com/details?id=com.app.xsxpjx&ref=search"));
        Intent agreement = click(R.id.vvyhxy);
        assertEquals(FullScreenWebActivity.class.getName(), target(agreement));
        assertEquals("https://terms.example/yonghuxieyi.txt", agreement.getStringExtra("web"));
        assertNull(agreement.getStringExtra("title"));
    }

    @Test
    public void aboutShowsTheVersionAndOpensAgreementPrivacyAndIcp() {
        openMine(false);
        Intent icp = click(R.id.tv_beian);
        assertEquals("https://beian.miit.gov.cn", icp.getStringExtra("web"));
        Intent intent = click(R.id.view_gy);
        GuanyuActivity about = Robolectric.buildActivity(GuanyuActivity.class, intent).setup().get();
        assertEquals("V 6.5", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
        // ids and urls run in parallel: each click must open the full-screen web page with the
        // matching URL and a non-empty title.
        int[] ids = {R.id.more_about, R.id.more_invite, R.id.tv_beian};
        String[] urls = {"https://docs.example/user_agreement.txt", "https://docs.example/app/privacy.txt", "https://beian.miit.gov.cn"};
        for (int i = 0; i < ids.length; i++) {
            about.findViewById(ids[i]).performClick();
            Intent web = shadowOf(about).getNextStartedActivity();
            assertEquals(FullScreenWebActivity.class.getName(), target(web));
            assertEquals(urls[i], web.getStringExtra("web"));
            assertFalse(web.getStringExtra("title").isEmpty());
        }
        about.findViewById(R.id.tool_tv_back).performClick();
        assertTrue(about.isFinishing());

        // ContantActivity built on its own must still contain the view_gy entry.
        ContantActivity alone = Robolectric.buildActivity(ContantActivity.class).setup().get();
        assertNotNull(alone.findViewById(R.id.view_gy));
    }

    @Test
    public void clearingTheCacheDeletesWhatItNamesAndKeepsTheAppFolders() throws Exception {
        openMine(false);
        // One file each in downloads, a cache subfolder, the external cache, the files directory,
        // a database path and the app's Images folder; clearing must delete every one of them.
        File[] files = {
                new File(main.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "a.png"),
                new File(main.getCacheDir(), "sub/b"), new File(main.getExternalCacheDir(), "c"),
                new File(main.getFilesDir(), "d"), main.getDatabasePath("e.db"),
                new File(PathInfo.getRootPath(), "Images/f.jpg")};
        for (File f : files) {
            f.getParentFile().mkdirs();
            assertTrue(f.createNewFile());
        }
        click(R.id.tv_qchc);
        for (File f : files) {
            assertFalse(f.getPath(), f.exists());
        }
        // The cache subfolder is removed too, while the Images folder itself must survive as a
        // directory.
        assertFalse(new File(main.getCacheDir(), "sub").exists());
        assertTrue(new File(PathInfo.getRootPath(), "Images").isDirectory());
        // The success toast appears within two seconds of the click, so the looper is advanced
        // that far before checking.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("清除图片缓存成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fiveStarReviewRemovesAdsAndItsEntry() {
        openMine(true);
        // With ISSPTIME true, the feedback entry opens the survey instead of the feedback form,
        // and the review entry is visible.
        assertEquals(SURVEY, click(R.id.view_jcgx).getStringExtra("web"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.view_glyx).getVisibility());
        click(R.id.view_glyx);
        // Declining the review prompt opens the survey in the in-app web page.
        press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
        Intent refused = shadowOf(main).getNextStartedActivity();
        assertEquals(MyUtilWebActivity.class.getName(), target(refused));
        assertEquals(SURVEY, refused.getStringExtra("web"));

        click(R.id.view_glyx);
        press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        Dialog review = ShadowDialog.getLatestDialog();
        RatingBar bar = review.findViewById(R.id.mRatingBar);
        // pressing before any star is picked asks for stars and keeps the review open for later
        review.findViewById(R.id.btn_px).performClick();
        assertEquals("您还未点击上面星星给我们评分哦~", ShadowToast.getTextOfLatestToast());
        // Nothing true is stored under PREVIEWUTIL while no stars have been chosen.
        assertFalse(SharedPreUtils.getBoolean("PREVIEWUTIL"));
        // The rating listener is called directly with 5 stars. After that, the button opens the
        // store page and stores cancelad, and a reopened tab hides the review entry.
        bar.getOnRatingBarChangeListener().onRatingChanged(bar, 5, true);
        review.findViewById(R.id.btn_px).performClick();
        Intent market = shadowOf(main).getNextStartedActivity();
        assertEquals("market://details?id=com.app.xsxpjx", market.getDataString());
        assertTrue(SharedPreUtils.getBoolean("cancelad"));
        openMine(true);
        assertEquals(View.GONE, main.findViewById(R.id.view_glyx).getVisibility());
    }

    @Test
    public void teenModeTurnsOnStaysOnAndTurnsOff() {
        openMine(false);
        // Confirming turns teen mode on; after reopening, the same prompt's positive button turns
        // it off, and the next prompt offers to turn it on again.
        click(R.id.view_qsnms);
        press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals("青少年模式已开启", ShadowToast.getTextOfLatestToast());
        openMine(false);
        click(R.id.view_qsnms);
        press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals("青少年模式已关闭", ShadowToast.getTextOfLatestToast());
        click(R.id.view_qsnms);
        assertEquals("开启青少年模式",
                ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
    }

    /**
     * Depth-first search for the first TextView whose text equals text exactly; returns null if
     * there is none.
     */
    private static View withText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = withText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void chosenThemeIsKeptAcrossARestart() {
        openMine(false);
        // Choosing the plain-mode option and confirming stores 1 under modelkey.
        click(R.id.view_yjms);
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        withText(dialog.getWindow().getDecorView(), "普通模式").performClick();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, SharedPreUtils.getInt("modelkey"));

        // Resetting the night mode and rerunning the application's onCreate mimics a restart; the
        // stored choice must map back to MODE_NIGHT_NO.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        RuntimeEnvironment.getApplication().onCreate();
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
    }

    @Test
    public void toolsEntryOpensTheToolsGrid() {
        openMine(false);
        assertEquals(XiaoYouXiActivity.class.getName(), target(click(R.id.view_xx)));
    }
}
