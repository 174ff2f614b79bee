/*
 * A toolbar menu item that, in age-adapter mode only, shows a centred popup with an enlarged icon
 * and title when it is long-pressed. The title and drawable come from attributes; if no drawable
 * is given, the item falls back to the drawable of its first visible ImageView child. The
 * long-click listener acts only after a posted runnable has found the parent
 * AppGalleryToolbarLayout, and only while that layout's itemPopupShow flag is true; the listener
 * clears the flag and opens the popup. From then on, the layout drives the item through the
 * PopupHost methods. dismiss opens this item's popup, show performs a click, and getPopupWindow
 * and setPopupWindow let the layout close the popup and release it. The popup is shown once, then
 * shown again on its first pre-draw with a height that fits its content.
 */
package com.huawei.appgallery.aguikit.widget.toolbar;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.appgallery.aguikit.device.AgeAdapterPopupHelper;
import com.huawei.appgallery.aguikit.device.FontScaleUtils;
import com.huawei.appgallery.aguikit.widget.ScreenUiHelper;
import com.huawei.appgallery.quicknotekit.IntegerResources2;
import com.huawei.appgallery.quicknotekit.LayoutResources;
import com.huawei.appgallery.quicknotekit.StyleableResources;
import com.huawei.appgallery.quicknotekit.ViewIds9;

/**
 * Appbar menu item.
 */
public class AppGalleryAppbarMenuItem extends LinearLayout implements AgeAdapterPopupHelper.PopupHost {

    /**
     * Taken from the attribute, or from the first visible ImageView child; once found, it is
     * cached and not looked up again.
     */
    private Drawable mPopupDrawable;

    private CharSequence mPopupTitle;

    private RelativeLayout mPopupContent;

    private ImageView mPopupImage;

    private TextView mPopupText;

    /**
     * Non-null while a popup is built. showPopup does nothing while it is set, so the toolbar
     * layout clears it through setPopupWindow(null) before another popup can be made.
     */
    private PopupWindow mPopupWindow;

    /**
     * This item's rectangle from its own left, top, right and bottom. It is null until the first
     * posted runnable in updateBounds has run.
     */
    private Rect mChildBounds;

    /**
     * Found lazily from the parent. Until it is found, long presses are not consumed.
     */
    private AppGalleryToolbarLayout mToolbarLayout;

    public AppGalleryAppbarMenuItem(Context context) {
        this(context, null);
    }

    public AppGalleryAppbarMenuItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AppGalleryAppbarMenuItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs, defStyleAttr);
    }

    private void readAttributes(Context context, AttributeSet attributeSet, int defStyleAttr) {
        // Outside age-adapter mode, no attributes are read and no long-click listener is set, so
        // the item behaves as a plain LinearLayout.
        if (FontScaleUtils.isAgeAdapterMode(context)) {
            TypedArray typedArray = context.obtainStyledAttributes(attributeSet,
                    StyleableResources.AppGalleryAppBarMenuItem, defStyleAttr, 0);
            mPopupTitle = typedArray.getString(StyleableResources.AppGalleryAppBarMenuItem_popupTitle);

            mPopupDrawable = typedArray.getDrawable(StyleableResources.AppGalleryAppBarMenuItem_popupDrawable);
            typedArray.recycle();

            // During construction the children may not be added yet, so this fallback can still
            // find nothing; getPopupDrawable is tried again when the popup is built.
            if (mPopupDrawable == null) {
                mPopupDrawable = getPopupDrawable();
            }

            setupLongClick();
        }
    }

    private void setupLongClick() {
        updateBounds();

        // Returns false while the parent is unknown, so the long press passes through. When the
        // flag is already false, a popup sequence is running, so the press is consumed without
        // opening a second popup.
        setOnLongClickListener(view -> {
            if (mToolbarLayout == null) {
                return false;
            }
            if (mToolbarLayout.isItemPopupShow()) {
                mToolbarLayout.setItemPopupShow(false);
                showPopup();
            }
            return true;
        });
    }

    private void updatePopupImage() {
        // getPopupDrawable scans the children again if the drawable is still null at this point.
        AgeAdapterPopupHelper.setPopupIcon(getContext(), mPopupImage, getPopupDrawable());
    }

    private void updatePopupText() {
        AgeAdapterPopupHelper.setPopupTitle(getContext(), mPopupImage, mPopupText, mPopupTitle);
    }

    /**
     * The popup width is the helper's popup height value, which keeps the popup at least square;
     * see updatePopupHeight.
     */
    private int getPopupWidth() {
        return AgeAdapterPopupHelper.getPopupHeight(getContext());
    }


    private Drawable getPopupDrawable() {
        if (mPopupDrawable == null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child.getVisibility() == VISIBLE) {
                    if (child instanceof ImageView) {
                        mPopupDrawable = ((ImageView) child).getDrawable();
                        break;
                    }
                }
            }
        }
        return mPopupDrawable;
    }

    private void updateBounds() {
        // Posted so that it runs after the current layout has set the view's position. Both the
        // parent reference and the bounds are refreshed together.
        post(() -> {
            if (mToolbarLayout == null) {
                if (getParent() instanceof AppGalleryToolbarLayout) {
                    mToolbarLayout = (AppGalleryToolbarLayout) getParent();
                }
            }

            mChildBounds = new Rect(getLeft(), getTop(), getRight(), getBottom());
        });
    }

    private void setupPopupPreDraw() {
        // In landscape or multi-window mode the popup text is kept to one line; otherwise its
        // maximum line count comes from an integer resource.
        if (ScreenUiHelper.isLandscape(getContext()) || ScreenUiHelper.isInMultiWindow((Activity)getContext())) {
            mPopupText.setSingleLine();
        } else {
            mPopupText.setMaxLines(getContext().getResources()
                    .getInteger(IntegerResources2.appgallery_ageadapter_popup_text_max_lines));
        }

        // Once the content is laid out, show the popup again with a height that fits it.
        mPopupContent.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The listener is removed first so it runs only once; otherwise each re-show would
                // trigger another dismiss and show on the next draw.
                mPopupContent.getViewTreeObserver().removeOnPreDrawListener(this);

                // The popup is dismissed and shown again so that the new height actually applies,
                // now that the content has been measured.
                mPopupWindow.dismiss();
                updatePopupHeight();
                mPopupWindow.showAtLocation(getRootView(), Gravity.CENTER, 0, 0);

                return true;
            }
        });
    }

    private void updatePopupHeight() {
        // Example: with a width of 300, content 260 tall gives a height of 300, and content 420
        // tall gives 420.
        mPopupWindow.setHeight(Math.max(getPopupWidth(), mPopupContent.getHeight())); // Same to width
    }

    private void showPopup() {
        // The layout is inflated fresh each time the toolbar has released the previous window, so
        // the image, text and line settings are rebuilt from the current fields.
        if (mPopupWindow == null) {

            RelativeLayout popupLayout = (RelativeLayout) LayoutInflater.from(getContext())
                    .inflate(LayoutResources.aguikit_ageadapter_popup_layout, null);
            mPopupContent = (RelativeLayout) popupLayout.findViewById(ViewIds9.aguikit_ageadapter_popup_content);
            mPopupImage = (ImageView) popupLayout.findViewById(ViewIds9.aguikit_ageadapter_popup_image_view);
            mPopupText = (TextView) popupLayout.findViewById(ViewIds9.aguikit_ageadapter_popup_text_view);

            updatePopupImage();
            updatePopupText();

            // The width is fixed here. The WRAP_CONTENT height is only a first pass, corrected in
            // the pre-draw listener.
            mPopupWindow = new PopupWindow(popupLayout, getPopupWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);

            setupPopupPreDraw();
            // Centred on the root view rather than anchored to this item.
            mPopupWindow.showAtLocation(getRootView(), Gravity.CENTER, 0, 0);
        }
    }

    @Override
    public void dismiss() {
        // Opening the popup is what this PopupHost method does here; the toolbar layout calls it
        // when the finger slides onto this item.
        if (FontScaleUtils.isAgeAdapterMode(getContext())) {
            showPopup();
        }
    }

    @Override
    public void show() {
        // The toolbar calls this when the finger lifts over this item while its popup is open, so
        // releasing acts as a tap.
        performClick();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event == null) {
            return false;
        }

        if (FontScaleUtils.isAgeAdapterMode(getContext())) {
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                // In age-adapter mode, a move whose point falls outside mChildBounds is consumed
                // here and never reaches the superclass, so press and click handling do not see
                // it.
                if (!AgeAdapterPopupHelper.isPointInsideRect(mChildBounds, event.getX(), event.getY())) {
                    return true;
                }
            }
        }

        return super.dispatchTouchEvent(event);
    }

    @Override
    public void setItemViewPressed(boolean pressed) {
        this.setPressed(pressed);
    }

    @Override
    public PopupWindow getPopupWindow() {
        return mPopupWindow;
    }

    @Override
    public void setPopupWindow(PopupWindow popupWindow) {
        this.mPopupWindow = popupWindow;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The bounds are refreshed after configuration and layout changes, because the item's
        // position may have moved.
        updateBounds();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        updateBounds();
    }

    /**
     * Used the next time a popup is built; a popup that is already open keeps its text.
     */
    public void setPopupTitle(CharSequence mPopupTitle) {
        this.mPopupTitle = mPopupTitle;
    }

    /**
     * Overrides the child-derived drawable for the next popup built.
     */
    public void setPopupDrawable(Drawable mPopupDrawable) {
        this.mPopupDrawable = mPopupDrawable;
    }

}
