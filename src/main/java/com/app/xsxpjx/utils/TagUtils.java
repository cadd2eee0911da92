/*
 * Builds a javascript: URL to load after a page loads; it gives every video element one dblclick
 * listener that calls fullscreen() on the object the page exposes as onClick, and the url argument
 * does not change the script.
 */
package com.app.xsxpjx.utils;

/**
 * 页面加载完成后注入的脚本
 */
public class TagUtils {
    /**
     * 双击页面中的视频时调用 onClick.fullscreen() 切换横竖屏
     */
    public static String getJs(String url) {
        return "javascript:(function(){var v=document.getElementsByTagName('video');"
                + "for(var i=0;i<v.length;i++){if(!v[i].xsxp){v[i].xsxp=1;"
                + "v[i].addEventListener('dblclick',function(){window.onClick.fullscreen();});}}})()";
    }
}
