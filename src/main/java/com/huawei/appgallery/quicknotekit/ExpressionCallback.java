package com.huawei.appgallery.quicknotekit;

/**
 * Evaluates a card expression on behalf of a DelayedEvaluator.
 */
public interface ExpressionCallback {
    void evaluate(String expression);
}
