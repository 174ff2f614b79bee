/*
 * Keeps one shared AnalyticsStrategy under a class lock; configure forwards to it and does nothing
 * until setStrategy has supplied a non-null strategy.
 */
package com.huawei.welinklite.service.analytics;

public class AnalyticsStrategyHolder {
    private static AnalyticsStrategy strategy = null;

    public static synchronized void configure(AbstractGrsProcesssor processssor){
        if(strategy!=null){
            strategy.configure(processssor);
        }
    }

    public static synchronized void setStrategy(AnalyticsStrategy strategy){
        AnalyticsStrategyHolder.strategy =strategy;
    }
}
