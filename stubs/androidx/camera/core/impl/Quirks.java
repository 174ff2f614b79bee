// Stands in for androidx.camera (camera-core, not served) Quirks.
package androidx.camera.core.impl;

import java.util.ArrayList;
import java.util.List;

/**
 * The quirks that apply to a camera.
 */
public class Quirks {
    private final List<Quirk> quirks;

    public Quirks(List<Quirk> quirks) {
        this.quirks = new ArrayList<>(quirks);
    }

    /**
     * The quirk of the given class, or null when it does not apply.
     */
    public <T extends Quirk> T get(Class<T> quirkClass) {
        for (Quirk quirk : quirks) {
            if (quirk.getClass() == quirkClass) {
                return quirkClass.cast(quirk);
            }
        }
        return null;
    }
}
