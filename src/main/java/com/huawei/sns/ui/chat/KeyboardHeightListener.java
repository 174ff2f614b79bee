/*
 * Receives keyboard height changes from KeyboardHeightPopup and, unless the activity's
 * ChatListPopWindow is showing, posts a KeyboardPaddingTask on the decor view to send that height
 * to the UI handler.
 */
package com.huawei.sns.ui.chat;

class KeyboardHeightListener implements KeyboardHeightPopup.OnKeyboardHeightListener {
   final ChatActivity activity;
   final int statusBarHeight;

   KeyboardHeightListener(ChatActivity activity, int statusBarHeight) {
      this.activity = activity;
      this.statusBarHeight = statusBarHeight;
   }

   @Override
   public void onKeyboardHeightChanged(final int height) {
      if (this.activity.keyboardListener == null
            || !this.activity.keyboardListener.isShowing()) {
         this.activity.getWindow().getDecorView()
               .post(new KeyboardPaddingTask(this, height));
      }
   }
}
