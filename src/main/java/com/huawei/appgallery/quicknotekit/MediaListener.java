/*
 * Live-room listener that ignores media events. Each callback it overrides has an empty body,
 * covering stream, audio and video statistics, IM messages and share results. The one exception is
 * onShareFail, which forwards its code to the superclass, so a subclass inherits silence for the
 * other overridden events and the adapter's own failure handling.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.cloudservice.mediasdk.capability.entry.HwLocalAudioStats;
import com.huawei.cloudservice.mediasdk.capability.entry.HwLocalVideoStats;
import com.huawei.cloudservice.mediasdk.capability.entry.HwRemoteAudioStats;
import com.huawei.cloudservice.mediasdk.capability.entry.HwRemoteVideoStats;
import com.huawei.cloudservice.mediasdk.capability.entry.StreamInfo;
import com.huawei.cloudservice.mediasdk.livecast.entry.ImMsgReport;
import com.huawei.cloudservice.mediasdk.livecast.entry.ImMsgWrapper;

public class MediaListener extends LiveRoomCallbackAdapter {
    /**
     * An empty body drops the event here, so a subclass must override the specific method to react
     * to it.
     */
    @Override
    public void a() {
    }

    @Override
    public void a(int first, int second, int third) {
    }

    @Override
    public void a(HwLocalAudioStats stats) {
    }

    @Override
    public void a(HwLocalVideoStats stats) {
    }

    @Override
    public void a(HwRemoteVideoStats stats) {
    }

    @Override
    public void a(ImMsgReport imMsgReport) {
    }

    @Override
    public void a(ImMsgWrapper imMsgWrapper) {
    }

    @Override
    public void a(String id) {
    }

    @Override
    public void a(String id, int first, int second, int third) {
    }

    @Override
    public void a(String id, HwRemoteAudioStats stats) {
    }

    @Override
    public void a(String id, HwRemoteVideoStats stats) {
    }

    @Override
    public void a(boolean flag) {
    }

    @Override
    public void a(StreamInfo[] entries, int count) {
    }

    @Override
    public void b(int first, int second) {
    }

    @Override
    public void b(HwLocalVideoStats stats) {
    }

    @Override
    public void b(String id, int first, int second, int third) {
    }

    @Override
    public void b(String id, boolean flag) {
    }

    @Override
    public void c(int first, int second) {
    }

    @Override
    public void c(String id, int first, int second, int third) {
    }

    @Override
    public void c(String id, boolean flag) {
    }

    @Override
    public void d(int value) {
    }

    @Override
    public void d(String id, boolean flag) {
    }

    @Override
    public void e(int value) {
    }

    @Override
    public void onShareCancel() {
    }

    /**
     * Unlike onShareCancel and onShareSuccess, the failure is passed on, so whatever
     * LiveRoomCallbackAdapter does with the code still runs; dropping this call would discard it.
     */
    @Override
    public void onShareFail(int code) {
        super.onShareFail(code);
    }

    @Override
    public void onShareSuccess() {
    }

    @Override
    public void q(int value) {
    }
}
