/*
 * Drives JSContext directly on the JVM: evaluating scripts with globals put in, snapshotting the
 * tracked globals, converting JavaScript arrays and objects to Java types, and closing. Each test
 * builds its own context from handle 0L, and no Robolectric runner is used.
 */
package com.huawei.jslite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.huawei.appgallery.quicknotekit.JsArrayList;
import com.huawei.appgallery.quicknotekit.JsonScriptObject;

import org.junit.Test;

import java.util.Map;

public class JSContextTest {
    @Test
    public void scriptsRunAndSeeTheGlobalsPutIn() {
        JSContext context = new JSContext(0L);
        // putGlobal reports success as true. Numeric results come back as a Number, so they are
        // read with intValue.
        assertTrue(context.putGlobal("base", 40));
        assertEquals(42, ((Number) context.evaluate("base + 2")).intValue());
        assertEquals("ab", context.evaluate("'a' + 'b'"));
    }

    @Test
    public void snapshotKeepsOnlyTheTrackedGlobalsAsTheyWere() {
        JSContext context = new JSContext(0L);
        context.putGlobal("x", 1);
        // A var declared by a script is not tracked, so the snapshot holds only x, which putGlobal
        // added.
        context.evaluate("var untracked = 5;");
        // The snapshot keeps values as they were when it was taken: x is 1 there, while the
        // context's x later becomes 2.
        Map<String, Object> snapshot = context.snapshotGlobals();
        context.evaluate("x = 2;");
        assertEquals(1, snapshot.size());
        assertEquals(1, ((Number) snapshot.get("x")).intValue());
        assertEquals(2, ((Number) context.getGlobal("x")).intValue());
        // After clearGlobalKeys, nothing is tracked, so a new snapshot is empty.
        context.clearGlobalKeys();
        assertTrue(context.snapshotGlobals().isEmpty());
    }

    @Test
    public void arraysAndObjectsCoerceThroughTheRegisteredConverters() {
        JSContext context = new JSContext(0L);
        Object array = context.evaluate("[1, 'two', [3]]");
        // Conversion goes through the context held by the returned JavaScript object. The nested
        // array [3] becomes a nested JsArrayList, and 'two' stays a Java string.
        Object list = ((com.koushikdutta.quack.JavaScriptObject) array).quackContext
                .coerceJavaScriptToJava(JsArrayList.class, array);
        JsArrayList values = (JsArrayList) list;
        assertEquals(3, values.size());
        assertEquals("two", values.get(1));
        assertTrue(values.get(2) instanceof JsArrayList);

        Object object = context.evaluate("({name: 'n', size: 3})");
        JsonScriptObject json = (JsonScriptObject) ((com.koushikdutta.quack.JavaScriptObject) object).quackContext
                .coerceJavaScriptToJava(JsonScriptObject.class, object);
        assertEquals("n", json.getFieldValue("name"));
        // A field the object lacks gives null instead of throwing.
        assertEquals(null, json.getFieldValue("missing"));
    }

    @Test
    public void closingTheContextIsSeen() {
        JSContext context = new JSContext(0L);
        // A new context reports itself open until close is called.
        assertFalse(context.isClosed());
        context.close();
        assertTrue(context.isClosed());
    }
}
