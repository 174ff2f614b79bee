package com.huawei.appgallery.quicknotekit;

/**
 * One candidate of the optimization center: the package that offers it and the values
 * OptimizationSelector ranks it by. Filled from the configuration the candidates are read from.
 */
public class OptimizationConfig {
    private String packageName;

    /** Higher levels displace lower ones. */
    private int level;

    /** 0 for an unflagged candidate. */
    private int flag;

    private int type;

    /** Negative for a candidate that is not available. */
    private int state;

    /** Among the candidates left, the highest weight wins. */
    private int weight;

    public String getPackageName() {
        return packageName;
    }

    public int getLevel() {
        return level;
    }

    public int getFlag() {
        return flag;
    }

    public int getType() {
        return type;
    }

    public int getState() {
        return state;
    }

    public int getWeight() {
        return weight;
    }
}
