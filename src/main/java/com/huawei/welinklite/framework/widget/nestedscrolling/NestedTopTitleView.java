/*
 * Header that inflates a status bar and a title block and reports heights for
 * NestedScrollingLayout. The min height is the status bar dimension, and the max height adds the
 * title block's current height. applyScrollProgress treats 0 to 1 as collapse progress and values
 * from -1 up to 0 as a pull-down stretch; values outside both ranges are ignored.
 */
package com.huawei.welinklite.framework.widget.nestedscrolling;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.huawei.appgallery.foundation.ui.framework.cardframe.controller.ResourcesHelper;

import com.huawei.appgallery.quicknotekit.DimenIds;
import com.huawei.appgallery.quicknotekit.LayoutIds;
import com.huawei.appgallery.quicknotekit.ViewIds;

/*
* 顶层标题样式一:可伸缩滚动
* */
public class NestedTopTitleView extends LinearLayout implements CollapsibleHeader {

    private Context context;

    private LayoutInflater inflater;

    /*
    * 主标题
    * */
    private TextView baseTitle;

    /*
    * 副标题
    * */
    private TextView subTitle;

    private LinearLayout titleLayout;

    private LinearLayout topStatusBar;

    public NestedTopTitleView(Context context) {
        this(context, null);
    }

    public NestedTopTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NestedTopTitleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initWithContext(context);
    }

    private void initViews() {
        View displayView = inflater.inflate(LayoutIds.nested_top_title_view, this, true);
        baseTitle = (TextView) displayView.findViewById(ViewIds.base_title);
        subTitle = (TextView) displayView.findViewById(ViewIds.sub_title);
        titleLayout = (LinearLayout) displayView.findViewById(ViewIds.title_layout);
        topStatusBar = (LinearLayout) displayView.findViewById(ViewIds.top_status_bar);
    }

    private void initWithContext(Context ctx) {
        this.context = ctx;
        inflater = LayoutInflater.from(context);
        initViews();
    }

    /**
     * For progress from 0 to 1, the status bar moves down by progress times the title height. When
     * normalScrollY is 0, that equals the parent layout's scrollY, so the bar stays fixed on
     * screen while the title shrinks toward its top-left corner, down to 0.67 of its size at 1.
     */
    @Override
    public void applyScrollProgress(float progress) {
        if (progress >= 0.0F && progress <= 1.0F) {
            int diffRange = getMaxHeight() - getMinHeight();

            float transHeight = diffRange * progress;
            // 根据progress 变化showTranslationY
            topStatusBar.setTranslationY(transHeight);

            // 修改缩放比例
            titleLayout.setPivotX(0.0f);
            titleLayout.setPivotY(0.0f);
            float scaleXY = 1.0f - progress * 0.33f;
            titleLayout.setScaleX(scaleXY);
            titleLayout.setScaleY(scaleXY);

            return;
        }

        // A pull-down moves the parent down by -progress times one sixth of the drag limit and
        // enlarges the title: progress -0.5 gives a scale of 1.05.
        if (progress < 0.0F && progress >= -1.0F) {
            int maxDis = ResourcesHelper
                    .getScaledResources(getContext()).getDimensionPixelSize(DimenIds.nested_down_max_distance) / 6;
            if (getParent() instanceof View) {
                ((View) getParent()).setTranslationY(-progress * maxDis);
            }

            titleLayout.setPivotX(0.0f);
            titleLayout.setPivotY(0.0f);
            float scaleXY = 1.0f - progress * 0.1f;
            titleLayout.setScaleX(scaleXY);
            titleLayout.setScaleY(scaleXY);
        }
    }

    public TextView getBaseTitle() {
        return baseTitle;
    }

    /**
     * Depends on the title layout's measured height, so before layout it equals getMinHeight and
     * the scroll range is 0.
     */
    @Override
    public int getMaxHeight() {
        return context.getResources().getDimensionPixelSize(DimenIds.nested_top_status_height)
                + titleLayout.getHeight();
    }

    @Override
    public int getMinHeight() {
        return context.getResources().getDimensionPixelSize(DimenIds.nested_top_status_height);
    }

    public TextView getmSubTitle() {
        return subTitle;
    }

}
