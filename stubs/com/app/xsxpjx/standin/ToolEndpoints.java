package com.app.xsxpjx.standin;

import static com.app.xsxpjx.standin.StandInServer.on;
import static com.app.xsxpjx.standin.StandInServer.pick;

import com.app.xsxpjx.standin.StandInServer.Reply;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Stand-in endpoints (see StandInServer): random texts, 毒鸡汤 JSON, chat robot. */
final class ToolEndpoints {
    private ToolEndpoints() {
    }

    static void register() {
        for (String kind : new String[]{"text/love", "text/joke", "ian/rand", "text/sexy"}) {
            on("api.vvhan.com/api/" + kind, q -> Reply.text(
                    String.valueOf(pick((List<?>) ((Map<?, ?>) q.data("suiji.json")).get(kind), 1).get(0))));
        }
        on("djt.sygjx.com/", q -> Reply.json(Collections.singletonMap("content",
                pick((List<?>) q.data("djt.json"), 1).get(0))));
        on("api.qingyunke.com/api.php", q -> {
            String msg = q.param("msg", "");
            Map<?, ?> chat = (Map<?, ?>) q.data("chat.json");
            String reply = String.format(String.valueOf(chat.get("fallback")), msg);
            // This stub answers from the keyword rules in chat.json, where a later matching rule
            // overrides an earlier one, whereas the real robot at this host composes its own
            // reply.
            for (Object r : (List<?>) chat.get("rules")) {
                for (Object k : (List<?>) ((Map<?, ?>) r).get("keys")) {
                    if (!msg.isEmpty() && msg.toLowerCase().contains(String.valueOf(k))) {
                        reply = String.valueOf(((Map<?, ?>) r).get("reply"));
                    }
                }
            }
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("result", 0);
            out.put("content", reply);
            return Reply.json(out);
        });
    }
}
