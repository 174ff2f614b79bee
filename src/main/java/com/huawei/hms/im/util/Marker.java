/*
 * An empty interface with no methods, usable only as a type tag.
 */
package com.huawei.hms.im.util;

public interface Marker {
}
