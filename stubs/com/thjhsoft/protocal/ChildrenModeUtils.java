// Stand-in for the teen-mode library com.thjhsoft.protocal (not served by any registry): keeps the switch in the app's preferences.
package com.thjhsoft.protocal;

import com.app.xsxpjx.utils.SharedPreUtils;

public class ChildrenModeUtils {
    private static final String KEY = "childrenMode";
    private static final ChildrenModeUtils INSTANCE = new ChildrenModeUtils();

    public static ChildrenModeUtils getInstance() {
        return INSTANCE;
    }

    public boolean isChildrenMode() {
        return SharedPreUtils.getBoolean(KEY);
    }

    void setChildrenMode(boolean on) {
        SharedPreUtils.putBoolean(KEY, on);
    }
}
