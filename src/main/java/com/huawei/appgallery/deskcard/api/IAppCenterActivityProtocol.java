/*
 * Contract for passing an app-center list, title name and title icon to an activity through the
 * ActivityProtocol mechanism. Each value has a matching getter and setter.
 */
package com.huawei.appgallery.deskcard.api;

import com.huawei.appgallery.deskcard.bean.AppCenterItemBean;
import com.huawei.hmf.services.ui.ActivityProtocol;

import java.util.ArrayList;

public interface IAppCenterActivityProtocol extends ActivityProtocol {
    ArrayList<AppCenterItemBean> getAppCenterItemBean();

    String getTitleIcon();

    String getTitleName();

    void setAppCenterItemBean(ArrayList<AppCenterItemBean> itemBeans);

    void setTitleIcon(String titleIcon);

    void setTitleName(String titleName);
}
