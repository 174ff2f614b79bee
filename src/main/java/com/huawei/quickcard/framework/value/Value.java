/*
 * Tagged value holder for card properties. Each nested subclass sets the type tag and fills one
 * matching field, leaving the others at their defaults, and its toString prints that field. parse
 * maps a raw object to the right subclass, turning null into the shared EMPTY value and strings of
 * the form ${...} into expression values. The is...Type checks read only the tag, so a getter for
 * another kind returns 0, false or null.
 */
package com.huawei.quickcard.framework.value;

import com.huawei.appgallery.quicknotekit.ParamEncoder;
import com.huawei.quickcard.base.interfaces.JsonWrapper;

import org.json.JSONArray;
import org.json.JSONObject;

public class Value {
    /**
     * Returned by parse for every null input, so identity comparison with EMPTY detects it. Its
     * type is OBJECT and it prints as an empty string.
     */
    public static final Value EMPTY = new EmptyValue(null);
    /**
     * Set by each subclass constructor. The base class has no constructor of its own, so a plain
     * new Value() keeps a null tag and matches none of the is...Type checks.
     */
    protected ValueType type;
    private Number number;
    private String string;
    private float dp;
    private float percent;
    private Object object;
    private boolean bool;
    private ParamEncoder expression;
    private JSONObject jsonObject;
    private JSONArray jsonArray;
    private JsonWrapper wrapper;
    private float sp;

    /**
     * Prints "" where ObjectValue would print "null" for its null object.
     */
    private static class EmptyValue extends ObjectValue {
        public EmptyValue(Object obj) {
            super(obj);
        }

        @Override
        public String toString() {
            return "";
        }
    }

    public static class WrapperValue extends Value {
        public WrapperValue(JsonWrapper wrapper) {
            this.type = ValueType.WRAPPER;
            setWrapper(wrapper);
        }

        @Override
        public String toString() {
            // Requires a non-null wrapper, because toJSON is called on it directly.
            return getWrapper().toJSON().toString();
        }
    }

    public static class JsonArrayValue extends Value {
        public JsonArrayValue(JSONArray jSONArray) {
            this.type = ValueType.JSON_ARRAY;
            setJsonArray(jSONArray);
        }

        @Override
        public String toString() {
            return String.valueOf(getJsonArray());
        }
    }

    public static class JsonObjectValue extends Value {
        public JsonObjectValue(JSONObject jSONObject) {
            this.type = ValueType.JSON_OBJECT;
            setJsonObject(jSONObject);
        }

        @Override
        public String toString() {
            return String.valueOf(getJsonObject());
        }
    }

    public static class ObjectValue extends Value {
        public ObjectValue(Object obj) {
            this.type = ValueType.OBJECT;
            setObject(obj);
        }

        @Override
        public String toString() {
            return String.valueOf(getObject());
        }
    }

    public static class SpValue extends Value {
        public SpValue(float f) {
            this.type = ValueType.SP;
            setSp(f);
        }

        @Override
        public String toString() {
            return String.valueOf(getSp());
        }
    }

    public static class DpValue extends Value {
        public DpValue(float f) {
            this.type = ValueType.DP;
            setDp(f);
        }

        @Override
        public String toString() {
            return String.valueOf(getDp());
        }
    }

    public static class BoolValue extends Value {
        public BoolValue(boolean value) {
            this.type = ValueType.BOOL;
            setBool(value);
        }

        @Override
        public String toString() {
            return String.valueOf(getBool());
        }
    }

    public static class StringValue extends Value {
        public StringValue(String str) {
            this.type = ValueType.STRING;
            setString(str);
        }

        @Override
        public String toString() {
            return String.valueOf(getString());
        }
    }

    public static class PercentValue extends Value {
        public PercentValue(float f) {
            this.type = ValueType.PERCENT;
            setPercent(f);
        }

        @Override
        public String toString() {
            return String.valueOf(getPercent());
        }
    }

    public static class NumberValue extends Value {
        public NumberValue(Number number) {
            this.type = ValueType.NUMBER;
            setNumber(number);
        }

        @Override
        public String toString() {
            return String.valueOf(getNumber());
        }
    }

    public static class ExpressionValue extends Value {
        public ExpressionValue(ParamEncoder expression) {
            this.type = ValueType.EXPRESSION;
            setExpression(expression);
        }

        @Override
        public String toString() {
            return String.valueOf(getExpression());
        }
    }

    /**
     * Checks run in this order, so every Number, Float included, becomes a NumberValue. parse
     * never yields dp, sp or percent values; those come only from their constructors. Anything
     * unmatched, such as a List, is wrapped as an ObjectValue. Example: Boolean.TRUE gives a
     * BoolValue whose getBool is true.
     */
    public static Value parse(Object obj) {
        if (obj == null) {
            return EMPTY;
        }
        if (obj instanceof Number) {
            return new NumberValue((Number) obj);
        }
        if (obj instanceof String) {
            return parseString((String) obj);
        }
        if (obj instanceof Boolean) {
            return new BoolValue(((Boolean) obj).booleanValue());
        }
        if (obj instanceof JSONObject) {
            return new JsonObjectValue((JSONObject) obj);
        }
        if (obj instanceof JSONArray) {
            return new JsonArrayValue((JSONArray) obj);
        }
        if (obj instanceof JsonWrapper) {
            return new WrapperValue((JsonWrapper) obj);
        }
        return new ObjectValue(obj);
    }

    /**
     * The string is trimmed before both the check and storage, so "  hi  " becomes StringValue
     * "hi" and " ${a.b} " becomes an expression encoded from "${a.b}", braces included. A string
     * such as "${a" lacks the closing brace and stays plain text.
     */
    private static Value parseString(String str) {
        String trimmed = str.trim();
        if (trimmed.startsWith("${") && trimmed.endsWith("}")) {
            return new ExpressionValue(ParamEncoder.encode(trimmed));
        }
        return new StringValue(trimmed);
    }

    /**
     * Setters write only their field and never change the type tag, so calling setDp on a
     * StringValue leaves isDpType false.
     */
    public void setDp(float dp) {
        this.dp = dp;
    }

    public void setExpression(ParamEncoder expression) {
        this.expression = expression;
    }

    public void setWrapper(JsonWrapper wrapper) {
        this.wrapper = wrapper;
    }

    public void setNumber(Number number) {
        this.number = number;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public void setString(String string) {
        this.string = string;
    }

    public void setJsonArray(JSONArray jSONArray) {
        this.jsonArray = jSONArray;
    }

    public void setJsonObject(JSONObject jSONObject) {
        this.jsonObject = jSONObject;
    }

    public void setBool(boolean bool) {
        this.bool = bool;
    }

    public boolean getBool() {
        return this.bool;
    }

    public JsonWrapper getWrapper() {
        return this.wrapper;
    }

    public void setPercent(float percent) {
        this.percent = percent;
    }

    public float getDp() {
        return this.dp;
    }

    public void setSp(float sp) {
        this.sp = sp;
    }

    public ParamEncoder getExpression() {
        return this.expression;
    }

    public JSONObject getJsonObject() {
        return this.jsonObject;
    }

    public JSONArray getJsonArray() {
        return this.jsonArray;
    }

    public Number getNumber() {
        return this.number;
    }

    public Object getObject() {
        return this.object;
    }

    public float getPercent() {
        return this.percent;
    }

    public float getSp() {
        return this.sp;
    }

    public String getString() {
        return this.string;
    }

    public boolean isBoolType() {
        return this.type == ValueType.BOOL;
    }

    public boolean isDpType() {
        return this.type == ValueType.DP;
    }

    public boolean isExpressionType() {
        return this.type == ValueType.EXPRESSION;
    }

    public boolean isJsonObjectType() {
        return this.type == ValueType.JSON_OBJECT;
    }

    public boolean isJsonArrayType() {
        return this.type == ValueType.JSON_ARRAY;
    }

    public boolean isNumberType() {
        return this.type == ValueType.NUMBER;
    }

    public boolean isPercentType() {
        return this.type == ValueType.PERCENT;
    }

    /**
     * isDpType and isSpType are the tests ViewWatcher uses to decide whether a value goes to the
     * event dispatcher.
     */
    public boolean isSpType() {
        return this.type == ValueType.SP;
    }

    public boolean isStringType() {
        return this.type == ValueType.STRING;
    }
}
