// Stands in for androidx.databinding:databinding-adapters TextViewBindingAdapter (not served).
package androidx.databinding.adapters;

import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * The setters the bindings call for TextView attributes.
 */
public class TextViewBindingAdapter {
    private TextViewBindingAdapter() {
    }

    /**
     * Sets the text unless it is unchanged, so that an equal value keeps the selection and cursor.
     */
    public static void setText(TextView view, CharSequence text) {
        CharSequence oldText = view.getText();
        if (text == oldText || (text == null && oldText.length() == 0)) {
            return;
        }
        if (text instanceof Spanned) {
            if (text.equals(oldText)) {
                return;
            }
        } else if (!haveContentsChanged(text, oldText)) {
            return;
        }
        view.setText(text);
    }

    /**
     * Limits the text to the given length: the view's length filter is replaced, its other filters are kept.
     */
    public static void setMaxLength(TextView view, int length) {
        InputFilter[] filters = view.getFilters();
        for (int i = 0; i < filters.length; i++) {
            if (filters[i] instanceof InputFilter.LengthFilter) {
                filters[i] = new InputFilter.LengthFilter(length);
                view.setFilters(filters);
                return;
            }
        }
        InputFilter[] withLength = new InputFilter[filters.length + 1];
        System.arraycopy(filters, 0, withLength, 0, filters.length);
        withLength[filters.length] = new InputFilter.LengthFilter(length);
        view.setFilters(withLength);
    }

    /**
     * Sets the text size in pixels, as a dimension resource gives it.
     */
    public static void setTextSize(TextView view, float size) {
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    public static void setDrawableTop(TextView view, Drawable drawable) {
        setIntrinsicBounds(drawable);
        Drawable[] drawables = view.getCompoundDrawables();
        view.setCompoundDrawables(drawables[0], drawable, drawables[2], drawables[3]);
    }

    private static void setIntrinsicBounds(Drawable drawable) {
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
    }

    private static boolean haveContentsChanged(CharSequence text, CharSequence oldText) {
        if ((text == null) != (oldText == null)) {
            return true;
        } else if (text == null) {
            return false;
        }
        int length = text.length();
        if (length != oldText.length()) {
            return true;
        }
        for (int i = 0; i < length; i++) {
            if (text.charAt(i) != oldText.charAt(i)) {
                return true;
            }
        }
        return false;
    }
}
