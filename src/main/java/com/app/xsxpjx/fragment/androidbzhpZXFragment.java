/*
 * Builds an instance whose arguments Bundle holds the given string under the key position. All
 * other behaviour is inherited.
 */
package com.app.xsxpjx.fragment;

import android.os.Bundle;

/**
 * 横屏分类的最新壁纸，与 androidbzZXFragment 相同
 */
public class androidbzhpZXFragment extends androidbzZXFragment {

    public static androidbzhpZXFragment newInstance(String position) {
        androidbzhpZXFragment f = new androidbzhpZXFragment();
        Bundle bundle = new Bundle();
        bundle.putString("position", position);
        f.setArguments(bundle);
        return f;
    }
}
