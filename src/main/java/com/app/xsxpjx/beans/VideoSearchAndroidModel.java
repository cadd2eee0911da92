/*
 * Holds video wallpaper search results as a res list. Each entry exposes video, name and img
 * strings. There are only getters, so the values come from whatever fills the private fields.
 */
package com.app.xsxpjx.beans;

import java.util.List;

/**
 * 视频壁纸搜索结果
 */
public class VideoSearchAndroidModel {
    private List<ResDTO> res;

    public List<ResDTO> getRes() {
        return res;
    }

    public static class ResDTO {
        private String video;
        private String name;
        private String img;

        public String getVideo() {
            return video;
        }

        public String getName() {
            return name;
        }

        public String getImg() {
            return img;
        }
    }
}
