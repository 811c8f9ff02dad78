package com.albetor.sdk.report;

import org.json.JSONArray;

import java.util.List;

/**
 * Helpers for report fields.
 */
public final class ReportUtils {
    private ReportUtils() {
    }

    /** The strings as a JSON array; empty for null. */
    public static JSONArray toJsonArray(List<String> list) {
        JSONArray array = new JSONArray();
        if (list != null) {
            for (String s : list) {
                array.put(s);
            }
        }
        return array;
    }
}
