// Stands in for quack (com.koushikdutta.quack, not served) QuackCoercion: a conversion between JavaScript and Java values.
package com.koushikdutta.quack;

/**
 * Converts a value of type F into a T for the requested class; null when it does not apply.
 */
public interface QuackCoercion<T, F> {
    T coerce(Class clazz, F value);
}
