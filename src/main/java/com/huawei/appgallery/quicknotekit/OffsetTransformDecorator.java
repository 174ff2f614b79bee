package com.huawei.appgallery.quicknotekit;

/**
 * Moves only the right edge inward by offset before delegating. Left, pivot and support checks go
 * straight to the wrapped helper.
 */
public final class OffsetTransformDecorator extends FloatAnimationHelper {

  private final FloatAnimationHelper base;
  private final float offset;

  public OffsetTransformDecorator(FloatAnimationHelper anim, float offset) {
    this.base = anim;
    this.offset = offset;
  }

  @Override
  public void drawOffset(float left, float right, float pivot, ShapePath path) {
    base.drawOffset(left, right - offset, pivot, path);
  }

  @Override
  boolean isSupported() {
    return base.isSupported();
  }
}
