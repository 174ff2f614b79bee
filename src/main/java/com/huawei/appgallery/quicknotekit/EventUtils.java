/*
 * Builds a javascript: URL string that calls hbs.handleMessage with a JSON object. The object
 * marks an inner event and carries the event index and its arguments.
 */
package com.huawei.appgallery.quicknotekit;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class EventUtils {

    private static final String EVENT_TYPE_INNER = "_event_type_inner";

    private static final String EVENT_TYPE_INNER_EVENT_TYPE = "_event_type";

    private static final String EVENT_TYPE_INNER_EVENT_INDEX = "_event_index";

    private static final String EVENT_TYPE_INNER_EVENT_ARGS = "_event_args";

    private static final String TAG = "EventUtils";

    public static String genInnerEvent(String eventIndex, JSONObject args) {
        JSONObject innerEvent = new JSONObject();
        try {
            innerEvent.put(EVENT_TYPE_INNER_EVENT_TYPE, EVENT_TYPE_INNER);
            innerEvent.put(EVENT_TYPE_INNER_EVENT_INDEX, eventIndex);
            // Args are stored as JSON text, so the receiving script gets a string it must parse
            // again. A null args throws NullPointerException here, not JSONException.
            innerEvent.put(EVENT_TYPE_INNER_EVENT_ARGS, args.toString());
        } catch (JSONException e) {
            // Fields added before the error are kept, and a script is still returned.
            AccountJsLogger.logError(TAG, "genInnerEvent error", true);
        }
        // Example: index "3" with args {} gives
        // javascript:hbs.handleMessage({"_event_type":"_event_type_inner","_event_index":"3","_event_args":"{}"});
        return String.format(Locale.ENGLISH, "javascript:hbs.handleMessage(%s);", innerEvent.toString());
    }
}
