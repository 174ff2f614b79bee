/*
 * Applies padding attributes from card markup to Android views. bindValue maps the attribute name
 * to a BorderPosition and turns the value into an integer padding through scaleRoundedForView, or
 * 0 when it is not a dp value. A CardYogaLayout gets the padding on its Yoga node with the
 * position passed through unchanged. Any other view gets it through setPadding, after inline start
 * and end are resolved to left or right from the view's direction. For a single edge, the other
 * three edges keep their current padding.
 */
package com.huawei.appgallery.quicknotekit;

import android.view.View;

import com.facebook.yoga.YogaEdge;
import com.facebook.yoga.YogaNode;
import com.huawei.quickcard.framework.ui.BorderPosition;
import com.huawei.quickcard.framework.ui.ViewParentProvider;
import com.huawei.quickcard.views.div.CardYogaLayout;

public class CardPaddingSetter<T extends View> implements ViewBinder<T> {
    /**
     * Views implementing ViewParentProvider report their own content direction; other views use
     * the platform layout direction.
     */
    private int resolveLayoutDirection(T view) {
        if (view instanceof ViewParentProvider) {
            return ((ViewParentProvider) view).getContentDirection();
        }
        return view.getLayoutDirection();
    }

    private int computePadding(T view, com.huawei.quickcard.framework.value.Value value) {
        // When the value is not a dp value the padding is 0, which clears that edge rather than leaving it
        // unchanged.
        if (value.isDpType()) {
            return com.huawei.quickcard.utils.CardViewUtils.scaleRoundedForView(view, value.getDp());
        }
        return 0;
    }

    private BorderPosition resolvePosition(T view, BorderPosition borderPosition) {
        // A direction of 1 is right-to-left, matching View.LAYOUT_DIRECTION_RTL. In that case
        // INLINE_START becomes RIGHT and INLINE_END becomes LEFT; with any other value they become
        // LEFT and RIGHT.
        if (borderPosition == BorderPosition.INLINE_START) {
            return resolveLayoutDirection(view) == 1 ? BorderPosition.RIGHT : BorderPosition.LEFT;
        }
        if (borderPosition == BorderPosition.INLINE_END) {
            return resolveLayoutDirection(view) == 1 ? BorderPosition.LEFT : BorderPosition.RIGHT;
        }
        return borderPosition;
    }

    private void applyYogaPadding(T view, int padding, YogaEdge yogaEdge) {
        // A view without a Yoga node is skipped silently, and its padding stays unchanged.
        YogaNode yogaNodeOf = com.huawei.quickcard.utils.YogaUtils.getYogaNodeOf(view);
        if (yogaNodeOf != null) {
            yogaNodeOf.setPadding(yogaEdge, padding);
        }
    }

    private void applyPadding(T view, int padding, BorderPosition borderPosition) {
        // The current padding is read first so the untouched edges can be written back, because
        // View.setPadding always sets all four edges.
        int paddingLeft = view.getPaddingLeft();
        int paddingRight = view.getPaddingRight();
        int paddingTop = view.getPaddingTop();
        int paddingBottom = view.getPaddingBottom();
        switch (borderPosition) {
            case LEFT:
                view.setPadding(padding, paddingTop, paddingRight, paddingBottom);
                return;
            case RIGHT:
                view.setPadding(paddingLeft, paddingTop, padding, paddingBottom);
                return;
            case TOP:
                view.setPadding(paddingLeft, padding, paddingRight, paddingBottom);
                return;
            case BOTTOM:
                view.setPadding(paddingLeft, paddingTop, paddingRight, padding);
                return;
            // ALL overwrites all four edges, including any set earlier by single-edge attributes.
            case ALL:
                view.setPadding(padding, padding, padding, padding);
                return;
            // INLINE_START and INLINE_END never arrive here, since resolvePosition has already
            // replaced them; any other position leaves the padding unchanged.
            default:
                return;
        }
    }

    private void applyValuePadding(T view, com.huawei.quickcard.framework.value.Value value, BorderPosition borderPosition) {
        int computePadding = computePadding(view, value);
        // Yoga layouts receive the original position, so inline edges reach toYogaEdge without passing
        // through resolvePosition.
        if (view instanceof CardYogaLayout) {
            applyYogaPadding(view, computePadding, com.huawei.quickcard.utils.YogaUtils.toYogaEdge(borderPosition));
        } else {
            applyPadding(view, computePadding, resolvePosition(view, borderPosition));
        }
    }

    private void setPaddingAll(T view, com.huawei.quickcard.framework.value.Value value) {
        applyValuePadding(view, value, BorderPosition.ALL);
    }

    private void setPaddingBottom(T view, com.huawei.quickcard.framework.value.Value value) {
        applyValuePadding(view, value, BorderPosition.BOTTOM);
    }

    private void setPaddingInlineEnd(T view, com.huawei.quickcard.framework.value.Value value) {
        applyValuePadding(view, value, BorderPosition.INLINE_END);
    }

    private void setPaddingInlineStart(T view, com.huawei.quickcard.framework.value.Value value) {
        applyValuePadding(view, value, BorderPosition.INLINE_START);
    }

    private void setPaddingLeft(T view, com.huawei.quickcard.framework.value.Value value) {
        applyValuePadding(view, value, BorderPosition.LEFT);
    }

    private void setPaddingRight(T view, com.huawei.quickcard.framework.value.Value value) {
        applyValuePadding(view, value, BorderPosition.RIGHT);
    }

    private void setPaddingTop(T view, com.huawei.quickcard.framework.value.Value value) {
        applyValuePadding(view, value, BorderPosition.TOP);
    }

    @Override
    public com.huawei.quickcard.framework.value.Value createValue(String str, Object obj) {
        return AttributeValueParser.create(obj, 0.0f);
    }

    @Override
    public void bindValue(T view, String str, com.huawei.quickcard.framework.value.Value value) {
        // Names are matched exactly and case-sensitively, and unknown names are ignored. Binding
        // order matters: "padding" bound after "paddingLeft" overwrites the left edge.
        switch (str) {
            case "padding":
                setPaddingAll(view, value);
                return;
            case "paddingLeft":
                setPaddingLeft(view, value);
                return;
            case "paddingRight":
                setPaddingRight(view, value);
                return;
            case "paddingTop":
                setPaddingTop(view, value);
                return;
            case "paddingBottom":
                setPaddingBottom(view, value);
                return;
            case "paddingInlineStart":
                setPaddingInlineStart(view, value);
                return;
            case "paddingInlineEnd":
                setPaddingInlineEnd(view, value);
                return;
            default:
                return;
        }
    }

    @Override
    public boolean isEnabled() {
        return TrueChecker.isAlwaysValid(this);
    }
}
