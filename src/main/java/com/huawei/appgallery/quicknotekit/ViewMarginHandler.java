/*
 * Applies margin attributes (margin, marginLeft, Right, Top, Bottom and the inline start and end
 * forms) from card markup to an Android view. bindValue turns the Value's dp amount into whole
 * pixels for the view, and applyMargin maps the attribute key to a BorderPosition. setMargin then
 * writes the margin on the view's Yoga node when the view sits in a Yoga layout, or into its
 * MarginLayoutParams otherwise. Before either write, inline start and end become left or right by
 * the layout direction found from the view's parent.
 */
package com.huawei.appgallery.quicknotekit;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.facebook.yoga.YogaNode;
import com.huawei.quickcard.framework.ui.BorderPosition;
import com.huawei.quickcard.framework.ui.ViewParentProvider;
import com.huawei.quickcard.framework.value.Value;
import com.huawei.quickcard.utils.CardViewUtils;
import com.huawei.quickcard.utils.YogaUtils;
import com.huawei.quickcard.views.div.YogaLayoutParams;

public class ViewMarginHandler<T extends View> implements ViewBinder<T> {
    // Inline start/end map to left/right depending on direction (1 = right-to-left)
    private BorderPosition resolvePosition(T view, BorderPosition border) {
        if (border == BorderPosition.INLINE_START) {
            int i = getLayoutDirection(view);
            return i == 1 ? BorderPosition.RIGHT : BorderPosition.LEFT;
        }
        if (border == BorderPosition.INLINE_END) {
            int i = getLayoutDirection(view);
            return i == 1 ? BorderPosition.LEFT : BorderPosition.RIGHT;
        }
        // Physical edges and ALL pass through unchanged.
        return border;
    }

    private void applyMargin(T t, String str, int margin) {
        // A view inside a Yoga layout whose params are YogaLayoutParams, or which has none yet
        // (the default is a YogaLayoutParams), gets MarginLayoutParams copied from them before any
        // margin is written.
        if (YogaUtils.isChildOfLayout(t) && getLayoutParamsOrDefault(t) instanceof YogaLayoutParams) {
            t.setLayoutParams(new ViewGroup.MarginLayoutParams(getLayoutParamsOrDefault(t)));
        }
        // Keys outside these seven fall through and set no margin.
        switch (str) {
            case "margin":
                setAllMargins(t, margin);
                break;
            case "marginInlineStart":
                setInlineStartMargin(t, margin);
                break;
            case "marginInlineEnd":
                setInlineEndMargin(t, margin);
                break;
            case "marginLeft":
                setLeftMargin(t, margin);
                break;
            case "marginRight":
                setRightMargin(t, margin);
                break;
            case "marginTop":
                setTopMargin(t, margin);
                break;
            case "marginBottom":
                setBottomMargin(t, margin);
                break;
        }
    }

    /**
     * Gives the view's own params or, when it has none, a fresh WRAP_CONTENT YogaLayoutParams that
     * is not attached to the view; a null view gives null.
     */
    private ViewGroup.LayoutParams getLayoutParamsOrDefault(T t) {
        if (t == null) {
            return null;
        }
        ViewGroup.LayoutParams layoutParams = t.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = createDefaultLayoutParams();
        }
        return layoutParams;
    }

    /**
     * Direction comes from the parent, and a ViewParentProvider view finds its own parent.
     * With no parent it falls back to the view's layout direction. resolvePosition treats 1 as
     * right-to-left.
     */
    private int getLayoutDirection(T view) {
        ViewParent parent;
        if (view instanceof ViewParentProvider) {
            parent = ((ViewParentProvider) view).findParent(view);
        } else {
            parent = view.getParent();
        }
        if (parent instanceof ViewParentProvider) {
            return ((ViewParentProvider) parent).getContentDirection();
        } else {
            return parent != null ? parent.getLayoutDirection() : view.getLayoutDirection();
        }
    }

    private void setAllMargins(T view, int margin) {
        setMargin(view, margin, BorderPosition.ALL);
    }

    private void setBottomMargin(T view, int margin) {
        setMargin(view, margin, BorderPosition.BOTTOM);
    }

    private void setInlineEndMargin(T view, int margin) {
        setMargin(view, margin, BorderPosition.INLINE_END);
    }

    private void setInlineStartMargin(T view, int margin) {
        setMargin(view, margin, BorderPosition.INLINE_START);

    }

    private void setLeftMargin(T view, int margin) {
        setMargin(view, margin, BorderPosition.LEFT);
    }

    private void setRightMargin(T view, int margin) {
        setMargin(view, margin, BorderPosition.RIGHT);
    }

    private void setTopMargin(T view, int margin) {
        setMargin(view, margin, BorderPosition.TOP);
    }

    private ViewGroup.LayoutParams createDefaultLayoutParams() {
        return new YogaLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void bindValue(T view, String key, Value value) {
        int margin = 0;
        // A missing value resets the margin to 0; otherwise the dp amount is scaled for the view
        // and rounded to whole pixels.
        if (value != null) {
            margin = CardViewUtils.scaleRoundedForView(view, value.getDp());
        }
        applyMargin(view, key, margin);
    }

    @Override
    public Value createValue(String key, Object value) {
        // Raw values are parsed with 0.0F as the fallback amount.
        return AttributeValueParser.create(value, 0.0F);
    }

    @Override
    public boolean isEnabled() {
        return TrueChecker.isAlwaysValid(this);
    }

    public void setMargin(T view, int i, BorderPosition border) {
        // Inside a Yoga layout the margin goes to the view's Yoga node on the resolved physical
        // edge, and the layout params are left alone; a view with no node gets nothing.
        if (YogaUtils.isChildOfLayout(view)) {
            YogaNode yogaNode = YogaUtils.getYogaNodeOf(view);
            if (yogaNode != null) {
                yogaNode.setMargin(YogaUtils.toYogaEdge(resolvePosition(view, border)), i);
            }
            return;
        }
        ViewGroup.LayoutParams layoutParams = getLayoutParamsOrDefault(view);
        // A view with no params gets MarginLayoutParams built from the default WRAP_CONTENT params
        // and attached, so the instanceof check below passes.
        if (view.getLayoutParams() == null) {
            layoutParams = new ViewGroup.MarginLayoutParams(layoutParams);
            view.setLayoutParams(layoutParams);
        }
        // Params that exist but are not MarginLayoutParams are left unchanged, and the margin is
        // not applied.
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
            setMarginForPosition(marginLayoutParams, i, resolvePosition(view, border));
        }
    }

    private void setMarginForPosition(ViewGroup.MarginLayoutParams params, int margin,
                                      BorderPosition border) {
        // Positions arrive here already resolved to physical edges; ALL writes the same margin on
        // all four sides.
        switch (border) {
            case LEFT:
                params.leftMargin = margin;
                break;
            case RIGHT:
                params.rightMargin = margin;
                break;
            case TOP:
                params.topMargin = margin;
                break;
            case BOTTOM:
                params.bottomMargin = margin;
                break;
            case ALL:
                params.setMargins(margin, margin, margin, margin);
                break;
        }
    }
}
