/*
 * Empty interface naming the recent documents activity's result type.
 */
package com.huawei.appgallery.drive.docs.api;

import com.huawei.hmf.services.ui.g;

public interface IRecentDocsActivityResult extends g {
}
