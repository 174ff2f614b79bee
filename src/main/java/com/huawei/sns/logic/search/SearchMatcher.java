/*
 * Stateless helpers for search matching: mapSearchType renumbers search types, and matchSegments
 * aligns a keyword with the comma-separated segments of a pinyin string.
 */
package com.huawei.sns.logic.search;

import android.text.TextUtils;

public final class SearchMatcher
{
    /**
     * Maps 0 to 1, 1 to 2 and 2 to 3; any other value gives 0.
     */
    public static int mapSearchType(int searchType)
    {
        switch (searchType)
        {
        default:
            return 0;
        case 2:
            return 3;
        case 1:
            return 2;
        case 0:
        }
        return 1;
    }

    // Matches the keyword against comma-separated pinyin segments; on success range holds
    // the index of the first matched segment and the number of matched segments.
    public static boolean matchSegments(int[] range, String keyword, String pinyin)
    {
        if (range == null || range.length != 2)
            return false;
        if (TextUtils.isEmpty(pinyin))
            return false;
        boolean matched = false;
        String rest = keyword;
        int start = -1;
        int count = 0;
        String[] segments = pinyin.split(",");
        // Segments are consumed while the remaining keyword starts with them. The first segment
        // that instead contains the remaining text ends the match, and a miss after a match stops
        // the scan. For pinyin "zhang,san,feng" and keyword "zhangsa", "zhang" is consumed and
        // "san" contains "sa", giving range {0, 2}. An empty keyword never matches.
        for (int index = 0; index < segments.length; index++)
        {
            String segment = segments[index];
            if (TextUtils.isEmpty(rest))
                break;
            if (rest.startsWith(segment))
            {
                if (!matched)
                    start = index;
                count++;
                rest = rest.substring(segment.length());
                matched = true;
                continue;
            }
            if (segment.contains(rest))
            {
                if (!matched)
                {
                    start = index;
                    matched = true;
                }
                count++;
                break;
            }
            if (matched)
                break;
        }
        if (!matched)
            return matched;
        range[0] = start;
        range[1] = count;
        return matched;
    }
}
