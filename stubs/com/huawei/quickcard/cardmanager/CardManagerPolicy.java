// Stand-in for the quick-card card manager's policy: whether the app lets the card manager work.
package com.huawei.quickcard.cardmanager;

public final class CardManagerPolicy {
    private final boolean enabled;

    public CardManagerPolicy(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
