/*
 * Blends two packed ARGB colours for an animation fraction, mixing colour in linear light. Each
 * RGB channel is scaled to 0..1 and raised to the power 2.2. The channels are interpolated, raised
 * back by 1/2.2 and rescaled to 0..255, while alpha is interpolated directly. getInstance hands
 * out one shared instance, which holds no state.
 */
package com.huawei.appgallery.quicknotekit;

import android.animation.TypeEvaluator;

public class ArgbGammaEvaluator implements TypeEvaluator<Integer> {
    private static final ArgbGammaEvaluator instance = new ArgbGammaEvaluator();

    public static ArgbGammaEvaluator getInstance() {
        return instance;
    }

    @Override
    public Integer evaluate(float f, Integer num, Integer num2) {
        // Alpha stays linear. Example, black 0xFF000000 to white 0xFFFFFFFF at f = 0.5: each RGB
        // channel mixes to 0.5 in linear space, and 0.5^(1/2.2) ≈ 0.7297. Times 255 that is about
        // 186.07, which rounds to 186, giving 0xFFBABABA rather than the plain midpoint
        // 0xFF808080.
        float intValue = ((float) ((num.intValue() >> 24) & 255)) / 255.0f;
        float pow = (float) Math.pow((double) (((float) ((num.intValue() >> 16) & 255)) / 255.0f), 2.2d);
        float pow2 = (float) Math.pow((double) (((float) ((num.intValue() >> 8) & 255)) / 255.0f), 2.2d);
        float pow3 = (float) Math.pow((double) (((float) (num.intValue() & 255)) / 255.0f), 2.2d);
        float pow4 = (float) Math.pow((double) (((float) ((num2.intValue() >> 16) & 255)) / 255.0f), 2.2d);
        float pow5 = (float) Math.pow((double) (((float) ((num2.intValue() >> 8) & 255)) / 255.0f), 2.2d);
        float pow6 = (float) Math.pow((double) (((float) (num2.intValue() & 255)) / 255.0f), 2.2d);
        float pow7 = ((float) Math.pow((double) (pow + ((pow4 - pow) * f)), 0.45454545454545453d)) * 255.0f;
        float pow8 = ((float) Math.pow((double) (pow2 + ((pow5 - pow2) * f)), 0.45454545454545453d)) * 255.0f;
        float pow9 = ((float) Math.pow((double) (pow3 + ((pow6 - pow3) * f)), 0.45454545454545453d)) * 255.0f;
        return Integer.valueOf((Math.round((intValue + (((((float) ((num2.intValue() >> 24) & 255)) / 255.0f) - intValue) * f)) * 255.0f) << 24) | (Math.round(pow7) << 16) | (Math.round(pow8) << 8) | Math.round(pow9));
    }
}
