/*
 * A local backend is primed with a config holding the feedback log key and with two FAQ
 * categories. Clicking the help card on a bare activity starts the FAQ category page after
 * background work. The test builds that page from the captured intent and waits through shownList
 * for its adapter. It then primes the details answer, clicks the second category and builds the
 * question page from the intent that click starts. The request body sent to /faq/details must name
 * that category's id.
 */
package com.huawei.welinklite.service.usercenter.personal.view.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.huawei.appgallery.quicknotekit.LocalStoreServer;
import com.huawei.appgallery.quicknotekit.TestServers;
import com.huawei.phoneservice.faq.R;
import com.huawei.phoneservice.faq.ui.FaqCategoryActivity;
import com.huawei.phoneservice.faq.ui.FaqQuestionListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/**
 * The Me page's help row opens the FAQ: the categories that the FAQ server gives, and a
 * chosen category's questions.
 */
@RunWith(RobolectricTestRunner.class)
public class AppGalleryPersonalHelpCardTest {
    /**
     * The adapter is set only once the page's request answers, so this waits up to 50 rounds of
     * 100 ms, idling the main looper after each sleep, and returns the list even if it never got
     * an adapter.
     */
    private static ListView shownList(Activity page) throws InterruptedException {
        ListView list = page.findViewById(R.id.faq_sdk_list);
        for (int i = 0; i < 50 && list.getAdapter() == null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        return list;
    }

    @Test
    public void theHelpRowListsTheServersCategoriesAndACategoryItsQuestions() throws Exception {
        try (LocalStoreServer backend = TestServers.store()) {
            backend.answer("client.getConfig",
                    "{\"rtnCode\":0,\"configs\":[{\"key\":\"FeedBackLogServerSecretKey\",\"value\":\"log-key\"}]}");
            backend.answer("/faq/categories", "{\"list\":[{\"id\":\"c1\",\"title\":\"Signing in\"},{\"id\":\"c2\",\"title\":\"Meetings\"}]}");
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            new AppGalleryPersonalHelpCard(host).onClick(null);
            Intent intent = null;
            // The category page starts only after the config request answers, so the host's next
            // started activity is polled rather than read once; if nothing starts, intent stays
            // null and the next line fails.
            for (int i = 0; i < 50 && intent == null; i++) {
                Thread.sleep(100);
                ShadowLooper.idleMainLooper();
                intent = Shadows.shadowOf(host).getNextStartedActivity();
            }
            assertEquals(FaqCategoryActivity.class.getName(), intent.getComponent().getClassName());
            FaqCategoryActivity categories = Robolectric.buildActivity(FaqCategoryActivity.class, intent).setup().get();
            ListView categoryList = shownList(categories);
            // Two categories were served, and the adapter holds them in server order; item 1 is
            // the second category, Meetings.
            assertEquals(2, categoryList.getAdapter().getCount());
            assertEquals("Meetings", categoryList.getAdapter().getItem(1));

            // The details answer is set before the click, so it is ready when the question page
            // asks for it.
            backend.answer("/faq/details", "{\"detailList\":[{\"resourceId\":\"q1\",\"resourceTitle\":\"Joining a meeting\"}]}");
            // Position 1 with id 1 picks Meetings, whose id c2 is what the request body must
            // carry.
            categoryList.performItemClick(null, 1, 1);
            ListView questions = shownList(Robolectric.buildActivity(FaqQuestionListActivity.class,
                    Shadows.shadowOf(categories).getNextStartedActivity()).setup().get());
            // The assertion message prints the whole body that was sent.
            assertTrue(backend.body("/faq/details"), backend.body("/faq/details").contains("\"categoryId\":\"c2\""));
            assertEquals("Joining a meeting", questions.getAdapter().getItem(0));
        }
    }
}
