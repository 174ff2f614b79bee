/*
 * Unbind event reporter: execute logs, then defers to the base reporter, and fillEventParams marks
 * the status as unbind with two T/F results.
 */
package com.huawei.appgallery.quicknotekit;

import java.util.Map;

public class UnbindReportTask extends BaseEventReporter {
    @Override
    void fillEventParams(TokenRequest request, Map<String, String> params) {
        String result1 = "F";
        String result2 = "F";
        for (Node node : request.getNodes()) {
            if (node instanceof DeleteTokenTask && node.getType() == 0) {
                result1 = "T";
            } else if (node instanceof UnbindEventItem && node.getType() == 0) {
                result2 = "T";
            }
        }
        params.put("status", "unbind");
        // One flag per node kind, each set by a type-0 node: first DeleteTokenTask, then
        // UnbindEventItem; e.g. only a DeleteTokenTask gives "T,F".
        params.put("error_message", result1 + "," + result2);
    }

    @Override
    public int execute(TokenRequest request) {
        PushServiceLogger.INSTANCE.info("StopEventReportTask", "stop event report");
        return super.execute(request);
    }

}
