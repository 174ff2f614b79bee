package com.huawei.appgallery.quicknotekit;

import com.huawei.quickcard.CardContext;

/**
 * A condition expression of a card element: filter tells whether it holds for the card's
 * current values.
 */
public class ValueSpec {
    private final String expression;

    public ValueSpec(String expression) {
        String text = expression.trim();
        if (text.startsWith("${") && text.endsWith("}")) {
            text = text.substring(2, text.length() - 1).trim();
        }
        this.expression = text;
    }

    public String getExpression() {
        return expression;
    }

    /**
     * The truth of the expression as a script sees it: false, 0, NaN, "" and null are false.
     */
    public boolean filter(CardContext host) {
        Object value = host.evaluate(expression);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof Number) {
            double number = ((Number) value).doubleValue();
            return number != 0 && !Double.isNaN(number);
        }
        if (value instanceof CharSequence) {
            return ((CharSequence) value).length() > 0;
        }
        return value != null;
    }
}
