/*
 * Process-wide singleton that sends badge counts as local broadcasts. init must be given a
 * non-null context before setNumber; until then setNumber only logs an error and drops the count,
 * and a null context leaves any earlier sender in place.
 */
package com.huawei.appgallery.quicknotekit;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.content.Context;
import android.content.Intent;

import com.huawei.secure.android.common.intent.SafeIntent;

public class NumberManager implements NumberService {
   private LocalBroadcastManager broadcastSender;

   private NumberManager() {
      this.broadcastSender = null;
   }

   public static NumberManager getInstance() {
      return NumberManager.InstanceHolder.INSTANCE;
   }

   public void init(Context context) {
      if (context != null) {
         this.broadcastSender = LocalBroadcastManager.getInstance(context);
      }
   }

   @Override
   public void setNumber(String str, int i) {
      if (this.broadcastSender == null) {
         BadgeService.INSTANCE.error("HomeNavigationbarBadgeManager", "init failed, can't display.");
      } else {
         // Each call sends one broadcast carrying the tab id as tab_id and the count as num,
         // wrapped in SafeIntent.
         Intent intent = new Intent("com.huawei.welinknow.CustomTabItem.redpointshow");
         intent.putExtra("tab_id", str);
         intent.putExtra("num", i);
         SafeIntent safeIntent = new SafeIntent(intent);
         this.broadcastSender.sendBroadcast(safeIntent);
         BadgeService.INSTANCE.info("HomeNavigationbarBadgeManager", "Broadcast sent, id: " + str + " num: " + i);
      }
   }

   /**
    * Holder class defers building the instance until the first getInstance call.
    */
   private static class InstanceHolder {
      private static final NumberManager INSTANCE = new NumberManager();
   }
}
