package com.app.xsxpjx.standin;

/** Stand-in endpoints (see StandInServer). */
final class VideoEndpoints {
    private VideoEndpoints() {
    }

    static void register() {
    }
}
