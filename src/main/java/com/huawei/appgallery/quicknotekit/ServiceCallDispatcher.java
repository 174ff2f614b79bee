/*
 * Turns an incoming object and its ResultSender into a timed HmfApiWrapper call.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.hmf.orb.aidl.communicate.ResultSender;

public interface ServiceCallDispatcher {
    TimedValue<? extends HmfApiWrapper> createCall(Object obj, ResultSender resultSender);
}
