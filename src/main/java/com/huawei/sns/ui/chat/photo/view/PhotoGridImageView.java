package com.huawei.sns.ui.chat.photo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that is measured as a square of its width.
 *
 */
public class PhotoGridImageView extends ImageView
{
    /**
     * 创建 PhotoGridImageView
     *
     * @param context
     *            the Context
     */
    public PhotoGridImageView(Context context)
    {
        super(context);
    }

    /**
     * 创建 PhotoGridImageView
     *
     * @param context
     *            the Context
     * @param attrs
     *            the AttributeSet
     */
    public PhotoGridImageView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    /**
     * 创建 PhotoGridImageView
     *
     * @param context
     *            the Context
     * @param attrs
     *            the AttributeSet
     * @param defStyle
     *            the default style from view
     */
    public PhotoGridImageView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // With an UNSPECIFIED spec, getDefaultSize with 0 yields a width of 0.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
                getDefaultSize(0, heightMeasureSpec));
        int childWidthSize = getMeasuredWidth();
        // use the measured width for both dimensions
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(childWidthSize,
                MeasureSpec.EXACTLY);
        // The width spec is passed for height too, so the view is always a square of the measured
        // width. The height spec is ignored.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
