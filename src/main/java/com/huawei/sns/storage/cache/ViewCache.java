/*
 * Two LRU caches keyed by string, one for View objects and one for TeamCardView objects. Both are
 * sized by CacheConfig.maxSize, which the constructor computes from the scale factor times the
 * memory limit. getView leaves an entry in place, while getCachedView removes it and returns it.
 * clear empties both caches.
 */
package com.huawei.sns.storage.cache;

import android.view.View;

import android.util.LruCache;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.ParamManager;
import com.huawei.appgallery.teamservice.api.TeamCardView;

import java.util.HashMap;
import java.util.Map;

public class ViewCache {
	private static final String TAG = "f";

	private CacheConfig config;

	private LruCache<String, View> viewCache;

	private LruCache<String, TeamCardView> teamCache;

	public ViewCache() {
		setConfig(new CacheConfig("Default Cache"));
	}

	private void setConfig(CacheConfig config) {
		this.config = config;
		// Throws IllegalArgumentException when the scale factor lies outside 0.05 to 0.8, and the
		// exception leaves the ViewCache constructor.
		this.config.setMemCacheSizePercent(ParamManager.getInstance().getScaleFactor());
		// With LruCache's default sizeOf, maxSize counts entries here even though it is derived
		// from kilobytes. For example, 0.25 × 65536 KB gives 16384 entries.
		viewCache = new LruCache<>(config.maxSize);

		teamCache = new LruCache<>(config.maxSize);
	}

	public void clear() {
		if (viewCache != null) {
			viewCache.evictAll();
		}
		if (teamCache != null) {
			teamCache.evictAll();
		}
	}

	public void putView(String key, View view) {
		if (viewCache != null) {
			viewCache.put(key, view);
		}
	}

	public void putTeamBean(String key, TeamCardView view) {
		if (teamCache != null) {
			teamCache.put(key, view);
		}
	}

	public boolean hasTeamBean(String key) {
		if (teamCache != null) {
			// A get counts as an access and moves the entry to the most recently used end.
			TeamCardView bean = teamCache.get(key);
			return bean != null;
		}
		return false;
	}

	public TeamCardView getTeamBean(String key) {
		if (teamCache != null) {
			return teamCache.get(key);
		}
		return null;
	}

	public Map<String, TeamCardView> getAllTeamBeans() {
		if (teamCache != null) {
			// Returns a copy in access order; changing the copy does not change the cache.
			return teamCache.snapshot();
		}
		return new HashMap<>();
	}

	public View getView(String key) {
		if (viewCache != null) {
			return viewCache.get(key);
		}
		return null;
	}

	public View getCachedView(String key) {
		if (viewCache != null) {
			// The entry is removed, so a second call with the same key returns null.
			return viewCache.remove(key);
		}
		return null;
	}

	/**
	 * Class holding parameters for a memory cache.
	 */
	public static class CacheConfig {

		/**
		 * Default of 8192 until setMemCacheSizePercent runs. The ViewCache constructor always runs
		 * it.
		 */
		public int maxSize = 1024 * 8;

		public CacheConfig(String name) {
		}

		public void setMemCacheSizePercent(float percent) {
			if (percent < 0.05f || percent > 0.8f) {
				throw new IllegalArgumentException("setMemCacheSizePercent - percent must be "
						+ "between 0.05 and 0.8 (inclusive)");
			}

			long maxMemory = ParamManager.getInstance().getMemoryLimitKb();
			HwsnsLogger.debug(TAG, "setMemCacheSizePercent maxMemory = " + maxMemory);
			// Rounds percent × limit. For example, 0.1 × 100000 KB gives 10000.
			this.maxSize = Math.round(percent * maxMemory);
		}
	}

}
