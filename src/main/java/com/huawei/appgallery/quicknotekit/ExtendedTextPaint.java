/*
 * A subclass of Android's TextPaint that adds no members of its own.
 */
package com.huawei.appgallery.quicknotekit;

import android.text.TextPaint;

public final class ExtendedTextPaint extends TextPaint {
}
