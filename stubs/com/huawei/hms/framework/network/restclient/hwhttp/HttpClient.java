// Stand-in for the HMS network framework's HttpClient: the HTTP client a download manager may be handed and passes on to its connector.
package com.huawei.hms.framework.network.restclient.hwhttp;

public class HttpClient {
}
