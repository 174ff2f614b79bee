/*
 * Holds one node of a tree of values: a tag, name and type, a flat map of Value entries, a map of
 * nested value maps, and child nodes. getStringValue reads a flat entry as text. The other members
 * store and return the objects they are given.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.quickcard.framework.value.Value;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ValueNode {

    private String tag;

    private String name;

    private String type;

    private Map<String, Value> values;

    private Map<String, Map<String, Value>> nestedValues;

    private List<ValueNode> children;

    /**
     * Converts by Value subtype: an expression gives the source text of its getExpression result,
     * a string value gives its string, and a bool gives "true" or "false". Any other subtype, a
     * missing key or an unset map gives null.
     */
    public String getStringValue(String entry) {
        if (this.values == null) {
            return null;
        }

        Value value = this.values.get(entry);
        if (value instanceof Value.ExpressionValue) {
            ParamEncoder result = value.getExpression();
            return result == null ? null : result.getSource();
        } else if (value instanceof Value.StringValue) {
            return value.getString();
        } else if (value instanceof Value.BoolValue) {
            return String.valueOf(value.getBool());
        }

        return null;
    }

    public Map<String, Value> getValues() {
        return this.values;
    }

    /**
     * The child list is created on the first add, so getChildren returns null until then.
     */
    public void addChild(ValueNode node) {
        if (this.children == null) {
            this.children = new ArrayList<ValueNode>();
        }
        this.children.add(node);
    }

    public void setKeys(Set<String> keys) {

    }

    /**
     * Stores the caller's map itself, so later changes to that map show through getValues.
     */
    public void setValues(Map<String, Value> valueMap) {
        this.values = valueMap;
    }

    public List<ValueNode> getChildren() {
        return children;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setNestedValues(Map<String, Map<String, Value>> rValues) {
        this.nestedValues = rValues;
    }

    public String getTag() {
        return tag;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Map<String, Map<String, Value>> getNestedValues() {
        return nestedValues;
    }

    public String getType() {
        return type;
    }
}
