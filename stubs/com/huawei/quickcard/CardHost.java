// Stand-in for the quick-card engine's CardHost: the view that hosts one rendered card.
package com.huawei.quickcard;

import android.view.ViewGroup;

public interface CardHost {
    /**
     * The root view group of the rendered card, or null before the card is rendered.
     */
    ViewGroup getRootViewGroup();
}
