/*
 * Builds an instance whose arguments Bundle holds the given string under the key position. All
 * other behaviour is inherited.
 */
package com.app.xsxpjx.fragment;

import android.os.Bundle;

/**
 * 横屏分类的最热壁纸，与 androidbzReFragment 相同
 */
public class androidbzhpZRFragment extends androidbzReFragment {

    public static androidbzhpZRFragment newInstance(String position) {
        androidbzhpZRFragment f = new androidbzhpZRFragment();
        Bundle bundle = new Bundle();
        bundle.putString("position", position);
        f.setArguments(bundle);
        return f;
    }
}
