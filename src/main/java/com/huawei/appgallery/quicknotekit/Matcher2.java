package com.huawei.appgallery.quicknotekit;

/**
 * 动态匹配器
 *
 * @param <R> 匹配的目标对象
 */
public interface Matcher2<R> {
    /**
     * 实现该方法用于对目标进行一次匹配
     *
     * @param input 匹配的目标对象
     * @param options 动态参数
     * @return true表示验证通过
     */
    boolean test(R input, Options options);

    /**
     * 动态参数
     */
    interface Options {
    }
}
