package com.huawei.appgallery.quicknotekit;

public class ElementFactory {
    // Only "span" and "a" tags are supported; both map to a link element.
    public static LinkElement createElement(String str) {
        // A null tag throws NullPointerException at hashCode(). Any tag other than the two matched
        // returns null, and each match returns a new LinkElement.
        int c;
        // 97 is "a".hashCode(). 3536714 is "span".hashCode(), computed as 115·31³ + 112·31² +
        // 97·31 + 110. The equals() checks still reject other strings that share these hashes.
        int hashCode = str.hashCode();
        if (hashCode != 97) {
            if (hashCode == 3536714 && str.equals("span")) {
                c = 0;
            } else {
                c = -1;
            }
        } else if (str.equals("a")) {
            c = 1;
        } else {
            c = -1;
        }
        if (c != 0 && c != 1) {
            return null;
        }
        return new LinkElement();
    }
}
