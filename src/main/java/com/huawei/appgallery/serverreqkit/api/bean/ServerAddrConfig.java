/*
 * Keeps server addresses by key in three static tables shared across the process: defaults, per
 * site id, and per country group then site id, where the group comes from getSiteId on a country
 * code. Site lookups fall back to the defaults, and country lookups do too when the inner site or
 * key is missing; country lookups return null when nothing was registered for that group. Each
 * ServerAddress resolves to its backup address once useBackupAddr is set, and registering the
 * "ota.host" default also configures NetworkStateHelper.
 */
package com.huawei.appgallery.serverreqkit.api.bean;

import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.NetworkStateHelper;
import com.huawei.appgallery.quicknotekit.CountryCodeUtil;
import com.huawei.appgallery.quicknotekit.ServerReqKit;

import java.util.HashMap;
import java.util.Map;

public abstract class ServerAddrConfig {



	/**
	 * A fresh instance returns "" from getAddr, since addr starts empty and the backup flag is
	 * false; with the flag set it returns backupAddr, which starts as null.
	 */
	public static class ServerAddress {
		private String addr = "";
		private boolean useBackupAddr = false;
		private String backupAddr;

		public String getAddr() {
			if (useBackupAddr) {
				return backupAddr;
			}
			return addr;
		}

		public void setAddr(String addr) {
			this.addr = addr;
		}

		public String getBackupAddr() {
			return backupAddr;
		}

		public boolean isUseBackupAddr() {
			return useBackupAddr;
		}

		@Override
		public String toString() {
			StringBuilder sb = new StringBuilder();
			sb.append("addr=").append(addr).append(", ");
			sb.append("useBackupAddr=").append(useBackupAddr).append(", ");
			sb.append("backupAddr=").append(backupAddr);
			return sb.toString();
		}
	}

	private static final Map<Integer, Map<String, ServerAddress>> siteAddrs = new HashMap<>();

	private static Map<String, ServerAddress> defaultAddrs = new HashMap<>();

	// 按国家码对应的siteId、再按siteId存放请求地址，取不到时使用默认地址
	private static final Map<Integer, Map<Integer, Map<String, ServerAddress>>> countryAddrs = new HashMap<>();

	/**
	 * Does nothing when the site has no table; the site table itself is kept even when it becomes
	 * empty.
	 */
	public static void removeAddrForSite(int site, String key) {
		if (!siteAddrs.containsKey(site)) {
			return;
		}

		Map<String, ServerAddress> siteMap = siteAddrs.get(site);
		if (siteMap != null) {
			siteMap.remove(key);
		}
	}

	/**
	 * A key registered for the site wins; otherwise the default table answers, and getAddr gives
	 * "" when that table lacks the key too.
	 */
	public static String getAddrForSite(int site, String key) {
		if (siteAddrs.containsKey(site)) {
			Map<String, ServerAddress> siteMap = siteAddrs.get(site);
			if (siteMap.containsKey(key)) {
				ServerAddress address = siteMap.get(key);
				if (address.isUseBackupAddr()) {
					return address.getBackupAddr();
				}
				return address.getAddr();
			}
		}

		return getAddr(key);
	}

	public static String getAddr(String key) {
		ServerAddress address = defaultAddrs.get(key);
		if (address == null) {
			return "";
		}
		if (address.isUseBackupAddr()) {
			return address.getBackupAddr();
		}
		return address.getAddr();
	}

	/**
	 * The group comes from countryCode, so "cn" gives 1, and countryLevelCode picks the site table
	 * inside it, matching the siteId given to registerAddrForCountry.
	 */
	public static String getAddrForCountry(String countryCode,
			int countryLevelCode, String addrEnum) {

		int site = getSiteId(countryCode);

		Map<Integer, Map<String, ServerAddress>> addrMap = countryAddrs
				.get(site);
		Map<String, ServerAddress> siteMap;
		ServerAddress address;
		if (addrMap == null) {
			ServerReqKit.instance.warn("ServerAddrConfig",
					"The serverAddrMap is empty");
			return null;
		} else {
			if (addrMap.containsKey(countryLevelCode)) {
				siteMap = addrMap.get(countryLevelCode);
				if (siteMap.containsKey(addrEnum)) {
					address = siteMap.get(addrEnum);
					if (address.isUseBackupAddr()) {
						return address.getBackupAddr();
					}
					return address.getAddr();
				}
			}
		}

		ServerReqKit.instance.warn("ServerAddrConfig", "get addr from default");
		return getAddr(addrEnum);

	}

	/**
	 * 按site注册服务器单个地址
	 *
	 * @param key
	 *            地址类型
	 * @param address
	 *            地址
	 */
	public static void registerAddrForSite(int siteId, String key,
			ServerAddress address) {

		// Creates the site's table on first registration; a later call with the same key replaces
		// the address.
		Map<String, ServerAddress> siteMap = siteAddrs.get(siteId);
		if (siteMap == null) {
			siteMap = new HashMap<>();
			siteAddrs.put(siteId, siteMap);
		}

		siteMap.put(key, address);
	}

	/**
	 * 按国家码注册地址，国家码为空时按site注册
	 */
	public static void registerAddrForCountry(int siteId, String key,
			ServerAddress address, String countryCode) {
		ServerReqKit.instance.debug("ServerAddrConfig",
				"registerServerAddr by countryCode, the countryCode is:"
						+ countryCode);
		// A null or empty code stores the address in the per-site table, where getAddrForSite
		// finds it and getAddrForCountry does not.
		if (TextUtils.isEmpty(countryCode)) {
			ServerReqKit.instance
					.warn("ServerAddrConfig",
							"The countryCode is empty, register by no countryCode");
			registerAddrForSite(siteId, key, address);

			return;
		}

		int country = getSiteId(countryCode);

		ServerReqKit.instance.debug("ServerAddrConfig",
				"registerServerAddr by countryCode, the siteId is:" + country);

		Map<Integer, Map<String, ServerAddress>> addrMap = countryAddrs
				.get(country);
		Map<String, ServerAddress> siteMap;
		if (addrMap == null) {
			addrMap = new HashMap<>();
			siteMap = new HashMap<>();
			countryAddrs.put(country, addrMap);
		} else {
			siteMap = addrMap.get(siteId);
			if (siteMap == null) {
				siteMap = new HashMap<>();
			}
		}

		siteMap.put(key, address);
		// Needed because a newly created site table is not yet in addrMap; for an existing table
		// the put changes nothing.
		addrMap.put(siteId, siteMap);
	}

	/**
	 * 注册默认服务器地址
	 * 
	 * @param key
	 *            地址类型
	 * @param address
	 *            地址
	 */
	public static void registerAddr(String key, ServerAddress address) {
		defaultAddrs.put(key, address);

		// Reads the value back through getAddr, so the backup address is used when the flag is
		// set; registering the key again updates NetworkStateHelper again, with port 443 each
		// time.
		if (key.equals("ota.host")) {
			NetworkStateHelper.setHost(getAddr("ota.host"));
			NetworkStateHelper.setPort(443);
		}
	}

	/**
	 * Returns the registered object itself, so setAddr on the result changes the address that
	 * later lookups see.
	 */
	public static ServerAddress getAddrConfigForSite(int site, String key) {
		if (siteAddrs.containsKey(site)) {
			Map<String, ServerAddress> siteMap = siteAddrs.get(site);
			if (siteMap.containsKey(key)) {
				return siteMap.get(key);
			}
		}

		return getAddrConfig(key);
	}

	public static ServerAddress getAddrConfig(String key) {
		ServerAddress address = defaultAddrs.get(key);
		// An unregistered key yields a new empty ServerAddress that is not stored, so changing it
		// has no effect on the tables.
		if (address == null) {
			address = new ServerAddress();
		}
		return address;
	}

	/**
	 * 根据国家码获取siteId
	 */
	private static int getSiteId(String cc) {
		// CN and RU match ignoring case, so "ru" gives 8; other codes, null included, go to
		// CountryCodeUtil, giving 5 when it accepts them and 7 otherwise.
		int siteId;
		if ("CN".equalsIgnoreCase(cc)) {
			siteId = 1;
		} else if ("RU".equalsIgnoreCase(cc)) {
			siteId = 8;
		} else if (CountryCodeUtil.isSecondCenterCountry(cc)) {
			siteId = 5;
		} else {
			siteId = 7;
		}
		return siteId;
	}
}
