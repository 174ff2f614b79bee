/*
 * Applies input-box attributes to a TextView. createValue turns a raw attribute into a Value with
 * a default for that attribute, and bindValue later routes that Value by name to one applier. Six
 * names are handled: placeholder, caretColor, type, enterkeytype, placeholderColor and maxlength.
 * Any other name yields Value.EMPTY from createValue and is ignored by bindValue. Caret colour and
 * input type reach the view only when it implements HostInputStyle.
 */
package com.huawei.appgallery.quicknotekit;

import android.text.InputFilter;
import android.text.TextUtils;
import android.widget.TextView;

import com.huawei.quickcard.framework.value.Value;
import com.huawei.quickcard.input.view.HostInputStyle;
import com.huawei.quickcard.utils.ResourceUtils;
import com.huawei.quickcard.utils.ValueUtils;

public class TextInputAttributeHandler implements ViewBinder<TextView> {
    /**
     * Hint colour used when placeholderColor carries no number: black at 0.38 alpha, parsed once
     * per handler.
     */
    private final int defaultPlaceholderColor = ResourceUtils.parseColor("rgba(0,0,0,0.38)");

    @Override // com.huawei.appgallery.quicknotekit.ViewBinder
    public void bindValue(TextView textView, String str, Value value) {
        // A null value leaves the view as it was.
        if (value == null) {
            return;
        }
        // Two-step dispatch: the string switch maps a name to an index, and 65535 matches no case,
        // so unknown names fall to default and do nothing.
        char c = 65535;
        switch (str) {
            case "placeholder":
                c = 0;
                break;
            case "caretColor":
                c = 1;
                break;
            case "type":
                c = 2;
                break;
            case "enterkeytype":
                c = 3;
                break;
            case "placeholderColor":
                c = 4;
                break;
            case "maxlength":
                c = 5;
                break;
        }
        switch (c) {
            case 0:
                applyPlaceholder(textView, value);
                return;
            case 1:
                applyCaretColor(textView, value);
                return;
            case 2:
                applyHostInputType(textView, value);
                return;
            case 3:
                applyEnterKeyType(textView, value);
                return;
            case 4:
                applyPlaceholderColor(textView, value);
                return;
            case 5:
                applyMaxLength(textView, value);
                return;
            default:
                return;
        }
    }

    private void applyHostInputType(TextView textView, Value value) {
        String string = value.getString();
        // Views that do not implement HostInputStyle ignore the input type.
        if (textView instanceof HostInputStyle) {
            ((HostInputStyle) textView).setHostInputType(string);
        }
    }

    private void applyPlaceholder(TextView textView, Value value) {
        // The placeholder is shown as the TextView's hint.
        textView.setHint(value.getString());
    }

    // Maps the enter key type to an EditorInfo IME action
    private void applyEnterKeyType(TextView textView, Value value) {
        int i;
        String string = value.getString();
        char c = 65535;
        switch (string) {
            case "search":
                c = 0;
                break;
            case "go":
                c = 1;
                break;
            case "done":
                c = 2;
                break;
            case "next":
                c = 3;
                break;
            case "send":
                c = 4;
                break;
            case "default":
                c = 5;
                break;
        }
        // These are EditorInfo constants: search 3, go 2, done 6, next 5, send 4; "default" and
        // any unknown string give 0, IME_ACTION_UNSPECIFIED.
        switch (c) {
            case 0:
                i = 3;
                break;
            case 1:
                i = 2;
                break;
            case 2:
                i = 6;
                break;
            case 3:
                i = 5;
                break;
            case 4:
                i = 4;
                break;
            case 5:
                i = 0;
                break;
            default:
                i = 0;
                break;
        }
        // setImeOptions replaces the whole options value, so other IME flags set earlier on this
        // view are cleared.
        textView.setImeOptions(i);
    }

    private void applyMaxLength(TextView textView, Value value) {
        Number number = value.getNumber();
        int i = Integer.MAX_VALUE;
        // A missing or negative number means no limit; createValue's default of -1 ends up here as
        // Integer.MAX_VALUE, while 20 would allow 20 characters.
        if (number != null && number.intValue() >= 0) {
            i = number.intValue();
        }
        // Replaces the whole filter array, so other input filters on the view are dropped.
        textView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(i)});
    }

    private void applyCaretColor(TextView textView, Value value) {
        // A value that ValueUtils reports as null or default is passed on as null, and the
        // HostInputStyle view decides the colour.
        String string = !ValueUtils.isNullOrDefaultValue(value) ? value.getString() : null;
        if (textView instanceof HostInputStyle) {
            ((HostInputStyle) textView).setCaretColor(string);
        }
    }

    private void applyPlaceholderColor(TextView textView, Value value) {
        Number number = value.getNumber();
        // When getNumber yields null, the hint falls back to defaultPlaceholderColor.
        textView.setHintTextColor(number == null ? this.defaultPlaceholderColor : number.intValue());
    }

    @Override // com.huawei.appgallery.quicknotekit.ViewBinder
    public boolean isEnabled() {
        // Always true, since TrueChecker ignores its argument.
        return TrueChecker.isAlwaysValid(this);
    }

    /**
     * Case names must match setAttribute; each supplies its own default to AttributeValueParser.
     */
    @Override // com.huawei.appgallery.quicknotekit.ViewBinder
    public Value createValue(String str, Object obj) {
        // Null or empty names return Value.EMPTY before any switch.
        if (TextUtils.isEmpty(str)) {
            return Value.EMPTY;
        }
        char c = 65535;
        switch (str) {
            case "placeholder":
                c = 0;
                break;
            case "caretColor":
                c = 1;
                break;
            case "type":
                c = 2;
                break;
            case "enterkeytype":
                c = 3;
                break;
            case "placeholderColor":
                c = 4;
                break;
            case "maxlength":
                c = 5;
                break;
        }
        switch (c) {
            case 0:
                return AttributeValueParser.create(obj, "");
            case 1:
                return AttributeValueParser.create(obj, "auto");
            case 2:
                return AttributeValueParser.create(obj, "text");
            case 3:
                return AttributeValueParser.create(obj, "default");
            case 4:
                // The default is the same colour that applyPlaceholderColor falls back to, so both
                // paths agree.
                return AttributeValueParser.create(obj, this.defaultPlaceholderColor);
            case 5:
                // -1 stands for no limit, which applyMaxLength turns into Integer.MAX_VALUE.
                return AttributeValueParser.create(obj, Integer.valueOf(-1));
            default:
                return Value.EMPTY;
        }
    }
}
