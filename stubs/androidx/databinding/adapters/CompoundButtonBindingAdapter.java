// Stands in for androidx.databinding:databinding-adapters CompoundButtonBindingAdapter (not served).
package androidx.databinding.adapters;

import android.widget.CompoundButton;

import androidx.databinding.InverseBindingListener;

/**
 * The setters the bindings call for CompoundButton attributes, and the listener of the two-way checked binding.
 */
public class CompoundButtonBindingAdapter {
    private CompoundButtonBindingAdapter() {
    }

    /**
     * Sets the checked state unless it is unchanged, so that a two-way binding does not loop.
     */
    public static void setChecked(CompoundButton view, boolean checked) {
        if (view.isChecked() != checked) {
            view.setChecked(checked);
        }
    }

    /**
     * Calls the given listener, then tells the two-way binding that the checked state changed.
     */
    public static void setListeners(CompoundButton view, final CompoundButton.OnCheckedChangeListener listener,
            final InverseBindingListener attrChange) {
        if (attrChange == null) {
            view.setOnCheckedChangeListener(listener);
            return;
        }
        view.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (listener != null) {
                    listener.onCheckedChanged(buttonView, isChecked);
                }
                attrChange.onChange();
            }
        });
    }
}
