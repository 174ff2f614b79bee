/*
 * Builds the startup request sent under the client.front2 method. The constructor is private, so
 * outside code gets instances only from newInstance, which fills app, build, screen, locale,
 * region, user and Wi-Fi fields once and then derives the cache ID from the zone, version and
 * locale it has just set. onSetValue overrides the base hook and gathers a second group of device
 * values each time it runs: device spec, root and gms flags, time zone, stored roaming data,
 * network codes and CPU bitness. Setters let callers adjust first-launch, background, zone and
 * device ID type.
 */
package com.huawei.appgallery.serverreqkit.api.bean.startup;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.huawei.appgallery.devicekit.api.DeviceInfoProvider;
import com.huawei.appgallery.foundation.store.bean.spilt.DeviceSpec;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.quicknotekit.DeviceInfo2;
import com.huawei.appgallery.quicknotekit.DeviceUtil3;
import com.huawei.appgallery.quicknotekit.DeviceUtil4;
import com.huawei.appgallery.quicknotekit.EmuiSupportUtil;
import com.huawei.appgallery.quicknotekit.HomeCountryUtils;
import com.huawei.appgallery.quicknotekit.IsFlagStore;
import com.huawei.appgallery.quicknotekit.ModuleLoader;
import com.huawei.appgallery.quicknotekit.NetworkUtil2;
import com.huawei.appgallery.quicknotekit.RootChecker;
import com.huawei.appgallery.quicknotekit.ServerReqKit;
import com.huawei.appgallery.quicknotekit.ServiceZoneUtils;
import com.huawei.appgallery.quicknotekit.SystemPropertiesUtil;
import com.huawei.appgallery.quicknotekit.TelephoneInfoManager;
import com.huawei.appgallery.quicknotekit.WorkKeyManager2;
import com.huawei.appgallery.serverreqkit.api.bean.BaseRequestBean;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;

import java.util.TimeZone;

/**
 * 启动请求消息类
 *
 */
public final class StartupRequest extends BaseRequestBean
{
	public static final String APIMETHOD = "client.front2";

	public static final int STARTUP_REQUEST_FORGROUND = 0;

	public static final int STARTUP_REQUEST_BACKGROUND = 1;

	public static final int NO_FIRST_LAUNCH_DATA = 0;

	public static final int FIRST_LAUNCH_DATA = 1;

	/**
	 * SYSTEM_32 and SYSTEM_64 are the two values readSystemBits can return into sysBits_.
	 */
	public static final int SYSTEM_32 = 1;

	public static final int SYSTEM_64 = 2;

	public static final int NOT_CHANNEL_PACKAGE = 0;

	public static final int IS_CHANNEL_PACKAGE = 1;

	public static final int UNNEED_STORE_SERVICE_ZONE = 0;

	public static final int NEED_STORE_SERVICE_ZONE = 1;

	public static final int RSA_VER_2048_OAEP = 3;

	public static final int QUERY_CDC_SUCCEED = 0;

	public static final int QUERY_CDC_FAILURE = 1;

	private int gameProvider_ = 0;

	/**
	 * 指示是否子用户, 1: 子用户; 非1: 主用户
	 */
	private int isSubUser_ = 0;

	private int isFirstLaunch_ = 0;

	private String emuiVer_ = null;

	private int emuiApiLevel_ = 0;

	private int isBack_ = 0;

	/**
	 * 系统位数
	 */
	private int sysBits_ = 1;

	/**
	 * Starts empty; newInstance sets it from the home country and may replace it with the region
	 * from properties. It is one part of the cache ID.
	 */
	private String accountZone_ = "";

	private String version_;

	private String buildNumber_;

	private String phoneType_;

	private String density_;

	private String screen_;

	public int versionCode_;

	private String theme_;

	private String resolution_;

	private String channelInfo_;

	private int oobeMarket_ = 0;

	private String packageName_;

	private String magicui_;

	private int zone_;

	private int oobe_ = 0;

	private int r_;

	private String firmwareVersion_;

	@SecurityAnnotation(security = SecurityLevel.PRIVACY)
	private String mcc_;

	@SecurityAnnotation(security = SecurityLevel.PRIVACY)
	private String mnc_;

	private DeviceSpec deviceSpecParams_;

	private String manufacturer_;

	private String brand_;

	private int supportMaple_;

	private int mapleVer_;

	/**
	 * Both stay null unless the DeviceKit module loads: this one gets the provider's getDpi value
	 * as text, harmonyDeviceType_ its getAbis value.
	 */
	private String harmonyApiLevel_;

	private String harmonyDeviceType_;

	private String vnk_;

	private String timeZone_;

	/**
	 * Copied in onSetValue from the IsFlagStore key roam_time (0 when absent); lastPhyZone_ comes
	 * from physical_address (empty when absent). StartupResponse writes and clears both keys.
	 */
	private long roamingTime_;

	private String lastPhyZone_;

	/**
	 * 1 only when Wi-Fi is connected and the connection is metered; not on Wi-Fi, or on unmetered
	 * Wi-Fi, gives 0.
	 */
	private int isHotWifi_;

	private int deviceIdType_;

	/**
	 * 是否需要服务国家能力: 1...需要, 0...不需要
	 */
	private int needServiceZone_ = 0;

	private String harmonyReleaseType_;

	private int gmsSupport_;

	private int gmsAvailableCode_;

	private StartupRequest()
	{
	}

	/**
	 * Needs a non-null application context from ApplicationWrapper, because getPackageName is
	 * called on it. The account zone, version and locale must all be final before the cache ID is
	 * built from them, so that step comes after the zone fallback.
	 */
	public static StartupRequest newInstance()
	{
		StartupRequest req = new StartupRequest();
		Context context = ApplicationWrapper.getInstance().getContext();
		req.setSerial(true);

		req.setSign_(null);
		req.setNeedSign(false);

		req.setMethod_(APIMETHOD);
		req.firmwareVersion_ = TelephoneInfoManager.getOsVersion();
		req.setLocale_(DeviceUtil4.getLocale());
		req.setZone(1);
		// Keeps only the text before the first underscore, so a version name such as 10.2.1_beta
		// becomes 10.2.1.
		req.version_ = stripUnderscoreSuffix(TelephoneInfoManager.getVersionName(context));
		req.buildNumber_ = DeviceUtil3.getDisplayVersion();
		req.phoneType_ = Build.MODEL;
		req.density_ = DeviceUtil3.getScreenDensity();
		req.setScreen(DeviceUtil3.getScreenResolution());
		req.versionCode_ = TelephoneInfoManager.getVersionCode(context);
		req.theme_ = "true";
		req.resolution_ = DeviceUtil3.getScreenResolution();
		req.setStoreApi("clientApi");
		DeviceInfoProvider deviceInfoProvider = ModuleLoader.createModule("DeviceKit", DeviceInfoProvider.class);
		if (deviceInfoProvider != null)
		{
			req.harmonyApiLevel_ = deviceInfoProvider.getDpi() + "";
			req.harmonyDeviceType_ = deviceInfoProvider.getAbis();
		}
		req.harmonyReleaseType_ = resolveReleaseType();
		req.packageName_ = context.getPackageName();
		req.setEmuiVer(EmuiSupportUtil.getInstance().getEmuiVersionName());
		req.setEmuiApiLevel(EmuiSupportUtil.getInstance().getEmuiVersion());

		String magicVersionName = EmuiSupportUtil.getInstance().getMagicVersionName();
		if (!TextUtils.isEmpty(magicVersionName)) {
			req.setMagicui(magicVersionName);
		}
		req.setAccountZone(HomeCountryUtils.getHomeCountry2());
		req.setHarmonyReleaseType(resolveReleaseType());
		// Only when the home country is unknown and no service zone is stored: the request asks
		// for one (needServiceZone_ = 1) and the account zone falls back to the region read from
		// properties, overwriting the value set just above.
		if (HomeCountryUtils.isHomeCountryUnknown() && TextUtils.isEmpty(WorkKeyManager2.getInstance().getServiceZone()))
		{
			req.setNeedServiceZone(1);
			String tmpZone = HomeCountryUtils.getRegionFromProperties();
			req.setAccountZone(tmpZone);
		}
		int subUserId = DeviceUtil3.getCurrentUserId();
		// User id 0 counts as the main user (0); any other id marks a sub user (1).
		if (subUserId == 0)
		{
			req.setIsSubUser(0);
		}
		else
		{
			req.setIsSubUser(1);
		}
		// Plain concatenation with no separator: for account zone CN, version 10.2.1 and locale
		// en_US the ID is client.front2CN10.2.1en_US. It reads the zone after the fallback above,
		// so the ID matches the zone actually sent.
		req.setCacheID(APIMETHOD + req.getAccountZone() + req.getVersion() + req.getLocale_());

		if (!NetworkUtil2.isWifiConnected(context))
		{
			req.isHotWifi_ = 0;
		}
		else if(NetworkUtil2.isMetered(context))
		{
			req.isHotWifi_ = 1;
		}
		else
		{
			req.isHotWifi_ = 0;
		}

		req.manufacturer_ = Build.MANUFACTURER;
		req.brand_ = Build.BRAND;
		return req;
	}

	/**
	 * Loads the DeviceKit module on each call; returns an empty string when the module is missing
	 * or isOpenglSupported is false, otherwise the provider's getPreferLan value.
	 */
	private static String resolveReleaseType()
	{
		DeviceInfoProvider deviceInfoProvider = ModuleLoader.createModule("DeviceKit", DeviceInfoProvider.class);
		if (deviceInfoProvider == null || !deviceInfoProvider.isOpenglSupported()) {
			return "";
		}
		return deviceInfoProvider.getPreferLan();
	}

	/**
	 * Reads ro.product.cpu.abi with an empty default: any value containing arm64 gives SYSTEM_64
	 * (2), anything else, empty included, gives SYSTEM_32 (1). The result is logged before it is
	 * returned.
	 */
	private static int readSystemBits()
	{
		String abi = SystemPropertiesUtil.get("ro.product.cpu.abi", "");
		int systeAbi;
		if (abi.contains("arm64"))
		{
			systeAbi = SYSTEM_64;
		}
		else
		{
			systeAbi = SYSTEM_32;
		}
		ServerReqKit.instance.info("StartupRequest", "systeAbi:" + systeAbi);
		return systeAbi;
	}

	/**
	 * Null or empty input, or input with no underscore, comes back unchanged; otherwise the first
	 * piece of split on the underscore is returned.
	 */
	private static String stripUnderscoreSuffix(String version) {
		if (TextUtils.isEmpty(version) || !version.contains("_")) {
			return version;
		}
		String[] splitVersion = version.split("_");
		return splitVersion[0];
	}

	public void setIsFirstLaunch(int isFirstLaunch)
	{
		this.isFirstLaunch_ = isFirstLaunch;
	}

	public void setIsBack(int isBack)
	{
		this.isBack_ = isBack;
	}

	public String getVersion()
	{
		return version_;
	}

	public String getAccountZone()
	{
		return accountZone_;
	}

	public void setScreen(String screen)
	{
		this.screen_ = screen;
	}

	public void setZone(int zone)
	{
		this.zone_ = zone;
	}

	public void setAccountZone(String zone)
	{
		accountZone_ = zone;
	}

	public void setEmuiVer(String emuiVer)
	{
		this.emuiVer_ = emuiVer;
	}

	public void setEmuiApiLevel(int emuiApiLevel)
	{
		this.emuiApiLevel_ = emuiApiLevel;
	}

	public void setMagicui(String magicui)
	{
		this.magicui_ = magicui;
	}

	@Override
	public boolean isNeedRecallFront()
	{
		return false;
	}

	public void setIsSubUser(int isSubUser)
	{
		this.isSubUser_ = isSubUser;
	}

	public void setDeviceIdType_(int deviceIdType_)
	{
		this.deviceIdType_ = deviceIdType_;
	}

	public int getDeviceIdType_()
	{
		return this.deviceIdType_;
	}

	/**
	 * Runs the base hook first, then reads device data fresh on every call, so these values
	 * reflect the moment of the call rather than the moment newInstance ran. sysBits_ loses its
	 * default of 1 here.
	 */
	@Override
	protected void onSetValue()
	{
		super.onSetValue();
		Context context = ApplicationWrapper.getInstance().getContext();
		deviceSpecParams_ = new DeviceSpec.Builder(context).setFlag(true).build();
		gmsSupport_ = DeviceUtil3.isGmsSystemApp()?1:0;
		gmsAvailableCode_ = DeviceUtil3.getGmsAvailability(context);
		r_ = RootChecker.isDeviceRooted()?1:0;
		timeZone_ = TimeZone.getDefault().getID();
		roamingTime_ = IsFlagStore.getInstance().getLong("roam_time", 0L);
		lastPhyZone_ = IsFlagStore.getInstance().getString("physical_address", "");
		mcc_ = ServiceZoneUtils.getPrefix();
		mnc_ = ServiceZoneUtils.getSuffix();
		supportMaple_ = DeviceInfo2.getInstance().getMapleEnabled();
		mapleVer_ = DeviceInfo2.getInstance().getArkVersion();
		sysBits_ = readSystemBits();
	}

	public void setNeedServiceZone(int tmp)
	{
		this.needServiceZone_ = tmp;
	}

	public void setHarmonyReleaseType(String type)
	{
		this.harmonyReleaseType_ = type;
	}
}
