/*
 * Supplies an array of origins that can be refreshed or reset.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.sns.server.user.Origin;

public interface OriginSource {
   Origin[] getOrigin();

   void refresh();

   void reset();
}
