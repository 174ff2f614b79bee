/*
 * Keeps one process-wide set of team cards, each a TeamCardView from the "TeamService" component
 * stored by key in a ViewCache, next to plain views cached under keys. Rendering and listener
 * setup fetch cards lazily through getTeamService. Activity lifecycle and configuration changes
 * are forwarded to every cached card, and destroy tells every card to destroy itself before
 * clearing the cache. Exceptions from cards are caught and logged at debug level rather than
 * thrown.
 */
package com.huawei.sns.util;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.widget.FrameLayout;

import com.huawei.appgallery.quicknotekit.ServiceManager;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.Task;
import com.huawei.appgallery.teamservice.api.TeamApi;
import com.huawei.appgallery.teamservice.api.TeamCardView;
import com.huawei.sns.storage.cache.ViewCache;

import java.util.Map;

public class PageManager {

    private static final String TAG = "j";
    /**
     * Set once in the private constructor; every method still checks it for null before use.
     */
    private ViewCache cache;

    /**
     * Private, so the single instance comes only from getInstance.
     */
    private PageManager() {
        this.cache = new ViewCache();
    }

    public static final PageManager getInstance() {
        // The holder class loads on first call, so the instance is built lazily and once, with
        // class initialization making that thread safe.
        return InstanceHolder.INSTANCE;
    }

    public View getView(String key) {
        ViewCache viewCache = this.cache;
        if (viewCache != null) {
            return viewCache.getView(key);
        }
        return null;
    }

    /**
     * key names the card, and the card is created and cached on first use. The card stays in a
     * process-wide cache, so it renders with the application context rather than the caller's.
     * Returns null only when the cache is null.
     */
    public Task<FrameLayout> createView(Context context, String card, String key){
        TeamCardView teamService = getTeamService(key);
        if (teamService != null) {
            // The result arrives later through the returned Task, not at return.
            return teamService.render(context.getApplicationContext(), card);
        }
        return null;
    }

    public void destroy() {
        try {
            if (this.cache != null) {
                // Each card is destroyed before the cache is cleared; if one card throws, the loop
                // stops, clear is skipped, and the error is only logged.
                Map<String, TeamCardView> allTeamBeans = this.cache.getAllTeamBeans();
                if (allTeamBeans != null) {
                    for (Map.Entry<String, TeamCardView> entry : allTeamBeans.entrySet()) {
                        entry.getValue().destroy();
                    }
                }
                this.cache.clear();
            }
        } catch (RuntimeException unused) {
            HwsnsLogger.debug(TAG, "destroy RuntimeException");
        } catch (Exception unused2) {
            HwsnsLogger.debug(TAG, "destroy Exception");
        }
    }

    public void invokeTeamService(Context context, long groupId, int groupType, String appUri) {
        // Looks up the component on every call and passes the group and uri straight through;
        // nothing here is cached.
        ServiceManager.getManager().lookup("TeamService").create(TeamApi.class).
            invokeService(context, groupId, groupType, appUri);
    }

    /**
     * Unlike destroy there is no null check on the map. A null map ends in a logged exception,
     * and no card is notified.
     */
    public void onConfigurationChanged(Configuration configuration) {
        try {
            if (this.cache != null) {
                for (Map.Entry<String, TeamCardView> entry : this.cache.getAllTeamBeans().entrySet()) {
                    entry.getValue().changeConfiguration(configuration);
                }
            }
        } catch (RuntimeException unused) {
            HwsnsLogger.debug(TAG, "onConfigurationChanged RuntimeException");
        } catch (Exception unused2) {
            HwsnsLogger.debug(TAG, "onConfigurationChanged Exception");
        }
    }

    public void setOpenUrlListener(TeamCardView.OpenUrlListener openUrlListener, String key) {
        TeamCardView teamService = getTeamService(key);
        if (teamService != null) {
            // The card is created here if the key is new, so a listener can be set before
            // createView renders it.
            teamService.setActionOpenUrlListener(openUrlListener);
        }
    }

    public void setSubmitListener(TeamCardView.SubmitListener submitListener, String key) {
        TeamCardView teamService = getTeamService(key);
        if (teamService != null) {
            // Like the open-url listener, this may create the card for a key not yet seen.
            teamService.setOnActionSubmitListener(submitListener);
        }
    }

    public void putView(String key, View view) {
        ViewCache viewCache = this.cache;
        if (viewCache != null) {
            viewCache.getCachedView(key);
            this.cache.putView(key, view);
        }
    }

    public void onPause() {
        try {
            if (this.cache != null) {
                // If one card throws, the loop ends and later cards miss the call; the error is
                // only logged.
                for (Map.Entry<String, TeamCardView> entry : this.cache.getAllTeamBeans().entrySet()) {
                    entry.getValue().onPause();
                }
            }
        } catch (RuntimeException unused) {
            HwsnsLogger.debug(TAG, "onPause RuntimeException");
        } catch (Exception unused2) {
            HwsnsLogger.debug(TAG, "onPause Exception");
        }
    }

    public boolean hasView(String key) {
        ViewCache viewCache = this.cache;
        // True only when the cache holds a non-null view for key.
        return viewCache != null && viewCache.getView(key) != null;
    }

    public void onResume() {
        try {
            if (this.cache != null) {
                // Same forwarding and catch-and-log pattern as onPause.
                for (Map.Entry<String, TeamCardView> entry : this.cache.getAllTeamBeans().entrySet()) {
                    entry.getValue().onResume();
                }
            }
        } catch (RuntimeException unused) {
            HwsnsLogger.debug(TAG, "onResume RuntimeException");
        } catch (Exception unused2) {
            HwsnsLogger.debug(TAG, "onResume Exception");
        }
    }

    public void removeView(String key) {
        ViewCache viewCache;
        if (this.cache != null && (viewCache = this.cache) != null) {
            viewCache.getCachedView(key);
        }
    }

    public void onStart() {
        try {
            if (this.cache != null) {
                // Same forwarding and catch-and-log pattern as onPause.
                for (Map.Entry<String, TeamCardView> entry : this.cache.getAllTeamBeans().entrySet()) {
                    entry.getValue().onStart();
                }
            }
        } catch (RuntimeException unused) {
            HwsnsLogger.debug(TAG, "onStart RuntimeException");
        } catch (Exception unused2) {
            HwsnsLogger.debug(TAG, "onStart Exception");
        }
    }

    public void onStop() {
        try {
            if (this.cache != null) {
                // Same forwarding and catch-and-log pattern as onPause.
                for (Map.Entry<String, TeamCardView> entry : this.cache.getAllTeamBeans().entrySet()) {
                    entry.getValue().onStop();
                }
            }
        } catch (RuntimeException unused) {
            HwsnsLogger.debug(TAG, "onStop RuntimeException");
        } catch (Exception unused2) {
            HwsnsLogger.debug(TAG, "onStop Exception");
        }
    }

    /**
     * Fetches a TeamCardView from the "TeamService" component once per key. Later calls with the
     * same key return the cached instance until destroy clears the cache.
     */
    private TeamCardView getTeamService(String key) {
        ViewCache viewCache = this.cache;
        if (viewCache != null) {
            if (!viewCache.hasTeamBean(key)) {
                this.cache.putTeamBean(key, ServiceManager.getManager().lookup("TeamService").
                    create(TeamCardView.class));
            }
            return this.cache.getTeamBean(key);
        }
        return null;
    }

    private static class InstanceHolder {
        private static final PageManager INSTANCE = new PageManager();
    }
}
