package com.app.xsxpjx.standin;

/** Stand-in endpoints (see StandInServer). */
final class CardEndpoints {
    private CardEndpoints() {
    }

    static void register() {
    }
}
