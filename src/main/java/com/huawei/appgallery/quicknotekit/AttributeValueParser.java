package com.huawei.appgallery.quicknotekit;

import com.huawei.quickcard.framework.value.Value;
import com.huawei.quickcard.utils.ResourceUtils;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the Value of a card attribute from its raw JSON value. An expression ("${...}") is kept
 * as an expression, to be evaluated against the card data; a raw value that is missing or cannot
 * stand for the attribute's type gives the attribute's default.
 */
public final class AttributeValueParser {
    private AttributeValueParser() {
    }

    /**
     * A text attribute: strings as they are, numbers and booleans as their text. A null default
     * gives the empty value.
     */
    public static Value create(Object raw, String def) {
        Value parsed = Value.parse(raw);
        if (parsed.isStringType() || parsed.isExpressionType()) {
            return parsed;
        }
        if (raw instanceof Number || raw instanceof Boolean) {
            return new Value.StringValue(String.valueOf(raw));
        }
        return def == null ? Value.EMPTY : new Value.StringValue(def);
    }

    /**
     * A flag attribute: a boolean, or the text "true" or "false".
     */
    public static Value create(Object raw, boolean def) {
        Value parsed = Value.parse(raw);
        if (parsed.isBoolType() || parsed.isExpressionType()) {
            return parsed;
        }
        if (parsed.isStringType()) {
            String text = parsed.getString();
            if ("true".equalsIgnoreCase(text) || "false".equalsIgnoreCase(text)) {
                return new Value.BoolValue(Boolean.parseBoolean(text));
            }
        }
        return new Value.BoolValue(def);
    }

    /**
     * A numeric attribute, colours included: a number, a numeric text, or a colour text ("#rrggbb",
     * "rgb(...)", "rgba(...)") as its colour int.
     */
    public static Value create(Object raw, Number def) {
        Value parsed = Value.parse(raw);
        if (parsed.isNumberType() || parsed.isExpressionType()) {
            return parsed;
        }
        if (parsed.isStringType()) {
            String text = parsed.getString();
            Integer color = ResourceUtils.tryParseColor(text);
            if (color != null) {
                return new Value.NumberValue(color);
            }
            try {
                return new Value.NumberValue(Float.parseFloat(text));
            } catch (NumberFormatException e) {
                DriveDocsLogger.debug("ValueFactory3", "not a number: " + text);
            }
        }
        return new Value.NumberValue(def);
    }

    /**
     * A length attribute: a number or "12dp" gives 12 dp, "50%" the fraction 0.5. An expression is
     * kept; anything else gives the empty value.
     */
    public static Value fromDimension(Object raw) {
        Value parsed = Value.parse(raw);
        if (parsed.isExpressionType()) {
            return parsed;
        }
        if (raw instanceof Number) {
            return new Value.DpValue(((Number) raw).floatValue());
        }
        if (parsed.isStringType()) {
            String text = parsed.getString();
            try {
                if (text.endsWith("%")) {
                    return new Value.PercentValue(Float.parseFloat(text.substring(0, text.length() - 1)) / 100.0F);
                }
                if (text.endsWith("dp")) {
                    text = text.substring(0, text.length() - 2);
                }
                return new Value.DpValue(Float.parseFloat(text));
            } catch (NumberFormatException e) {
                DriveDocsLogger.debug("ValueFactory3", "not a length: " + text);
            }
        }
        return Value.EMPTY;
    }

    /**
     * The constant of an enum attribute, named as in the card ("scale-down" names SCALE_DOWN); an
     * unknown name gives the default.
     */
    public static <E extends Enum<E>> E parseEnum(Class<E> type, String text, E def) {
        if (text == null) {
            return def;
        }
        try {
            return Enum.valueOf(type, text.trim().replace('-', '_').toUpperCase(Locale.ENGLISH));
        } catch (IllegalArgumentException e) {
            return def;
        }
    }

    /**
     * A transform attribute: a JSON object, or its text. An expression is kept; anything else
     * gives the empty value.
     */
    public static Value parseTransform(Object raw) {
        if (raw instanceof String) {
            String text = ((String) raw).trim();
            if (text.startsWith("{")) {
                try {
                    return new Value.JsonObjectValue(new JSONObject(text));
                } catch (JSONException e) {
                    DriveDocsLogger.debug("ValueFactory3", "not a transform: " + text);
                    return Value.EMPTY;
                }
            }
        }
        Value parsed = Value.parse(raw);
        return parsed.isJsonObjectType() || parsed.isExpressionType() ? parsed : Value.EMPTY;
    }
}
