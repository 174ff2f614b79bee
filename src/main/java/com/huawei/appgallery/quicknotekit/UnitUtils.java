/*
 * Provides one shared Compose Density whose density and font scale are both 1, so dp and sp map
 * one-to-one to pixels. It also creates Spacing objects.
 */
package com.huawei.appgallery.quicknotekit;

public final class UnitUtils {
    private static final androidx.compose.ui.unit.Density unitDefault;

    static {
        androidx.compose.ui.unit.Density density;
        density = androidx.compose.ui.unit.DensityKt.Density(1.0f, 1.0f);
        unitDefault = density;
    }

    public static final androidx.compose.ui.unit.Density getDefaultDensity() {
        return unitDefault;
    }

    public static final Spacing createSpacing(Marker5 marker5) {
        return createSpacingImpl(marker5);
    }

    private static final Spacing createSpacingImpl(Marker5 marker5) {
        // Each call returns a new anonymous Spacing with no overridden members, and the argument
        // is not used.
        return new Spacing() {
        };
    }
}
