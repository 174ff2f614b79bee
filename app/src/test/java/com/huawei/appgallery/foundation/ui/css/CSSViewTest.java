/*
 * Parses a CSS style sheet written as JSON, in which ".title" and ".note" rules are nested under
 * ".Card", and renders the card rule onto a LinearLayout. CSSView.wrap(root, rule).render() styles
 * each child TextView from the child rule whose selector matches that view's tag. Children without
 * a matching rule are left alone. Values that do not decode never enter a rule. A child that
 * implements RenderListener is offered the rule and keeps its own style when it returns false.
 */
package com.huawei.appgallery.foundation.ui.css;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CSSViewTest {
    /**
     * ".title" holds a valid color and size. ".note" holds values that cannot be decoded, which
     * the second test uses.
     */
    private static final String CSS = "{\".Card\":{\".title\":{\"fontColor\":\"#FF0000\",\"fontSize\":\"18\"},"
            + "\".note\":{\"fontColor\":\"not a color\",\"fontSize\":\"big\"}}}";

    private final Context context = RuntimeEnvironment.getApplication();

    private static CSSRule cardRule() {
        // The tests depend on the lowercase ".card" lookup finding the ".Card" rule; otherwise the
        // title would not turn red.
        return new CSSSelector(".card").getRule(CSSStyleSheet.parse(CSS).getRootRule());
    }

    private TextView tagged(LinearLayout parent, String selector) {
        TextView view = new TextView(context);
        // The tag is the selector text that render() compares with the rule's child selectors.
        view.setTag(selector);
        parent.addView(view);
        return view;
    }

    @Test
    public void rendersTheMatchedChildRuleOntoTaggedTextViews() {
        LinearLayout root = new LinearLayout(context);
        TextView title = tagged(root, ".title");
        // No ".other" rule exists, so this view must keep the color it had before render().
        TextView other = tagged(root, ".other");
        int otherColor = other.getCurrentTextColor();

        CSSView.wrap(root, cardRule()).render();

        assertEquals(Color.RED, title.getCurrentTextColor());
        // "18" is applied as 18 sp, so the expected size in pixels depends on the display metrics;
        // 0.01 covers float rounding.
        float expected = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                context.getResources().getDisplayMetrics());
        assertEquals(expected, title.getTextSize(), 0.01f);
        assertEquals(otherColor, other.getCurrentTextColor());
    }

    @Test
    public void valuesThatDoNotDecodeAreLeftOutOfTheRule() {
        CSSRule note = new CSSSelector(".note").getRule(cardRule());

        // Both ".note" values fail to decode, so the declaration holds zero properties and lookups
        // return null, not the raw text.
        assertEquals(0, note.getStyleDeclaration().getLength());
        assertNull(note.getStyleDeclaration().getPropertyValue("fontColor"));
    }

    @Test
    public void aRenderListenerThatDeclinesKeepsItsOwnStyle() {
        LinearLayout root = new LinearLayout(context);
        DecliningView view = new DecliningView(context);
        view.setTag(".title");
        root.addView(view);
        int before = view.getCurrentTextColor();

        CSSView.wrap(root, cardRule()).render();

        assertEquals(before, view.getCurrentTextColor());
        assertNotNull(view.offeredRule);
        assertEquals(".title", view.offeredRule.getSelectorText());
    }

    /**
     * Returning false from onRenderReady makes render() skip this view, which the unchanged color
     * shows. Saving proxy.getRule() proves that the rule was still offered.
     */
    private static final class DecliningView extends TextView implements RenderListener {
        private CSSRule offeredRule;

        DecliningView(Context context) {
            super(context);
        }

        @Override
        public boolean onRenderReady(CSSViewProxy proxy) {
            offeredRule = proxy.getRule();
            return false;
        }
    }
}
