/*
 * Callback that receives a list of User objects together with a complete flag.
 */
package com.huawei.sns.ui.widget;

import com.huawei.sns.model.user.User;

import java.util.List;

public interface DataChangeListener
{
    void onDataChanged(List<User> users, boolean complete);
}
