/*
 * Serializable JSON bean holding three icon references, one each for app quality certification, VR
 * and watch. Each has a plain getter and setter, and each stays null until it is set or parsed.
 */
package com.huawei.appgallery.foundation.card.base.bean;

import com.huawei.appgallery.jsonkit.api.JsonBean;

import java.io.Serializable;

/**
 * 手表/VR相关Bean
 */
public class WatchVRInfoBean extends JsonBean implements Serializable {
	/**
	 * A fixed serial version keeps existing serialized forms readable after compatible field
	 * changes.
	 */
	private static final long serialVersionUID = 8829595127651704378L;

	/** 应用质量认证图标 */
	private String appQualityIcon_;
	/** VR图标 */
	private String vrIcon_;
	/** 手表图标 */
	private String watchIcon_;


	public String getAppQualityIcon_() {
        return appQualityIcon_;
    }
	
	public String getVrIcon_() {
        return vrIcon_;
    }

	public String getWatchIcon_() {
        return watchIcon_;
    }
	
	public void setAppQualityIcon_(String appQualityIcon_) {
        this.appQualityIcon_ = appQualityIcon_;
    }
	
	public void setVrIcon_(String vrIcon_) {
        this.vrIcon_ = vrIcon_;
    }
	
	public void setWatchIcon_(String watchIcon_) {
        this.watchIcon_ = watchIcon_;
    }

    
}
