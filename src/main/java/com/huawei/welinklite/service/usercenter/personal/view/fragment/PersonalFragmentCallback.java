/*
 * A marker interface with no members, implemented by BasePersonalFragment.
 */
package com.huawei.welinklite.service.usercenter.personal.view.fragment;

public interface PersonalFragmentCallback {
}
