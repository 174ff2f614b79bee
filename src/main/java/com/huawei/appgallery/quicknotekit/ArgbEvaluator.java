/*
 * Interpolates between two packed ARGB colors for property animations. Red, green and blue are
 * decoded to linear light with a 2.2 gamma, blended there, and re-encoded, while alpha is blended
 * directly on its 0–1 value. The single shared instance from getInstance carries no state, so any
 * number of animators can use it at once.
 */
package com.huawei.appgallery.quicknotekit;

import android.animation.TypeEvaluator;

public class ArgbEvaluator implements TypeEvaluator {
    private static final ArgbEvaluator INSTANCE = new ArgbEvaluator();

    public static ArgbEvaluator getInstance() {
        return INSTANCE;
    }

    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        // Both values must be Integer colors; any other type fails here with a ClassCastException.
        int startInt = ((Integer) startValue).intValue();
        float startA = ((float) ((startInt >> 24) & 255)) / 255.0f;
        // Decoding raises each 0–1 channel to the power 2.2; for example, 128 becomes
        // (128/255)^2.2 ≈ 0.2195.
        float startR = (float) Math.pow(((float) ((startInt >> 16) & 255)) / 255.0f, 2.2d);
        float startG = (float) Math.pow(((float) ((startInt >> 8) & 255)) / 255.0f, 2.2d);
        float startB = (float) Math.pow(((float) (startInt & 255)) / 255.0f, 2.2d);
        int endInt = ((Integer) endValue).intValue();
        float endR = (float) Math.pow(((float) ((endInt >> 16) & 255)) / 255.0f, 2.2d);
        float endG = (float) Math.pow(((float) ((endInt >> 8) & 255)) / 255.0f, 2.2d);
        float endB = (float) Math.pow(((float) (endInt & 255)) / 255.0f, 2.2d);
        // Raising to 1/2.2 undoes the decoding after the linear blend; black to white at fraction
        // 0.5 gives 0.5^(1/2.2) ≈ 0.7297, so 186 per channel rather than 128.
        float rR = (float) Math.pow((double) (startR + ((endR - startR) * fraction)), 0.45454545454545453d);
        float rG = (float) Math.pow((double) (startG + ((endG - startG) * fraction)), 0.45454545454545453d);
        float rB = (float) Math.pow((double) (startB + (fraction * (endB - startB))), 0.45454545454545453d);
        // Alpha is blended without gamma, rounded to 0–255 and moved into the top byte, which
        // makes the int negative once alpha reaches 128; the OR below still packs it correctly.
        int rA = Math.round((startA + ((((((float) ((endInt >> 24) & 255)) / 255.0f) - startA) * fraction))) * 255.0f) << 24;
        return Integer.valueOf((Math.round(rR * 255.0f) << 16) | rA | (Math.round(rG * 255.0f) << 8) | Math.round(rB * 255.0f));
    }

}
