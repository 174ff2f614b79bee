// Stand-in for the HMS base SDK's AnyClient: a client an API builder creates.
package com.huawei.hms.common.internal;

public interface AnyClient {
}
