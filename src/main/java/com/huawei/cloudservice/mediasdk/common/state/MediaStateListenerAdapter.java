/*
 * No-op MediaStateListener whose getStates returns the states passed to the constructor. The
 * dispatcher calls only the callbacks for states in that list, so a subclass overrides the
 * matching methods.
 */
package com.huawei.cloudservice.mediasdk.common.state;

import java.util.Arrays;
import java.util.List;

/**
 * Media state listener adapter
 *
 */
public class MediaStateListenerAdapter implements MediaStateListener {
    List<MediaState> states;

    /**
     * Constructor
     *
     * @param states states the listener is notified of
     */
    public MediaStateListenerAdapter(MediaState... states) {
        // A fixed-size list backed by the varargs array; with no arguments the list is empty and
        // no callback is ever made.
        this.states = Arrays.asList(states);
    }

    @Override
    public List<MediaState> getStates() {
        return states;
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onJoinFail() {
    }

    @Override
    public void onReConnecting() {
    }

    @Override
    public void onLeave() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onInit() {
    }

    @Override
    public void onConnecting() {
    }

    @Override
    public void onJoined() {
    }
}
