/*
 * Exercises the card maker end to end under Robolectric: picking and cropping pictures and
 * backgrounds, templates, decorations, fonts, colours, quote sources, and the preview, share, save
 * and leave buttons. Each test starts the server, then opens a fresh maker with an empty intent. A
 * result from another screen is simulated by building that screen with the requested intent and
 * passing its result code and data back through receiveResult. Crops run the real crop activity,
 * and the maker's crop targets are checked by the pixel size of the saved cropped.jpg.
 */
package com.app.xsxpjx;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.*;
import android.widget.*;

import androidx.core.content.FileProvider;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.app.xsxpjx.activity.*;
import com.app.xsxpjx.pic.PicSettingDialogUti;
import com.app.xsxpjx.standin.StandInServer;
import com.app.xsxpjx.utils.SharedPreUtils;
import com.app.xsxpjx.utils.TimeControlUtils;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;

import javax.imageio.ImageIO;

/** The greeting-card maker, opened as the tools grid (no extras) and the picture viewer ("urikey") open it. */
@RunWith(RobolectricTestRunner.class)
public class CardMakerTest {
    private StandInServer server;
    /**
     * Replaced by the test that opens the maker from the picture viewer; every helper acts on the
     * current value.
     */
    private MakeMainActivity card;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        TestSupport.forgetFileProviderRoots();
        card = Robolectric.buildActivity(MakeMainActivity.class, new Intent()).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Writes a black PNG of the given size into the activity's cache directory and returns a
     * content URI for it from the app's FileProvider authority, standing in for what a gallery
     * pick returns.
     */
    private Uri png(String name, int w, int h) throws Exception {
        File f = new File(card.getCacheDir(), name);
        ImageIO.write(new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB), "png", f);
        return FileProvider.getUriForFile(card, "com.app.xsxpjx.fileprovider", f);
    }

    /**
     * Clicks a view to open its dialog, clicks one item in that dialog, and returns the
     * start-for-result the item made, or null if it started none.
     */
    private IntentForResult dialogItem(int view, int item) {
        card.findViewById(view).performClick();
        ShadowDialog.getLatestDialog().findViewById(item).performClick();
        return shadowOf(card).getNextStartedActivityForResult();
    }

    /**
     * Same as dialogItem for views that open a PopupMenu; the item is clicked by calling the
     * menu's listener with the item found by its id.
     */
    private IntentForResult menuItem(int view, int item) {
        card.findViewById(view).performClick();
        PopupMenu m = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(m).getOnMenuItemClickListener().onMenuItemClick(m.getMenu().findItem(item));
        return shadowOf(card).getNextStartedActivityForResult();
    }

    /**
     * Hands another activity's finished result code and data to the maker as the answer to the
     * request identified by its intent.
     */
    private void answer(IntentForResult asked, Activity by) {
        shadowOf(card).receiveResult(asked.intent, shadowOf(by).getResultCode(), shadowOf(by).getResultIntent());
    }

    /**
     * Runs the crop the maker has just requested. It checks the request code, clicks
     * android.R.id.button1 in the crop activity, and sends that activity's result back to the
     * maker. It then decodes only the bounds of cropped.jpg in the maker's cache and returns
     * {width, height}.
     */
    private int[] crop() {
        IntentForResult asked = shadowOf(card).getNextStartedActivityForResult();
        assertEquals(UCrop.REQUEST_CROP, asked.requestCode);
        UCropActivity crop = Robolectric.buildActivity(UCropActivity.class, asked.intent).setup().get();
        crop.findViewById(android.R.id.button1).performClick();
        answer(asked, crop);
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(new File(card.getCacheDir(), "cropped.jpg").getPath(), o);
        return new int[]{o.outWidth, o.outHeight};
    }

    /**
     * Clicks a button of the latest AlertDialog, then runs the tasks already due on the main
     * looper.
     */
    private void button(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        idle(0);
    }

    /**
     * Advances the paused main looper by ms, running delayed tasks that fall due; 0 runs only what
     * is already due.
     */
    private void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Returns the text of the first clip item; throws if nothing has been copied.
     */
    private static CharSequence clip(Activity a) {
        return ((ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText();
    }

    private String text() {
        return ((EditText) card.findViewById(R.id.editText)).getText().toString();
    }

    @Test
    public void pictureFromViewerIsRecroppedAndAPickedOneCroppedThenRemoved() throws Exception {
        // The viewer opens the maker with its 40x30 bitmap under urikey; the first crop must take
        // that URI as input and keep the 40-pixel width.
        PicActivity viewer = Robolectric.buildActivity(PicActivity.class).setup().get();
        PicSettingDialogUti.showCustomMenu(viewer, Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888), null);
        ShadowDialog.getLatestDialog().findViewById(R.id.item2).performClick();
        Intent make = shadowOf(viewer).getNextStartedActivity();
        card = Robolectric.buildActivity(MakeMainActivity.class, make).setup().get();
        card.findViewById(R.id.imageView).performClick();
        // When an image has been passed in, the first item of the image menu is the view-or-crop
        // entry, and it starts a crop of the passed URI.
        TextView item1 = ShadowDialog.getLatestDialog().findViewById(R.id.item1);
        assertEquals("查看或裁剪图片", item1.getText().toString());
        item1.performClick();
        assertEquals(make.getParcelableExtra("urikey"), shadowOf(card).peekNextStartedActivity().getParcelableExtra(UCrop.EXTRA_INPUT_URI));
        assertEquals(40, crop()[0]);

        ImageView image = card.findViewById(R.id.imageView);
        Drawable before = image.getDrawable();
        // A gallery pick (ACTION_PICK) of a 300x200 picture is cropped at its full 300-pixel width
        // and replaces the shown drawable.
        IntentForResult pick = dialogItem(R.id.tpxz, R.id.item1);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(card).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(png("p.png", 300, 200)));
        assertEquals(300, crop()[0]);
        assertNotSame(before, image.getDrawable());
        // item2 of the image menu hides the picture view.
        dialogItem(R.id.imageView, R.id.item2);
        assertEquals(View.GONE, image.getVisibility());
    }

    @Test
    public void templateAndOwnNineBySixteenBackground() throws Exception {
        IntentForResult asked = dialogItem(R.id.tpxz, R.id.item3);
        CardPicActivity templates = Robolectric.buildActivity(CardPicActivity.class, asked.intent).setup().get();
        // Pressing the negative button of the templates screen's dialog stores true under the key
        // CardPicActivity.
        button(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(SharedPreUtils.getBoolean("CardPicActivity"));
        ((RecyclerView) templates.findViewById(R.id.list)).findViewHolderForAdapterPosition(2).itemView.performClick();
        answer(asked, templates);
        View layout = card.findViewById(R.id.carlayout);
        assertEquals(R.drawable.bg3, shadowOf(layout.getBackground()).getCreatedFromResId());

        // A background picked through item4 is cropped to 9:16. For a 1000x1000 source, the height
        // is the smaller of the screen height and 1920 and the width follows the ratio: a 1920
        // height gives about 1080 wide.
        IntentForResult pick = dialogItem(R.id.tpxz, R.id.item4);
        shadowOf(card).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(png("b.png", 1000, 1000)));
        int[] size = crop();
        int screenH = card.getResources().getDisplayMetrics().heightPixels;
        assertEquals(Math.min(screenH, 1920), size[1]);
        assertEquals(9 / 16f, size[0] / (float) size[1], 0.01);
        // A result of -1 means the background no longer comes from a resource but from the cropped
        // file.
        assertEquals(-1, shadowOf(layout.getBackground()).getCreatedFromResId());
    }

    @Test
    public void cancelledChoicesLeaveTheCard() throws Exception {
        // A cancelled gallery pick must not start a crop.
        IntentForResult pick = dialogItem(R.id.tpxz, R.id.item1);
        shadowOf(card).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(card).getNextStartedActivityForResult());

        // a cancelled background crop: the next crop is the picture's again
        View layout = card.findViewById(R.id.carlayout);
        Drawable background = layout.getBackground();
        pick = dialogItem(R.id.tpxz, R.id.item4);
        shadowOf(card).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(png("b.png", 90, 160)));
        // The crop started for the 90x160 background is answered with RESULT_CANCELED; the
        // assertSame below shows that the later crop result went to the picture, not the
        // background.
        shadowOf(card).receiveResult(shadowOf(card).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        pick = dialogItem(R.id.tpxz, R.id.item1);
        shadowOf(card).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(png("p.png", 50, 50)));
        crop();
        assertSame(background, layout.getBackground());

        String before = text();
        IntentForResult asked = menuItem(R.id.ghyl, R.id.zao_item2);
        // The English screen is only created, not started, so pressing share before a sentence has
        // loaded shows the nothing-to-copy toast and must leave the quote unchanged.
        SuijiEnglishActivity english = Robolectric.buildActivity(SuijiEnglishActivity.class, asked.intent).create().get();
        english.findViewById(R.id.tv_share).performClick();
        assertEquals("暂无信息可复制", ShadowToast.getTextOfLatestToast());
        assertEquals(before, text());
        // The sentence still loads after creation alone, which this wait confirms.
        TestSupport.waitUntil(() -> ((TextView) english.findViewById(R.id.tv_en)).length() > 0);
    }

    @Test
    public void decorationsFontStyleSizeAndDate() {
        // item5 of the image menu hides the view_zuo decoration.
        dialogItem(R.id.imageView, R.id.item5);
        assertEquals(View.GONE, card.findViewById(R.id.view_zuo).getVisibility());
        EditText quote = card.findViewById(R.id.editText), date = card.findViewById(R.id.shijian), name = card.findViewById(R.id.shuming);

        // Each choice on the font button applies one setting: item4 sets bold italic on the
        // signature, item8 puts the bundled gangbi font on the quote, and time3 writes today's
        // date in the year-month-day-weekday pattern.
        dialogItem(R.id.ziti, R.id.item4);
        assertEquals(Typeface.BOLD_ITALIC, name.getTypeface().getStyle());
        dialogItem(R.id.ziti, R.id.item8);
        assertSame(ResourcesCompat.getFont(card, R.font.gangbi), quote.getTypeface());
        dialogItem(R.id.ziti, R.id.time3);
        assertEquals(new SimpleDateFormat("yyyy年MM月dd日 E", Locale.getDefault()).format(new Date()), date.getText().toString());

        dialogItem(R.id.ziti, R.id.zitidaxiao);
        AlertDialog size = (AlertDialog) ShadowDialog.getLatestDialog();
        ((SeekBar) size.findViewById(R.id.fontSizeSeekBar)).setProgress(30);
        float sp = card.getResources().getDisplayMetrics().scaledDensity;
        assertEquals(30 * sp, quote.getTextSize(), 0.1);
        button(AlertDialog.BUTTON_NEUTRAL);
        assertEquals(20 * sp, quote.getTextSize(), 0.1);
    }

    /**
     * Opens the colour picker from the colour menu, touches its saturation-brightness square at
     * fractions x and y of its size, and confirms. The tests below rely on (1, 0) giving red and
     * (0, 1) giving black.
     */
    private void pickColour(int item, float x, float y) {
        menuItem(R.id.ysxz, item);
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        View square = d.findViewById(yuku.ambilwarna.R.id.ambilwarna_viewSatBri);
        // Running pending work first lets the dialog lay out, so the square's width and height are
        // set before the touch coordinates are computed from them.
        idle(0);
        long t = SystemClock.uptimeMillis();
        square.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x * square.getWidth(), y * square.getHeight(), 0));
        button(AlertDialog.BUTTON_POSITIVE);
    }

    @Test
    public void textAndBackgroundColours() {
        pickColour(R.id.action_item1, 1, 0);
        assertEquals(Color.RED, ((EditText) card.findViewById(R.id.shuming)).getCurrentTextColor());
        pickColour(R.id.action_item2, 0, 1);
        assertEquals(Color.BLACK, ((ColorDrawable) card.findViewById(R.id.scrollView).getBackground()).getColor());
    }

    @Test
    public void quoteReplacedFromMoodQuotesEnglishAndZaoan() throws Exception {
        // Clicking list position 1 among the mood quotes replaces the card's quote with that
        // entry's text from the server.
        IntentForResult asked = menuItem(R.id.ghyl, R.id.zao_item1);
        XinQingYuLuActivity quotes = Robolectric.buildActivity(XinQingYuLuActivity.class, asked.intent).setup().get();
        ListView list = quotes.findViewById(R.id.listview);
        TestSupport.waitUntil(() -> list.getCount() > 0);
        shadowOf(list).performItemClick(1);
        answer(asked, quotes);
        assertEquals("生活不会一直如意，但总有温柔在路上等你。", text());

        // The English source fills the quote with the English line and its translation, joined by
        // a newline.
        asked = menuItem(R.id.ghyl, R.id.zao_item2);
        SuijiEnglishActivity english = Robolectric.buildActivity(SuijiEnglishActivity.class, asked.intent).setup().get();
        TextView en = english.findViewById(R.id.tv_en), zh = english.findViewById(R.id.tv_zh);
        TestSupport.waitUntil(() -> en.length() > 0);
        english.findViewById(R.id.tv_share).performClick();
        answer(asked, english);
        assertEquals(en.getText() + "\n" + zh.getText(), text());

        // zao_item4 opens no other screen; the new text must appear in double quotes somewhere in
        // the zaoan.txt asset.
        menuItem(R.id.ghyl, R.id.zao_item4);
        String zaoan = TimeControlUtils.readAssets(card, "zaoan.txt");
        assertTrue(text(), zaoan.contains("\"" + text() + "\""));
    }

    @Test
    public void moodQuotesBrowseTwoPagesOpenAPostAndMakeACard() throws Exception {
        XinQingYuLuActivity quotes = Robolectric.buildActivity(XinQingYuLuActivity.class).setup().get();
        ListView list = quotes.findViewById(R.id.listview);
        // The first page holds 6 quotes. Scrolling to the last row and reporting scroll state 0
        // (SCROLL_STATE_IDLE) asks for the next page. The count reaches 8 after the first round
        // and stays at 8 after the second, which ends with the no-more toast.
        TestSupport.waitUntil(() -> list.getCount() == 6);
        for (int page = 0; page < 2; page++) {
            list.setSelection(list.getCount() - 1);
            idle(0);
            shadowOf(list).getOnScrollListener().onScrollStateChanged(list, 0);
            TestSupport.waitUntil(() -> list.getCount() == 8);
        }
        TestSupport.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("没有更多了~", ShadowToast.getTextOfLatestToast());

        // Position 7, the last loaded quote, opens its post, and the post's copy button puts its
        // text on the clipboard.
        shadowOf(list).performItemClick(7);
        ArticleDetailActivity post = Robolectric.buildActivity(ArticleDetailActivity.class, shadowOf(quotes).getNextStartedActivity()).setup().get();
        assertEquals("山海", ((TextView) post.findViewById(R.id.name)).getText().toString());
        post.findViewById(R.id.Copy).performClick();
        assertEquals("日子平淡，也要过得有滋有味。", clip(post));

        // A long press on the first quote starts the maker with that quote as its text; the view
        // argument may be null here.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        card = Robolectric.buildActivity(MakeMainActivity.class, shadowOf(quotes).getNextStartedActivity()).setup().get();
        assertEquals("心若向阳，无畏悲伤。愿今天的你，眼里有光，心中有爱。", text());
    }

    @Test
    public void translatePreviewShareSaveAndLeave() throws Exception {
        // Translate copies the quote to the clipboard and opens a web page through the web extra.
        card.findViewById(R.id.fanyi).performClick();
        assertEquals(text(), clip(card));
        assertEquals("https://fanyi.sogou.com/text", shadowOf(card).getNextStartedActivity().getStringExtra("web"));

        ((EditText) card.findViewById(R.id.shuming)).setText("");
        card.findViewById(R.id.btnYulan).performClick();
        // idle(600) lets the delayed snapshot work run. The saved image must be as wide as
        // scrollView and as tall as carlayout.
        idle(600);
        Intent preview = shadowOf(card).getNextStartedActivity();
        Uri uri = preview.getParcelableExtra("urikey");
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(new File(card.getCacheDir(), uri.getLastPathSegment()).getPath(), o);
        assertEquals(card.findViewById(R.id.scrollView).getWidth(), o.outWidth);
        assertEquals(card.findViewById(R.id.carlayout).getHeight(), o.outHeight);
        assertEquals(View.VISIBLE, card.findViewById(R.id.shuming).getVisibility());
        PicMakePreViewActivity shown = Robolectric.buildActivity(PicMakePreViewActivity.class, preview).setup().get();
        assertNotNull(((ImageView) shown.findViewById(R.id.img)).getDrawable());

        card.findViewById(R.id.btnSelectImage).performClick();
        idle(600);
        Intent send = shadowOf(card).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        assertTrue(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).toString().startsWith("content://com.app.xsxpjx.fileprovider/"));

        // Save inserts a MediaStore row with relative_path DCIM and shows the success toast.
        card.findViewById(R.id.btnSave).performClick();
        idle(600);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals("DCIM", shadowOf(card.getContentResolver()).getInsertStatements().get(0).getContentValues().getAsString("relative_path"));

        // The back button and the system back key both ask first: the positive button keeps the
        // card open, and the negative one finishes it.
        card.findViewById(R.id.iv_back).performClick();
        button(AlertDialog.BUTTON_POSITIVE);
        assertFalse(card.isFinishing());
        card.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        button(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(card.isFinishing());
    }
}
