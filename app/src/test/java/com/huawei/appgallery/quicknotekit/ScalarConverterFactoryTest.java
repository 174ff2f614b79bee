/*
 * Checks ScalarConverterFactory, the Retrofit converter factory that turns a plain-text response
 * body into a String or a boxed or primitive number. It declines other types and lets a failure to
 * parse a number escape.
 */
package com.huawei.appgallery.quicknotekit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import retrofit2.Converter;
import retrofit2.Retrofit;

@RunWith(RobolectricTestRunner.class)
public class ScalarConverterFactoryTest {
    /** The factory does not consult the Retrofit instance. */
    private final Retrofit retrofit = null;

    /**
     * Asks the factory for a converter of the given type with no annotations, then runs it over a
     * text/plain body.
     */
    private Object convert(Class<?> type, String body) throws IOException {
        Converter<ResponseBody, ?> converter = ScalarConverterFactory.create()
                .responseBodyConverter(type, new Annotation[0], retrofit);
        return converter.convert(ResponseBody.create(MediaType.parse("text/plain"), body));
    }

    @Test
    public void scalarBodiesAreParsedForBoxedAndPrimitiveTypes() throws IOException {
        // Primitive class objects yield the same boxed result, so long.class gives a Long and
        // int.class an Integer.
        assertEquals(42L, convert(Long.class, "42"));
        assertEquals(-7L, convert(long.class, "-7"));
        assertEquals(12, convert(int.class, "12"));
        assertEquals(2.5, convert(Double.class, "2.5"));
        assertEquals((short) 3, convert(short.class, "3"));
        assertEquals((byte) 1, convert(Byte.class, "1"));
        assertEquals("text", convert(String.class, "text"));
    }

    @Test
    public void otherTypesAreLeftToTheNextFactory() {
        // Returning null is Retrofit's signal that a factory cannot handle the type, so a List
        // body falls through to the next factory.
        assertNull(ScalarConverterFactory.create().responseBodyConverter(List.class, new Annotation[0], retrofit));
    }

    @Test(expected = NumberFormatException.class)
    public void nonNumericBodyForNumberTypeFails() throws IOException {
        // The NumberFormatException from parsing reaches the caller as it is, not wrapped in an
        // IOException.
        convert(Long.class, "forty-two");
    }
}
