/*
 * Replaces only the height measure spec passed to GridView; width and all other behaviour come
 * from GridView unchanged.
 */
package com.app.xsxpjx.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 嵌套在ScrollView中的GridView，按全部内容的高度测量，自身不滚动
 */
public class GridView_ScrollView extends GridView {

    public GridView_ScrollView(Context context) {
        super(context);
    }

    public GridView_ScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A MeasureSpec keeps its mode in the top two bits, so Integer.MAX_VALUE >> 2 is the
        // largest size it can carry. AT_MOST with that size lets GridView measure every row rather
        // than only the rows that fit the parent.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
