package com.albetor.sdk.core.fdn;

import android.text.TextUtils;

import com.albetor.sdk.http.HttpRequestJob;
import com.albetor.sdk.http.WspxHttpClient;
import com.albetor.sdk.util.Logger;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

/**
 * FDN event reports: each event is POSTed as JSON (the default fields, the event's own fields, type, code,
 * info and time) to the report url of the defaults. Before a report url is known events are only logged.
 */
public final class EventLogger {
    private static final String TAG = Logger.tag("EventLogger");
    private static volatile ReportEntity defaults = new ReportEntity();

    private EventLogger() {
    }

    /** The fields of entity become defaults of every later event. */
    public static void setDefaults(ReportEntity entity) {
        defaults = entity.over(defaults);
    }

    public static void report(EventCode code) {
        report(code, null);
    }

    public static void report(EventCode code, ReportEntity entity) {
        ReportEntity fields = entity == null ? defaults : entity.over(defaults);
        final String url = fields.getReportUrl();
        final String body;
        try {
            JSONObject json = new JSONObject(fields.toJson()).put("type", code.type).put("code", code.code)
                    .put("info", code.info).put("extra", code.extra).put("time", System.currentTimeMillis());
            body = json.toString();
        } catch (Exception e) {
            Logger.error(TAG, "event " + code.code + " not reported", e);
            return;
        }
        Logger.info(TAG, "event " + body);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        WspxHttpClient.getInstance().execute(new HttpRequestJob(EventLogger.class.getName()) {
            @Override
            protected String getUrl() {
                return url;
            }

            @Override
            protected HttpEntity createEntity() {
                try {
                    StringEntity entity = new StringEntity(body, "UTF-8");
                    entity.setContentType("application/json");
                    return entity;
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
        });
    }

    /** type 0 start and auth results, 1 events while running; code is the status or event code. */
    public static final class EventCode {
        final int type;
        final int code;
        final String info;
        final String extra;

        private EventCode(int type, int code, String info, String extra) {
            this.type = type;
            this.code = code;
            this.info = info;
            this.extra = extra;
        }

        public static EventCode create(int type, int code) {
            return new EventCode(type, code, null, null);
        }

        public static EventCode create(int type, int code, String info) {
            return new EventCode(type, code, info, null);
        }

        public static EventCode create(int type, int code, String info, String extra) {
            return new EventCode(type, code, info, extra);
        }
    }
}
