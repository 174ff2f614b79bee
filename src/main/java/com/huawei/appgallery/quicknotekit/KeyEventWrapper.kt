/*
 * Wraps an Android KeyEvent in an inline value class so the event passes as its own type, with a
 * readable string form.
 */
package com.huawei.appgallery.quicknotekit

import android.view.KeyEvent

@JvmInline
value class KeyEventWrapper(
  val nativeKeyEvent: KeyEvent
){
    // 字符串形式使用 KeyEvent 作为类型名
    override fun toString(): String = "KeyEvent(nativeKeyEvent=$nativeKeyEvent)"
}
