package com.huawei.appgallery.quicknotekit;

import java.lang.reflect.Type;

/**
 * Json序列化与反序列化接口
 */
public interface JsonConverter {
    /**
     * Json工具的fromJson的方法
     *
     * @param json   json字符串
     * @param type   反序列泛型类型集合
     * @param <T>    实体类型
     * @return json字符串反序列化的实体
     */
    <T> T fromJson(String json, Type type);

    /**
     * Json工具的fromJson的方法
     *
     * @param json json字符串
     * @param type 反序列泛型类
     * @param <T>  实体类型
     * @return json字符串反序列化的实体
     */
    <T> T fromJson(String json, Class<T> type);

    /**
     * Json工具的toJson的方法
     *
     * @param object 需要转换json字符串的对象
     * @return 返回json字符串
     */
    String toJson(Object object);
}
