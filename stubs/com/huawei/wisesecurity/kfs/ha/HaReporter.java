// Stand-in for the key-foundation (KFS) SDK's HaReporter: records analytics events locally (one JSON line each in the app's files) instead of sending them.
package com.huawei.wisesecurity.kfs.ha;

import android.content.Context;
import android.provider.Settings;

import com.huawei.wisesecurity.kfs.exception.ParamException;
import com.huawei.wisesecurity.kfs.ha.message.ReportMsgBuilder;
import com.huawei.wisesecurity.kfs.log.KfsLog;

import org.json.JSONObject;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.Map;

public class HaReporter {
    private static final String TAG = "HaReporter";
    private final String sdkName;
    private final String url;
    private final KfsLog log;
    private boolean oobeCheck;

    public HaReporter(Context context, String sdkName, String url, KfsLog log) throws ParamException {
        if (context == null || sdkName == null || sdkName.isEmpty() || url == null || url.isEmpty()) {
            throw new ParamException("context, sdk name and url are required");
        }
        this.sdkName = sdkName;
        this.url = url;
        this.log = log;
    }

    /** When on, events are held back until the device has finished its first-start setup. */
    public void setOobeCheck(boolean oobeCheck) {
        this.oobeCheck = oobeCheck;
    }

    public void onEvent(Context context, ReportMsgBuilder builder) {
        if (context == null || builder == null) {
            return;
        }
        if (oobeCheck && Settings.Secure.getInt(context.getContentResolver(), "user_setup_complete", 1) == 0) {
            return;
        }
        JSONObject event = new JSONObject();
        try {
            event.put("sdk", sdkName);
            event.put("url", url);
            event.put("eventId", builder.getEventId());
            for (Map.Entry<String, String> entry : builder.build().entrySet()) {
                event.put(entry.getKey(), entry.getValue());
            }
        } catch (org.json.JSONException e) {
            return;
        }
        // Each event is appended as one JSON line to a file named after the SDK in the app's files
        // directory. No connection is ever made to url; it only appears as a field in each record.
        // The SDK's own reporter sends its events off the device instead.
        File file = new File(context.getFilesDir(), "ha_events_" + sdkName + ".log");
        try (Writer writer = new FileWriter(file, true)) {
            writer.write(event.toString());
            writer.write('\n');
        } catch (IOException e) {
            if (log != null) {
                log.w(TAG, "record event failed: " + e.getMessage());
            }
        }
    }
}
