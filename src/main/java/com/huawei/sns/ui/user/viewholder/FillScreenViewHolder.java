/*
 * Sizes a blank list item so it fills the screen height left after an action bar, a bottom bar,
 * four measured link rows and five dividers, with a further description block removed in portrait.
 * The height is computed once in initView from the display metrics and is never lowered below
 * 120dp. bindData does nothing, so the item carries no data and only takes up space.
 */
package com.huawei.sns.ui.user.viewholder;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.huawei.appgallery.quicknotekit.DensityUtil;
import com.huawei.appgallery.quicknotekit.DimensionRes;
import com.huawei.appgallery.quicknotekit.LayoutRes;
import com.huawei.appgallery.quicknotekit.ResourceIds;
import com.huawei.sns.ui.common.FunctionBaseCardBean;
import com.huawei.sns.ui.common.FunctionBaseViewHolder;

/**
 * 填充屏幕剩余高度的占位条目
 */
public class FillScreenViewHolder extends FunctionBaseViewHolder {
    public FillScreenViewHolder(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    public void initView(View view) {
        // The raw display size is used here, so the result depends on the current orientation each
        // time the holder is created.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        ViewGroup.LayoutParams lp = itemView.getLayoutParams();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        int actionBarHeight = DensityUtil.dp2px(context, 73.0f);
        int bottomBarHeight = DensityUtil.dp2px(context, 48.0f);
        // A real link row is inflated and measured instead of using a fixed height, so the
        // estimate follows that layout's actual size with its subtitle hidden.
        int itemHeight = measureLinkItemHeight(context) * 4;
        int dividerHeight =
                (int) context.getResources().getDimension(DimensionRes.crossuikit_divider_horizontal_height_emui) * 5;
        int descriptionHeight = DensityUtil.dp2px(context, 55.0f);
        // Width at least equal to height, which includes a square screen, counts as landscape, and
        // the 55dp description block is then not subtracted.
        if (dm.widthPixels >= dm.heightPixels) {
            lp.height = dm.heightPixels - actionBarHeight - bottomBarHeight - itemHeight - dividerHeight;
        } else {
            lp.height =
                    dm.heightPixels - actionBarHeight - bottomBarHeight - itemHeight - dividerHeight
                            - descriptionHeight;
        }
        // The floor keeps the item visible on short screens; for example, if the subtractions
        // leave 50px on a density-3 screen, the height is raised to 360px.
        lp.height = Math.max(lp.height, DensityUtil.dp2px(context, 120.0f));
        view.setLayoutParams(lp);
    }

    @Override
    public void bindData(FunctionBaseCardBean content) {

    }

    /**
     * 测量链接条目的高度
     *
     * @param context 上下文
     * @return 条目高度
     */
    private int measureLinkItemHeight(Context context) {
        // Inflated with no parent, so the row is built only for measuring and never attached; the
        // cast needs the layout's root to be a RelativeLayout.
        RelativeLayout view = (RelativeLayout) LayoutInflater.from(context)
                .inflate(LayoutRes.sns_user_link_item, null, false);
        View subtitleTextView = view.findViewById(ResourceIds.sub_title_textview);
        // GONE removes the subtitle from layout entirely, so the measured height is that of a
        // title-only row.
        subtitleTextView.setVisibility(View.GONE);
        // UNSPECIFIED specs with size 0 let the row take its natural size, and getMeasuredHeight
        // then returns that height in pixels.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(widthSpec, heightSpec);
        return view.getMeasuredHeight();
    }
}
