/*
 * Reads a value of the given Type from a fastjson DefaultJSONParser.
 */
package com.huawei.appgallery.quicknotekit;

import java.lang.reflect.Type;

public interface ObjectDeserializer {

    <T> T deserialize(com.alibaba.fastjson.parser.DefaultJSONParser parser, Type type, Object fieldName);

}
