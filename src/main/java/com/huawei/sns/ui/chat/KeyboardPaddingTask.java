/*
 * Runs on the UI thread after KeyboardHeightListener posts it, and sends message 8482 carrying the
 * status bar height and the keyboard height plus navigation bar height; a keyboard of 800 px with
 * a 120 px bar gives 920.
 */
package com.huawei.sns.ui.chat;

import android.os.Handler;
import android.os.Message;

class KeyboardPaddingTask implements Runnable {
   final KeyboardHeightListener listener;
   final int height;

   KeyboardPaddingTask(KeyboardHeightListener listener, int height) {
      this.listener = listener;
      this.height = height;
   }

   @Override
   public void run() {
      ChatActivity activity = this.listener.activity;
      Handler handler = activity.messageHandler;
      Message message = handler.obtainMessage(8482, this.listener.statusBarHeight,
            this.height + activity.navigationBarHeight);
      handler.sendMessage(message);
   }
}
