/*
 * Every public method goes through load(), which rewrites the URL with AsyncHttpClientUtil.url and
 * gives null for a missing or destroyed activity context; the methods differ only in request
 * options: loading and error drawables, error drawable only, none, one caller drawable for both,
 * or a center crop with rounded corners.
 */
package com.app.xsxpjx.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.app.xsxpjx.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * Glide 图片加载，地址经 AsyncHttpClientUtil.url 改写
 */
public class ImageLoader {

    private static RequestBuilder<Drawable> load(Context context, String url) {
        // Glide refuses to start a load for a destroyed activity and throws, so such calls are
        // skipped and the ImageView is left untouched.
        if (context == null || (context instanceof Activity && ((Activity) context).isDestroyed())) {
            return null;
        }
        return Glide.with(context).load(AsyncHttpClientUtil.url(url));
    }

    public static void LoaderNet(Context context, String url, ImageView imageView) {
        RequestBuilder<Drawable> b = load(context, url);
        if (b != null) {
            // ic_loading shows while loading and ic_error_load replaces it if the load fails.
            b.apply(new RequestOptions().placeholder(R.drawable.ic_loading).error(R.drawable.ic_error_load)).into(imageView);
        }
    }

    public static void LoaderNet1(Context context, String url, ImageView imageView) {
        RequestBuilder<Drawable> b = load(context, url);
        if (b != null) {
            // Like LoaderNet but with no loading drawable; only a failed load shows ic_error_load.
            b.apply(new RequestOptions().error(R.drawable.ic_error_load)).into(imageView);
        }
    }

    /**
     * 无占位图
     */
    public static void LoaderNetn(Context context, String url, ImageView imageView) {
        RequestBuilder<Drawable> b = load(context, url);
        if (b != null) {
            b.into(imageView);
        }
    }

    public static void LoaderNetSpace(Context context, int placeholder, String url, ImageView imageView) {
        RequestBuilder<Drawable> b = load(context, url);
        if (b != null) {
            // The caller's drawable serves both as the loading image and as the failure image.
            b.apply(new RequestOptions().placeholder(placeholder).error(placeholder)).into(imageView);
        }
    }

    public static void loadImageWithRoundedCorners(Context context, int placeholder, String url, ImageView imageView, int radius) {
        RequestBuilder<Drawable> b = load(context, url);
        if (b != null) {
            // CenterCrop runs first so the corners are rounded on the cropped bitmap that fills
            // the view; in the other order the rounded corners could be cropped away.
            // RoundedCorners takes its radius in pixels.
            b.apply(RequestOptions.bitmapTransform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(radius)))
                    .placeholder(placeholder).error(placeholder)).into(imageView);
        }
    }
}
