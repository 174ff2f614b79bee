/*
 * Wraps another FloatAnimationHelper, narrows the right bound of each appended path by a fixed
 * offset before delegating, and reports support from the wrapped helper.
 */
package com.huawei.appgallery.quicknotekit;

import com.google.android.material.shape.ShapePath;

public final class OffsetTransformDecorator extends FloatAnimationHelper {

  private final FloatAnimationHelper base;
  private final float offset;

  public OffsetTransformDecorator(FloatAnimationHelper anim, float offset) {
    this.base = anim;
    this.offset = offset;
  }

  @Override
  public void appendPath(float left, float right, float pivot, ShapePath path) {
    // With offset 4, a call with left 0 and right 100 draws the base path from 0 to 96; a negative
    // offset widens it instead.
    base.appendPath(left, right - offset, pivot, path);
  }

  @Override
  boolean isSupported() {
    return base.isSupported();
  }
}
