/*
 * Prepares chat text for translation and restores it afterwards. For messages whose direction is
 * 2, prepareTextForTranslation replaces group mentions of the form "@name " with the "=SYM00="
 * placeholder and records each original in hashMap in text order. It then lets a registered
 * TextTransformCallback format the text with imojiList. After translation, restoreMentions
 * replaces regex matches with the recorded mentions one at a time, in the same order.
 */
package com.huawei.appgallery.quicknotekit;

import android.text.TextUtils;

import com.huawei.hms.im.api.internal.message.MessageItem;
import com.huawei.sns.logic.callback.TextTransformCallback;
import com.huawei.sns.logic.chat.manager.CallbackRegistry;
import com.huawei.sns.logic.group.GroupMemberManager;
import com.huawei.sns.model.group.GroupMember;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Translate tool class
 */
public class TranslateUtils {

    /**
     * For each member it tries the alias, then the encrypted info, then the group nickname, and
     * the first form found in the text is used. The result carries over to the next member, so
     * replacements accumulate.
     */
    private static String replaceGroupMentions(long groupId, String inputText, ArrayList<String> hashMap) {
        if (hashMap == null) {
            HwsnsLogger.warn("TranslateUtils", "hashMap is null");
            return inputText;
        }

        String text = "";
        // Scanning happens only when the text has both '@' and a space, since every mention
        // pattern ends with a space.
        if (inputText.contains("@") && inputText.contains(" ")) {
            GroupMemberManager groupMemberManager = GroupMemberManager.getInstance();
            List<com.huawei.sns.model.group.GroupMember> groupMemberList =
                groupMemberManager.getNormalMembersWithoutBots(groupId);
            for (com.huawei.sns.model.group.GroupMember groupMember : groupMemberList) {
                String memberName = groupMember.getAlias();

                String replaceText = replaceMentionWithPlaceholder(inputText, hashMap, memberName);
                if (TextUtils.isEmpty(replaceText)) {
                    replaceText = replaceMentionWithPlaceholder(inputText, hashMap, groupMember.getEncryptedInfo());
                    if (TextUtils.isEmpty(replaceText)) {
                        replaceText = replaceMentionWithPlaceholder(inputText, hashMap, groupMember.getGroupNickname());
                        if (TextUtils.isEmpty(replaceText)) {
                            continue;
                        }
                    }
                }
                text = replaceText;
                inputText = text;
            }
        }
        // text stays empty when no member matched, in which case the unchanged input is returned.
        if (!TextUtils.isEmpty(text)) {
            return text;
        }
        return inputText;
    }

    public static String prepareTextForTranslation(MessageItem item, String textContent,
                                                   ArrayList<String> hashMap, ArrayList<String> imojiList) {
        if (item.getDirection() == 2) {
            textContent = replaceGroupMentions(item.getMessageTimestamp(), textContent, hashMap);
        }
        CallbackRegistry callbackRegistry = CallbackRegistry.getInstance();
        // Without a registered callback, the text keeps its mention placeholders but gets no emoji
        // formatting.
        TextTransformCallback tc = callbackRegistry.getLoginCallback();
        if (tc != null) {
            textContent = tc.formatText(textContent, imojiList);
        } else {
            HwsnsLogger.error("TranslateUtils",
                "faceManagerCallback is null, replaceEmojiBeforeTranslation fail.");
        }
        return textContent;
    }

    private static String replaceMentionWithPlaceholder(String text, ArrayList<String> hashMap,
                                                        String memberName) {
        if (hashMap == null) {
            HwsnsLogger.warn("TranslateUtils", "hashMap is null");
            return text;
        }
        String match = null;
        if (!TextUtils.isEmpty(memberName)) {
            match = "@" + memberName + " ";
        }
        // On a match every occurrence is replaced, and the mention is added to hashMap once per
        // occurrence, at the position of its placeholder in the text. An empty string signals no match.
        if (match != null && text.contains(match)) {
            int idx = text.indexOf(match);
            while (idx >= 0) {
                // Counts placeholders already to the right of this occurrence, so the insertion
                // keeps hashMap in left-to-right order. Example: text "@B hi =SYM00=" with hashMap
                // ["@C "] gives after 1, so "@B " goes in at index 0, giving ["@B ", "@C "].
                int after = countPlaceholders(text.substring(idx + match.length()));
                hashMap.add(hashMap.size() - after, match);
                text = text.substring(0, idx) + "=SYM00=" + text.substring(idx + match.length());
                // The search resumes just past the new placeholder, so replaced text is not
                // scanned again.
                idx = text.indexOf(match, idx + "=SYM00=".length());
            }
        } else {
            text = "";
        }
        return text;
    }

    /**
     * Counts non-overlapping occurrences of the placeholder; for example "=SYM00= x =SYM00=" gives
     * 2.
     */
    private static int countPlaceholders(String text) {
        int count = 0;
        int from = text.indexOf("=SYM00=");
        while (from >= 0) {
            count++;
            from = text.indexOf("=SYM00=", from + "=SYM00=".length());
        }
        return count;
    }

    /**
     * 圈友翻译后将占位符还原
     */
    public static String restoreMentions(String text, ArrayList<String> hashMap, String regex) {
        if (hashMap == null || hashMap.isEmpty()) {
            return text;
        }
        String input = text;
        for (String oneHashMap : hashMap) {
            // The pattern is compiled on every pass, once per recorded mention.
            Pattern p = Pattern.compile(regex);
            Matcher m = p.matcher(input);
            // Each entry replaces only the first remaining match, so the i-th entry lands on the
            // i-th placeholder; quoteReplacement keeps '$' and '\' in names literal. Entries left
            // over after the matches run out change nothing.
            input = m.replaceFirst(Matcher.quoteReplacement(oneHashMap));
        }
        return input;
    }

}
