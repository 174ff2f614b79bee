/*
 * Each test asks CardFactory for the card type registered under a layout name. The returned
 * CardGroup creates its child views inside a plain LinearLayout, and the first card is given a
 * bean; the asserts then read the list's views by id. The three title variants share one
 * BaseDistCardBean with a name, a detail id and an intro. The blank card gets a height of 24 in
 * the dp unit.
 */
package com.huawei.welinklite.service.store.awk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.appgallery.foundation.card.base.bean.BaseDistCardBean;
import com.huawei.appgallery.foundation.ui.framework.cardkit.CardFactory;
import com.huawei.appgallery.foundation.ui.framework.cardkit.bean.CardBean;
import com.huawei.appgallery.quicknotekit.CardGroup;
import com.huawei.appgallery.quicknotekit.UiHelper;
import com.huawei.welinklite.service.store.awk.bean.BlankCardBean;
import com.huawei.welinknow.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The desk's title and blank cards, made by the card factory under the names the server's
 * layout data uses, bind their rows.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreCardsTest {
    /**
     * JUnit makes a new instance for every test, so each test gets a fresh, empty list.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final LinearLayout list = new LinearLayout(context);

    @Test
    public void aTitleWithADetailLinkShowsItsIntroAndIcon() {
        bind("titlecard", titleBean());

        TextView intro = list.findViewById(R.id.ah6);
        assertEquals("More", intro.getText().toString());
        assertEquals(View.VISIBLE, list.findViewById(R.id.ah4).getVisibility());
        assertEquals("Apps", ((TextView) list.findViewById(R.id.ah7)).getText().toString());
    }

    @Test
    public void aTitleWithBlankShowsTheSpacerAboveTheTitle() {
        bind("titlewithblankcard", titleBean());

        assertEquals(View.VISIBLE, list.findViewById(R.id.ck6).getVisibility());
        assertEquals("Apps", ((TextView) list.findViewById(R.id.ah7)).getText().toString());
    }

    @Test
    public void aTitleWithActionEnablesTheActionForADetailLink() {
        bind("titleextcard", titleBean());

        // For the action variant, the asserts check that R.id.bje is clickable and that R.id.ah6
        // shows the intro.
        assertTrue(list.findViewById(R.id.bje).isClickable());
        assertEquals("More", ((TextView) list.findViewById(R.id.ah6)).getText().toString());
    }

    @Test
    public void aBlankCardTakesTheHeightOfItsBean() {
        BlankCardBean bean = new BlankCardBean();
        // With the dp unit and 24, the expected height is 24 converted by UiHelper.dpToPx at this
        // context's density, not 24 px.
        bean.setHeightUnit_(BlankCardBean.HEIGHT_UNIT_DP);
        bean.setHeight_(24);
        bind("blankcard", bean);

        // R.id.j4 is read from the list, so the blank card's view must have been created inside it
        // by bind.
        assertEquals(UiHelper.dpToPx(context, 24), list.findViewById(R.id.j4).getLayoutParams().height);
    }

    private void bind(String name, CardBean bean) {
        // getCardTypeId maps the layout name to the factory's type id; createChildNode receives
        // the list both as parent and as container, so findViewById on the list reaches the card's
        // views.
        CardGroup node = CardFactory.createCard(context, CardFactory.getCardTypeId(name));
        node.createChildNode(list, list);
        // Only card 0 is bound, so any further cards of the group are left without data.
        node.getCard(0).setData(bean);
    }

    private static CardBean titleBean() {
        BaseDistCardBean bean = new BaseDistCardBean();
        bean.setName_("Apps");
        // Name, detail id and intro are the fields that the title asserts read back, and every
        // title variant gets this same bean.
        bean.setDetailId_("apps|more");
        bean.setIntro_("More");
        return bean;
    }
}
