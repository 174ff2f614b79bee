// Stands in for the Honor device framework extensions (com.hihonor.android, not served) ImmersionStyle: this device has no immersion extension.
package com.hihonor.android.immersion;

import android.content.Context;

import com.hihonor.android.util.NoExtAPIException;

/**
 * The theme colour queries of Honor devices. This device's framework has no such extension, so every call throws
 * {@link NoExtAPIException}.
 */
public class ImmersionStyle {
    private ImmersionStyle() {
    }

    public static int getPrimaryColor(Context context) {
        throw new NoExtAPIException("immersion extension is not available on this device");
    }

    public static int getSuggestionForgroundColorStyle(int color) {
        throw new NoExtAPIException("immersion extension is not available on this device");
    }
}
