package com.huawei.onlinecourse.impl.service.liveroom;

/**
 * Empty interface with no members; implementing it adds no methods.
 */
public interface LiveRoomMarker {

}
