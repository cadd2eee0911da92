/*
 * Shared static strings: an intent extra key plus two JSON documents bundled as built-in data. The
 * fields are public and not final, so any code can reassign them.
 */
package com.app.xsxpjx.utils;

/**
 * homegriJson has status 1, msg "ok" and result.flag 1, and result.aa holds six programs, each
 * with a title, an empty description, a picture URL and a video URL. androidbzfl has code 0, msg
 * "success" and res.category with six entries, each with an id, a name and a cover URL.
 */
public class Constant {
    /**
     * XieyiActivity 的 intent key，值为 "GuanyuActivity"、"yinsi" 或 "yonghuxieyi"
     */
    public static String XIEYIKEY = "xieyikey";

    /**
     * 首页本地节目列表（ModleJordan 格式）
     */
    public static String homegriJson = "{\"status\":1,\"msg\":\"ok\",\"result\":{\"aa\":[{\"title\":\"相声《报菜名》\",\"description\":\"\",\"pictureUrl\":\"http://media.example/pic/baocaiming.png\",\"videoUrl\":\"http://media.example/video/baocaiming.mp4\"},{\"title\":\"小品《卖拐》\",\"description\":\"\",\"pictureUrl\":\"http://media.example/pic/maiguai.png\",\"videoUrl\":\"http://media.example/video/maiguai.mp4\"},{\"title\":\"相声《扒马褂》\",\"description\":\"\",\"pictureUrl\":\"http://media.example/pic/bamagua.png\",\"videoUrl\":\"http://media.example/video/bamagua.mp4\"},{\"title\":\"小品《超生游击队》\",\"description\":\"\",\"pictureUrl\":\"http://media.example/pic/chaosheng.png\",\"videoUrl\":\"http://media.example/video/chaosheng.mp4\"},{\"title\":\"相声《五官争功》\",\"description\":\"\",\"pictureUrl\":\"http://media.example/pic/wuguan.png\",\"videoUrl\":\"http://media.example/video/wuguan.mp4\"},{\"title\":\"小品《昨天今天明天》\",\"description\":\"\",\"pictureUrl\":\"http://media.example/pic/zuotian.png\",\"videoUrl\":\"http://media.example/video/zuotian.mp4\"}],\"flag\":1}}";

    /**
     * 内置壁纸分类（AndroidFLModel 格式）
     */
    public static String androidbzfl = "{\"msg\":\"success\",\"res\":{\"category\":[{\"id\":\"5e0000000000000000000001\",\"name\":\"风景\",\"cover\":\"http://media.example/fenlei/fengjing.jpg\"},{\"id\":\"5e0000000000000000000002\",\"name\":\"动漫\",\"cover\":\"http://media.example/fenlei/dongman.jpg\"},{\"id\":\"5e0000000000000000000003\",\"name\":\"影视\",\"cover\":\"http://media.example/fenlei/yingshi.jpg\"},{\"id\":\"5e0000000000000000000004\",\"name\":\"游戏\",\"cover\":\"http://media.example/fenlei/youxi.jpg\"},{\"id\":\"5e0000000000000000000005\",\"name\":\"文字\",\"cover\":\"http://media.example/fenlei/wenzi.jpg\"},{\"id\":\"5e0000000000000000000006\",\"name\":\"萌宠\",\"cover\":\"http://media.example/fenlei/mengchong.jpg\"}]},\"code\":0}";
}
