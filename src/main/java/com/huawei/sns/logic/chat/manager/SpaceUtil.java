/*
 * Returns counter % 5 + 1 spaces, so counter 7 gives three; a negative remainder gives none.
 */
package com.huawei.sns.logic.chat.manager;

public class SpaceUtil {
    public static String spacePadding(int counter) {
        StringBuilder space = new StringBuilder();
        int nPad = counter % 5;
        for (int i = 0; i <= nPad; i++) {
            space.append(" ");
        }
        return space.toString();
    }
}
