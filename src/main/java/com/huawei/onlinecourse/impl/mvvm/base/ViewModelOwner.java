/*
 * Marker interface typed by a BaseViewModel subtype, with no methods.
 */
package com.huawei.onlinecourse.impl.mvvm.base;

public interface ViewModelOwner<VM extends BaseViewModel> {
}
