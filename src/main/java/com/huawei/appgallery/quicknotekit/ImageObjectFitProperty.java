/*
 * Handles the objectFit image attribute in two steps. createValue parses the raw attribute into a
 * FitMode wrapped in an ObjectValue. applyImage later unwraps it and passes it to the ImageHolder.
 */
package com.huawei.appgallery.quicknotekit;

import android.widget.ImageView;

import com.huawei.quickcard.views.image.extension.FitMode;
import com.huawei.quickcard.views.image.view.ImageHolder;

public class ImageObjectFitProperty extends BaseImageHandler {
    @Override
    public com.huawei.quickcard.framework.value.Value createValue(String key, Object object) {
        return new com.huawei.quickcard.framework.value.Value.ObjectValue(parseFitMode(object));
    }

    @Override
    protected void applyImage(ImageView imageView, ImageHolder imageHandler, String key,
            com.huawei.quickcard.framework.value.Value value) {
        Object imageObject = value.getObject();
        // Skips any value whose object is not a FitMode, leaving the holder's fit mode unchanged.
        if (!(imageObject instanceof FitMode)) {
            return;
        }
        FitMode fitMode = (FitMode) imageObject;
        if ("objectFit".equals(key)) {
            imageHandler.setFitMode(fitMode);
        }
    }

    private FitMode parseFitMode(Object value) {
        // The raw value is matched by its toString() text, with COVER passed as the fallback, so a
        // null object throws here.
        return AttributeValueParser.parseEnum(FitMode.class, value.toString(), FitMode.COVER);
    }
}
