/*
 * Covers MethodRegistry's static map from an interface type to an instance: a later registration
 * replaces an earlier one, a lookup of a type never registered throws, and a null instance is
 * refused.
 */
package com.huawei.appgallery.quicknotekit;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import com.huawei.appgallery.foundation.apikit.execption.NotRegisterExecption;

import org.junit.Test;

public class MethodRegistryTest {
    /**
     * Marker interfaces only; the registry is keyed by the interface class, not the implementing
     * class.
     */
    public interface Greeter extends MethodApi {
    }

    public interface Unregistered extends MethodApi {
    }

    private static final class FirstGreeter implements Greeter {
    }

    private static final class SecondGreeter implements Greeter {
    }

    @Test
    public void theLaterRegistrationOfATypeWins() {
        Greeter second = new SecondGreeter();
        // Registering twice under one type keeps the second instance, which getMethod then
        // returns.
        MethodRegistry.registerMethod(Greeter.class, new FirstGreeter());
        MethodRegistry.registerMethod(Greeter.class, second);

        assertSame(second, MethodRegistry.getMethod(Greeter.class));
    }

    @Test(expected = NotRegisterExecption.class)
    public void askingForAnUnregisteredTypeThrows() {
        // Unregistered is given no instance in this class, so lookup throws NotRegisterExecption
        // instead of returning null.
        MethodRegistry.getMethod(Unregistered.class);
    }

    @Test
    public void aMissingInstanceIsNotRegistered() {
        // A null instance is refused, and registerMethod returns false.
        assertFalse(MethodRegistry.registerMethod(Unregistered.class, null));
    }
}
