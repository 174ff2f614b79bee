/*
 * Builds one tips card that fills at least a target height. createChildNode computes that target
 * from the container, inflates and binds the card, and adds it. After the card's first layout
 * pass, it sets the card's height to the larger of its measured height and the target.
 */
package com.huawei.onlinecourse.impl.service.tipscard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.huawei.appgallery.quicknotekit.ContextualComponent;
import com.huawei.appgallery.quicknotekit.CourseLayoutRes;
import com.huawei.appgallery.quicknotekit.UiHelper;

public class TipsCardNode extends ContextualComponent {
    /**
     * Height of the tips layout as measured in its first global layout pass.
     */
    private int viewHeight = 0;

    private int targetHeight = 0;

    public TipsCardNode(Context context) {
        super(context, 1);
    }

    private int getLayoutId() {
        return CourseLayoutRes.course_empty_tips_card_layout;
    }

    @Override
    public boolean createChildNode(ViewGroup viewGroup, ViewGroup container) {
        LayoutInflater inflater = LayoutInflater.from(context);
        final TipsCard tipsNode = new TipsCard(context);
        // Example: a container measured at 2000 px on a 2400 px screen gives 2000 - 840 = 1160. If
        // the container has not been measured yet, the target is negative and the card's own
        // height wins.
        targetHeight = container.getMeasuredHeight() - (UiHelper.getScreenHeight(context) * 35 / 100) ;
        final LinearLayout.LayoutParams layoutParams =
            new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        final LinearLayout tipsLayout = (LinearLayout) inflater.inflate(getLayoutId(), null);
        tipsNode.bindCard(tipsLayout);
        addCard(tipsNode);
        tipsLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener is removed first because setLayoutParams below triggers another
                // layout pass, which would otherwise call this method again.
                tipsLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                viewHeight = tipsLayout.getHeight();
                //布局实际控件大于目标大小，设置成实际高度，否则设置成目标大小
                layoutParams.height = viewHeight < targetHeight ? targetHeight : viewHeight;
                tipsLayout.setLayoutParams(layoutParams);
            }
        });
        // The view is added without params; its width and height are set once the layout listener
        // runs.
        viewGroup.addView(tipsLayout);
        return true;
    }
}
