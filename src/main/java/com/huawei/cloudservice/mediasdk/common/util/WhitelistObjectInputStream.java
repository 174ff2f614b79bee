/*
 * Deserializes objects but refuses to resolve any class whose exact name is not on a fixed list.
 * Those are the two conference beans, String, Integer, Long and their superclass Number, HashMap
 * and LinkedHashMap. A stream naming any other class fails in readObject before that class is
 * loaded.
 */
package com.huawei.cloudservice.mediasdk.common.util;

import com.huawei.cloudservice.mediasdk.conference.bean.ConferenceInfo;
import com.huawei.cloudservice.mediasdk.conference.entry.ConfUserInfo;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * Description: 反序列化输入流，增加白名单
 */
public final class WhitelistObjectInputStream extends ObjectInputStream {

    /**
     * 返回一个反序列化的输入流
     * @param stream 字节输入流
     * @throws IOException IO异常
     */
    public WhitelistObjectInputStream(final InputStream stream) throws IOException {
        // The superclass constructor reads the stream header, so a bad or empty stream throws
        // here.
        super(stream);
    }

    /**
     * 资源分解，增加白名单check, 通过白名单的才正常解析执行
     * @param objectStreamClass 类描述
     * @return 解析后，返回class对象
     * @throws IOException IO异常
     * @throws ClassNotFoundException 找不到类异常
     */
    @Override
    protected Class<?> resolveClass(final ObjectStreamClass objectStreamClass)
        throws IOException, ClassNotFoundException {
        // This runs for each class descriptor in the stream, including superclasses and field
        // value classes. An array such as String[] has its own name and is rejected.
        String className = objectStreamClass.getName();
        // Number must be listed because the Integer and Long descriptors carry it as their
        // superclass.
        if (ConferenceInfo.class.getName().equals(className)
                || ConfUserInfo.class.getName().equals(className)
                || Long.class.getName().equals(className)
                || Integer.class.getName().equals(className)
                || HashMap.class.getName().equals(className)
                || String.class.getName().equals(className)
                || Number.class.getName().equals(className)
                || LinkedHashMap.class.getName().equals(className)) {
            return super.resolveClass(objectStreamClass);
        } else {
            throw new ClassNotFoundException(className + " not find");
        }
    }
}
