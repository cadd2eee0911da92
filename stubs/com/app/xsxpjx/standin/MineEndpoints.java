package com.app.xsxpjx.standin;

/** Stand-in endpoints (see StandInServer). */
final class MineEndpoints {
    private MineEndpoints() {
    }

    static void register() {
    }
}
