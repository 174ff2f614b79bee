/*
 * Bridges Android views and Yoga layout: checks whether a view sits in a CardYogaLayout, finds or
 * creates the YogaNode behind a view, and maps BorderPosition values to YogaEdge constants.
 */
package com.huawei.quickcard.utils;

import android.view.View;
import android.view.ViewGroup;

import com.facebook.yoga.YogaEdge;
import com.facebook.yoga.YogaNode;
import com.huawei.appgallery.quicknotekit.QuickCardLog;
import com.huawei.quickcard.framework.ui.BorderPosition;
import com.huawei.quickcard.framework.ui.YogaViewHost;
import com.huawei.quickcard.views.div.CardYogaLayout;

public class YogaUtils {
    public static boolean isChildOfLayout(View child) {
        return child != null && child.getParent() instanceof CardYogaLayout;
    }

    public static YogaNode getYogaNodeOf(View child) {
        // A view that is itself a host owns its node. Otherwise the node comes from its parent
        // host, and a view whose parent is not a host gets null after an error log.
        if (child instanceof YogaViewHost) {
            return ((YogaViewHost) child).getYogaNode();
        } else {
            ViewGroup parent = (ViewGroup) child.getParent();
            if (parent instanceof YogaViewHost) {
                return ((YogaViewHost) parent).createYogaNode(child);
            } else {
                QuickCardLog.error("not a support node");
                return null;
            }
        }
    }

    public static YogaEdge toYogaEdge(BorderPosition position) {
        switch (position) {
            case BOTTOM:
                return YogaEdge.BOTTOM;
            case INLINE_END:
                return YogaEdge.END;
            case INLINE_START:
                return YogaEdge.START;
            case LEFT:
                return YogaEdge.LEFT;
            case RIGHT:
                return YogaEdge.RIGHT;
            case TOP:
                return YogaEdge.TOP;
            // Positions without their own case map to YogaEdge.ALL.
            default:
                return YogaEdge.ALL;
        }
    }
}
