package com.huawei.appgallery.quicknotekit;

import com.google.android.material.shape.ShapeAppearanceModel;

/**
 * Implemented by objects whose shape is set from a ShapeAppearanceModel.
 */
public interface ShapeAppearanceTarget {

  /** Sets the {@link ShapeAppearanceModel} to use for this object's shape. */
  public void setShapeAppearanceModel(ShapeAppearanceModel shapeAppearanceModel);

}
