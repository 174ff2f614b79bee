package com.huawei.appgallery.quicknotekit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job "translate chat messages": the chat's translator sends the text to the cloud translation
 * service (its stand-in, which marks the text with the language asked for) and hands back its
 * translation.
 */
@RunWith(RobolectricTestRunner.class)
public class TranslatorTest {
    @Test
    public void chatTextIsTranslatedByTheCloudService() throws Exception {
        try (LocalTranslationServer server = TestServers.translation()) {
            Translator translator = new Translator();
            translator.setTargetLanguage("fr");

            assertEquals("[fr] hello", translator.getEngine().syncTranslate("hello"));
            assertEquals(1, server.requests().size());
            assertTrue(server.requests().get(0), server.requests().get(0).startsWith("/v1/translation/language/translate "));
        }
    }
}
