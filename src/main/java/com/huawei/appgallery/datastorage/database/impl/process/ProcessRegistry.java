/*
 * Builds two lookup tables once, when the class loads. processesByType maps String and each
 * primitive or wrapper class to its process. enumProcesses starts with one entry for Enum.class
 * and also receives the custom types added through AbsDatabase.registerProcess. Both are plain
 * HashMaps exposed as public static fields.
 */
package com.huawei.appgallery.datastorage.database.impl.process;

import com.huawei.appgallery.quicknotekit.TypeProcess;

import java.util.HashMap;
import java.util.Map;

/**
 * 把Field映射到Column的相关注册类 <br>
 */
public class ProcessRegistry {
    /**
     * 处理类型的Map
     */
    public static final Map<Class, TypeProcess> processesByType;

    /**
     * 枚举类及注册的自定义类型的Map
     */
    public static final Map<Class, TypeProcess> enumProcesses;

    static {
        processesByType = new HashMap<>();
        processesByType.put(String.class, new StringProcess());

        LongProcess longProcess = new LongProcess();
        processesByType.put(Long.class, longProcess);
        // The primitive and wrapper keys share one instance, so a long field and a Long field are
        // stored the same way.
        processesByType.put(long.class, longProcess);

        IntegerProcess processInt= new IntegerProcess();
        processesByType.put(Integer.class, processInt);
        processesByType.put(int.class, processInt);

        FloatProcess floatProcess= new FloatProcess();
        processesByType.put(Float.class, floatProcess);
        processesByType.put(float.class, floatProcess);

        BooleanProcess booleanProcess = new BooleanProcess();
        processesByType.put(Boolean.class,booleanProcess);
        processesByType.put(boolean.class,booleanProcess);

        enumProcesses = new HashMap<>();
        // Only Enum.class is registered, and EnumProcess reads the concrete enum type from the
        // field, so one instance covers every enum.
        enumProcesses.put(Enum.class, new EnumProcess());
    }
}
