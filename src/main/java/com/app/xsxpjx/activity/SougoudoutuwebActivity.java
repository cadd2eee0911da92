/*
 * Reuses the parent's web screen, replacing only its url field in an instance initializer.
 */
package com.app.xsxpjx.activity;

/**
 * 斗图表情：与以图搜图相同的网页界面，打开搜狗表情页
 */
public class SougoudoutuwebActivity extends YitusoutuwebActivity {
    {
        url = "https://pic.sogou.com/pic/emo/index.jsp";
    }
}
