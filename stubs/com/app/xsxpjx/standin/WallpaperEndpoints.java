package com.app.xsxpjx.standin;

import static com.app.xsxpjx.standin.StandInServer.GSON;
import static com.app.xsxpjx.standin.StandInServer.on;
import static com.app.xsxpjx.standin.StandInServer.page;
import static com.app.xsxpjx.standin.StandInServer.search;

import com.app.xsxpjx.standin.StandInServer.Reply;
import com.app.xsxpjx.standin.StandInServer.Req;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the wallpaper hosts: adesk (per-category lists newest/hot by skip/limit, suggested keywords
 * by page, search by keyword) and 360 (HD grid by cid with start/count). Category lists are plain files.
 * Paths carry the category id or keyword, so one handler is registered per id and per word in the data.
 */
final class WallpaperEndpoints {
    private WallpaperEndpoints() {
    }

    @SuppressWarnings("unchecked")
    static void register() {
        Map<String, List<Object>> byCid;
        List<Object> keywords;
        try {
            byCid = (Map<String, List<Object>>) read("service.aibizhi.adesk.com/vertical.json");
            keywords = (List<Object>) read("service.picasso.adesk.com/keyword.json");
        } catch (IOException e) {
            return;
        }
        List<Object> all = new ArrayList<>();
        for (Map.Entry<String, List<Object>> e : byCid.entrySet()) {
            all.addAll(e.getValue());
            on("service.aibizhi.adesk.com/v1/vertical/category/" + e.getKey() + "/vertical",
                    q -> vertical(new ArrayList<>(e.getValue()), q, "hot".equals(q.param("order", "new"))));
        }
        for (Object w : keywords) {
            on("so.picasso.adesk.com/v1/search/vertical/resource/" + w, q -> vertical(search(all, (String) w, "tag"), q, false));
        }
        on("service.picasso.adesk.com/v1/push/keyword", q -> {
            int n = keywords.size(), from = (q.num("first", 1) - 1) * 9;
            List<Object> items = new ArrayList<>();
            for (int i = 0; i < Math.min(9, n); i++) {
                items.add(keywords.get(Math.floorMod(from + i, n)));
            }
            return Reply.json(Collections.singletonMap("res", Collections.singletonMap("keyword",
                    Collections.singletonList(Collections.singletonMap("items", items)))));
        });
        on("wallpaper.apc.360.cn/index.php", q -> {
            List<Object> urls = ((Map<String, List<Object>>) q.data("wallpapers.json")).getOrDefault(q.param("cid", ""), new ArrayList<>());
            List<Object> data = new ArrayList<>();
            for (Object u : page(urls, q.num("start", 0), q.num("count", 99))) {
                data.add(Collections.singletonMap("url", u));
            }
            return Reply.json(Map.of("errno", "0", "total", urls.size(), "data", data));
        });
    }

    /** newest is the data's order; hot sorts by favs. */
    @SuppressWarnings("unchecked")
    private static Reply vertical(List<Object> items, Req q, boolean hot) {
        if (hot) {
            items.sort(Comparator.comparingDouble(o -> -((Number) ((Map<String, Object>) o).get("favs")).doubleValue()));
        }
        return Reply.json(Map.of("msg", "success", "res", Map.of("vertical", page(items, q.num("skip", 0), q.num("limit", 30)))));
    }

    private static Object read(String hostFile) throws IOException {
        return GSON.fromJson(new String(Files.readAllBytes(new File(StandInServer.DATA, hostFile).toPath()), StandardCharsets.UTF_8), Object.class);
    }
}
