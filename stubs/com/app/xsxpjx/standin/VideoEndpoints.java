package com.app.xsxpjx.standin;

import static com.app.xsxpjx.standin.StandInServer.on;
import static com.app.xsxpjx.standin.StandInServer.page;
import static com.app.xsxpjx.standin.StandInServer.search;
import static com.app.xsxpjx.standin.StandInServer.where;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

/** Stand-in endpoints for the video wallpapers: live-photo search, tag list (both on the livehk list), adesk search. */
final class VideoEndpoints {
    private VideoEndpoints() {
    }

    static List<?> live() throws IOException {
        return (List<?>) StandInServer.GSON.fromJson(new String(Files.readAllBytes(
                new File(StandInServer.DATA, "ddmh.livehk.wsljf.com/videos.json").toPath()), StandardCharsets.UTF_8), Object.class);
    }

    static void register() {
        on("ddmh.livehk.wsljf.com/search/searchLivePhoto.do", q -> {
            int size = q.num("pageSize", 18);
            return StandInServer.Reply.json(Collections.singletonMap("data", Collections.singletonMap("list",
                    page(search(live(), q.param("key", ""), "title"), (q.num("page", 1) - 1) * size, size))));
        });
        on("wallpaper-api.example/liveWallpaper/tagList.do", q -> {
            int size = q.num("pageSize", 21);
            return StandInServer.Reply.json(Collections.singletonMap("data", Collections.singletonMap("list",
                    page(where(live(), "tags", q.param("tagTxt", "")), (q.num("page", 1) - 1) * size, size))));
        });
        on("service.videowp.adesk.com/v1/search", q -> StandInServer.Reply.json(Collections.singletonMap("res",
                page(search((List<?>) q.data("videos.json"), q.param("key", ""), "name"), q.num("skip", 0), q.num("limit", 30)))));
    }
}
