/*
 * Supplies a fixed two-color background palette: pure white, then a near-white gray with 251 in
 * each channel.
 */
package com.huawei.appgallery.quicknotekit;

import android.graphics.Color;

public class BackgroundColorProvider extends ThemeColorProvider {
    @Override // com.huawei.appgallery.quicknotekit.ThemeColorProvider
    public int[] getColors(){
        return new int[]{
                Color.WHITE,
                Color.rgb(251,251,251)
        };
    }
}
