/*
 * Applies a width style to an ImageView. When the resulting Yoga width is in points, it also
 * passes that width to the FitImageView form of the view.
 */
package com.huawei.appgallery.quicknotekit;

import android.widget.ImageView;

import com.facebook.yoga.YogaNode;
import com.facebook.yoga.YogaUnit;
import com.facebook.yoga.YogaValue;
import com.huawei.quickcard.views.image.view.FitImageView;

public class WidthProcessor extends SizeStyleHandler<ImageView> {
    @Override
    public void bindValue(ImageView view, String name, com.huawei.quickcard.framework.value.Value value) {
        super.bindValue(view, name, value);
        YogaNode yogaNode = com.huawei.quickcard.utils.YogaUtils.getYogaNodeOf(view);
        // A view with no Yoga node gets only the superclass handling.
        if (yogaNode == null) {
            return;
        }
        YogaValue yogaValue = yogaNode.getWidth();
        if (yogaValue.unit == YogaUnit.POINT) {
            FitImageView fitIv = ImageViewUtils.toFitImageView(view);
            if (fitIv != null) {
                // The cast truncates, so 120.7 points becomes 120. Percent and auto widths never
                // reach this step.
                int px = (int) yogaValue.value;
                fitIv.setImageWidth(px);
                QuickCardLog.debug("WidthProcessor", "define image width :: " + px);
            }
        }
    }
}
