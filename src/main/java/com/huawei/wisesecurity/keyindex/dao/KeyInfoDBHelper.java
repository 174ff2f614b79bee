/*
 * Stores and looks up key records, with each record's uid held as a hex digest. The greenDAO
 * queries are built once with placeholder values. Each lookup takes a per-thread copy, fills in
 * the parameters in where-clause order and runs it. The single-record getters wrap DaoException as
 * KiException 7458010.
 */
package com.huawei.wisesecurity.keyindex.dao;

import com.huawei.wisesecurity.keyindex.constant.KeyInfoStatus;
import com.huawei.wisesecurity.keyindex.constant.KeyInfoType;
import com.huawei.wisesecurity.keyindex.constant.KeyInfoUsage;
import com.huawei.wisesecurity.keyindex.dao.entity.KeyInfo;
import com.huawei.wisesecurity.keyindex.dao.gen.KeyInfoDao;
import com.huawei.wisesecurity.keyindex.exception.KiException;
import com.huawei.wisesecurity.keyindex.log.LogKi;
import com.huawei.wisesecurity.keyindex.utils.DigestUtil;
import com.huawei.wisesecurity.keyindex.utils.KeyUtil;

import java.util.List;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.query.Query;

public class KeyInfoDBHelper {
    private static final String TAG = "KeyInfoDBHelper";

    /**
     * Loading this class calls DBManager.getInstance, so the first use of any method opens the
     * database and needs the app context already set in KiContext.
     */
    private static final KeyInfoDao DAO = DBManager.getInstance().getKeyInfoDao();

    /**
     * The empty strings are placeholders; each call replaces them through setParameter indices 0,
     * 1 and 2, in the order the conditions appear.
     */
    private static final Query<KeyInfo> GET_WORK_KEY = DAO.queryBuilder()
        .where(KeyInfoDao.Properties.Uid.eq(""), KeyInfoDao.Properties.KeyType.eq(""),
            KeyInfoDao.Properties.Usage.eq("")).build();

    private static final Query<KeyInfo> GET_KEY_INFO_BY_USER_ID = DAO.queryBuilder()
        .where(KeyInfoDao.Properties.Uid.eq(""), KeyInfoDao.Properties.KeyType.eq(""),
            KeyInfoDao.Properties.Usage.eq(""), KeyInfoDao.Properties.KeyIdx.eq("")).build();

    /**
     * Status notEq matches rows whose status differs from the value bound at index 3; callers bind
     * USED to get the keys that are not yet used.
     */
    private static final Query<KeyInfo> GET_UNUSED_KEY_PAIR_LIST = DAO.queryBuilder()
        .where(KeyInfoDao.Properties.Uid.eq(""), KeyInfoDao.Properties.KeyType.eq(""),
            KeyInfoDao.Properties.Usage.eq(""), KeyInfoDao.Properties.Status.notEq("")).build();

    private static final Query<KeyInfo> GET_ONE_TIME_KEY_PAIR_LIST = DAO.queryBuilder()
        .where(KeyInfoDao.Properties.Uid.eq(""), KeyInfoDao.Properties.KeyType.eq(""),
            KeyInfoDao.Properties.Usage.eq(""), KeyInfoDao.Properties.Status.eq("")).build();

    private static final Query<KeyInfo> GET_USED_KEY_INFO = DAO.queryBuilder()
        .where(KeyInfoDao.Properties.Uid.eq(""), KeyInfoDao.Properties.Status.eq(""),
            KeyInfoDao.Properties.UsedTime.lt("")).build();

    private KeyInfoDBHelper() {
    }

    public static void clearData() {
        DAO.deleteAll();
    }

    public static KeyInfo getLongTermKeyInfo(String uid) throws KiException {
        try {
            // The long-term key pair always sits at index 0.
            return getUniqueKeyInfo(uid, KeyInfoType.L_KEYPAIR, KeyInfoUsage.L_KEYPAIR, 0);
        } catch (DaoException daoException) {
            String msg = "get LPK from database failed, " + daoException.getMessage();
            LogKi.e(TAG, msg);
            // unique() throws DaoException when more than one row matches, so duplicates surface
            // as error 7458010; no match returns null.
            throw new KiException(7458010, msg);
        }
    }

    public static KeyInfo getMiddleTermKeyInfo(String uid, int index) throws KiException {
        try {
            return getUniqueKeyInfo(uid, KeyInfoType.M_KEYPAIR, KeyInfoUsage.M_KEYPAIR, index);
        } catch (DaoException daoException) {
            String msg = "get MPK from database failed, " + daoException.getMessage();
            LogKi.e(TAG, msg);
            throw new KiException(7458010, msg);
        }
    }

    public static KeyInfo getOneTimeKeyInfo(String uid, int index) throws KiException {
        try {
            return getUniqueKeyInfo(uid, KeyInfoType.O_KEYPAIR, KeyInfoUsage.O_KEYPAIR, index);
        } catch (DaoException daoException) {
            String msg = "get OPK from database failed, " + daoException.getMessage();
            LogKi.e(TAG, msg);
            throw new KiException(7458010, msg);
        }
    }

    public static List<KeyInfo> getRegisteredOneTimeKeyPair(String uid) throws KiException {
        String uidHash = DigestUtil.digestHex(uid);
        // Returns only one-time pairs whose status is REGISTERED, possibly as an empty list.
        return GET_ONE_TIME_KEY_PAIR_LIST.forCurrentThread().setParameter(0, uidHash)
            .setParameter(1, KeyInfoType.O_KEYPAIR.getId()).setParameter(2, KeyInfoUsage.O_KEYPAIR.getId())
            .setParameter(3, KeyInfoStatus.REGISTERED.getId()).list();
    }

    private static KeyInfo getUniqueKeyInfo(String uid, KeyInfoType keyType, KeyInfoUsage keyUsage, int keyIdx) throws KiException {
        String uidHash = DigestUtil.digestHex(uid);
        // forCurrentThread gives a query instance bound to this thread, so setting parameters
        // doesn't interfere with other threads using the shared query.
        return GET_KEY_INFO_BY_USER_ID.forCurrentThread().setParameter(0, uidHash).setParameter(1, keyType.getId())
            .setParameter(2, keyUsage.getId()).setParameter(3, keyIdx).unique();
    }

    public static KeyInfo getUnusedMiddleTermKeyInfo(String uid) throws KiException {
        try {
            String uidHash = DigestUtil.digestHex(uid);
            // A second non-USED middle-term pair for the same user makes unique() throw, which is
            // reported as 7458010.
            return GET_UNUSED_KEY_PAIR_LIST.forCurrentThread().setParameter(0, uidHash)
                .setParameter(1, KeyInfoType.M_KEYPAIR.getId()).setParameter(2, KeyInfoUsage.M_KEYPAIR.getId())
                .setParameter(3, KeyInfoStatus.USED.getId()).unique();
        } catch (DaoException daoException) {
            String msg = "get unused MPK from database failed, " + daoException.getMessage();
            throw new KiException(7458010, msg);
        }
    }

    public static List<KeyInfo> getUnusedOneTimeKeyInfo(String uid) throws KiException {
        String uidHash = DigestUtil.digestHex(uid);
        // Uses the same query as above, but list() returns every non-USED one-time pair, so no
        // uniqueness error arises here.
        return GET_UNUSED_KEY_PAIR_LIST.forCurrentThread().setParameter(0, uidHash)
            .setParameter(1, KeyInfoType.O_KEYPAIR.getId()).setParameter(2, KeyInfoUsage.O_KEYPAIR.getId())
            .setParameter(3, KeyInfoStatus.USED.getId()).list();
    }

    public static KeyInfo getWorkKeyKeyInfo(String uid, KeyInfoUsage usage) throws KiException {
        try {
            String uidHash = DigestUtil.digestHex(uid);
            return GET_WORK_KEY.forCurrentThread().setParameter(0, uidHash).setParameter(1, KeyInfoType.WORK_KEY.getId())
                .setParameter(2, usage.getId()).unique();
        } catch (DaoException daoException) {
            String msg = "get work key(" + usage.getDescription() + ") from database failed, " + daoException.getMessage();
            throw new KiException(7458010, msg);
        }
    }

    public static void insert(KeyInfo keyInfo) throws KiException {
        // The entity's uid is replaced by its digest before writing, so the caller's object holds
        // the hash afterwards and lookups, which hash the raw uid, find the row.
        keyInfo.setUid(DigestUtil.digestHex(keyInfo.getUid()));
        // insertOrReplace overwrites a row with a conflicting key instead of failing.
        DAO.insertOrReplaceInTx(keyInfo);
        LogKi.i(TAG, "insert OK, KeyType:" + KeyUtil.getKeyInfoTypeStr(keyInfo.getKeyType()) + ", keyIdx:" + keyInfo.getKeyIdx());
    }

    public static int removeUsedKeys(String uid,int expireTime) throws KiException {
        String uidHash = DigestUtil.digestHex(uid);
        // expireTime is in seconds, and multiplying by 1000L keeps the math in long. For example,
        // 86400 gives a cutoff 86,400,000 ms before now, and only USED rows with an earlier
        // usedTime are deleted.
        List<KeyInfo> result = GET_USED_KEY_INFO.forCurrentThread().setParameter(0, uidHash).setParameter(1, KeyInfoStatus.USED.getId()).setParameter(2,
                System.currentTimeMillis()-expireTime*1000L).list();
        DAO.deleteInTx(result);
        // Returns how many rows were deleted, which is zero when nothing matched.
        return  result.size();
    }

    public static void update(KeyInfo keyInfo) {
        // No hashing happens here: the uid is written as it stands, which matches entities loaded
        // through the queries above.
        DAO.updateInTx(keyInfo);
        LogKi.i(TAG, "update OK, KeyType:" + KeyUtil.getKeyInfoTypeStr(keyInfo.getKeyType()) + ", keyIdx:" + keyInfo.getKeyIdx());
    }

    public static void update(List<KeyInfo> keyInfoList) {
        DAO.updateInTx(keyInfoList);
        LogKi.i(TAG, "update OK in Tx, count:" + keyInfoList.size());
    }
}
