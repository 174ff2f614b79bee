package com.huawei.appmarket.framework.widget.uxwidget.topbanner;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One page of the top banner: a background picture, a main picture and a commodity picture laid
 * over it, and an ad tag. While the pages are dragged the pictures over the background move more
 * slowly than the page, which gives the banner its depth.
 */
public class TopBanner extends FrameLayout {
    /** Share of the page width by which the main picture lags behind the page. */
    private static final float MAIN_PICTURE_PARALLAX = 0.3f;

    /** Share of the page width by which the commodity picture lags behind the page. */
    private static final float COMMODITY_PARALLAX = 0.5f;

    private final ImageView backPicture;

    private final ImageView mainPictureImg;

    private final ImageView commodity;

    private final TextView textView;

    public TopBanner(Context context) {
        this(context, null);
    }

    public TopBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        backPicture = new ImageView(context);
        backPicture.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(backPicture, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mainPictureImg = new ImageView(context);
        mainPictureImg.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(mainPictureImg, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        commodity = new ImageView(context);
        commodity.setScaleType(ImageView.ScaleType.FIT_END);
        addView(commodity, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        textView.setVisibility(View.GONE);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.END));
    }

    public ImageView getBackPicture() {
        return backPicture;
    }

    public ImageView getMainPictureImg() {
        return mainPictureImg;
    }

    public ImageView getCommodity() {
        return commodity;
    }

    public TextView getTextView() {
        return textView;
    }

    /**
     * Dragging towards the previous page: this is the page on the left of the pair being dragged.
     *
     * @param positionOffset how far the pair has moved, 0 to 1
     */
    public void setRightView1(float positionOffset) {
        shiftPictures(positionOffset);
    }

    /**
     * Dragging towards the previous page: this is the page on the right of the pair being dragged.
     *
     * @param positionOffset how far the pair has moved, 0 to 1
     */
    public void setRightView2(float positionOffset) {
        shiftPictures(positionOffset - 1);
    }

    /**
     * Dragging towards the next page: this is the page on the left of the pair being dragged.
     *
     * @param positionOffset how far the pair has moved, 0 to 1
     */
    public void setLeftView1(float positionOffset) {
        shiftPictures(positionOffset);
    }

    /**
     * Dragging towards the next page: this is the page on the right of the pair being dragged.
     *
     * @param positionOffset how far the pair has moved, 0 to 1
     */
    public void setLeftView2(float positionOffset) {
        shiftPictures(positionOffset - 1);
    }

    /**
     * Puts the pictures back in place, as on a page at rest.
     */
    public void resetViews() {
        shiftPictures(0);
    }

    /** Moves the pictures against the page by the given share of the width. */
    private void shiftPictures(float share) {
        int width = getWidth();
        mainPictureImg.setTranslationX(share * width * MAIN_PICTURE_PARALLAX);
        commodity.setTranslationX(share * width * COMMODITY_PARALLAX);
    }
}
