// Stand-in for the HMS ML SDK's TrackIdMapper: maps the tracking ids an analyzer hands out to the ids of the detection engine.
package com.huawei.hms.mlsdk.mlvision;

import android.util.SparseIntArray;

public class TrackIdMapper {
    private final SparseIntArray engineIds = new SparseIntArray();

    /**
     * The engine's id of a tracking id; an id with no mapping recorded is the engine's own.
     *
     * @param trackId the tracking id the caller knows
     * @return the engine's id
     */
    public synchronized int convertTrackId(int trackId) {
        return engineIds.get(trackId, trackId);
    }
}
