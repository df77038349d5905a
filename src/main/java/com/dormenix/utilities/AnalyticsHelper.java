package com.dormenix.utilities;

import com.bytedance.applog.AppLog;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The analytics SDK underneath {@link EventTracker}: events, the user id and the header sent with every event.
 */
public class AnalyticsHelper {

    /** The event tracker, under the name the settings and the reading list use. */
    public static EventTracker getInstance() {
        return EventTracker.getInstance();
    }

    public static void setUserId(String userId) {
        AppLog.setUserUniqueID(userId);
    }

    public static String getUserId() {
        return AppLog.getUserUniqueID();
    }

    public static void setHeaderInfo(String name, String pageSession, String pageName) {
        HashMap<String, Object> header = new HashMap<>();
        header.put(NodeStringDecoder.decodeString(""), name);
        header.put(NodeStringDecoder.decodeString(""), pageSession);
        header.put(NodeStringDecoder.decodeString(""), pageName);
        setHeaderMap(header);
    }

    public static void setHeaderMap(HashMap<String, Object> header) {
        AppLog.setHeaderInfo(header);
    }

    public static void trackEvent(String event) {
        AppLog.onEventV3(event);
    }

    public static void trackEventWithParams(String event, Map<String, Object> parameters) {
        AppLog.onEventV3(event, new JSONObject(parameters));
    }
}
