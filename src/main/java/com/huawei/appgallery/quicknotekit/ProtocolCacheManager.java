/*
 * Keeps protocol and agreement signing state in ModelProtocolPrefs through static setters and
 * getters that share preference keys. Device-level signing pairs a flag with an agreement version
 * and a service zone. User-level and live-terms signing store an encoded "userId|country" string,
 * and later checks recompute that string from the current user and server URL. Signing timestamps
 * give the user records a 15-day lifetime, and last-query timestamps make isCheckDue and
 * isUpdateCheckDue true once 24 hours have passed. The static log flags keep each isSigned check
 * from logging the same result again and again.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;

public final class ProtocolCacheManager {

	// isSignedForDevice 日志冗余输出，过滤打印
	private static boolean hasLoggedIsSignedForDeviceLog = false;
	/**
	 * Together with hasLoggedIsSignedForDeviceLog, this makes isSignedForDevice log on its first
	 * call and afterwards only when its result differs from the last logged value; the next two
	 * pairs do the same for isSignedForUser and isLegacySignedForUser.
	 */
	private static boolean lastLoggedIsSignedForDeviceValue = false;

	// isSignedForUser 日志冗余输出，过滤打印
	private static boolean hasLoggedIsSignedForUserLog = false;
	private static boolean lastLoggedIsSignedForUserValue = false;

	// isLegacySignedForUser 日志冗余输出，过滤打印
	private static boolean hasLoggedIsLegacySignedForUserLog = false;
	private static boolean lastLoggedIsLegacySignedForUserValue = false;

	/**
	 * When the version read from DeviceInfo2 differs from the stored one, the new version is
	 * stored and both query timestamps are zeroed. With a stored time of 0, |now - 0| exceeds 24
	 * hours, so isCheckDue and isUpdateCheckDue both return true on their next call. The first run
	 * also counts as a change, because the stored default is 0, unless the value read is itself 0.
	 */
	public static void checkAppVersion() {
		long appVersion = DeviceInfo2.getAppFlavor(ApplicationWrapper.getInstance().getContext());
		long lastAppVersion = ModelProtocolPrefs.getInstance().getLong(ProtocolPreferenceKeys.lastAppVersionKey, 0L);
		AgreementItem.instance.info("ProtocolCacheManager", "appVersion = " + appVersion + ", lastAppVersion = " + lastAppVersion);
		// 当app被覆盖安装时，清全局协议签署状态的时间戳
		if (appVersion != lastAppVersion) {
			ModelProtocolPrefs.getInstance().putLong(ProtocolPreferenceKeys.lastAppVersionKey, appVersion);
			ModelProtocolPrefs.getInstance().putLong(ProtocolPreferenceKeys.lastQuerySuccessTimeKey, 0L);
			ModelProtocolPrefs.getInstance().putLong(ProtocolPreferenceKeys.lastQueryLiveTermsSuccessTimeKey, 0L);
		}
	}

	/**
	 * Stores the millisecond time that getProtocolTimeText later formats; clearAll removes it, and
	 * the text is empty after that.
	 */
	public static void setProtocolTime(long currentTimeMillis) {
		ModelProtocolPrefs.getInstance().putLong(ProtocolPreferenceKeys.signProtocolTimeLongKey, currentTimeMillis);
	}

	/**
	 * Removes the record stored under agreeOnlineProtocolKey plus the encoded countryCode.
	 * setSignedWithCountry and isSignedForUser build their key from the encoded user id instead,
	 * so this reaches their record only when the same string is passed.
	 */
	public static void removeSignedKey(String countryCode) {
		ModelProtocolPrefs.getInstance().remove2(ProtocolPreferenceKeys.agreeOnlineProtocolKey + StringEncoder.encode(countryCode));
	}

	/**
	 * Unsigning clears both the OOBE flag and the plain agreement flag and blanks the version and
	 * zone, so isSignedForDevice fails its first test. Signing removes stopServiceKey, so isAgreed
	 * reads false afterwards, and saves the current getAgreementVersion() and countryCode.
	 * isSignedForDevice then returns true only while getAgreementVersion() is unchanged and
	 * AccountInfoUtil.getServerUrl() equals countryCode, ignoring case.
	 */
	public static void setSignedForDevice(String countryCode, boolean isSigned) {
		if (!isSigned) {
			ModelProtocolPrefs.getInstance().putBoolean(ProtocolPreferenceKeys.agreeProtocolOobeKey, isSigned);
			ModelProtocolPrefs.getInstance().putBoolean(ProtocolPreferenceKeys.agreeProtocolKey, isSigned);
			ModelProtocolPrefs.getInstance().putString(ProtocolPreferenceKeys.agreementVersionKey, "");
			ModelProtocolPrefs.getInstance().putString(ProtocolPreferenceKeys.accountServiceZoneKey, "");
			AgreementItem.instance.info("ProtocolCacheManager", "setSignedForDevice, country: " + countryCode + ", isSigned: " + isSigned);
		} else {
			ModelProtocolPrefs.getInstance().remove2(ProtocolPreferenceKeys.stopServiceKey);
			ModelProtocolPrefs.getInstance().putBoolean(ProtocolPreferenceKeys.agreeProtocolKey, isSigned);
			String agreementVersion = getAgreementVersion();
			ModelProtocolPrefs.getInstance().putString(ProtocolPreferenceKeys.agreementVersionKey, agreementVersion);
			ModelProtocolPrefs.getInstance().putString(ProtocolPreferenceKeys.accountServiceZoneKey, countryCode);
			AgreementItem.instance.info("ProtocolCacheManager", "setSignedForDevice, country: " + countryCode + ", isSigned: " + isSigned + ", agreementVer: " + agreementVersion);
		}
	}

	/**
	 * Records live-terms signing under the shared live-terms key and timestamp, which
	 * isLegacySignedForUser reads back; agreementVersion appears only in the log line.
	 */
	public static void setSignedForUser(String countryCode, boolean isSigned, String agreementVersion) {
		AgreementItem.instance.info("ProtocolCacheManager", "setSignedForUser, country: " + countryCode + ", isSigned: " + isSigned + ",type:" + agreementVersion);
		String signedKey = ProtocolPreferenceKeys.agreeOnlineLiveTermsKey;
		String timeKey = ProtocolPreferenceKeys.userSignLiveTimeOfflineKey;
		saveSignedRecord(countryCode, isSigned, signedKey, timeKey);
	}

	/**
	 * Unsigning writes an empty string and leaves timeKey untouched. Signing stores the encoded
	 * "userId|countryCode" and the current time. matchesSignedKey accepts the record only if the
	 * same user later has a server URL equal to countryCode, and the expiry checks measure 15 days
	 * from this time.
	 */
	public static void saveSignedRecord(String countryCode, boolean isSigned, String signedKey, String timeKey) {
		if (!isSigned) {
			ModelProtocolPrefs.getInstance().putString(signedKey, "");
			return;
		}
		String userId = UserSession.getInstance().getUserId();
		String signedValue = StringEncoder.encode(userId + "|" + countryCode);
		ModelProtocolPrefs.getInstance().putString(signedKey, signedValue);
		// 时间戳打点
		long currentTimeMillis = System.currentTimeMillis();
		ModelProtocolPrefs.getInstance().putLong(timeKey, currentTimeMillis);
	}

	/**
	 * Written under isChildSignedKey and read by isPolicyAccepted, which defaults to false;
	 * clearPolicyAccepted removes it, and clearAll's list does not include it.
	 */
	public static void setPolicyAccepted(boolean accepted) {
		ModelProtocolPrefs.getInstance().putBoolean(ProtocolPreferenceKeys.isChildSignedKey, accepted);
	}

	/**
	 * Writes reportAgreeLiveTermsKey, which clearAll removes.
	 */
	public static void setDownloadAllowed(boolean allowed, String type) {
		ModelProtocolPrefs.getInstance().putBoolean(ProtocolPreferenceKeys.reportAgreeLiveTermsKey, allowed);
	}

	/**
	 * Stores the ids joined with commas, for example {3, 5} becomes "3,5", for
	 * getAndRemoveUpgradeIds to read back once.
	 */
	public static void setUpgradeIds(Integer[] upgradeIds) {
		String joinedIds = JoinUtils.join(upgradeIds, ",");
		AgreementItem.instance.info("ProtocolCacheManager", "setUpgradeIds, upgradeIds: " + joinedIds);
		ModelProtocolPrefs.getInstance().putString(ProtocolPreferenceKeys.protocolUpgradeIdsKey, joinedIds);
	}

	/**
	 * Removes the signing flags, records, timestamps and zones listed here; protocolUpgradeIdsKey,
	 * isChildSignedKey and lastAppVersionKey are not in the list. Afterwards both check-due
	 * methods return true, and isNoticeShown reads its default of true.
	 */
	public static void clearAll() {
		AgreementItem.instance.info("ProtocolCacheManager", "clear.");
		ModelProtocolPrefs.getInstance().remove2(ProtocolPreferenceKeys.stopServiceKey);
		ModelProtocolPrefs.getInstance().remove2(ProtocolPreferenceKeys.reportAgreeGlobalProtocolSuccessKey);
		ModelProtocolPrefs.getInstance().remove2(ProtocolPreferenceKeys.signProtocolTimeLongKey);
		ModelProtocolPrefs.getInstance().remove2(ProtocolPreferenceKeys.userSignTimeOfflineKey);
		ModelProtocolPrefs.getInstance().remove2(ProtocolPreferenceKeys.lastQuerySuccessTimeKey);
		ModelProtocolPrefs.getInstance().remove2(ProtocolPreferenceKeys.agreeProtocolOobeKey);
		ModelProtocolPrefs.getInstance().remove2(ProtocolPreferenceKeys.agreeProtocolKey);
		ModelProtocolPrefs.getInstance().remove2(ProtocolPreferenceKeys.agreeOnlineProtocolKey);
		ModelProtocolPrefs.getInstance().remove2(ProtocolPreferenceKeys.accountServiceZoneKey);
		ModelProtocolPrefs.getInstance().remove2(ProtocolPreferenceKeys.languageServiceZoneKey);
		ModelProtocolPrefs.getInstance().remove2(ProtocolPreferenceKeys.agreementVersionKey);
		ModelProtocolPrefs.getInstance().remove2(ProtocolPreferenceKeys.reportAgreeLiveTermsKey);
		ModelProtocolPrefs.getInstance().remove2(ProtocolPreferenceKeys.agreeOnlineLiveTermsKey);
		ModelProtocolPrefs.getInstance().remove2(ProtocolPreferenceKeys.userSignLiveTimeOfflineKey);
		ModelProtocolPrefs.getInstance().remove2(ProtocolPreferenceKeys.lastQueryLiveTermsSuccessTimeKey);
		ModelProtocolPrefs.getInstance().remove2(ProtocolPreferenceKeys.permissionClickedKey);
	}

	/**
	 * Writes the user-level record under agreeOnlineProtocolKey plus the encoded user id, the key
	 * isSignedForUser reads. It then clears stopServiceKey and stores the zone and the service
	 * region, even when isSigned is false. countryCode goes into accountServiceZoneKey, the same
	 * key isSignedForDevice compares, so this call also changes the device-level result.
	 */
	public static void setSignedWithCountry(String countryCode, boolean isSigned) {
		AgreementItem.instance.info("ProtocolCacheManager", "setSignedForUser, country: " + countryCode + ", isSigned: " + isSigned);
		String userId = UserSession.getInstance().getUserId();
		String signedKey = ProtocolPreferenceKeys.agreeOnlineProtocolKey + StringEncoder.encode(userId);
		String timeKey = ProtocolPreferenceKeys.userSignTimeOfflineKey;
		saveSignedRecord(countryCode, isSigned, signedKey, timeKey);
		ModelProtocolPrefs.getInstance().remove2(ProtocolPreferenceKeys.stopServiceKey);
		ModelProtocolPrefs.getInstance().putString(ProtocolPreferenceKeys.accountServiceZoneKey, countryCode);
		// getStoredAgreementVersion returns this region value.
		String languageCode = ServiceHolder.getService().getRegion();
		ModelProtocolPrefs.getInstance().putString(ProtocolPreferenceKeys.languageServiceZoneKey, languageCode);
	}

	/**
	 * isNoticeShown defaults to true, so the notice counts as shown until false is written here.
	 */
	public static void setNoticeShown(boolean shown) {
		ModelProtocolPrefs.getInstance().putBoolean(ProtocolPreferenceKeys.reportAgreeGlobalProtocolSuccessKey, shown);
	}

	/**
	 * The check is due when the last live-terms query stamp is more than 24 hours (86,400,000 ms)
	 * from now in either direction; Math.abs makes a clock set backwards count too. For example, a
	 * stamp 25 hours old, or 0, gives true, and one 2 hours old gives false. updateDailyCheckTime
	 * resets the stamp.
	 */
	public static boolean isUpdateCheckDue(String type) {
		boolean isUpdate = false;
		long lastSuccessTime = ModelProtocolPrefs.getInstance().getLong(ProtocolPreferenceKeys.lastQueryLiveTermsSuccessTimeKey, 0L);
		long currentTimeMillis = System.currentTimeMillis();
		if (Math.abs(currentTimeMillis - lastSuccessTime) > 86400000L) {
			isUpdate = true;
		}
		return isUpdate;
	}

	public static void clearPolicyAccepted() {
		ModelProtocolPrefs.getInstance().remove2(ProtocolPreferenceKeys.isChildSignedKey);
	}

	/**
	 * Sets stopServiceKey, which isAgreed reads with a default of false; setSignedForDevice(true),
	 * setSignedWithCountry and clearAll remove it again.
	 */
	public static void setAgreed(boolean agreed) {
		ModelProtocolPrefs.getInstance().putBoolean(ProtocolPreferenceKeys.stopServiceKey, agreed);
	}

	/**
	 * Checks the live-terms record written by setSignedForUser against the current user id and
	 * server URL, logging only on the first call or when the result changes.
	 */
	public static boolean isLegacySignedForUser(String type) {
		boolean isLegacySigned = matchesSignedKey(ProtocolPreferenceKeys.agreeOnlineLiveTermsKey);
		if (!hasLoggedIsLegacySignedForUserLog || isLegacySigned != lastLoggedIsLegacySignedForUserValue) {
			String serverUrl = AccountInfoUtil.getServerUrl();
			AgreementItem.instance.info("ProtocolCacheManager", "isSignedForUser, country: " + serverUrl + ", isSigned: " + isLegacySigned);
			hasLoggedIsLegacySignedForUserLog = true;
			lastLoggedIsLegacySignedForUserValue = isLegacySigned;
		}
		return isLegacySigned;
	}

	/**
	 * Returns the service locale when logged in and the device id otherwise. Logging in or out can
	 * therefore change the value and make isSignedForDevice fail until setSignedForDevice(true)
	 * runs again.
	 */
	private static String getAgreementVersion() {
		String agreementVer;
		if (AccountInfoUtil.isLoggedIn()) {
			agreementVer = ServiceHolder.getService().getLocale();
		} else {
			agreementVer = ServiceHolder.getService().getDeviceId();
		}
		return agreementVer;
	}

	/**
	 * Adds a 15-day limit (1,296,000,000 ms) measured from the live-terms signing time. For
	 * example, a record signed 16 days ago returns false and logs, and one signed 14 days ago
	 * stays true. A missing timestamp reads as 0, which is far more than 15 days away.
	 */
	public static boolean isLegacySignedForUserNotExpired(String type) {
		boolean isLegacySigned = isLegacySignedForUser(type);
		if (isLegacySigned) {
			long lastSignTime = ModelProtocolPrefs.getInstance().getLong(ProtocolPreferenceKeys.userSignLiveTimeOfflineKey, 0L);
			long currentTimeMillis = System.currentTimeMillis();
			if (Math.abs(currentTimeMillis - lastSignTime) > 1296000000L) {
				isLegacySigned = false;
				AgreementItem.instance.info("ProtocolCacheManager", "isSignedForUserCheckSignTime, isSigned: false,type:" + type);
			}
		}
		return isLegacySigned;
	}

	/**
	 * Returns the zone last stored by setSignedForDevice or setSignedWithCountry, or an empty
	 * string.
	 */
	public static String getSignedCountry() {
		String signedCountry = ModelProtocolPrefs.getInstance().getString(ProtocolPreferenceKeys.accountServiceZoneKey, "");
		return NullSafeUtils.nullToEmpty(signedCountry);
	}

	/**
	 * Recomputes encode(userId + "|" + serverUrl) and compares it with the stored string, ignoring
	 * case; a null encoding gives false. A record therefore matches only for the same user id and
	 * a server URL equal to the country code saved at signing.
	 */
	private static boolean matchesSignedKey(String agreeOnlineProtocolKey) {
		boolean isSigned = false;
		String signedInfo = ModelProtocolPrefs.getInstance().getString(agreeOnlineProtocolKey, "");
		String userId = UserSession.getInstance().getUserId();
		String serverUrl = AccountInfoUtil.getServerUrl();
		String encryptedSignedInfo = StringEncoder.encode(userId + "|" + serverUrl);
		if (encryptedSignedInfo != null) {
			isSigned = encryptedSignedInfo.equalsIgnoreCase(signedInfo);
		}
		return isSigned;
	}

	/**
	 * Reads languageServiceZoneKey, which setSignedWithCountry fills from the service region.
	 */
	public static String getStoredAgreementVersion() {
		String storedVersion = ModelProtocolPrefs.getInstance().getString(ProtocolPreferenceKeys.languageServiceZoneKey, "");
		return NullSafeUtils.nullToEmpty(storedVersion);
	}

	/**
	 * Stamps the live-terms query time that isUpdateCheckDue compares against.
	 */
	public static void updateDailyCheckTime(String type) {
		long currentTimeMillis = System.currentTimeMillis();
		ModelProtocolPrefs.getInstance().putLong(ProtocolPreferenceKeys.lastQueryLiveTermsSuccessTimeKey, currentTimeMillis);
	}

	/**
	 * Formats the stored signing time as a numeric date with the year, using the application
	 * context; an unset or cleared time (0) gives an empty string.
	 */
	public static String getProtocolTimeText() {
		Context context = ApplicationWrapper.getInstance().getContext();
		long protocolTime = ModelProtocolPrefs.getInstance().getLong(ProtocolPreferenceKeys.signProtocolTimeLongKey, 0L);
		String timeText = "";
		if (protocolTime != 0) {
			timeText = DateUtils.formatDateTime(context, protocolTime,
					DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NUMERIC_DATE);
		}
		return timeText;
	}

	/**
	 * Defaults to true when the key is absent, including after clearAll.
	 */
	public static boolean isNoticeShown() {
		return ModelProtocolPrefs.getInstance().getBoolean(ProtocolPreferenceKeys.reportAgreeGlobalProtocolSuccessKey, true);
	}

	/**
	 * The stored ids are removed before parsing, so they can be read only once even when parsing
	 * fails. For example, "3,5" gives {3, 5}. "3,x" throws on the second entry, logs, and gives an
	 * empty array, which discards the valid 3. An empty value also gives an empty array.
	 */
	public static int[] getAndRemoveUpgradeIds() {
		String upgradeIds = ModelProtocolPrefs.getInstance().getString(ProtocolPreferenceKeys.protocolUpgradeIdsKey, "");
		ModelProtocolPrefs.getInstance().remove2(ProtocolPreferenceKeys.protocolUpgradeIdsKey);
		AgreementItem.instance.info("ProtocolCacheManager", "getUpgradeIds, get and remove, upgradeIds: " + upgradeIds);
		if (!TextUtils.isEmpty(upgradeIds)) {
			String[] upgradeIdArray = NullSafeUtils.nullToEmptyArray(upgradeIds.split(","));
			int length = upgradeIdArray.length;
			if (length > 0) {
				int[] upgradeIdsArray = new int[length];
				int i = 0;
				try {
					while (i < length) {
						upgradeIdsArray[i] = Integer.parseInt(upgradeIdArray[i]);
						i++;
					}
					return upgradeIdsArray;
				} catch (NumberFormatException e) {
					AgreementItem.instance.warn("ProtocolCacheManager", "NumberFormatException, upgrade id invalid.");
				}
			}
		}
		return new int[0];
	}

	public static boolean isPolicyAccepted() {
		return ModelProtocolPrefs.getInstance().getBoolean(ProtocolPreferenceKeys.isChildSignedKey, false);
	}

	/**
	 * Applies the same 24-hour rule as isUpdateCheckDue to the global query stamp, which
	 * updateCheckTime writes and checkAppVersion zeroes.
	 */
	public static boolean isCheckDue() {
		boolean isDue = false;
		long lastQuerySuccessTime = ModelProtocolPrefs.getInstance().getLong(ProtocolPreferenceKeys.lastQuerySuccessTimeKey, 0L);
		long currentTime = System.currentTimeMillis();
		if (Math.abs(currentTime - lastQuerySuccessTime) > 86400000L) {
			isDue = true;
		}
		return isDue;
	}

	/**
	 * Returns true only when the agreement flag is set, the stored version equals the current
	 * getAgreementVersion() ignoring case, and the stored zone equals the current server URL; any
	 * mismatch gives false.
	 */
	public static boolean isSignedForDevice() {
		String agreementVersion = getAgreementVersion();
		String serverUrl = AccountInfoUtil.getServerUrl();
		boolean isSigned = false;
		if (ModelProtocolPrefs.getInstance().getBoolean(ProtocolPreferenceKeys.agreeProtocolKey, false) && agreementVersion.equalsIgnoreCase(ModelProtocolPrefs.getInstance().getString(ProtocolPreferenceKeys.agreementVersionKey, ""))) {
			String signedCountry = ModelProtocolPrefs.getInstance().getString(ProtocolPreferenceKeys.accountServiceZoneKey, "");
			isSigned = serverUrl.equalsIgnoreCase(signedCountry);
		}
		if (!hasLoggedIsSignedForDeviceLog || isSigned != lastLoggedIsSignedForDeviceValue) {
			AgreementItem.instance.info("ProtocolCacheManager", "isSignedForDevice, country: " + serverUrl + ", isSigned: " + isSigned + ", agreementVer: " + agreementVersion);
			hasLoggedIsSignedForDeviceLog = true;
			lastLoggedIsSignedForDeviceValue = isSigned;
		}
		return isSigned;
	}

	/**
	 * Looks up the record under agreeOnlineProtocolKey plus the encoded current user id, so each
	 * user id has its own record and switching users reads a different key.
	 */
	public static boolean isSignedForUser() {
		boolean isSigned = false;
		String agreeOnlineProtocolKey = ProtocolPreferenceKeys.agreeOnlineProtocolKey + StringEncoder.encode(UserSession.getInstance().getUserId());
		isSigned = matchesSignedKey(agreeOnlineProtocolKey);
		if (!hasLoggedIsSignedForUserLog || isSigned != lastLoggedIsSignedForUserValue) {
			String serverUrl = AccountInfoUtil.getServerUrl();
			AgreementItem.instance.info("ProtocolCacheManager", "isSignedForUser, country: " + serverUrl + ", isSigned: " + isSigned);
			hasLoggedIsSignedForUserLog = true;
			lastLoggedIsSignedForUserValue = isSigned;
		}
		return isSigned;
	}

	/**
	 * Applies the same 15-day limit as isLegacySignedForUserNotExpired, measured from
	 * userSignTimeOfflineKey, which setSignedWithCountry writes.
	 */
	public static boolean isSignedForUserNotExpired() {
		boolean isSigned = false;
		isSigned = isSignedForUser();
		if (isSigned) {
			long lastSignTime = ModelProtocolPrefs.getInstance().getLong(ProtocolPreferenceKeys.userSignTimeOfflineKey, 0L);
			long currentTimeMillis = System.currentTimeMillis();
			if (Math.abs(currentTimeMillis - lastSignTime) > 1296000000L) {
				isSigned = false;
				AgreementItem.instance.info("ProtocolCacheManager", "isSignedForUserCheckSignTime, isSigned: " + isSigned);
			}
		}
		return isSigned;
	}

	/**
	 * Reads stopServiceKey with a default of false, so a missing key counts as not agreed.
	 */
	public static boolean isAgreed() {
		return ModelProtocolPrefs.getInstance().getBoolean(ProtocolPreferenceKeys.stopServiceKey, false);
	}

	/**
	 * Stamps the global query time that isCheckDue reads.
	 */
	public static void updateCheckTime() {
		long currentTimeMillis = System.currentTimeMillis();
		ModelProtocolPrefs.getInstance().putLong(ProtocolPreferenceKeys.lastQuerySuccessTimeKey, currentTimeMillis);
	}
}
