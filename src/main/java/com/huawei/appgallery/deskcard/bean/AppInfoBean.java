/*
 * JSON bean describing an app, with plain getters and setters for each field.
 * appInfoBean2AppCenterItemBean converts a list of these into AppCenterItemBeans for display. The
 * conversion carries over only the uri, name, icon, iconDark, appId and description. createTime
 * and isSystemApp are not transferred, and the target's pacakge and subTitle stay null.
 */
package com.huawei.appgallery.deskcard.bean;

import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.quicknotekit.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class AppInfoBean extends JsonBean {
    /**
     * appId is marked as privacy-level data for the JSON kit.
     */
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    private String appId;
    /**
     * Declared as a boolean despite its name; isCreateTime and setCreateTime pass the flag through
     * unchanged.
     */
    @JsonFieldMarker
    private boolean createTime;
    @JsonFieldMarker
    private String description;
    @JsonFieldMarker
    private String icon;
    @JsonFieldMarker
    private String iconDark;
    @JsonFieldMarker
    private boolean isSystemApp;
    @JsonFieldMarker
    private String name;
    @JsonFieldMarker
    private String uri;

    /**
     * Always returns a new list, never null. When ListUtils reports the input empty, the result is
     * empty. Otherwise there is one item per input entry, in input order.
     */
    public static List<AppCenterItemBean> appInfoBean2AppCenterItemBean(List<AppInfoBean> list) {
        List<AppCenterItemBean> itemBeans = new ArrayList<>();
        if (!ListUtils.isListEmpty(list)) {
            for (AppInfoBean serviceBean : list) {
                AppCenterItemBean itemBean = new AppCenterItemBean();
                // The uri is stored twice, in the item's own detailId field and through the
                // inherited setDetailId_. Code reading either one gets the same value.
                itemBean.detailId = serviceBean.getUri();
                itemBean.setDetailId_(serviceBean.getUri());
                itemBean.name = serviceBean.getName();
                itemBean.icon = serviceBean.getIcon();
                itemBean.iconDark = serviceBean.getIconDark();
                itemBean.appId = serviceBean.getAppId();
                itemBean.shortDescription = serviceBean.getDescription();
                itemBeans.add(itemBean);
            }
        }
        return itemBeans;
    }

    public String getAppId() {
        return this.appId;
    }

    public boolean isCreateTime() {
        return this.createTime;
    }

    public String getDescription() {
        return this.description;
    }

    public String getIcon() {
        return this.icon;
    }

    public String getIconDark() {
        return this.iconDark;
    }

    public String getName() {
        return this.name;
    }

    public boolean isSystemApp() {
        return this.isSystemApp;
    }

    public String getUri() {
        return this.uri;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setCreateTime(boolean createTime) {
        this.createTime = createTime;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIconDark(String iconDark) {
        this.iconDark = iconDark;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSystemApp(boolean isSystemApp) {
        this.isSystemApp = isSystemApp;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }
}
