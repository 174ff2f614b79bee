/*
 * Keeps a process-wide map from group name to lists of chat service configurations, which a
 * background load task fills. getConfigs starts a load when the loader reports it is not yet
 * loaded, waits up to 500 ms on a latch that the task counts down in its finally block, and then
 * reads the map. The class lock guards singleton creation, the task's clear-and-load and every map
 * read. The latch is created once with a count of one, so after the first load finishes, later
 * waits return at once even if a newer load is still running.
 */
package com.huawei.sns.model.chat;

import com.huawei.appgallery.quicknotekit.ChatServiceConfigLoader;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.ServiceProvider3;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.xmlpull.v1.XmlPullParserException;

public class ChatServiceCfgManager {
    private static ChatServiceCfgManager instance;

    /**
     * Class object used as the monitor for the singleton, the load task and map reads.
     */
    private static final Class LOCK = ChatServiceCfgManager.class;

    private Map<String, ArrayList<ChatServiceConfig>> configMap;

    /**
     * Starts at one and is counted down by each load task; only the first countdown has any
     * effect.
     */
    private CountDownLatch loadLatch;

    private ChatServiceCfgManager(){
        configMap = new HashMap<String, ArrayList<ChatServiceConfig>>();
        loadLatch = new CountDownLatch(1);
    }

    // 加载配置文件的任务
    private Runnable createLoadTask() {
        return new Runnable() {
            @Override
            public void run() {
                // Holding the lock across both clear and load means a getConfigs read, which takes
                // the same lock, sees either the old map or the fully loaded one, never a
                // half-filled one.
                synchronized (LOCK) {
                    configMap.clear();
                    try {
                        ChatServiceConfigLoader.load(configMap);
                    } catch (XmlPullParserException e) {
                        HwsnsLogger.warn("ChatServiceCfgManager", "XmlPullParserException = " + e.getClass().getSimpleName());
                    } catch (IOException e) {
                        HwsnsLogger.warn("ChatServiceCfgManager", "IOException = " + e.getClass().getSimpleName());
                    } catch (IllegalArgumentException e) {
                        HwsnsLogger.warn("ChatServiceCfgManager", "Can't set package name when selector is already set");
                    } catch (Exception e) {
                        HwsnsLogger.warn("ChatServiceCfgManager", "Exception = " + e.getClass().getSimpleName());
                    } finally {
                        // Counted down in finally so that a waiting getConfigs is released even
                        // when loading throws.
                        loadLatch.countDown();
                    }
                }
            }
        };
    }

    public static ChatServiceCfgManager getInstance() {
        synchronized (LOCK) {
            if (instance == null) {
                instance = new ChatServiceCfgManager();
            }
            return instance;
        }
    }

    /**
     * 根据分组名称获取对应的按钮配置
     * @param group 分组名
     * @return 执行结果
     */
    public ArrayList<ChatServiceConfig> getConfigs(String group) {
        if (!ChatServiceConfigLoader.isLoaded()){
            loadConfigs();
            try {
                // A timeout is only logged as flag false. The read below still happens and may
                // return null for a group that has not loaded yet.
                boolean flag = loadLatch.await(500L, TimeUnit.MILLISECONDS);
                HwsnsLogger.info("ChatServiceCfgManager", "await flag:" + flag);
            } catch (InterruptedException e) {
                HwsnsLogger.error("ChatServiceCfgManager", "Exception = " + e.getClass().getSimpleName());
            }

        }

        // getConfigs does not hold the lock while awaiting, so the load task can take it and
        // finish within the wait.
        synchronized (LOCK) {
            return configMap.get(group);
        }
    }

    /**
     * loadconfigs
     */
    public void loadConfigs() {
        if (instance != null) {
            ServiceProvider3.getInstance().submit(createLoadTask());
        }
    }


}
