/*
 * Registers the team service module: its service implementations, activities and fragments are
 * added to a route registry builder, and the built registry is attached with a TeamModuleRegistrar
 * through a PageDelegate created with 5, all under the name "TeamService".
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.appgallery.teamservice.bean.notice.NoticeReportInfoResult;
import com.huawei.appgallery.teamservice.hicard.HiCardImpl;
import com.huawei.appgallery.teamservice.stream.service.ClassStreamServiceFragment;
import com.huawei.appgallery.teamservice.stream.view.ClassStreamActivity;
import com.huawei.appgallery.teamservice.ui.BotDetailActivity;
import com.huawei.appgallery.teamservice.ui.BotListActivity;
import com.huawei.appgallery.teamservice.ui.BotSettingActivity;
import com.huawei.appgallery.teamservice.ui.SmartTeamAssistantActivity;
import com.huawei.appgallery.teamservice.ui.SmartTeamAssistantFragment;
import com.huawei.appgallery.teamservice.ui.TeamCreateActivity;
import com.huawei.appgallery.teamservice.ui.TeamManageActivity;
import com.huawei.appgallery.teamservice.ui.TeamMemberActivity;
import com.huawei.appgallery.teamservice.ui.TeamNoticeActivity;
import com.huawei.appgallery.teamservice.ui.TeamQueryAllActivity;
import com.huawei.appgallery.teamservice.ui.TeamQueryFragment;
import com.huawei.appgallery.teamservice.ui.TeamServiceManageActivity;
import com.huawei.appgallery.teamservice.ui.TeamTemplateActivity;
import com.huawei.appgallery.teamservice.ui.TeamTodoFragment;

public final class TeamServiceKt {
    public static final String getSdkName() {
        return "TeamService";
    }

    public static final void registerSdk(ComponentContext context) {
        // Entries are added to this builder one at a time and are only used once build() produces
        // the registry.
        FragmentRouteRegistry.Builder componentRegistryBuilder = FragmentRouteRegistry.builder();
        // Each service class is paired with an interface name given as a plain string; the
        // compiler doesn't check these strings, so renaming or moving an interface leaves them
        // stale unless they are edited by hand.
        componentRegistryBuilder.register(TeamServiceUpdateHandler.class, "com.huawei.appgallery.teamservice.api.ITeamServiceUpdate");
        componentRegistryBuilder.register(SyncTeamImpl.class, "com.huawei.appgallery.teamservice.api.ISyncTeam");
        componentRegistryBuilder.register(BotManager.class, "com.huawei.appgallery.teamservice.api.IBotManager");
        componentRegistryBuilder.register(TeamServiceImpl2.class, "com.huawei.appgallery.teamservice.api.IQueryTeamInfo");
        componentRegistryBuilder.register(GroupTodoManager.class, "com.huawei.appgallery.teamservice.api.IGroupTodo");
        componentRegistryBuilder.register(TeamLabelService.class, "com.huawei.appgallery.teamservice.api.ITemplateLabels");
        componentRegistryBuilder.register(TeamServiceImpl.class, "com.huawei.appgallery.teamservice.api.IDismissTeam");
        componentRegistryBuilder.register(TeamServiceManagerImpl.class, "com.huawei.appgallery.teamservice.api.ITeamServiceManager");
        componentRegistryBuilder.register(NoticeReportInfoResult.class, "com.huawei.appgallery.teamservice.api.INoticeReportInfoResult");
        componentRegistryBuilder.register(TeamDataCache.class, "com.huawei.appgallery.teamservice.api.ISharePreferenceManager");
        componentRegistryBuilder.register(HiCardImpl.class, "com.huawei.appgallery.teamservice.api.IHiCard");
        // Activities are registered by class alone, with no name string.
        componentRegistryBuilder.register(BotSettingActivity.class);
        componentRegistryBuilder.register(BotDetailActivity.class);
        componentRegistryBuilder.register(TeamTemplateActivity.class);
        componentRegistryBuilder.register(TeamNoticeActivity.class);
        componentRegistryBuilder.register(BotListActivity.class);
        componentRegistryBuilder.register(TeamQueryAllActivity.class);
        componentRegistryBuilder.register(TeamMemberActivity.class);
        componentRegistryBuilder.register(SmartTeamAssistantActivity.class);
        componentRegistryBuilder.register(TeamCreateActivity.class);
        componentRegistryBuilder.register(TeamServiceManageActivity.class);
        componentRegistryBuilder.register(TeamManageActivity.class);
        componentRegistryBuilder.register(ClassStreamActivity.class);
        // Fragments are registered with their own fully qualified class names as the string,
        // unlike the services above, which use an interface name.
        componentRegistryBuilder.register(TeamQueryFragment.class,"com.huawei.appgallery.teamservice.ui.TeamQueryFragment");
        componentRegistryBuilder.register(TeamTodoFragment.class,"com.huawei.appgallery.teamservice.ui.TeamTodoFragment");
        componentRegistryBuilder.register(SmartTeamAssistantFragment.class,"com.huawei.appgallery.teamservice.ui.SmartTeamAssistantFragment");
        componentRegistryBuilder.register(ClassStreamServiceFragment.class,"com.huawei.appgallery.teamservice.stream.service.ClassStreamServiceFragment");
        // Built once, after every register call, and handed on as a whole.
        FragmentRouteRegistry build = componentRegistryBuilder.build();
        TeamModuleRegistrar teamModuleRegistrar = new TeamModuleRegistrar();
        // Unlike AppMarketSdkKt, which passes 1 and an empty registry, this passes 5 and the
        // filled registry.
        new PageDelegate(teamModuleRegistrar, 5).attach(context, getSdkName(), build);
    }
}
