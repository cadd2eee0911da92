package com.app.xsxpjx.standin;

import java.time.LocalDate;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in endpoints (see StandInServer) of the card maker's quote pickers:
 * quotes.example/xinqing?page=P&limit=N   心情语录, {"data":[post...]} page P (from 1) of quotes.example/xinqing.json
 * api.vvhan.com/api/dailyEnglish?type=sj   每日英语, {"success":true,"data":{zh,en,pic}}: a random sentence, else the day's
 */
final class CardEndpoints {
    private CardEndpoints() {
    }

    static void register() {
        StandInServer.on("quotes.example/xinqing", q -> {
            int limit = q.num("limit", 10);
            return StandInServer.Reply.json(Collections.singletonMap("data",
                    StandInServer.page((List<?>) q.data("xinqing.json"), (q.num("page", 1) - 1) * limit, limit)));
        });
        StandInServer.on("api.vvhan.com/api/dailyEnglish", q -> {
            List<?> all = (List<?>) q.data("dailyenglish.json");
            Object one = "sj".equals(q.param("type", "")) ? StandInServer.pick(all, 1).get(0)
                    : all.get(LocalDate.now().getDayOfYear() % all.size());
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("success", true);
            out.put("data", one);
            return StandInServer.Reply.json(out);
        });
    }
}
