package com.huawei.appgallery.quicknotekit;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Manages the global mobile service configuration.
 */
public class GlobalServiceConfigManager {
    private static final Class lock = GlobalServiceConfigManager.class;
    private static GlobalServiceConfigManager instance = null;

    private static final long TIME_OUT_MS = 500;

    private CountDownLatch initLatch = new CountDownLatch(1);

    /**
     * This is cleared and refilled by each load task while the class lock is held.
     */
    private Map<String, ArrayList<ServiceConfigItem>> configs = new HashMap<>();

    private GlobalServiceConfigManager() { }

    private Runnable loadTask() {
        return new Runnable() {
            @Override
            public void run() {
                // The class lock is the same one getInstance uses, so only one load runs at a
                // time.
                synchronized (lock) {
                    // The map is emptied before parsing. A failed parse therefore leaves it empty
                    // or holding only what was read before the error.
                    configs.clear();
                    try {
                        ConfigXmlLoader.parseConfig(configs);
                    } catch (XmlPullParserException xppe) {
                        HwsnsLogger.warn("GlobalMobileServiceCfgManager", "XmlPullParserException = "
                                + xppe.getClass().getSimpleName());
                    } catch (IOException ioe) {
                        HwsnsLogger.warn("GlobalMobileServiceCfgManager", "IOException = "
                                + ioe.getClass().getSimpleName());
                    } catch (Exception e) {
                        HwsnsLogger.warn("GlobalMobileServiceCfgManager", "Exception = "
                                + e.getClass().getSimpleName());
                    } finally {
                        // The countdown runs in finally so that waiters in getItems are released
                        // even when parsing throws. The latch is never reset. After the first load
                        // it stays at zero, and later waits return at once.
                        initLatch.countDown();
                    }
                }
            }
        };
    }

    /**
     * Obtain an instance.
     *
     * @return instance
     */
    public static GlobalServiceConfigManager getInstance() {
        synchronized (lock) {
            if (instance == null) {
                instance = new GlobalServiceConfigManager();
            }
            return instance;
        }
    }

    /**
     * Obtaining the configuration parameter.
     *
     * @param key key
     * @return items
     */
    public ArrayList<ServiceConfigItem> getItems(String key) {
        //If the configuration is not loaded, wait for it until the timeout occurs.
        if (!ConfigXmlLoader.isConfigLoaded()) {
            refresh();
            try {
                // This waits at most 500 ms. On a timeout or interrupt, execution continues and
                // reads configs once no load holds the lock.
                boolean flag = initLatch.await(TIME_OUT_MS, TimeUnit.MILLISECONDS);
                HwsnsLogger.info("GlobalMobileServiceCfgManager", "await flag:" + flag);
            } catch (InterruptedException ie) {
                HwsnsLogger.error("GlobalMobileServiceCfgManager", "Exception = " + ie.getClass().getSimpleName());
            }
        }
        // Returns null when the key is missing or the load has not finished.
        synchronized (lock) {
            return configs.get(key);
        }
    }

    /**
     * Refreshing the configuration information.
     *
     */
    public void refresh() {
        // Nothing is loaded until getInstance has created the instance.
        if (instance == null) {
            return;
        }
        ServiceProvider3.getInstance().submit(loadTask());
    }

    /**
     * Returns the key value pairs of the configuration items for the key.
     *
     * @param key key
     * @return ConfigMap
     */
    public Map<String, String> getConfigMap(String key) {
        ArrayList<ServiceConfigItem> items = getItems(key);
        Map<String, String> cfgMap = new HashMap<>();
        // A missing key yields an empty map, never null.
        if (items == null) {
            return cfgMap;
        }
        // Maps each dial code to its region code; if items share a dial code, the later one wins.
        for (ServiceConfigItem tmpItem : items) {
            cfgMap.put(tmpItem.getAuthor(), tmpItem.getSummary());
        }
        return cfgMap;
    }
}
