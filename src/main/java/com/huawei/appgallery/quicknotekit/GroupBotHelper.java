/*
 * Connects group bot operations to two back ends: the SNS tasks that add, delete and list a
 * group's bots, and the TeamService BotService that returns bot details. Each public API method
 * creates a TaskCompletion and gives a small callback that holds it to the task or query. The
 * method returns the completion's Task, and the callback fills in the result later. Listing bots
 * and adding a single bot each chain two calls, merging TeamService details into the bot entries
 * before completing. The static helpers convert between TeamService detail beans, SampleBotEntry
 * objects and numeric bot ids.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.appgallery.teamservice.api.BotInfoDetailResult;
import com.huawei.appgallery.teamservice.api.BotService;
import com.huawei.appgallery.teamservice.api.BotsListResult;
import com.huawei.appgallery.teamservice.bean.bot.BotInfoDetailBean;
import com.huawei.sns.logic.group.GroupManager;
import com.huawei.sns.logic.group.GroupMemberManager;
import com.huawei.sns.model.group.Group;
import com.huawei.sns.server.bot.AddGroupBotListResponse;
import com.huawei.sns.server.bot.DelGroupBotListResponse;
import com.huawei.sns.server.bot.GetGroupBotListResponse;
import com.huawei.sns.welink.bot.api.GroupBotApi;
import com.huawei.sns.welink.bot.api.SampleBotEntry;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

/**
 * Implements GroupBotApi by driving SNS group bot tasks and TeamService bot queries, and exposes
 * each outcome as a Task task.
 */
public class GroupBotHelper implements GroupBotApi {

    private static final String TAG = "GroupBotHelper";

    /**
     * Maps each detail bean to an entry with its name, its icon as the avatar, its appId as the
     * string bot id, and type 28. A null input is logged and gives an empty list, never null.
     */
    public static List<SampleBotEntry> toSampleBotEntries(List<BotInfoDetailBean> botsList) {
        List<SampleBotEntry> respList = new ArrayList<>();
        if (botsList == null) {
            HwsnsLogger.error(TAG, "convertInfoList botsList is null");
            return respList;
        }

        for (BotInfoDetailBean bot : botsList) {
            SampleBotEntry bean = new SampleBotEntry();
            bean.setName(bot.getName());
            bean.setAvatarUrl(bot.getIcon());
            bean.setBotId(String.valueOf(bot.getAppId()));
            bean.setType(28);
            respList.add(bean);
        }

        return respList;
    }

    /**
     * Asynchronous lookup: the callback is attached to the TeamService task and runs when the bot
     * list query completes. The TeamService lookup result is used without a null check, so the
     * component must be registered.
     */
    public static void queryBotsFromTeam(List<Long> botIds,
            CompleteCallback<BotsListResult> botResultCallback) {
        ComponentAgent agent = ServiceManager.getManager().lookup("TeamService");
        agent.create(BotService.class)
                .queryBotsListFromBotsId(botIds).addOnCompleteListener(botResultCallback);
    }

    /**
     * Reads each entry's raw botId_ field. Ids that fail Long.parseLong are logged and skipped, so
     * {"12","x","7"} gives [12, 7]. The list itself must not be null.
     */
    public static ArrayList<Long> getBotIds(List<SampleBotEntry> botIds) {
        ArrayList<Long> botIdList = new ArrayList<>();
        for (SampleBotEntry bid : botIds) {
            try {
                long id = Long.parseLong(bid.botId_);
                botIdList.add(id);
            } catch (NumberFormatException e) {
                HwsnsLogger.error(TAG, "getBotIds NumberFormatException");
            }
        }

        return botIdList;
    }

    /**
     * Blocking form of queryBotsFromTeam: TaskUtils.awaitResult holds the calling thread until the
     * query finishes. Any exception is logged with a message that names its kind, and the method
     * returns null.
     */
    public static BotsListResult syncQueryBotsFromTeam(List<Long> botIds) {
        ComponentAgent agent = ServiceManager.getManager().lookup("TeamService");
        Task<BotsListResult> res =
                agent.create(BotService.class).queryBotsListFromBotsId(botIds);
        // Default message, kept for exceptions other than ExecutionException and
        // InterruptedException.
        String errStr = "syncGetBotInfoFromTeam Exception";

        try {
            return TaskUtils.awaitResult(res);
        } catch (ExecutionException e) {
            errStr = "syncGetBotInfoFromTeam ExecutionException";
        } catch (InterruptedException e) {
            errStr = "syncGetBotInfoFromTeam InterruptedException";
        } catch (Exception exp) {
            // ignore
        }
        HwsnsLogger.error(TAG, errStr);
        return null;
    }

    /**
     * An unknown group counts as not cross-site, and only a getCrossSite() value of 1 counts as
     * cross-site. A non-numeric groupId throws NumberFormatException.
     */
    private boolean isCrossSiteGroup(String groupId) {
        Group group = GroupManager.getInstance().getGroupById(Long.parseLong(groupId));

        if (group == null) {
            return false;
        }

        if (group.getCrossSite() == 1) {
            HwsnsLogger.info(TAG, "group is CrossSite");
            return true;
        } else {
            return false;
        }
    }

    /**
     * Completes with 0 when the bot is already a group member, 2 when the group is cross-site or
     * the add fails, and 1 when the add succeeds. Otherwise it first fetches the bot's detail so
     * the add request can carry the avatar; BotInfoFetchCallback then performs the add.
     */
    @Override
    public Task<Integer> queryBotAndAddtoGroup(String groupId, String botId) {
        ArrayList<SampleBotEntry> botsIdList = new ArrayList<>();
        final TaskCompletion<Integer> result = new TaskCompletion<>();

        // Both ids are parsed as longs here, so a non-numeric id throws before any task is
        // returned.
        if (GroupMemberManager.getInstance().getMember(Long.parseLong(groupId), Long.parseLong(botId)) != null) {
            result.setResult(0);
            return result.getTask();
        }

        if (isCrossSiteGroup(groupId)) {
            result.setResult(2);
            return result.getTask();
        }

        AddBotResultCallback addBotResultCallback = new AddBotResultCallback(result);
        SampleBotEntry bot = new SampleBotEntry();
        // Only the id and type 28 are set now; the avatar is filled in when the detail query
        // returns.
        bot.setBotId(botId + "");
        bot.setType(28);
        BotGroupListAddTask botGroupListAddTask = new BotGroupListAddTask();
        ComponentAgent agent = ServiceManager.getManager().lookup("TeamService");
        agent.create(BotService.class).queryBotInfoDetail(Long.parseLong(botId))
                .addOnCompleteListener(new BotInfoFetchCallback(bot, botsIdList, botGroupListAddTask, groupId,
                        addBotResultCallback));

        return result.getTask();
    }

    /**
     * Single step: AddBotCallback passes the add task's response through unchanged.
     */
    @Override
    public Task<AddGroupBotListResponse> addBotToGroup(long grpId, List<SampleBotEntry> bots) {
        TaskCompletion<AddGroupBotListResponse> respFuture = new TaskCompletion<>();
        AddBotCallback addBotCallback = new AddBotCallback(respFuture);
        BotGroupListAddTask botGroupListAddTask = new BotGroupListAddTask();
        botGroupListAddTask.addBotsToGroup(grpId, bots, addBotCallback);

        return respFuture.getTask();
    }

    /**
     * Same pattern as addBotToGroup, with DelBotCallback passing the delete response through.
     */
    @Override
    public Task<DelGroupBotListResponse> delBotFromGroup(long groupId, List<SampleBotEntry> botIds) {
        TaskCompletion<DelGroupBotListResponse> respFuture = new TaskCompletion<>();
        DelBotCallback delBotCallback = new DelBotCallback(respFuture);
        DelGroupBotTask delGroupBotTask = new DelGroupBotTask();
        delGroupBotTask.deleteBotsFromGroup(groupId, delBotCallback, botIds);
        return respFuture.getTask();
    }

    /**
     * Before the returned task completes, GroupBotListCallback adds TeamService details to the
     * list response.
     */
    @Override
    public Task<GetGroupBotListResponse> getGroupBotList(long groupId) {
        TaskCompletion<GetGroupBotListResponse> respFuture = new TaskCompletion<>();
        GroupBotListCallback botListCallback = new GroupBotListCallback(respFuture);
        BotGroupListTask botGroupListTask = new BotGroupListTask();
        botGroupListTask.start(groupId, botListCallback);

        return respFuture.getTask();
    }

    private static class GroupBotListCallback implements BotGroupListTask.BotListCallback {
        TaskCompletion<GetGroupBotListResponse> completion;

        public GroupBotListCallback(TaskCompletion<GetGroupBotListResponse> completion) {
            this.completion = completion;
        }

        @Override
        public void onResponse(GetGroupBotListResponse response) {
            // A missing or empty bot list completes at once and skips the TeamService query.
            if (response.getCreateGroupRsp_().botList_ == null || response.getCreateGroupRsp_().botList_.size() <= 0) {
                completion.setResult(response);
                return;
            }

            // Non-numeric bot ids are dropped before the details query.
            List<Long> botIdList = getBotIds(response.getCreateGroupRsp_().botList_);
            BotListFetchCallback queryBotsResultCallback = new BotListFetchCallback(completion, response);
            queryBotsFromTeam(botIdList, queryBotsResultCallback);
        }
    }

    private static class BotListFetchCallback implements CompleteCallback<BotsListResult> {

        TaskCompletion<GetGroupBotListResponse> completion;
        GetGroupBotListResponse response;

        public BotListFetchCallback(TaskCompletion<GetGroupBotListResponse> completion,
                GetGroupBotListResponse response) {
            this.completion = completion;
            this.response = response;
        }

        @Override
        public void onComplete(Task<BotsListResult> task) {
            // If the query fails or returns nothing, the original list response is still
            // delivered, so callers get the bare entries rather than an error.
            if (!task.isSuccessful() || task.getResult() == null) {
                HwsnsLogger.error(TAG, "queryBotsFromTeam task fail");
                completion.setResult(response);
                return;
            }

            List<BotInfoDetailBean> botInfoList = task.getResult().getBotsList();
            List<SampleBotEntry> list = toSampleBotEntries(botInfoList);
            // The group's bot list is replaced by entries built from the TeamService details, so
            // it holds only the bots the query returned.
            response.getCreateGroupRsp_().botList_ = list;
            completion.setResult(response);
        }
    }

    private static class AddBotCallback implements BotGroupListAddTask.AddBotsCallback {
        TaskCompletion<AddGroupBotListResponse> completion;

        public AddBotCallback(TaskCompletion<AddGroupBotListResponse> completion) {
            this.completion = completion;
        }

        @Override
        public void onResult(AddGroupBotListResponse response) {
            completion.setResult(response);
        }
    }

    private static class DelBotCallback implements DelGroupBotTask.DelGroupBotCallback {
        TaskCompletion<DelGroupBotListResponse> completion;

        public DelBotCallback(TaskCompletion<DelGroupBotListResponse> completion) {
            this.completion = completion;
        }

        @Override
        public void onResult(DelGroupBotListResponse response) {
            completion.setResult(response);
        }
    }

    private static class AddBotResultCallback implements BotGroupListAddTask.AddBotsCallback {

        TaskCompletion<Integer> completion;

        public AddBotResultCallback(TaskCompletion<Integer> completion) {
            this.completion = completion;
        }

        @Override
        public void onResult(AddGroupBotListResponse resp) {
            // Success (1) needs a non-null response body with no failed bots, and a null
            // failBotList_ also counts as none. Anything else, including a null response, gives 2.
            if (resp != null && resp.AddGrpBotsRsp_() != null && (resp.AddGrpBotsRsp_().failBotList_ == null
                    || resp.AddGrpBotsRsp_().failBotList_.size() == 0)) {
                completion.setResult(1);
            } else {
                completion.setResult(2);
            }
        }
    }

    /**
     * Runs after the bot detail query and then starts the actual add, so the add is attempted even
     * when the query fails.
     */
    private static class BotInfoFetchCallback implements CompleteCallback<BotInfoDetailResult> {

        SampleBotEntry entry;
        List<SampleBotEntry> botEntries;
        BotGroupListAddTask addTask;
        String groupId;
        BotGroupListAddTask.AddBotsCallback callback;

        public BotInfoFetchCallback(SampleBotEntry entry, List<SampleBotEntry> botEntries,
                BotGroupListAddTask addTask,
                String groupId, BotGroupListAddTask.AddBotsCallback callback) {
            this.entry = entry;
            this.botEntries = botEntries;
            this.addTask = addTask;
            this.groupId = groupId;
            this.callback = callback;
        }

        @Override
        public void onComplete(Task<BotInfoDetailResult> task) {
            // A failed detail query is only logged: the entry is still added, just without an
            // avatar URL.
            if (!task.isSuccessful() || task.getResult() == null || task.getResult().getBotInfoDetail() == null) {
                HwsnsLogger.error(TAG, "iQueryBotInfo task fail");
            } else {
                entry.setAvatarUrl(task.getResult().getBotInfoDetail().getIcon());
            }
            botEntries.add(entry);
            // queryBotAndAddtoGroup has already parsed groupId successfully before this callback
            // exists, so this parse succeeds.
            addTask.addBotsToGroup(Long.parseLong(groupId), botEntries, callback);
        }
    }
}
