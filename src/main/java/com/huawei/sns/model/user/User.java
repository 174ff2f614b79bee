/*
 * Holds one social user's profile (identity, contact fields, display names, follow and VIP flags,
 * and sort keys) as a card bean that lists built on FunctionBaseCardBean can show and that Android
 * can pass between components as a Parcelable. Display text is worked out on demand:
 * getDisplayName falls back from remark name to nickname to account to a localized placeholder.
 * refreshSortPinyin and parseNameParts derive sort keys from the same names, but the name setters
 * do not recompute them, so call them again after those names change. Parceling relies on the
 * Parcel constructor reading fields in exactly the order writeToParcel writes them. Equality and
 * hashing use the userId alone.
 */
package com.huawei.sns.model.user;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.ServerKitProvider;
import com.huawei.appgallery.quicknotekit.PinyinUtils;
import com.huawei.appgallery.quicknotekit.AccountManager;
import com.huawei.appgallery.quicknotekit.StringUtil2;
import com.huawei.appgallery.quicknotekit.RegionUtils;
import com.huawei.sns.logic.callback.StringEnum;
import com.huawei.sns.logic.chat.manager.CallbackRegistry;
import com.huawei.sns.os.usermanager.queryblacklist.BlkListMbInfo;
import com.huawei.sns.ui.common.FunctionBaseCardBean;
import com.huawei.sns.ui.common.FunctionEventInterface;

public class User extends FunctionBaseCardBean implements Parcelable {
    /**
     * Rebuilds a User through the Parcel constructor. Android finds this field by name when
     * unparceling, so it has to stay public, static, final and named CREATOR.
     */
    public static final Creator<User> CREATOR = new Creator<User>()
    {
        public User createFromParcel(Parcel source)
        {
            return new User(source);
        }
        
        public User[] newArray(int size)
        {
            return new User[size];
        }
    };
    
    /**
     * -1 marks an id that has not been set. Because equals and hashCode use only this id, any two
     * Users still at -1 compare equal.
     */
    private long userId = -1L;
    
    /**
     * Defaults to -1, one of the three values that isValidGender accepts (0, 1, -1).
     */
    private int gender = -1;
    
    private int age = -1;
    
    private String avatarUrl;
    
    private String thumbUrl;
    
    private String phone;
    
    private String email;
    
    private String mobile;
    
    private String city;
    
    private String nickName;
    
    private String remarkName;
    
    private String account;
    
    private String nationCode;
    
    private String country;
    
    private String signatureText;
    
    private String province;
    
    private String sortPinyin;
    
    private String birthday;
    
    private int relation = 0;
    
    private int followFlag = 0;
    
    private int level;
    
    private int rank = -1;
    
    private int source = 0;
    
    /**
     * Stored as a Channel ordinal, so DEFAULT gives 0. Reordering or inserting Channel constants
     * changes what values already stored or parceled mean.
     */
    private int channel = Channel.DEFAULT.ordinal();
    
    private int priority = 1;
    
    private String qrCode;
    
    private int siteId = -1;
    
    private int nameType = 0;
    
    private String idNumber;
    
    private String pinyinNick;
    
    private String spellNick;
    
    private String sortKey;
    
    /**
     * -1 until set. This stored value is separate from the result of getNameSourceType, which
     * never reads this field.
     */
    private int nameSource = -1;
    
    private String remark;
    
    private String extra;
    
    private String extraInfo;
    
    private int pageType;
    
    private int vipFlag = 0;
    
    private String alias;
    
    private long timeStamp = -1L;
    
    /**
     * Starts at 3, the same value setSendFlagByType assigns for any type other than 0 or 1.
     */
    private int sendFlag = 3;
    
    private int memberLevel = -1;
    
    private long updateTime;
    
    private String location;
    
    private int verifyType = -1;
    
    private String tags;
    
    private String note;
    
    public User()
    {
    }
    
    public User(long userId)
    {
        this.userId = userId;
    }
    
    /**
     * Reads fields in exactly the order and type (long, string, int) that writeToParcel writes
     * them. Any field added, removed or reordered must change both methods together, or every
     * field after it is read misaligned. alias, remark, level and pageType are not part of the
     * parcel and come back at their defaults.
     */
    protected User(Parcel source)
    {
        this.userId = source.readLong();
        this.avatarUrl = source.readString();
        this.thumbUrl = source.readString();
        this.phone = source.readString();
        this.email = source.readString();
        this.mobile = source.readString();
        this.city = source.readString();
        this.nickName = source.readString();
        this.remarkName = source.readString();
        this.account = source.readString();
        this.gender = source.readInt();
        this.age = source.readInt();
        this.nationCode = source.readString();
        this.country = source.readString();
        this.signatureText = source.readString();
        this.province = source.readString();
        this.sortPinyin = source.readString();
        this.birthday = source.readString();
        this.relation = source.readInt();
        this.followFlag = source.readInt();
        this.source = source.readInt();
        this.rank = source.readInt();
        this.channel = source.readInt();
        this.priority = source.readInt();
        this.qrCode = source.readString();
        this.siteId = source.readInt();
        this.nameType = source.readInt();
        this.idNumber = source.readString();
        this.pinyinNick = source.readString();
        this.spellNick = source.readString();
        this.sortKey = source.readString();
        this.nameSource = source.readInt();
        this.extra = source.readString();
        this.extraInfo = source.readString();
        this.vipFlag = source.readInt();
        this.timeStamp = source.readLong();
        this.sendFlag = source.readInt();
        this.memberLevel = source.readInt();
        this.updateTime = source.readLong();
        this.location = source.readString();
        this.verifyType = source.readInt();
        this.tags = source.readString();
        this.note = source.readString();
    }
    
    /**
     * Builds a User from a blacklist entry, taking only the id, nickname, avatar URL, site id and
     * nation code. Every other field keeps its declared default, for example gender -1 and
     * sendFlag 3.
     */
    public User(BlkListMbInfo blkListMbInfo)
    {
        this.userId = blkListMbInfo.getBlkUID();
        this.nickName = blkListMbInfo.getNickName_();
        this.avatarUrl = blkListMbInfo.getImageURL_();
        this.siteId = blkListMbInfo.getSiteID();
        this.nationCode = blkListMbInfo.getNationCode();
    }
    
    /**
     * Accepts only 0, 1 and -1, where -1 is the unset default of gender. Any other int, such as 2,
     * returns false.
     */
    public static boolean isValidGender(int genderType)
    {
        return (genderType == 0 || genderType == 1 || genderType == -1);
    }
    
    public void setSortPinyin(String sortPinyin)
    {
        this.sortPinyin = sortPinyin;
    }
    
    public long getTimeStamp()
    {
        return this.timeStamp;
    }
    
    public void setExtraInfo(String extraInfo)
    {
        this.extraInfo = extraInfo;
    }
    
    public int getPageType()
    {
        return this.pageType;
    }
    
    public void setAlias(String alias)
    {
        this.alias = alias;
    }
    
    public String getAlias()
    {
        return this.alias;
    }
    
    /**
     * Finds the text to show in three fallbacks: the remark or nickname, then the account passed
     * through StringUtil2.maskAccount, then the localized sns_no_nickname string. For example,
     * remarkName null, nickName "" and a set account yield the maskAccount result if that is
     * non-empty. When all three steps give empty text, the placeholder is returned.
     */
    public String getDisplayName()
    {
        String name = getRemarkOrNickName();
        
        if (TextUtils.isEmpty(name))
        {
            name = StringUtil2.maskAccount(this.account);
        }
        if (TextUtils.isEmpty(name))
        {
            // Reached only when both earlier steps gave null or empty text. The call chain assumes
            // getStringCallback() returns a non-null callback.
            name = CallbackRegistry.getInstance().getStringCallback().getString4(StringEnum.sns_no_nickname, new Object[0]);
        }
        return name;
    }
    
    /**
     * Prefers remarkName over nickName and treats null and "" alike through TextUtils.isEmpty. It
     * returns "" rather than null when both are empty, so the result is never null.
     */
    public String getRemarkOrNickName()
    {
        if (!TextUtils.isEmpty(this.remarkName))
        {
            return this.remarkName;
        }
        if (!TextUtils.isEmpty(this.nickName))
        {
            return this.nickName;
        }
        return "";
    }
    
    /**
     * Reports which field would name the user, in the priority remark (1), nickname (2), email
     * (3), none (0). For example, remarkName "" with nickName "Li" gives 2. Unlike getDisplayName,
     * this checks email and ignores account.
     */
    public int getNameSourceType()
    {
        if (!TextUtils.isEmpty(this.remarkName))
        {
            return 1;
        }
        if (!TextUtils.isEmpty(this.nickName))
        {
            return 2;
        }
        if (!TextUtils.isEmpty(this.email))
        {
            return 3;
        }
        return 0;
    }
    
    /**
     * Returns StringUtil2.digitValue of one idNumber character chosen by nameType. It returns 0
     * when idNumber is null or empty, when it is too short, or when nameType is any other value.
     * For example, idNumber "47" with nameType 1 reads '7', and with nameType 28 reads '4'. With
     * nameType 1 and idNumber "4", the length check fails and 0 is returned.
     */
    public int getSecondCharFlag()
    {
        if (!TextUtils.isEmpty(this.idNumber))
        {
            // name types 0 and 28 take the flag from the first character, type 1 from the second
            if (this.nameType == 0 || this.nameType == 28)
            {
                if (this.idNumber.length() > 0)
                {
                    return StringUtil2.digitValue(this.idNumber.charAt(0));
                }
            }
            else if (this.nameType == 1)
            {
                if (this.idNumber.length() > 1)
                {
                    return StringUtil2.digitValue(this.idNumber.charAt(1));
                }
            }
        }
        return 0;
    }
    
    /**
     * Stores the converted remark name, or the nickname when the remark is empty, into
     * sortPinyin. signatureText is not touched.
     */
    public void refreshSortPinyin()
    {
        // When both names are empty, the nickname value itself (null or "") is what reaches
        // format.
        String tmp = TextUtils.isEmpty(this.remarkName) ? this.nickName : this.remarkName;
        setSortPinyin(ServerKitProvider.getInstance().format(tmp));
    }
    
    public long getUserId()
    {
        return this.userId;
    }
    
    /**
     * Builds a new User and copies fields one by one. Strings are shared references, which is
     * harmless because String is immutable. Fields not assigned here keep the no-argument
     * constructor's defaults in the copy: extraInfo, timeStamp, sendFlag, updateTime, location,
     * note, alias, remark, level and pageType. Nothing held in FunctionBaseCardBean is copied
     * either.
     */
    public User copy()
    {
        User user = new User();
        user.userId = this.userId;
        user.avatarUrl = this.avatarUrl;
        user.thumbUrl = this.thumbUrl;
        user.phone = this.phone;
        user.email = this.email;
        user.mobile = this.mobile;
        user.city = this.city;
        user.nickName = this.nickName;
        user.remarkName = this.remarkName;
        user.account = this.account;
        user.gender = this.gender;
        user.age = this.age;
        user.nationCode = this.nationCode;
        user.country = this.country;
        user.signatureText = this.signatureText;
        user.province = this.province;
        user.sortPinyin = this.sortPinyin;
        user.birthday = this.birthday;
        user.relation = this.relation;
        user.followFlag = this.followFlag;
        user.source = this.source;
        user.rank = this.rank;
        user.channel = this.channel;
        user.priority = this.priority;
        user.qrCode = this.qrCode;
        user.siteId = this.siteId;
        user.nameType = this.nameType;
        user.idNumber = this.idNumber;
        user.pinyinNick = this.pinyinNick;
        user.spellNick = this.spellNick;
        user.sortKey = this.sortKey;
        user.nameSource = this.nameSource;
        user.extra = this.extra;
        user.vipFlag = this.vipFlag;
        user.memberLevel = this.memberLevel;
        user.verifyType = this.verifyType;
        user.tags = this.tags;
        return user;
    }
    
    public int getNameType()
    {
        return this.nameType;
    }
    
    public String getAccount()
    {
        return this.account;
    }
    
    /**
     * True only when followFlag is exactly 1. The default 0 and any other value count as not
     * followed.
     */
    public boolean isFollowed()
    {
        return this.followFlag == 1;
    }
    
    public int getSendFlag()
    {
        return this.sendFlag;
    }
    
    public boolean isNameTypeOne()
    {
        return this.nameType == 1;
    }
    
    public int getVerifyType()
    {
        return this.verifyType;
    }
    
    public boolean isVip()
    {
        return this.vipFlag == 1;
    }
    
    public int getMemberLevel()
    {
        return this.memberLevel;
    }
    
    public int getSource()
    {
        return this.source;
    }
    
    public int getChannel()
    {
        return this.channel;
    }
    
    public String getSignatureText()
    {
        return this.signatureText;
    }
    
    public String getEmail()
    {
        return this.email;
    }
    
    public String getBirthday()
    {
        return this.birthday;
    }
    
    public int getAge()
    {
        return this.age;
    }
    
    public String getPhone()
    {
        return this.phone;
    }
    
    public String getAvatarUrl()
    {
        return this.avatarUrl;
    }
    
    public int getLevel()
    {
        return this.level;
    }
    
    public int getFollowFlag()
    {
        return this.followFlag;
    }
    
    public String getQrCode()
    {
        return this.qrCode;
    }
    
    public String getLocation()
    {
        return this.location;
    }
    
    public String getNationCode()
    {
        return this.nationCode;
    }
    
    /**
     * Sets the list position and event type in one call, delegating to the FunctionBaseCardBean
     * setters with the sort index first.
     */
    public void setIndexAndEventType(int index, FunctionEventInterface.EventType type)
    {
        super.setSortIndex(index);
        super.setEventType(type);
    }
    
    /**
     * Only the ordinal of these constants is kept, in the channel field.
     */
    public enum Channel
    {
        DEFAULT, PHONE_BOOK, ACCOUNT, NICK_NAME, TWO_DIM_CODE, SUGGEST
    }
    
    /**
     * The stored code is typeIndex, not the ordinal: unknown -1, adult 0, minor 1, child 2.
     */
    public enum AgeGroupFlag
    {
        AGE_GROUP_UNKNOWN(-1), AGE_GROUP_ADULT(0), AGE_GROUP_MINOR(1), AGE_GROUP_CHILD(2);
        
        private int typeIndex;
        
        AgeGroupFlag(int typeIndex)
        {
            this.typeIndex = typeIndex;
        }
        
        public int getTypeIndex()
        {
            return this.typeIndex;
        }
        
        /**
         * True for 1 or 2 only. -1, 0 and any unlisted code return false.
         */
        public static boolean isMinorOrChild(int ageType)
        {
            return (ageType == AGE_GROUP_MINOR.getTypeIndex() || ageType == AGE_GROUP_CHILD.getTypeIndex());
        }
    }
    
    /**
     * Applies the given site id and nation code unless either is unusable. In that case both are
     * replaced, from the current account status and from RegionUtils.getCountryCode. The pair is
     * replaced as a unit: siteId 5 with an invalid nationCode still ends with the siteId taken
     * from the account, not 5.
     */
    public void setSiteAndNationCode(int siteId, String nationCode)
    {
        // A siteId of -1 (the field's unset default) or any other negative value triggers the
        // fallback. So does a nationCode for which StringUtil2.isNullOrLiteralNull returns true.
        if (siteId < 0 || StringUtil2.isNullOrLiteralNull(nationCode))
        {
            siteId = AccountManager.getInstance().getAccountInfo().getStatus();
            nationCode = RegionUtils.getCountryCode();
        }
        setSiteId(siteId);
        setNationCode(nationCode);
    }
    
    /**
     * Overwrites eight identity and display fields at once, without validation. Derived values
     * such as sortPinyin, pinyinNick, spellNick and sortKey are not recomputed here.
     */
    public void setBasicInfo(long userId, String nickName, String remarkName, String avatarUrl, String thumbUrl,
            String phone, int siteId, int nameType)
    {
        this.userId = userId;
        this.nickName = nickName;
        this.remarkName = remarkName;
        this.avatarUrl = avatarUrl;
        this.thumbUrl = thumbUrl;
        this.phone = phone;
        this.siteId = siteId;
        this.nameType = nameType;
    }
    
    /**
     * Copies profile fields from another User into this one and keeps this object's own userId,
     * remarkName, email, followFlag, relation and sortPinyin, among others. The argument must not
     * be null. nickName may change while sortPinyin does not, so call refreshSortPinyin afterwards
     * to bring sortPinyin back in line.
     */
    public void copyFrom(User user) {
        this.account = user.getAccount();
        this.avatarUrl = user.getAvatarUrl();
        this.phone = user.getPhone();
        this.nickName = user.getNickName();
        this.age = user.getAge();
        this.province = user.getProvince();
        this.country = user.getCountry();
        this.gender = user.getSex();
        this.city = user.getCity();
        this.signatureText = user.getSignatureText();
        this.city = user.getCity();
        
        this.pinyinNick = user.getPinyinNick();
        this.spellNick = user.getSpellNick();
        this.sortKey = user.getSortKey();
        this.nameSource = user.getNameSource();
        this.extra = user.getExtra();
        this.nameType = user.getNameType();
        this.memberLevel = user.getMemberLevel();
        this.siteId = user.getSiteId();
        this.nationCode = user.getNationCode();
        this.location = user.getLocation();
        this.verifyType = user.getVerifyType();
        this.tags = user.getTags();
    }
    
    public int getSex()
    {
        return this.gender;
    }
    
    public void setAccount(String account)
    {
        this.account = account;
    }
    
    public String getNickName()
    {
        return this.nickName;
    }
    
    public void setUpdateTime(long updateTime)
    {
        this.updateTime = updateTime;
    }
    
    public void setSignatureText(String signatureText)
    {
        this.signatureText = signatureText;
    }
    
    public long getUpdateTime()
    {
        return this.updateTime;
    }
    
    public void setTimeStamp(long timeStamp)
    {
        this.timeStamp = timeStamp;
    }
    
    public void setEmail(String email)
    {
        this.email = email;
    }
    
    public String getThumbUrl()
    {
        return this.thumbUrl;
    }
    
    /**
     * 0 means the parcel holds no file descriptors.
     */
    public int describeContents()
    {
        return 0;
    }
    
    public void setUserId(long userId)
    {
        this.userId = userId;
    }
    
    public void setBirthday(String birthday)
    {
        this.birthday = birthday;
    }
    
    /**
     * Reads the first idNumber character, but only for nameType 1; every other name type returns
     * 0. For example, idNumber "38" with nameType 1 gives digitValue('3').
     */
    public int getFirstCharFlag()
    {
        if (!TextUtils.isEmpty(this.idNumber) && this.nameType == 1)
        {
            if (this.idNumber.length() > 0)
            {
                return StringUtil2.digitValue(this.idNumber.charAt(0));
            }
        }
        return 0;
    }
    
    /**
     * Equality is by userId alone and needs the exact same runtime class. A subclass instance
     * never equals a User, even with the same id, and all other fields are ignored.
     */
    public boolean equals(Object obj)
    {
        if (null == obj)
        {
            return false;
        }
        if (this == obj)
        {
            return true;
        }
        if (obj.getClass() != this.getClass())
        {
            return false;
        }
        return ((User)obj).userId == this.userId;
    }
    
    /**
     * Does nothing, so search text never changes a User.
     */
    public void onTextChanged(String searchWord) {}
    
    public String getExtra()
    {
        return this.extra;
    }
    
    /**
     * Maps a send type to the stored flag: 0 becomes 2, 1 becomes 1, and any other value, negative
     * ones included, becomes 3, the field's default.
     */
    public void setSendFlagByType(int mSendType)
    {
        switch (mSendType)
        {
            case 0:
                this.sendFlag = 2;
                break;
            case 1:
                this.sendFlag = 1;
                break;
            default:
                this.sendFlag = 3;
                break;
        }
    }
    
    public void setPhone(String phone)
    {
        this.phone = phone;
    }
    
    public int getNameSource()
    {
        return this.nameSource;
    }
    
    public void setSendFlag(int sendFlag)
    {
        this.sendFlag = sendFlag;
    }
    
    public void setAvatarUrl(String avatarUrl)
    {
        this.avatarUrl = avatarUrl;
    }
    
    public String getCity()
    {
        return this.city;
    }
    
    /**
     * Hashes only userId, to match equals. Changing userId while the User is held in a HashSet, or
     * used as a HashMap key, leaves it unreachable there.
     */
    public int hashCode()
    {
        return Long.valueOf(this.userId).hashCode();
    }
    
    public void setVerifyType(int verifyType)
    {
        this.verifyType = verifyType;
    }
    
    public void setQrCode(String qrCode)
    {
        this.qrCode = qrCode;
    }
    
    public String getMobile()
    {
        return this.mobile;
    }
    
    public void setMemberLevel(int level)
    {
        this.memberLevel = level;
    }
    
    public void setLocation(String location)
    {
        this.location = location;
    }
    
    public String getTags()
    {
        return this.tags;
    }
    
    public void setSource(int source)
    {
        this.source = source;
    }
    
    public void setNationCode(String nationCode)
    {
        this.nationCode = nationCode;
    }
    
    public String getCountry()
    {
        return this.country;
    }
    
    public void setChannel(int channel)
    {
        this.channel = channel;
    }
    
    public void setNickName(String nickName)
    {
        this.nickName = nickName;
    }
    
    public String getNote()
    {
        return this.note;
    }
    
    /**
     * Gets name parts from PinyinUtils based on remarkName, nickName and email, then stores index
     * 0 as pinyinNick, 1 as spellNick and 2 as sortKey. The returned array must hold at least
     * three entries. A shorter one throws ArrayIndexOutOfBoundsException partway through, leaving
     * the earlier fields already updated.
     */
    public void parseNameParts()
    {
        String[] parts = PinyinUtils.toPinyinArrays(remarkName, nickName, email);
        setPinyinNick(parts[0]);
        setSpellNick(parts[1]);
        setSortKey(parts[2]);
    }
    
    public void setVipFlag(int vipFlag)
    {
        this.vipFlag = vipFlag;
    }
    
    public void setThumbUrl(String thumbUrl)
    {
        this.thumbUrl = thumbUrl;
    }
    
    public String getRemark()
    {
        return this.remark;
    }
    
    public void setAge(int age)
    {
        this.age = age;
    }
    
    public void setExtra(String extra)
    {
        this.extra = extra;
    }
    
    /**
     * Reads the third idNumber character, for nameType 1 only. An idNumber of two characters or
     * fewer, such as "12", returns 0 because the length must be more than 2.
     */
    public int getThirdCharFlag()
    {
        if (!TextUtils.isEmpty(this.idNumber) && this.nameType == 1)
        {
            if (this.idNumber.length() > 2)
            {
                return StringUtil2.digitValue(this.idNumber.charAt(2));
            }
        }
        return 0;
    }
    
    public void setLevel(int level)
    {
        this.level = level;
    }
    
    public void setCity(String city)
    {
        this.city = city;
    }
    
    public int getPriority()
    {
        return this.priority;
    }
    
    public void setMobile(String mobile)
    {
        this.mobile = mobile;
    }
    
    public void setFollowFlag(int followFlag)
    {
        this.followFlag = followFlag;
    }
    
    public int getRank()
    {
        return this.rank;
    }
    
    public void setGender(int gender)
    {
        this.gender = gender;
    }
    
    public void setTags(String tags)
    {
        this.tags = tags;
    }
    
    public String getRemarkName()
    {
        return this.remarkName;
    }
    
    public void setNameSource(int nameSource)
    {
        this.nameSource = nameSource;
    }
    
    public void setCountry(String country)
    {
        this.country = country;
    }
    
    public String getPinyinNick()
    {
        return this.pinyinNick;
    }
    
    public void setPriority(int priority)
    {
        this.priority = priority;
    }
    
    public void setNote(String note)
    {
        this.note = note;
    }
    
    public String getSortKey()
    {
        return this.sortKey;
    }
    
    public void setRank(int rank)
    {
        this.rank = rank;
    }
    
    public void setRemark(String remark)
    {
        this.remark = remark;
    }
    
    public String getSpellNick()
    {
        return this.spellNick;
    }
    
    public void setSiteId(int siteId)
    {
        this.siteId = siteId;
    }
    
    public void setRemarkName(String remarkName)
    {
        this.remarkName = remarkName;
    }
    
    public String getIdNumber()
    {
        return this.idNumber;
    }
    
    public void setRelation(int relation)
    {
        this.relation = relation;
    }
    
    public void setPinyinNick(String pinyinNick)
    {
        this.pinyinNick = pinyinNick;
    }
    
    public String getProvince()
    {
        return this.province;
    }
    
    public void setPageType(int pageType)
    {
        this.pageType = pageType;
    }
    
    public void setSortKey(String sortKey)
    {
        this.sortKey = sortKey;
    }
    
    public int getSiteId()
    {
        return this.siteId;
    }
    
    /**
     * Writes the parceled fields in the order the Parcel constructor reads them, and flags is
     * unused. Keep the two lists identical in order and in type.
     */
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeLong(this.userId);
        dest.writeString(this.avatarUrl);
        dest.writeString(this.thumbUrl);
        dest.writeString(this.phone);
        dest.writeString(this.email);
        dest.writeString(this.mobile);
        dest.writeString(this.city);
        dest.writeString(this.nickName);
        dest.writeString(this.remarkName);
        dest.writeString(this.account);
        dest.writeInt(this.gender);
        dest.writeInt(this.age);
        dest.writeString(this.nationCode);
        dest.writeString(this.country);
        dest.writeString(this.signatureText);
        dest.writeString(this.province);
        dest.writeString(this.sortPinyin);
        dest.writeString(this.birthday);
        dest.writeInt(this.relation);
        dest.writeInt(this.followFlag);
        dest.writeInt(this.source);
        dest.writeInt(this.rank);
        dest.writeInt(this.channel);
        dest.writeInt(this.priority);
        dest.writeString(this.qrCode);
        dest.writeInt(this.siteId);
        dest.writeInt(this.nameType);
        dest.writeString(this.idNumber);
        dest.writeString(this.pinyinNick);
        dest.writeString(this.spellNick);
        dest.writeString(this.sortKey);
        dest.writeInt(this.nameSource);
        dest.writeString(this.extra);
        dest.writeString(this.extraInfo);
        dest.writeInt(this.vipFlag);
        dest.writeLong(this.timeStamp);
        dest.writeInt(this.sendFlag);
        dest.writeInt(this.memberLevel);
        dest.writeLong(this.updateTime);
        dest.writeString(this.location);
        dest.writeInt(this.verifyType);
        dest.writeString(this.tags);
        dest.writeString(this.note);
    }
    
    public void setNameType(int nameType)
    {
        this.nameType = nameType;
    }
    
    public void setSpellNick(String spellNick)
    {
        this.spellNick = spellNick;
    }
    
    public String getSortPinyin()
    {
        return this.sortPinyin;
    }
    
    public void setIdNumber(String idNumber)
    {
        this.idNumber = idNumber;
    }
    
    public int getRelation()
    {
        return this.relation;
    }
    
    public void setProvince(String province)
    {
        this.province = province;
    }
    
    public String getExtraInfo()
    {
        return this.extraInfo;
    }
}
