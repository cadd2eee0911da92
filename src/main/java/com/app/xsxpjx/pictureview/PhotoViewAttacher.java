/*
 * Passes the ImageView straight to the library's PhotoViewAttacher constructor and adds nothing of
 * its own.
 */
package com.app.xsxpjx.pictureview;

import android.widget.ImageView;

/**
 * PhotoView 1.2.4 的缩放手势
 */
public class PhotoViewAttacher extends uk.co.senab.photoview.PhotoViewAttacher {
    public PhotoViewAttacher(ImageView imageView) {
        super(imageView);
    }
}
