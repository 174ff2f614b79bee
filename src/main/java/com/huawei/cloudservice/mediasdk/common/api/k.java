/*
 * Every method has an empty body, so a subclass overrides only the callbacks it needs and the rest
 * stay no-ops. Many overloads share the letters a to e and q, so the parameter list alone picks
 * the callback. An override with a slightly different parameter list silently adds a new method
 * that is never called.
 */
package com.huawei.cloudservice.mediasdk.common.api;

import com.huawei.cloudservice.mediasdk.capability.entry.HwLocalAudioStats;
import com.huawei.cloudservice.mediasdk.capability.entry.HwLocalVideoStats;
import com.huawei.cloudservice.mediasdk.capability.entry.HwRemoteAudioStats;
import com.huawei.cloudservice.mediasdk.capability.entry.HwRemoteVideoStats;
import com.huawei.cloudservice.mediasdk.capability.entry.StreamInfo;
import com.huawei.cloudservice.mediasdk.livecast.entry.ImMsgReport;
import com.huawei.cloudservice.mediasdk.livecast.entry.ImMsgWrapper;

/**
 * Base of the media listeners: the media, share and message callbacks under the SDK's short names.
 * Every callback does nothing unless a listener overrides it.
 */
public abstract class k {
    /**
     * The class is abstract though no method is, so the smallest usable listener is an anonymous
     * subclass with an empty body.
     */
    public void a() {
    }

    public void a(int first, int second, int third) {
    }

    public void a(HwLocalAudioStats stats) {
    }

    public void a(HwLocalVideoStats stats) {
    }

    public void a(HwRemoteVideoStats stats) {
    }

    public void a(ImMsgReport imMsgReport) {
    }

    public void a(ImMsgWrapper imMsgWrapper) {
    }

    /**
     * A call such as a(null) fails to compile, because null fits this overload and every other
     * one-argument reference overload of a.
     */
    public void a(String id) {
    }

    public void a(String id, int first, int second, int third) {
    }

    public void a(String id, HwRemoteAudioStats stats) {
    }

    public void a(String id, HwRemoteVideoStats stats) {
    }

    public void a(boolean flag) {
    }

    public void a(StreamInfo[] entries, int count) {
    }

    /**
     * b(int, int) and c(int, int) take identical parameters, so only the name tells them apart,
     * and overriding the wrong one still compiles.
     */
    public void b(int first, int second) {
    }

    public void b(HwLocalVideoStats stats) {
    }

    public void b(String id, int first, int second, int third) {
    }

    public void b(String id, boolean flag) {
    }

    public void c(int first, int second) {
    }

    public void c(String id, int first, int second, int third) {
    }

    public void c(String id, boolean flag) {
    }

    public void d(int value) {
    }

    public void d(String id, boolean flag) {
    }

    public void e(int value) {
    }

    public void q(int value) {
    }
}
