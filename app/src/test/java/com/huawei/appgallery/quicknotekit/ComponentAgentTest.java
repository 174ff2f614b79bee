/*
 * Robolectric tests for ComponentAgent over a FragmentRouteRegistry with three entries: an
 * implementation registered under its interface's full name, a screen with an ActivityDefine
 * annotation, and a plain screen. create and createByName return one shared instance per API,
 * found by class or by the nested simple name with its $. createUIModule finds a screen by its
 * annotated alias, or by its simple name only when no alias is set.
 */
package com.huawei.appgallery.quicknotekit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.huawei.hmf.services.ui.UiModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ComponentAgentTest {
    public interface IGreeting {
        String greet(String name);
    }

    public static class Greeting implements IGreeting {
        @Override
        public String greet(String name) {
            return "hello " + name;
        }
    }

    public interface IGreetingProtocol {
        void setName(String name);
    }

    /**
     * The alias replaces the class name as the lookup key, so "GreetingActivity" finds nothing,
     * and the protocol becomes the module's protocol class.
     */
    @ActivityDefine(alias = "GreetingScreen", protocol = IGreetingProtocol.class)
    public static class GreetingActivity {
    }

    public static class PlainScreen {
    }

    /**
     * Greeting is registered under IGreeting's full class name, which is how
     * create(IGreeting.class) reaches it; the two screen classes are registered without a key.
     */
    private static ComponentAgent agent() {
        FragmentRouteRegistry registry = FragmentRouteRegistry.builder()
                .register(Greeting.class, IGreeting.class.getName())
                .register(GreetingActivity.class)
                .register(PlainScreen.class)
                .build();
        return new ComponentAgent("Greeter", registry);
    }

    @Test
    public void createsOneImplementationPerApiFoundByFullOrSimpleName() {
        ComponentAgent agent = agent();
        IGreeting greeting = agent.create(IGreeting.class);

        assertEquals("hello ann", greeting.greet("ann"));
        // A second create on the same agent returns the same object, not a new one.
        assertSame(greeting, agent.create(IGreeting.class));
        // The name keeps the outer class and the $ separator of the nested interface.
        assertSame(greeting, agent.createByName("ComponentAgentTest$IGreeting"));
        // Runnable was never registered, so create returns null rather than throwing.
        assertNull(agent.create(Runnable.class));
        assertNull(agent.createByName("IMissing"));
    }

    @Test
    public void screensAreFoundByTheirAnnotatedAliasOrElseTheirSimpleName() {
        ComponentAgent agent = agent();
        UiModule greeting = agent.createUIModule("GreetingScreen");

        assertNotNull(greeting);
        assertSame(GreetingActivity.class, greeting.getTargetClass());
        assertSame(IGreetingProtocol.class, greeting.getProtocolClass());
        // The annotation declares no result class, so the module has none.
        assertNull(greeting.getResultClass());
        assertSame(PlainScreen.class, agent.createUIModule("PlainScreen").getTargetClass());
        assertNull(agent.createUIModule("GreetingActivity"));
    }
}
