package com.app.xsxpjx.standin;

/** Stand-in endpoints (see StandInServer). */
final class ToolEndpoints {
    private ToolEndpoints() {
    }

    static void register() {
    }
}
