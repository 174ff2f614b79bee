/*
 * Registers type converters with TypeConverters in a static initializer, so the registrations
 * happen once, when the class is first initialized. Task and ResultTask are wrapped into adapters,
 * and Intent and Bundle into wrappers registered with a factory for their wrapper type. Context
 * uses the paired ContextBoxing factories, and List and Map become JSON strings.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.List;
import java.util.Map;

class TypeFactoryRegistry {
    static {
        TypeConverters.register(Task.class, null, new TypeConverters.Converter<TaskCallbackAdapter, Task>() {
            @Override
            public TaskCallbackAdapter create(Task task) {
                return new TaskCallbackAdapter(task);
            }
        });

        TypeConverters.register(ResultTask.class, null, new TypeConverters.Converter<TaskStreamSubscriber, ResultTask>() {
            @Override
            public TaskStreamSubscriber create(ResultTask resultTask) {
                return new TaskStreamSubscriber(resultTask);
            }
        });

        TypeConverters.register(Intent.class, TypeConverters.forType(IntentWrapper.class), new TypeConverters.Converter<IntentWrapper, Intent>() {
            @Override
            public IntentWrapper create(Intent o) {
                return new IntentWrapper(o);
            }
        });

        TypeConverters.register(Bundle.class, TypeConverters.forType(BundleDataHolder.class), new TypeConverters.Converter<BundleDataHolder, Bundle>() {
            @Override
            public BundleDataHolder create(Bundle o) {
                return new BundleDataHolder(o);
            }
        });

        TypeConverters.register(Context.class, ContextBoxing.UnBoxedFactory, ContextBoxing.BoxedFactory);
        TypeConverters.register(List.class, null, new JsonStringFactory());
        TypeConverters.register(Map.class, null, new JsonStringFactory());
    }

    /**
     * The empty body is enough: calling a static method initializes the class, which runs the
     * static block above; later calls do nothing.
     */
    public static void init() {

    }

    // Converts lists and maps to their JSON string form.
    public static class JsonStringFactory<T> implements TypeConverters.Converter<String, T> {
        @Override
        public String create(T o) {
            // Calls ServiceLocator.createDefaultCodec() on every conversion rather than keeping
            // one codec. List and Map each have their own factory instance.
            return ServiceLocator.createDefaultCodec().toJson(o);
        }
    }
}
