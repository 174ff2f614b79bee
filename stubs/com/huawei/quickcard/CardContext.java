// Stand-in for the quick-card engine's CardContext: the runtime of one rendered card (host view,
// event and action dispatchers, bound values, expression bindings, display metrics).
package com.huawei.quickcard;

import android.content.Context;
import android.util.SparseArray;

import com.huawei.appgallery.quicknotekit.CardEventDispatcher2;
import com.huawei.appgallery.quicknotekit.DataBinding;
import com.huawei.appgallery.quicknotekit.DelayedEvaluator;
import com.huawei.appgallery.quicknotekit.ExpressionCallback;
import com.huawei.appgallery.quicknotekit.ParamEncoder;
import com.huawei.quickcard.action.ActionDispatcher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CardContext {
    private final CardHost cardHost;
    private final CardEventDispatcher2 eventDispatcher;
    private final ActionDispatcher actionDispatcher;
    private final Map<String, Object> values = new HashMap<>();
    private final SparseArray<DelayedEvaluator> bindings = new SparseArray<>();
    private final SparseArray<DelayedEvaluator> deferredBindings = new SparseArray<>();
    private final List<ExpressionCallback> expressionCallbacks = new ArrayList<>();

    public CardContext(CardHost cardHost, CardEventDispatcher2 eventDispatcher, ActionDispatcher actionDispatcher) {
        this.cardHost = cardHost;
        this.eventDispatcher = eventDispatcher;
        this.actionDispatcher = actionDispatcher;
    }

    public CardHost getCardHost() {
        return cardHost;
    }

    public CardEventDispatcher2 getEventDispatcher() {
        return eventDispatcher;
    }

    public ActionDispatcher getActionDispatcher() {
        return actionDispatcher;
    }

    public SparseArray<DelayedEvaluator> getBindings() {
        return bindings;
    }

    public SparseArray<DelayedEvaluator> getDeferredBindings() {
        return deferredBindings;
    }

    /**
     * Binds a value of the card's data under a name.
     */
    public void putValue(String name, Object value) {
        values.put(name, value);
    }

    public Object getValue(String name) {
        return values.get(name);
    }

    /**
     * Without the engine's script runtime, an expression is read as the name of a bound value.
     */
    public Object evaluate(String expression) {
        return expression == null ? null : values.get(expression.trim());
    }

    /**
     * The current value of a binding's expression.
     */
    public Object evaluate(DataBinding binding) {
        ParamEncoder source = binding.getSource();
        return source == null ? null : evaluate(source.getSource());
    }

    /**
     * Keeps the evaluator of a delayed expression while the card lives.
     */
    public void addExpressionCallback(ExpressionCallback callback) {
        expressionCallbacks.add(callback);
    }

    public float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public float getFontScale(Context context) {
        return context.getResources().getConfiguration().fontScale;
    }
}
