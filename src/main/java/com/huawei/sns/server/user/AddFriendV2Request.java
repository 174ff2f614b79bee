/*
 * Builds the /addFriendV2 request in the IFriend module, capturing a locale tag when constructed
 * and naming AddFriendResponse as the reply. A setMustParam overload fills the account fields: it
 * returns false on blank input, otherwise stores the account, normalising phone numbers, sets an
 * account type and records a digest from PhoneNumberNormalizer.signPhoneNumber. The one-argument
 * form infers the type, while the two-argument form takes the caller's type in every branch.
 */
package com.huawei.sns.server.user;

import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.LocaleInfo;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.PhoneNumberNormalizer;
import com.huawei.appgallery.quicknotekit.StringUtil2;
import com.huawei.sns.util.protocol.snskit.bean.ResponseBean;

/**
 * 互动协议:向通讯录中添加好友
 *
 */
public class AddFriendV2Request extends AddFriendRequest
{
    public static final String APIMETHOD = "/addFriendV2";
    private static final String TAG = "AddFriendV2Request";
    
    private int acctType_;
    
    private String languageCode_;
    
    private String accountDigest_;
    
    private String userAccount_;
    
    public AddFriendV2Request()
    {
        method = APIMETHOD;
        module = "IFriend";
        // The locale tag is read once here, so a locale change after construction is not reflected
        // in the request.
        languageCode_ = new LocaleInfo().getLocaleTag();
    }
    
    @Override
    public ResponseBean createResponse()
    {
        return new AddFriendResponse();
    }
    
    public String getAccountDigest()
    {
        return accountDigest_;
    }
    
    public int getAcctType()
    {
        return acctType_;
    }
    
    public String getUserAccount()
    {
        return userAccount_;
    }
    
    public void setAccountDigest(String accountDigest)
    {
        this.accountDigest_ = accountDigest;
    }
    
    public void setAcctType(int acctType)
    {
        this.acctType_ = acctType;
    }
    
    /**
     * Returns false and leaves every field untouched for blank input; a null account throws
     * NullPointerException from trim. Otherwise it tests email, then phone, setting type 1, 2 or
     * 0, and returns true.
     */
    public boolean setMustParam(String account)
    {
        String uA = account.trim();
        
        if (TextUtils.isEmpty(uA))
        {
            HwsnsLogger.info(TAG,"addFriend account is empty");
            return false;
        }
        else if (StringUtil2.matchesRegex(account,
                "^\\s*([A-Za-z0-9_-_*]+(\\.[A-Za-z0-9_-_*]+)*@([^\\.]+\\.)+\\w+)\\s*$"))
        {
            // Reached when the untrimmed input matches the email pattern, whose leading and
            // trailing \s* accept padded text; the stored account keeps that padding.
            setUserAccount(account);
            setAcctType(1);
            HwsnsLogger.info(TAG,"addFriend account type:email.");
        }
        else if (StringUtil2.isPhoneNumber(account))
        {
            // Only phone numbers are stored normalised; email and other accounts are stored
            // exactly as given.
            setUserAccount(PhoneNumberNormalizer.normalizePhoneNumber(account));
            setAcctType(2);
            HwsnsLogger.info(TAG,"addFriend account type:phone.");
        }
        else
        {
            setUserAccount(account);
            setAcctType(0);
            HwsnsLogger.info(TAG,"addFriend account type:huaweiID.");
        }
        // The digest is taken from the raw, unnormalised and untrimmed input for every accepted
        // type, not only for phone numbers.
        setAccountDigest(PhoneNumberNormalizer.signPhoneNumber(account));
        return true;
    }
    
    /**
     * Same flow as the one-argument form, but acctType comes from the caller in every branch, so
     * the email and phone checks only decide whether the account is normalised. The email test
     * here is StringUtil2.isEmail, not the inline pattern.
     */
    public boolean setMustParam(String account, int acctType)
    {
        if (TextUtils.isEmpty(account.trim()))
        {
            HwsnsLogger.info(TAG,"addFriend account is empty");
            return false;
        }
        else if (StringUtil2.isEmail(account))
        {
            setUserAccount(account);
            setAcctType(acctType);
            HwsnsLogger.info(TAG,"addFriend account type:email.");
        }
        else if (StringUtil2.isPhoneNumber(account))
        {
            setUserAccount(PhoneNumberNormalizer.normalizePhoneNumber(account));
            setAcctType(acctType);
            HwsnsLogger.info(TAG,"addFriend account type:phone.");
        }
        else
        {
            setUserAccount(account);
            setAcctType(acctType);
            HwsnsLogger.info(TAG,"addFriend account type:huaweiID.");
        }
        // As in the one-argument form, the digest uses the raw input.
        setAccountDigest(PhoneNumberNormalizer.signPhoneNumber(account));
        return true;
    }
    
    public void setUserAccount(String userAccount)
    {
        this.userAccount_ = userAccount;
    }
}
