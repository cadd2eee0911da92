// Stand-in for com.yalantis.ucrop.UCropActivity (uCrop, not served by a registry): shows the source
// with a frame of the asked ratio (the image's own ratio when none is asked) that can be dragged;
// with free style on, dragging near its edges or corners resizes it. "完成" writes that part,
// scaled down to the max result size, to the destination Uri.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends Activity {
    public static final int RESULT_ERROR = 96;
    private Bitmap source;
    private final RectF frame = new RectF();
    private Bundle x;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x = getIntent().getExtras();
        try (InputStream in = getContentResolver().openInputStream(x.getParcelable(UCrop.EXTRA_INPUT_URI))) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) bytes.write(buf, 0, n);
            source = BitmapFactory.decodeByteArray(bytes.toByteArray(), 0, bytes.size());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (source == null) {
            setResult(RESULT_ERROR);
            finish();
            return;
        }
        int w = source.getWidth(), h = source.getHeight();
        float rx = x.getFloat(UCrop.EXTRA_ASPECT_RATIO_X), ry = x.getFloat(UCrop.EXTRA_ASPECT_RATIO_Y);
        if (rx <= 0 || ry <= 0) {
            rx = w;
            ry = h;
        }
        float fw = Math.min(w, h * rx / ry), fh = Math.min(h, fw * ry / rx);
        frame.set((w - fw) / 2, (h - fh) / 2, (w + fw) / 2, (h + fh) / 2);
        if (x.containsKey(UCrop.Options.STATUS)) getWindow().setStatusBarColor(x.getInt(UCrop.Options.STATUS));

        // The layout has no bottom controls, so the hide-bottom-controls option has no effect
        // here, unlike uCrop, whose bottom bar holds aspect, rotate and scale tabs.
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.setBackgroundColor(x.getInt(UCrop.Options.TOOLBAR, Color.BLACK));
        TextView title = new TextView(this), done = new TextView(this);
        title.setText(x.getString(UCrop.Options.TITLE, ""));
        done.setText("完成");
        done.setId(android.R.id.button1);
        for (TextView t : new TextView[]{title, done}) {
            t.setTextColor(x.getInt(UCrop.Options.WIDGET, Color.WHITE));
            t.setPadding(30, 30, 30, 30);
        }
        bar.addView(title, new LinearLayout.LayoutParams(0, -2, 1));
        bar.addView(done);
        root.addView(bar);
        root.addView(new CropView(this), new LinearLayout.LayoutParams(-1, 0, 1));
        setContentView(root);
        done.setOnClickListener(v -> crop());
    }

    private void crop() {
        Uri output = x.getParcelable(UCrop.EXTRA_OUTPUT_URI);
        try (OutputStream out = getContentResolver().openOutputStream(output)) {
            int fw = Math.max(1, Math.round(frame.width())), fh = Math.max(1, Math.round(frame.height()));
            Bitmap cut = Bitmap.createBitmap(source, Math.min(Math.round(frame.left), source.getWidth() - fw),
                    Math.min(Math.round(frame.top), source.getHeight() - fh), fw, fh);
            int mw = x.getInt(UCrop.EXTRA_MAX_SIZE_X), mh = x.getInt(UCrop.EXTRA_MAX_SIZE_Y);
            float s = Math.min(1, Math.min(mw > 0 ? mw / (float) fw : 1, mh > 0 ? mh / (float) fh : 1));
            if (s < 1) cut = Bitmap.createScaledBitmap(cut, Math.max(1, (int) (fw * s)), Math.max(1, (int) (fh * s)), true);
            // The format follows the output path here, while uCrop uses the compression format
            // from its options, JPEG by default, at quality 90 unless changed.
            cut.compress(output.getPath().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
            // Only the output Uri is returned here; uCrop also returns the crop's aspect ratio,
            // offsets and image size.
            setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        } catch (Exception e) {
            e.printStackTrace();
            // No error extra goes with this result, while uCrop attaches the Throwable that
            // UCrop.getError reads.
            setResult(RESULT_ERROR);
        }
        finish();
    }

    /**
     * Moving the frame and, with free style, resizing it are the only gestures here; uCrop's view
     * also zooms and rotates the image.
     */
    private class CropView extends View {
        private final Paint paint = new Paint();
        private final RectF shown = new RectF();
        private float scale, lastX, lastY;
        private boolean left, top, right, bottom;

        CropView(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            scale = Math.min(getWidth() / (float) source.getWidth(), getHeight() / (float) source.getHeight());
            float l = (getWidth() - source.getWidth() * scale) / 2, t = (getHeight() - source.getHeight() * scale) / 2;
            shown.set(l, t, l + source.getWidth() * scale, t + source.getHeight() * scale);
            canvas.drawBitmap(source, null, shown, null);
            RectF f = new RectF(l + frame.left * scale, t + frame.top * scale, l + frame.right * scale, t + frame.bottom * scale);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0x88000000);
            canvas.drawRect(shown.left, shown.top, shown.right, f.top, paint);
            canvas.drawRect(shown.left, f.bottom, shown.right, shown.bottom, paint);
            canvas.drawRect(shown.left, f.top, f.left, f.bottom, paint);
            canvas.drawRect(f.right, f.top, shown.right, f.bottom, paint);
            paint.setStyle(Paint.Style.STROKE);
            if (x.getBoolean(UCrop.Options.SHOW_GRID, true)) {
                paint.setColor(x.getInt(UCrop.Options.GRID, Color.LTGRAY));
                for (int i = 1; i < 3; i++) {
                    canvas.drawLine(f.left + f.width() * i / 3, f.top, f.left + f.width() * i / 3, f.bottom, paint);
                    canvas.drawLine(f.left, f.top + f.height() * i / 3, f.right, f.top + f.height() * i / 3, paint);
                }
            }
            if (x.getBoolean(UCrop.Options.SHOW_FRAME, true)) {
                paint.setColor(x.getInt(UCrop.Options.FRAME, Color.WHITE));
                paint.setStrokeWidth(x.getInt(UCrop.Options.STROKE, 2));
                canvas.drawRect(f, paint);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent e) {
            if (e.getAction() == MotionEvent.ACTION_DOWN && scale > 0) {
                // the edges within reach of the finger; none unless free style is on
                float px = (e.getX() - shown.left) / scale, py = (e.getY() - shown.top) / scale, near = 40 / scale;
                boolean free = x.getBoolean(UCrop.Options.FREE);
                boolean alongY = free && py > frame.top - near && py < frame.bottom + near;
                boolean alongX = free && px > frame.left - near && px < frame.right + near;
                left = alongY && Math.abs(px - frame.left) < near;
                right = alongY && !left && Math.abs(px - frame.right) < near;
                top = alongX && Math.abs(py - frame.top) < near;
                bottom = alongX && !top && Math.abs(py - frame.bottom) < near;
            }
            if (e.getAction() == MotionEvent.ACTION_MOVE && scale > 0) {
                float dx = (e.getX() - lastX) / scale, dy = (e.getY() - lastY) / scale;
                if (left || top || right || bottom) {
                    float min = Math.min(40 / scale, Math.min(source.getWidth(), source.getHeight()));
                    if (left) frame.left = Math.max(0, Math.min(frame.right - min, frame.left + dx));
                    if (right) frame.right = Math.min(source.getWidth(), Math.max(frame.left + min, frame.right + dx));
                    if (top) frame.top = Math.max(0, Math.min(frame.bottom - min, frame.top + dy));
                    if (bottom) frame.bottom = Math.min(source.getHeight(), Math.max(frame.top + min, frame.bottom + dy));
                } else {
                    frame.offset(Math.max(-frame.left, Math.min(source.getWidth() - frame.right, dx)),
                            Math.max(-frame.top, Math.min(source.getHeight() - frame.bottom, dy)));
                }
                invalidate();
            }
            lastX = e.getX();
            lastY = e.getY();
            return true;
        }
    }
}
