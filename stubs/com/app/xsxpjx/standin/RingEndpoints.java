package com.app.xsxpjx.standin;

import static com.app.xsxpjx.standin.StandInServer.GSON;
import static com.app.xsxpjx.standin.StandInServer.on;
import static com.app.xsxpjx.standin.StandInServer.page;
import static com.app.xsxpjx.standin.StandInServer.search;
import static com.app.xsxpjx.standin.StandInServer.where;

import com.app.xsxpjx.standin.StandInServer.Reply;
import com.app.xsxpjx.standin.StandInServer.Req;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the ring API (api.ring.kugou.com: tags, rankings, hot words, search, ring videos)
 * and the app's fallback lists (rings.example/myrings, listed in rings.example/myrings.json).
 */
final class RingEndpoints {
    private static final String API = "api.ring.kugou.com/ring/";

    private RingEndpoints() {
    }

    static void register() {
        on(API + "tag", q -> paged(q, "ring_list", where(list(q, "rings.json"), "tags", q.param("id", "-")), "p", "n"));
        on(API + "ctgdetails", q -> paged(q, "musicInfo", where(list(q, "rings.json"), "ctids", q.param("ctid", "-")), "p", "pn"));
        on(API + "search", q -> paged(q, "musicInfo", search(list(q, "rings.json"), q.param("q", "-"), "ringName", "singerName"), "p", "n"));
        on(API + "show/v1/video/category_video_list", q -> paged(q, "video_list",
                where(list(q, "videos.json"), "cids", q.param("cid", "-")), "page_num", "page_size"));
        on(API + "show/v1/video/ring_play_url", q -> {
            List<Object> v = where(where(list(q, "videos.json"), "video_id", q.param("video_id", "-")), "video_hash", q.param("video_hash", "-"));
            return reply(v.isEmpty() ? null : map("url", ((Map<?, ?>) v.get(0)).get("video_url")), "");
        });
        on(API + "search/hotword", q -> {
            List<Object> words = new ArrayList<>();
            for (Object w : page(list(q, "hotwords.json"), 0, q.num("n", 10))) {
                words.add(map("keyword", w));
            }
            return reply(map("keyword_list", words), "");
        });
        on(API + "ctglist", q -> {
            List<Object> rings = list(q, "rings.json"), charts = new ArrayList<>();
            for (Object c : list(q, "rankings.json")) {
                Map<String, Object> chart = new HashMap<>((Map<String, Object>) c);
                chart.put("details", page(where(rings, "ctids", String.valueOf(chart.get("ctId"))), 0, 3));
                charts.add(chart);
            }
            return reply(map("categoryList", charts), "");
        });
        try {
            Map<?, ?> my = GSON.fromJson(new String(Files.readAllBytes(new File(StandInServer.DATA, "rings.example/myrings.json").toPath()),
                    StandardCharsets.UTF_8), Map.class);
            for (Map.Entry<?, ?> e : my.entrySet()) {
                String path = (String) e.getKey(), id = (String) e.getValue();
                on("rings.example/myrings/" + path, q -> path.startsWith("ringvideofenlei")
                        ? reply(map("video_list", where(api("videos.json"), "cids", id)), "")
                        : path.startsWith("paihanbang") ? reply(map("musicInfo", where(api("rings.json"), "ctids", id)), "")
                        : reply(map("ring_list", where(api("rings.json"), "tags", id)), ""));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** One page of items: page numbers from 1, size from the request, nextPage set while more follow. */
    private static Reply paged(Req q, String key, List<Object> items, String pageParam, String sizeParam) {
        int size = q.num(sizeParam, 20), skip = (q.num(pageParam, 1) - 1) * size;
        return reply(map(key, page(items, skip, size)), skip + size < items.size() ? String.valueOf(q.num(pageParam, 1) + 1) : "");
    }

    private static Reply reply(Object response, String nextPage) {
        Map<String, Object> m = map("response", response);
        m.put("nextPage", nextPage);
        m.put("resCode", "000000");
        return Reply.json(m);
    }

    private static Map<String, Object> map(String key, Object value) {
        Map<String, Object> m = new HashMap<>();
        m.put(key, value);
        return m;
    }

    @SuppressWarnings("unchecked")
    private static List<Object> list(Req q, String file) throws IOException {
        return (List<Object>) q.data(file);
    }

    /** A data file of the API host, read for a request to another host. */
    @SuppressWarnings("unchecked")
    private static List<Object> api(String file) throws IOException {
        return (List<Object>) new Req("api.ring.kugou.com", "", null).data(file);
    }
}
