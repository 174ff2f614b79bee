package com.huawei.sns.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * SNSGridView
 */
public class SNSGridView extends GridView
{
    /**
     * Constructor
     * 
     * @param context
     *            context
     */
    public SNSGridView(Context context)
    {
        super(context);
    }

    /***
     * Constructor
     * 
     * @param context
     *            context
     * @param attrs
     *            attrs
     */
    public SNSGridView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    /**
     * Constructor
     * 
     * @param context
     *            context
     * @param attrs
     *            attrs
     * @param defStyle
     *            defStyle
     */
    public SNSGridView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    /**
     * onMeasure
     * 
     * @param widthMeasureSpec
     *            widthMeasureSpec
     * @param heightMeasureSpec
     *            heightMeasureSpec
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // A huge AT_MOST height makes GridView measure every row at full height instead of
        // scrolling. The shift keeps the size clear of the two mode bits MeasureSpec packs at the
        // top.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
            MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);

    }
}
