/*
 * Contract for passing a list of image-with-description items and a title name to an activity
 * through ActivityProtocol.
 */
package com.huawei.appgallery.deskcard.api;

import com.huawei.appgallery.deskcard.bean.HImageWithDescItemBean;
import com.huawei.hmf.services.ui.ActivityProtocol;

import java.util.ArrayList;

public interface IStudyActivityProtocol extends ActivityProtocol {
    ArrayList<HImageWithDescItemBean> getHImageWithDescItemBean();

    String getTitleName();

    void setHImageWithDescItemBean(ArrayList<HImageWithDescItemBean> itemBeans);

    void setTitleName(String titleName);
}
