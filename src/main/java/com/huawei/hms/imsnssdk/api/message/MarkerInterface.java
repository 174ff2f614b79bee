/*
 * Declares no members; implementing it adds only this type to a class.
 */
package com.huawei.hms.imsnssdk.api.message;

public interface MarkerInterface {
}
