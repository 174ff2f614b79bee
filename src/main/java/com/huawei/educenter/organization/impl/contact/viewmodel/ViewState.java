/*
 * Loading and result states that a Department records for its view, including paged loading.
 */
package com.huawei.educenter.organization.impl.contact.viewmodel;

public enum ViewState {
    IDLE,
    LOADING,
    PAGE_LOADING,
    PAGE_LOADING_COMPLETE,
    PAGE_LOADING_ERROR,
    PAGE_LOADING_FINISHED,
    COMPLETE,
    ERROR,
    EMPTY,
    NO_AUTHORITY
}
