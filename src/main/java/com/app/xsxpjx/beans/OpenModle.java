/*
 * Lazily creates one shared instance on the first getOpen call and returns that same instance on
 * every later call.
 */
package com.app.xsxpjx.beans;

/**
 * 开关配置，全局单例
 */
public class OpenModle {
    private static OpenModle open;

    public static OpenModle getOpen() {
        if (open == null) {
            open = new OpenModle();
        }
        return open;
    }
}
