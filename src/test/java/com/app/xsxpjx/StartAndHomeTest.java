/*
 * Covers the splash screen's consent dialog and config step, the home feed in both flag states,
 * the programme list, the web player and the review prompt. Each test gets its own StandInServer.
 * Splash work finishes asynchronously, so startSplash polls until the splash starts its next
 * screen before the flags it sets are checked. Shared preferences written in one activity are read
 * by the next one within a test, and the launch-counting test depends on that.
 */
package com.app.xsxpjx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.app.xsxpjx.activity.FullScreenWebActivity;
import com.app.xsxpjx.activity.StarActivity;
import com.app.xsxpjx.activity.XXActivity1;
import com.app.xsxpjx.activity.XieyiActivity;
import com.app.xsxpjx.standin.StandInServer;
import com.app.xsxpjx.utils.SharedPreUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartAndHomeTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Polls the looper until the splash has started something, then pops that intent so later
     * checks see a fresh queue.
     */
    private Intent startSplash(SplashActivity splash) throws Exception {
        TestSupport.waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void consentThenConfigOpensMainScreenWithIstimeKept() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // setup shows the consent dialog; accepting it lets the splash fetch its config and move
        // on.
        Dialog consent = ShadowDialog.getLatestDialog();
        consent.findViewById(R.id.sure).performClick();
        Intent next = startSplash(splash);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // Both the static istime and the stored ISSPTIME are set after the accepted first launch.
        assertTrue(SplashActivity.istime);
        assertTrue(SharedPreUtils.getBoolean(SplashActivity.ISSPTIME));

        // consent is asked once; a fresh install (within timectl) keeps the features closed
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo("com.app.xsxpjx").firstInstallTime = System.currentTimeMillis();
        // On the second launch, firstInstallTime is now; the splash still starts its next screen,
        // but both flags come out cleared.
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        startSplash(again);
        assertFalse(SplashActivity.istime);
        assertFalse(SharedPreUtils.getBoolean(SplashActivity.ISSPTIME));
    }

    @Test
    public void consentLinksOpenTheTextsAndRefusalCloses() {
        // The consent text holds three links. The first opens the agreement screen and the third
        // the disclaimer screen, each checked by the start of its text; the second link is not
        // exercised.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog consent = ShadowDialog.getLatestDialog();
        TextView text = consent.findViewById(R.id.yinsi);
        ClickableSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(3, links.length);
        links[0].onClick(text);
        Intent agreement = shadowOf(splash).getNextStartedActivity();
        assertEquals(XieyiActivity.class.getName(), agreement.getComponent().getClassName());
        XieyiActivity xieyi = Robolectric.buildActivity(XieyiActivity.class, agreement).setup().get();
        assertTrue(((TextView) xieyi.findViewById(R.id.xiexitv)).getText().toString().startsWith("用户协议"));
        links[2].onClick(text);
        XXActivity1 mzsm = Robolectric.buildActivity(XXActivity1.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        assertTrue(((TextView) mzsm.findViewById(R.id.zwxx)).getText().toString().startsWith("免责声明"));

        // The refusal button finishes the splash and leaves yinsiagree unset.
        consent.findViewById(R.id.cancer).performClick();
        assertTrue(splash.isFinishing());
        assertFalse(SharedPreUtils.getBoolean("yinsiagree"));
    }

    @Test
    public void homeTabListsTheFeedAndOpensAProgramme() throws Exception {
        // With the flag off, the home feed shows 4 programmes in gride1 and 6 in gride2.
        SharedPreUtils.putBoolean(SplashActivity.ISSPTIME, false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView programmes = main.findViewById(R.id.gride1);
        TestSupport.waitUntil(() -> programmes.getCount() > 0);
        assertEquals(4, programmes.getCount());
        // getView builds the first cell directly so its title can be read without a layout pass;
        // that cell is then passed as the clicked view.
        View first = programmes.getAdapter().getView(0, null, programmes);
        assertEquals("沈腾小品", ((TextView) first.findViewById(R.id.tv_title)).getText().toString());
        programmes.performItemClick(first, 0, 0);
        Intent star = shadowOf(main).getNextStartedActivity();
        assertEquals(StarActivity.class.getName(), star.getComponent().getClassName());
        // The programme's list address reaches StarActivity as the url extra.
        assertEquals("http://media.example/xsxpmulu/shenteng.txt", star.getStringExtra("url"));
        assertEquals(6, ((GridView) main.findViewById(R.id.gride2)).getCount());

        // Tapping rb_2 moves the pager to page 1, and moving the pager back to 0 checks rb_1, so
        // the sync runs both ways.
        ViewPager pager = main.findViewById(R.id.id_content);
        main.findViewById(R.id.rb_2).performClick();
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(0);
        assertTrue(((android.widget.RadioButton) main.findViewById(R.id.rb_1)).isChecked());
    }

    @Test
    public void istimeHomeUsesTheConfiguredFeedWhoseWebItemsOpenTheWebPlayer() throws Exception {
        // With the flag on, the feed has 6 entries and the share icon is visible; entry 5 opens
        // the web player with its title.
        SharedPreUtils.putBoolean(SplashActivity.ISSPTIME, true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView programmes = main.findViewById(R.id.gride1);
        TestSupport.waitUntil(() -> programmes.getCount() > 0);
        assertEquals(6, programmes.getCount());
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_share).getVisibility());
        programmes.performItemClick(null, 5, 0);
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(FullScreenWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("相声小品精选", web.getStringExtra("title"));
    }

    @Test
    public void programmeListPlaysAnEpisodeAndSharesOnLongPress() throws Exception {
        // Built with the same extras the home grid sends, so the list loads from the programme's
        // url.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StarActivity.class)
                .putExtra("url", "http://media.example/xsxpmulu/shenteng.txt")
                .putExtra("title", "沈腾小品").putExtra("pic", "http://media.example/pic/stpic.png");
        StarActivity star = Robolectric.buildActivity(StarActivity.class, intent).setup().get();
        ListView list = star.findViewById(R.id.list);
        TestSupport.waitUntil(() -> list.getCount() > 0);
        assertEquals("沈腾小品", ((TextView) star.findViewById(R.id.tool_bar_title)).getText().toString());
        // The row's text view carries the id R.id.list; its text is the episode title that the
        // share text below begins with.
        String title = ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.list)).getText().toString();
        list.performItemClick(null, 0, 0);
        Intent play = shadowOf(star).getNextStartedActivity();
        assertEquals(FullScreenWebActivity.class.getName(), play.getComponent().getClassName());
        // A tap opens the web player on an episode address under /video/.
        assertTrue(play.getStringExtra("web").startsWith("http://media.example/video/"));

        // a real long-press: lifting the finger must not also open the player
        float y = list.getChildAt(0).getTop() + list.getChildAt(0).getHeight() / 2f;
        // The finger is held one second before lifting, longer than the long-press timeout.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_UP, 10, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one start, the share chooser, is allowed; a second start would mean the lift
        // also counted as a tap.
        Intent chooser = shadowOf(star).getNextStartedActivity();
        assertNull(shadowOf(star).getNextStartedActivity());
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text is the episode title followed directly by its address.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith(title + "http://media.example/video/"));
    }

    @Test
    public void webPlayerLoadsThePageAndCloses() {
        // A non-empty title shows the toolbar, and tv_share closes the screen; an empty title
        // hides the toolbar as GONE.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FullScreenWebActivity.class)
                .putExtra("web", "http://media.example/video/a.mp4").putExtra("title", "沈腾小品");
        FullScreenWebActivity web = Robolectric.buildActivity(FullScreenWebActivity.class, intent).setup().get();
        WebView view = web.findViewById(R.id.webView);
        assertEquals("http://media.example/video/a.mp4", shadowOf(view).getLastLoadedUrl());
        assertEquals(View.VISIBLE, web.findViewById(R.id.tool_bar).getVisibility());
        web.findViewById(R.id.tv_share).performClick();
        assertTrue(web.isFinishing());

        intent.putExtra("title", "");
        web = Robolectric.buildActivity(FullScreenWebActivity.class, intent).setup().get();
        assertEquals(View.GONE, web.findViewById(R.id.tool_bar).getVisibility());
    }

    /**
     * The review dialog is told apart from other dialogs by its mRatingBar, and only dialogs still
     * showing count.
     */
    private static boolean reviewShown() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.mRatingBar) != null) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void everyFourthLaunchAsksForAReviewUntilOneIsGiven() {
        // Over eight launches, only launch 4 shows the prompt. Setting PREVIEWUTIL before launch 5
        // marks a review as given, so launch 8, the next multiple of four, stays silent.
        for (int launch = 1; launch <= 8; launch++) {
            if (launch == 5) {
                SharedPreUtils.putBoolean("PREVIEWUTIL", true);
            }
            // Clears dialogs from earlier launches so only this launch's dialogs are checked.
            ShadowDialog.reset();
            Robolectric.buildActivity(MainActivity.class).setup();
            assertEquals(launch == 4, reviewShown());
        }
    }
}
