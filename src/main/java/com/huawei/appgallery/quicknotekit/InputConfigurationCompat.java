/*
 * Wraps a camera2 InputConfiguration behind a small interface, giving it value-style equals,
 * hashCode and toString. The factory returns null below API 23 or for a null argument. Otherwise
 * it stores an Api23Impl that casts the object to InputConfiguration, so passing any other type
 * throws ClassCastException. Each method forwards to the impl, which forwards to the wrapped
 * configuration. Two wrappers are equal when Objects.equals holds for their configurations.
 */
package com.huawei.appgallery.quicknotekit;

import android.hardware.camera2.params.InputConfiguration;
import android.os.Build;

import java.util.Objects;

public final class InputConfigurationCompat {
    private final InputConfigurationImpl impl;

    private InputConfigurationCompat(InputConfigurationImpl inputConfigurationImpl) {
        this.impl = inputConfigurationImpl;
    }

    /**
     * Callers must handle null both on older platforms and for null input.
     */
    public static InputConfigurationCompat of(Object object) {
        if (Build.VERSION.SDK_INT < 23 || object == null) {
            return null;
        }
        return new InputConfigurationCompat(new Api23Impl(object));
    }

    public Object get() {
        return this.impl.get();
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof InputConfigurationCompat)) {
            return false;
        }
        return this.impl.equals(((InputConfigurationCompat) object).impl);
    }

    @Override
    public int hashCode() {
        return this.impl.hashCode();
    }

    @Override
    public String toString() {
        return this.impl.toString();
    }

    private static final class Api23Impl implements InputConfigurationImpl {
        private final InputConfiguration configuration;

        Api23Impl(Object object) {
            this.configuration = (InputConfiguration) object;
        }

        @Override
        public Object get() {
            return this.configuration;
        }

        @Override
        public int hashCode() {
            return this.configuration.hashCode();
        }

        @Override
        public boolean equals(Object object) {
            // Compares against any impl's unwrapped object, not only another Api23Impl.
            if (!(object instanceof InputConfigurationImpl)) {
                return false;
            }
            return Objects.equals(this.configuration, ((InputConfigurationImpl) object).get());
        }

        @Override
        public String toString() {
            return this.configuration.toString();
        }
    }

    private interface InputConfigurationImpl {

        Object get();

    }

}
