// Stands in for androidx.camera (camera-core, not served) MultiValueSet.
package androidx.camera.core.impl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A set of values of one kind, kept in the order they were first added.
 */
public abstract class MultiValueSet<C> {
    private final Set<C> items = new HashSet<>();

    private final List<C> orderedItems = new ArrayList<>();

    public void addAll(List<C> values) {
        for (C value : values) {
            if (items.add(value)) {
                orderedItems.add(value);
            }
        }
    }

    public List<C> getAllItems() {
        return Collections.unmodifiableList(new ArrayList<>(orderedItems));
    }

    @Override
    public abstract MultiValueSet<C> clone();
}
