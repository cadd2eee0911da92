/*
 * Drives the ring and ring-video screens through Robolectric, asserting on list counts, screen
 * texts, played sources, download requests and started intents. setUp starts a StandInServer,
 * which tearDown stops. setUp also installs a ShadowMediaPlayer media info provider that appends
 * every DataSource handed to a player to played, and assertPlayed reads that list. Answers land on
 * the main looper, so the helpers idle or poll it before each check. A test reroutes requests by
 * changing the xsxpjx.server property, which TestSupport.startServer sets afresh for every test.
 */
package com.app.xsxpjx;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.FragmentTabHost;

import com.app.xsxpjx.rings.activity.FenLeiDetailRingActivity;
import com.app.xsxpjx.rings.activity.FenLeiVideoDetailRingActivity;
import com.app.xsxpjx.rings.activity.KGVideoPlayActivity;
import com.app.xsxpjx.rings.activity.MainRingActivity;
import com.app.xsxpjx.videowallper.activity.SearchTagDetaiActivity;
import com.app.xsxpjx.videowallper.activity.SearchVideoDetaiActivity;
import com.app.xsxpjx.videowallper.activity.SearchVideoDetaiActivityNative;
import androidx.recyclerview.widget.RecyclerView;
import com.app.xsxpjx.rings.activity.PHBDetailRingActivity;
import com.app.xsxpjx.standin.StandInServer;
import com.app.xsxpjx.utils.AsyncHttpClientUtil;
import com.app.xsxpjx.utils.SharedPreUtils;
import com.app.xsxpjx.videowallper.VideoWallpaper;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RingsTest {
    private StandInServer server;
    /**
     * Holds sources in the order players received them; JUnit makes a new instance per test, so it
     * starts empty each time.
     */
    private final List<DataSource> played = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        // Every source reports a 1000 ms duration and a preparation delay of 0, so prepare can
        // finish without real media.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> {
            played.add(ds);
            return new ShadowMediaPlayer.MediaInfo(1000, 0);
        });
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * setup runs the full lifecycle; idling after the tab switch lets the tab's fragment attach so
     * its views can be found by id.
     */
    private static MainRingActivity tab(int tab) {
        MainRingActivity main = Robolectric.buildActivity(MainRingActivity.class).setup().get();
        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(tab);
        idle();
        return main;
    }

    /**
     * getNextStartedActivity pops the intent, so each call checks and consumes one start; building
     * with that intent carries its extras into the new screen.
     */
    private static <T extends Activity> T open(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The 100 ms of looper time lets short delayed posts, such as a now-playing label, show up;
     * the joined list string lets callers test with contains.
     */
    private static String screen(Activity a) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        List<String> out = new ArrayList<>();
        TestSupport.texts(a.getWindow().getDecorView(), out);
        return out.toString();
    }

    /**
     * Checks that the player got this url as its last source, and that the address
     * AsyncHttpClientUtil.url gives for it serves a body starting with RIFF, the magic of a RIFF
     * container such as WAV.
     */
    private void assertPlayed(String url) throws Exception {
        idle();
        assertEquals(DataSource.toDataSource(url), played.get(played.size() - 1));
        try (InputStream in = new URL(AsyncHttpClientUtil.url(url)).openStream()) {
            assertEquals("RIFF", new String(in.readNBytes(4)));
        }
    }

    /**
     * Reads the most recent request, index n - 1, that the shadow DownloadManager recorded once
     * the looper has run the enqueue.
     */
    private static String lastDownload() {
        idle();
        DownloadManager dm = (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
        int n = shadowOf(dm).getRequestCount();
        return shadowOf(shadowOf(dm).getRequest(n - 1)).getUri().toString();
    }

    /**
     * Sends a real down and up one second apart instead of calling the listener, so the ListView's
     * own long-press timing decides; x is the row's horizontal centre and y its vertical centre in
     * list coordinates.
     */
    private static void longPress(ListView list, int position) {
        View row = list.getChildAt(position);
        float x = row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /**
     * The featured grid has 11 cells. Cell 0 opens the chart screen with CTID 672, and cell 2
     * opens the category list, which holds 20 rows until a bottom refresh loads the next page and
     * brings it to 24.
     */
    @Test
    public void categoryListLoadsMorePlaysAndLongPressOnlyOffersDownloadOrSettings() throws Exception {
        MainRingActivity main = tab(0);
        GridView featured = main.findViewById(R.id.fl_gld);
        assertEquals(11, featured.getCount());
        featured.performItemClick(null, 0, 0);
        assertEquals("672", open(main, PHBDetailRingActivity.class).getIntent().getStringExtra("CTID"));
        featured.performItemClick(null, 2, 0);
        FenLeiDetailRingActivity list = open(main, FenLeiDetailRingActivity.class);
        ListView rows = list.findViewById(R.id.left_listview);
        TestSupport.waitUntil(() -> rows.getCount() == 20);
        assertEquals("网络流行", ((TextView) list.findViewById(R.id.tool_bar_title)).getText().toString());
        ((SwipyRefreshLayout.OnRefreshListener) list).onRefresh(SwipyRefreshLayoutDirection.BOTTOM);
        TestSupport.waitUntil(() -> rows.getCount() == 24);

        // Two taps in a row; the played source and the now-playing label are checked once both
        // taps are handled.
        rows.performItemClick(null, 0, 0);
        rows.performItemClick(null, 1, 0); // before the first ring is prepared
        assertPlayed("http://rings.example/media/tone2.mp3");
        assertTrue(screen(list).contains("正在播放--恭喜发财DJ"));

        // The long press must not start playback, so played still holds only the two taps'
        // sources. The dialog's positive button downloads row 0's file and its neutral button
        // opens the system sound settings.
        longPress(rows, 0);
        assertEquals(2, played.size());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(lastDownload().endsWith("rings.example/media/tone1.mp3"));
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        idle();
        assertEquals(Settings.ACTION_SOUND_SETTINGS, shadowOf(list).getNextStartedActivity().getAction());
    }

    /**
     * Chart tab 2 lists 3 charts, and chart 1 holds 8 rows. The taps here run in the opposite
     * order to the category test, yet the same file and label are expected.
     */
    @Test
    public void rankingAndSearchTabsListAndOpen() throws Exception {
        MainRingActivity main = tab(2);
        ListView charts = main.findViewById(R.id.left_listview);
        TestSupport.waitUntil(() -> charts.getCount() == 3);
        charts.performItemClick(null, 1, 0);
        PHBDetailRingActivity chart = open(main, PHBDetailRingActivity.class);
        ListView rows = chart.findViewById(R.id.left_listview);
        TestSupport.waitUntil(() -> rows.getCount() == 8);
        assertEquals("新歌榜", ((TextView) chart.findViewById(R.id.tool_bar_title)).getText().toString());
        rows.performItemClick(null, 1, 0);
        rows.performItemClick(null, 0, 0); // before the first ring is prepared
        assertPlayed("http://rings.example/media/tone2.mp3");
        assertTrue(screen(chart).contains("正在播放--恭喜发财DJ"));

        // On the search tab, searching with an empty box gives a prompt toast and hot word 8
        // yields 3 results. Tapping result 2 plays it, and long-pressing result 0 downloads it
        // directly, with no dialog.
        main = tab(1);
        GridView hot = main.findViewById(R.id.gride);
        TestSupport.waitUntil(() -> hot.getCount() == 9);
        main.findViewById(R.id.tv_share).performClick();
        assertEquals("请输入搜索词~", ShadowToast.getTextOfLatestToast());
        hot.performItemClick(null, 8, 0);
        ListView found = main.findViewById(R.id.left_listview);
        TestSupport.waitUntil(() -> found.getCount() == 3);
        assertTrue(screen(main).contains("摇滚来电"));
        found.performItemClick(null, 2, 0);
        assertPlayed("http://rings.example/media/tone2.mp3");
        found.getOnItemLongClickListener().onItemLongClick(found, null, 0, 0);
        assertTrue(lastDownload().endsWith("rings.example/media/tone2.mp3"));
        ((EditText) main.findViewById(R.id.editText)).setText("佚名");
        // Searching a name with a single match, whose long press is refused with a toast instead
        // of a download.
        main.findViewById(R.id.tv_share).performClick();
        TestSupport.waitUntil(() -> found.getCount() == 1);
        found.getOnItemLongClickListener().onItemLongClick(found, null, 0, 0);
        assertEquals("抱歉该歌曲暂不支持下载", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Video category 0 fills 30 cells, a bottom refresh adds 2, and the last cell, index 31, is
     * played.
     */
    @Test
    public void ringVideoPlaysAndIsSavedOrSetAsLiveWallpaper() throws Exception {
        MainRingActivity main = tab(3);
        GridView categories = main.findViewById(R.id.fl_gld);
        assertEquals(14, categories.getCount());
        categories.performItemClick(null, 0, 0);
        FenLeiVideoDetailRingActivity grid = open(main, FenLeiVideoDetailRingActivity.class);
        GridView videos = grid.findViewById(R.id.left_listview);
        TestSupport.waitUntil(() -> videos.getCount() == 30);
        ((SwipyRefreshLayout.OnRefreshListener) grid).onRefresh(SwipyRefreshLayoutDirection.BOTTOM);
        TestSupport.waitUntil(() -> videos.getCount() == 32);
        videos.performItemClick(null, 31, 0);
        // Peeked before open consumes it, so the same intent can start two more player screens
        // later.
        Intent clip = shadowOf(grid).peekNextStartedActivity();
        KGVideoPlayActivity play = open(grid, KGVideoPlayActivity.class);
        VideoView video = play.findViewById(R.id.video_view);
        TestSupport.waitUntil(() -> shadowOf(video).getVideoURIString() != null);
        assertEquals("http://rings.example/media/clip2.mp4", shadowOf(video).getVideoURIString());
        // The video view's width is sized to fit within the screen width.
        assertTrue(video.getLayoutParams().width <= play.getResources().getDisplayMetrics().widthPixels);
        play.findViewById(R.id.btn_down).performClick();
        assertTrue(lastDownload().endsWith("rings.example/media/clip2.mp4"));

        // With this flag set, the player's button becomes a save or set-as-wallpaper action,
        // checked by its label.
        SharedPreUtils.putBoolean(SplashActivity.ISSPTIME, true);
        KGVideoPlayActivity live = Robolectric.buildActivity(KGVideoPlayActivity.class, clip).setup().get();
        TestSupport.waitUntil(() -> shadowOf((VideoView) live.findViewById(R.id.video_view)).getVideoURIString() != null);
        Button down = live.findViewById(R.id.btn_down);
        assertEquals("保存/设置视频壁纸", down.getText().toString());
        // The negative button of the resulting appcompat dialog takes the set-wallpaper path. The
        // system live wallpaper picker opens, is_silence is stored as 0, and the file whose path
        // is stored under VEDIOPATH holds the same bytes as the served clip.
        down.performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestSupport.waitUntil(() -> shadowOf(live).peekNextStartedActivity() != null);
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, shadowOf(live).getNextStartedActivity().getAction());
        assertEquals(0, SharedPreUtils.getInt("is_silence", 1));
        assertArrayEquals(Files.readAllBytes(new File("stubs/data/rings.example/media/clip2.mp4").toPath()),
                Files.readAllBytes(new File(SharedPreUtils.getString(VideoWallpaper.VEDIOPATH)).toPath()));

        // Pointing the app at a /down path makes the clip unavailable, so the player must show the
        // error toast and finish; the next test's setUp resets the property.
        System.setProperty("xsxpjx.server", server.baseUrl() + "/down");
        KGVideoPlayActivity failed = Robolectric.buildActivity(KGVideoPlayActivity.class, clip).setup().get();
        TestSupport.waitUntil(failed::isFinishing);
        assertEquals("抱歉!该视频暂不支持播放", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Loads page 1's 30 videos, then requests page 2 while the ring API path fails.
     */
    @Test
    public void aFailedLaterVideoPageAddsNoFallbackVideosAgain() throws Exception {
        MainRingActivity main = tab(3);
        ((GridView) main.findViewById(R.id.fl_gld)).performItemClick(null, 0, 0);
        FenLeiVideoDetailRingActivity grid = open(main, FenLeiVideoDetailRingActivity.class);
        GridView videos = grid.findViewById(R.id.left_listview);
        TestSupport.waitUntil(() -> videos.getCount() == 30);
        // page 2 fails on the ring API; the fallback host still answers
        System.setProperty("xsxpjx.server", server.baseUrl() + "/down");
        ((SwipyRefreshLayout.OnRefreshListener) grid).onRefresh(SwipyRefreshLayoutDirection.BOTTOM);
        // Restored right after onRefresh, so requests built after that call reach the normal
        // server.
        System.setProperty("xsxpjx.server", server.baseUrl());
        // Stops as soon as the count changes or the no-data toast shows; the count must still be
        // 30, so the failed page added nothing.
        TestSupport.waitUntil(() -> videos.getCount() != 30 || "抱歉！暂无数据".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(30, videos.getCount());
    }

    /**
     * With the flag on, tab 3's search icon opens SearchVideoDetaiActivityNative by default and
     * SearchVideoDetaiActivity once ShadowBuild sets another brand. Category 10's share icon then
     * opens the tag search with its tag, whose list must fill from the server.
     */
    @Test
    public void ringVideoSearchIconsOpenTheVideoSearchByBrandAndTheTagList() throws Exception {
        SharedPreUtils.putBoolean(SplashActivity.ISSPTIME, true);
        MainRingActivity main = tab(3);
        main.findViewById(R.id.tv_share).performClick();
        assertEquals(SearchVideoDetaiActivityNative.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        org.robolectric.shadows.ShadowBuild.setBrand("Xiaomi");
        main.findViewById(R.id.tv_share).performClick();
        assertEquals(SearchVideoDetaiActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        ((GridView) main.findViewById(R.id.fl_gld)).performItemClick(null, 10, 0);
        FenLeiVideoDetailRingActivity grid = open(main, FenLeiVideoDetailRingActivity.class);
        grid.findViewById(R.id.tv_share).performClick();
        SearchTagDetaiActivity tags = open(grid, SearchTagDetaiActivity.class);
        assertEquals("风景", tags.getIntent().getStringExtra("tag"));
        RecyclerView list = tags.findViewById(R.id.list);
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() > 0);
    }
}
