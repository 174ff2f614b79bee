package com.huawei.sns.os.usermanager.addblacklist;

import com.huawei.sns.server.SNSRequestBean;
import com.huawei.sns.util.protocol.snskit.bean.ResponseBean;

/**
 * Blacklist request - request the server to put the user into black list
 */
public class AddBlackListRequest extends SNSRequestBean {
    public static final String APIMETHOD = "/addBlackList";
    public static final String TAG = "AddBlockListRequest";

    /**
     * ID of black list users
     */
    private Long blkUID_;

    /**
     * Site
     */
    private int siteID_;

    /**
     * nationCode
     */
    private String rCY_;

    /**
     * fromPkg
     */
    private String fromPkg_;

    /**
     * constructor
     *
     * @param params Param
     */
    public AddBlackListRequest(AddBlackListParams params) {
        // Takes its ids from params. blkUID is parsed here, so a null or non-numeric string throws
        // NumberFormatException at construction.
        method = APIMETHOD;
        module = "IFriend";

        blkUID_ = Long.valueOf(params.getBlkUID());

        siteID_ = params.getSiteID();
        rCY_ = params.getNationCode();
        fromPkg_ = params.getFromPkg();
    }

    /**
     * constructor
     */
    public AddBlackListRequest() {
        // Leaves blkUID_ null, siteID_ 0 and rCY_ and fromPkg_ null until the setters run.
        method = APIMETHOD;
        module = "IFriend";
    }

    /**
     * constructor
     *
     * @param blkUid  ID of black list users
     * @param fromPkg from pkg
     */
    public AddBlackListRequest(Long blkUid, String fromPkg) {
        // siteID_ stays 0 and rCY_ null unless setSiteID and setNationCode are called.
        blkUID_ = blkUid;
        fromPkg_ = fromPkg;
        method = APIMETHOD;
        module = "IFriend";
    }

    /**
     * set site ID
     *
     * @param id ID of site
     */
    public void setSiteID(int id) {
        siteID_ = id;
    }

    /**
     * set from pkg
     *
     * @param pkg package param
     */
    public void setFromPkg(String pkg) {
        fromPkg_ = pkg;
    }

    /**
     * Template method
     *
     * @return response
     */
    @Override
    public ResponseBean createResponse() {
        return new AddBlackListResponse();
    }

    /**
     * Log
     *
     * @return info
     */
    @Override
    public String getLog() {
        // Logs only the tag. Neither the user id nor the package is written to the log.
        StringBuilder info = new StringBuilder();
        info.append(TAG);

        return info.toString();
    }

    /**
     * get black list user ID
     *
     * @return user ID
     */
    public Long getBlkUID() {
        return blkUID_;
    }

    /**
     * get from package
     *
     * @return package param
     */
    public String getFromPkg() {
        return fromPkg_;
    }

    /**
     * set user ID
     *
     * @param uid user ID
     */
    public void setBlkUID(Long uid) {
        blkUID_ = uid;

    }

    /**
     * set nation code
     *
     * @param rcy addr
     */
    public void setNationCode(String rcy) {
        rCY_ = rcy;

    }
}
