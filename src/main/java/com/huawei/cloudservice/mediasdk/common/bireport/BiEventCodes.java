/*
 * Holds a fixed table from event ID strings to event names, filled by the initializer block of an
 * anonymous LinkedHashMap subclass. getEventNames exposes it read-only.
 */
package com.huawei.cloudservice.mediasdk.common.bireport;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * bi埋点中涉及到的eventId
 */
public class BiEventCodes {

    /**
     * Insertion order is kept, so iteration follows the put order rather than numeric order. For
     * example, 671520103 is listed before 671520102.
     */
    private static final LinkedHashMap<String, String> eventNames = new LinkedHashMap<String, String>() {
        {
            //BI上报事件
            put("671520001", "startLive");
            put("671520002", "stopLive");
            put("671520003", "joinLiveRoom");
            put("671520004", "exitLiveRoom");
            put("671520005", "startCDNLive");
            put("671520006", "stopCDNLive");

            put("671520007", "leaveLive");
            put("671520008", "startLinkMic");
            put("671520009", "stopLinkMic");

            put("671520010", "onLocalAudioStats");
            put("671520011", "onRemoteAudioStats");
            put("671520012", "onLocalVideoStats");
            put("671520013", "onRemoteVideoStats");
            put("671520014", "LiveCastDelay");

            //IM
            put("671520103", "ImState");
            //AT
            put("671520105", "refreshAtBt");
            //网络状态变化
            put("671520106", "netWorkStateChange");
            //RTC调用
            put("671520104", "invokeRtc");
            //server访问
            put("671520108", "invokeServer");
            //心跳
            put("671520102", "LiveCastHeartBeat");
            //ws
            put("671520101", "wsState");
            //连接池状态
            put("671520109", "poolState");
            //事件耗时
            put("671520110", "eventTime");
            //其他事件
            put("671520111", "otherEvent");

            put("671520112", "commonEvent");
        }
    };

    /**
     * Returns a read-only view over the same map on each call. put or remove on the view throws
     * UnsupportedOperationException.
     */
    public static Map<String, String> getEventNames() {
        return Collections.unmodifiableMap(eventNames);
    }
}
