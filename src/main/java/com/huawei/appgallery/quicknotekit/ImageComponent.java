/*
 * Defines the component for the "image" tag. The constructor maps each supported attribute or
 * style name to a handler object that applies it to the view. createViewInstance builds the
 * ImageView from a configured factory, or falls back to FlexImageView when none is set.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.widget.ImageView;

import com.huawei.quickcard.framework.ui.ViewComponent;
import com.huawei.quickcard.views.image.extension.ImageViewFactory;
import com.huawei.quickcard.views.image.view.FlexImageView;

public class ImageComponent extends ViewComponent<ImageView> {
    public ImageComponent() {
        // A single parser instance handles all five source-related names, so any state it holds is
        // shared across src, noCache, networkenhance, clipX and clipY.
        ImageAttributeParser imageAttributeParser = new ImageAttributeParser();
        registerProperty("src", imageAttributeParser);
        registerProperty("noCache", imageAttributeParser);
        registerProperty("networkenhance", imageAttributeParser);
        registerProperty("clipX", imageAttributeParser);
        registerProperty("clipY", imageAttributeParser);
        // Apart from the grouped parser and border binder, each of these names gets its own
        // handler instance.
        registerProperty("alt", new ImageViewAdapter());
        registerProperty("aspectRatio", new AspectRatioParser());
        registerProperty("objectFit", new ImageObjectFitProperty());
        registerProperty("width", new WidthProcessor());
        registerProperty("height", new HeightStyleHandler<>());
        // A single binder serves all twenty border names: color, width and style for the whole
        // border and each of its four sides (fifteen), plus the overall radius and the four corner
        // radii (five).
        ImageBorderBinder imageBorderBinder = new ImageBorderBinder();
        registerProperty("borderColor", imageBorderBinder);
        registerProperty("borderLeftColor", imageBorderBinder);
        registerProperty("borderTopColor", imageBorderBinder);
        registerProperty("borderRightColor", imageBorderBinder);
        registerProperty("borderBottomColor", imageBorderBinder);
        registerProperty("borderWidth", imageBorderBinder);
        registerProperty("borderLeftWidth", imageBorderBinder);
        registerProperty("borderTopWidth", imageBorderBinder);
        registerProperty("borderRightWidth", imageBorderBinder);
        registerProperty("borderBottomWidth", imageBorderBinder);
        registerProperty("borderStyle", imageBorderBinder);
        registerProperty("borderLeftStyle", imageBorderBinder);
        registerProperty("borderTopStyle", imageBorderBinder);
        registerProperty("borderRightStyle", imageBorderBinder);
        registerProperty("borderBottomStyle", imageBorderBinder);
        registerProperty("borderRadius", imageBorderBinder);
        registerProperty("borderBottomLeftRadius", imageBorderBinder);
        registerProperty("borderBottomRightRadius", imageBorderBinder);
        registerProperty("borderTopLeftRadius", imageBorderBinder);
        registerProperty("borderTopRightRadius", imageBorderBinder);
    }

    @Override
    public String getTagName() {
        return "image";
    }

    @Override
    protected ImageView createViewInstance(Context context) {
        // A null factory means no custom loader is configured; otherwise the factory decides which
        // ImageView subclass is created.
        ImageViewFactory imageLoader = ImageConfig.getImageLoader();
        return imageLoader == null ? new FlexImageView(context) : imageLoader.createImageView(context);
    }
}
