/*
 * Builds a floating action button whose icon is an add glyph with a press and release animation,
 * choosing light or dark drawables from the isDarkStyle XML attribute. The three-argument
 * constructor reads that attribute before calling setupAddIcon, so the flag is set before any
 * drawable is picked. setupAddIcon pairs the static add drawable with an ItemStyle that describes
 * the animation. applyIconAndAnimator wraps both in an ItemStyleDrawable and sets it as the button
 * image.
 */
package com.huawei.appgallery.aguikit.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.PathInterpolator;

import com.huawei.appgallery.quicknotekit.AttrResources;
import com.huawei.appgallery.quicknotekit.AgUiKitDrawableResources;
import com.huawei.appgallery.quicknotekit.ItemStyle;
import com.huawei.appgallery.quicknotekit.ItemStyleDrawable;
import com.huawei.appgallery.quicknotekit.StyleableResources;
import com.huawei.uikit.phone.hwfloatingbutton.widget.HwFloatingButton;

import java.util.HashMap;

public class AppGalleryHwFloatingButton extends HwFloatingButton {

    /**
     * Kept from the constructor because applyIconAndAnimator passes it to each ItemStyleDrawable
     * it creates.
     */
    private Context context;

    private boolean isDarkStyle;

    public AppGalleryHwFloatingButton(Context context) {
        this(context, null);
    }

    public AppGalleryHwFloatingButton(Context context, AttributeSet attrs) {
        this(context, attrs, AttrResources.hwFloatingButtonStyle);
    }

    public AppGalleryHwFloatingButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        readAttributes(attrs);
        setupAddIcon();
    }

    private void readAttributes(AttributeSet attrs) {
        TypedArray attributes = getContext().obtainStyledAttributes(attrs, StyleableResources.AppGalleryHwFloatingButton);
        if (attributes == null) {
            return;
        }

        try {
            this.isDarkStyle = attributes.getBoolean(StyleableResources.AppGalleryHwFloatingButton_isDarkStyle, false);
        } finally {
            attributes.recycle();
        }
    }

    /**
     * The strings "upAnimation" and "downAnimation" are both the keys set on the style and the
     * keys of the frames map below, so renaming one means renaming the other. The press scales
     * from 1 to 0.95 over 150 ms, on a cubic Bezier with control points (0.4, 0) and (0.2, 1).
     */
    private ItemStyle getFloatingActionButtonAnimatorItem() {
        ItemStyle animItem = new ItemStyle();
        animItem.setInterpolator(new PathInterpolator(0.4f, 0.0f, 0.2f, 1.0f));
        animItem.setUpAnimationKey("upAnimation");
        animItem.setDownAnimationKey("downAnimation");
        animItem.setDuration(150);
        animItem.setPressedScale(0.95f);
        animItem.setNormalScale(1f);

        HashMap<String, Drawable> frames = new HashMap<>(2);
        Drawable downDrawable = isDarkStyle ?
                getResources().getDrawable(AgUiKitDrawableResources.aguikit_hwfloatingbutton_add_down_animation_dark) :
                getResources().getDrawable(AgUiKitDrawableResources.aguikit_hwfloatingbutton_add_down_animation);

        Drawable upDrawable = isDarkStyle ?
                getResources().getDrawable(AgUiKitDrawableResources.aguikit_hwfloatingbutton_add_up_animation_dark) :
                getResources().getDrawable(AgUiKitDrawableResources.aguikit_hwfloatingbutton_add_up_animation);

        frames.put("downAnimation", downDrawable);
        frames.put("upAnimation", upDrawable);

        animItem.setIcons(frames);
        return animItem;
    }

    public void setupAddIcon() {
        Drawable addItemDrawable = isDarkStyle ? getResources().getDrawable(AgUiKitDrawableResources.aguikit_hwfloatingbutton_add_item_dark) :
                getResources().getDrawable(AgUiKitDrawableResources.aguikit_hwfloatingbutton_add_item);
        applyIconAndAnimator(addItemDrawable, getFloatingActionButtonAnimatorItem());
    }

    /**
     * Each call builds a new ItemStyleDrawable from the stored context and replaces the current
     * image, so any background drawable and ItemStyle can be passed, not only the add icon.
     */
    public void applyIconAndAnimator(Drawable backgroundDrawable, ItemStyle itemStyle) {
        ItemStyleDrawable drawable = new ItemStyleDrawable(context, backgroundDrawable);
        drawable.setItemStyle(itemStyle);
        setImageDrawable(drawable);
    }
}
