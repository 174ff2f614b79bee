package com.huawei.appgallery.quicknotekit;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.huawei.quickcard.CardContext;
import com.huawei.quickcard.framework.ui.ViewComponent;
import com.huawei.quickcard.utils.CardViewUtils;

/** Quick Card touch helper that switches the "active" state of a view.
 */
public class QuickCardTouchHelper {
    /**
     * Computed once at class load from the system values; applied only when switching the state
     * on.
     */
    private static final long PRESS_TIMEOUT = ViewConfiguration.getPressedStateDuration()
            + ViewConfiguration.getTapTimeout();

    /** Handles a touch event of a quick card view.
     * @param view touched view
     * @param event touch event
     * @return result of the state switch, false if the event is not handled. */
    public static boolean onTouchEvent(View view, MotionEvent event) {
        if (view == null) {
            return false;
        }

        if (!view.isEnabled()) {
            return false;
        }

        // Only views tagged with a CardContext are handled; any other tag,
        // including none, returns false.
        Object object = view.getTag(ResourceIds22.quick_card_context);
        if (!(object instanceof CardContext)) {
            return false;
        }
        CardContext context = (CardContext) object;

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            return setActiveState(context, view, true);
        } else if (event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL) {
            return setActiveState(context, view, false);
        }
        // Move and all other actions leave the state unchanged.
        return false;
    }

    private static boolean setActiveState(CardContext context, View view, boolean active) {
        if (context == null) {
            return false;
        }
        // Deactivation passes a delay of 0.
        ViewComponent component = CardViewUtils.getComponent(view);
        return component != null && component.dispatchUpdate(context, view, "active", active, active ? PRESS_TIMEOUT : 0L);
    }
}
