/*
 * Supplies the user-facing strings of the OAuth flow in Simplified Chinese, Traditional Chinese or
 * English, chosen from the device's default locale on every call. getMessage turns the locale into
 * a tag through currentLanguage and looks the integer key up in the matching table. Each table
 * covers keys 1 to 11.
 */
package com.zhihu.android.oauth.core;

import java.util.Locale;

public class AuthMessages {
    /**
     * Lowercases the country so that "CN" and "TW" match, giving "zh-CN" or "zh-TW". Any other
     * locale returns its bare language code, e.g. zh_HK gives "zh" and en_US gives "en".
     */
    private static String currentLanguage() {
        String result = null;
        String language = null;
        String country = null;
        Locale curLocale = Locale.getDefault();

        language = curLocale.getLanguage();
        country = curLocale.getCountry().toLowerCase();

        if ("zh".equals(language)) {
            if ("cn".equals(country)) {
                result = "zh-CN";
            } else if ("tw".equals(country)) {
                result = "zh-TW";
            }
        }
        return result != null ? result : language;
    }

    /**
     * Only the two exact tags select a Chinese table; everything else, including a plain "zh",
     * falls back to English. The locale is read on every call, so the result follows runtime
     * locale changes.
     */
    public static String getMessage(int key) {
        String language = currentLanguage();
        if (language != null && language.trim().equals("zh-CN")) {
            return simplifiedMessage(key);
        } else if (language != null && language.trim().equals("zh-TW")) {
            return traditionalMessage(key);
        } else {
            return englishMessage(key);
        }
    }

    /**
     * Keys outside 1 to 11 leave the message as the empty string rather than failing, and the
     * other two tables behave the same way.
     */
    private static String simplifiedMessage(final int key) {
        String message = "";

        switch (key) {
            case 1:
                message = "知乎";
                break;
            case 2:
                message = "授权页加载中...";
                break;
            case 3:
                message = "取消授权";
                break;
            case 4:
                message = "完成授权还需一小会儿，请稍等...";
                break;
            case 5:
                message = "Token回调接口不应为空";
                break;
            case 6:
                message = "Authorization Code不应为空";
                break;
            case 7:
                message = "无可用授权途径";
                break;
            case 8:
                message = "缺少访问Internet权限";
                break;
            case 9:
                message = "授权失败";
                break;
            case 10:
                message = "服务器返回未知错误码";
                break;
            case 11:
                message = "分享来自";
                break;
        }

        return message;
    }

    private static String englishMessage(final int key) {
        String message = "";

        switch (key) {
            case 1:
                message = "Zhihu";
                break;
            case 2:
                message = "Authorization page loading...";
                break;
            case 3:
                message = "Cancel the authorization";
                break;
            case 4:
                message = "Need time to complete the authorization, please wait...";
                break;
            case 5:
                message = "Callback interface of token should not be null";
                break;
            case 6:
                message = "Authorization Code should not be null";
                break;
            case 7:
                message = "There is no available authorization method";
                break;
            case 8:
                message = "The lack of ‘Internet’ authority";
                break;
            case 9:
                message = "Authorization failed";
                break;
            case 10:
                message = "Unknown Error Code from Server";
                break;
            case 11:
                // Keeps a trailing space, unlike the Chinese versions of this key.
                message = "Share from ";
                break;
        }
        return message;
    }

    /**
     * Uses the same keys as the simplified table, so a new key has to be added to all three tables
     * to appear in every language.
     */
    private static String traditionalMessage(final int key) {
        String message = "";

        switch (key) {
            case 1:
                message = "知乎";
                break;
            case 2:
                message = "授權頁加載中...";
                break;
            case 3:
                message = "取消授權";
                break;
            case 4:
                message = "完成授權還需一小會兒，請稍等...";
                break;
            case 5:
                message = "Token回調接口不應為空";
                break;
            case 6:
                message = "Authorization Code不應為空";
                break;
            case 7:
                message = "無可用授權途徑";
                break;
            case 8:
                message = "缺少訪問Internet權限";
                break;
            case 9:
                message = "授權失敗";
                break;
            case 10:
                message = "服務器返回未知錯誤碼";
                break;
            case 11:
                message = "分享来自";
                break;
        }
        return message;
    }
}
