/*
 * Declares no members of its own; it only extends the imported h interface.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.hms.framework.network.restclient.hwhttp.h;

public interface HwHttpHandler extends h {
}
