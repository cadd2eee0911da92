package com.app.xsxpjx.standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's remote hosts. With -Dxsxpjx.server=BASE the app sends http(s)://HOST/PATH?Q
 * to BASE/HOST/PATH?Q; this server answers /HOST/PATH?Q from stubs/data (or -Dxsxpjx.standin.data).
 * Endpoints:
 * - a handler registered in ENDPOINTS under "HOST/PATH" (or "HOST/DIR/" for every path below it) computes
 *   the reply from the request and data: see Card-, Wallpaper-, Video-, Ring- and ToolEndpoints;
 * - otherwise the file stubs/data/HOST/PATH is served as is (content type by extension):
 *   config.example/home.json                  SplashModle config feed (adurldm)
 *   web.example/homeweb.json                  home programme list (gzhurl, istime)
 *   media.example/xsxpmulu/home_oppo.txt      home programme list
 *   media.example/xsxpmulu/{shenteng,zhaobenshan,guodegang,chenpeisi}.txt  episode lists (StarActivity)
 *   media.example/pic/*.png, media.example/video/*.mp4
 *   portal.example/HOST/PATH                  a Wi-Fi sign-in page (200, no JSON) in place of two category lists
 * - anything else: 404.
 */
public class StandInServer {

    public interface Endpoint {
        Reply answer(Req q) throws IOException;
    }

    /** JSON as Map / List / String / Long / Double. */
    public static final Gson GSON = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE)
            .disableHtmlEscaping().create();
    static final File DATA = new File(System.getProperty("xsxpjx.standin.data", "stubs/data"));
    static final Map<String, Endpoint> ENDPOINTS = new HashMap<>();

    static void on(String hostPath, Endpoint e) {
        ENDPOINTS.put(hostPath, e);
    }

    static {
        CardEndpoints.register();
        WallpaperEndpoints.register();
        VideoEndpoints.register();
        RingEndpoints.register();
        ToolEndpoints.register();
    }

    private final HttpServer server;
    private final ExecutorService pool;

    private StandInServer(HttpServer server, ExecutorService pool) {
        this.server = server;
        this.pool = pool;
    }

    public static StandInServer start(int port) throws IOException {
        HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        ExecutorService pool = Executors.newCachedThreadPool();
        s.setExecutor(pool);
        s.createContext("/", StandInServer::serve);
        s.start();
        return new StandInServer(s, pool);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 8765).baseUrl());
    }

    private static void serve(HttpExchange ex) throws IOException {
        Reply r;
        try {
            String p = ex.getRequestURI().getPath();
            int cut = p.indexOf('/', 1);
            String host = cut < 0 ? p.substring(1) : p.substring(1, cut);
            String path = cut < 0 ? "" : p.substring(cut + 1);
            Endpoint e = ENDPOINTS.get(host + "/" + path);
            // a key ending in "/" answers every path below it
            for (int k = path.lastIndexOf('/'); e == null && k > 0; k = path.lastIndexOf('/', k - 1)) {
                e = ENDPOINTS.get(host + "/" + path.substring(0, k + 1));
            }
            r = e != null ? e.answer(new Req(host, path, ex.getRequestURI().getRawQuery()))
                    : Reply.file(new File(new File(DATA, host), path));
        } catch (Exception x) {
            r = new Reply(500, "text/plain; charset=utf-8", String.valueOf(x).getBytes(StandardCharsets.UTF_8));
        }
        if (r == null) {
            r = new Reply(404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
        }
        ex.getResponseHeaders().set("Content-Type", r.type);
        ex.sendResponseHeaders(r.status, r.body.length == 0 ? -1 : r.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(r.body);
        }
    }

    /** One request: its host, path and query parameters. */
    public static class Req {
        public final String host, path;
        public final Map<String, String> params = new HashMap<>();

        Req(String host, String path, String rawQuery) throws IOException {
            this.host = host;
            this.path = path;
            if (rawQuery == null) return;
            for (String kv : rawQuery.split("&")) {
                int eq = kv.indexOf('=');
                String k = eq < 0 ? kv : kv.substring(0, eq);
                params.put(URLDecoder.decode(k, "UTF-8"), eq < 0 ? "" : URLDecoder.decode(kv.substring(eq + 1), "UTF-8"));
            }
        }

        public String param(String name, String def) {
            String v = params.get(name);
            return v == null || v.isEmpty() ? def : v;
        }

        public int num(String name, int def) {
            return Integer.parseInt(param(name, String.valueOf(def)));
        }

        /** Parses the data file stubs/data/HOST/name. */
        public Object data(String name) throws IOException {
            return GSON.fromJson(new String(Files.readAllBytes(new File(new File(DATA, host), name).toPath()), StandardCharsets.UTF_8), Object.class);
        }
    }

    public static class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        public static Reply json(Object o) {
            return new Reply(200, "application/json; charset=utf-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
        }

        public static Reply text(String s) {
            return new Reply(200, "text/plain; charset=utf-8", s.getBytes(StandardCharsets.UTF_8));
        }

        /** The file as is, or null (404) when it is not a file under the data folder. */
        public static Reply file(File f) throws IOException {
            if (!f.isFile() || !f.getCanonicalPath().startsWith(DATA.getCanonicalPath() + File.separator)) return null;
            String n = f.getName().toLowerCase();
            String ext = n.substring(n.lastIndexOf('.') + 1);
            String type = TYPES.containsKey(ext) ? TYPES.get(ext) : "application/octet-stream";
            return new Reply(200, type, Files.readAllBytes(f.toPath()));
        }

        static final Map<String, String> TYPES = new HashMap<>();

        static {
            TYPES.put("json", "application/json; charset=utf-8");
            TYPES.put("txt", "text/plain; charset=utf-8");
            TYPES.put("html", "text/html; charset=utf-8");
            TYPES.put("png", "image/png");
            TYPES.put("jpg", "image/jpeg");
            TYPES.put("gif", "image/gif");
            TYPES.put("webp", "image/webp");
            TYPES.put("mp4", "video/mp4");
            TYPES.put("mp3", "audio/mpeg");
        }
    }

    // Shared helpers for handlers. Items are parsed JSON objects (Map).

    /** items[skip .. skip+limit), clamped to the list. */
    public static List<Object> page(List<?> items, int skip, int limit) {
        int from = Math.max(0, Math.min(skip, items.size()));
        return new ArrayList<Object>(items.subList(from, Math.max(from, Math.min(items.size(), from + limit))));
    }

    /** Items whose field equals value (or, for a list field, holds it); all items when value is null or empty. */
    public static List<Object> where(List<?> items, String field, String value) {
        List<Object> out = new ArrayList<>();
        for (Object o : items) {
            Object v = ((Map<?, ?>) o).get(field);
            if (value == null || value.isEmpty() || (v instanceof List ? ((List<?>) v).contains(value) : value.equals(String.valueOf(v)))) {
                out.add(o);
            }
        }
        return out;
    }

    /** Items where one of the fields contains the keyword; all items when it is null or empty. */
    public static List<Object> search(List<?> items, String keyword, String... fields) {
        List<Object> out = new ArrayList<>();
        for (Object o : items) {
            boolean hit = keyword == null || keyword.isEmpty();
            for (String f : fields) {
                hit = hit || String.valueOf(((Map<?, ?>) o).get(f)).contains(keyword);
            }
            if (hit) out.add(o);
        }
        return out;
    }

    /** n items in random order. */
    public static List<Object> pick(List<?> items, int n) {
        List<Object> out = new ArrayList<Object>(items);
        Collections.shuffle(out);
        return page(out, 0, n);
    }
}
