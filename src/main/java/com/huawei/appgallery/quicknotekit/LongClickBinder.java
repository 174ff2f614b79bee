/*
 * Binds long-click handling to a view from event strings. setText removes any long-click listener,
 * while setTextPair installs one that keeps only the long-click string and dispatches it through
 * ActionDispatcher.
 */
package com.huawei.appgallery.quicknotekit;

import android.text.TextUtils;
import android.view.View;

import com.huawei.quickcard.action.ActionDispatcher;

public class LongClickBinder<T extends View> implements ViewTextBinder<T> {
   @Override
   public void setText(T view, String eventStr) {
      view.setOnLongClickListener(null);
   }

   @Override
   public void setTextPair(T view, String eventStr, String longClickStr) {
      LongClickBinder.LongClickListener listener = new LongClickBinder.LongClickListener(longClickStr);
      view.setOnLongClickListener(listener);
   }

   private static class LongClickListener implements View.OnLongClickListener {
      private final String eventStr;

      public LongClickListener(String eventStr) {
         this.eventStr = eventStr;
      }

      @Override
      public boolean onLongClick(View v) {
         QuickCardLog.debug("LongClickEventProcessor", "LongClicked view, eventStr:" + this.eventStr);
         // A non-empty string is dispatched and true consumes the long click; an empty or null
         // string returns false, so the event is not consumed.
         if(!TextUtils.isEmpty(this.eventStr)) {
            ActionDispatcher.dispatch(v, this.eventStr, null);
            return true;
         } else {
            return false;
         }
      }
   }
}
