/*
 * Checks how two team service card types render. Each test passes a card name and JSON to a helper
 * that parses a bean and adds it as the only card in a provider chunk. The helper then binds the
 * bean through the page's list adapter in a RecyclerView and returns the first row. The tests look
 * up views inside that row by their ViewIds10 ids.
 */
package com.huawei.appgallery.teamservice.card;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.appgallery.foundation.ui.framework.cardkit.CardDataProvider;
import com.huawei.appgallery.foundation.ui.framework.cardkit.CardFactory;
import com.huawei.appgallery.foundation.ui.framework.cardkit.bean.CardBean;
import com.huawei.appgallery.quicknotekit.CardListAdapter;
import com.huawei.appgallery.quicknotekit.ServiceManager;
import com.huawei.appgallery.quicknotekit.ViewIds10;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * The team service page's cards, bound by the page's list adapter from the beans their JSON
 * parses to, list the services the beans name.
 */
@RunWith(RobolectricTestRunner.class)
public class TeamServiceCardsTest {
    /**
     * Returns null if the adapter laid out no row. The module lookup runs before the card factory
     * is asked for the name, and its return value is not used.
     */
    private static View row(String name, String json) throws Exception {
        ServiceManager.getManager().lookup("TeamService");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CardBean bean = CardFactory.getCardBeanClass(name).newInstance();
        bean.fromJson(new JSONObject(json));
        CardDataProvider provider = new CardDataProvider(activity);
        // The bean goes into a mutable ArrayList copy of the one-item list, because List.of
        // returns an immutable list.
        provider.addCardChunk(1L, CardFactory.getCardTypeId(name), -1, new ArrayList<>(List.of(bean)), null);
        RecyclerView page = new RecyclerView(activity);
        page.setLayoutManager(new LinearLayoutManager(activity));
        page.setAdapter(new CardListAdapter(activity, provider));
        activity.setContentView(page);
        // Runs pending main-thread work so the RecyclerView lays out and binds its first row
        // before the row is read.
        ShadowLooper.idleMainLooper();
        return page.getChildAt(0);
    }

    @Test
    public void addServiceCardListsItsServices() throws Exception {
        View card = row("himagewithdesccard", "{\"name\":\"Services\",\"list\":[{\"title\":\"Attendance\"}]}");
        // The single service in the JSON list becomes the first child of the app_gallery group.
        View service = ((ViewGroup) card.findViewById(ViewIds10.app_gallery)).getChildAt(0);
        assertEquals("Attendance", ((TextView) service.findViewById(
            ViewIds10.teamservice_team_template_card_icon_title)).getText().toString());
    }

    @Test
    public void addServiceCardWithoutServicesShowsNoList() throws Exception {
        View card = row("himagewithdesccard", "{\"name\":\"Services\"}");
        // With no list in the JSON, the app_gallery view is hidden with GONE.
        assertEquals(View.GONE, card.findViewById(ViewIds10.app_gallery).getVisibility());
    }

    @Test
    public void allServicesCardShowsItsTitleAndServices() throws Exception {
        View card = row("appflatcard", "{\"name\":\"All services\",\"list\":[{\"name\":\"Attendance\",\"isAdmin\":0}]}");
        assertEquals("All services", ((TextView) card.findViewById(ViewIds10.txt_appgallery)).getText().toString());
        // One entry in the JSON list gives a grid adapter count of 1.
        assertEquals(1, ((GridView) card.findViewById(ViewIds10.app_gallery)).getAdapter().getCount());
    }
}
