/*
 * Null-tolerant emptiness checks for lists, collections and maps: a null argument counts as empty,
 * so callers need no separate null test.
 */
package com.huawei.appgallery.quicknotekit;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public final class ListUtils {
   public static <V> boolean isListEmpty(List<V> list) {
      return list == null || list.isEmpty();
   }

   public static boolean isCollectionEmpty(Collection<?> collection) {
      return collection == null || collection.isEmpty();
   }

   public static <V, K> boolean isMapEmpty(Map<V, K> map) {
      return map == null || map.isEmpty();
   }
}
