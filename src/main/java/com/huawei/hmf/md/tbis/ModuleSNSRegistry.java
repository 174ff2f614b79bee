/*
 * Registers twenty services for the ModuleSNS module with the ModuleRegistry base class, each
 * given as a string key, a class and a null third argument. The classes come from two families:
 * quicknotekit types, and the welink bot, group, organization, push, qrcode, share and team APIs.
 * moduleName supplies the name statically, and getModuleName returns the same value for an
 * instance.
 */
package com.huawei.hmf.md.tbis;

import com.huawei.appgallery.quicknotekit.MultiDownload;
import com.huawei.appgallery.quicknotekit.ImLogoutListener;
import com.huawei.appgallery.quicknotekit.SnsService;
import com.huawei.appgallery.quicknotekit.AddressbookRedPointCallback;
import com.huawei.appgallery.quicknotekit.LanguageChangeListener;
import com.huawei.appgallery.quicknotekit.ModuleRegistry;
import com.huawei.appgallery.quicknotekit.MsgNotifyService;
import com.huawei.appgallery.quicknotekit.StateListener2;
import com.huawei.appgallery.quicknotekit.UnreadMessageProvider;
import com.huawei.appgallery.quicknotekit.UserInfoApi;
import com.huawei.sns.welink.bot.api.GroupBotApi;
import com.huawei.sns.welink.group.api.GroupInfoLookup;
import com.huawei.sns.welink.group.api.GroupMemberQuery;
import com.huawei.sns.welink.organization.api.IAddBlackService;
import com.huawei.sns.welink.organization.api.IDelBlackService;
import com.huawei.sns.welink.organization.api.IUserDetailJumpService;
import com.huawei.sns.welink.push.api.IPushMsgReceiver;
import com.huawei.sns.welink.qrcode.api.IQrCodeChecker;
import com.huawei.sns.welink.share.api.ShareContentApi;
import com.huawei.sns.welink.team.api.BotFriendApi;
import com.huawei.sns.welink.team.api.TeamQueryApi;

public final class ModuleSNSRegistry extends ModuleRegistry {

  public static final String moduleName() {
    return "ModuleSNS";
  }

  @Override
  public final String getModuleName() {
    return moduleName();
  }

  @Override
  public final void registerAll() {
    // Each key is a string literal set apart from its class, so renaming a class never changes the
    // key; for example IRefreshTipFrag maps to StateListener2 and IMultiDownLoad to
    // MultiDownload.
    registerModule("IUnreadMsg", UnreadMessageProvider.class, null);
    registerModule("IMessage", SnsService.class, null);
    // Adding and removing a blocklist entry use two separate keys, IAddSingleBlack and
    // IDelSingleBlack, bound to IAddBlackService and IDelBlackService, with the user-detail jump
    // registered between them.
    registerModule("IAddSingleBlack", IAddBlackService.class, null);
    registerModule("IJumpToUserDetail", IUserDetailJumpService.class, null);
    registerModule("IDelSingleBlack", IDelBlackService.class, null);
    registerModule("ILanguageChange", LanguageChangeListener.class, null);
    // BotFriendApi and TeamQueryApi both come from the welink team package, yet they sit under
    // unrelated keys, ISingleBotChat and IQueryInfo.
    registerModule("ISingleBotChat", BotFriendApi.class, null);
    registerModule("IQueryInfo", TeamQueryApi.class, null);
    registerModule("IGroupBotHelper", GroupBotApi.class, null);
    registerModule("ICheckHmsQrCode", IQrCodeChecker.class, null);
    registerModule("IShareContent", ShareContentApi.class, null);
    registerModule("IPushMsg", IPushMsgReceiver.class, null);
    registerModule("ILogoutIM", ImLogoutListener.class, null);
    registerModule("IRefreshTipFrag", StateListener2.class, null);
    registerModule("IMultiDownLoad", MultiDownload.class, null);
    // The two group lookups are separate entries: IGetGrpMemberInfo maps to GroupMemberQuery, and
    // IGroup maps to GroupInfoLookup.
    registerModule("IGetGrpMemberInfo", GroupMemberQuery.class, null);
    registerModule("IGroup", GroupInfoLookup.class, null);
    registerModule("INotifyCount", AddressbookRedPointCallback.class, null);
    registerModule("IContact", UserInfoApi.class, null);
    registerModule("IMsgNotify", MsgNotifyService.class, null);
  }

}
