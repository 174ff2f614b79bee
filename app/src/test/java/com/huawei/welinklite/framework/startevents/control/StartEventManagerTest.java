/*
 * Checks how StartEventManager.showNext walks StartEventRegistry. It asks each event's shouldShow
 * in the order of insertion. It starts the first event that answers true and stops there. A later
 * call asks only that current event and starts it again. Each event writes its calls to a shared
 * log that the tests compare.
 */
package com.huawei.welinklite.framework.startevents.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartEventManagerTest {
    /**
     * JUnit makes a new test instance per test, so each test begins with an empty log.
     */
    private final List<String> log = new ArrayList<>();

    private StartEvent event(String name, boolean show) {
        return new StartEvent() {
            @Override
            protected boolean shouldShow(boolean isCurrent) {
                // The suffix records whether the manager asked this event as the current one or
                // while searching.
                log.add(name + (isCurrent ? ":current" : ":checked"));
                return show;
            }

            @Override
            protected void start(Activity activity) {
                log.add(name + ":started");
            }
        };
    }

    @After
    public void clearRegistry() {
        // The registry is static and would otherwise carry these events into later tests.
        StartEventRegistry.clear();
    }

    @Test
    public void startsFirstEventThatShowsAndDropsTheOnesBefore() {
        StartEventRegistry.getRegistry().put("terms", event("terms", false));
        StartEventRegistry.getRegistry().put("guide", event("guide", true));
        StartEventRegistry.getRegistry().put("notice", event("notice", true));
        StartEventManager manager = new StartEventManager();
        Activity activity = Robolectric.buildActivity(Activity.class).get();

        assertTrue(manager.showNext(activity));
        assertEquals("guide", manager.currentKey);
        // notice is never asked, because the search ends at the first event that shows.
        assertEquals(List.of("terms:checked", "guide:checked", "guide:started"), log);

        log.clear();
        assertTrue(manager.showNext(activity));
        assertEquals(List.of("guide:current", "guide:started"), log);
    }

    @Test
    public void allowListAndNonActivityContext() {
        StartEventRegistry.getRegistry().put("terms", event("terms", true));
        StartEventRegistry.getRegistry().put("guide", event("guide", true));
        StartEventManager manager = new StartEventManager();
        manager.init(Collections.singleton("guide"));

        // With the application context, both events are asked, neither is started, and the call
        // answers false.
        assertFalse(manager.showNext(RuntimeEnvironment.getApplication()));
        assertEquals(List.of("terms:checked", "guide:checked"), log);
        assertFalse(manager.showNext(Robolectric.buildActivity(Activity.class).get()));
    }
}
