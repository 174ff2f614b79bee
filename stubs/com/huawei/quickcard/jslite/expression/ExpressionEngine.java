// Stand-in for the quick-card engine's expression engine, which evaluates the script expressions
// of card templates: records whether it was set up.
package com.huawei.quickcard.jslite.expression;

public final class ExpressionEngine {
    private static volatile boolean ready;

    private ExpressionEngine() {
    }

    public static void init() {
        ready = true;
    }

    public static boolean isReady() {
        return ready;
    }
}
