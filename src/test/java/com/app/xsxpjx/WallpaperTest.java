/*
 * Robolectric tests cover the picture screens. They check the category tabs of MainActivity and
 * the second-level lists with their newest and hot orders and paging. They also cover the
 * Android360HPDetailActivity grid, the keyword search screens and the PicActivity viewer with its
 * long-press and menu actions. GridView cells are read by asking the adapter for a fresh view;
 * RecyclerView lists go through tapMore, which waits for a first page of 30, scrolls to the end to
 * load the next page and opens each new item. Wallpaper changes are seen through a shadow that
 * records the bitmap given to WallpaperManager.setBitmap, and gallery saves through an output
 * stream registered with the ContentResolver shadow. Some tests point the app at other server
 * paths with the xsxpjx.server system property.
 */
package com.app.xsxpjx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.WallpaperManager;
import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.xsxpjx.activity.Android360HPDetailActivity;
import com.app.xsxpjx.activity.AndroidSecondActivity;
import com.app.xsxpjx.activity.AndroidSecondHPActivity;
import com.app.xsxpjx.activity.SearchAndroidSPBZActivity;
import com.app.xsxpjx.activity.SearchPicDetailActivity;
import com.app.xsxpjx.activity.MakeMainActivity;
import com.app.xsxpjx.activity.PicActivity;
import com.app.xsxpjx.standin.StandInServer;
import com.app.xsxpjx.utils.SharedPreUtils;
import com.yalantis.ucrop.UCropActivity;
import com.sun.net.httpserver.HttpServer;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;

import java.time.Duration;
import java.util.Set;
import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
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
     * The main looper is idled so the tab's content is created before the grid is looked up, and
     * the wait covers the category request that fills it.
     */
    private GridView openTab(MainActivity main, String tab, int grid) throws Exception {
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTabByTag(tab);
        shadowOf(Looper.getMainLooper()).idle();
        GridView g = main.findViewById(grid);
        TestSupport.waitUntil(() -> g.getCount() > 0);
        return g;
    }

    /**
     * Builds a fresh cell for position i, with no recycled view, and reads the text of its
     * R.id.list TextView.
     */
    private static String name(GridView g, int i) {
        return ((TextView) g.getAdapter().getView(i, null, g).findViewById(R.id.list)).getText().toString();
    }

    /**
     * Scans from position 0 and returns the first cell whose name matches; the name must be
     * present in the grid.
     */
    private static int find(GridView g, String name) {
        int i = 0;
        while (!name(g, i).equals(name)) i++;
        return i;
    }

    /** Loads the second page and opens each picture on it; returns their addresses. */
    private static Set<String> tapMore(Activity host, RecyclerView rv, int count) throws Exception {
        // The first page must hold exactly 30 items; count is the total after the second page, so
        // positions 30 to count - 1 are the ones opened.
        TestSupport.waitUntil(() -> rv.getAdapter().getItemCount() == 30);
        scrollToEnd(rv);
        TestSupport.waitUntil(() -> rv.getAdapter().getItemCount() == count);
        Set<String> urls = new TreeSet<>();
        for (int i = 30; i < count; i++) {
            // Each target row is scrolled into view and the looper idled so its holder is bound
            // before the click.
            rv.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            rv.findViewHolderForAdapterPosition(i).itemView.performClick();
            Intent pic = shadowOf(host).getNextStartedActivity();
            assertEquals(PicActivity.class.getName(), pic.getComponent().getClassName());
            urls.add(pic.getStringExtra("url"));
        }
        return urls;
    }

    /**
     * Jumping to the last row alone does not fire a scroll callback, so a 10 px smooth scroll
     * follows, and 2 s of idling lets the load-more request run.
     */
    private static void scrollToEnd(RecyclerView rv) {
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        rv.smoothScrollBy(0, 10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** Robolectric's own WallpaperManager shadow needs SDK 36 classes. */
    @Implements(WallpaperManager.class)
    public static class Wallpaper {
        /**
         * Static, so the test can read what the shadow recorded; the test clears it before
         * checking the menu path so that check starts from null.
         */
        static Bitmap set;

        @Implementation
        protected void setBitmap(Bitmap bitmap) {
            set = bitmap;
        }
    }

    @Test
    @Config(shadows = Wallpaper.class)
    public void viewerShowsThePictureAndItsLongPressSavesAndSetsTheWallpaper() throws Exception {
        // The viewer loads this address and must show a drawable with the progress view gone
        // before the long press starts.
        String url = "http://img5.adesk.com/2.png";
        PicActivity pic = Robolectric.buildActivity(PicActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PicActivity.class).putExtra("url", url)).setup().get();
        ImageView image = pic.findViewById(R.id.image);
        TestSupport.waitUntil(() -> image.getDrawable() != null && pic.findViewById(R.id.progress).getVisibility() == View.GONE);
        long t = SystemClock.uptimeMillis();
        // Only ACTION_DOWN is sent; one simulated second lets the long-press timeout pass so the
        // save and wallpaper dialog opens.
        image.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ContentResolver resolver = pic.getContentResolver();
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        // The stream is registered for image row id 1, the first insert, so the bytes the viewer
        // writes to the gallery are captured.
        shadowOf(resolver).registerOutputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), saved);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        TestSupport.waitUntil(() -> "图片已保存到相册".equals(ShadowToast.getTextOfLatestToast()));
        // The save must write 128 bytes and insert the row with the image/png MIME type.
        assertEquals(128, saved.size());
        assertEquals("image/png", shadowOf(resolver).getInsertStatements().get(0).getContentValues().get(MediaStore.MediaColumns.MIME_TYPE));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Wallpaper.set != null);

        Wallpaper.set = null;
        TestSupport.forgetFileProviderRoots();
        // The wallpaper item must set a bitmap again and show its success toast after the dialog
        // is confirmed.
        menu(pic, R.id.item5);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("壁纸设置成功", ShadowToast.getTextOfLatestToast());
        assertTrue(Wallpaper.set != null);
        menu(pic, R.id.item2);
        // Item 2 starts MakeMainActivity with a content URI from the app's file provider under the
        // urikey extra.
        Intent card = shadowOf(pic).getNextStartedActivity();
        assertEquals(MakeMainActivity.class.getName(), card.getComponent().getClassName());
        assertTrue(card.getParcelableExtra("urikey").toString().startsWith("content://com.app.xsxpjx.fileprovider/"));
        menu(pic, R.id.item3);
        // Item 3 opens a chooser, and item 6 enqueues a DownloadManager request for the picture's
        // address.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(pic).getNextStartedActivity().getAction());
        menu(pic, R.id.item6);
        DownloadManager dm = (DownloadManager) pic.getSystemService(Context.DOWNLOAD_SERVICE);
        assertTrue(shadowOf(shadowOf(dm).getRequest(0)).getUri().toString().endsWith("/img5.adesk.com/2.png"));
        menu(pic, R.id.item1);
        Intent crop = shadowOf(pic).getNextStartedActivity();
        // The crop Intent that item 1 started is run in UCropActivity, and clicking the second
        // child of its top bar produces the result Intent, which is then fed back to the viewer.
        UCropActivity ucrop = Robolectric.buildActivity(UCropActivity.class, crop).setup().get();
        ViewGroup bar = (ViewGroup) ((ViewGroup) ((ViewGroup) ucrop.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        bar.getChildAt(1).performClick();
        shadowOf(pic).receiveResult(crop, Activity.RESULT_OK, shadowOf(ucrop).getResultIntent());
        // The crop result opens a dialog whose item4 saves the cropped picture to the gallery.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.item4).performClick();
        assertEquals("保存到相册成功", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Opens the viewer's menu dialog, clicks the given item in it and idles so the item's work
     * runs.
     */
    private static void menu(PicActivity pic, int item) {
        pic.findViewById(R.id.img_setpic).performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(item).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void portraitCategoryOpensNewestThenMoreAndTheViewer() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView g = openTab(main, "bz", R.id.grideview);
        assertEquals(5, g.getCount());
        g.performItemClick(null, find(g, "风景"), 0);
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals("5e0000000000000000000001", open.getStringExtra("toyxiangid"));
        AndroidSecondActivity second = Robolectric.buildActivity(AndroidSecondActivity.class, open).setup().get();
        // newest: items 31-33 of the data; hot: the three with the fewest favs
        assertEquals("[http://img5.adesk.com/1.png, http://img5.adesk.com/3.png, http://img5.adesk.com/4.png]",
                tapMore(second, second.findViewById(R.id.gride), 33).toString());
        // Scans for the first cell whose imageView8 is GONE, the blank filler cell; clicking it
        // must start nothing.
        int blank = 0;
        while (g.getAdapter().getView(blank, null, g).findViewById(R.id.imageView8).getVisibility() != View.GONE) blank++;
        g.performItemClick(null, blank, 0);
        assertNull(shadowOf(main).getNextStartedActivity());
        // the blank cell keeps a cell's height, so a row that it ends does not lie under the next row
        for (int i = 0; i < g.getCount(); i++) {
            assertEquals(g.getChildAt(0).getHeight(), g.getChildAt(i).getHeight());
        }
    }

    @Test
    public void landscapeAndHdTabsOpenTheirListsWhichLoadMore() throws Exception {
        SharedPreUtils.putBoolean(SplashActivity.ISSPTIME, true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView hp = openTab(main, "hp", R.id.grideview);
        assertEquals(4, hp.getCount());
        hp.performItemClick(null, find(hp, "风景"), 0);
        AndroidSecondHPActivity second = Robolectric.buildActivity(AndroidSecondHPActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        second.findViewById(R.id.rb_2).performClick();
        assertEquals("[http://img5.adesk.com/1.png, http://img5.adesk.com/2.png, http://img5.adesk.com/3.png]",
                tapMore(second, second.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.gride), 33).toString());

        GridView hd = openTab(main, "gq", R.id.gride);
        assertEquals(4, hd.getCount());
        hd.performItemClick(null, find(hd, "风景"), 0);
        Intent open = shadowOf(main).getNextStartedActivity();
        // The HD category passes its id as ID1; its detail grid loads 99 items, and one bottom
        // refresh brings it to 101.
        assertEquals("9", open.getStringExtra("ID1"));
        Android360HPDetailActivity detail = Robolectric.buildActivity(Android360HPDetailActivity.class, open).setup().get();
        GridView grid = detail.findViewById(R.id.gride);
        TestSupport.waitUntil(() -> grid.getCount() == 99);
        assertEquals("风景", ((TextView) detail.findViewById(R.id.tool_bar_title)).getText().toString());
        detail.onRefresh(SwipyRefreshLayoutDirection.BOTTOM);
        TestSupport.waitUntil(() -> grid.getCount() == 101);
        // Position 100 is the last item of the added page, so its address shows that paged items
        // open the viewer.
        grid.performItemClick(null, 100, 0);
        assertEquals("http://p0.qhimg.com/1.png", shadowOf(detail).getNextStartedActivity().getStringExtra("url"));
        detail.findViewById(R.id.tv_share).performClick();
        assertEquals(SearchAndroidSPBZActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        // The toolbar back control must finish MainActivity.
        main.findViewById(R.id.tool_tv_back).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void failedCategoryAnswersShowTheBuiltInLists() throws Exception {
        // Requests under /gone fail, and both tabs must then show their built-in lists of 6 and 11
        // cells.
        System.setProperty("xsxpjx.server", server.baseUrl() + "/gone");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(6, openTab(main, "hp", R.id.grideview).getCount());
        assertEquals(11, openTab(main, "gq", R.id.gride).getCount());

        // a sign-in page served in place of the lists (200, no JSON) falls back the same way
        System.setProperty("xsxpjx.server", server.baseUrl() + "/portal.example");
        MainActivity portal = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(6, openTab(portal, "hp", R.id.grideview).getCount());
        assertEquals(11, openTab(portal, "gq", R.id.gride).getCount());
    }

    /**
     * Here the adapter's cell is itself the TextView.
     */
    private static String word(GridView g, int i) {
        return ((TextView) g.getAdapter().getView(i, null, g)).getText().toString();
    }

    @Test
    public void searchKeywordsOpenResultsThatLoadMore() throws Exception {
        SharedPreUtils.putBoolean(SplashActivity.ISSPTIME, true);
        SearchAndroidSPBZActivity search = Robolectric.buildActivity(SearchAndroidSPBZActivity.class).setup().get();
        GridView words = search.findViewById(R.id.gride);
        // The first keyword batch has 9 words, and tapping one passes it to the results screen as
        // the KEY extra.
        TestSupport.waitUntil(() -> words.getCount() == 9);
        assertEquals(View.VISIBLE, search.findViewById(R.id.view_gridview).getVisibility());
        assertEquals("风景", word(words, 0));
        words.performItemClick(null, 0, 0);
        Intent results = shadowOf(search).getNextStartedActivity();
        assertEquals("风景", results.getStringExtra("KEY"));
        // The 换一批 control loads the next batch, whose first word differs.
        search.findViewById(R.id.view_huanyipi).performClick();
        TestSupport.waitUntil(() -> word(words, 0).equals("城市"));
        // an empty answer to 换一批 keeps the batch; a picture search sent after it tells when it came
        HttpServer empty = TestSupport.emptyServer();
        search.findViewById(R.id.view_huanyipi).performClick();
        Robolectric.buildActivity(SearchPicDetailActivity.class, results).setup();
        TestSupport.waitUntil(() -> "无更多数据展示".equals(ShadowToast.getTextOfLatestToast()));
        // The server is stopped at once; the first word is still the one from the earlier batch,
        // so the empty answer left the batch in place.
        empty.stop(0);
        words.performItemClick(null, 0, 0);
        assertEquals("城市", shadowOf(search).getNextStartedActivity().getStringExtra("KEY"));
        // Points the app back at the main server before the results screen loads its pages.
        System.setProperty("xsxpjx.server", server.baseUrl());

        SearchPicDetailActivity detail = Robolectric.buildActivity(SearchPicDetailActivity.class, results).setup().get();
        // The results screen pages like the other lists, and its second page gives 3 distinct
        // addresses.
        assertEquals(3, tapMore(detail, detail.findViewById(R.id.gride), 33).size());
    }

    @Test
    public void emptyAndListedQueriesAreRefusedAndAnUnknownWordFindsNothing() throws Exception {
        SearchAndroidSPBZActivity search = Robolectric.buildActivity(SearchAndroidSPBZActivity.class).setup().get();
        // With an empty field, the button only shows a toast and starts nothing.
        search.findViewById(R.id.tv_share).performClick();
        assertEquals("请输入搜索词~", ShadowToast.getTextOfLatestToast());
        EditText edit = search.findViewById(R.id.editText);
        edit.setText("赌博");
        shadowOf(search).setCurrentFocus(edit);
        // Enter on the focused field submits like the button does; a listed word shows a toast and
        // starts no activity.
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertEquals("抱歉~没有收录该搜索词", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(search).getNextStartedActivity());
        edit.setText("色情图片");
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertNull(shadowOf(search).getNextStartedActivity());
        // A single character that appears inside a listed word is still accepted and passed on as
        // KEY.
        edit.setText("情");
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        Intent harmless = shadowOf(search).getNextStartedActivity();
        assertEquals("情", harmless.getStringExtra("KEY"));
        search.findViewById(R.id.iv_back).performClick();
        assertTrue(search.isFinishing());

        // The results screen for that word gets no items and reports it with a toast.
        Robolectric.buildActivity(SearchPicDetailActivity.class, harmless).setup();
        TestSupport.waitUntil(() -> "无更多数据展示".equals(ShadowToast.getTextOfLatestToast()));
    }
}
