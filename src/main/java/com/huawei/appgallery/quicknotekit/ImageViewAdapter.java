/*
 * Binds an image attribute to an ImageView host. The attribute's string is resolved to a drawable,
 * reusing the host's cached entry when its key matches, and otherwise building a bitmap or color
 * drawable. The result goes back to the host together with that string.
 */
package com.huawei.appgallery.quicknotekit;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Pair;
import android.widget.ImageView;

import com.huawei.quickcard.framework.value.Value;
import com.huawei.quickcard.utils.ResourceUtils;
import com.huawei.quickcard.views.image.view.ImageHolder;

public class ImageViewAdapter extends BaseImageHandler {

    // Reuses the drawable cached for this source, otherwise builds one from the source string.
    private Drawable loadCachedDrawable(ImageHolder host, String str, ImageView imageView) {
        Drawable drawable;
        Pair<String, Drawable> entry = host.getDrawableEntry(str);
        // The cached drawable is used only if an entry exists, its key equals the requested string
        // and its drawable is non-null; a cached null therefore triggers a fresh load.
        return (entry == null || !TextUtils.equals(entry.first, str) || (drawable = entry.second) == null) ? loadResourceDrawable(str, imageView) : drawable;
    }

    private Drawable loadResourceDrawable(String str, ImageView imageView) {
        if (TextUtils.isEmpty(str)) {
            // An empty or null source falls back to the same default color used when color parsing
            // fails below.
            return new ColorDrawable(-1118482);
        }
        if (isValidSource(str)) {
            Bitmap bitmap = ResourceUtils.getBitmap(str);
            if (bitmap != null) {
                return new BitmapDrawable(imageView.getResources(), bitmap);
            }
            // A valid source whose bitmap cannot be loaded yields no drawable.
            return null;
        } else if ("blank".equals(str)) {
            // The literal "blank" explicitly yields no drawable.
            return null;
        } else {
            // Any other string is parsed as a color, with the default color if parsing fails.
            return new ColorDrawable(ResourceUtils.parseColor(str, -1118482));
        }
    }

    @Override
    public Value createValue(String str, Object obj) {
        return AttributeValueParser.create(obj, (String) null);
    }

    @Override
    protected void applyImage(ImageView imageView, ImageHolder host, String str, Value value) {
        // The drawable is passed to the host with the source string it came from;
        // loadCachedDrawable compares against the string of the host's entry on later binds.
        Drawable loadCachedDrawable = loadCachedDrawable(host, value.getString(), imageView);
        host.setDrawable(value.getString(), loadCachedDrawable);
    }
}
