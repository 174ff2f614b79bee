/*
 * CompositeRule whose level test accepts only position 0.
 */
package com.huawei.appgallery.quicknotekit;

public class ZeroPositionMatcher extends CompositeRule {

    @Override
    protected boolean matchesLevel(int pos) {
        return pos == 0;
    }

}
