/*
 * Wires the social module into the host. registerModule builds one route registry with three kinds
 * of entries: service implementations keyed by interface name, activities registered by class
 * alone, and fragments keyed by their class names. It then hands that registry, with the module
 * name, to a page delegate attached to the given context. Every registration has to happen before
 * build() for it to be part of what is attached.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.sns.welink.SnsApplication;
import com.huawei.sns.welink.group.ui.ChatHistoryActivityForReport;
import com.huawei.sns.welink.group.ui.GroupChatActivityForSocial;
import com.huawei.sns.welink.group.ui.NormalGroupActivityForSocial;
import com.huawei.sns.welink.group.ui.SingleChatActivityForSocial;
import com.huawei.sns.welink.group.ui.VideoActivity;
import com.huawei.sns.welink.home.ui.AddressBookFragment;
import com.huawei.sns.welink.home.ui.ConversationMainFragment;
import com.huawei.sns.welink.push.ui.ConversationActivityForPush;
import com.huawei.sns.welink.push.ui.UserNotifyActivityForPush;
import com.huawei.sns.welink.qrcode.ui.CheckQrCodeActivity;
import com.huawei.sns.welink.qrcode.ui.QRCodeActivity;
import com.huawei.sns.welink.selector.ui.AddressSelectorActivity;
import com.huawei.sns.welink.selector.ui.GroupUserSelectorActivity;
import com.huawei.sns.welink.selector.ui.SendBotCardActivity;
import com.huawei.sns.welink.setting.ui.MessageSettingFragment;
import com.huawei.sns.welink.setting.ui.PrivacySettingFragment;
import com.huawei.sns.welink.share.ui.ShareContentActivity;
import com.huawei.sns.welink.share.ui.ShareContentImpl;
import com.huawei.sns.welink.team.ui.AddTeamMemberActivity;
import com.huawei.sns.welink.team.ui.SingleBotChatImpl;
import com.huawei.sns.welink.team.ui.TeamManageActivity;

/**
 *  Module Registration
 *  Register(FragmentRouteRegistration)  Service(contacts, messages), Activity,  Framgent
 */
public final class SnsModuleRegistrar {

    /**
     * Constant module name, used as the name under which the registry is attached.
     */
    public final static String getModuleName() {
        return "ModuleSNS";
    }

    /**
     * Each call creates a new builder, registry, SnsApplication and delegate rather than reusing
     * earlier ones.
     */
    public static final void registerModule(ComponentContext context) {
        FragmentRouteRegistry.Builder builder = FragmentRouteRegistry.builder();
        //register UI service
        builder.register(UnreadMsgImpl.class, "com.huawei.sns.welink.message.api.IUnreadMsg");
        builder.register(MessageImpl.class, "com.huawei.sns.welink.message.api.IMessage");
        builder.register(AddSingleBlackImpl.class, "com.huawei.sns.welink.organization.api.IAddSingleBlack");
        builder.register(UserDetailJumpImpl.class, "com.huawei.sns.welink.organization.api.IJumpToUserDetail");
        builder.register(BlacklistRemover.class, "com.huawei.sns.welink.organization.api.IDelSingleBlack");
        builder.register(LanguageChangeReceiver.class, "com.huawei.sns.welink.language.api.ILanguageChange");
        builder.register(SingleBotChatImpl.class, "com.huawei.sns.welink.team.api.ISingleBotChat");
        builder.register(WelinkTeamApiImpl.class, "com.huawei.sns.welink.team.api.IQueryInfo");
        builder.register(WelinkBotApiBridge.class, "com.huawei.sns.welink.bot.api.IGroupBotHelper");
        builder.register(QrCodeServiceImpl.class, "com.huawei.sns.welink.qrcode.api.ICheckHmsQrCode");
        builder.register(ShareContentImpl.class, "com.huawei.sns.welink.share.api.IShareContent");
        builder.register(PushMsgImpl.class, "com.huawei.sns.welink.push.api.IPushMsg");
        builder.register(ImLogoutServiceImpl.class, "com.huawei.sns.welink.im.api.ILogoutIM");
        builder.register(RefreshTipImpl.class, "com.huawei.sns.welink.home.api.IRefreshTipFrag");
        builder.register(MultiDownloadImpl.class, "com.huawei.sns.welink.download.api.IMultiDownLoad");
        builder.register(GroupMemberInfoImpl.class, "com.huawei.sns.welink.group.api.IGetGrpMemberInfo");
        builder.register(GroupInfoImpl.class, "com.huawei.sns.welink.group.api.IGroup");
        builder.register(NotifyCountImpl.class, "com.huawei.sns.welink.contact.api.INotifyCount");
        builder.register(ContactProvider.class, "com.huawei.sns.welink.contact.api.IContact");
        builder.register(MsgNotifyStatusImpl.class, "com.huawei.sns.welink.setting.api.IMsgNotify");
        //register UI Activity
        builder.register(AddTeamMemberActivity.class);
        builder.register(TeamManageActivity.class);
        builder.register(AddressSelectorActivity.class);
        builder.register(GroupUserSelectorActivity.class);
        builder.register(SendBotCardActivity.class);
        builder.register(QRCodeActivity.class);
        builder.register(CheckQrCodeActivity.class);
        builder.register(ShareContentActivity.class);

        builder.register(ConversationActivityForPush.class);
        builder.register(UserNotifyActivityForPush.class);

        builder.register(NormalGroupActivityForSocial.class);
        builder.register(ChatHistoryActivityForReport.class);
        builder.register(SingleChatActivityForSocial.class);
        builder.register(GroupChatActivityForSocial.class);
        builder.register(VideoActivity.class);
        //register UI  Framgent
        builder.register(ConversationMainFragment.class, "com.huawei.sns.welink.home.ui.ConversationMainFragment");
        builder.register(AddressBookFragment.class, "com.huawei.sns.welink.home.ui.AddressBookFragment");
        builder.register(PrivacySettingFragment.class, "com.huawei.sns.welink.setting.ui.PrivacySettingFragment");
        builder.register(MessageSettingFragment.class, "com.huawei.sns.welink.setting.ui.MessageSettingFragment");
        // The registry built here is the only result of the builder that reaches the delegate.
        FragmentRouteRegistry fragmentRouteRegistry = builder.build();
        SnsApplication application = new SnsApplication();
        PageDelegate delegate = new PageDelegate(application, 5);
        // The delegate attaches the registry to the given context under getModuleName(), wrapping
        // the freshly created SnsApplication.
        delegate.attach(context, getModuleName(), fragmentRouteRegistry);
    }
}
