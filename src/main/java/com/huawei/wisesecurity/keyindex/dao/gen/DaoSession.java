/*
 * Builds a greenDAO session that owns the single KeyInfoDao. It clones that DAO's config from the
 * shared map and sets up an identity scope of the requested type. It then registers the DAO so
 * generic session calls on KeyInfo are routed to it.
 */
package com.huawei.wisesecurity.keyindex.dao.gen;

import com.huawei.wisesecurity.keyindex.dao.entity.KeyInfo;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {
    private final DaoConfig keyInfoDaoConfig;
    private final KeyInfoDao keyInfoDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> configMap) {
        super(db);
        // Cloning keeps this session's identity scope apart from other sessions built from the
        // same map; a map without a KeyInfoDao entry makes this line throw NullPointerException.
        this.keyInfoDaoConfig = configMap.get(KeyInfoDao.class).clone();
        this.keyInfoDaoConfig.initIdentityScope(type);
        this.keyInfoDao = new KeyInfoDao(this.keyInfoDaoConfig, this);
        registerDao(KeyInfo.class, this.keyInfoDao);
    }

    /**
     * Only empties the cached entities in the identity scope; rows in the database stay as they
     * are.
     */
    public void clear() {
        this.keyInfoDaoConfig.clearIdentityScope();
    }

    public KeyInfoDao getKeyInfoDao() {
        return this.keyInfoDao;
    }
}
