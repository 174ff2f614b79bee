/*
 * Models a server reply for a card list page on top of BaseResponseBean: paging and count fields,
 * share, tab, spinner and style data, plus lists of Layout (how each card layout is presented) and
 * LayoutData (the items each layout carries). Parsing a LayoutData turns its dataList array into
 * CardBean instances, with CardFactory choosing the class from the lower-cased layout name. The
 * first item parsed decides a display config that every item of that layout then shares.
 * DataFilterSwitch defines equality by its parameter, name and on/off values, and getCss withholds
 * the stored style while the dark theme is active.
 */
package com.huawei.appgallery.foundation.ui.framework.cardframe.bean;

import android.text.TextUtils;

import com.huawei.appgallery.foundation.ui.framework.cardkit.CardFactory;
import com.huawei.appgallery.foundation.ui.framework.cardkit.bean.CardBean;
import com.huawei.appgallery.foundation.ui.framework.cardkit.listener.IDisplayConfig;
import com.huawei.appgallery.foundation.ui.framework.titleframe.bean.SpinnerInfo;
import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.jsonkit.api.annotation.PrintAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.PrintLevel;
import com.huawei.appgallery.quicknotekit.AppLogger2;
import com.huawei.appgallery.quicknotekit.DeviceInfo2;
import com.huawei.appgallery.serverreqkit.api.bean.BaseResponseBean;
import com.huawei.appgallery.serverreqkit.api.bean.startup.StartupResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * T is the element type held in each LayoutData's dataList. Java serialization skips the transient
 * layout lists, the style object and the spinner info, so they are null on a deserialized copy.
 */
public class BaseDetailResponse<T> extends BaseResponseBean implements Serializable
{
    /** 请求分发使用的标识：文档.<br/> */
    public static final String SERVER_DOC = "docs";
    /**消息*/
    public static final String SERVER_MSG = "im";
    /**我的*/
    public static final String SERVER_ME = "me";
    /**联系人*/
    public static final String SERVER_CONTACTS = "contacts";
    /**班级*/
    public static final String SERVER_CLASS = "classroom";
    /**桌面*/
    public static final String SERVER_DESK = "desk";

    /**卡片可用*/
    public static final String SETTINGS_LAYOUT_OPTION_ALLOW = "allow";

    /**卡片不可用*/
    public static final String SETTINGS_LAYOUT_OPTION_BLOCK = "block";

    /**不支持搜索*/
    public static final int UNSUPPORT_SEARCH = 0;

    /**支持搜索*/
    public static final int SUPPORT_SEARCH = 1;

    /**
     * 下拉刷新开启
     *
     */
    public static final int PULL_DOWN_REFRESH_ENABLED = 1;

    /**
     * 最后一页
     *
     */
    public static final int LAST_PAGE = 0;

    /**
     * JSON key of the optional object holding display settings for a layout's items;
     * createDisplayConfig reads it.
     */
    private static final String DISPLAY_CONFIG_KEY = "displayConfig";

    /**
     * JSON key of the item array that LayoutData.fromJson converts into card beans; if this key is
     * absent, no items are parsed.
     */
    private static final String DATALIST_KEY = "dataList";


    private static final String TAG = "BaseDetailResponse";

    private static final long serialVersionUID = -3214905677532312281L;

    protected int             hasNextPage_;

    private int totalPages_;

    protected String name_;
    /**
     * 条目数量
     * */
    private int count_;

    private int pageNum;

    private long currentTime_;

    /**
     * 下拉刷新开关
     * */
    @JsonFieldMarker
    public int refreshEnabled = 0;

    /**
     * 数据返回为空情况下，显示的UI
     * */
    @JsonFieldMarker
    public EmptyTabInfo emptyTabInfo;

    /**
     * Content for the view shown when the page returns no data: tip text, button title, icon and
     * the button's target route.
     */
    public static class EmptyTabInfo extends JsonBean {

        /**
         * UI需要展示的文字
         * */
        @JsonFieldMarker
        public String emptyTip;

        /**
         * UI需要展示的按钮文字
         * */
        @JsonFieldMarker
        public String emptyActionTitle;

        /**
         * UI需要展示icon
         * */
        @JsonFieldMarker
        public String emptyIcon;

        /**
         * 按钮待转的页面的路由信息
         * */
        @JsonFieldMarker
        public String emptyActionTarget;

    }

    /**
     * Starts as null rather than an empty list, so readers of getLayout_ must null-check;
     * setLayout_ replaces it wholesale.
     */
    protected transient List<Layout> layout_ = null;

    protected transient List<LayoutData<T>> layoutData_ = null;

    /**
     * Share payload for the page. Unlike the transient layout lists, it is Serializable and
     * survives Java serialization of the response.
     */
    public static class ShareInfo extends JsonBean implements Serializable
    {
        private static final long serialVersionUID = -4170419962132607688L;
        
        private String shareTitle_;
        private String shareDesc_;
        private String shareUrl_;
        private String shareIcon_;

        /**
         * 获取分享描述信息.<br/>
         * 
         * @return 返回分享描述信息
         */
        public String getShareDesc_()
        {
            return shareDesc_;
        }

        /**
         * 获取分享图标.<br/>
         * 
         * @return 返回分享图标
         */
        public String getShareIcon_()
        {
            return shareIcon_;
        }

        /**
         * 获取分享标题信息.<br/>
         * 
         * @return 返回分享标题信息
         */
        public String getShareTitle_()
        {
            return shareTitle_;
        }

        /**
         * 获取分享地址信息.<br/>
         * 
         * @return 返回分享地址信息
         */
        public String getShareUrl_()
        {
            return shareUrl_;
        }

        /**
         * 设置分享描述信息.<br/>
         * 
         * @param desc 分享描述信息
         */
        public void setShareDesc_(String desc)
        {
            shareDesc_ = desc;
        }

        /**
         * 设置分享图标.<br/>
         * 
         * @param icon 分享图标
         */
        public void setShareIcon_(String icon)
        {
            shareIcon_ = icon;
        }

        /**
         * 设置分享标题信息.<br/>
         * 
         * @param title 分享标题
         */
        public void setShareTitle_(String title)
        {
            shareTitle_ = title;
        }

        /**
         * 设置分享地址信息.<br/>
         *
         * @param url 地址信息
         */
        public void setShareUrl_(String url)
        {
            shareUrl_ = url;
        }
    }

    protected ShareInfo shareInfo_;

    /**
     * Raw style JSON, stored by setCss and read through getCss, which applies the dark-theme
     * check.
     */
    protected transient JSONObject css_;

    /**
     * One layout's data block: ids, name, owner, feature name and allow/block option (all
     * consulted by BaseCardBean.filter), plus the parsed item list.
     */
    public static class LayoutData<T> extends JsonBean
    {

        /**
         * parseDataList fills this with CardBean instances through an unchecked cast to T, so
         * reading an element as a T that the bean is not fails with ClassCastException at the
         * point of use.
         */
        @PrintAnnotation(print = PrintLevel.PRINTABLE)
        private List<T> dataList = null;

        private long layoutId_ = 0;

        private String layoutName_ = null;

        private String layoutOwner_ = null;

        private String featureName_ = null;

        /**
         * Defaults to "block" (SETTINGS_LAYOUT_OPTION_BLOCK), so a layout with no option set is
         * treated as blacklist-controlled by BaseCardBean.filter.
         */
        private String layoutOption_ = "block";

        /** 已安装过滤标识. */
        private int isInstalledFilter_ = 0;

        /** 可更新过滤标识. */
        private int isUpdatableFilter_ = 0;

        /**
         * 获取卡片数据列表.<br/>
         * 
         * @return 卡片数据列表
         */
        public List<T> getDataList()
        {
            return dataList;
        }

        /**
         * 获取卡片功能名.<br/>
         * 
         * @return 卡片功能名
         */
        public String getFeatureName()
        {
            return featureName_;
        }

        /**
         * 获取卡片类型ID.<br/>
         * 
         * @return 卡片类型ID
         */
        public long getLayoutId()
        {
            return layoutId_;
        }

        /**
         * 获取卡片类型名称.<br/>
         * 
         * @return 卡片类型名称
         */
        public String getLayoutName()
        {
            return layoutName_;
        }

        /**
         * 获取卡片使用(设置)项：可用/不可用 “allow” 可用 “block”不可用.<br/>
         * 
         * @return layoutOption_ 卡片使用(设置)项
         */
        public String getLayoutOption()
        {
            return layoutOption_;
        }

        /**
         * 获取卡片所属者
         * 
         * @return String
         */
        public String getLayoutOwner()
        {
            return layoutOwner_;
        }

        @Override
        public void fromJson(JSONObject jsonObject) throws IllegalArgumentException, IllegalAccessException,
                InstantiationException, ClassNotFoundException, JSONException
        {
            // Runs the generic JsonBean parsing before the dataList step; parseDataList reads
            // layoutName_, so that field must already be set by then.
            super.fromJson(jsonObject);
            // A block without dataList leaves dataList as it stands after super.fromJson.
            if(!jsonObject.has(DATALIST_KEY)){
                return;
            }
            // Any exception from parseDataList is logged with the layout name and swallowed,
            // including runtime ones such as a null layoutName_, so fromJson still returns
            // normally and the rest of the response keeps parsing.
            try{
                parseDataList(jsonObject);
            }catch(Exception e){
                AppLogger2.error(TAG, "fromJson(" + "JSONObject jsonObject" + ") Exception:" + e.getClass().getSimpleName()
                        + ",layoutName_: " + layoutName_);
            }

        }

        private void parseDataList(JSONObject jsonObject) throws JSONException, InstantiationException {
            // The cast expects dataList to be a JSON array; any other type throws
            // ClassCastException, which fromJson catches.
            JSONArray dataArray = (JSONArray) jsonObject.get(DATALIST_KEY);
            // Lower-casing with Locale.US keeps the lookup key independent of the device locale.
            // If CardFactory returns null for the name, the first newInstance call throws a
            // NullPointerException that the per-item catches below do not cover, which ends the
            // loop.
            Class<? extends CardBean> cbc = CardFactory.getCardBeanClass(layoutName_.toLowerCase(Locale.US));
            // Replaces any earlier list, so dataList holds only items parsed in this pass; items
            // that fail are skipped, so the list can be shorter than the array.
            dataList = new ArrayList<>();
            IDisplayConfig displayConfig = null;
            boolean getConfig = false;
            for (int k = 0; k < dataArray.length(); k++) {
                try {
                    CardBean cardBean = cbc.newInstance();
                    cardBean.fromJson((JSONObject) dataArray.get(k));
                    // The config is built once, from the first item that parses, and that same
                    // instance is attached to every later item. If the first item's class declares
                    // no display config class, every item gets null. Example: with items A, B and
                    // C, where A parses first, all three share A's config.
                    if (!getConfig) {
                        displayConfig = createDisplayConfig(jsonObject, cardBean);
                        getConfig = true;
                    }
                    cardBean.setDisplayConfig(displayConfig);
                    dataList.add((T) cardBean);
                } catch (IllegalAccessException e) {
                    AppLogger2.error(TAG, "data create failed " + "IllegalAccessException");
                } catch (InstantiationException e) {
                    AppLogger2.error(TAG, "data create failed " + "InstantiationException");
                } catch (ClassNotFoundException e) {
                    AppLogger2.error(TAG, "data create failed " + "ClassNotFoundException");
                } catch (JSONException e) {
                    AppLogger2.error(TAG, "data create failed " + "JSONException");
                }
            }
        }

        private IDisplayConfig createDisplayConfig(JSONObject jsonObject, CardBean cardBean) {
            // Returns no config when the bean's class declares none or the layout JSON lacks
            // displayConfig.
            if (cardBean.getDisplayConfigClass() == null || !jsonObject.has(DISPLAY_CONFIG_KEY)) {
                return null;
            }
            IDisplayConfig displayConfig = null;
            try {
                Object displayConfigObject = jsonObject.get(DISPLAY_CONFIG_KEY);
                // A displayConfig value that is not an object, such as a string or an array,
                // leaves the result null without logging.
                if (displayConfigObject instanceof JSONObject) {
                    displayConfig = (IDisplayConfig) cardBean.getDisplayConfigClass().newInstance();
                    displayConfig.fromJson((JSONObject) displayConfigObject);
                }
            } catch (JSONException e) {
                AppLogger2.error(TAG, "do not DISPLAY_CONFIG_KEY");
            } catch (IllegalAccessException e) {
                AppLogger2.error(TAG, cardBean.getDisplayConfigClass() + "IllegalAccessException");
            } catch (InstantiationException e) {
                AppLogger2.error(TAG, cardBean.getDisplayConfigClass() + "InstantiationException");
            } catch (ClassNotFoundException e) {
                AppLogger2.error(TAG, cardBean.getDisplayConfigClass() + "ClassNotFoundException");
            }
            return displayConfig;
        }
    }

    /**
     * Presentation entry for one layout: its id, name, maximum row count and optional CSS
     * selector.
     */
    public static class Layout extends JsonBean
    {
        private long layoutId_;

        private String layoutName_ = null;

        private int maxRows_;

        private String css_;

        /**
         * 获取选择器.<br/>
         * 
         * @return css 选择器信息
         */
        public String getSelector()
        {
            // Falls back to a class selector built from the layout name: an empty css_ with
            // layoutName_ "bannercard" yields ".bannercard", and a null name yields ".null".
            if (TextUtils.isEmpty(css_))
            {
                return "." + layoutName_;
            }
            return css_;
        }

        /**
         * 获取卡片ID.<br/>
         * 
         * @return 卡片ID
         */
        public long getLayoutId()
        {
            return layoutId_;
        }

        /**
         * 获取卡片名称.<br/>
         * 
         * @return 卡片名称
         */
        public String getLayoutName()
        {
            return layoutName_;
        }

        /**
         * 获取当前的卡片最大可显示的条目数量.<br/>
         * 
         * @return 卡片可显示条目数量
         */
        public int getMaxRows()
        {
            return maxRows_;
        }

        /**
         * 获取卡片类型.<br/>
         * 
         * @return 卡片类型
         */
        public int getCardType(){
            // Passes the layout name as given, without the Locale.US lower-casing that
            // parseDataList applies before its CardFactory lookup.
            return CardFactory.getCardTypeId(layoutName_);
        }
        /**
         * css_ is left out of the printed form.
         */
        @Override
        public String toString()
        {
            StringBuilder sb = new StringBuilder(64);
            sb.append("Layout {").append("\n").append("\t")
                    .append("layoutId_: ").append(String.valueOf(layoutId_)).append("\n")
                    .append("\t").append("layoutName_: ").append(layoutName_)
                    .append("\n").append("\t").append("maxRows_: ")
                    .append(String.valueOf(maxRows_)).append("\n").append("}");
            return sb.toString();
        }
    }

    private DataFilterSwitch dataFilterSwitch_;

    /** 数据过滤开关 */
    public static class DataFilterSwitch extends JsonBean implements Serializable
    {
        private static final long serialVersionUID = -7037298388777938043L;

        private String para_ = null;

        private String name_ = null;

        private String offvalue_ = null;

        private String onvalue_ = null;

        private String value_ = null;

        /**
         * 判断参数是否有效.<br/>
         * 
         * @return 参数是否有效
         */
        public boolean isValid()
        {

            // para_, name_, offvalue_ and onvalue_ must all be non-null and non-empty; value_ is
            // not required.
            return !TextUtils.isEmpty(para_) && !TextUtils.isEmpty(name_) && !TextUtils.isEmpty(offvalue_)
                    && !TextUtils.isEmpty(onvalue_);
        }

        /**
         * 获取名称.<br/>
         * 
         * @return 名称信息
         */
        public String getName_()
        {
            return name_;
        }

        /**
         * 获取关的值.<br/>
         * 
         * @return 关的值信息
         */
        public String getOffvalue_()
        {
            return offvalue_;
        }

        /**
         * 获取开的值.<br/>
         * 
         * @return 开的值信息
         */
        public String getOnvalue_()
        {
            return onvalue_;
        }

        /**
         * 获取参数信息.<br/>
         * 
         * @return 参数信息
         */
        public String getPara_()
        {
            return para_;
        }

        /**
         * 获取当前值.<br/>
         * 
         * @return 当前值
         */
        public String getValue_()
        {
            return value_;
        }

        /**
         * 设置名称.<br/>
         * 
         * @param name_ 名称
         */
        public void setName_(String name_)
        {
            this.name_ = name_;
        }

        /**
         * 设置关闭值.<br/>
         * 
         * @param offvalue_ 关闭值
         */
        public void setOffvalue_(String offvalue_)
        {
            this.offvalue_ = offvalue_;
        }

        /**
         * 设置开的值.<br/>
         * 
         * @param onvalue_ 开的值
         */
        public void setOnValue_(String onvalue_)
        {
            this.onvalue_ = onvalue_;
        }

        /**
         * 设置参数.<br/>
         * 
         * @param para_ 参数
         */
        public void setPara_(String para_)
        {
            this.para_ = para_;
        }

        /**
         * 设置值.<br/>
         * 
         * @param value_ 值
         */
        public void setValue_(String value_)
        {
            this.value_ = value_;
        }

        @Override
        public int hashCode()
        {
            // A constant hash keeps any two equal switches in the same bucket, since equals
            // depends on validity and on four fields but not on value_.
            return 0;
        }

        @Override
        public boolean equals(Object o)
        {
            if (this == o)
            {
                return true;
            }
            //判断类型相同且，有效
            if (o instanceof DataFilterSwitch)
            {
                DataFilterSwitch comparedObj = (DataFilterSwitch) o;
                // Equal only when this switch is valid and its para, name, off and on values
                // match; value_ is ignored. Two distinct invalid switches are never equal, though
                // each still equals itself by identity.
                return this.isValid() && matchesParaAndName(comparedObj) && matchesValues(comparedObj);
            }

            return false;
        }

        /**
         * 比较参数和名称
         * @param comparedObj 比较对象
         * @return 结果是否相同
         */
        private boolean matchesParaAndName(DataFilterSwitch comparedObj)
        {
            // Calls equals on this side's fields, which isValid in equals has already guaranteed
            // are non-null.
            return this.para_.equals(comparedObj.getPara_())&&this.name_.equals(comparedObj.getName_());
        }

        private boolean matchesValues(DataFilterSwitch comparedObj)
        {
            return this.offvalue_.equals(comparedObj.getOffvalue_())&&this.onvalue_.equals(comparedObj.getOnvalue_());
        }
    }

    protected int isSupSearch_;

    /**
     * 卡片排序支持标识
     * */
    protected int supportResort_ = 0;

    /**
     * 标题类型
     * */
    protected String titleType_;

    /**
     * 统计key
     * */
    protected String statKey_;

    /**
     * 顶部高度，默认为46
     */
    private int marginTop_ = 46;

    private String categoryName_;

    private String returnTabId_;

    private ArrayList<StartupResponse.TabInfo> tabInfo_;

    private ArrayList<StartupResponse.TabInfo> defaultTabInfo_;

    protected transient SpinnerInfo spinnerInfo_;

    public ArrayList<StartupResponse.TabInfo> getTabInfo_()
    {
        return tabInfo_;
    }

    public void setTabInfo_(ArrayList<StartupResponse.TabInfo> tabInfo_)
    {
        this.tabInfo_ = tabInfo_;
    }

    public String getReturnTabId_()
    {
        return returnTabId_;
    }

    public void setReturnTabId_(String returnTabId_)
    {
        this.returnTabId_ = returnTabId_;
    }

    /**
     * 获取分区信息.<br/>
     *
     * @return 分区信息
     */
    public String getCategoryName_()
    {
        return categoryName_;
    }

    /**
     * 设置分区信息.<br/>
     *
     * @param categoryName 分区信息
     */
    public void setCategoryName_(String categoryName)
    {
        this.categoryName_ = categoryName;
    }

    /**
     * 获取当前的条目总数.<br/>
     * 
     * @return 总数
     */
    public int getCount_()
    {
        return count_;
    }

    /**
     * 获取样式信息.<br/>
     * 
     * @return 返回样式
     */
    public JSONObject getCss(){
        // While the dark theme is active, null is returned even if css_ is set; the stored value
        // is kept and is returned again once the theme is off.
        if (DeviceInfo2.isDarkThemeActive()) {
            return null;
        }
        return css_;
    }

    /**
     * 获取数据筛选开关.<br/>
     * 
     * @return 数据筛选开关
     */
    public DataFilterSwitch getDataFilterSwitch_()
    {
        return dataFilterSwitch_;
    }

    public ArrayList<StartupResponse.TabInfo> getDefaultTabInfo_()
    {
        return defaultTabInfo_;
    }

    /**
     * 获取分页标签.<br/>
     * 
     * @return 分页标签信息
     */
    public int getHasNextPage_()
    {
        return hasNextPage_;
    }

    /**
     * 获取是否支持搜索的标识.<br/>
     * 
     * @return 1 支持搜索；0 不支持搜索
     */
    public int getIsSupSearch_()
    {
        return isSupSearch_;
    }

    /**
     * 获取卡片数据集合.<br/>
     * 
     * @return 卡片数据集合
     */
    public List<LayoutData<T>> getLayoutData_()
    {
        // Returns the stored list reference itself, which is null until set.
        return layoutData_;
    }

    /**
     * 获取卡片集合.<br/>
     * 
     * @return 卡片集合
     */
    public List<Layout> getLayout_()
    {
        return layout_;
    }

    /**
     * 获取最外层顶部高度，默认为46.<br/>
     * 
     * @return 高度信息
     */
    public int getMarginTop_()
    {
        return marginTop_;
    }

    /**
     * 获取卡片名称.<br/>
     * 
     * @return 名称
     */
    public String getName_()
    {
        return name_;
    }

    public int getPageNum()
    {
        return pageNum;
    }

    /**
     * 获取分享信息.<br/>
     * 
     * @return 分享信息
     */
    public ShareInfo getShareInfo_()
    {
        return shareInfo_;
    }

    /**
     * @return 返回下拉框信息
     */
    public SpinnerInfo getSpinnerInfo()
    {
        return spinnerInfo_;
    }

    /**
     * 获取统计key.<br/>
     * 
     * @return 统计key
     */
    public String getStatKey_()
    {
        return statKey_;
    }

    /**
     * 获取卡片排序是否支持信息.<br/>
     * 
     * @return 支持排序
     */
    public int getSupportResort_()
    {
        return supportResort_;
    }

    /**
     * 获取标题类型.<br/>
     * 
     * @return 标题类型
     */
    public String getTitleType_()
    {
        return titleType_;
    }

    /**
     * 获取总页数.<br/>
     * 
     * @return 总页数
     */
    public int getTotalPages_()
    {
        return totalPages_;
    }

    /**
     * 设置卡片条目数量.<br/>
     * 
     * @param count 条目数量
     */
    public void setCount_(int count)
    {
        count_ = count;
    }

    /**
     * 设置背景和样式.<br/>
     * 
     * @param css 背景和样式信息
     */
    public void setCss(JSONObject css)
    {
        // Stored as given; the dark-theme check happens when getCss reads it, not here.
        css_ = css;
    }

    /**
     * 设置数据筛选开关.<br/>
     * 
     * @param dataFilterSwitch_ dataFilterSwitch_
     */
    public void setDataFilterSwitch_(
            final DataFilterSwitch dataFilterSwitch_)
    {
        this.dataFilterSwitch_ = dataFilterSwitch_;
    }

    /**
     * 设置默认页签信息.<br/>
     * @param defaultTabInfo_ defaultTabInfo_
     */
    public void setDefaultTabInfo_(
            final ArrayList<StartupResponse.TabInfo> defaultTabInfo_)
    {
        this.defaultTabInfo_ = defaultTabInfo_;
    }

    /**
     * 设置是否可以有下一页信息.<br/>
     * 
     * @param hasNextPage_ 是否可以有下一页信息
     */
    public void setHasNextPage_(int hasNextPage_)
    {
        this.hasNextPage_ = hasNextPage_;
    }

    /**
     * 是否支持搜索
     * @param isSupSearch
     */
    public void setIsSupSearch_(int isSupSearch)
    {
        this.isSupSearch_ = isSupSearch;
    }

    /**
     * 设置子卡片集合中数据信息.<br/>
     * 
     * @param layoutData_ 数据信息
     */
    public void setLayoutData_(List<LayoutData<T>> layoutData_)
    {
        // Keeps the caller's list reference, so later changes to that list show through
        // getLayoutData_.
        this.layoutData_ = layoutData_;
    }

    /**
     * 设置子卡片集合.<br/>
     * 
     * @param layout_ 卡片集合
     */
    public void setLayout_(List<Layout> layout_)
    {
        this.layout_ = layout_;
    }

    /**
     * 设置最外层顶部高度.<br/>
     * 
     * @param marginTop_ 高度信息
     */
    public void setMarginTop_(int marginTop_)
    {
        this.marginTop_ = marginTop_;
    }

    /**
     * 设置卡片名称.<br/>
     * 
     * @param name_ 卡片名称
     */
    public void setName_(String name_)
    {
        this.name_ = name_;
    }

    /**
     * 设置页码数.<br/>
     * 
     * @param pageNum 页码信息
     */
    public void setPageNum(int pageNum)
    {
        this.pageNum = pageNum;
    }

    /**
     * 设置分享信息.<br/>
     * 
     * @param shareInfo_ 分享信息内容
     */
    public void setShareInfo_(ShareInfo shareInfo_)
    {
        this.shareInfo_ = shareInfo_;
    }

    /**
     * 设置下拉框信息.<br/>
     * 
     * @param spinnerInfo_ 下拉框信息
     */
    public void setSpinnerInfo_(
            final SpinnerInfo spinnerInfo_)
    {
        this.spinnerInfo_ = spinnerInfo_;
    }

    /**
     * 设置统计key.<br/>
     * 
     * @param statKey_ 统计key
     */
    public void setStatKey_(String statKey_)
    {
        this.statKey_ = statKey_;
    }

    /**
     * 设置卡片排序是否支持.<br/>
     * 
     * @param supportResort 是否支持
     */
    public void setSupportResort_(int supportResort)
    {
        this.supportResort_ = supportResort;
    }

    /**
     * 设置标题类型.<br/>
     * 
     * @param titleType_ 标题类型
     */
    public void setTitleType_(String titleType_)
    {
        this.titleType_ = titleType_;
    }

    /**
     * 设置总页数.<br/>
     * 
     * @param totalPages_ 总页数
     */
    public void setTotalPages_(int totalPages_)
    {
        this.totalPages_ = totalPages_;
    }

}
