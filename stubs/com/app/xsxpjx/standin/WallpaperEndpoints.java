package com.app.xsxpjx.standin;

/** Stand-in endpoints (see StandInServer). */
final class WallpaperEndpoints {
    private WallpaperEndpoints() {
    }

    static void register() {
    }
}
