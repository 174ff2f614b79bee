/*
 * Builds styled text for a search result's name and description, marking matched keyword
 * characters with the accent color and a medium typeface. The two public builders read the
 * SNSSearchBean passed to the constructor. buildNameSpannable first checks for a name match, then
 * picks member-window, pinyin-range or direct highlighting from the bean's rank level and page
 * index. buildDescriptionSpannable decides from the rank level and then uses the same page-index
 * choice. Matching ignores case under the default locale and, when the whole key is absent,
 * highlights the key's characters one by one in order. checkMatchedField may change the bean's
 * search type while deciding.
 */
package com.huawei.sns.ui.user.viewholder;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.TypefaceSpan;

import com.huawei.appgallery.quicknotekit.ColorRes;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.PinyinUtils;
import com.huawei.sns.model.search.MemberSearchBean;
import com.huawei.sns.model.search.SNSSearchBean;
import com.huawei.sns.ui.face.FaceManager;
import com.huawei.sns.ui.user.SearchResultBuilder;

import java.util.ArrayList;
import java.util.Locale;

/**
 * 搜索结果关键字高亮
 */
public class SearchHighlightHelper {
    private Context context;

    private SNSSearchBean searchBean;

    /**
     * 构造函数
     */
    public SearchHighlightHelper(Context context, SNSSearchBean searchBean) {
        this.context = context;
        this.searchBean = searchBean;
    }

    /**
     * Highlights key inside the window [from, to) of target. The whole key is tried first; if that
     * fails, each key character is found in order starting after the previous hit.
     */
    private SpannableStringBuilder highlightMatch(SpannableStringBuilder ssb, String target, String key, int from,
            int to) {
        String targetTmp = target.toLowerCase(Locale.getDefault());
        String keyTmp = key.toLowerCase(Locale.getDefault());
        // A window outside the string returns the builder unchanged.
        if (from < 0 || to > targetTmp.length()) {
            return ssb;
        }
        String subTarget = targetTmp.substring(from, to);
        // 检测全关键字是否命中
        int matchIndex = subTarget.indexOf(keyTmp);
        if (matchIndex > -1) {
            // The span starts at the first occurrence at or after from in the full string, so it
            // can differ from the window hit when an earlier match runs past to.
            int startIndex = targetTmp.indexOf(keyTmp, from);
            applyHighlight(ssb, startIndex, startIndex + keyTmp.length());
        } else {
            // 全关键字没有命中，检测单个按键是否命中
            char[] keys = keyTmp.toCharArray();
            int targetLength = targetTmp.length();
            // Example: target "zhangsan", key "zs", window [0,9): the whole key is absent, 'z' is
            // found at 0 and marked [0,1), then 's' is found from 1 at 5 and marked [5,6).
            for (char c : keys) {
                if (from > targetLength - 1) {
                    break;
                }
                int matchPos = targetTmp.indexOf(c, from);
                // The first key character not found stops the scan, so later characters are not
                // highlighted even if they occur.
                if (matchPos < 0) {
                    break;
                }
                from = matchPos + 1;
                applyHighlight(ssb, matchPos, from);
                // A hit at or beyond to is still highlighted before the loop stops.
                if (matchPos >= to) {
                    break;
                }
            }
        }
        return ssb;
    }

    /**
     * Treats displayName as the members' fields laid end to end, each window being the userId
     * length plus one separator. For example, userIds "ab" and "cde" give windows [0,3) and [3,7).
     */
    private SpannableStringBuilder highlightMembers(String displayName) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(displayName);
        String memberUserId;
        String keyword = searchBean.getTitle();
        ArrayList<MemberSearchBean> members = searchBean.getMembers();
        if (TextUtils.isEmpty(displayName) || TextUtils.isEmpty(keyword)
                || members == null || members.size() == 0) {
            return ssb;
        }
        int from = 0;

        for (MemberSearchBean member : members) {
            memberUserId = member.getUserId();
            // Members with an empty userId are skipped without advancing from, so they take up no
            // window.
            if (TextUtils.isEmpty(memberUserId)) {
                continue;
            }
            int to = from + memberUserId.length() + 1;
            int scoreInfo = member.getScore();
            // Scores 1 and 2 highlight by pinyin range, score 0 highlights by member name, and any
            // other score leaves that member's window plain.
            switch (scoreInfo) {
                case 1:
                case 2:
                    highlightMemberByPinyin(ssb, displayName, member, from);
                    break;
                case 0:
                    highlightMember(ssb, displayName, member, from);
                    break;
                default:
                    break;
            }
            from = to;
        }
        return ssb;
    }

    /**
     * Looks for the whole lowercased keyword in the text returned by FaceManager's translateText,
     * and applies the index it finds to displayName's own positions. On a miss, it highlights the
     * keyword's characters in order across the whole untranslated name, with no window limit.
     */
    private SpannableStringBuilder highlightFaceKeyword(String displayName, String keyword) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(displayName);
        String targetLower = displayName.toLowerCase(Locale.getDefault());
        String keyLower = keyword.toLowerCase(Locale.getDefault());
        String targetCompressed = FaceManager.getInstance().translateText(targetLower);
        int matchIndex = targetCompressed.indexOf(keyLower);
        if (matchIndex <= -1) {
            char[] keys = keyLower.toCharArray();
            int inputLength = targetLower.length();
            int index = 0;
            for (char c : keys) {
                if (index > inputLength - 1) {
                    break;
                }
                int matchPos = targetLower.indexOf(c, index);
                if (matchPos < 0) {
                    break;
                }
                index = matchPos + 1;
                applyHighlight(ssb, matchPos, index);
            }
        } else {
            applyHighlight(ssb, matchIndex, matchIndex + keyLower.length());
        }
        return ssb;
    }

    /**
     * True as soon as the lowercased input contains the keyword. Otherwise the fieldIndex-th
     * entries of the '|'-split pinyin and spell nicks are tried, but only when both nicks are
     * non-empty and long enough. Setting the search type (2 pinyin, 1 spell) changes the bean
     * before SearchResultBuilder runs.
     */
    private Boolean checkMatchedField(int fieldIndex, SNSSearchBean bean, String inputName) {
        Boolean isMatched = Boolean.FALSE;
        String[] pinyinNicks = new String[0];
        String[] spellNicks = new String[0];
        String keyword = bean.getTitle();

        if (TextUtils.isEmpty(keyword) || TextUtils.isEmpty(inputName)) {
            return isMatched;
        }
        keyword = keyword.toLowerCase(Locale.getDefault());
        inputName = inputName.toLowerCase(Locale.getDefault());
        String pinyinNick = bean.getPinyinNick();
        String spellNick = bean.getSpellNick();
        // Both nicks must be non-empty to be split, otherwise the arrays stay empty and only the
        // direct contains check can match. For example, pinyinNick "a|zhangsan" with fieldIndex 1
        // tests "zhangsan".
        if (!TextUtils.isEmpty(pinyinNick) && !TextUtils.isEmpty(spellNick)) {
            pinyinNicks = pinyinNick.split("\\|");
            spellNicks = spellNick.split("\\|");
        }
        if (inputName.contains(keyword)) {
            return Boolean.TRUE;
        } else if (pinyinNicks.length > fieldIndex && spellNicks.length > fieldIndex) {
            // The pinyin nick is checked before the spell nick, so when both contain the keyword
            // the search type is 2 and matchPinyin decides.
            if (pinyinNicks[fieldIndex].contains(keyword)) {
                bean.setSearchType(2);
                isMatched = (new SearchResultBuilder().matchPinyin(bean));
            } else if (spellNicks[fieldIndex].contains(keyword)) {
                bean.setSearchType(1);
                isMatched = (new SearchResultBuilder().matchSubstring(bean));
            }
        }
        return isMatched;
    }

    /**
     * Ranges with a negative start or an end past the text are dropped silently.
     * SPAN_EXCLUSIVE_INCLUSIVE makes text inserted at the end of a range take the style, while
     * text inserted at its start does not.
     */
    private void applyHighlight(SpannableStringBuilder ssb, int from, int to) {
        int tmpLength = ssb.length();
        if (from >= 0 && to <= tmpLength) {
            ssb.setSpan(new ForegroundColorSpan(context.getResources()
                            .getColor(ColorRes.crossuikit_text_color_accent)), from, to,
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            // The typeface is chosen by family name, so the look depends on that family being
            // available on the device.
            ssb.setSpan(new TypefaceSpan("HwChinese-medium"), from, to, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
    }

    /**
     * Highlights the member's display name inside that member's window of displayName, using the
     * same window width as highlightMembers.
     */
    private void highlightMember(SpannableStringBuilder ssb, String displayName, MemberSearchBean member, int from) {
        String name = member.getName();
        String userId = member.getUserId();
        int fieldLength = userId.length() + 1;
        int to = from + fieldLength;
        highlightMatch(ssb, displayName, name, from, to);
    }

    /**
     * is name matched
     */
    private boolean isNameMatched(SNSSearchBean bean) {
        // Checks the display name against nick field 1, which may set the bean's search type as a
        // side effect.
        String displayName = bean.getDisplayName();
        return checkMatchedField(1, bean, displayName);
    }

    /**
     * With an empty name or keyword, returns the plain name; otherwise uses the face-aware
     * whole-or-characters match.
     */
    private SpannableStringBuilder highlightName(String displayName) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(displayName);
        String keyword = searchBean.getTitle();
        if (TextUtils.isEmpty(displayName) || TextUtils.isEmpty(keyword)) {
            return ssb;
        }
        ssb = highlightFaceKeyword(displayName, keyword);
        return ssb;
    }

    /**
     * matchType is used as a start and matchCount as a length into the string
     * PinyinUtils.keepChineseOnly returns for userId. That slice is then highlighted in the
     * member's window. For example, a 3-character result with start 1 and length 2 gives
     * substring(1,3), while any range past the end is skipped.
     */
    private void highlightMemberByPinyin(SpannableStringBuilder ssb, String displayName, MemberSearchBean member,
            int from) {
        String userId = member.getUserId();
        int matchIndex = member.getMatchType();
        int length = member.getMatchCount();
        String pinyin = PinyinUtils.keepChineseOnly(userId);
        boolean isValid = matchIndex >= 0 && matchIndex + length <= pinyin.length();
        if (!isValid) {
            return;
        }
        String subPin = pinyin.substring(matchIndex, matchIndex + length);
        int fieldLength = userId.length() + 1;
        int to = from + fieldLength;
        highlightMatch(ssb, displayName, subPin, from, to);
    }

    /**
     * is description matched
     */
    private boolean isDescriptionMatched(SNSSearchBean bean) {
        // Checks the search keyword against nick field 2 instead of the display name.
        String key = bean.getSearchKeyword();
        return checkMatchedField(2, bean, key);
    }

    /**
     * getUnreadCount supplies the start and getTotalCount the length of a slice of
     * keepChineseOnly(displayName), and that slice becomes the key for highlightFaceKeyword. For
     * example, a 4-character result with start 1 and length 2 uses substring(1,3). An empty result
     * falls back to highlightName, and an out-of-range slice gives plain text.
     */
    private SpannableStringBuilder highlightByMode(String displayName) {
        int nameIndex = searchBean.getUnreadCount();
        int length = searchBean.getTotalCount();
        String pin = PinyinUtils.keepChineseOnly(displayName);
        if (TextUtils.isEmpty(pin)) {
            return highlightName(displayName);
        }
        int end = nameIndex + length;
        boolean isValid = nameIndex >= 0 && end <= pin.length();
        if (isValid) {
            String subPin = pin.substring(nameIndex, end);
            SpannableStringBuilder chineseSsb = highlightFaceKeyword(displayName, subPin);
            return chineseSsb;
        } else {
            return new SpannableStringBuilder(displayName);
        }
    }

    /**
     * A friend count of 1 always highlights. Otherwise only the pairs (8,2), (2,3) and (3,4) of
     * friend count and match score do.
     */
    private boolean shouldHighlightSearch() {
        int nameSourceType = searchBean.getFriendCount();
        if (nameSourceType == 1) {
            return true;
        }
        int subType = searchBean.getMatchScore();
        if (nameSourceType == 8 && subType == 2) {
            return true;
        } else if (nameSourceType == 2 && subType == 3) {
            return true;
        } else if (nameSourceType == 3 && subType == 4) {
            return true;
        } else {
            HwsnsLogger.debug("sns", "do nothing.");
            return false;
        }
    }

    /**
     * Rank 0 defers to checkSearchMode, rank 1 to the description match, ranks 2 and 6 always
     * highlight, and rank 5 defers to shouldHighlightSearch. Every other rank gives no highlight.
     */
    private boolean shouldHighlightResult() {
        boolean shouldHighlight;
        int level = searchBean.getRankLevel();
        switch (level) {
            case 0:
                shouldHighlight = checkSearchMode();
                break;
            case 1:
                shouldHighlight = isDescriptionMatched(searchBean);
                break;
            case 2:
            case 6:
                shouldHighlight = true;
                break;
            case 5:
                shouldHighlight = shouldHighlightSearch();
                break;
            default:
                shouldHighlight = false;
                break;
        }
        return shouldHighlight;
    }

    /**
     * A friend count of 1 passes. Otherwise the friend count must equal the name source type, and
     * only for the values 2 or 3.
     */
    private boolean checkSearchMode() {
        int nameSourceType = searchBean.getFriendCount();
        if (nameSourceType == 1) {
            return true;
        }
        int subType = searchBean.getNameSourceType();
        if (nameSourceType == 2 && subType == 2) {
            return true;
        } else if (nameSourceType == 3 && subType == 3) {
            return true;
        } else {
            HwsnsLogger.debug("sns", "do nothing.");
            return false;
        }
    }

    /**
     * build explain string information
     */
    public SpannableStringBuilder buildNameSpannable() {
        int level;
        String displayName = searchBean.getDisplayName();
        if (TextUtils.isEmpty(displayName)) {
            return new SpannableStringBuilder();
        }

        // This runs before the rank level is read and may already have set the bean's search type.
        if (isNameMatched(searchBean)) {
            level = searchBean.getRankLevel();
            if (level == 3) {
                return highlightMembers(displayName);
            }
            int index = searchBean.getPageIndex();
            switch (index) {
                case 1:
                case 2:
                    return highlightByMode(displayName);
                case 0:
                    return highlightName(displayName);
                default:
                    return new SpannableStringBuilder(displayName);
            }
        } else {
            return new SpannableStringBuilder(displayName);
        }
    }

    /**
     * build explain string information.
     */
    public SpannableStringBuilder buildDescriptionSpannable() {
        String searchKeyword = searchBean.getSearchKeyword();
        if (TextUtils.isEmpty(searchKeyword)) {
            return new SpannableStringBuilder();
        }
        boolean shouldHighlight = shouldHighlightResult();
        if (shouldHighlight) {
            int nameType = searchBean.getPageIndex();
            switch (nameType) {
                case 1:
                case 2:
                    return highlightByMode(searchKeyword);
                case 0:
                    return highlightName(searchKeyword);
                default:
                    return new SpannableStringBuilder(searchKeyword);
            }
        } else {
            return new SpannableStringBuilder(searchKeyword);
        }
    }
}
