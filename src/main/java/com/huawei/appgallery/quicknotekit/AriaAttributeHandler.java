/*
 * Binds two accessibility properties from card data onto an Android View: ariaUnfocusable decides
 * whether the view is important for accessibility, and ariaLabel sets its content description.
 * createValue first turns the raw property into a Value, then bindValue applies that Value to the
 * view. Any other property name is parsed generically but has no effect when bound. The label path
 * keeps per-view state from CardPropertyUtils, so clearing a label brings back the description the
 * view had before.
 */
package com.huawei.appgallery.quicknotekit;

import android.text.TextUtils;
import android.view.View;

import com.huawei.quickcard.utils.CardPropertyUtils;
import com.huawei.quickcard.utils.ValueUtils;

public class AriaAttributeHandler<T extends View> implements ViewBinder<T> {
    @Override
    public com.huawei.quickcard.framework.value.Value createValue(String propName, Object object) {
        // ariaUnfocusable is built with false and ariaLabel with an empty string as the second
        // argument to AttributeValueParser.create. Every other name falls through to Value.parse.
        switch (propName) {
            case "ariaUnfocusable":
                return AttributeValueParser.create(object, false);
            case "ariaLabel":
                return AttributeValueParser.create(object, "");
            default:
                return com.huawei.quickcard.framework.value.Value.parse(object);
        }
    }

    @Override
    public void bindValue(T view, String propName, com.huawei.quickcard.framework.value.Value value) {
        // Only the two aria names change the view; any other property name is accepted and
        // ignored.
        switch (propName) {
            case "ariaUnfocusable":
                applyImportantForAccessibility(view, value);
                break;
            case "ariaLabel":
                applyContentDescription(view, value);
                break;
            default:
                break;
        }
    }

    private void applyContentDescription(T view, com.huawei.quickcard.framework.value.Value value) {
        // The current description is recorded on the first call; for a null or default value that
        // recorded original is put back instead of a new label.
        AccessibilityText accessibilityText = CardPropertyUtils.getProperties(view);
        CharSequence oriContent = view.getContentDescription();
        if (accessibilityText.getOriginalDescription() == null) {
            // A null description is recorded as "" rather than null, so the check above sees a
            // recorded value on later calls. Without this, a later call would record the custom
            // label set in between as the original.
            accessibilityText.setOriginalDescription(oriContent == null ? "" : oriContent);
        }
        if (ValueUtils.isNullOrDefaultValue(value)) {
            CharSequence original = accessibilityText.getOriginalDescription();
            // An empty recorded original is restored as null, so a view that started without a
            // description ends up with none instead of an empty one.
            view.setContentDescription(TextUtils.isEmpty(original) ? null : original);
        } else {
            String label = value.toString();
            // When the label already matches the current description, the call returns early and
            // setContentDescription is not called again.
            if (TextUtils.equals(label, view.getContentDescription())) {
                return;
            }
            view.setContentDescription(label);
        }
    }

    private void applyImportantForAccessibility(T view, com.huawei.quickcard.framework.value.Value value) {
        // true maps to IMPORTANT_FOR_ACCESSIBILITY_NO and false to
        // IMPORTANT_FOR_ACCESSIBILITY_YES, so this path never sets AUTO.
        int important = value.getBool() ? View.IMPORTANT_FOR_ACCESSIBILITY_NO : View.IMPORTANT_FOR_ACCESSIBILITY_YES;
        view.setImportantForAccessibility(important);
    }

    @Override
    public boolean isEnabled() {
        return TrueChecker.isAlwaysValid(this);
    }
}
