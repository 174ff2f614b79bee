// Stands in for androidx.compose.ui:ui-unit Density (androidx.compose is not on the class path).
package androidx.compose.ui.unit;

/**
 * The pixel density of a screen and the user's font scale.
 */
public interface Density {
    float getDensity();

    float getFontScale();
}
