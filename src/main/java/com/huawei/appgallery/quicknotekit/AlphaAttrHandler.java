/*
 * Binds a numeric alpha value to a View. bindValue sets full opacity (1.0) for a null, non-numeric
 * or empty value, and for any number outside 0 to 1.
 */
package com.huawei.appgallery.quicknotekit;

import android.view.View;

import com.huawei.quickcard.framework.value.Value;

public class AlphaAttrHandler<T extends View> implements ViewBinder<T> {

  @Override
  public Value createValue(String key, Object val) {
    return AttributeValueParser.create(val, 1);
  }

  @Override
  public void bindValue(T view, String key, Value value) {
    // Each rejected input resets the view to opaque instead of leaving its previous alpha.
    if (value == null || !value.isNumberType() || Value.EMPTY.equals(value)) {
      view.setAlpha(1.0f);
      return;
    }
    float alpha = value.getNumber().floatValue();
    // Out-of-range values are reset, not clamped: 1.5 and -0.2 both become 1.0.
    if (alpha < 0.0f || alpha > 1.0f) {
      alpha = 1.0f;
    }
    view.setAlpha(alpha);
  }

  @Override
  public boolean isEnabled() {
    return TrueChecker.isAlwaysValid(this);
  }
}
