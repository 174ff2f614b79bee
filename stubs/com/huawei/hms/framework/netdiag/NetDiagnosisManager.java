// Stand-in for the HMS network diagnosis kit's NetDiagnosisManager: the diagnosis engine is not rebuilt; this keeps
// the monitor sessions that requests open and close (start time per session id), without probing the network.
package com.huawei.hms.framework.netdiag;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class NetDiagnosisManager {
    private static final NetDiagnosisManager INSTANCE = new NetDiagnosisManager();

    private final Map<String, Long> monitorStartTimes = new ConcurrentHashMap<>();

    private NetDiagnosisManager() {
    }

    public static NetDiagnosisManager getInstance() {
        return INSTANCE;
    }

    /** Opens the monitor of a session; a session already open keeps its first start time. */
    public void startNetDiagnosisMonitor(String sessionId, long startTime) {
        if (sessionId != null) {
            monitorStartTimes.putIfAbsent(sessionId, startTime);
        }
    }

    /** Closes the monitor of a session; isSubmitted tells whether the request reached the server. */
    public void stopNetDiagnosisMonitor(String sessionId, boolean isSubmitted) {
        if (sessionId != null) {
            monitorStartTimes.remove(sessionId);
        }
    }
}
