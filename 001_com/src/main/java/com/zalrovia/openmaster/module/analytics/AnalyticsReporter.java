/*
 * Turns UI click events into analytics events sent through MobclickAgent. reportEvent is the
 * single public entry point. It matches the key string against a fixed set of event names. It then
 * either sends the event with no attributes, or hands the untyped param to a private helper that
 * casts it and builds a one-entry "type" attribute map. Each helper expects param to be the String
 * or Integer its event needs, so a param of the wrong type throws ClassCastException.
 */
package com.zalrovia.openmaster.module.analytics;

import android.content.Context;

import com.tencent.common.utils.FileUtils;
import com.tencent.mtt.browser.file.FSFileInfo;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class AnalyticsReporter {

    /**
     * param must be a String, which is sent unchanged as the "type" attribute; a null String
     * becomes a null map value.
     */
    private static void reportDocTypeClick(Context context, Object param) {
        String type = (String) param;

        Map<String, String> param1 = new HashMap<String, String>();
        param1.put("type", type);

        MobclickAgent.onEvent(context, "DocTypeClick", param1);
    }

    /**
     * key must not be null, since equals is called on it. The chain stops at the first match, so
     * each key sends at most one event, and a key not listed here sends nothing. The four events
     * sent directly from this method ignore param.
     */
    public static void reportEvent(Context context, String key, Object param) {

        if (key.equals("PageTabClicks")) {
            reportPageTabClick(context, param);
        } else if (key.equals("CategoryClicks")) {
            reportCategoryClick(context, param);
        } else if (key.equals("OpenFileClicks")) {
            reportOpenFileClick(context, param);
        } else if (key.equals("RecentPicClicks")) {
            MobclickAgent.onEvent(context, "RecentPicClicks");
        } else if (key.equals("CountSendTo")) {
            MobclickAgent.onEvent(context, "CountSendTo");
        } else if (key.equals("IndicatorClicks")) {
            MobclickAgent.onEvent(context, "IndicatorClicks");
        } else if (key.equals("NormalDeleteClicks")) {
            MobclickAgent.onEvent(context, "NormalDeleteClicks");
        } else if (key.equals("CategoryDetailClick")) {
            MobclickAgent.onEvent(context, "CategoryDetailClick");
        } else if (key.equals("MenuTypeClick")) {
            reportMenuTypeClick(context, param);
        } else if (key.equals("MenuDetailClick")) {
            reportMenuDetailClick(context, param);
        } else if (key.equals("PicTypeClick")) {
            reportPicTypeClick(context, param);
        } else if (key.equals("DocTypeClick")) {
            reportDocTypeClick(context, param);
        } else if (key.equals("ApkTypeClick")) {
            reportApkTypeClick(context, param);
        } else if (key.equals("ArchiveTypeClick")) {
            reportArchiveTypeClick(context, param);
        }
    }

    /**
     * Same shape as reportDocTypeClick, under the ApkTypeClick event name.
     */
    private static void reportApkTypeClick(Context context, Object param) {
        String type = (String) param;

        Map<String, String> param1 = new HashMap<String, String>();
        param1.put("type", type);

        MobclickAgent.onEvent(context, "ApkTypeClick", param1);

    }

    /**
     * Same shape as reportDocTypeClick, under the ArchiveTypeClick event name.
     */
    private static void reportArchiveTypeClick(Context context, Object param) {
        String type = (String) param;

        Map<String, String> param1 = new HashMap<String, String>();
        param1.put("type", type);

        MobclickAgent.onEvent(context, "ArchiveTypeClick", param1);

    }

    private static void reportPicTypeClick(Context context, Object param) {
        // Unboxing needs a non-null Integer; a null param throws NullPointerException here and in
        // the other integer helpers.
        int type = ((Integer) param).intValue();

        Map<String, String> param1 = new HashMap<String, String>();
        // Only 0 and 1 get a label; any other value still sends PicTypeClick, with an empty
        // attribute map.
        if (type == 0) {
            param1.put("type", "allpic");
        } else if (type == 1) {
            param1.put("type", "album");
        }

        MobclickAgent.onEvent(context, "PicTypeClick", param1);
    }

    private static void reportMenuDetailClick(Context context, Object param) {
        int type = ((Integer) param).intValue();

        Map<String, String> param1 = new HashMap<String, String>();
        // A value other than 1007, 1008, 1009 or 10010 leaves the map empty, but the event is
        // still sent.
        if (type == 1007) {
            param1.put("type", "search");
        } else if (type == 1008) {
            param1.put("type", "setting");
        } else if (type == 1009) {
            param1.put("type", "feedback");
        } else if (type == 10010) {
            param1.put("type", "exit");
        }
        MobclickAgent.onEvent(context, "MenuDetailClick", param1);
    }

    private static void reportMenuTypeClick(Context context, Object param) {
        int type = ((Integer) param).intValue();

        Map<String, String> param1 = new HashMap<String, String>();
        // As in the picture helper: 0 and 1 are labelled, and any other value sends the event with
        // no type.
        if (type == 0) {
            param1.put("type", "softMenu");
        } else if (type == 1) {
            param1.put("type", "hardMenu");
        }

        MobclickAgent.onEvent(context, "MenuTypeClick", param1);
    }

    private static void reportPageTabClick(Context context, Object param) {
        int type = ((Integer) param).intValue();

        Map<String, String> param1 = new HashMap<String, String>();
        // This helper has no empty case: 0 gives "category", and every other value, such as 1 or
        // -1, gives "sdcard".
        if (type == 0) {
            param1.put("type", "category");
        } else {
            param1.put("type", "sdcard");
        }

        MobclickAgent.onEvent(context, "PageTabClicks", param1);
    }

    private static void reportCategoryClick(Context context, Object param) {
        int type = ((Integer) param).intValue();

        Map<String, String> param1 = new HashMap<String, String>();
        // Ids map to labels by exact match. For example, 4012 gives "picture", while an id with no
        // branch, such as 4013, sends CategoryClicks with no type.
        if (type == 4010) {
            param1.put("type", "apk");
        } else if (type == 4012) {
            param1.put("type", "picture");
        } else if (type == 4018) {
            param1.put("type", "video");
        } else if (type == 4014) {
            param1.put("type", "music");
        } else if (type == 4011) {
            param1.put("type", "doc");
        } else if (type == 4015) {
            param1.put("type", "zip");
        } else if (type == 4016) { // app
            param1.put("type", "app");
        } else if (type == 4020) {
            param1.put("type", "fav");
        } else if (type == 4300) {
            param1.put("type", "secret");
        }

        MobclickAgent.onEvent(context, "CategoryClicks", param1);
    }

    private static void reportOpenFileClick(Context context, Object param) {

        Map<String, String> param1 = new HashMap<String, String>();

        // For a file info, the extension of its a field is lowercased, so PDF is sent as pdf, and
        // a null extension is sent as "unkown" as spelled. Any other param, null included, is
        // reported as "zip".
        if (param instanceof FSFileInfo) {
            FSFileInfo fileInfo = (FSFileInfo) param;

            String fileExt = FileUtils.getFileExt(fileInfo.a);

            param1.put("type", (fileExt != null ? fileExt.toLowerCase() : "unkown"));
        } else {
            param1.put("type", "zip");
        }

        MobclickAgent.onEvent(context, "OpenFileClicks", param1);
    }
}
