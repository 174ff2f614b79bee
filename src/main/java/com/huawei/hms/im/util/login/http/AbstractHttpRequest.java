/*
 * Abstract base leaving every HttpRequestParams method to its subclasses.
 */
package com.huawei.hms.im.util.login.http;

public abstract class AbstractHttpRequest implements HttpRequestParams {
}
