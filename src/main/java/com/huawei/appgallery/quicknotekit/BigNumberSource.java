/*
 * Supplies a BigInteger value together with an int size.
 */
package com.huawei.appgallery.quicknotekit;

import java.math.BigInteger;

public interface BigNumberSource {

    BigInteger getValue();

    int getSize();
}
