/*
 * Builds Assistant objects, either fully from a server GetAssistantInfoResponse or as a partial
 * copy of a locally stored User's profile fields.
 */
package com.huawei.sns.logic.chat.task;

import com.huawei.sns.model.chat.Assistant;
import com.huawei.sns.model.user.User;
import com.huawei.sns.server.assistant.GetAssistantInfoResponse;

public class AssistantFactory {

    /**
     * create Assistant object from GetAssistantInfoResponse
     *
     * @param id userId
     * @param response GetAssistantInfoResponse
     * @return Assistant object
     */
    public Assistant createAssistant(long id, GetAssistantInfoResponse response) {
        // Maps entry info, nickname and app info from the response. No null check is made, so the
        // caller must pass a response that is present and already known to be valid.
        Assistant assistant = new Assistant();
        assistant.setUserId(id);
        assistant.setEntryInfo(response.getChannel(), response.getDefaultMsg(),
                response.getCompany(), response.getIntroduction(), response.getMenu());
        assistant.setNickName(response.getAccountName());
        assistant.parseAppInfo(response.getAppInfo());

        return assistant;
    }

    /**
     * create Assistant object from User
     *
     * @param user User object
     * @return Assistant object
     */
    public Assistant createAssistantFromUser(User user) {
        // A null user yields null, which AssistantLocalTask then places in its message as the
        // assistant.
        if (user == null) {
            return null;
        }
        Assistant assistant = new Assistant();
        assistant.setUserId(user.getUserId());
        assistant.setNickName(user.getNickName());
        assistant.setAvatarUrl(user.getAvatarUrl());
        assistant.setThumbUrl(user.getThumbUrl());
        assistant.setPhone(user.getPhone());
        assistant.setIdNumber(user.getIdNumber());
        assistant.setNameType(user.getNameType());
        assistant.setFollowFlag(user.getFollowFlag());
        assistant.setRelation(user.getRelation());
        assistant.setSiteId(user.getSiteId());
        assistant.setRank(user.getRank());
        assistant.setExtraInfo(user.getExtraInfo());

        return assistant;
    }
}
