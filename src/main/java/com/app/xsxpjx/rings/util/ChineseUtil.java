/*
 * Reports whether the default locale is Hong Kong or Taiwan Chinese. The two string methods return
 * their argument as passed, whatever the locale.
 */
package com.app.xsxpjx.rings.util;

import java.util.Locale;

public class ChineseUtil {

    private ChineseUtil() {
    }

    public static String toTrad(String simplifiedChinese) {
        if(isHongKongTraditionalChinese()) {
        } else if(isTaiwanTraditionalChinese()) {
        }
        return simplifiedChinese;
    }

    public static String toJianTi(String originalTrad) {
        if(isHongKongTraditionalChinese()) {
        } else if(isTaiwanTraditionalChinese()) {
        }
        return originalTrad;
    }

    public static boolean isHongKongTraditionalChinese() {
        Locale locale = Locale.getDefault();
        // The locale passes if either test matches. A script-tagged locale such as zh-Hant-HK
        // prints as "zh_HK_#Hant" and fails the first test. It still passes the second, because
        // that test rebuilds only language and country as "zh-HK".
        if("zh_HK".equals(locale.toString()) || "zh-HK".equals(locale.getLanguage()+"-"+ locale.getCountry())) {
            return true;
        }
        return false;
    }

    public static boolean isTaiwanTraditionalChinese() {
        Locale locale = Locale.getDefault();
        if("zh_TW".equals(locale.toString()) || "zh-TW".equals(locale.getLanguage()+"-"+ locale.getCountry())) {
            return true;
        }
        return false;
    }
}
