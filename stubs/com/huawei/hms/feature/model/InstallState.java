// Stand-in for the HMS dynamic-feature SDK's InstallState: the state of an install session.
package com.huawei.hms.feature.model;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class InstallState {
    /** The session's modules are installed. */
    public static final int INSTALLED = 5;
    /** The session failed. */
    public static final int FAILED = 6;
    private final int sessionId;
    private final int status;
    private final int errorCode;
    private final long bytesDownloaded;
    private final long totalBytesToDownload;
    private final List<String> moduleNames;

    public InstallState(int sessionId, int status, int errorCode, long bytesDownloaded, long totalBytesToDownload,
            List<String> moduleNames) {
        this.sessionId = sessionId;
        this.status = status;
        this.errorCode = errorCode;
        this.bytesDownloaded = bytesDownloaded;
        this.totalBytesToDownload = totalBytesToDownload;
        this.moduleNames = moduleNames == null ? Collections.<String>emptyList() : new ArrayList<>(moduleNames);
    }

    /** A state from the installer's Bundle (keys session_id, status, error_code, bytes_downloaded, total_bytes_to_download, module_names). */
    public static InstallState makeSessionState(Bundle bundle) {
        if (bundle == null) {
            return new InstallState(0, 0, 0, 0, 0, null);
        }
        return new InstallState(bundle.getInt("session_id"), bundle.getInt("status"), bundle.getInt("error_code"),
                bundle.getLong("bytes_downloaded"), bundle.getLong("total_bytes_to_download"),
                bundle.getStringArrayList("module_names"));
    }

    /** The states of a Bundle holding one state Bundle per session under "session_states". */
    public static List<InstallState> makeSessionStatesList(Bundle bundle) {
        List<InstallState> states = new ArrayList<>();
        ArrayList<Bundle> bundles = bundle == null ? null : bundle.<Bundle>getParcelableArrayList("session_states");
        if (bundles != null) {
            for (Bundle item : bundles) {
                states.add(makeSessionState(item));
            }
        }
        return states;
    }

    public int sessionId() {
        return sessionId;
    }

    public int status() {
        return status;
    }

    public int errorCode() {
        return errorCode;
    }

    public long bytesDownloaded() {
        return bytesDownloaded;
    }

    public long totalBytesToDownload() {
        return totalBytesToDownload;
    }

    public List<String> moduleNames() {
        return moduleNames;
    }
}
