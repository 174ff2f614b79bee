/*
 * Index arithmetic and factory helpers for a persistent vector built from 32-slot arrays.
 */
package com.huawei.appgallery.quicknotekit;

public final class VectorUtils {
  public static final int tailOffset(int size) {
    // Rounds size-1 down to a multiple of 32; for example, size 40 gives 39 & ~31 = 32.
    return size - 1 & 0xFFFFFFE0;  //~31;
  }

  public static final int subIndex(int i, int level) {
    // Takes the five bits at the given shift; for example, i 100 and level 5 give 100 >> 5 = 3.
    return i >> level & 0x1F;
  }

  public static final <T> PersistentVector<T> emptyVector() {
    return SmallPersistentVector.Companion.empty();
  }

  public static final Object[] newLeaf(Object first) {
    Object[] leaf = new Object[32];
    leaf[0] = first;
    return leaf;
  }
}
