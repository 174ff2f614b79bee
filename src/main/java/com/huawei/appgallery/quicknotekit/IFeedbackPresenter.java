package com.huawei.appgallery.quicknotekit;

/**
 * Type of the feedback record presenter; it declares no members of its own.
 */
public interface IFeedbackPresenter {
}
