/*
 * Registers eleven TeamService APIs, all from the teamservice api package, with the ModuleRegistry
 * base class, each with a null third argument. Each key is a literal that names a role rather than
 * the class; for example, ITeamServiceUpdate maps to TeamServiceRefreshApi and IHiCard maps to
 * TeamCardView. The module name is available statically and through getModuleName.
 */
package com.huawei.hmf.md.tbis;

import com.huawei.appgallery.quicknotekit.ModuleRegistry;
import com.huawei.appgallery.teamservice.api.BotService;
import com.huawei.appgallery.teamservice.api.CacheClearable;
import com.huawei.appgallery.teamservice.api.TeamApi;
import com.huawei.appgallery.teamservice.api.TeamCardView;
import com.huawei.appgallery.teamservice.api.TeamDismissApi;
import com.huawei.appgallery.teamservice.api.TeamLabelApi;
import com.huawei.appgallery.teamservice.api.TeamServiceApi;
import com.huawei.appgallery.teamservice.api.TeamServiceRefreshApi;
import com.huawei.appgallery.teamservice.api.TeamSyncApi;
import com.huawei.appgallery.teamservice.api.TodoRefreshApi;
import com.huawei.appgallery.teamservice.api.NoticeReportProvider;

public final class TeamServiceRegistry extends ModuleRegistry {

  public static final String moduleName() {
    return "TeamService";
  }

  @Override
  public final String getModuleName() {
    return moduleName();
  }

  @Override
  public final void registerAll() {
    registerModule("ITeamServiceUpdate", TeamServiceRefreshApi.class, null);
    registerModule("ISyncTeam", TeamSyncApi.class, null);
    registerModule("IBotManager", BotService.class, null);
    registerModule("IQueryTeamInfo", TeamServiceApi.class, null);
    registerModule("IGroupTodo", TodoRefreshApi.class, null);
    registerModule("ITemplateLabels", TeamLabelApi.class, null);
    registerModule("IDismissTeam", TeamDismissApi.class, null);
    registerModule("ITeamServiceManager", TeamApi.class, null);
    registerModule("INoticeReportInfoResult", NoticeReportProvider.class, null);
    // ISharePreferenceManager is bound to the teamservice CacheClearable, a different type from
    // the liveservice CacheClearable that LiveServiceRegistry registers as ILiveClearCache.
    registerModule("ISharePreferenceManager", CacheClearable.class, null);
    registerModule("IHiCard", TeamCardView.class, null);
  }

}
