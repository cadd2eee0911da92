/*
 * Runs the tools screens under Robolectric: random texts, the chat bot, the image search and meme
 * web pages, the APK extractor, the song-guessing game and the tools grid. A StandInServer is
 * started per test. Expected texts are read through data from JSON files under stubs/data, kept in
 * folders by host and path, so assertions compare what a screen shows against those files. Answers
 * arrive on the main looper, so checks go through TestSupport.waitUntil, which idles the looper
 * until a condition holds.
 */
package com.app.xsxpjx;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.ContentUris;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.ProxyInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.mylibrary.caige.music.CaigeActivity;
import com.app.xsxpjx.activity.MakeMainActivity;
import com.app.xsxpjx.activity.MyUtilWebActivity;
import com.app.xsxpjx.activity.PicActivity;
import com.app.xsxpjx.activity.SougoudoutuwebActivity;
import com.app.xsxpjx.activity.SuijiEnglishActivity;
import com.app.xsxpjx.activity.SuijiTextActivity;
import com.app.xsxpjx.activity.XiaoYouXiActivity;
import com.app.xsxpjx.activity.XinQingYuLuActivity;
import com.app.xsxpjx.activity.YitusoutuwebActivity;
import com.app.xsxpjx.apk.ApkActivity;
import com.app.xsxpjx.chat.MsgActivity;
import com.app.xsxpjx.rings.activity.MainRingActivity;
import com.app.xsxpjx.standin.StandInServer;
import com.app.xsxpjx.utils.AsyncHttpClientUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ToolsTest {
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
     * Parses with StandInServer.GSON into generic types: JSON objects become Maps and arrays
     * become Lists, so callers cast them to read them.
     */
    private static Object data(String file) throws Exception {
        return StandInServer.GSON.fromJson(new String(Files.readAllBytes(Paths.get("stubs/data", file)), "UTF-8"), Object.class);
    }

    /**
     * Returns the most recent toast; it stays the same until another toast appears, so an
     * unchanged value does not prove a new one.
     */
    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void randomTextShowsEachKindCopiesAndShares() throws Exception {
        // On start the screen loads a text/love entry, so waiting until the view shows one of
        // those entries proves that first request.
        SuijiTextActivity a = Robolectric.buildActivity(SuijiTextActivity.class).setup().get();
        TextView content = a.findViewById(R.id.tv_content);
        Map<?, ?> texts = (Map<?, ?>) data("api.vvhan.com/suiji.json");
        TestSupport.waitUntil(() -> ((List<?>) texts.get("text/love")).contains(content.getText().toString()));
        // Buttons and kinds pair by index: btn_xh with text/joke, btn_sh with ian/rand and
        // btn_saohua with text/sexy.
        int[] buttons = {R.id.btn_xh, R.id.btn_sh, R.id.btn_saohua};
        String[] kinds = {"text/joke", "ian/rand", "text/sexy"};
        for (int i = 0; i < buttons.length; i++) {
            a.findViewById(buttons[i]).performClick();
            List<?> kind = (List<?>) texts.get(kinds[i]);
            TestSupport.waitUntil(() -> kind.contains(content.getText().toString()));
        }
        // btn_djt reads from a separate data file, djt.json.
        a.findViewById(R.id.btn_djt).performClick();
        List<?> djt = (List<?>) data("djt.sygjx.com/djt.json");
        TestSupport.waitUntil(() -> djt.contains(content.getText().toString()));

        // Copy puts the shown text on the clipboard and toasts it after a fixed prefix. Share goes
        // through a chooser whose wrapped intent's text contains the download wording.
        a.findViewById(R.id.btn_copy).performClick();
        ClipboardManager cm = a.getSystemService(ClipboardManager.class);
        assertEquals(content.getText().toString(), cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功~~" + content.getText(), toast());
        a.findViewById(R.id.tv_share).performClick();
        Intent share = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("分享下载"));
    }

    @Test
    public void randomTextsCloseTheLoadingDialogBehindAProxy() throws Exception {
        SuijiTextActivity a = Robolectric.buildActivity(SuijiTextActivity.class).setup().get();
        // With a direct proxy reported for the network, each of three loads must leave the latest
        // dialog dismissed: btn_xh, btn_djt and the English screen's own load. The final toast is
        // the network error text.
        shadowOf(a.getSystemService(ConnectivityManager.class)).setProxyForNetwork(null, ProxyInfo.buildDirectProxy("localhost", 8888));
        a.findViewById(R.id.btn_xh).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        a.findViewById(R.id.btn_djt).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        Robolectric.buildActivity(SuijiEnglishActivity.class).setup();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("当前网络异常！！", toast());
    }

    @Test
    public void chatRefusesAnEmptyMessageRepliesAndKeepsTheDraft() throws Exception {
        // The controller is kept so the screen can later be paused, stopped and destroyed to test
        // the saved draft.
        ActivityController<MsgActivity> c = Robolectric.buildActivity(MsgActivity.class).setup();
        MsgActivity m = c.get();
        m.findViewById(R.id.send_btn).performClick();
        assertEquals("不能发送空消息!", toast());
        EditText input = m.findViewById(R.id.input_text);
        input.setText("你好");
        m.findViewById(R.id.send_btn).performClick();
        // Sending a message clears the input.
        assertEquals("", input.getText().toString());
        RecyclerView list = m.findViewById(R.id.msg_recycle);
        @SuppressWarnings("rawtypes") RecyclerView.Adapter adapter = list.getAdapter();
        // There are three rows: the greeting, the user's message and the bot's reply.
        TestSupport.waitUntil(() -> adapter.getItemCount() == 3);
        String[] rows = {"你好!我是聊天机器人~", "你好", "你好呀，很高兴和你聊天~"};
        // Bot rows use left_msg and user rows use right_msg. Each row is bound on a fresh holder
        // of view type 0, and the other side's layout must be GONE: right_layout for bot rows,
        // left_layoput for user rows.
        int[] sides = {R.id.left_msg, R.id.right_msg, R.id.left_msg};
        for (int i = 0; i < 3; i++) {
            @SuppressWarnings("unchecked") RecyclerView.ViewHolder h = adapter.createViewHolder(list, 0);
            adapter.bindViewHolder(h, i);
            assertEquals(rows[i], ((TextView) h.itemView.findViewById(sides[i])).getText().toString());
            assertEquals(View.GONE, h.itemView.findViewById(sides[i] == R.id.left_msg ? R.id.right_layout : R.id.left_layoput).getVisibility());
        }

        // A question the bot cannot answer is quoted back in its fallback reply, which lands at
        // index 4 after the user's row at index 3.
        input.setText("R&B+爵士哪个好听");
        m.findViewById(R.id.send_btn).performClick();
        TestSupport.waitUntil(() -> adapter.getItemCount() == 5);
        @SuppressWarnings("unchecked") RecyclerView.ViewHolder h = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(h, 4);
        assertEquals("“R&B+爵士哪个好听”？这个我还在学习中，换个话题吧~", ((TextView) h.itemView.findViewById(R.id.left_msg)).getText().toString());

        // The unsent draft survives destroy: a new screen shows it with the cursor after its 3
        // characters.
        input.setText("明天见");
        c.pause().stop().destroy();
        EditText again = Robolectric.buildActivity(MsgActivity.class).setup().get().findViewById(R.id.input_text);
        assertEquals("明天见", again.getText().toString());
        assertEquals(3, again.getSelectionStart());
    }

    @Test
    public void imageSearchSavesGifsOpensPicturesAndUploads() throws Exception {
        // The image search screen loads its search page at creation.
        YitusoutuwebActivity y = Robolectric.buildActivity(YitusoutuwebActivity.class).setup().get();
        WebView web = y.findViewById(R.id.webView);
        ShadowWebView sw = shadowOf(web);
        assertEquals("https://pic.sogou.com/pic/index.jsp?v=5", sw.getLastLoadedUrl());

        // registerOutputStream captures the bytes written to the gallery entry with id 1, which is
        // where the saved image is expected to go.
        ByteArrayOutputStream gallery = new ByteArrayOutputStream();
        ShadowContentResolver resolver = shadowOf(y.getContentResolver());
        resolver.registerOutputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), gallery);
        // Long-pressing a .gif image saves it to the gallery: the inserted display name ends in
        // .gif and the bytes match the served file.
        sw.setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, "http://media.example/pic/doutu.gif"));
        shadowOf(web).getOnLongClickListener().onLongClick(web);
        TestSupport.waitUntil(() -> "图片已保存到相册".equals(toast()));
        assertTrue(resolver.getInsertStatements().get(0).getContentValues().getAsString(MediaStore.MediaColumns.DISPLAY_NAME).endsWith(".gif"));
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/data/media.example/pic/doutu.gif")), gallery.toByteArray());

        // Long-pressing any other image, here a .png, opens PicActivity with its address instead.
        sw.setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, "http://media.example/pic/stpic.png"));
        shadowOf(web).getOnLongClickListener().onLongClick(web);
        Intent pic = shadowOf(y).getNextStartedActivity();
        assertEquals(PicActivity.class.getName(), pic.getComponent().getClassName());
        assertEquals("http://media.example/pic/stpic.png", pic.getStringExtra("url"));

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // first starts as a non-null empty array, so assertNull proves the first callback was
        // called with null when a second chooser request replaced it.
        Uri[][] first = {{}}, got = {null};
        sw.getWebChromeClient().onShowFileChooser(web, v -> first[0] = v, null);
        sw.getWebChromeClient().onShowFileChooser(web, v -> got[0] = v, null);
        assertNull(first[0]);
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        Intent chooser = shadowOf(y).getNextStartedActivityForResult().intent;
        assertEquals("image/*", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        Uri image = Uri.parse("content://media/external/images/media/7");
        shadowOf(y).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(image));
        assertArrayEquals(new Uri[]{image}, got[0]);

        // The older openFileChooser path receives a single Uri. A provider is registered for the
        // media authority so that resolver calls on the picked content URI get answers, with
        // getType giving image/jpeg.
        ShadowContentResolver.registerProviderInternal("media", new ContentProvider() {
            public boolean onCreate() { return true; }
            public String getType(Uri uri) { return "image/jpeg"; }
            public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return null; }
            public Uri insert(Uri uri, ContentValues v) { return null; }
            public int delete(Uri uri, String s, String[] a) { return 0; }
            public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
        });
        Uri[] old = {null};
        sw.getWebChromeClient().openFileChooser(v -> old[0] = v, "", "");
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        shadowOf(y).receiveResult(shadowOf(y).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(image));
        assertEquals(image, old[0]);
    }

    @Test
    public void memePageIsTheImageSearchScreenOnItsOwnPage() {
        SougoudoutuwebActivity s = Robolectric.buildActivity(SougoudoutuwebActivity.class).setup().get();
        assertEquals("https://pic.sogou.com/pic/emo/index.jsp", shadowOf((WebView) s.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void apkExtractorCopiesTheChosenAppsApk() throws Exception {
        // Installs a package whose sourceDir is a temp file. The extractor copies it to
        // Download/APK under label_version.apk, here 演示应用_1.2.apk, and reports the path in a
        // toast.
        File apk = File.createTempFile("demo", ".apk");
        Files.write(apk.toPath(), "PK demo apk".getBytes("UTF-8"));
        PackageInfo p = new PackageInfo();
        p.packageName = "com.demo.app";
        p.versionName = "1.2";
        p.applicationInfo = new ApplicationInfo();
        p.applicationInfo.packageName = p.packageName;
        p.applicationInfo.sourceDir = apk.getPath();
        p.applicationInfo.nonLocalizedLabel = "演示应用";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(p);

        ApkActivity a = Robolectric.buildActivity(ApkActivity.class).setup().get();
        ListView list = a.findViewById(R.id.id_lv);
        View row = null;
        // Builds each row until one carries the package's label; the loop stops at the first
        // match.
        for (int i = 0; i < list.getCount() && row == null; i++) {
            View v = list.getAdapter().getView(i, null, list);
            row = "演示应用".equals(((TextView) v.findViewById(R.id.id_tv)).getText().toString()) ? v : null;
        }
        row.findViewById(R.id.tv_apk).performClick();
        File out = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "APK/演示应用_1.2.apk");
        TestSupport.waitUntil(() -> ("提取成功：" + out.getAbsolutePath()).equals(toast()));
        assertArrayEquals(Files.readAllBytes(apk.toPath()), Files.readAllBytes(out.toPath()));
    }

    @Test
    public void guessTheSongPlaysARingAndScoresTheGuess() throws Exception {
        // Holds the last source a player was given, so it reflects the ring of the current round.
        DataSource[] played = {null};
        ShadowMediaPlayer.setMediaInfoProvider(ds -> {
            played[0] = ds;
            return new ShadowMediaPlayer.MediaInfo(1000, 0);
        });
        CaigeActivity c = Robolectric.buildActivity(CaigeActivity.class).setup().get();
        // In the game's root layout, child 0 is the status line and children 2 to 5 are the four
        // options.
        ViewGroup root = (ViewGroup) ((ViewGroup) c.findViewById(android.R.id.content)).getChildAt(0);
        TextView status = (TextView) root.getChildAt(0);
        Map<String, DataSource> rings = new HashMap<>();
        // Maps each ring name to the source its url resolves to, so an option can be matched
        // against the sound being played.
        for (Object o : (List<?>) data("api.ring.kugou.com/rings.json")) {
            Map<?, ?> ring = (Map<?, ?>) o;
            rings.put((String) ring.get("ringName"), DataSource.toDataSource(AsyncHttpClientUtil.url((String) ring.get("url"))));
        }
        TestSupport.waitUntil(() -> played[0] != null);
        // stand-in rings share their audio: guess among the options that sound like the ring played
        int right = 0, wrong = 0;
        // Plays until both a right and a wrong answer have been seen, for at most 59 rounds. Each
        // round the status shows the round number and the score: round 3 after one right answer
        // shows 第3题 with 得分：1.
        for (int round = 1; round < 60 && (right == 0 || wrong == 0); round++) {
            assertEquals("第" + round + "题    得分：" + right, status.getText().toString());
            List<String> alike = new ArrayList<>();
            for (int i = 2; i < 6; i++) {
                String name = ((TextView) root.getChildAt(i)).getText().toString();
                if (played[0].equals(rings.get(name))) alike.add(name);
            }
            for (int i = 2; i < 6; i++) {
                // Clicks the first option that sounds like the played ring. If the game wanted
                // another of those options, the guess counts as wrong, and the named answer must
                // be among them.
                if (((TextView) root.getChildAt(i)).getText().toString().equals(alike.get(0))) {
                    root.getChildAt(i).performClick();
                    break;
                }
            }
            if ("答对了！".equals(toast())) right++;
            else {
                wrong++;
                assertTrue(alike.contains(toast().replace("答错了，正确答案是：", "")));
            }
        }
        assertTrue(right > 0 && wrong > 0);
    }

    /**
     * Grid cells split three ways. Labels found in labels open the class at the same index. The
     * rest open MyUtilWebActivity with a web extra that is either a bundled asset page or an http
     * address. The counts are 10, 50 and 21, 81 cells in all.
     */
    @Test
    public void toolsGridOpensEachEntrysScreenAndLocalPagesInTheBrowser() throws Exception {
        XiaoYouXiActivity x = Robolectric.buildActivity(XiaoYouXiActivity.class).setup().get();
        assertEquals("小游戏/工具", ((TextView) x.findViewById(R.id.tool_bar_title)).getText().toString());
        Class<?>[] classes = {MainRingActivity.class, MakeMainActivity.class, CaigeActivity.class, YitusoutuwebActivity.class,
                XinQingYuLuActivity.class, SougoudoutuwebActivity.class, MsgActivity.class, SuijiTextActivity.class,
                SuijiEnglishActivity.class, ApkActivity.class};
        String[] labels = {"手机铃声大全", "贺卡制作", "猜歌名游戏", "以图搜图", "心情语录", "斗图表情", "聊天机器人", "随机一句", "每日励志英语", "APK提取器"};
        GridView grid = x.findViewById(R.id.gride);
        int local = 0, web = 0, named = 0;
        Intent page = null;
        for (int i = 0; i < grid.getCount(); i++) {
            // Each cell's view is itself the TextView that holds its label.
            String label = ((TextView) grid.getAdapter().getView(i, null, grid)).getText().toString();
            grid.performItemClick(null, i, 0);
            Intent next = shadowOf(x).getNextStartedActivity();
            int k = Arrays.asList(labels).indexOf(label);
            String url = next.getStringExtra("web");
            if (k >= 0) {
                named++;
                assertEquals(label, classes[k].getName(), next.getComponent().getClassName());
            } else if (url.startsWith("file:///android_asset/")) {
                local++;
                page = next;
                String folder = url.split("/")[6];
                String html = new String(x.getAssets().open(url.substring(22)).readAllBytes(), "UTF-8");
                // Each local page must be index.html in its own folder under fonts/a and carry
                // that folder's name as its heading.
                assertTrue(url, url.endsWith("/fonts/a/" + folder + "/index.html") && html.contains("<h1>" + folder + "</h1>"));
            } else {
                web++;
                assertTrue(url.startsWith("http"));
            }
            // Both local and web entries go through MyUtilWebActivity.
            if (k < 0) assertEquals(MyUtilWebActivity.class.getName(), next.getComponent().getClassName());
        }
        assertEquals(10, named);
        assertEquals(50, local);
        assertEquals(21, web);
        // The ring image in the header also opens the ring screen.
        x.findViewById(R.id.ring_img).performClick();
        assertEquals(MainRingActivity.class.getName(), shadowOf(x).getNextStartedActivity().getComponent().getClassName());

        // The last local page found is opened in the browser screen, which must load that same
        // address.
        MyUtilWebActivity browser = Robolectric.buildActivity(MyUtilWebActivity.class, page).setup().get();
        assertEquals(page.getStringExtra("web"), shadowOf((WebView) browser.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
