/*
 * Reads a JSON array from app preferences under the given key and parses it with Gson into
 * ReportReason objects.
 */
package com.quasabex.talk.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quasabex.talk.messages.model.ReportReason;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public final class ReportReasonsUtils {
    public static List<ReportReason> getReportReasons(String str) {
        Type type = new TypeToken<List<ReportReason>>() {
        }.getType();
        List<ReportReason> list = (List) new Gson().fromJson(AppPreferences.getInstance().getString(str, ""), type);
        // Gson returns null for the empty default string, so a missing key yields a new empty list
        // instead of null.
        if (list == null) {
            return new ArrayList();
        }
        return list;
    }
}
