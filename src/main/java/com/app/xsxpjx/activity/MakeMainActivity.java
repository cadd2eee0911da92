/*
 * Builds a greeting card from an image, a main text, the shuming and shijian fields and a
 * background, all laid out inside a ScrollView, and exports it by drawing that ScrollView into one
 * bitmap. Preview, share and save follow the same sequence: post a scroll to the bottom, wait 500
 * ms, take the snapshot with getScrollViewBitmap, use the bitmap, then call iniCursorVisible to
 * undo the hiding the snapshot did. Images arrive through onActivityResult as a gallery pick, then
 * a crop, then a crop result that goes either to the card image or to the layout background,
 * depending on the static isBgImg flag. Texts come from an asset list, from other activities, or
 * from the caller's intent extras. Many user actions also call showAD, which may load an
 * interstitial that shows itself once it has rendered.
 */
package com.app.xsxpjx.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.app.xsxpjx.R;
import com.app.xsxpjx.modle.SplashModle;
import com.app.xsxpjx.pic.CardPicAdapter;
import com.app.xsxpjx.pic.DataModel;
import com.app.xsxpjx.pic.MakeTTDialogUti;
import com.app.xsxpjx.pic.PicSettingDialogUti;
import com.app.xsxpjx.rings.util.DownloadManagerMusciUtil;
import com.app.xsxpjx.utils.TToast;
import com.app.xsxpjx.utils.BarUtils;
import com.app.xsxpjx.utils.GsonUtil;
import com.app.xsxpjx.utils.ImageLoader;
import com.app.xsxpjx.utils.SharedPreUtils;
import com.app.xsxpjx.utils.TimeControlUtils;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import yuku.ambilwarna.AmbilWarnaDialog;

public class MakeMainActivity extends GDTBaseActivity {
    /**
     * Request codes that onActivityResult uses to route results. PICK_IMAGE and PICK_BG_ICM_IMAGE
     * are gallery picks that go on to a crop, PICK_BG_IMAGE returns a template index from
     * CardPicActivity, and PICK_TEXT returns a chosen text and icon URL.
     */
    public static final int PICK_IMAGE = 1;
    public static final int PICK_BG_IMAGE = 4;
    public static final int PICK_BG_ICM_IMAGE = 5;
    public static final int PICK_TEXT = 3;
    /**
     * Set to true just before a background crop starts and read when the crop result arrives, so
     * the output goes to cardLayout's background instead of the image view. It is cleared after
     * use or when a crop is cancelled. Because it is static, one value is shared by every
     * instance.
     */
    public static boolean isBgImg = false;
    /**
     * Only onRequestPermissionsResult checks this code; a grant for it opens the gallery picker.
     */
    public static final int REQUEST_PERMISSION = 2;

    private ImageView imageView;
    private EditText editText;
    private EditText shuming, shijian;
    private ScrollView scrollView;
    private Button btnSelectImage,btnSave;
    /**
     * img_url is the remote image from the starting intent. posId is the interstitial placement id
     * that getIAD compares to decide whether the cached ad can be reused.
     */
    private String img_url,posId;
    private LinearLayout cardLayout;
    /**
     * selectedBitmap holds the last decoded crop. cardBitmap holds the last ScrollView snapshot
     * and is overwritten by every preview, share and save.
     */
    private Bitmap selectedBitmap,cardBitmap;
    private View view_zuo, view_you;
    public AlertDialog SelectPicDialog;
    /**
     * Radius handed to getRoundedCornerBitmap, so it is measured in the source bitmap's pixels,
     * not in dp.
     */
    private float cornerRadiusNum = 15;
    /**
     * Intent extra keys read in onCreate. URIKEY is also used to pass the preview PNG to
     * PicMakePreViewActivity.
     */
    public final static String URIKEY = "urikey",TITLENAME = "titelname",IMGIRL = "imgurl";

    /**
     * SelectPicDialog reassigns all five each time it inflates a new dialog, so they always point
     * at the most recently built dialog.
     */
    public TextView item1, item2, item3, item4, item5;
    private UnifiedInterstitialAD iad;
    /**
     * Default card text. onCreate replaces it with the TITLENAME extra, which can be null, and
     * falls back to the same text when that extra is null or empty.
     */
    String title = "清晨的第一缕阳光照亮了你的脸庞，也带来了我对你的深深祝福。愿你的一天充满阳光和温暖，每一个微笑都发自内心，每一步都走向成功。早安！";
    /**
     * When non-null, the card image came from the caller's URI, and the dialog's first item crops
     * it instead of picking a new one. Every path that replaces the image sets it back to null.
     */
    private Uri imgUri;

    /**
     * Parses the zaoan.txt asset with Gson into DataModel and appends its entries to mList, which
     * the random-text menu item draws from. Any failure (missing asset, bad JSON, null result) is
     * only logged and leaves mList as it was, so later random picks can find it empty.
     */
    private void iniData() {
        try {
            // 从 assets 文件夹读取 JSON 文件内容
            String json = TimeControlUtils.readAssets(this,"zaoan.txt");
            DataModel dataObject = GsonUtil.buildGson().fromJson(json, DataModel.class);
            List<DataModel.ResultBean.AaBean> list = dataObject.getResult().getAa();

            mList.addAll(list);
            Collections.shuffle(list);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.makepic_activity);
        BarUtils.setStatusBarColor(this, R.color.toolbar_make);
        // Each of the three extras may be absent; the code below handles a null in each one.
        imgUri = getIntent().getParcelableExtra(URIKEY);
        title = getIntent().getStringExtra(TITLENAME);
        img_url = getIntent().getStringExtra(IMGIRL);
        iniData();
        cardLayout = (LinearLayout) findViewById(R.id.carlayout);
        imageView = (ImageView) findViewById(R.id.imageView);
        editText = (EditText) findViewById(R.id.editText);
        shuming = (EditText) findViewById(R.id.shuming);
        shijian = (EditText) findViewById(R.id.shijian);
        // Formats today as year-month-day with dashes in the device locale, so shijian starts
        // filled in and the user can edit it.
        String currentDate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        shijian.setText(currentDate);

        scrollView = (ScrollView) findViewById(R.id.scrollView);

        view_zuo = findViewById(R.id.view_zuo);
        view_you = findViewById(R.id.view_you);
        btnSelectImage = (Button) findViewById(R.id.btnSelectImage);
        btnSave = (Button) findViewById(R.id.btnSave);
        // A tap and a long press both open the image and background option dialog.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectPicDialog(MakeMainActivity.this);
            }
        });
        imageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                SelectPicDialog(MakeMainActivity.this);
                return true;
            }
        });
        // A local URI takes precedence over the remote URL. With neither, the image view keeps
        // whatever the layout gives it.
        if (imgUri != null) {
            setRoundedImageUri(imageView, imgUri, cornerRadiusNum);
        } else  if (img_url != null){//云端url图片
            ImageLoader.loadImageWithRoundedCorners(this, R.drawable.space_changfanxing, img_url, imageView, 10);
        }

        if (title==null||title.isEmpty())
            editText.setText("清晨的第一缕阳光照亮了你的脸庞，也带来了我对你的深深祝福。愿你的一天充满阳光和温暖，每一个微笑都发自内心，每一步都走向成功。早安！");
        else
            editText.setText(title);
        // showAD only starts an asynchronous load, so the save goes ahead at once and does not
        // wait for the ad.
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAD();
                saveCardToGallery();
            }
        });
        // This button runs share(), which snapshots the card and hands it to a share chooser.
        btnSelectImage.setOnClickListener(view -> {
            share();
        });
        findViewById(R.id.tpxz).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing imgUri makes the dialog's first item pick a new gallery image instead
                // of re-cropping the caller's URI.
                imgUri = null;
                SelectPicDialog(MakeMainActivity.this);

            }
        });
        findViewById(R.id.btnYulan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same snapshot sequence as share() and saveCardToGallery: post the scroll to the
                // bottom, then draw 500 ms later so the scroll has time to run first.
                TToast.makeText(MakeMainActivity.this, "正在合成图片 请稍后~");
                scrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.fullScroll(ScrollView.FOCUS_DOWN);

                        scrollView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                cardBitmap = getScrollViewBitmap(scrollView);
                                if (cardBitmap != null) {
                                    // Bitmaps larger than a quarter of the heap are not written
                                    // out for preview. The user only gets a toast and no file is
                                    // created.
                                    if (isBitmapTooLargeForMemory(cardBitmap)) {
                                        TToast.makeText(MakeMainActivity.this,
                                                "您制作的图片过大,不支持预览~");
                                    } else {
                                        try {
                                            File file = saveBitmapToFile(MakeMainActivity.this, cardBitmap);
                                            if (file == null) {
                                                return;
                                            }
                                            // The authority must match a FileProvider declared in
                                            // the manifest as package name plus ".fileprovider",
                                            // and that provider must cover the cache directory
                                            // that saveBitmapToFile writes to.
                                            Uri pngUri = FileProvider.getUriForFile(MakeMainActivity.this,
                                                    getPackageName() + ".fileprovider", file);
                                            Intent intent = new Intent(MakeMainActivity.this, PicMakePreViewActivity.class);
                                            intent.putExtra(URIKEY, pngUri);
                                            startActivity(intent);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            TToast.makeText(MakeMainActivity.this, e.getMessage());
                                        }
                                    }
                                } else TToast.makeText(MakeMainActivity.this, "暂无图片获取~");

                                // Makes the cursors and all three text fields visible again after
                                // getScrollViewBitmap hid them for the capture.
                                iniCursorVisible();
                            }
                        }, 500);
                    }
                });
            }
        });
        findViewById(R.id.ziti).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAD();
                // Passes all three text fields and the clicked view, presumably as the menu
                // anchor, to MakeTTDialogUti, which applies its font choices to those fields.
                MakeTTDialogUti.showCustomMenu(MakeMainActivity.this, editText, shijian, shuming, view);

            }
        });
        findViewById(R.id.ghyl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the text-source menu: two activities that return a text through PICK_TEXT,
                // or a random entry from mList.
                showZaoAnTextMenu(MakeMainActivity.this, view);
            }
        });
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OUT();

            }
        });
        findViewById(R.id.ysxz).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the menu that chooses between text color and background color.
                showContextMenu(MakeMainActivity.this, view);
            }
        });
        findViewById(R.id.fanyi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copies the trimmed card text to the clipboard so the user can paste it into the
                // web page that the "web" extra tells MyUtilWebActivity to open.
                String showZiTi = editText.getText().toString().trim();
                ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText("复制", showZiTi);
                clipboardManager.setPrimaryClip(clipData);
                Toast.makeText(MakeMainActivity.this, "已为你复制好语录~~~" + showZiTi, Toast.LENGTH_SHORT).show();
                Intent intent =new Intent(MakeMainActivity.this,MyUtilWebActivity.class);
                intent.putExtra("web","https://fanyi.sogou.com/text");
                startActivity(intent);

            }
        });
    }
 /**
  * The limit is a quarter of the maximum heap. For example, a 256 MB heap allows 64 MB, while a
  * 1080×3000 ARGB_8888 snapshot needs 1080×3000×4 = 12,960,000 bytes and passes.
  */
 public boolean isBitmapTooLargeForMemory(Bitmap bitmap) {
        // 获取允许的最大大小（应用最大内存的四分之一）
        int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 4);

        // 计算Bitmap占用的字节数
        int byteCount = bitmap.getByteCount();

        // 比较Bitmap的大小和允许的最大大小
        return byteCount > maxMemory;
    }


    /**
     * The menu resource's item titles are replaced in code. The first item opens the color picker
     * for the text fields and the second for the background. A null activity or anchor does
     * nothing.
     */
    public void showContextMenu(Activity activity, View anchorView) {
        if (activity == null || anchorView == null) return;
        PopupMenu popupMenu = new PopupMenu(activity, anchorView);
        MenuInflater inflater = popupMenu.getMenuInflater();
        inflater.inflate(R.menu.context_menu, popupMenu.getMenu());
        Menu menu = popupMenu.getMenu();
        MenuItem item1 = menu.findItem(R.id.action_item1);
        MenuItem item2 = menu.findItem(R.id.action_item2);

        item1.setTitle("设置文字颜色");
        item2.setTitle("设置背景颜色");
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                int id = item.getItemId();
                if (id == R.id.action_item1) {
                    openColorPicker(0);
                    return true;
                } else if (id == R.id.action_item2) {
                    openColorPicker(1);
                    return true;
                }
                return false;
            }
        });

        popupMenu.show();
    }
    /**
     * zao_item1 and zao_item2 start activities whose reply comes back through PICK_TEXT. zao_item4
     * shuffles mList and takes the first title. An empty mList makes get(0) throw, which the catch
     * reports as a toast.
     */
    public void showZaoAnTextMenu(Activity activity, View anchorView) {
        if (activity == null || anchorView == null) return;

        PopupMenu popupMenu = new PopupMenu(activity, anchorView);
        MenuInflater inflater = popupMenu.getMenuInflater();
        inflater.inflate(R.menu.zao_menu, popupMenu.getMenu());

        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                int id = item.getItemId();
                    if (id == R.id.zao_item1) {
                        startActivityForResult(new Intent(MakeMainActivity.this,
                                XinQingYuLuActivity.class).putExtra("zaoankey", "心情语录"), PICK_TEXT);
                        return true;
                    } else if (id == R.id.zao_item2) {
                        startActivityForResult(new Intent(MakeMainActivity.this,
                                SuijiEnglishActivity.class).putExtra("zaoankey", "英语语录"), PICK_TEXT);
                        return true;
                    } else if (id == R.id.zao_item4) {
                        showAD();
                        try {
                            Collections.shuffle(mList);
                            String content = mList.get(0).getTitle();
                            editText.setText(content);

                        } catch (Exception e) {
                            e.printStackTrace();
                            TToast.makeText(MakeMainActivity.this, e.getMessage());
                        }

                        return true;
                    }

                return false;
            }
        });

        popupMenu.show();
    }

    // 颜色选择器对话框
    private int defaultColor = Color.WHITE;
    /**
     * Filled once by iniData and reordered in place by every random pick.
     */
    List<DataModel.ResultBean.AaBean> mList = new ArrayList<>();

    /**
     * n == 0 applies the chosen color to all three text fields. Any other n sets the ScrollView
     * background and also stores the color in defaultColor, so the snapshot fill matches the
     * background. Cancelling the dialog changes nothing.
     */
    private void openColorPicker(int n) {
        AmbilWarnaDialog colorPickerDialog = new AmbilWarnaDialog(this, defaultColor, new AmbilWarnaDialog.OnAmbilWarnaListener() {
            @Override
            public void onOk(AmbilWarnaDialog dialog, int color) {
                showAD();
                try {
                    if (n == 0) {
                        editText.setTextColor(color);
                        shijian.setTextColor(color);
                        shuming.setTextColor(color);
                    } else {
                        defaultColor = color;
                        scrollView.setBackgroundColor(color);
                    }
                } catch (Exception e) {
                    TToast.makeText(MakeMainActivity.this, e.getMessage() + "");
                    e.printStackTrace();
                }
            }

            @Override
            public void onCancel(AmbilWarnaDialog dialog) {

            }
        });
        colorPickerDialog.show();
    }


    /**
     * Runs the same scroll, delay and snapshot sequence as preview. A null snapshot means
     * getScrollViewBitmap already failed and showed the error, so only a short notice is added
     * here.
     */
    private void share() {
        TToast.makeText(MakeMainActivity.this, "正在合成图片 请稍后~");
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);

                scrollView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        cardBitmap = getScrollViewBitmap(scrollView);
                        if (cardBitmap == null) {
                            TToast.makeText(MakeMainActivity.this, "正在获取资源~");
                        } else if (cardBitmap != null) {
                            shareBitmap(MakeMainActivity.this, cardBitmap);
                        }
                        iniCursorVisible();
                    }
                }, 500);
            }
        });
    }


    /**
     * Writes the bitmap as PNG into the app cache under a millisecond timestamp name; PNG ignores
     * the quality value of 100. It returns null on any failure, and callers stop when they get
     * null.
     */
    public File saveBitmapToFile(Context context, Bitmap bitmap) {
        String filename = System.currentTimeMillis() + ".png";
        File directory = context.getCacheDir();
        File file = new File(directory, filename);
        try (FileOutputStream fos = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            TToast.makeText(this, e.getMessage());
            return null;
        }
        return file;
    }

    /**
     * Wraps the cached PNG in a content URI and grants read access to whichever app the user
     * chooses from the chooser. A null file from saveBitmapToFile ends the method quietly, and
     * other failures become a toast.
     */
    public void shareBitmap(Context context, Bitmap bitmap) {
        try {
            File file = saveBitmapToFile(context, bitmap);
            if (file == null) {
                return;
            }
            Uri pngUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/*");
            shareIntent.putExtra(Intent.EXTRA_STREAM, pngUri);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(Intent.createChooser(shareIntent, "分享图片"));
        } catch (Exception e) {
            e.printStackTrace();
            TToast.makeText(this, e.getMessage());
        }
    }


    /**
     * The result comes back as PICK_IMAGE, and onActivityResult sends it to cropping for the card
     * image.
     */
    public void selectImage() {
        try {
            Intent pickImageIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(pickImageIntent, PICK_IMAGE);
        } catch (Exception e) {
            TToast.makeText(this, e.getMessage() + "");
            e.printStackTrace();
        }

    }
    /**
     * Same gallery pick, but under PICK_BG_ICM_IMAGE, so the crop that follows is routed to the
     * background.
     */
    public void selectBgImage() {
        try {
            Intent pickImageIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(pickImageIntent, PICK_BG_ICM_IMAGE);
        } catch (Exception e) {
            TToast.makeText(this, e.getMessage() + "");
            e.printStackTrace();
        }

    }

    /**
     * n == 0 returns the full screen width. n == 1 returns half the width plus a twelfth of that
     * half. Any other n returns three quarters of the height. For a 1080×2400 screen that gives
     * 1080, 540 + 45 = 585, and 1200 + 600 = 1800. Integer division drops remainders.
     */
    private int getScreen(int n) {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getRealMetrics(outMetrics);
        int screenWidth = outMetrics.widthPixels;
        int screenHeight = outMetrics.heightPixels;
        if (n == 0)
            return screenWidth;
        else if (n == 1)
            return screenWidth / 2 + (screenWidth / 2 / 12);

        return screenHeight / 2 + (screenHeight / 2 / 2);
    }

    /**
     * Hides the cursors and any empty text field so they do not appear in the image. The height is
     * the sum of the children's heights, not the visible viewport, so the whole card is captured.
     * A zero width or height makes createBitmap throw, which is caught and gives null. Callers
     * must call iniCursorVisible afterwards.
     */
    public Bitmap getScrollViewBitmap(ScrollView scrollView) {
        try {
            editText.setCursorVisible(false);

            shuming.setCursorVisible(false);
            shijian.setCursorVisible(false);
            if (shijian.getText().toString().isEmpty())
                shijian.setVisibility(View.GONE);
            if (shuming.getText().toString().isEmpty())
                shuming.setVisibility(View.GONE);
            if (editText.getText().toString().isEmpty())
                editText.setVisibility(View.GONE);
            int scrollViewHeight = 0;
            for (int i = 0; i < scrollView.getChildCount(); i++) {
                scrollViewHeight += scrollView.getChildAt(i).getHeight();
            }
            Bitmap bitmap = Bitmap.createBitmap(scrollView.getWidth(), scrollViewHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // Filling first means transparent parts of the card come out in the background color
            // instead of transparent.
            canvas.drawColor(defaultColor);
            scrollView.draw(canvas);
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            TToast.makeText(this, e.getMessage());
            return null;
        }

    }


    /**
     * Starts a uCrop session that always writes to the same cache file, so each crop overwrites
     * the previous one. The result arrives in onActivityResult under UCrop.REQUEST_CROP.
     */
    public void cropImage(Uri sourceUri) {
        // 定义裁剪设置
        UCrop.Options options = new UCrop.Options();
        options.setToolbarTitle("裁剪图片");  // 设置工具栏标题
        options.setHideBottomControls(false);  // 是否隐藏底部控件
        options.setFreeStyleCropEnabled(true); // 允许自由裁剪
        options.setToolbarColor(ContextCompat.getColor(this, R.color.colorPrimary)); // 设置工具栏颜色
        options.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimary)); // 设置状态栏颜色
        options.setToolbarWidgetColor(Color.WHITE);   // 设置工具栏控件颜色
        options.setShowCropFrame(true);  // 显示裁剪框
        options.setCropFrameColor(Color.WHITE); // 裁剪框颜色
        options.setShowCropGrid(true);  // 显示裁剪网格
        options.setCropGridColor(Color.LTGRAY); // 网格颜色
        options.setCropFrameStrokeWidth(3);  // 裁剪框边线宽度


        // 启动裁剪
        UCrop.of(sourceUri, Uri.fromFile(new File(getCacheDir(), "cropped.jpg")))
                .withOptions(options)
                .start(this);
    }

    /**
     * First decodes only the bounds (inJustDecodeBounds) to read the size cheaply, then decodes
     * the full bitmap. The aspect ratio chooses which getScreen size goes to imgView: equal sides,
     * wider than tall, or taller than wide. Both exception branches log and show a toast.
     */
    public void getCroppedImageDimensions(Uri croppedUri) {
        try {
            // 解析裁剪后的图像尺寸
            InputStream inputStream = getContentResolver().openInputStream(croppedUri);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(inputStream, null, options);
            inputStream.close();

            // 获取裁剪后的图像尺寸
            int width = options.outWidth;
            int height = options.outHeight;
            Log.e("CroppedImage", "Width: " + width + ", Height: " + height);
            // 将 URI 转换成 Bitmap
            selectedBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), croppedUri);
            if (width == height) {
                imgView(getScreen(0));
            } else if (width > height) {
                imgView(getScreen(1));
            } else if (width < height) {
                imgView(getScreen(2));
            }

            imageView.setImageBitmap(getRoundedCornerBitmap(selectedBitmap, cornerRadiusNum));
        } catch (IOException e) {
            e.printStackTrace();
            TToast.makeText(this, e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            TToast.makeText(this, e.getMessage());
        }
    }

    /**
     * Draws the source into a new ARGB_8888 bitmap clipped by a rounded-rectangle path, so the
     * corners outside the radius stay transparent. If anything throws, including a null input, the
     * input is returned unchanged.
     */
    public static Bitmap getRoundedCornerBitmap(Bitmap bitmap, float cornerRadius) {
        try {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();

            Bitmap roundedBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(roundedBitmap);

            Path path = new Path();
            RectF rect = new RectF(0, 0, width, height);
            path.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW);

            canvas.clipPath(path);
            canvas.drawBitmap(bitmap, 0, 0, null);
            return roundedBitmap;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    private void imgView(int n) {
    }

    /**
     * Only an IOException falls back to setImageURI, which shows the image without rounded
     * corners. Any other exception is not caught here and propagates to the caller.
     */
    private void setRoundedImageUri(ImageView imageView, Uri uri, float cornerRadius) {
        try {
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
            Bitmap roundedBitmap = getRoundedCornerBitmap(bitmap, cornerRadius);
            imageView.setImageBitmap(roundedBitmap);
        } catch (IOException e) {
            e.printStackTrace();
            imageView.setImageURI(uri);
        }
    }

    /**
     * On API 29 and below, the first attempt only shows a permission notice until the
     * "Permission13Notice" flag is stored, and nothing is saved. Otherwise it snapshots the card,
     * and if the gallery save fails it opens the share chooser so the user can still keep the
     * image.
     */
    private void saveCardToGallery() {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q &&
                !SharedPreUtils.getBoolean("Permission13Notice")) {
            DownloadManagerMusciUtil.PermissionNotices(this);
            return;
        }
        TToast.makeText(this, "正在合成图片 请稍后~");
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                scrollView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        cardBitmap = getScrollViewBitmap(scrollView);
                        boolean isSaved = DownloadManagerMusciUtil.saveImageToGallery(MakeMainActivity.this, cardBitmap);
                        if (isSaved) {
                            TToast.makeText(MakeMainActivity.this, "保存成功");
                        } else {
                            shareBitmap(MakeMainActivity.this, cardBitmap);
                            TToast.makeText(MakeMainActivity.this, "抱歉图片保存失败,请尝试通过分享保存");
                        }
                        iniCursorVisible();
                    }
                }, 500);


            }
        });


    }

    /**
     * Forces all three fields back to VISIBLE whether or not getScrollViewBitmap actually hid
     * them.
     */
    private void iniCursorVisible() {
        editText.setCursorVisible(true);

        shuming.setCursorVisible(true);
        shijian.setCursorVisible(true);
        shijian.setVisibility(View.VISIBLE);
        shuming.setVisibility(View.VISIBLE);
        editText.setVisibility(View.VISIBLE);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only a first grant result for REQUEST_PERMISSION that is GRANTED goes on to the picker.
        // A denial or an empty result array is ignored.
        if (requestCode == REQUEST_PERMISSION && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            selectImage();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == UCrop.REQUEST_CROP && resultCode != RESULT_OK) {
            // a cancelled background crop must not send the next crop to the background
            isBgImg = false;
        }
        // A gallery pick for the card image goes to cropping. imgUri is cleared because the image
        // will no longer come from the caller's URI.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null) {
            try {
                Uri imageUri = data.getData();
                if (imageUri != null) {
                    imageView.setVisibility(View.VISIBLE);
                    PicSettingDialogUti.cropImage(this, imageUri);
                    imgUri = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
                TToast.makeText(this, e.getMessage());
            }
        } else if (requestCode == UCrop.REQUEST_CROP && resultCode == RESULT_OK && data != null) {
            Uri resultUri = UCrop.getOutput(data);
            if (resultUri != null) {

                try {
                    if (isBgImg) {
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), resultUri);
                        // Fits the image inside 1080×1920 with the aspect ratio kept. For example,
                        // a 3000×4000 crop gets min(0.36, 0.48) = 0.36 and becomes 1080×1440.
                        selectedBitmap = scaleBitmap(bitmap, 1080, 1920);
                        // 创建新的 Drawable
                        BitmapDrawable drawable = new BitmapDrawable(getResources(), selectedBitmap);
                        // 设置新的 Drawable
                        cardLayout.setBackground(drawable);
                        // Cleared here so that the next crop result goes back to the card image.
                        isBgImg = false;

                    } else {
                        imageView.setVisibility(View.VISIBLE);
                        selectedBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), resultUri);
                        imageView.setImageBitmap(getRoundedCornerBitmap(selectedBitmap, cornerRadiusNum));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    TToast.makeText(this, e.getMessage());
                }
            }
        } else if (requestCode == PICK_TEXT && resultCode == RESULT_OK && data != null) {
            try {
                // 从 Intent 中获取选中的文本和图片 URL
                String content = data.getStringExtra("selecteditem");
                String iconUrl = data.getStringExtra("selecteditempic");
                // Sets the returned text and loads the returned icon URL into the image view with
                // rounded corners. imgUri is cleared because the caller's image has been replaced.
                editText.setText(content);
                ImageLoader.loadImageWithRoundedCorners(MakeMainActivity.this, R.drawable.space_changfanxing, iconUrl, imageView, 10);
                imgUri = null;
            } catch (Exception e) {
                e.printStackTrace();
                TToast.makeText(this, e.getMessage());
            }

        } else if (requestCode == PICK_BG_IMAGE && resultCode == RESULT_OK && data != null) {
            try {
                // The default of -1 means no position was returned. Only positions inside
                // CardPicAdapter.cardPic change the background, so out-of-range values are
                // ignored.
                int selectedPosition = data.getIntExtra("selected_image_position", -1);
                if (selectedPosition != -1) {
                    if (selectedPosition >= 0 && selectedPosition < CardPicAdapter.cardPic.length) {
                        cardLayout.setBackground(ContextCompat.getDrawable(this, CardPicAdapter.cardPic[selectedPosition]));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                TToast.makeText(this, e.getMessage());
            }
        } else if (requestCode == PICK_BG_ICM_IMAGE && resultCode == RESULT_OK && data != null) {
            try {
                Uri imageUri = data.getData();
                if (imageUri != null) {
                    // The flag must be set before the crop starts, because the crop result is
                    // routed only by this flag.
                    isBgImg = true;
                    PicSettingDialogUti.cropBGImage(this, imageUri);
                }
            } catch (Exception e) {
                e.printStackTrace();
                TToast.makeText(this, e.getMessage());
            }

        }
    }

    /**
     * Scales by the smaller of the two ratios, so the result fits inside maxWidth × maxHeight with
     * the aspect ratio kept. Small images are enlarged: 500×500 gets min(2.16, 3.84) = 2.16 and
     * becomes 1080×1080.
     */
    private Bitmap scaleBitmap(Bitmap bitmap, int maxWidth, int maxHeight) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        float widthScale = maxWidth / (float) width;
        float heightScale = maxHeight / (float) height;

        float scaleFactor = Math.min(widthScale, heightScale);

        int scaledWidth = Math.round(width * scaleFactor);
        int scaledHeight = Math.round(height * scaleFactor);

        return Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, true);
    }

    /**
     * The back arrow and the back key both go through this dialog. The positive button keeps
     * editing and may show an ad, and only the negative button finishes the activity.
     */
    private void OUT() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle("退出贺卡制作")
                .setPositiveButton("继续制作", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int i) {
                        showAD();
                        dialog.cancel();
                    }
                })
                .setNegativeButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int i) {
                        MakeMainActivity.this.finish();
                    }
                });

        alertDialog.create().show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Consuming the back key on key-down replaces the default finish with the
                // confirmation dialog.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    OUT();
                    return true;
                }
                break;
        }
        return super.onKeyDown(keyCode, event);
    }


    /*
     *选择背景 模板
     *
     * */
    public void SelectPicDialog(Activity activity) {
        // A null activity does nothing. The first item picks a new image or crops the caller's
        // URI. The second hides the card image, the third opens the template list (result under
        // PICK_BG_IMAGE), the fourth picks a gallery background, and the fifth hides view_zuo and
        // view_you.
        if (activity == null) return;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        LayoutInflater inflater = activity.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.pic_setting_layout_dialog, null);

        item1 = dialogView.findViewById(R.id.item1);
        item2 = dialogView.findViewById(R.id.item2);
        item3 = dialogView.findViewById(R.id.item3);
        item4 = dialogView.findViewById(R.id.item4);
        item5 = dialogView.findViewById(R.id.item5);
        if (imgUri != null) {
            // With a caller-supplied URI, the first item crops that image instead of opening the
            // gallery.
            item1.setText("查看或裁剪图片");
        }

        item1.setOnClickListener(view -> {
            if (imgUri == null)
                selectImage();

            else PicSettingDialogUti.cropImage(MakeMainActivity.this, imgUri);
            SelectPicDialog.dismiss();
        });
        item2.setOnClickListener(view -> {
            showAD();
            imageView.setVisibility(View.GONE);
            SelectPicDialog.dismiss();
        });
        item3.setOnClickListener(view -> {
            Intent intent = new Intent(MakeMainActivity.this, CardPicActivity.class);
            startActivityForResult(intent, PICK_BG_IMAGE);
            SelectPicDialog.dismiss();
        });
        item4.setOnClickListener(view -> {
            selectBgImage();
            SelectPicDialog.dismiss();
        });
        item5.setOnClickListener(view -> {
            showAD();
            view_zuo.setVisibility(View.GONE);
            view_you.setVisibility(View.GONE);
            SelectPicDialog.dismiss();
        });
        builder.setView(dialogView);
        // The dismiss calls in the listeners use this field, which is assigned before the dialog
        // is shown and so is set before any item can be clicked.
        SelectPicDialog = builder.create();
        SelectPicDialog.show();
    }

    /**
     * Reuses the cached ad only while its placement id still equals the one SplashModle currently
     * reports. Otherwise it closes and destroys the old ad and builds a new one. The null check
     * comes first, so the still-null posId is never dereferenced on the first call.
     */
    private UnifiedInterstitialAD getIAD() {
        String interidQ = SplashModle.getSplashModle().getInteridQ();
        if (this.iad != null && posId.equals(interidQ)) {
            return this.iad;
        }
        this.posId = interidQ;
        if (this.iad != null) {
            this.iad.close();
            this.iad.destroy();
            this.iad = null;
        }
        // This is always true here, because the block above has just set iad to null when it was
        // set.
        if (this.iad == null) {
            Map<String, String> extraInfo = new HashMap<String, String>();
            extraInfo.put("tag_i1", "value_i1");
            extraInfo.put("tag_i2", "value_i2");
            // The tag_i1 and tag_i2 values are passed to the ad SDK as extra info. Only
            // onRenderSuccess has a body; every other callback ignores its event.
            iad = new UnifiedInterstitialAD(this, posId, new UnifiedInterstitialADListener() {
                @Override
                public void onADReceive() {

                }

                @Override
                public void onVideoCached() {

                }

                @Override
                public void onNoAD(AdError adError) {

                }

                @Override
                public void onADOpened() {

                }

                @Override
                public void onADExposure() {

                }

                @Override
                public void onADClicked() {

                }

                @Override
                public void onADLeftApplication() {

                }

                @Override
                public void onADClosed() {

                }

                @Override
                public void onRenderSuccess() {
                    // The ad is shown only after it has rendered, so showAD's loadAD leads to a
                    // display asynchronously. The null check covers an ad destroyed in onStop
                    // before rendering finished.
                    if (MakeMainActivity.this.iad != null)
                        MakeMainActivity.this.iad.show();
                }

                @Override
                public void onRenderFail() {

                }
            }, extraInfo);
        }
        return this.iad;
    }

    /**
     * TimeControlUtils.LunchNumAD decides whether this call loads an ad at all. When it returns
     * false, nothing is requested.
     */
    private void showAD() {
        if (TimeControlUtils.LunchNumAD()) {
            getIAD().loadAD();
        }
    }

    @Override
    protected void onStop() {
        // Destroying the ad and clearing the field makes the next getIAD call build a fresh ad
        // instead of reusing a destroyed one.
        if (iad != null) {
            iad.destroy();
            iad = null;
        }
        super.onStop();
    }
}
