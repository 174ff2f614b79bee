// Stands in for androidx.compose.ui:ui-unit DensityKt, the holder of the Density(density, fontScale) factory.
package androidx.compose.ui.unit;

/**
 * Makes a {@link Density} of the given values.
 */
public final class DensityKt {
    private DensityKt() {
    }

    public static Density Density(final float density, final float fontScale) {
        return new Density() {
            @Override
            public float getDensity() {
                return density;
            }

            @Override
            public float getFontScale() {
                return fontScale;
            }
        };
    }
}
