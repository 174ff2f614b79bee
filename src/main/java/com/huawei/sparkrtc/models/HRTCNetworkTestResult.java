/*
 * Holds the outcome of a network test: a state from HRTCNetworkTestState plus one
 * HRTCNetworkTestResultParam each for uplink and downlink. All three fields start null, and any of
 * them stays null until its setter runs.
 */
package com.huawei.sparkrtc.models;

import com.huawei.allplatform.HRTCEnums;

public class HRTCNetworkTestResult {
    private HRTCEnums.HRTCNetworkTestState testState;
    private HRTCNetworkTestResultParam uplinkResult;
    private HRTCNetworkTestResultParam downlinkResult;

    /**
     * The accessor spells DownLink with a capital L while the field is downlinkResult. Returns
     * null until setDownLinkResult runs.
     */
    public HRTCNetworkTestResultParam getDownLinkResult() {
        return downlinkResult;
    }

    public HRTCEnums.HRTCNetworkTestState getNetworkTestState() {
        return testState;
    }

    /**
     * Returns null until setUpLinkResult runs.
     */
    public HRTCNetworkTestResultParam getUpLinkResult() {
        return uplinkResult;
    }

    public void setDownLinkResult(HRTCNetworkTestResultParam downlinkResult) {
        this.downlinkResult = downlinkResult;
    }

    public void setNetworkTestState(HRTCEnums.HRTCNetworkTestState testState) {
        this.testState = testState;
    }

    public void setUpLinkResult(HRTCNetworkTestResultParam uplinkResult) {
        this.uplinkResult = uplinkResult;
    }
}
