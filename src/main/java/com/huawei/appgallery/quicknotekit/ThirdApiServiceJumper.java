/*
 * Handles a deep link whose query carries a target after dlink=. The target must start with one of
 * a fixed list of prefixes, two short forms are rewritten to full activity links, and the result
 * goes to JumpDispatcher, with the hosting activity for ui links and without it for api links.
 * doJump finishes the callback at the end whatever the outcome, and each rejection is only logged.
 */
package com.huawei.appgallery.quicknotekit;

import android.net.Uri;
import android.text.TextUtils;

import com.huawei.secure.android.common.util.SafeString;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ThirdApiServiceJumper extends ViewActionJumper {
    private static final String API_SCHEME = "api";
    private static final String DLINK_TAG = "dlink=";
    public static final String PATH_SERVICE = "/service";
    private static final String QUESTION_MARK = "?";
    private static final String TAG = "ThirdApiServiceJumper";
    private static final String UI_CONVERSATION = "ui://ModuleSNS/ConversationActivity";
    private static final String UI_CREATE_TEAM = "ui://TeamService/createteam";
    private static final String UI_GROUP_CHAT = "ui://ModuleSNS/GroupChatActivity";
    private static final String UI_GROUP_CHAT_TYPE = "ui://groupchat";
    private static final String UI_GROUP_INFO = "ui://ModuleSNS/NormalGroupActivity";
    private static final String UI_SCHEME = "ui";
    private static final String UI_SINGLE_CHAT = "ui://ModuleSNS/SingleChatActivity";
    private static final String UI_TEACHER_CERTIFICATE_TYPE = "ui://teachercertification";
    private static final String UI_TEACHER_SETTLE = "ui://Course/TeacherUnSettleInActivity";
    private static final String UI_USER_NOTIFY = "ui://ModuleSNS/UserNotifyActivity";
    private static final String UI_VIDEO_CHAT = "ui://ModuleSNS/VideoActivity";
    /**
     * Prefixes a target may start with. Matching uses startsWith, so any suffix or query after an
     * allowed prefix passes.
     */
    private static List<String> allowedLinks = new ArrayList();
    /**
     * Short forms and the full links they are rewritten to.
     */
    private static Map<String, String> relationLinks = new HashMap();

    public ThirdApiServiceJumper(ExternalAction externalAction, ExternalActionRegistry.ActionHost actionHost, Uri uri) {
        super(externalAction, actionHost, uri);
    }

    static {
        allowedLinks.add(UI_CREATE_TEAM);
        allowedLinks.add(UI_GROUP_INFO);
        allowedLinks.add(UI_GROUP_CHAT);
        allowedLinks.add(UI_SINGLE_CHAT);
        allowedLinks.add(UI_VIDEO_CHAT);
        allowedLinks.add(UI_USER_NOTIFY);
        allowedLinks.add(UI_CONVERSATION);
        allowedLinks.add(UI_TEACHER_SETTLE);
        allowedLinks.add(UI_GROUP_CHAT_TYPE);
        allowedLinks.add(UI_TEACHER_CERTIFICATE_TYPE);
        relationLinks.put(UI_GROUP_CHAT_TYPE, UI_GROUP_CHAT);
        relationLinks.put(UI_TEACHER_CERTIFICATE_TYPE, UI_TEACHER_SETTLE);
    }

    private boolean isAllowedLink(String link) {
        if (TextUtils.isEmpty(link)) {
            AppLogger2.error(TAG, "path is empty.");
            return false;
        }
        Iterator<String> it = allowedLinks.iterator();
        while (it.hasNext()) {
            if (link.startsWith(it.next())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void doJump() {
        String query = this.uri.getQuery();
        // The query must start exactly with dlink=, so a dlink parameter placed after other
        // parameters is rejected.
        if (TextUtils.isEmpty(query) || !query.startsWith(DLINK_TAG)) {
            AppLogger2.error(TAG, "param is empty or invalid.");
        } else {
            // Drops the six characters of dlink=, leaving the target link.
            String link = SafeString.substring(query, 6);
            if (!isAllowedLink(link)) {
                AppLogger2.error(TAG, "not allowed uri.");
            } else {
                if (link.contains(QUESTION_MARK)) {
                    String[] parts = link.split("\\?");
                    if (parts.length >= 2) {
                        String path = parts[0];
                        String params = parts[1];
                        String mappedPath = relationLinks.get(path);
                        if (!TextUtils.isEmpty(mappedPath)) {
                            link = mappedPath + "?" + params;
                        }
                        AppLogger2.error(TAG, "link path is valid.");
                    } else {
                        AppLogger2.error(TAG, "link path is invalid.");
                    }
                }
                // The scheme is chosen by prefix: ui links are dispatched with the callback's
                // activity, and api links without it.
                if (link.startsWith(UI_SCHEME)) {
                    JumpDispatcher.getInstance().dispatch(this.callback.getActivity(), link);
                } else if (link.startsWith(API_SCHEME)) {
                    JumpDispatcher.getInstance().dispatch(link);
                } else {
                    AppLogger2.error(TAG, "invalid schema");
                }
            }
        }
        // Runs on every path, including rejected links.
        this.callback.finish();
    }
}
