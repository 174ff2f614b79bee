/*
 * Lazily creates and hands out one PoolEntry per supported type code, and can release all of them.
 * getByType maps codes 1, 3, 4 and 5 to entries built with a single size of 2, and codes 6 and 7
 * to entries built with sizes 4 and 4; any other code returns null. Each slot is filled on its
 * first request and returned unchanged after that.
 */
package com.huawei.appgallery.quicknotekit;

import java.util.concurrent.locks.ReentrantLock;

public final class PoolRegistry {
  private static volatile PoolEntry slot1;
  private static volatile PoolEntry slot3;
  private static volatile PoolEntry slot4;
  private static volatile PoolEntry slot5;
  private static volatile PoolEntry slot7;
  private static volatile PoolEntry slot6;
  /**
   * Guards construction in the two factory helpers, while getByType itself is serialised by the
   * class monitor.
   */
  private static ReentrantLock lock = new ReentrantLock();

  private static PoolEntry createSingle(int size) {
    lock.lock();
    try {
      return new PoolEntry(size);
    } finally {
      lock.unlock();
    }
  }

  private static PoolEntry createPair(int first, int second) {
    lock.lock();
    try {
      return new PoolEntry(first, second);
    } finally {
      lock.unlock();
    }
  }

  /**
   * Releases every slot created so far, in a fixed order. The slots keep their entries, so a later
   * getByType for that type returns the same released object.
   */
  public static void releaseAll() {
    if (slot3 != null) {
      slot3.release();
    }
    if (slot1 != null) {
      slot1.release();
    }
    if (slot4 != null) {
      slot4.release();
    }
    if (slot5 != null) {
      slot5.release();
    }
    if (slot6 != null) {
      slot6.release();
    }
    if (slot7 != null) {
      slot7.release();
    }
  }

  /**
   * The check-then-create runs under the class lock, so concurrent first calls for one type build
   * only one entry.
   */
  public static synchronized PoolEntry getByType(int type) {
    if (type == 1) {
      if (slot1 == null) {
        slot1 = createSingle(2);
      }
      return slot1;
    } else if (type != 3) {
      if (type == 4) {
        if (slot4 == null) {
          slot4 = createSingle(2);
        }
        return slot4;
      } else if (type == 5) {
        if (slot5 == null) {
          slot5 = createSingle(2);
        }
        return slot5;
      } else if (type == 6) {
        if (slot6 == null) {
          slot6 = createPair(4, 4);
        }
        return slot6;
      } else if (type != 7) {
        return null;
      } else {
        if (slot7 == null) {
          slot7 = createPair(4, 4);
        }
        return slot7;
      }
    } else if (slot3 == null) {
      slot3 = createSingle(2);
    }
    return slot3;
  }
}
