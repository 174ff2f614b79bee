/*
 * Data-binding mapper whose layout tables are both created empty. getLayoutId returns 0 for a null
 * or unknown tag. Each getDataBinder overload returns null after checking for a missing tag.
 * collectDependencies adds a CommonDataBinderMapper to the chain.
 */
package com.huawei.appgallery.quicknotekit;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AppDataBinderMapper extends DataBinderMapper {
  private static final SparseIntArray layoutTagIds = new SparseIntArray(0);

  @Override
  public int getLayoutId(String tag) {
    // The null check runs before the map lookup, so a null tag gives 0 without touching
    // LayoutIdHolder.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIdHolder.layoutIds.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindComp, View view, int layoutId) {
    // SparseIntArray.get returns 0 for an id with no entry, so the tag rule only applies to ids
    // mapped to a positive value.
    if (layoutTagIds.get(layoutId) > 0 && view.getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindComp, View[] views, int layoutId) {
    // A null or empty array returns before views[0] is read, which would otherwise throw.
    if (views == null || views.length == 0) {
      return null;
    }

    if (layoutTagIds.get(layoutId) > 0 && views[0].getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Each call builds a new one-element list; nothing is cached between calls.
    List<DataBinderMapper> binderMappers = new ArrayList<DataBinderMapper>(1);
    binderMappers.add(new CommonDataBinderMapper());
    return binderMappers;
  }

  /**
   * As a nested holder, its map is created only when the class is first used, on the first
   * non-null getLayoutId call.
   */
  private static class LayoutIdHolder {
    static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(0);
  }
}
