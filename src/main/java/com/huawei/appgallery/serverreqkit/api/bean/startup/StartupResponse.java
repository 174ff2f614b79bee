/*
 * Holds the server's startup reply and pushes parts of it into shared client state. The top-level
 * fields have no setters here; the constructor presets defaults so an untouched reply keeps return
 * code 1 instead of SUCCESS (0) and its three log-report flags at -1. apply, or applyDefault with
 * no request, writes the pad flag to WorkKeyManager2, the backup IP list to IpInfoManager, roaming
 * time and physical address to IsFlagStore and HcridSession, the signature to HcridSession under a
 * service type, and gmsSupport_ to HcridSession. Nested beans describe list entries; OOBEAppInfo
 * and TabInfo each nest lists of their own type.
 */
package com.huawei.appgallery.serverreqkit.api.bean.startup;

import android.text.TextUtils;

import com.huawei.appgallery.foundation.card.base.bean.KeywordInfo;
import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.quicknotekit.DefaultServiceTypeProvider;
import com.huawei.appgallery.quicknotekit.HcridSession;
import com.huawei.appgallery.quicknotekit.IpInfoManager;
import com.huawei.appgallery.quicknotekit.IsFlagStore;
import com.huawei.appgallery.quicknotekit.StringUtils2;
import com.huawei.appgallery.quicknotekit.WorkKeyManager2;
import com.huawei.appgallery.serverreqkit.api.bean.BaseRequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.BaseResponseBean;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appmarket.framework.startevents.bean.CountryInfo;

import java.io.Serializable;
import java.util.List;

public class StartupResponse extends BaseResponseBean
{
	public static final int SUCCESS = 0;

	public static final int MUST_LOGIN = 1;

	public static final int SUPPORT = 1;

	/**
	 * -1 marks a log-report flag the reply left unset; the constructor presets all three flags
	 * with it.
	 */
	private static final int REPORT_DEFAULT = -1;

	private static final int REPORT_YES = 1;

	public static final String CHANNELNO_USELESS = "0";

	public static final String CHANNELNO_QUERY_FAILURE = "-1";

	/**
	 * Passed as is, possibly null, to IpInfoManager.updateIpInfos by apply.
	 */
	@SecurityAnnotation(security = SecurityLevel.PRIVACY)
	private List<IPInfo> backips_;

	private List<TabInfo> tabInfo_;

	private int isGetSurprise_;

	private List<KeywordInfo> carouselKeywords_;

	private List<OOBEInfos> oobe_;

	private int siteID_;

	private String sign_;

	/**
	 * Any value above 0 is stored as the roaming time; 0 or less makes apply clear the stored
	 * roaming and address state.
	 */
	private long roamingTime_;

	private int cdnLogReport_;

	private int biLogReport_;

	private int bigDataLogReport_;

	private int isPad_;

	private int isAddUrl_;

	private int mLogin_ = 1;

	private int isServiceZone_ = 1;

	private String serviceZone_;

	private CountryInfo supportCountry_;

	private int isPreConn_;

	private int supportWish_;

	/**
	 * 物理地址参数
	 */
	@SecurityAnnotation(security = SecurityLevel.PRIVACY)
	private String phyZone_;

	/**
	 * 是否支持 gms
	 */
	private int gmsSupport_;

	/**
	 * isServiceZone_ reuses the MUST_LOGIN constant, whose value is 1, the same as its field
	 * initializer.
	 */
	public StartupResponse()
	{
		this.isGetSurprise_ = 0;
		this.isPreConn_ = 0;
		this.cdnLogReport_ = REPORT_DEFAULT;
		this.biLogReport_ = REPORT_DEFAULT;
		this.bigDataLogReport_ = REPORT_DEFAULT;
		this.mLogin_ = MUST_LOGIN;
		this.isServiceZone_ = MUST_LOGIN;
		// Return code 1 differs from SUCCESS (0), so a reply whose code is never filled in does
		// not read as a success.
		setRtnCode_(1);
	}

	// =====================================================================
	//	Public Methods
	// =====================================================================
	public List<IPInfo> getBackIps()
	{
		return backips_;
	}

	public List<KeywordInfo> getCarouselKeywords()
	{
		return carouselKeywords_;
	}

	public int getIsPad()
	{
		return isPad_;
	}

	public int getIsServiceZone()
	{
		return isServiceZone_;
	}

	public String getSign()
	{
		return this.sign_;
	}

	public CountryInfo getSupportCountry()
	{
		return supportCountry_;
	}

	/**
	 * Same as apply with no request, which leaves the service type at its default.
	 */
	public void applyDefault()
	{
		apply(null);
	}

	/**
	 * Picks the service type, then pushes reply fields into shared state. A null request, or one
	 * that is not a BaseRequestBean, fails the instanceof test and keeps the
	 * DefaultServiceTypeProvider value.
	 */
	public void apply(RequestBean request) {
		int serviceType = DefaultServiceTypeProvider.getDefaultServiceType();
		if (request instanceof BaseRequestBean) {
			serviceType = ((BaseRequestBean) request).getServiceType_();
		}

		applyPadFlag();
		applyIpInfo();

		// Order matters: when no roaming time came back, applyRoamingInfo deletes the stored
		// physical address, and only afterwards does applyPhysicalAddress write the new phyZone_;
		// swapped, a fresh address would be erased at once.
		applyRoamingInfo();
		applyPhysicalAddress();

		// No saveSign call is made when the sign is null or empty.
		if (!TextUtils.isEmpty(getSign())) {
			applySignature(serviceType);
		}

		applyGmsSupport();
	}

	private void applyPadFlag() {
		WorkKeyManager2.getInstance().setPadFlag(getIsPad());
	}

	private void applyIpInfo() {
		IpInfoManager.getInstance().updateIpInfos(getBackIps());
	}

	/**
	 * A positive roaming time is saved to IsFlagStore and HcridSession and the stored address is
	 * kept; otherwise the previous roaming data is cleared.
	 */
	private void applyRoamingInfo() {
		if (roamingTime_ > 0)
		{
			IsFlagStore.getInstance().putLong("roam_time", roamingTime_);
			HcridSession.getInstance().setRoamTime(roamingTime_);
			return;
		}
		// Removes the entry keyed by stored address plus stored time when both exist: address AB
		// with roam_time 1700 removes key AB1700. Skipped when the time is 0 or the address blank.
		String tmpAddress = IsFlagStore.getInstance().getString("physical_address", "");
		long roamTime = IsFlagStore.getInstance().getLong("roam_time", 0L);
		if ((0L != roamTime) && (!StringUtils2.isBlank(tmpAddress))) {
			IsFlagStore.getInstance().remove(tmpAddress + roamTime);
		}

		// Both keys are removed and the session is given roam time 0 and an empty address even
		// when nothing was stored.
		IsFlagStore.getInstance().remove("physical_address");
		IsFlagStore.getInstance().remove("roam_time");
		HcridSession.getInstance().setRoamTime(0L);
		HcridSession.getInstance().setPhysicalAddress("");
	}

	/**
	 * A blank phyZone_ writes nothing, so after a clear in applyRoamingInfo no stored address
	 * remains; a non-blank one goes to both the store and the session.
	 */
	private void applyPhysicalAddress() {
		if(!StringUtils2.isBlank(phyZone_)) {
			IsFlagStore.getInstance().putString("physical_address", phyZone_);
			HcridSession.getInstance().setPhysicalAddress(phyZone_);
		}
	}

	/**
	 * Reached only from apply after the non-empty check; the sign is saved under the service type
	 * apply chose.
	 */
	private void applySignature(int serviceType) {
		HcridSession.getInstance().saveSign(getSign(), serviceType);
	}

	/**
	 * Always forwarded, including the default 0 when nothing set the field.
	 */
	private void applyGmsSupport() {
		HcridSession.getInstance().setGmsSupport(gmsSupport_);
	}

	/**
	 * One backup address entry; both public fields carry the PRIVACY level and are read directly.
	 */
	public static class IPInfo extends JsonBean
	{

		@SecurityAnnotation(security = SecurityLevel.PRIVACY)
		public String uri_;

		@SecurityAnnotation(security = SecurityLevel.PRIVACY)
		public int use_;
	}


	/**
	 * One app offered in a first-run list. It is Serializable with a fixed serialVersionUID, so
	 * renaming or retyping fields changes the serialized form. dependApp_ nests a list of the same
	 * type, giving a tree of dependent apps; it is null until set.
	 */
	public static class OOBEAppInfo extends JsonBean implements Serializable
	{
		private static final long serialVersionUID = -7359843954110334175L;

		private String detailId_;

		private String downurl_;

		private String icon_;

		private String id_;

		private String name_;

		private String package_;

		private String sha256_;

		private String size_;

		private String versionCode_;

		private boolean selected_ = false;

		/**
		 * Defaults until changed: selectRule_ 1, maple_ 0, selected_ false.
		 */
		private int selectRule_ = 1;

		private int maple_ = 0;

		private List<StartupResponse.OOBEAppInfo> dependApp_ = null;

		private String targetSdk_;

		private int gmsSupportFlag_;

		private int packingType_;

		public List<StartupResponse.OOBEAppInfo> getDependApp_()
		{
			return this.dependApp_;
		}

		public String getDetailId_()
		{
			return this.detailId_;
		}

		public String getDownurl_()
		{
			return this.downurl_;
		}

		public String getIcon_()
		{
			return this.icon_;
		}

		public String getId_()
		{
			return this.id_;
		}

		public String getName_()
		{
			return this.name_;
		}

		public String getPackage_()
		{
			return this.package_;
		}

		public int getPackingType_()
		{
			return this.packingType_;
		}

		public int getSelectRule_()
		{
			return this.selectRule_;
		}

		public String getSha256_()
		{
			return this.sha256_;
		}

		public String getSize_()
		{
			return this.size_;
		}

		public String getTargetSdk_()
		{
			return this.targetSdk_;
		}

		public String getVersionCode_()
		{
			return this.versionCode_;
		}

		public int getMaple_()
		{
			return this.maple_;
		}

		public boolean isSelected_()
		{
			return this.selected_ ? true : false;
		}

		public void setDependApp_(List<StartupResponse.OOBEAppInfo> dependApp)
		{
			this.dependApp_ = dependApp;
		}

		public void setDetailId_(String detailId)
		{
			this.detailId_ = detailId;
		}

		public void setDownurl_(String downurl)
		{
			this.downurl_ = downurl;
		}

		public void setIcon_(String icon)
		{
			this.icon_ = icon;
		}

		public void setId_(String id)
		{
			this.id_ = id;
		}

		public void setName_(String name)
		{
			this.name_ = name;
		}

		public void setPackage_(String pakcage)
		{
			this.package_ = pakcage;
		}

		public void setPackingType_(int packingType)
		{
			this.packingType_ = packingType;
		}

		public void setSelected_(boolean selected)
		{
			this.selected_ = selected;
		}

		public void setSelectRule_(int selectRule)
		{
			this.selectRule_ = selectRule;
		}

		public void setSha256_(String sha256)
		{
			this.sha256_ = sha256;
		}

		public void setSize_(String size)
		{
			this.size_ = size;
		}

		public void setTargetSdk_(String targetSdk)
		{
			this.targetSdk_ = targetSdk;
		}

		public void setVersionCode_(String vc)
		{
			this.versionCode_ = vc;
		}

		public void setMaple_(int maple)
		{
			this.maple_ = maple;

		}

		public int getGmsSupportFlag_()
		{
			return this.gmsSupportFlag_;
		}

		public void setGmsSupportFlag_(int gmsSupportFlag)
		{
			this.gmsSupportFlag_ = gmsSupportFlag;
		}

	}

	/**
	 * Groups a first-run app list: apps_ and hiddenApps_ share the OOBEAppInfo type,
	 * selectedCount_ is a plain count with no check against the list sizes, and changeID_ starts
	 * at 0.
	 */
	public static class OOBEInfos extends JsonBean implements Serializable
	{
		private static final long serialVersionUID = 7371874509115451850L;

		private List<StartupResponse.OOBEAppInfo> apps_;

		private List<StartupResponse.OOBEAppInfo> hiddenApps_;

		private int selectedCount_;

		private int changeID_ = 0;

		public List<StartupResponse.OOBEAppInfo> getApps_()
		{
			return this.apps_;
		}

		public int getChangeID_()
		{
			return changeID_;
		}

		public List<StartupResponse.OOBEAppInfo> getHiddenApps_()
		{
			return this.hiddenApps_;
		}

		public int getSelectedCount_()
		{
			return selectedCount_;
		}

		public void setApps_(List<StartupResponse.OOBEAppInfo> apps)
		{
			this.apps_ = apps;
		}

		public void setChangeID(int changeID)
		{
			this.changeID_ = changeID;
		}

		public void setHiddenApps_(List<StartupResponse.OOBEAppInfo> hiddenApps)
		{
			this.hiddenApps_ = hiddenApps;
		}

		public void setSelectedCount_(int selectedCount)
		{
			this.selectedCount_ = selectedCount;
		}

	}

	/**
	 * Describes one tab; tabInfo_ holds child tabs of the same type, so tabs form a tree, while
	 * hasChild_ is a separate int not derived from that list. Serializable, so field changes alter
	 * its serialized form.
	 */
	public static class TabInfo extends JsonBean implements Serializable
	{
		public static final String SELECTED_TAG = "1";

		public static final int STYLE_DEF = 0;

		public static final int STYLE_IMM = 1;

		private static final long serialVersionUID = -7359843954110334175L;
		private int index;

		private String tabId_;

		private String tabName_;

		private String tabIcon_;

		private String trace_;

		private String statKey_;

		private int swipeDownRefresh_;

		private String tabIconClicked_;

		private String funFlag_;

		private int hasChild_;

		private String currentTag_;

		private List<TabInfo> tabInfo_;

		/**
		 * marginTop_ starts at 41 and fixedSort_ at 0 until set.
		 */
		private int marginTop_ = 41;

		private int fixedSort_ = 0;

		private int style_;

		public String getCurrentTag_()
		{
			return this.currentTag_;
		}

		public int getFixedSort_()
		{
			return fixedSort_;
		}

		public String getFunFlag_()
		{
			return this.funFlag_;
		}

		public int getHasChild_()
		{
			return this.hasChild_;
		}

		public int getIndex()
		{
			return this.index;
		}

		public int getMarginTop_()
		{
			return marginTop_;
		}

		public String getStatKey_()
		{
			return this.statKey_;
		}

		public int getStyle_()
		{
			return style_;
		}

		public int getSwipeDownRefresh_()
		{
			return swipeDownRefresh_;
		}

		public String getTabIconClicked_()
		{
			return this.tabIconClicked_;
		}

		public String getTabIcon_()
		{
			return this.tabIcon_;
		}

		public String getTabId_()
		{
			return this.tabId_;
		}

		public List<TabInfo> getTabInfo_()
		{
			return this.tabInfo_;
		}

		public String getTabName_()
		{
			return this.tabName_;
		}

		public String getTrace_()
		{
			return this.trace_;
		}

		public void setCurrentTag_(String currentTag)
		{
			this.currentTag_ = currentTag;
		}

		public void setFixedSort_(int fixedSort)
		{
			this.fixedSort_ = fixedSort;
		}

		public void setFunFlag_(String funFlag)
		{
			this.funFlag_ = funFlag;
		}

		public void setHasChild_(int hasChild)
		{
			this.hasChild_ = hasChild;
		}

		public void setIndex(int index)
		{
			this.index = index;
		}

		public void setMarginTop_(int marginTop)
		{
			this.marginTop_ = marginTop;
		}

		public void setStatKey_(String statKey)
		{
			this.statKey_ = statKey;
		}

		public void setStyle_(int style)
		{
			this.style_ = style;
		}

		public void setSwipeDownRefresh_(int swipeDownRefresh)
		{
			this.swipeDownRefresh_ = swipeDownRefresh;
		}

		public void setTabIconClicked_(String tabIconClicked)
		{
			this.tabIconClicked_ = tabIconClicked;
		}

		public void setTabIcon_(String tabIcon)
		{
			this.tabIcon_ = tabIcon;
		}

		public void setTabId_(String tabId)
		{
			this.tabId_ = tabId;
		}

		public void setTabInfo_(List<TabInfo> tabInfo)
		{
			this.tabInfo_ = tabInfo;
		}

		public void setTabName_(String tabName)
		{
			this.tabName_ = tabName;
		}

		public void setTrace_(String trace)
		{
			this.trace_ = trace;
		}

		/**
		 * Prints index, id, name, current tag, trace, top margin, stat key, style and
		 * swipe-refresh only; icons, funFlag_, hasChild_, fixedSort_ and the child list are left
		 * out. 256 is only the starting capacity; the builder grows as needed.
		 */
		@Override
		public String toString()
		{
			StringBuilder sb = new StringBuilder(256);
			sb.append("TabInfo [");
			sb.append("index=").append(getIndex()).append(", tabId_=").append(getTabId_());
			sb.append(", tabName_=").append(getTabName_());
			sb.append(", currentTag_=").append(getCurrentTag_());
			sb.append(", trace_=").append(getTrace_());
			sb.append(", marginTop_=").append(getMarginTop_());
			sb.append(", statKey_=").append(getStatKey_());
			sb.append(", style_=").append(getStyle_());
			sb.append(", swipeDownRefresh_=").append(getSwipeDownRefresh_());
			sb.append("]");
			return sb.toString();
		}
	}

}
