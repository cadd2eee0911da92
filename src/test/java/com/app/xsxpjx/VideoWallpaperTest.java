/*
 * Robolectric tests cover the video-wallpaper screens: keyword and tag result lists, the keyword
 * list that mixes in a native ad, and the preview screen that downloads a clip and hands it to the
 * live wallpaper service. Each test gets a server from TestSupport.startServer in setUp, and
 * tearDown stops it. The helpers idle the main looper and lay the RecyclerView out at 1080x1920 so
 * rows are bound. They then read row titles or click rows and take the Intent that the click
 * started. The preview tests record every MediaPlayer created, so they can inspect the player the
 * wallpaper engine builds, and they read the SharedPreUtils keys the download task writes to find
 * the downloaded and kept files.
 */
package com.app.xsxpjx;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.app.xsxpjx.standin.StandInServer;
import com.app.xsxpjx.utils.SharedPreUtils;
import com.app.xsxpjx.videowallper.SetVedioWallPaperDownloadTask;
import com.app.xsxpjx.videowallper.VideoWallpaper;
import com.app.xsxpjx.videowallper.activity.MNVideoPlayActivity;
import com.app.xsxpjx.videowallper.activity.SearchTagDetaiActivity;
import com.app.xsxpjx.videowallper.activity.SearchVideoDetaiActivity;
import com.app.xsxpjx.videowallper.activity.SearchVideoDetaiActivityNative;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.qq.e.ads.nativ.NativeExpressADView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Constructor;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoWallpaperTest {
    /**
     * A new server is started before every test and stopped after it, so no test sees another
     * test's server.
     */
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
     * Advances the main looper by 100 ms of simulated time, so posted callbacks and short delayed
     * messages run before views are read.
     */
    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static RecyclerView grid(Activity a) {
        settle();
        return a.findViewById(R.id.list);
    }

    /**
     * Without an explicit measure and layout pass, the RecyclerView binds no rows and
     * findViewHolderForAdapterPosition returns null; the fixed 1080x1920 size decides which
     * positions get bound.
     */
    private static RecyclerView.ViewHolder holder(Activity a, int position) {
        RecyclerView g = grid(a);
        g.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        g.layout(0, 0, 1080, 1920);
        return g.findViewHolderForAdapterPosition(position);
    }

    /**
     * Taking the Intent with getNextStartedActivity removes it from the shadow's queue, so a later
     * tap sees only starts that come after it.
     */
    private static Intent tap(Activity a, int position) {
        holder(a, position).itemView.performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    private static int count(Activity a) {
        return grid(a).getAdapter().getItemCount();
    }

    private static String title(Activity a, int position) {
        return ((TextView) holder(a, position).itemView.findViewById(R.id.title)).getText().toString();
    }

    /**
     * Types the word into the search field and clicks the tv_share view, which these screens use
     * as the search button.
     */
    private static void search(Activity a, String word) {
        ((EditText) a.findViewById(R.id.editText)).setText(word);
        a.findViewById(R.id.tv_share).performClick();
    }

    @Test
    public void liveSearchLoadsMoreClearsFindsAKeywordAndOpensThePreview() throws Exception {
        SearchVideoDetaiActivity a = Robolectric.buildActivity(SearchVideoDetaiActivity.class).setup().get();
        TestSupport.waitUntil(() -> count(a) == 18);
        a.onRefresh(SwipyRefreshLayoutDirection.BOTTOM);
        TestSupport.waitUntil(() -> count(a) == 24);

        // clearing after "more" starts the next word at page 1
        a.findViewById(R.id.clear).performClick();
        assertEquals(0, count(a));
        search(a, "海");
        TestSupport.waitUntil(() -> count(a) == 5);
        for (int i = 0; i < 5; i++) {
            assertTrue(title(a, i).contains("海"));
        }

        // Tapping position 1 must open the player with that row's video address and title as the
        // vedio_url and vedio_title extras.
        Intent open = tap(a, 1);
        assertEquals(MNVideoPlayActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(url("mov/2.mp4"), open.getStringExtra("vedio_url"));
        assertEquals("海浪", open.getStringExtra("vedio_title"));

        // after a further page, a new word starts at its own page 1 in place of the old results
        a.onRefresh(SwipyRefreshLayoutDirection.BOTTOM);
        // The search is sent after a bottom refresh, yet exactly one row may come back, so the old
        // rows and the raised page number are dropped.
        search(a, "星");
        TestSupport.waitUntil(() -> count(a) == 1);
        assertEquals("星空", title(a, 0));
    }

    @Test
    public void tagListKeepsOnlyTheTagPagesOnAndOpensThePreview() throws Exception {
        Intent in = new Intent(RuntimeEnvironment.getApplication(), SearchTagDetaiActivity.class).putExtra("tag", "风景 4K");
        SearchTagDetaiActivity a = Robolectric.buildActivity(SearchTagDetaiActivity.class, in).setup().get();
        TestSupport.waitUntil(() -> count(a) == 21);
        a.onRefresh(SwipyRefreshLayoutDirection.BOTTOM);
        TestSupport.waitUntil(() -> count(a) == 22);

        Intent open = tap(a, 2);
        assertEquals(MNVideoPlayActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("深海鱼群", open.getStringExtra("vedio_title"));
        assertEquals(url("mov/3.mp4"), open.getStringExtra("vedio_url"));
    }

    @Test
    public void adeskSearchRefusesEmptyPagesBySkipMapsTapsPastAdsAndClears() throws Exception {
        SearchVideoDetaiActivityNative a = Robolectric.buildActivity(SearchVideoDetaiActivityNative.class).setup().get();
        search(a, "");
        assertEquals("请输入您要搜索的词", ShadowToast.getTextOfLatestToast());
        search(a, "无此词");
        TestSupport.waitUntil(() -> "没有您想要的数据".equals(ShadowToast.getTextOfLatestToast()));

        search(a, "动态");
        TestSupport.waitUntil(() -> count(a) == 30);
        assertEquals("海浪动态1", title(a, 0));
        // The ad view is built through its Context constructor made accessible, so no real ad
        // needs to load before onADLoaded inserts it.
        Constructor<NativeExpressADView> c = NativeExpressADView.class.getDeclaredConstructor(Context.class);
        c.setAccessible(true);
        a.onADLoaded(new ArrayList<>(Collections.singletonList(c.newInstance(a))));
        RecyclerView rv = grid(a);
        // The ad adds one row (30 becomes 31) ahead of position 4, and the title and the tap at
        // position 4 both give that row's item, so positions are mapped past the ad.
        assertEquals(31, count(a));
        assertEquals("雨滴动态4", title(a, 4));
        assertEquals("雨滴动态4", tap(a, 4).getStringExtra("vedio_title"));

        // Jumping to row 30 and then scrolling a little fires the list's load-more, and 2 s of
        // idling lets the scroll and the request finish; 35 rows is 31 plus 4 new items, the first
        // of them at position 31.
        rv.scrollToPosition(30);
        settle();
        rv.smoothScrollBy(0, 200);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        TestSupport.waitUntil(() -> count(a) == 35);
        assertEquals("海浪动态31", title(a, 31));

        // a new word starts at its own first page in place of the old results (the ad keeps its place)
        search(a, "海浪");
        TestSupport.waitUntil(() -> count(a) == 5);
        // With 5 rows and the ad kept in place, the last search result sits at position 4.
        assertEquals("海浪动态31", title(a, 4));

        // Clearing must empty both the edit field and the list.
        a.findViewById(R.id.clear).performClick();
        assertEquals("", ((EditText) a.findViewById(R.id.editText)).getText().toString());
        assertEquals(0, count(a));
    }

    /**
     * Joins the path to the fixed base address that the screens put into their vedio_url extras.
     */
    private static String url(String path) {
        return "http://ddmh.livehk.wsljf.com/" + path;
    }

    /**
     * The ISSPTIME flag is written before the activity is built because the screen reads it during
     * setup; the two tests show that true and false give different button labels and download
     * paths.
     */
    private static ActivityController<MNVideoPlayActivity> preview(boolean istime) {
        SharedPreUtils.putBoolean(SplashActivity.ISSPTIME, istime);
        Intent in = new Intent(RuntimeEnvironment.getApplication(), MNVideoPlayActivity.class)
                .putExtra("vedio_url", url("mov/2.mp4")).putExtra("vedio_title", "海浪");
        return Robolectric.buildActivity(MNVideoPlayActivity.class, in).setup();
    }

    /**
     * Clicks the download button, then the chosen dialog button, and waits until an activity start
     * is queued, because the download finishes on another thread.
     */
    private static Intent choose(MNVideoPlayActivity a, int button) throws Exception {
        a.findViewById(R.id.btn_down).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        TestSupport.waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void previewSetsTheLiveWallpaperWithAndWithoutSoundAndTheServicePlaysTheKeptCopy() throws Exception {
        // Every MediaPlayer the code creates is recorded, so the player that the wallpaper engine
        // made last can be inspected.
        List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((p, s) -> players.add(p));
        // Every data source reports a 1000 ms duration with no preparation delay, so the shadow
        // players can prepare and start.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // The expected bytes come from the file the server serves for mov/2.mp4, so the kept copy
        // can be compared with it byte for byte.
        byte[] video = Files.readAllBytes(new File("stubs/data/ddmh.livehk.wsljf.com/mov/2.mp4").toPath());

        ActivityController<MNVideoPlayActivity> c = preview(true);
        MNVideoPlayActivity a = c.get();
        assertEquals("保存/设置视频壁纸", ((Button) a.findViewById(R.id.btn_down)).getText().toString());
        Intent picker = choose(a, DialogInterface.BUTTON_POSITIVE);
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, picker.getAction());
        assertEquals(new ComponentName(a, VideoWallpaper.class), picker.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        String downloaded = SharedPreUtils.getString(SetVedioWallPaperDownloadTask.SHARE_FILEPATH);
        String kept = SharedPreUtils.getString(VideoWallpaper.VEDIOPATH);
        // The downloaded file and the wallpaper's kept file must be different paths with the same
        // content, so deleting the download later leaves the wallpaper working.
        assertNotEquals(downloaded, kept);
        assertArrayEquals(video, Files.readAllBytes(new File(kept).toPath()));

        // The service and engine are driven by hand: onSurfaceCreated makes the engine open the
        // kept file in a new player, which must loop at full volume and be started.
        WallpaperService service = Robolectric.buildService(VideoWallpaper.class).create().get();
        WallpaperService.Engine engine = service.onCreateEngine();
        engine.onSurfaceCreated(engine.getSurfaceHolder());
        ShadowMediaPlayer played = shadowOf(players.get(players.size() - 1));
        assertEquals(DataSource.toDataSource(kept), played.getDataSource());
        assertTrue(players.get(players.size() - 1).isLooping());
        assertEquals(1f, played.getLeftVolume(), 0f);
        assertEquals(ShadowMediaPlayer.State.STARTED, played.getState());

        // silent: the stored download is reused, a new copy kept, the engine reloads it muted
        choose(a, DialogInterface.BUTTON_NEGATIVE);
        String kept2 = SharedPreUtils.getString(VideoWallpaper.VEDIOPATH);
        // Choosing the silent option writes a new kept copy and removes the previous one.
        assertFalse(new File(kept).exists());
        // Hiding and showing the engine again makes it reload from VEDIOPATH, so the newest player
        // plays kept2 at volume 0.
        engine.onVisibilityChanged(false);
        engine.onVisibilityChanged(true);
        played = shadowOf(players.get(players.size() - 1));
        assertEquals(DataSource.toDataSource(kept2), played.getDataSource());
        assertEquals(0f, played.getLeftVolume(), 0f);

        // leaving the preview deletes its download, the wallpaper's copy stays
        c.pause().stop().destroy();
        // Destroying the preview removes the file recorded under SHARE_FILEPATH but not the
        // wallpaper's copy.
        assertFalse(new File(downloaded).exists());
        assertTrue(new File(kept2).exists());
    }

    @Test
    public void previewWithoutFeaturesDownloadsAndABadUrlFailsWithTheCodesMessage() throws Exception {
        MNVideoPlayActivity a = preview(false).get();
        assertEquals("保存动态壁纸", ((Button) a.findViewById(R.id.btn_down)).getText().toString());
        a.findViewById(R.id.btn_down).performClick();
        DownloadManager dm = (DownloadManager) a.getSystemService(Context.DOWNLOAD_SERVICE);
        assertTrue(shadowOf(shadowOf(dm).getRequest(0)).getUri().toString().endsWith("ddmh.livehk.wsljf.com/mov/2.mp4"));

        SharedPreUtils.putBoolean(SplashActivity.ISSPTIME, true);
        // The second activity uses an address the server has no file for, so the download fails,
        // the error toast appears and SHARE_FILEPATH stays empty.
        Intent in = new Intent(RuntimeEnvironment.getApplication(), MNVideoPlayActivity.class).putExtra("vedio_url", url("mov/none.mp4"));
        MNVideoPlayActivity b = Robolectric.buildActivity(MNVideoPlayActivity.class, in).setup().get();
        b.findViewById(R.id.btn_down).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitUntil(() -> "下载失败,请开启存储权限或者网络异常".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", SharedPreUtils.getString(SetVedioWallPaperDownloadTask.SHARE_FILEPATH));
    }
}
