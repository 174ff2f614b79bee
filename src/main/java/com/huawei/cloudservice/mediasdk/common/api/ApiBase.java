/*
 * Empty abstract base with no members; it serves only as a common supertype.
 */
package com.huawei.cloudservice.mediasdk.common.api;

public abstract class ApiBase {
}
