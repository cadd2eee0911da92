/*
 * Shows search results with the same thumbnail grid, binding and tap handling as its parent; it
 * adds only a constructor for the search result list.
 */
package com.app.xsxpjx.adapter;

import android.content.Context;

import com.app.xsxpjx.modle.AndroidSearchSPModel;

import java.util.List;

/**
 * 搜索结果瀑布流，与 AndroidPicAdapter 相同
 */
public class AndroidSerchSPAdapter extends AndroidPicAdapter {
    public AndroidSerchSPAdapter(Context context, List<AndroidSearchSPModel.ResBean.VerticalBean> list) {
        super(context, list);
    }
}
