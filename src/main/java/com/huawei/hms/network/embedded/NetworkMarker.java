package com.huawei.hms.network.embedded;

/**
 * 标记类
 */
public interface NetworkMarker {
}
