/*
 * Image button that replaces the platform elevation shadow with its own: the elevation is kept as
 * shadowOffset and the real elevation is forced to 0. When both start and end shadow colors are
 * non-transparent, every draw rebuilds a gradient blur drawable from the enabled or disabled
 * colors. That drawable is rendered into a bitmap enlarged by shadowOffset and scaled by
 * animatorValue, then painted before the image, optionally rotated about the center. A press
 * drawable set as the image drives animatorValue through FloatingAnimationListener, and its
 * earlier listener still gets each callback. On attach, the parent stops clipping so the shadow
 * can extend past the button.
 */
package com.huawei.uikit.hwfloatingbutton.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.appcompat.widget.AppCompatImageButton;

import com.huawei.appgallery.quicknotekit.AnimatedPressDrawable;
import com.huawei.appgallery.quicknotekit.AnimationUpdateListener;
import com.huawei.uikit.hwfloatingbutton.R;
import com.huawei.uikit.hwgradientroundblurdrawable.drawable.HwGradientRoundBlurDrawable;
import com.huawei.uikit.hwresources.utils.HwWidgetCompat;
import com.huawei.uikit.hwresources.utils.HwWidgetInstantiator;

import java.util.Arrays;

/**
 * HwFloatingButton is an image button that draws a gradient blur shadow below itself. The shadow can be
 * rotated and follows the enabled state of the button.
 *
 */
public class HwFloatingButton extends AppCompatImageButton {
    private static final String TAG = "HwFloatingButton";

    private static final int COLOR_COUNT = 2;

    private static final int DEFAULT_TYPE = 1;

    private static final int BLUR_LEVEL = 4;

    /**
     * Transparent doubles as the unset marker: a color pair counts only when neither entry equals
     * it.
     */
    private static final int DEFAULT_COLOR = Color.TRANSPARENT;

    /**
     * Tolerance for float comparisons of elevation and rotation.
     */
    private static final float EPSILON = 0.00001f;

    /**
     * Shadow offset in pixels below API 21, where getElevation is not available; also the initial
     * offset.
     */
    private static final int DEFAULT_ELEVATION = 38;

    /**
     * True while shadowOffset should be reloaded from getElevation on the next
     * createShadowDrawable. It is cleared there, and in setElevation once the custom shadow takes
     * over.
     */
    private boolean needsElevationInit = true;

    private boolean shadowEnabled = false;

    /**
     * Start and end colors at index 0 and 1. Disabled colors are read from attributes only when
     * both enabled colors are set.
     */
    private int[] shadowColors = {DEFAULT_COLOR, DEFAULT_COLOR};

    private int[] disabledShadowColors = {DEFAULT_COLOR, DEFAULT_COLOR};

    private int shadowOffset = DEFAULT_ELEVATION;

    /**
     * Degrees the shadow is turned about the button center, applied as a negative canvas rotation.
     */
    private float shadowRotation = 0f;

    private AnimatedPressDrawable pressDrawable;

    private HwGradientRoundBlurDrawable shadowDrawable;

    /**
     * Shadow scale factor pushed by the press animation; 1 draws the shadow at full size.
     */
    private float animatorValue = 1f;

    /**
     * Installed on the press drawable, so each update both scales the shadow and reaches
     * delegateListener.
     */
    private final AnimationUpdateListener animationBridge = new FloatingAnimationListener(this);

    /**
     * The press drawable's listener from before the bridge was installed. Callbacks are forwarded
     * to it, and it is put back when the drawable is replaced.
     */
    AnimationUpdateListener delegateListener;

    /**
     * Constructor.
     *
     * @param context A context to create this button.
     */
    public HwFloatingButton(Context context) {
        this(context, null);
    }

    /**
     * Constructor.
     *
     * @param context  A context to create this button.
     * @param attrs A collection of attributes.
     */
    public HwFloatingButton(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.hwFloatingButtonStyle);
    }

    /**
     * Constructor.
     *
     * @param context      A context to create this button.
     * @param attrs        Styleable attribute collection.
     * @param defStyleAttr The default style, when not provided from attrs.
     */
    public HwFloatingButton(Context context, AttributeSet attrs, int defStyleAttr) {
        // The theme is wrapped before super, and context is then reassigned so the attribute reads
        // use the themed context.
        super(wrapWithButtonTheme(context, defStyleAttr), attrs, defStyleAttr);
        context = super.getContext();
        readStyleAttributes(context, attrs, defStyleAttr);
        // A press drawable set by super ran before the bridge field was initialized.
        if (pressDrawable != null) {
            pressDrawable.setAnimationUpdateListener(animationBridge);
        }
    }

    private static Context wrapWithButtonTheme(Context context, int defAttrs) {
        return HwWidgetCompat.wrapContext(context, defAttrs, R.style.Theme_Emui_HwFloatingButton);
    }

    private Bitmap drawableToBitmap(Drawable drawable, int height, int width) {
        // A translucent drawable needs ARGB_8888 to keep alpha, while an opaque one fits in
        // RGB_565. The arguments arrive as height, then width, and a new bitmap is allocated on
        // every call.
        Bitmap bitmap = Bitmap.createBitmap(width, height, drawable.getOpacity() != PixelFormat.OPAQUE
                ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        Canvas mapCanvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(mapCanvas);
        return bitmap;
    }

    private void readStyleAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray buttonTypedArray = context.obtainStyledAttributes(attrs, R.styleable.HwFloatingButton,
                defStyleAttr, R.style.Widget_Emui_HwFloatingButton);
        readShadowColors(buttonTypedArray);
        buttonTypedArray.recycle();
    }

    private void readShadowColors(TypedArray buttonTypedArray) {
        shadowColors[0] = buttonTypedArray.getColor(R.styleable
                .HwFloatingButton_hwFloatingButtonShadowStartColor, DEFAULT_COLOR);
        shadowColors[1] = buttonTypedArray.getColor(R.styleable
                .HwFloatingButton_hwFloatingButtonShadowEndColor, DEFAULT_COLOR);
        // Only a pair of two non-transparent colors turns the shadow on. Otherwise the disabled
        // colors stay transparent and no shadow is drawn.
        if (shadowColors[0] != DEFAULT_COLOR && shadowColors[1] != DEFAULT_COLOR) {
            shadowEnabled = true;
            disabledShadowColors[0] = buttonTypedArray.getColor(R.styleable
                    .HwFloatingButton_hwFloatingButtonDisabledShadowStartColor, DEFAULT_COLOR);
            disabledShadowColors[1] = buttonTypedArray.getColor(R.styleable
                    .HwFloatingButton_hwFloatingButtonDisabledShadowEndColor, DEFAULT_COLOR);
        }
    }

    private void drawShadow(Canvas canvas) {
        if (!shadowEnabled) {
            return;
        }

        // Bitmap size is the measured size plus shadowOffset, times animatorValue, truncated. For
        // example, 100x100 with offset 38 gives 138x138 at 1.0 and 124x124 at 0.9.
        final int scaledShadowWidth = (int) ((getMeasuredWidth() + shadowOffset) * animatorValue);
        final int scaledShadowHeight = (int) ((getMeasuredHeight() + shadowOffset) * animatorValue);
        // A zero size would make Bitmap.createBitmap throw, as happens when animatorValue is 0.
        if (scaledShadowWidth == 0 || scaledShadowHeight == 0) {
            return;
        }

        Bitmap shadowBitmap = drawableToBitmap(shadowDrawable, scaledShadowHeight, scaledShadowWidth);

        final int buttonCenterX = getWidth() >> 1;
        final int buttonCenterY = getHeight() >> 1;
        int shadowPaddingX = 0;
        int shadowPaddingY = 0;

        // The canvas is rotated around the button center, so the shadow is drawn relative to it.
        if (shadowRotation != 0f) {
            // Starting the padding at minus the center keeps the draw coordinates relative to the
            // top-left corner after the origin moves.
            canvas.translate(buttonCenterX, buttonCenterY);
            canvas.rotate(-shadowRotation);
            shadowPaddingX = -buttonCenterX;
            shadowPaddingY = -buttonCenterY;
        }

        // Centers the shadow horizontally and, when it is scaled down, moves it in by half the
        // shrinkage. At 1.0 with offset 38, x is -19 and y is 0, so the shadow extends 38px below.
        // At 0.9 with a 124px bitmap, x = -17 + 6 = -11 and y = 6.
        shadowPaddingX += 0 - (int) (shadowOffset * animatorValue / 2.0f)
                - (int) ((animatorValue - 1.0f) * scaledShadowHeight / 2.0f);
        shadowPaddingY += 0 - (int) ((animatorValue - 1.0f) * scaledShadowHeight / 2.0f);
        canvas.drawBitmap(shadowBitmap, shadowPaddingX, shadowPaddingY, null);

        // Undoes the rotation and then the translation, in reverse order, so the image drawn next
        // is not rotated.
        if (shadowRotation != 0f) {
            canvas.rotate(shadowRotation);
            canvas.translate(-buttonCenterX, -buttonCenterY);
        }
    }

    /**
     * Only the direct parent is changed, which lets the shadow show where it is drawn at negative
     * offsets or past the bounds.
     */
    private void disableParentClipping(ViewParent viewParent) {
        if (viewParent == null) {
            return;
        }
        if (viewParent instanceof ViewGroup) {
            ViewGroup parentGroup = (ViewGroup) viewParent;
            parentGroup.setClipChildren(false);
            parentGroup.setClipToPadding(false);
        }
    }

    private void updateShadowForState(boolean isEnabled) {
        // Runs on every draw and on each enabled change, so the drawable is rebuilt each frame
        // with the colors for the current state.
        if (shadowEnabled) {
            if (isEnabled) {
                createShadowDrawable(shadowColors);
            } else {
                createShadowDrawable(disabledShadowColors);
            }
        }
    }

    private void createShadowDrawable(int[] shadowColor) {
        if (!shadowEnabled) {
            return;
        }
        // The first build, or the first one after setElevation while the shadow was off, takes the
        // current elevation as the offset.
        if (needsElevationInit) {
            shadowOffset = (Build.VERSION.SDK_INT >= 21) ? (int) getElevation() : DEFAULT_ELEVATION;
        }
        // Cleared before setElevation(0), because with the flag still set the override would treat
        // 0 as a new elevation and reset shadowOffset to 0.
        needsElevationInit = false;
        setElevation(0);

        // A fresh drawable on each call, with half the offset as the third argument, for example
        // 19 for 38.
        shadowDrawable = new HwGradientRoundBlurDrawable(shadowColor, BLUR_LEVEL, shadowOffset / 2);
        int shadowDrawableWidth = getMeasuredWidth() + shadowOffset;
        int shadowDrawableHeight = getMeasuredHeight() + shadowOffset;
        // Before measurement with a zero offset, the size is 0 and the bounds are left unset;
        // drawableToBitmap sets the bounds itself when rasterizing.
        if (shadowDrawableWidth == 0 || shadowDrawableHeight == 0) {
            return;
        }

        shadowDrawable.setBounds(new Rect(0, 0, shadowDrawableWidth, shadowDrawableHeight));
    }

    /**
     * To get the buttoninstance by the type obtained in the context.
     *
     * @param context Context object used for get parameters.
     * @return the instance of HwFloatingButton.
     */
    public static HwFloatingButton instantiate(Context context) {
        int viewType = HwWidgetInstantiator.getCurrentType(context, DEFAULT_TYPE, 1);
        String deviceClassName = HwWidgetInstantiator.getDeviceClassName(context, HwFloatingButton.class, viewType);
        Object object = HwWidgetInstantiator.instantiate(context, deviceClassName, HwFloatingButton.class);
        // A null result, or an object of another type, yields null.
        if (object instanceof HwFloatingButton) {
            return (HwFloatingButton) object;
        }
        return null;
    }

    /**
     * Set current animated value.
     *
     * @param value float value for displayed size.
     */
    final void setAnimatorValue(float value) {
        animatorValue = value;
        // Invalidates so the next draw rasterizes the shadow at the new scale.
        invalidate();
    }

    @Override
    public boolean hasOverlappingRendering() {
        // Lets the framework apply alpha to this view without an offscreen layer.
        return false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Done on every attach, so a new parent also stops clipping.
        disableParentClipping(getParent());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (canvas == null) {
            Log.w(TAG, "onDraw canvas is null");
            return;
        }
        final boolean isEnabled = isEnabled();
        // The shadow is drawn first, and super then draws the image over it.
        updateShadowForState(isEnabled);
        drawShadow(canvas);
        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event == null) {
            return false;
        }
        if (pressDrawable == null) {
            return super.onTouchEvent(event);
        }
        // Down starts the press animation and up or cancel starts the release. super still handles
        // clicks, so its return value is passed on.
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                pressDrawable.startPressAnimation();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pressDrawable.startReleaseAnimation();
                break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void setElevation(float elevation) {
        // Once the custom shadow owns the offset, a zero elevation, such as the one
        // createShadowDrawable sets, only clears the platform elevation and keeps the offset.
        if (!needsElevationInit && Math.abs(elevation) <= EPSILON) {
            super.setElevation(0);
            return;
        }
        // Truncated to whole pixels, so 12.7 gives 12.
        shadowOffset = (int) elevation;
        // Without a custom shadow the platform elevation is used, and the flag makes the next
        // shadow build reload the offset from getElevation.
        if (!shadowEnabled) {
            super.setElevation(elevation);
            needsElevationInit = true;
            return;
        }
        // With the custom shadow on, the platform shadow is suppressed and the value lives on only
        // as shadowOffset.
        super.setElevation(0);
        needsElevationInit = false;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Switches to the disabled or enabled color pair right away.
        updateShadowForState(enabled);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        // The old press drawable gets its earlier listener back so it no longer scales this shadow.
        Drawable oldDrawble = getDrawable();
        if (oldDrawble instanceof AnimatedPressDrawable) {
            ((AnimatedPressDrawable) oldDrawble).setAnimationUpdateListener(delegateListener);
        }

        // The new press drawable's own listener becomes the delegate, and the bridge takes its
        // place so updates also scale the shadow.
        if (drawable instanceof AnimatedPressDrawable) {
            pressDrawable = (AnimatedPressDrawable) drawable;
            delegateListener = pressDrawable.getAnimationUpdateListener();
            pressDrawable.setAnimationUpdateListener(animationBridge);
        }
        super.setImageDrawable(drawable);
    }

    /**
     * Set the color value for showing shadow.
     *
     * @param colors @ColorInt integer array, length must be 2.
     */
    public void setShadowColors(int[] colors) {
        // Colors go to the pair for the current state: an enabled view sets the normal pair and a
        // disabled view sets the disabled pair.
        if (isEnabled()) {
            // A null array, or any length other than 2, is ignored. The array is copied, so later
            // edits by the caller have no effect.
            if (colors == null || colors.length != shadowColors.length) {
                return;
            }
            shadowColors = Arrays.copyOf(colors, colors.length);
            // A transparent entry still replaces the stored pair but skips enabling. shadowEnabled
            // is never cleared, so a shadow that was already on stays on.
            if (shadowColors[0] == DEFAULT_COLOR || shadowColors[1] == DEFAULT_COLOR) {
                return;
            }
            shadowEnabled = true;
            createShadowDrawable(shadowColors);
        } else {
            if (colors == null || colors.length != disabledShadowColors.length) {
                return;
            }
            disabledShadowColors = Arrays.copyOf(colors, colors.length);
            if (disabledShadowColors[0] == DEFAULT_COLOR || disabledShadowColors[1] == DEFAULT_COLOR) {
                return;
            }
            shadowEnabled = true;
            createShadowDrawable(disabledShadowColors);
        }
    }

    /**
     * update the shadow rotation.
     *
     * @param rotation float value used for update rotating angle.
     */
    public void updateShadowRotation(float rotation) {
        if (shadowDrawable == null) {
            return;
        }
        // Changes no larger than EPSILON keep the old angle.
        if (Math.abs(shadowRotation - rotation) > EPSILON) {
            shadowRotation = rotation;
        }
        // Because verifyDrawable accepts shadowDrawable, this invalidates the view, and the next
        // draw applies the rotation.
        invalidateDrawable(shadowDrawable);
    }

    @Override
    protected boolean verifyDrawable(Drawable drawable) {
        // Claims shadowDrawable as this view's own, so invalidation requests for it are honored.
        return shadowDrawable == drawable || super.verifyDrawable(drawable);
    }
}
