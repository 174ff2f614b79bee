// Stands in for androidx.databinding DataBindingComponent (the data binding compiler's generated component; the runtime is not served).
package androidx.databinding;

/**
 * Hands instance binding adapters to the bindings. The app declares no instance adapters, so the component has no
 * getters.
 */
public interface DataBindingComponent {
}
