/*
 * Declares the launch parameters of an address selector as getter and setter pairs: select mode,
 * cross-site mode, scene, select type, maximum count, disabled list and source.
 */
package com.huawei.sns.welink.selector.api;

import com.huawei.hmf.services.ui.g;

public interface IAddressSelectorActivityProtocol extends g {
    int getSelectMode();

    int getCrossSiteMode();

    int getScene();

    String getSelectType();

    int getMaxnum();

    void setMaxnum(int maxnum);

    void setSelectType(String selecttype);

    void setScene(int scene);

    void setCrossSiteMode(int crossSiteMode);

    void setSelectMode(int selectMode);

    String getDisabledlist();

    void setDisabledlist(String disabledlist);

    int getSource();

    void setSource(int source);
}
