package com.huawei.appgallery.quicknotekit;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Objects;

/**
 * GenericUtil
 */
public class GenericTypeUtil {
    /**
     * getTypeArgument
     *
     * @param object (Object) the Instance
     * @param index (int) the index of target typeArgument
     * @param <GE> (GE) the target typeArgument
     * @return GE getTypeArgument
     */
    public static <GE> GE getTypeArgument(Object object, int index) {
        GE ts = null;
        if (Objects.nonNull(object)) {
            // Reads the direct superclass's type arguments, e.g. for Foo extends Base<String,
            // Integer> index 1 gives Integer. A non-parameterized superclass throws
            // ClassCastException.
            ts =
                    (GE) (((ParameterizedType) object.getClass().getGenericSuperclass())
                            .getActualTypeArguments()[index]);
        }
        return ts;
    }

    /**
     * newTypeArgumentInstance
     *
     * @param target (Object) the Instance
     * @param index (int) the index of target typeArgument
     * @param <GE> (GE) the target typeArgument
     * @return GE new instance, or null if instantiation fails
     */
    public static <GE> GE newTypeArgumentInstance(Object target, int index) {
        GE result = null;
        if (Objects.nonNull(target)) {
            try {
                // A non-parameterized superclass or an argument that is not a Class ends in the
                // ClassCastException catch and returns null; a bad index is not caught.
                Type type = ((ParameterizedType) target.getClass().getGenericSuperclass()).getActualTypeArguments()[index];
                // Needs an accessible no-argument constructor.
                result = ((Class<GE>) type).newInstance();
            } catch (InstantiationException | IllegalAccessException | ClassCastException e) {
                AppLogger2.debug("GenericUtil", e.toString());
                return null;
            }
        }
        return result;
    }
}
