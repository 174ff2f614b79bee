/*
 * Holds the data parsed for one list card on top of CardBean: app identity, statistics keys,
 * grade-adaptation and non-adaptation display fields, icons, and disclaimer and jump settings. Two
 * filter overloads decide from a LayoutData whether a card is hidden. One checks the allow/block
 * layout option against user preference lists, and the other checks the layout owner against a
 * configured owner list. The page-number overload never hides a card. getAnalyticValue falls back
 * from the statistics value to the local value, and isH5FastApp combines the jump type with the
 * detail URL.
 */
package com.huawei.appgallery.foundation.ui.framework.cardframe.bean;

import android.text.TextUtils;

import com.huawei.appgallery.foundation.ui.framework.cardkit.bean.CardBean;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;

import java.util.List;

/**
 * 卡片数据对象的基类.
 *
 */
public class BaseCardBean extends CardBean
{

    /**
     * 不需要声明
     */
    public static final int NOT_SHOW_DISCLAIMER = 0;

    /**
     * 需要声明
     */
    public static final int SHOW_DISCLAIMER = 1;

    /**
     * 默认的跳转方式
     */
    public static final int DETAIL_TYPE_DEFAULT = 0;

    /**
     * 跳转到H5游戏的通用H5页面
     */
    public static final int DETAIL_TYPE_DIALOG = 1;

    private static final String TAG = "BaseCardBean";
    private String                 appid_;
    private String                 deepLink_;
    private String                 memo_;
    private String                 directory_;
    private String                 trace_;
    private String                 statKey_;
    private String                 statValue_;
    /**
     * getAnalyticValue falls back to this value whenever statValue_ is null or empty.
     */
    private String                 localValue;

    private String stayTimeKey;
    /**
     * Starts as an empty string rather than null, so getAppDetailId_ returns "" before any value
     * is set.
     */
    private String                 appDetailId_     = "";

    /**
     * Defaults to 1 until parsing or setIsGradeAdapt_ replaces it; nothing in this class
     * interprets the value.
     */
    private              int                      isGradeAdapt_    = 1;

    private int                   targetSDK_       = 0;
    private int                   nonAdaptType_    = 0;

    /**
     * 不适配时显示的说明
     */
    private String                nonAdaptDesc_;

    /**
     * 不适配时显示的图片
     */
    private String                nonAdaptIcon_;

    private int detailStyle_;

    private List<String> labelUrl_;

    /**
     * 跳转方式 0:默认 1：跳转到H5游戏的通用H5页面
     */
    public  int                       detailType_  = 0;
    /**
     * 游戏声明
     */
    public  int                       showDisclaimer_ = 0;
    /**
     * 详情页链接地址
     */
    public  String                    showDetailUrl_;

    /**
     * 锚点信息
     */
    private String    anchor      = "";

    @JsonFieldMarker
    private int refreshType = 0;

    /**
     * 横版图标地址
     */
    private String landscapeIcon_;
    private String fastAppIcon_;
    private String hostUri;
    /**
     * 广告标签信息
     */
    private String adTagInfo_;

    /**
     * The base implementation reports no card id and always returns null.
     */
    public String getCardId()
    {
        return null;
    }

    /**
     * 是否过滤该卡片
     *
     * @param pageNum
     * @return
     */
    public boolean filter(int pageNum) {
        // The page number is ignored, so at this level a card is never filtered by page.
        return false;
    }

    /**
     * 是否被过滤了
     *
     * @param data
     * @param userPreferenceSettingsWhite
     * @param userPreferenceSettingsBlack
     * @return
     */
    public boolean filter(BaseDetailResponse.LayoutData data, List<String> userPreferenceSettingsWhite, List<String> userPreferenceSettingsBlack) {
        // Starts unfiltered, so a layout option other than allow or block keeps the card, as does
        // block with a null black list.
        boolean isFiltered = false;
        // data must be non-null; its feature name is the key looked up in whichever preference
        // list applies.
        final String featureName = data.getFeatureName();
        // The allow option works as a whitelist: the card stays only when featureName is in the
        // white list, and a null white list hides it. Example: option "allow", white list ["news"]
        // and feature "video" give true, so the card is filtered.
        if (BaseDetailResponse.SETTINGS_LAYOUT_OPTION_ALLOW.equals(data.getLayoutOption())) {
            isFiltered = (userPreferenceSettingsWhite != null) ?
                    !userPreferenceSettingsWhite.contains(featureName) :
                    true;
        } else if (BaseDetailResponse.SETTINGS_LAYOUT_OPTION_BLOCK.equals(data.getLayoutOption()) && userPreferenceSettingsBlack != null) {
            // The block option works as a blacklist: the card is hidden only when featureName
            // appears in it. For example, black list ["video"] with feature "video" gives true.
            isFiltered = userPreferenceSettingsBlack.contains(featureName);
        }
        return isFiltered;
    }

    /**
     * 根据配置的子卡Owner列表，决定是否过滤该子卡。
     * 列表为空或子卡未返回owner时不过滤；否则owner不在列表中时过滤。
     *
     * @param ChildLayoutOwnerFilterSwitch owner配置列表
     * @param data                         服务器返回的数据
     * @return 是否过滤该卡片
     */
    public boolean filter(List<String> ChildLayoutOwnerFilterSwitch, BaseDetailResponse.LayoutData data) {
        // A null or empty owner list turns this filter off for every layout.
        if (ChildLayoutOwnerFilterSwitch != null && ChildLayoutOwnerFilterSwitch.size() > 0) {
            final String owner = data.getLayoutOwner();
            if (!TextUtils.isEmpty(owner)) {
                // Example: list ["a","b"] with owner "c" returns true (filtered), while owner "a"
                // returns false.
                return !ChildLayoutOwnerFilterSwitch.contains(owner);
            }
        }
        return false;
    }

    public String getAdTagInfo_()
    {
        return adTagInfo_;
    }

    /**
     * 获取统计值，统计值为空时返回本地值.<br/>
     *
     * @return 统计值
     */
    public String getAnalyticValue()
    {
        String value = getStatValue_();
        // TextUtils.isEmpty treats both null and "" as empty, so either yields localValue, which
        // may itself be null.
        return TextUtils.isEmpty(value) ? getLocalValue() : value;
    }

    public String getAnchor()
    {
        return anchor;
    }

    /**
     * 获取App的id标识.<br/>
     *
     * @return 获取对应app的id信息
     */
    public String getAppid_()
    {
        return appid_;
    }

    /**
     * 获取App的详情介绍页id标识.<br/>
     *
     * @return 获取对应app的detailId信息
     */
    public String getAppDetailId_()
    {
        return appDetailId_;
    }

    public int getDetailStyle_()
    {
        return detailStyle_;
    }

    /**
     * 获取目录信息.<br/>
     *
     * @return 返回目录信息
     */
    public String getDirectory_()
    {
        return directory_;
    }

    public String getFastAppIcon_()
    {
        return fastAppIcon_;
    }

    public String getHostUri()
    {
        return hostUri;
    }

    public List<String> getLabelUrl_()
    {
        return labelUrl_;
    }

    public String getLandscapeIcon_()
    {
        return landscapeIcon_;
    }

    public String getLocalValue()
    {
        return localValue;
    }

    public String getMemo_()
    {
        return memo_;
    }

    public int getRefreshType()
    {
        return refreshType;
    }

    /**
     * 获取App的统计key.<br/>
     *
     * @return 返回统计key
     */
    public String getStatKey_()
    {
        return statKey_;
    }

    public String getStatValue_()
    {
        return statValue_;
    }

    public String getStayTimeKey()
    {
        return stayTimeKey;
    }

    /**
     * 获取App的跟踪信息.<br/>
     *
     * @return 返回跟踪信息
     */
    public String getTrace_()
    {
        return trace_;
    }

    /**
     * 获取App的分级适配结果.<br/>
     *
     * @return 分级适配结果
     */
    public int getIsGradeAdapt_()
    {
        return isGradeAdapt_;
    }

    /**
     * 获取App的目标SDK.<br/>
     *
     * @return 返回目标SDK
     */
    public int getTargetSDK_()
    {
        return targetSDK_;
    }

    /**
     * 获取不适配类型.<br/>
     *
     * @return 返回不适配类型
     */
    public int getNonAdaptType_()
    {
        return nonAdaptType_;
    }

    /**
     * 获取不适配时显示的说明.<br/>
     *
     * @return 返回说明
     */
    public String getNonAdaptDesc_()
    {
        return nonAdaptDesc_;
    }

    /**
     * 获取不适配时显示的图片.<br/>
     *
     * @return 返回图片
     */
    public String getNonAdaptIcon_()
    {
        return nonAdaptIcon_;
    }

    /**
     * 获取深度链接
     *
     * @return String
     */
    public String getDeepLink_()
    {
        return deepLink_;
    }

    public void setAdTagInfo_(String adTagInfo_)
    {
        this.adTagInfo_ = adTagInfo_;
    }

    public void setAnchor(String anchor)
    {
        this.anchor = anchor;
    }

    /**
     * 设置App的id.<br/>
     *
     * @param id id
     */
    public void setAppid_(String id)
    {
        appid_ = id;
    }

    /**
     * 设置App的详情介绍页id.<br/>
     *
     * @param detailId id
     */
    public void setAppDetailId_(String detailId)
    {
        appDetailId_ = detailId;
    }

    public void setDetailStyle_(int detailStyle_)
    {
        this.detailStyle_ = detailStyle_;
    }

    /**
     * 设置目录信息.<br/>
     *
     * @param directory 目录信息
     */
    public void setDirectory_(String directory)
    {
        directory_ = directory;
    }

    public void setFastAppIcon_(String fastAppIcon_)
    {
        this.fastAppIcon_ = fastAppIcon_;
    }

    public void setHostUri(String hostUri)
    {
        this.hostUri = hostUri;
    }

    public void setLabelUrl_(List<String> labelUrl_)
    {
        this.labelUrl_ = labelUrl_;
    }

    public void setLandscapeIcon_(String landscapeIcon_)
    {
        this.landscapeIcon_ = landscapeIcon_;
    }

    public void setLocalValue(String localValue)
    {
        this.localValue = localValue;
    }

    public void setMemo_(String memo_)
    {
        this.memo_ = memo_;
    }

    public void setRefreshType(int refreshType)
    {
        this.refreshType = refreshType;
    }

    /**
     * 设置App的统计key.<br/>
     *
     * @param statKey key
     */
    public void setStatKey_(String statKey)
    {
        statKey_ = statKey;
    }

    public void setStatValue_(String statValue_)
    {
        this.statValue_ = statValue_;
    }

    public void setStayTimeKey(String stayTimeKey)
    {
        this.stayTimeKey = stayTimeKey;
    }

    /**
     * 设置App的跟踪信息.<br/>
     *
     * @param trace trace
     */
    public void setTrace_(String trace)
    {
        trace_ = trace;
    }

    /**
     * 设置App的分级适配字段.<br/>
     *
     * @param isGradeAdapt 分级适配信息
     */
    public void setIsGradeAdapt_(final int isGradeAdapt)
    {
        isGradeAdapt_ = isGradeAdapt;
    }

    /**
     * 设置App的目标SDK.<br/>
     *
     * @param targetSDK targetSDK
     */
    public void setTargetSDK_(int targetSDK)
    {
        targetSDK_ = targetSDK;
    }

    /**
     * 设置不适配类型.<br/>
     *
     * @param nonAdaptType 类型
     */
    public void setNonAdaptType_(int nonAdaptType)
    {
        nonAdaptType_ = nonAdaptType;
    }

    /**
     * 设置不适配时显示的说明.<br/>
     *
     * @param desc 说明
     */
    public void setNonAdaptDesc_(String desc)
    {
        nonAdaptDesc_ = desc;
    }

    /**
     * 设置不适配时显示的图片信息.<br/>
     *
     * @param icon 图片
     */
    public void setNonAdaptIco_(String icon)
    {
        // Writes nonAdaptIcon_, the value that getNonAdaptIcon_ returns.
        nonAdaptIcon_ = icon;
    }

    /**
     * 判断是否是H5游戏
     */
    public boolean isH5FastApp() {
        // True only when detailType_ equals DETAIL_TYPE_DIALOG (1) and showDetailUrl_ is
        // non-empty; type 1 with a null or empty URL still returns false, as does any other type.
        return detailType_ == 1 && !TextUtils.isEmpty( showDetailUrl_ );
    }
    /**
     * 设置深度链接
     *
     * @param deepLink_ deepLink_
     */
    public void setDeepLink_(String deepLink_)
    {
        this.deepLink_ = deepLink_;
    }

    @Override
    public String toString()
    {
        // 128 is only the builder's starting capacity; longer output grows it automatically.
        StringBuilder sb = new StringBuilder(128);
        // Mixes this class's fields with values read through the CardBean getters; null fields
        // print as the text "null".
        sb.append(getClass().getName()).append(" {\n\tappid_: ").append(appid_)
                .append("\n\ticon_: ").append(getIcon_()).append("\n\tgifIcon_: ").append(getGifIcon_())
                .append("\n\tname_: ").append(getName_()).append("\n\tintro_: ").append(getIntro_())
                .append("\n\tdetailId_: ").append(getDetailId_()).append("\n\tpackage_: ").append(getPackage_())
                .append("\n\ttrace_: ").append(trace_).append("\nshowDisclaimer_:").append(showDisclaimer_)
                .append("\ndetailType_:").append(detailType_).append("\nshowDetailUrl_:").append(showDetailUrl_)
                .append("\n}");
        return sb.toString();
    }
}
