/*
 * Builds one settings row as a card node. It inflates a shared wrapper layout, places the
 * subclass's row layout inside it, and indents the separator and the row by the same side padding.
 * It then binds a card created by the subclass to the wrapper. Subclasses supply only createCard
 * and getLayoutId, and may override getSidePadding or inflateLayout. createChildNode calls these
 * in a fixed order, so the row view is already inside the wrapper when the card is bound.
 */
package com.huawei.welinklite.service.settings.node;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.huawei.appgallery.aguikit.widget.ScreenUiHelper;
import com.huawei.appgallery.quicknotekit.CardNode;
import com.huawei.welinklite.service.settings.card.BaseSettingCard;
import com.huawei.welinknow.R;

/**
 * 基础Node布局
 */
public abstract class BaseSettingNode extends CardNode {
    /**
     * Created once in the constructor from the node's context and reused for every inflation in
     * createChildNode.
     */
    protected LayoutInflater inflater;

    public BaseSettingNode(Context context) {
        super(context, 1);
        inflater = LayoutInflater.from(context);
    }

    /**
     * Sets equal left and right margins on the view. A null view, or one whose layout params carry
     * no margins, is left untouched.
     */
    private void setHorizontalMargin(View view, int padding) {
        if (view != null) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
                marginLayoutParams.leftMargin = padding;
                marginLayoutParams.rightMargin = padding;
                view.setLayoutParams(marginLayoutParams);
            }
        }
    }

    @Override
    public boolean isCompositeComponent() {
        return true;
    }

    /**
     * 最终创建Card功能
     */
    public abstract BaseSettingCard createCard();

    /**
     * 获取布局Id
     */
    public abstract int getLayoutId();

    @Override
    public boolean createChildNode(ViewGroup root_layout, ViewGroup sub_layout) {
        // Full width with wrapping height. Weight 1 only takes effect if root_layout is a
        // horizontal LinearLayout.
        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 1;
        View rootView = inflateLayout(inflater, R.layout.a34);
        // If the wrapper root is not a LinearLayout, nothing is added to root_layout, yet the
        // method still reports true.
        if (rootView == null) {
            return true;
        }

        // The wrapper must contain R.id.c2v as a LinearLayout; if it is absent, addView below
        // throws NullPointerException.
        LinearLayout subCardLayout = rootView.findViewById(R.id.c2v);
        View sepLine = rootView.findViewById(R.id.c2w);
        // Computed once so the separator margin and the row padding line up. Example: an
        // R.dimen.a2t of 16px plus a start inset of 0 gives 16px on each side. SettingDividerNode
        // returns 0, so its line spans the full width.
        int padding = getSidePadding();
        setHorizontalMargin(sepLine, padding);
        // Inflated with no parent, so the row root's own layout params are not applied;
        // subCardLayout supplies defaults when the row is added.
        View layout = inflater.inflate(getLayoutId(), null);
        applyHorizontalPadding(layout, padding);
        subCardLayout.addView(layout);
        // The card is created and bound only after the row is attached, so bindCard receives a
        // wrapper that already holds the row's views.
        BaseSettingCard card = createCard();
        card.bindCard(rootView);
        addCard(card);
        root_layout.addView(rootView, layoutParams);
        return true;
    }

    /**
     * Inflates resId with no parent and returns it only when its root is a LinearLayout; otherwise
     * it returns null. A null inflater also gives null.
     */
    protected View inflateLayout(LayoutInflater inflater, int resId) {
        if (inflater == null) {
            return null;
        }
        View view = inflater.inflate(resId, null);
        return (view instanceof LinearLayout) ? view : null;
    }

    /**
     * Replaces left and right padding with getSidePadding() and keeps the view's existing top and
     * bottom padding.
     */
    private void applyHorizontalPadding(View view, int spacingPx) {
        if (view != null) {
            int side = getSidePadding();
            view.setPadding(side, view.getPaddingTop(), side, view.getPaddingBottom());
        }
    }

    /**
     * Side padding in pixels: the R.dimen.a2t dimension plus the start inset reported by
     * ScreenUiHelper for this context.
     */
    protected int getSidePadding() {
        return context.getResources().getDimensionPixelSize(R.dimen.a2t)
                + ScreenUiHelper.getStartInset(context);
    }
}
