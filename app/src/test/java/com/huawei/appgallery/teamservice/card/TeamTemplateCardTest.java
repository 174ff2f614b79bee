/*
 * Builds a team template card by hand under Robolectric. The factory creates the card node by type
 * id, the node inflates its item into a LinearLayout that is the activity's content, and a
 * template bean is bound to item 0. Tapping the bound layout must then start the template page
 * named by the bean's link.
 */
package com.huawei.appgallery.teamservice.card;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.huawei.appgallery.foundation.ui.framework.cardkit.CardFactory;
import com.huawei.appgallery.quicknotekit.CardNode;
import com.huawei.appgallery.quicknotekit.ServiceManager;
import com.huawei.appgallery.quicknotekit.ViewIds10;
import com.huawei.appgallery.teamservice.bean.TeamTemplateItemBean;
import com.huawei.appgallery.teamservice.ui.TeamTemplateActivity;
import com.huawei.welinknow.ScreenTaps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/**
 * A team template card shows its template and opens the link the template names.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp-xxhdpi")
public class TeamTemplateCardTest {
    @Test
    public void templateCardShowsItsTitleAndOpensItsLink() {
        // The module lookup comes before the factory call, which resolves the card by its name.
        ServiceManager.getManager().lookup("TeamService");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CardNode node = (CardNode) CardFactory.createCard(activity, CardFactory.getCardTypeId("teamtemplatecard"));
        LinearLayout row = new LinearLayout(activity);
        activity.setContentView(row);
        // The row is passed as both arguments, and item 0 exists only after this call.
        node.createChildNode(row, row);
        TeamTemplateItemBean template = new TeamTemplateItemBean();
        template.title = "Study group";
        template.detailId = "ui://TeamService/createteam?createTitle=Study%20group";
        node.getItem(0).setData(template);
        // The listener is set to null, yet the tap below must still start the template page.
        node.getItem(0).setOnClickListener(null);

        assertEquals("Study group",
            ((TextView) row.findViewById(ViewIds10.teamservice_team_template_card_icon_title)).getText().toString());
        // The link in detailId names the createteam screen, which must start TeamTemplateActivity.
        ScreenTaps.tap(row.findViewById(ViewIds10.teamservice_team_template_card_layout));
        Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(TeamTemplateActivity.class.getName(), started.getComponent().getClassName());
    }
}
