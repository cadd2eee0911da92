package com.app.xsxpjx.standin;

/** Stand-in endpoints (see StandInServer). */
final class RingEndpoints {
    private RingEndpoints() {
    }

    static void register() {
    }
}
