/*
 * Base class that binds a selectable, themeable menu view to a MenuItemNode holder. bind creates
 * the view lazily through createView, applies the checked state and installs a click listener.
 * That listener forwards to an OnClickCallback unless shouldSkipClick returns true. unbind clears
 * the listener and drops the view from the holder. Theme changes arrive through updateColor or
 * refreshColor, which store the MenuTheme and then repaint the current view if there is one.
 * Subclasses decide how the view is created and how checked state and colors are drawn.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.view.View;

import com.huawei.appgallery.quicknotekit.model.TextViewColorAttrBean;

public abstract class ColorViewBinder<T extends View> implements Callbacks {

    /**
     * Marked transient, so Java serialization of the binder leaves it out.
     */
    private transient Context context;

    private MenuTheme colorAttrs;

    private boolean checked;

    private ColorViewBinder.OnClickCallback clickListener;

    private MenuItemNode viewHolder;

    /**
     * Starts unchecked, and no view exists until bind runs.
     */
    public ColorViewBinder(Context context, MenuItemNode menuItemNode) {
        this.viewHolder = menuItemNode;
        this.context = context;
        checked = false;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setColorAttrs(MenuTheme colorAttrs) {
        if (colorAttrs != this.colorAttrs) {
            this.colorAttrs = colorAttrs;
        }
    }

    /**
     * Stores the theme first so that applyColor can read it through getColorAttrs. When the holder
     * has no view yet, only the theme is updated.
     */
    public void updateColor(TextViewColorAttrBean editTextResetColorAttr, MenuTheme colorAttrs) {
        setColorAttrs(colorAttrs);
        if (getView() != null) {
            applyColor(editTextResetColorAttr, getView());
            getView().invalidate();
        }
    }

    public final void setClickListener(ColorViewBinder.OnClickCallback clickListener) {
        if (clickListener != this.clickListener) {
            this.clickListener = clickListener;
        }
    }

    public void onSelectedChanged(boolean checked) {
    }

    public Context getContext() {
        return context;
    }

    /**
     * Unlike updateColor, this repaints by applying the stored checked state again rather than a
     * text color bean.
     */
    public void refreshColor(MenuTheme menuTheme) {
        setColorAttrs(menuTheme);
        if (getView() != null) {
            applyChecked(this.checked, getView());
            getView().invalidate();
        }
    }

    /**
     * onSelectedChanged fires only on a real change; true followed by true does not call it.
     * setCheckedSilently never calls it.
     */
    public final void setChecked(boolean checked) {
        boolean unChangedChecked = this.checked;
        this.checked = checked;
        if (checked != unChangedChecked) {
            onSelectedChanged(checked);
        }
    }

    /**
     * Unchecked cast of the holder's view, so the holder must only ever hold a T.
     */
    public T getView() {
        return (T) viewHolder.getView();
    }

    public final void setCheckedSilently(boolean checked) {
        this.checked = checked;
    }

    public MenuItemNode getHolder() {
        return viewHolder;
    }

    public MenuTheme getColorAttrs() {
        return colorAttrs;
    }

    public boolean isChecked() {
        return checked;
    }

    public abstract T createView();

    public abstract void applyChecked(boolean checked, T view);

    public abstract void applyColor(TextViewColorAttrBean colorAttrBean, T view);

    /**
     * A view already in the holder is reused, so a second bind keeps the same view but replaces
     * its click listener.
     */
    public void bind() {
        if (viewHolder.getView() == null) {
            viewHolder.setView(createView());
        }
        applyChecked(this.checked, (T) viewHolder.getView());
        viewHolder.getView()
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handleClick();
                    }
                });
    }

    private void handleClick() {
        if (shouldSkipClick()) {
            return;
        }
        if (clickListener != null) {
            clickListener.onViewClicked(viewHolder);
        }
    }

    public boolean shouldSkipClick() {
        return false;
    }

    /**
     * Does nothing when no view is bound. Afterwards getView returns null, and the next bind
     * creates a fresh view.
     */
    public void unbind() {
        if (getView() != null) {
            getView().setOnClickListener(null);
            viewHolder.setView(null);
        }
    }

    public abstract static class OnClickCallback implements Callbacks.Tag {
        public abstract void onViewClicked(MenuItemNode menuItemNode);
    }
}
