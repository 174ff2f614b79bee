package com.huawei.quickcard.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewParent;

import com.huawei.quickcard.action.ActionDispatcher;
import com.huawei.appgallery.quicknotekit.ResourceIds22;
import com.huawei.quickcard.CardContext;
import com.huawei.quickcard.framework.ui.ComponentRegistry;
import com.huawei.quickcard.framework.ui.ViewComponent;
import com.huawei.quickcard.framework.ui.YogaViewHost;
import com.huawei.quickcard.views.text.view.CardTextView;

/**
 * view utilities
 */
public class CardViewUtils {
    /**
     * Used only when there is no view to read a density from.
     */
    private static final float DEFAULT_SCREEN_DENSITY = 2.0f;
    /**
     * View tag key under which a String binding key may be stored.
     */
    private static final int BINDING_KEY_TAG = 1660944384;

    public static float scale(float size, float density) {
        return size * density;
    }

    /**
     * Plain product. 14 at density 3 with font scale 1.2 gives 50.4.
     */
    public static float scale(float fontScale, float density, float size) {
        return density * fontScale * size;
    }

    /**
     * A zero denominator returns number unchanged instead of dividing. divideBy(2f, 5) gives 2.5.
     */
    public static float divideBy(float denominator, int number) {
        if (denominator == 0) {
            return number;
        }
        return number / denominator;
    }

    /**
     * As with divideBy, a zero denominator leaves number as it is.
     */
    public static float divideSafe(float denominator, float number) {
        if (denominator != 0) {
            number /= denominator;
        }
        return number;
    }

    /**
     * Adding 0.5 and then casting rounds positive values, so 10 dp at density 2.75 gives 27.5 +
     * 0.5, which is 28. The cast cuts toward zero, so -1.2 gives 0.
     */
    public static int scaleRounded(float dpSize, float density) {
        return (int) (scale(dpSize, density) + 0.5f);
    }

    /**
     * divide and round
     *
     * @param dpSize denominator
     * @param number number
     * @return int
     */
    public static int divideRounded(float dpSize, int number) {
        // divideRounded(2f, 5) gives (int) (2.5 + 0.5), which is 3.
        return (int) (divideBy(dpSize, number) + 0.5f);
    }

    /**
     * parse float
     *
     * @param value text
     * @param defaultValue value used when the text is not a number
     * @return parsed value
     */
    public static float parseFloat(String value, float defaultValue) {
        try {
            return Float.parseFloat(value);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * scale size
     *
     * @param view view
     * @param size size
     * @return scaled size
     */
    public static float scaleForView(View view, float size) {
        // With a null view the result is size * 2.0 rather than the device density.
        float density = DEFAULT_SCREEN_DENSITY;
        if (view != null) {
            density = getDensity(view.getContext(), getCardContext(view));
        }
        return scale(size, density);
    }

    /**
     * scale size and round
     *
     * @param view view
     * @param size size
     * @return rounded scaled size
     */
    public static int scaleRoundedForView(View view, float size) {
        // Same rounding as scaleRounded: the value plus 0.5, cast to int.
        return (int) (scaleForView(view, size) + 0.5f);
    }

    /**
     * scale size
     *
     * @param view textView
     * @param size size
     * @return scaled size
     */
    public static float scaleForView(CardTextView view, float size) {
        // Java picks this overload only when the static type is CardTextView. It reads the card
        // context from the text view itself, not from the view tag.
        float density = DEFAULT_SCREEN_DENSITY;
        if (view != null) {
            density = getDensity(view.getContext(), view.getCardContext());
        }
        return scale(size, density);
    }

    /**
     * dp to px
     *
     * @param context context
     * @param dp size
     * @return scaled size
     */
    @Deprecated
    public static float dpToPx(Context context, float dp) {
        // Uses the raw display density and ignores any density a CardContext would give.
        return dp * context.getResources().getDisplayMetrics().density;
    }

    /**
     * get scale
     *
     * @param context context
     * @param cardContext cardContext
     * @return scaled size
     */
    public static float getDensity(Context context, CardContext cardContext) {
        // A card context takes precedence. Without one, context must not be null.
        if (cardContext != null) {
            return cardContext.getDensity(context);
        }
        return context.getResources().getDisplayMetrics().density;
    }

    /**
     * get scale
     *
     * @param textView textView
     * @param size size
     * @return scaled size
     */
    public static Float scaleForTextView(CardTextView textView, float size) {
        // A null textView falls back to density 2.0 and font scale 1.0.
        float density = DEFAULT_SCREEN_DENSITY;
        float fontScale = 1.0f;
        if (textView != null) {
            density = getDensity(textView.getContext(), textView.getCardContext());
            fontScale = getFontScale(textView.getContext(), textView.getCardContext());
        }
        return scale(fontScale, density, size);
    }

    /**
     * font scale
     *
     * @param context context
     * @param cardContext cardContext
     * @return scaled font size
     */
    public static float getFontScale(Context context, CardContext cardContext) {
        // Same precedence as getDensity: the card context first, then the system font scale.
        if (cardContext != null) {
            return cardContext.getFontScale(context);
        }
        return context.getResources().getConfiguration().fontScale;
    }

    /**
     * get font scale
     *
     * @param view view
     * @param size size
     * @return scaled size
     */
    public static float getViewScale(View view, float size) {
        float density = DEFAULT_SCREEN_DENSITY;
        float fontScale = 1.0f;
        if (view != null) {
            density = CardViewUtils.getDensity(view.getContext(), CardViewUtils.getCardContext(view));
            fontScale = CardViewUtils.getFontScale(view.getContext(), CardViewUtils.getCardContext(view));
        }
        // The result is a plain product, so the order of the arguments does not change it.
        return scale(density, fontScale, size);
    }

    /**
     * get card context
     *
     * @param view view
     * @return CardContext
     */
    public static CardContext getCardContext(View view) {
        // The view must not be null. The tag must hold a CardContext or nothing.
        return (CardContext) view.getTag(ResourceIds22.quick_card_context);
    }

    private static ActionDispatcher getActionDispatcher(CardContext cardContext) {
        return cardContext == null ? null : cardContext.getActionDispatcher();
    }

    private static String getBindingKey(View tag) {
        Object key = tag.getTag(BINDING_KEY_TAG);
        return key instanceof String ? (String) key : null;
    }

    /**
     * find view
     *
     * @param cardContext cardContext
     * @param viewId viewId
     * @return view
     */
    public static View findView(CardContext cardContext, String viewId) {
        // Finds views by id in the property holder of the card's root view group.
        return CardPropertyUtils.getProperties(cardContext.getCardHost().getRootViewGroup()).getView(viewId);
    }

    /**
     * dispatchBinding
     *
     * @param cardContext cardContext
     * @param view view
     * @return whether an action was bound
     */
    public static boolean dispatchBinding(CardContext cardContext, View view) {
        // Returns false without binding when the view has no String key or there is no dispatcher.
        // canBind checks the same two conditions.
        String key = getBindingKey(view);
        if (key == null) {
            return false;
        }
        ActionDispatcher dispatcher = getActionDispatcher(cardContext);
        if (dispatcher == null) {
            return false;
        }
        dispatcher.bindAction(view, key);
        return true;
    }

    /**
     * get component
     *
     * @param view view
     * @return ViewComponent
     */
    public static ViewComponent<? extends View> getComponent(View view) {
        if (view == null) {
            return null;
        }
        // A missing or non-String type tag looks up a null name.
        Object type = view.getTag(ResourceIds22.quick_card_type);
        return ComponentRegistry.getComponent(type instanceof String ? (String) type : null);
    }

    /**
     * canBind
     *
     * @param cardContext cardContext
     * @param view view
     * @return binding ready
     */
    public static boolean canBind(CardContext cardContext, View view) {
        return getActionDispatcher(cardContext) != null && getBindingKey(view) != null;
    }

    /**
     * notify parent changed
     *
     * @param view view
     */
    public static void notifyParentChanged(View view) {
        if (view == null) {
            return;
        }
        ViewParent parent = view.getParent();
        // A view that is itself a YogaViewHost is not rebound to its parent. Layout is requested
        // in every case.
        if (!(view instanceof YogaViewHost) && parent instanceof YogaViewHost) {
            ((YogaViewHost) parent).bindView(view);
        }
        view.requestLayout();
    }
}
