/*
 * Shows one remote image in a fragment whose ImageView carries a PhotoViewAttacher for tap and
 * long-press handling, and offers save and set-wallpaper actions on long press. The URL travels
 * from newInstance through the fragment arguments into mImageUrl in onCreate. onActivityCreated
 * then loads it with Glide and keeps the unscaled bitmap in mBitmap, which the wallpaper actions
 * and getBitmap read. The static fields mNeedDownload and mImageLoading are shared by every
 * instance and are read at long-press time and at load time.
 */
package com.app.xsxpjx.pictureview;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.app.xsxpjx.R;
import com.app.xsxpjx.utils.AsyncHttpClientUtil;
import com.app.xsxpjx.utils.DownloadTask;
import com.app.xsxpjx.utils.PermisstionUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.io.IOException;
import java.lang.reflect.Method;

public class ImageDetailFragment extends Fragment {

    private String mImageUrl;
    private Bitmap mBitmap;
    private ImageView mImageView;
    private PhotoViewAttacher mAttacher;
    private ProgressBar mProgressBar;
    /**
     * Static, so one switch enables or disables the long-press menu for every instance; it is read
     * on each long press rather than cached.
     */
    public  static boolean mNeedDownload = false;
    /**
     * Drawable resource id shown instead of a network image when the URL is null or empty; it is
     * static, so it applies to all instances, and it stays 0 unless a caller sets it.
     */
    public static int mImageLoading;

    /**
     * The URL is stored under the "url" argument so it survives the system recreating the fragment
     * through the empty constructor and restoring its arguments.
     */
    public static ImageDetailFragment newInstance(String imageUrl) {
        final ImageDetailFragment f = new ImageDetailFragment();

        final Bundle args = new Bundle();
        args.putString("url", imageUrl);
        f.setArguments(args);

        return f;
    }

    private void requestPermission() {
        PermisstionUtil.requestPermission(getActivity());
    }

    /**
     * Empty constructor as per the Fragment documentation
     */
    public ImageDetailFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mImageUrl = getArguments() != null ? getArguments().getString("url") : null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.fragment_image_detail, container, false);
        mImageView = v.findViewById(R.id.image);
        // Runs through PermisstionUtil on each onCreateView, before any long-press action can be
        // chosen.
        requestPermission();
        mProgressBar = v.findViewById(R.id.progress);
        mAttacher = new PhotoViewAttacher(mImageView);

        mAttacher.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(final View v) {
                // When mNeedDownload is false, a long press does nothing. The save button makes
                // DownloadTask fetch mImageUrl again rather than using mBitmap. The wallpaper
                // button copies mBitmap, which is filled only after Glide finishes loading.
                if (mNeedDownload) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setMessage(R.string.chose_dialog);
                    builder.setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    builder.setNeutralButton(R.string.dialog_save, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            new DownloadTask(getActivity()).execute(mImageUrl);
                        }
                    });
                    builder.setPositiveButton(R.string.dialog_setwap, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            WallpaperManager wallpaperManager = WallpaperManager.getInstance(getActivity());
                            Bitmap bitmap = Bitmap.createBitmap(mBitmap);
                            try {
                                wallpaperManager.setBitmap(bitmap);

                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    builder.create().show();
                }
                // Returning false reports the long press as unhandled to the code that calls this
                // listener.
                return false;
            }
        });

        mAttacher.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                // A single tap closes the hosting activity, not just this fragment.
                getActivity().finish();
            }
        });
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loads through AsyncHttpClientUtil.url with memory and full disk caching, so revisiting
        // the same image can skip the network.
        if (!TextUtils.isEmpty(mImageUrl)) {
            RequestBuilder<Bitmap> requestBuilder =
                    Glide.with(getActivity())
                    .asBitmap()
                    .load(AsyncHttpClientUtil.url(mImageUrl))
                    .listener(new RequestListener<Bitmap>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            mProgressBar.setVisibility(View.GONE);
                            // false lets Glide go on with its normal failure handling for the
                            // target; only the spinner is hidden here.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap in, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            try {
                                int screenWidth = getResources().getDisplayMetrics().widthPixels;
                                int screenHeight = getResources().getDisplayMetrics().heightPixels;
                                // Each axis is clamped to the screen on its own, so the aspect
                                // ratio can change: a 2000x1000 image on a 1080x2340 screen
                                // becomes 1080x1000.
                                int newWidth = Math.min(in.getWidth(), screenWidth);
                                int newHeight = Math.min(in.getHeight(), screenHeight);
                                Bitmap out = Bitmap.createScaledBitmap(in, newWidth, newHeight, true);
                                // The original, not the scaled copy, is kept for the wallpaper
                                // actions and getBitmap.
                                mBitmap = in;
                                mImageView.setImageBitmap(out);
                                mProgressBar.setVisibility(View.GONE);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            // Returning false lets Glide also deliver the bitmap to the into()
                            // target, which then sets it on mImageView with fitCenter, after the
                            // scaled copy set above.
                            return false;
                        }
                    })
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .fitCenter();

            requestBuilder.into(mImageView);
        } else {
            mImageView.setImageResource(mImageLoading);
        }
    }

    /**
     * Null until the Glide load succeeds.
     */
    public Bitmap getBitmap() {
        return mBitmap;
    }

    /**
     * Looks up setBitmapToLockWallpaper by name at runtime, so the call resolves only where the
     * platform's WallpaperManager has such a method. If the method is absent, mBitmap is null or
     * the call fails, the Throwable is only logged and no toast appears.
     */
    private void SetLockWallPaper() {
        try {
            WallpaperManager wallpaperManager = WallpaperManager.getInstance(getActivity());
            Method method = wallpaperManager.getClass().getMethod("setBitmapToLockWallpaper", Bitmap.class);
            method.invoke(wallpaperManager, Bitmap.createBitmap(mBitmap));
            Toast.makeText(getActivity(), "锁屏壁纸设置成功",Toast.LENGTH_SHORT).show();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
