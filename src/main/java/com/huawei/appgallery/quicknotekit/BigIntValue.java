/*
 * Wraps a BigInteger; the constructor stores only value and keeps neither min nor valueNotifier.
 */
package com.huawei.appgallery.quicknotekit;

import java.math.BigInteger;

public class BigIntValue {

  protected final BigInteger value;

  public BigIntValue(BigInteger value, BigInteger min, ValuePairHolder valueNotifier) {
    this.value = value;
  }

  public BigInteger getValue() {
    return value;
  }
}
