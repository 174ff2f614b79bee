/*
 * Serializable JSON bean that carries an intent's keyword, target package name and version code,
 * URL, tip text, content type and page type. Each field has a matching getter and setter that does
 * no validation.
 */
package com.huawei.appgallery.foundation.card.base.bean;

import com.huawei.appgallery.jsonkit.api.JsonBean;

import java.io.Serializable;

/**
 * intent相关的bean
 */
public class IntentInfoBean extends JsonBean implements Serializable {

	private static final long serialVersionUID = -270321267236629627L;

	/** 关键字 */
	private String keyword_;

	/** 应用的包名 */
	private String packageName_;

	/** 应用版本 */
	private int versionCode_;

	/** URL */
	private String url_;

	/** 提示文案 */
	private String tipsTxt_;

	/** 内容类型 */
	private int contentType_;

	/**
	 * Starts at 1 rather than the int default of 0, so a bean whose JSON omits the page type still
	 * reports 1 from getPageType_.
	 */
	private int pageType_ = 1;

	/**
	 * The no-argument constructor leaves every other field at its Java default: null for the
	 * strings and 0 for versionCode_ and contentType_.
	 */
	public IntentInfoBean() {
	}

	public int getContentType_() {
        return contentType_;
    }
	
	public String getKeyword_() {
		return keyword_;
	}

	public String getPackageName_() {
		return packageName_;
	}

	public int getPageType_() {
		return pageType_;
	}

	public String getTipsTxt_() {
		return tipsTxt_;
	}

	public String getUrl_() {
		return url_;
	}

	public int getVersionCode_() {
		return versionCode_;
	}

    public void setContentType_(int contentType_) {
        this.contentType_ = contentType_;
    }
	
	public void setKeyword_(String keyword_) {
		this.keyword_ = keyword_;
	}

	public void setPackageName_(String packageName_) {
		this.packageName_ = packageName_;
	}

	public void setPageType_(int pageType_) {
		this.pageType_ = pageType_;
	}

	public void setTipsTxt_(String tipsTxt_) {
		this.tipsTxt_ = tipsTxt_;
	}

	public void setUrl_(String url_) {
		this.url_ = url_;
	}

	public void setVersionCode_(int versionCode_) {
		this.versionCode_ = versionCode_;
	}


}
