/*
 * Turns raw fontFamily, fontStyle, fontWeight and fontSize attribute values into Value objects in
 * createValue, and applies them to a TextView in bindValue. Style and weight both start from the
 * view's current typeface and keep the other trait. On API 28 and above they use numeric weights;
 * below it they use the NORMAL, BOLD, ITALIC and BOLD_ITALIC style flags. A font family instead
 * replaces the typeface with a plain system family, so binding it after style or weight discards
 * them, which makes binding order matter.
 */
package com.huawei.appgallery.quicknotekit;

import android.graphics.Typeface;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.TextView;

import com.huawei.quickcard.framework.value.Value;
import com.huawei.quickcard.utils.CardViewUtils;

import org.json.JSONArray;
import org.json.JSONException;

public class FontStyleInputHandler implements ViewBinder<TextView> {
    /**
     * 2 is Typeface.ITALIC. Only the exact string "italic" counts, so "Italic" gives 0.
     */
    private int getItalicStyle(String str) {
        return "italic".equals(str) ? 2 : 0;
    }

    /**
     * For a JSON array, the fontFamily of every element is read and the last one wins:
     * [{"fontFamily":"serif"},{"fontFamily":"monospace"}] gives MONOSPACE. An element that is not
     * an object or lacks the key makes the whole result DEFAULT, as do null, empty and unknown
     * names.
     */
    private Typeface parseTypeface(Object obj) {
        String str = null;
        if (obj instanceof JSONArray) {
            JSONArray jSONArray = (JSONArray) obj;
            try {
                for (int i = 0; i < jSONArray.length(); i++) {
                    str = jSONArray.getJSONObject(i).getString("fontFamily");
                }
            } catch (JSONException e) {
                QuickCardLog.error("InputFontStyle", "parse font family error", e);
                return Typeface.DEFAULT;
            }
        }
        if (obj instanceof String) {
            str = (String) obj;
        }
        if (!TextUtils.isEmpty(str)) {
            if ("sans_serif".equals(str)) {
                return Typeface.SANS_SERIF;
            }
            if ("serif".equals(str)) {
                return Typeface.SERIF;
            }
            if ("monospace".equals(str)) {
                return Typeface.MONOSPACE;
            }
        }
        return Typeface.DEFAULT;
    }

    /**
     * A value that is neither an array nor a string is logged, and the view gets Typeface.DEFAULT.
     */
    private void applyFontFamily(TextView textView, Value value) {
        Object obj = null;
        if (value.isJsonArrayType()) {
            obj = value.getJsonArray();
        } else if (value.isStringType()) {
            obj = value.getString();
        } else {
            QuickCardLog.error("InputFontStyle", "the value of font-family neither a String nor a JsonArray");
        }
        textView.setTypeface(parseTypeface(obj));
    }

    /**
     * Runs only on API 28 and above, where getWeight exists. The current weight is kept and only
     * italic changes; a view without a typeface gets the default typeface in NORMAL or ITALIC
     * style.
     */
    private void applyFontStyleWithWeight(TextView textView, String str) {
        Typeface typeface = textView.getTypeface();
        int a = getItalicStyle(str);
        if (typeface == null) {
            typeface = Typeface.defaultFromStyle(a);
        } else {
            typeface = Typeface.create(typeface, typeface.getWeight(), a == 2);
        }
        textView.setTypeface(typeface);
    }

    /**
     * Maps numeric and keyword weights, with empty or unrecognised input falling back to 400:
     * "bolder" gives 800, "lighter" gives 200, and "650" gives 400.
     */
    private int parseFontWeight(String str) {
        if (TextUtils.isEmpty(str)) {
            return 400;
        }
        if ("100".equals(str)) {
            return 100;
        }
        if ("200".equals(str)) {
            return 200;
        }
        if ("lighter".equals(str)) {
            return 200;
        }
        if ("300".equals(str)) {
            return 300;
        }
        if ("400".equals(str)) {
            return 400;
        }
        if ("normal".equals(str)) {
            return 400;
        }
        if ("regular".equals(str)) {
            return 400;
        }
        if ("500".equals(str)) {
            return 500;
        }
        if ("medium".equals(str)) {
            return 500;
        }
        if ("600".equals(str)) {
            return 600;
        }
        if ("700".equals(str)) {
            return 700;
        }
        if ("bold".equals(str)) {
            return 700;
        }
        if ("800".equals(str)) {
            return 800;
        }
        if ("bolder".equals(str)) {
            return 800;
        }
        return "900".equals(str) ? 900 : 400;
    }

    /**
     * Keeps an array or a string as it is; anything else, null included, becomes Value.EMPTY.
     */
    private Value createFontFamilyValue(Object obj) {
        if (obj instanceof JSONArray) {
            return new Value.JsonArrayValue((JSONArray) obj);
        }
        if (obj instanceof String) {
            return new Value.StringValue((String) obj);
        }
        return Value.EMPTY;
    }

    private void applyFontStyleLegacy(TextView textView, String str) {
        boolean italic = "italic".equals(str);
        Typeface typeface = textView.getTypeface();
        // A NORMAL or ITALIC base is simply replaced. BOLD plus italic becomes BOLD_ITALIC,
        // and BOLD_ITALIC plus non-italic becomes BOLD. Other combinations are left unchanged.
        if (typeface == null || typeface.getStyle() == Typeface.NORMAL || typeface.getStyle() == Typeface.ITALIC) {
            if (typeface == null) {
                typeface = Typeface.defaultFromStyle(italic ? Typeface.ITALIC : Typeface.NORMAL);
            } else {
                typeface = Typeface.create(typeface, italic ? Typeface.ITALIC : Typeface.NORMAL);
            }
            textView.setTypeface(typeface);
        } else if (typeface.getStyle() == Typeface.BOLD && italic) {
            textView.setTypeface(Typeface.create(typeface, Typeface.BOLD_ITALIC));
        } else if (typeface.getStyle() == Typeface.BOLD_ITALIC && !italic) {
            textView.setTypeface(Typeface.create(typeface, Typeface.BOLD));
        }
    }

    /**
     * Values from 500 up and the bold keywords map to BOLD; "medium", "normal", "lighter" and
     * anything else map to NORMAL. So "medium" gives weight 500 on API 28 and above but stays
     * non-bold below it.
     */
    private int getBoldStyle(String str) {
        if (str == null) {
            return Typeface.NORMAL;
        }
        return "bold".equals(str) || "bolder".equals(str) || "500".equals(str) || "600".equals(str)
                || "700".equals(str) || "800".equals(str) || "900".equals(str) ? Typeface.BOLD : Typeface.NORMAL;
    }

    /**
     * NORMAL and BOLD bases take the new style outright. An italic base keeps italic and gains or
     * loses bold, so BOLD_ITALIC with "400" becomes ITALIC, and ITALIC with "700" becomes
     * BOLD_ITALIC.
     */
    private void applyFontWeightLegacy(TextView textView, String str) {
        int f = getBoldStyle(str);
        Typeface typeface = textView.getTypeface();
        if (typeface == null || typeface.getStyle() == Typeface.NORMAL || typeface.getStyle() == Typeface.BOLD) {
            if (typeface == null) {
                typeface = Typeface.defaultFromStyle(f);
            } else {
                typeface = Typeface.create(typeface, f);
            }
            textView.setTypeface(typeface);
        } else if ((typeface.getStyle() == Typeface.ITALIC || typeface.getStyle() == Typeface.BOLD_ITALIC) && f == Typeface.BOLD) {
            textView.setTypeface(Typeface.create(typeface, Typeface.BOLD_ITALIC));
        } else {
            textView.setTypeface(Typeface.create(typeface, Typeface.ITALIC));
        }
    }

    private static boolean isApi28OrAbove() {
        return Build.VERSION.SDK_INT >= 28;
    }

    private void applyFontStyle(TextView textView, String str) {
        // A null or empty style counts as "normal", which clears italic.
        String style = TextUtils.isEmpty(str) ? "normal" : str;
        if (isApi28OrAbove()) {
            applyFontStyleWithWeight(textView, style);
        } else {
            applyFontStyleLegacy(textView, style);
        }
    }

    private void applyFontWeight(TextView textView, Value value) {
        String weight = value.getString();
        if (isApi28OrAbove()) {
            Typeface typeface = textView.getTypeface();
            // Keeps the current italic flag; with no current typeface, the text is set upright.
            textView.setTypeface(Typeface.create(typeface, parseFontWeight(weight), typeface != null && typeface.isItalic()));
        } else {
            applyFontWeightLegacy(textView, weight);
        }
    }

    private void applyFontSize(TextView textView, Value value) {
        // The unit is pixels. An empty value, or a size that scales to 0 or less, falls back to 15
        // scaled for the view.
        if (Value.EMPTY.equals(value)) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, CardViewUtils.getViewScale(textView, 15.0f));
            return;
        }
        float viewScale;
        // Dp values go through scaleForView; any other value is read with getSp and scaled with
        // getViewScale.
        if (value.isDpType()) {
            viewScale = CardViewUtils.scaleForView(textView, value.getDp());
        } else {
            viewScale = CardViewUtils.getViewScale(textView, value.getSp());
        }
        if (viewScale <= 0.0f) {
            viewScale = CardViewUtils.getViewScale(textView, 15.0f);
        }
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, viewScale);
    }

    @Override
    public Value createValue(String propertyName, Object attrValue) {
        int type;
        switch (propertyName) {
            case "fontFamily":
                type = 3;
                break;
            case "fontStyle":
                type = 2;
                break;
            case "fontWeight":
                type = 1;
                break;
            case "fontSize":
                type = 0;
                break;
            default:
                type = -1;
                break;
        }
        switch (type) {
            case 0:
                return AttributeValueParser.create(attrValue, 15.0f);
            case 1:
            case 2:
                return AttributeValueParser.create(attrValue, "");
            case 3:
                return createFontFamilyValue(attrValue);
            default:
                return Value.EMPTY;
        }
    }

    @Override
    public void bindValue(TextView view, String propertyName, Value propertyValue) {
        if (propertyValue != null) {
            int type = -1;
            switch (propertyName) {
                case "fontFamily":
                    type = 2;
                    break;
                case "fontStyle":
                    type = 3;
                    break;
                case "fontWeight":
                    type = 1;
                    break;
                case "fontSize":
                    type = 0;
                    break;
                default:
                    break;
            }
            switch (type) {
                case 0:
                    applyFontSize(view, propertyValue);
                    return;
                case 1:
                    applyFontWeight(view, propertyValue);
                    return;
                case 2:
                    applyFontFamily(view, propertyValue);
                    return;
                case 3:
                    applyFontStyle(view, propertyValue.getString());
                    return;
                default:
                    return;
            }
        }
    }

    @Override
    public boolean isEnabled() {
        return true;
    }
}
