/*
 * Describes the settings passed to an app list fragment. They cover the title and its visibility,
 * the URI and request class used to load data, and the text, drawable and action shown when there
 * is no data. They also hold flags for refresh, immersive mode, background colour and the header
 * and footer views. Each property comes as a getter and setter pair, and the course, team service
 * and TV course protocols in this package extend it with a result callback.
 */
package com.huawei.appgallery.applistfragment.api;

import com.huawei.appgallery.foundation.ui.framework.cardframe.bean.BaseDetailRequest;
import com.huawei.hmf.services.ui.UIProtocol;

public interface IAppListFragmentProtocol extends UIProtocol {
    int getBackgroundColor();

    String getEmptyActionTargetUri();

    String getEmptyActionTitle();

    int getFragmentId();

    boolean getImmersive();

    int getNoDataDrawableRes();

    String getNoDataText();

    boolean getRefreshEnabled();

    /**
     * Limited to BaseDetailRequest subclasses, such as DetailRequest in this package.
     */
    Class<? extends BaseDetailRequest> getRequestClass();

    String getRequestDataType();

    String getTitle();

    String getUri();

    boolean isHideFootView();

    boolean isHideHeaderView();

    boolean isNeedListBkgColor();

    boolean isShowDefaultTitle();

    boolean isShowTitle();

    void setBackgroundColor(int i);

    void setEmptyActionTargetUri(String str);

    void setEmptyActionTitle(String str);

    void setFragmentId(int i);

    void setHideFootView(boolean hideFootView);

    void setHideHeaderView(boolean hideHeaderView);

    void setImmersive(boolean immersive);

    void setNeedListBkgColor(boolean needListBkgColor);

    void setNoDataDrawableRes(int i);

    void setNoDataText(String str);

    void setRefreshEnabled(boolean refreshEnabled);

    void setRequestClass(Class<? extends BaseDetailRequest> cls);

    void setRequestDataType(String str);

    void setShowDefaultTitle(boolean showDefaultTitle);

    void setShowTitle(boolean showTitle);

    void setTitle(String str);

    void setUri(String str);
}
