/*
 * Builds the /addFriend request in the IFriend module, with replies parsed as AddFriendResponse.
 * Callers classify an account string into a numeric account type and set the friend's site id and
 * country code, where invalid input is replaced by values from AccountManager's account info and
 * RegionUtils. The friend uid is a boxed Long, so it can stay null.
 */
package com.huawei.sns.server.user;

import com.huawei.appgallery.quicknotekit.AccountManager;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.RegionUtils;
import com.huawei.appgallery.quicknotekit.StringUtil2;
import com.huawei.sns.util.protocol.snskit.bean.ResponseBean;

/**
 * 互动协议:向通讯录中添加好友
 *
 */
public class AddFriendV1Request extends AddFriendRequest
{
    public static final String APIMETHOD = "/addFriend";
    private static final String TAG = "AddFriendV1Request";
    
    private int acctType_;
    
    private int frdSiteID_;
    
    private String frdrCY_;
    
    private Long frdUID_;
    
    public AddFriendV1Request()
    {
        method = APIMETHOD;
        module = "IFriend";
    }
    
    @Override
    public ResponseBean createResponse()
    {
        return new AddFriendResponse();
    }
    
    public int getAcctType()
    {
        return acctType_;
    }
    
    public Long getFrdUID()
    {
        return frdUID_;
    }
    
    public void setAcctType(int acctType)
    {
        this.acctType_ = acctType;
    }

    /**
     * Classifies the text in order: an email gives type 1, otherwise a phone number gives 2, and
     * anything else gives 0. Email is tested first, so a string passing both checks gets 1.
     */
    public void setAcctType(String account)
    {
        if (StringUtil2.isEmail(account))
        {
            setAcctType(1);
            HwsnsLogger.info(TAG,"addFriend account type:email.");
        }
        else if (StringUtil2.isPhoneNumber(account))
        {
            setAcctType(2);
            HwsnsLogger.info(TAG,"addFriend account type:phone.");
        }
        else
        {
            setAcctType(0);
            HwsnsLogger.info(TAG,"addFriend account type:huaweiID.");
        }
    }
    
    public void setFrdCY(String frdrCY)
    {
        this.frdrCY_ = frdrCY;
    }
    
    public void setFrdSiteID(int frdSiteID)
    {
        this.frdSiteID_ = frdSiteID;
    }
    
    /*
	 * 站点或国家码无效时使用当前帐号的站点信息
	*/
    public void setFrdSiteInfo(int siteId, String nationCode)
    {
        // One failing check replaces both values together, so a valid id paired with a bad code is
        // still discarded. For example (5, null) falls back for both, while (0, code) keeps both
        // because 0 is not negative.
        if (siteId < 0 || StringUtil2.isNullOrLiteralNull(nationCode))
        {
            // The fallback site id is the getStatus() value of the account info.
            setFrdSiteID(AccountManager.getInstance().getAccountInfo().getStatus());
            setFrdCY(RegionUtils.getCountryCode());
        }
        else
        {
            setFrdSiteID(siteId);
            setFrdCY(nationCode);
        }
    }
    
    public void setFrdUID(Long frdUID)
    {
        this.frdUID_ = frdUID;
    }
}
