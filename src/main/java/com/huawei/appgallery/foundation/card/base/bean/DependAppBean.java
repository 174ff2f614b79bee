/*
 * Holds one dependency entry parsed from a server JSON response and turns it into the two bean
 * types other code consumes. toAppInfoBean and toBaseCardBean each build a new object and copy the
 * identity, download, size, icon, version, maple_ and packingType_ fields into it, leaving this
 * bean unchanged. They differ in two ways: only the card bean receives trace_, and the app-info
 * bean gets size_ as decimal text while the card bean gets it as a long.
 */
package com.huawei.appgallery.foundation.card.base.bean;

import com.huawei.appgallery.jsonkit.api.JsonBean;

import java.io.Serializable;

/**
 * 服务端返回的依赖升级信息
 */
public class DependAppBean extends JsonBean implements Serializable {
	private static final long serialVersionUID = 3323800178257890527L;
	/**
	 * 依赖应用AppId
	 */
	private String appId_;
	/**
	 * 依赖应用名称
	 */
	public String name_;
	/** 包名 */
	public String package_;
	/** sha256 */
	private String sha256_;
	/** 依赖的版本号 */
	public String versionCode_;
	/** 应用的最小版本号 */
	public int minVersionCode_;
    /**
     * 应用的包大小
     */
	private long size_;
	/**
	 * 下载地址
	 */
	private String downUrl_;
	/** 应用ICON */
	private String icon_;
	/** 详情页面ID */
	private String detailId_;
	/** 点击应用简介卡调转的埋点参数 */
	private String trace_;
	/**
	 * Defaults to 0 when the response omits it and is copied unchanged into both converted beans.
	 */
	private int maple_ = 0;
	/**
	 * 获取分包类型，作为应用信息的参照。
	 * 默认为0（无分包）
	 */
	public int packingType_;

	/**
	 * Returns a new empty instance; no field of this object is copied into it.
	 */
	public DependAppBean creatDependsBean() {
		return new DependAppBean();
	}

	public AppInfoBean toAppInfoBean(){
	    AppInfoBean appInfoBean = new AppInfoBean();
	    appInfoBean.setAppId_(appId_);
	    appInfoBean.setName_(name_);
	    appInfoBean.setDetailId_(detailId_);
	    appInfoBean.setDownurl_(downUrl_);
	    appInfoBean.setSha256_(sha256_);
	    appInfoBean.setPackage_(package_);
	    // Concatenating with an empty string yields the decimal text of the long, e.g. a size_ of
	    // 1048576 becomes "1048576".
	    appInfoBean.setSize_("" + size_);
	    appInfoBean.setIcon_(icon_);
	    appInfoBean.setDetailId_(detailId_);
	    appInfoBean.setVersionCode_(versionCode_);
	    appInfoBean.setMaple_(maple_);
	    appInfoBean.setPackingType_(packingType_);
	    return appInfoBean;
	}

	public BaseDistCardBean toBaseCardBean(){
		BaseDistCardBean baseDistCardBean = new BaseDistCardBean();
		baseDistCardBean.setAppid_(appId_);
		baseDistCardBean.setName_(name_);
		baseDistCardBean.setDetailId_(detailId_);
		baseDistCardBean.setDownurl_(downUrl_);
		baseDistCardBean.setSha256_(sha256_);
		baseDistCardBean.setPackage_(package_);
		// Here size_ is passed as the raw long, with no string conversion.
		baseDistCardBean.setSize_(size_);
		baseDistCardBean.setTrace_(trace_);
		baseDistCardBean.setIcon_(icon_);
		baseDistCardBean.setDetailId_(detailId_);
		baseDistCardBean.setVersionCode_(versionCode_);
		baseDistCardBean.setMaple_(maple_);
		baseDistCardBean.setPackingType_(packingType_);
		return baseDistCardBean;
	}

}
