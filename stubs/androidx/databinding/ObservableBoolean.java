// Stands in for androidx.databinding:databinding-runtime ObservableBoolean (not served).
package androidx.databinding;

/**
 * A boolean that tells its property-change callbacks when a set changes its value.
 */
public class ObservableBoolean extends BaseObservable {
    private boolean value;

    public ObservableBoolean() {
    }

    public ObservableBoolean(boolean value) {
        this.value = value;
    }

    public boolean get() {
        return value;
    }

    public void set(boolean value) {
        if (value != this.value) {
            this.value = value;
            notifyChange();
        }
    }
}
