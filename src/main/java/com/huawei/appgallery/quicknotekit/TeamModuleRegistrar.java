/*
 * Registers, at module initialization, the classes that handle named card types and the response
 * bean classes that parse named server methods. Between the client-prefixed and team-prefixed
 * registration groups, it starts a card SDK, runs a cache cleanup and stores an intercepted HTTP
 * client under a named key. Everything is keyed by strings, so each name here must match the name
 * used elsewhere to look the class up.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.appgallery.foundation.ui.framework.cardkit.CardFactory;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;
import com.huawei.appgallery.teamservice.api.bean.TeamAddGrpMembersResponseBean;
import com.huawei.appgallery.teamservice.bean.TeamAddCardBean;
import com.huawei.appgallery.teamservice.bean.TeamAllCardBean;
import com.huawei.appgallery.teamservice.bean.TeamCreateResponseBean;
import com.huawei.appgallery.teamservice.bean.TeamQueryResponseBean;
import com.huawei.appgallery.teamservice.bean.TeamServiceByCategoryResponseBean;
import com.huawei.appgallery.teamservice.bean.TeamSyncResponseBean;
import com.huawei.appgallery.teamservice.bean.TeamTemplateItemBean;
import com.huawei.appgallery.teamservice.bean.TeamTemplateLabelResponseBean;
import com.huawei.appgallery.teamservice.bean.bot.BotInfoResponseBean;
import com.huawei.appgallery.teamservice.bean.bot.BotListResponseBean;
import com.huawei.appgallery.teamservice.bean.notice.NoticeCreateResponseBean;
import com.huawei.appgallery.teamservice.bean.notice.NoticeQueryResponseBean;
import com.huawei.appgallery.teamservice.bean.notice.NoticeUpdateResponseBean;
import com.huawei.appgallery.teamservice.bean.sns.LoginSNSResponseBean;
import com.huawei.appgallery.teamservice.bean.sns.team.TeamBaseSNSResponseBean;
import com.huawei.appgallery.teamservice.bean.sns.team.TeamDelGrpMemberResponseBean;
import com.huawei.appgallery.teamservice.bean.sns.team.TeamGetGroupInfoResponseBean;
import com.huawei.appgallery.teamservice.bean.sns.team.TeamGetGrpMemberListResponseBean;
import com.huawei.appgallery.teamservice.bean.sns.team.TeamUpdateGroupInfoResponseBean;
import com.huawei.appgallery.teamservice.bean.todo.TeamServicesTodoResponseBean;
import com.huawei.appgallery.teamservice.hicard.HiCardImpl;
import com.huawei.appgallery.teamservice.hicard.bean.HiCardTemplateListRspBean;
import com.huawei.appgallery.teamservice.node.TeamAllCardNode;
import com.huawei.appgallery.teamservice.node.TeamServiceAddCardNode;
import com.huawei.appgallery.teamservice.node.TeamTemplateNode;
import com.huawei.appgallery.teamservice.stream.model.server.StreamResponseBean;

public class TeamModuleRegistrar extends ServiceModule {

    /**
     * Each card name is registered twice with the same string, once for its node class and once
     * for its bean class. Renaming a card type therefore means changing both calls.
     */
    @Override
    public void onInitialize() {
        CardFactory.registerCard("teamtemplatecard", TeamTemplateNode.class);
        CardFactory.registerCardBean("teamtemplatecard", TeamTemplateItemBean.class);
        CardFactory.registerCard("appflatcard", TeamAllCardNode.class);
        CardFactory.registerCardBean("appflatcard", TeamAllCardBean.class);
        CardFactory.registerCard("himagewithdesccard", TeamServiceAddCardNode.class);
        CardFactory.registerCardBean("himagewithdesccard", TeamAddCardBean.class);
        // Each call maps one method name to the bean class that parses its reply. Methods whose
        // reply needs no extra fields, such as dismissTeam, teamServicesTodoAck and the add,
        // remove and sort service calls, map to the base ResponseBean.
        ResponseBeanRegistry.registerResponseBean("client.createTeam", TeamCreateResponseBean.class);
        ResponseBeanRegistry.registerResponseBean("client.teamInfo", TeamQueryResponseBean.class);
        ResponseBeanRegistry.registerResponseBean("client.dismissTeam", ResponseBean.class);
        ResponseBeanRegistry.registerResponseBean(
                "client.templateLabels", TeamTemplateLabelResponseBean.class);
        ResponseBeanRegistry.registerResponseBean(
                "client.teamServicesTodo", TeamServicesTodoResponseBean.class);
        ResponseBeanRegistry.registerResponseBean("client.teamServicesTodoAck", ResponseBean.class);
        ResponseBeanRegistry.registerResponseBean(
                "client.createGroupTodo", NoticeCreateResponseBean.class);
        ResponseBeanRegistry.registerResponseBean(
                "client.updateGroupTodo", NoticeUpdateResponseBean.class);
        ResponseBeanRegistry.registerResponseBean(
                "client.getGroupTodo", NoticeQueryResponseBean.class);
        ResponseBeanRegistry.registerResponseBean("client.syncTeam", TeamSyncResponseBean.class);
        ResponseBeanRegistry.registerResponseBean("client.bots", BotListResponseBean.class);
        ResponseBeanRegistry.registerResponseBean("client.botInfo", BotInfoResponseBean.class);
        ResponseBeanRegistry.registerResponseBean(
                "client.quickCardList", HiCardTemplateListRspBean.class);
        ResponseBeanRegistry.registerResponseBean(
                "client.teamServicesByCategory", TeamServiceByCategoryResponseBean.class);
        ResponseBeanRegistry.registerResponseBean("client.addTeamService", ResponseBean.class);
        ResponseBeanRegistry.registerResponseBean("client.removeTeamService", ResponseBean.class);
        ResponseBeanRegistry.registerResponseBean("client.sortTeamService", ResponseBean.class);
        ResponseBeanRegistry.registerResponseBean(
                "client.listGroupTodo", StreamResponseBean.class);
        ResponseBeanRegistry.registerResponseBean(
                "client.addGroupMembers", TeamAddGrpMembersResponseBean.class);
        // These three calls are setup rather than registrations. The client is stored under the
        // server.sns key, which the team-prefixed methods that follow sit beside.
        HiCardImpl.initSdk();
        CacheCleaner.clean();
        HttpClientFactory2.putClient("server.sns", HttpClientFactory2.getInterceptedClient());
        // This second group uses the team. prefix instead of client.; most methods get their own
        // bean, while modifyMbNcikName maps to the shared base SNS bean.
        ResponseBeanRegistry.registerResponseBean("team.loginSNS", LoginSNSResponseBean.class);
        ResponseBeanRegistry.registerResponseBean(
                "team.getGrpMemberList", TeamGetGrpMemberListResponseBean.class);
        ResponseBeanRegistry.registerResponseBean(
                "team.delGrpMember", TeamDelGrpMemberResponseBean.class);
        ResponseBeanRegistry.registerResponseBean(
                "team.getGroupInfo", TeamGetGroupInfoResponseBean.class);
        ResponseBeanRegistry.registerResponseBean(
                "team.updateGroupInfo", TeamUpdateGroupInfoResponseBean.class);
        ResponseBeanRegistry.registerResponseBean(
                "team.modifyMbNcikName", TeamBaseSNSResponseBean.class);
    }
}
