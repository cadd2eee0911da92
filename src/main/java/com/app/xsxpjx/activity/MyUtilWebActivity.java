package com.app.xsxpjx.activity;

/**
 * 工具网页：与 FullScreenWebActivity 相同，取 "web" 打开网页
 */
public class MyUtilWebActivity extends FullScreenWebActivity {
}
