/*
 * Groups five static response caches, for team queries, to-do items, bot lists, bot info and
 * services by category, each exposed through a static getter. It implements CacheClearable so that
 * one clearCachedData call empties all five. Each cache is an anonymous ServiceResponseCache
 * subclass with its own name, and it passes its response bean class to the base readExpireTime and
 * readResponse so reads return the matching type. Because the caches are static, all instances
 * share them for the lifetime of the class.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.appgallery.teamservice.api.CacheClearable;
import com.huawei.appgallery.teamservice.bean.TeamQueryResponseBean;
import com.huawei.appgallery.teamservice.bean.TeamServiceByCategoryResponseBean;
import com.huawei.appgallery.teamservice.bean.bot.BotInfoResponseBean;
import com.huawei.appgallery.teamservice.bean.bot.BotListResponseBean;
import com.huawei.appgallery.teamservice.bean.todo.TeamServicesTodoResponseBean;

@RuntimeTypeMarker
@ServiceBinding(value = CacheClearable.class)
public class TeamDataCache implements CacheClearable {

    /**
     * The getters may sit above the fields because static fields are initialized when the class
     * loads, before outside code can call a getter.
     */
    public static ServiceResponseCache<TeamQueryResponseBean> getInfoCache() {
        return infoCache;
    }

    /**
     * The name "Info" sets this cache apart from the other four; the expire argument is passed
     * through unchanged.
     */
    private static final ServiceResponseCache<TeamQueryResponseBean> infoCache =
            new ServiceResponseCache<TeamQueryResponseBean>("Info") {
                @Override
                public long getExpireTime(long expire) {
                    // Passing the class literal tells the base method which bean type to read
                    // back.
                    return super.readExpireTime(TeamQueryResponseBean.class, expire);
                }

                @Override
                public TeamQueryResponseBean getResponse(long expire) {
                    return super.readResponse(TeamQueryResponseBean.class, expire);
                }
            };

    public static ServiceResponseCache<TeamServicesTodoResponseBean> getTodoCache() {
        return todoCache;
    }

    private static final ServiceResponseCache<TeamServicesTodoResponseBean> todoCache =
            new ServiceResponseCache<TeamServicesTodoResponseBean>("Todo") {
                @Override
                public long getExpireTime(long expire) {
                    return super.readExpireTime(TeamServicesTodoResponseBean.class, expire);
                }

                @Override
                public TeamServicesTodoResponseBean getResponse(long expire) {
                    return super.readResponse(TeamServicesTodoResponseBean.class, expire);
                }
            };

    public static ServiceResponseCache<BotListResponseBean> getBotListCache() {
        return botListCache;
    }

    /**
     * Same pattern, for BotListResponseBean under "BotList".
     */
    private static final ServiceResponseCache<BotListResponseBean> botListCache =
            new ServiceResponseCache<BotListResponseBean>("BotList") {
                @Override
                public long getExpireTime(long expire) {
                    return super.readExpireTime(BotListResponseBean.class, expire);
                }

                @Override
                public BotListResponseBean getResponse(long expire) {
                    return super.readResponse(BotListResponseBean.class, expire);
                }
            };

    public static ServiceResponseCache<BotInfoResponseBean> getBotInfoCache() {
        return botInfoCache;
    }

    /**
     * Same pattern, for BotInfoResponseBean under "BotInfo".
     */
    private static final ServiceResponseCache<BotInfoResponseBean> botInfoCache =
            new ServiceResponseCache<BotInfoResponseBean>("BotInfo") {
                @Override
                public long getExpireTime(long expire) {
                    return super.readExpireTime(BotInfoResponseBean.class, expire);
                }

                @Override
                public BotInfoResponseBean getResponse(long expire) {
                    return super.readResponse(BotInfoResponseBean.class, expire);
                }
            };

    public static ServiceResponseCache<TeamServiceByCategoryResponseBean> getCategoryCache() {
        return categoryCache;
    }

    /**
     * Same pattern, for TeamServiceByCategoryResponseBean under "TeamServiceByCategory".
     */
    private static final ServiceResponseCache<TeamServiceByCategoryResponseBean> categoryCache =
            new ServiceResponseCache<TeamServiceByCategoryResponseBean>("TeamServiceByCategory") {
                @Override
                public long getExpireTime(long expire) {
                    return super.readExpireTime(TeamServiceByCategoryResponseBean.class, expire);
                }

                @Override
                public TeamServiceByCategoryResponseBean getResponse(long expire) {
                    return super.readResponse(TeamServiceByCategoryResponseBean.class, expire);
                }
            };

    @Override
    public void clearCachedData() {
        getInfoCache().clear();
        getTodoCache().clear();
        getBotListCache().clear();
        getBotInfoCache().clear();
        getCategoryCache().clear();
    }
}
