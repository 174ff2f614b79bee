/*
 * Implements the settings-store overrides for the agreement flow and keeps no fields of its own,
 * so every value is rebuilt on each call and a changed language or home country shows up on the
 * next one. URL getters join a server domain with the home country, a branch id and the language;
 * two of them also add a stored version code from IsFlagStore when one is present. getPreferences
 * and getCache turn string and drawable resources into dialog and card models. The write methods
 * forward to AnalyticsRecordCache and SettingDb instead of storing anything here.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.provider.Settings;

import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.appgallery.serverreqkit.api.bean.ServerAddrConfig;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.welinknow.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Supplies the agreement module with URLs, dialog content and flags. Each call rebuilds them from
 * string resources, the home country and the current language.
 */
public class ProtocolHelper extends AbstractSettingsStore {
    /**
     * Puts six entries into the card's extras. They are keyed by the same title resources (bm, bo,
     * bq, bv, bx, bz) that buildPrivacyDialog uses as item titles, and each maps to one of the b40
     * to b46 texts. If two keys resolve to the same text, the later put replaces the earlier one.
     */
    private void applyLinks(CardDataBean linkModel) {
        Context context = ApplicationWrapper.getInstance().getContext();
        Map<String, String> extras = new HashMap<>();
        extras.put(context.getString(R.string.bm), context.getString(R.string.b40));
        extras.put(context.getString(R.string.bo), context.getString(R.string.b42));
        extras.put(context.getString(R.string.bq), context.getString(R.string.b43));
        extras.put(context.getString(R.string.bv), context.getString(R.string.b44));
        extras.put(context.getString(R.string.bx), context.getString(R.string.b45));
        extras.put(context.getString(R.string.bz), context.getString(R.string.b46));
        linkModel.setExtras(extras);
    }

    /**
     * Builds the first dialog model: key from ce, description from c6, and four title-to-URL links
     * in a fixed order (c_/c9, c8/c7, cb/ca, cd/cc). The country text from getSecondaryHintResId()
     * serves both as the title and as the argument formatted into b4e.
     */
    private ContentItem buildAgreementDialog() {
        Context context = ApplicationWrapper.getInstance().getContext();
        String content = context.getString(R.string.c6);
        String welinkLawLinkTitle = context.getString(R.string.c_);
        String welinkLawLinkUrl = context.getString(R.string.c9);
        String kitDataProtectTitle = context.getString(R.string.c8);
        String kitDataProtectUrl = context.getString(R.string.c7);
        String childProtectTitle = context.getString(R.string.cb);
        String childProtectUrl = context.getString(R.string.ca);
        String notSuitForRoboticRaking = context.getString(R.string.cd);
        String notSuitForRoboticRakingUrl = context.getString(R.string.cc);
        String btnAgree = context.getString(R.string.c3);
        String btnNotAgree = context.getString(R.string.c5);
        String country = context.getString(TextViewLineUtil.getSecondaryHintResId());
        String regulatoryQuestionnaireContent = context.getString(R.string.b4e, country);
        String id = context.getString(R.string.ce);
        ContentItem itemModel = new ContentItem();
        List<CardDataBean.KeyValue> links = new ArrayList<>();
        itemModel.setKey(id);
        itemModel.setDescription(content);
        CardDataBean.KeyValue wishlinkLaw = new CardDataBean.KeyValue(welinkLawLinkTitle, welinkLawLinkUrl);

        CardDataBean.KeyValue privacyContent = new CardDataBean.KeyValue(kitDataProtectTitle, kitDataProtectUrl);

        CardDataBean.KeyValue childProtect = new CardDataBean.KeyValue(childProtectTitle, childProtectUrl);

        CardDataBean.KeyValue notSuitedForRAKTech = new CardDataBean.KeyValue(notSuitForRoboticRaking,
            notSuitForRoboticRakingUrl);

        links.add(wishlinkLaw);
        links.add(privacyContent);
        links.add(childProtect);
        links.add(notSuitedForRAKTech);
        itemModel.setItems(links);
        itemModel.setTitle(country);
        // The subtitle packs three strings into one, separated by single spaces: the agree text,
        // the not-agree text, then the formatted questionnaire text.
        itemModel.setSubtitle(btnAgree + " " + btnNotAgree + " " + regulatoryQuestionnaireContent);
        return itemModel;
    }

    /**
     * Builds the second dialog model: title bu, id c1, a single tag b3y, detail from
     * getTipResId(), and a summary that formats that detail into b3x.
     */
    private ListItemModel buildPrivacyDialog() {
        Context context = ApplicationWrapper.getInstance().getContext();

        String content = context.getString(R.string.bu);
        String information = context.getString(R.string.bs);
        String informationContent = context.getString(R.string.bt);
        String identifier = context.getString(R.string.bx);
        String identifierContent = context.getString(R.string.by);
        String bluetooth = context.getString(R.string.bo);
        String bluetoothContent = context.getString(R.string.bp);
        String ip = context.getString(R.string.bm);
        String ipContent = context.getString(R.string.bn);
        String kit = context.getString(R.string.bv);
        String kitContent = context.getString(R.string.bw);
        String storage = context.getString(R.string.bz);
        String storageContent = context.getString(R.string.c0);
        String location = context.getString(R.string.bq);
        String locationContent = context.getString(R.string.br);
        String writeAndReading = context.getString(TextViewLineUtil.getTipResId());
        String rightContent = context.getString(R.string.b3x, writeAndReading);
        String id = context.getString(R.string.b3y);

        ListItemModel itemModel = new ListItemModel();
        String key = context.getString(R.string.c1);
        itemModel.setTitle(content);

        List<ListItemModel.ItemIcon> icons = new ArrayList<>();
        Drawable desktopPermission = androidx.core.content.ContextCompat.getDrawable(context, R.drawable.g8);
        Drawable identityIcon = androidx.core.content.ContextCompat.getDrawable(context, R.drawable.g4);
        Drawable networkIcon = androidx.core.content.ContextCompat.getDrawable(context, R.drawable.g7);
        Drawable informationIcon = androidx.core.content.ContextCompat.getDrawable(context, R.drawable.g2);
        Drawable kitIcon = androidx.core.content.ContextCompat.getDrawable(context, R.drawable.g6);
        Drawable shareIcon = androidx.core.content.ContextCompat.getDrawable(context, R.drawable.g5);
        Drawable imagesIcon = androidx.core.content.ContextCompat.getDrawable(context, R.drawable.g1);
        // Each ItemIcon pairs a drawable with a title and body resource. The pairing follows the
        // constructor arguments, not the local variable names; for example, cameraIcon holds g7
        // with the bv/bw texts.
        ListItemModel.ItemIcon desktopPermissionIcon = new ListItemModel.ItemIcon(desktopPermission, information,
            informationContent);

        ListItemModel.ItemIcon contactsIcon = new ListItemModel.ItemIcon(identityIcon, identifier, identifierContent);

        ListItemModel.ItemIcon cameraIcon = new ListItemModel.ItemIcon(networkIcon, kit, kitContent);
        ListItemModel.ItemIcon storeIcon = new ListItemModel.ItemIcon(kitIcon, storage, storageContent);

        ListItemModel.ItemIcon microPhomeIcon = new ListItemModel.ItemIcon(informationIcon, location, locationContent);
        ListItemModel.ItemIcon bluetoothIcon = new ListItemModel.ItemIcon(shareIcon, bluetooth, bluetoothContent);
        ListItemModel.ItemIcon sensorIcon = new ListItemModel.ItemIcon(imagesIcon, ip, ipContent);
        // Icons are added with titles in this order: bs, bx, bv, bz, bq, bo, bm.
        icons.add(desktopPermissionIcon);
        icons.add(contactsIcon);
        icons.add(cameraIcon);
        icons.add(storeIcon);
        icons.add(microPhomeIcon);
        icons.add(bluetoothIcon);
        icons.add(sensorIcon);

        List<String> dialogTags = new ArrayList<>();
        dialogTags.add(id);
        itemModel.setId(key);
        itemModel.setIcons(icons);
        itemModel.setDetail(writeAndReading);
        itemModel.setTags(dialogTags);
        itemModel.setSummary(rightContent);
        return itemModel;
    }

    /**
     * Builds the user-protocol URL from PrivacyDomainConfig.userProtocolDomain. With country DE,
     * branch 2 and language de it yields the domain followed by DE&branchid=2&language=de, plus
     * &version=7 when the stored protocol version is 7.
     */
    @Override
    public String getSessionId() {
        String language = LocaleUtil.getLanguage();
        int branchId = BranchIdUtil.getUserProtocolBranchId(ApplicationWrapper.getInstance().getContext());
        String countryCode = HomeCountryUtils.getHomeCountry2();
        String url = PrivacyDomainConfig.userProtocolDomain + countryCode + "&branchid=" + branchId
            + "&language=" + language;

        // The default of -1 marks no known version. Only values of zero or more are appended; any
        // other value is just logged.
        long version = IsFlagStore.getInstance().getLong("protocol_lastest_version_code", -1L);
        if (version >= 0) {
            url = url + "&version=" + version;
            AppStoreLogger.info("ProtocolHelperInfo", "agreementVersion:" + version);
        } else {
            AppStoreLogger.info("ProtocolHelperInfo", "invalid agreementVersion: " + version);
        }
        return url;
    }

    /**
     * Nothing is stored here: the pair is passed on as an error report with a duration.
     */
    @Override
    public void putLong(String key, long value) {
        AnalyticsRecordCache.reportErrorWithDuration(key, value);
    }

    /**
     * Works like putLong, but the pair is reported as an error with a message.
     */
    @Override
    public void putString(String key, String value) {
        AnalyticsRecordCache.reportErrorWithMessage(key, value);
    }

    /**
     * Writes the flag to SettingDb's push SMS setting; nothing is kept here.
     */
    @Override
    public void setFlag(boolean flag) {
        SettingDb.getInstance().setPushSmsFlag(flag);
    }

    /**
     * Reads Settings.Global device_provisioned with a default of 0 and returns true for any value
     * other than 1, so a device that reports no value also gives true.
     */
    @Override
    public boolean isEnabled(Context context) {
        return Settings.Global.getInt(context.getContentResolver(), "device_provisioned", 0) != 1;
    }

    /**
     * The only URL getter with a fixed branchid=0. Like getChannel and getVersion, it adds no
     * version.
     */
    @Override
    public String getUserId() {
        String language = LocaleUtil.getLanguage();

        String countryCode = HomeCountryUtils.getHomeCountry2();
        return ServerAddrConfig.getAddr("consumer.privacy.domain") + countryCode + "&branchid=0&language="
            + language;
    }

    @Override
    public void clear(Context context) {

    }

    /**
     * Returns the home country code as is, the same value the URL getters embed.
     */
    @Override
    public String getToken() {
        return HomeCountryUtils.getHomeCountry2();
    }

    /**
     * Falls back to an empty string, with a warning, when the application context is not yet
     * available.
     */
    @Override
    public String getAccountName() {
        Context context = ApplicationWrapper.getInstance().getContext();
        if (context == null) {
            AppStoreLogger.warn("ProtocolHelperInfo", "getLiveTermsUrl context is null");
            return "";
        }
        return context.getResources().getString(R.string.b3d);
    }

    @Override
    public String getDeviceId() {
        return "Oversea_2";
    }

    /**
     * Builds both dialog models from resources anew on every call; the agreement model goes in
     * first and the privacy model second.
     */
    @Override
    public ConfigHolder getPreferences() {
        ConfigHolder configHolder = new ConfigHolder();
        ContentItem agreementModel = buildAgreementDialog();
        ListItemModel privacyModel = buildPrivacyDialog();
        configHolder.setFirst(agreementModel);
        configHolder.setSecond(privacyModel);
        return configHolder;
    }

    /**
     * Follows the same pattern as getSessionId, but uses the app.privacy.domain address, the
     * app-privacy branch id and the stored privacy version code.
     */
    @Override
    public String getServerUrl() {
        String language = LocaleUtil.getLanguage();
        int branchId = BranchIdUtil.getAppPrivacyBranchId(ApplicationWrapper.getInstance().getContext());
        String countryCode = HomeCountryUtils.getHomeCountry2();
        String url = ServerAddrConfig.getAddr("app.privacy.domain") + countryCode + "&branchid="
            + branchId + "&language=" + language;
        long version = IsFlagStore.getInstance().getLong("privacy_lastest_version_code", -1L);
        if (version >= 0) {
            url = url + "&version=" + version;
            AppStoreLogger.info("ProtocolHelperInfo", "privacyVersion:" + version);
        } else {
            AppStoreLogger.info("ProtocolHelperInfo", "invalid privacyVersion: " + version);
        }
        return url;
    }

    /**
     * By default the summary formats aya with the tip and hint texts. Only a China home country or
     * a second-center country changes it, and those cases also set a label and an empty hint.
     */
    @Override
    public CardDataBean getCache() {
        Context context = ApplicationWrapper.getInstance().getContext();
        String itemTitle = context.getString(TextViewLineUtil.getTipResId());
        String itemSubTitle = context.getString(TextViewLineUtil.getSecondaryHintResId());
        String rightContent = context.getString(R.string.aya, itemTitle, itemSubTitle);
        CardDataBean linkModel = new CardDataBean();
        String countryCode = HomeCountryUtils.getHomeCountry2();
        int isGrowUpState = IsFlagStore.getInstance().getInt("growUpSignIndication", 0);
        // A second-center country is checked first and takes the b4c summary plus a URL and
        // content. Otherwise, a user with growUpSignIndication 3, or a minor whose value is still
        // 0, gets bdi. Any other user here gets bdj.
        if (HomeCountryUtils.isChinaHomeCountry() || CountryCodeUtil.isSecondCenterCountry(countryCode)) {
            String linkTitle = context.getString(R.string.bdg);
            itemSubTitle = context.getString(TextViewLineUtil.getSecondaryHintResId());
            String liveTermLinkContent = context.getString(R.string.bdj, linkTitle, itemTitle, itemSubTitle);
            if (CountryCodeUtil.isSecondCenterCountry(countryCode)) {
                rightContent = context.getString(R.string.b4c, linkTitle);
                String cacheUrl = context.getString(R.string.b4d, itemTitle, itemSubTitle);
                linkModel.setUrl(cacheUrl);
                linkModel.setContent(context.getString(R.string.b3y));
            } else if ((UserSession.getInstance().isUserMinor() && isGrowUpState == 0) || isGrowUpState == 3) {
                rightContent = context.getString(R.string.bdi, linkTitle, itemTitle, itemSubTitle);
            } else {
                rightContent = liveTermLinkContent;
            }
            linkModel.setLabel(linkTitle);
            linkModel.setHint("");
        }
        // These setters receive raw resource ids rather than resolved text or drawables.
        linkModel.setRowCount(R.string.bdn);
        linkModel.setColumnCount(R.string.client_app_name);
        linkModel.setPosition(R.drawable.bhl);
        linkModel.setOffset(R.drawable.ahq);
        linkModel.setPageSize(R.string.c1k);

        linkModel.setTitle(itemTitle);
        linkModel.setSubtitle(itemSubTitle);
        linkModel.setSummary(rightContent);
        applyLinks(linkModel);
        linkModel.setType(context.getString(R.string.b0o));
        return linkModel;
    }

    @Override
    public String getLocale() {
        return "35";
    }

    @Override
    public boolean isLoggedIn() {
        // True exactly when HomeCountryUtils reports a China home country.
        return HomeCountryUtils.isChinaHomeCountry();
    }

    /**
     * Returns the language from LocaleUtil, not a country.
     */
    @Override
    public String getRegion() {
        return LocaleUtil.getLanguage();
    }

    /**
     * Terms-change URL built from the terms-change domain and branch id, with no version suffix.
     */
    @Override
    public String getChannel() {
        String language = LocaleUtil.getLanguage();
        int branchId = BranchIdUtil.getTermsChangeBranchId(ApplicationWrapper.getInstance().getContext());
        String countryCode = HomeCountryUtils.getHomeCountry2();
        return ServerAddrConfig.getAddr("consumer.termschange.domain") + countryCode + "&branchid="
            + branchId + "&language=" + language;
    }

    /**
     * Same base as getServerUrl (app privacy domain and branch id), but with no version and with
     * contenttag=3rdsdk appended, for example ...DE&branchid=2&language=de&contenttag=3rdsdk.
     */
    @Override
    public String getVersion() {
        String language = LocaleUtil.getLanguage();
        int branchId = BranchIdUtil.getAppPrivacyBranchId(ApplicationWrapper.getInstance().getContext());
        String countryCode = HomeCountryUtils.getHomeCountry2();
        return ServerAddrConfig.getAddr("app.privacy.domain") + countryCode + "&branchid=" + branchId
            + "&language=" + language + "&contenttag=3rdsdk";
    }
}
