/*
 * Draws a selector mask over an image view, choosing it from two integers, roundKind and
 * cornerType, read from layout attributes or set later. The mask is loaded in onAttachedToWindow,
 * so setter changes apply at the next attach or when a subclass calls updateMaskDrawable.
 * dispatchDraw paints the mask over the image at full bounds, and drawableStateChanged feeds it
 * the view's states.
 */
package com.huawei.appgallery.foundation.ui.framework.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.huawei.appgallery.quicknotekit.RoundImageAttrs;
import com.huawei.appgallery.quicknotekit.AppLogger2;
import com.huawei.appgallery.quicknotekit.DrawableIds5;

public class MaskImageView extends AppCompatImageView {
    protected int roundKind = 0; // 1: all round, otherwise normal
	protected Drawable maskDrawable;
	private int cornerType = 0;
	/**
	 * Assigned in each constructor before initAttrs runs, since initAttrs reads attributes through
	 * it.
	 */
	private Context context;

	public MaskImageView(Context context) {
		super(context);
		this.context = context;
		initAttrs(null);
	}

	public MaskImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initAttrs(attrs);
	}

	public MaskImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initAttrs(attrs);
	}

	private void initAttrs(AttributeSet attrs) {
		// Clickable views receive pressed states, which the selector masks react to.
		setClickable(true);
		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs,
					RoundImageAttrs.mask_view);
			try {
				// Missing attributes default to 0: no rounding and corner type 0.
				roundKind = a.getInt(
						RoundImageAttrs.mask_view_round_type, 0);
                cornerType = a.getInt(RoundImageAttrs.mask_view_corner_type, 0);
			} catch (Exception e) {
				AppLogger2.debug("MaskImageView", e.toString());
			} finally {
				a.recycle();
			}
		}
	}

    protected void updateMaskDrawable() {
        // Only roundKind 1 consults cornerType; values 0 to 4 each pick a rounded selector, and
        // any other value falls back to the normal selector, as does any roundKind other than 1.
        if (1 == roundKind) {
            switch (cornerType) {
                case 0:
                    maskDrawable = getResources().getDrawable(DrawableIds5.mask_image_allround_selector);
                    break;
                case 1:
                    maskDrawable = getResources().getDrawable(DrawableIds5.mask_image_allround_medium_selector);
                    break;
                case 2:
                    maskDrawable = getResources()
                            .getDrawable(DrawableIds5.mask_image_appicon_allround_selector);
                    break;
                case 3:
                    maskDrawable = getResources()
                            .getDrawable(DrawableIds5.mask_image_allround_smaller_selector);
                    break;
                case 4:
                    maskDrawable = getResources()
                            .getDrawable(DrawableIds5.mask_image_appicon_bigger_selector);
                    break;
                default:
                    maskDrawable = getResources().getDrawable(DrawableIds5.mask_image_normal_selector);
                    break;
            }
        } else {
            maskDrawable = getResources().getDrawable(DrawableIds5.mask_image_normal_selector);
        }
    }

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (maskDrawable == null) {
			return;
		}
		// In the layout editor the mask is never loaded, so nothing is drawn here.
		if (isInEditMode()) {
			return;
		}
		maskDrawable.setBounds(0, 0, getWidth(), getHeight());
		maskDrawable.draw(canvas);
	}

	@Override
	protected void drawableStateChanged() {
		// maskDrawable is null until the first attach, so earlier state changes reach only
		// ImageView.
		if (maskDrawable != null) {
			maskDrawable.setState(getDrawableState());
			invalidate();
		}
		super.drawableStateChanged();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (isInEditMode()) {
			return;
		}
		updateMaskDrawable();
	}

    /**
     * Neither setter reloads the mask or invalidates; the new value is used at the next
     * onAttachedToWindow.
     */
    public void setCornerType(int cornerType) {
        this.cornerType = cornerType;
    }

    public void setmRoundKind(int mRoundKind) {
        this.roundKind = mRoundKind;
    }
}
