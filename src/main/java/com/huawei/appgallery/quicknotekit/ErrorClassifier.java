/*
 * Maps an error code to category 0 to 6 by testing ChecksumHelper predicates in the fixed order 0,
 * 2, 4, 1, 3, 5, 6. The first match wins, so a code that matches several categories gets the
 * earliest one in that order, and 7 is returned when none match.
 */
package com.huawei.appgallery.quicknotekit;

public class ErrorClassifier {
    public static int classify(int errorCode) {
        if (ChecksumHelper.isCategoryZero(errorCode)) {
            return 0;
        }
        if (ChecksumHelper.isCategoryTwo(errorCode)) {
            return 2;
        }
        if (ChecksumHelper.isCategoryFour(errorCode)) {
            return 4;
        }
        if (ChecksumHelper.isCategoryOne(errorCode)) {
            return 1;
        }
        if (ChecksumHelper.isCategoryThree(errorCode)) {
            return 3;
        }
        if (ChecksumHelper.isCategoryFive(errorCode)) {
            return 5;
        }
        return ChecksumHelper.isCategorySix(errorCode) ? 6 : 7;
    }

}
