/*
 * Base factory and property engine for one kind of view. The constructor fills a property-name map
 * with shared ViewBinder instances for the common style and attribute keys, and registers event
 * handlers on an action registry exposed under "actions". Subclasses supply the view through
 * createViewInstance and give the tag name. applyStyles turns a style map into PendingUpdates in
 * an UpdateBatch, binding expression values to the card's event dispatcher instead. Pseudo-class
 * styles live in a PseudoClassState kept as a view tag; dispatchUpdate flips one state, collects
 * the resulting updates and dispatches them at once or after a delay through a main-looper
 * Handler.
 */
package com.huawei.quickcard.framework.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.huawei.appgallery.quicknotekit.ActionsAttribute;
import com.huawei.appgallery.quicknotekit.AlphaAttrHandler;
import com.huawei.appgallery.quicknotekit.AriaAttributeHandler;
import com.huawei.appgallery.quicknotekit.BackgroundStyleHandler;
import com.huawei.appgallery.quicknotekit.BlurAttrHandler;
import com.huawei.appgallery.quicknotekit.BorderProcessor;
import com.huawei.appgallery.quicknotekit.CardPaddingSetter;
import com.huawei.appgallery.quicknotekit.CardEventDispatcher2;
import com.huawei.appgallery.quicknotekit.DataBinding;
import com.huawei.appgallery.quicknotekit.ExposureHandler;
import com.huawei.appgallery.quicknotekit.FlexStyleHandler;
import com.huawei.appgallery.quicknotekit.HeightStyleHandler;
import com.huawei.appgallery.quicknotekit.LongClickBinder;
import com.huawei.appgallery.quicknotekit.PositionStyleHandler;
import com.huawei.appgallery.quicknotekit.ResourceIds22;
import com.huawei.appgallery.quicknotekit.SizeStyleHandler;
import com.huawei.appgallery.quicknotekit.ShowAttrHandler;
import com.huawei.appgallery.quicknotekit.TouchEventBinder;
import com.huawei.appgallery.quicknotekit.TransformAttrHandler;
import com.huawei.appgallery.quicknotekit.ViewBinder;
import com.huawei.appgallery.quicknotekit.ViewClickBinder;
import com.huawei.appgallery.quicknotekit.ViewDirectionHandler;
import com.huawei.appgallery.quicknotekit.ViewEnabledHandler;
import com.huawei.appgallery.quicknotekit.ViewFocusAdapter;
import com.huawei.appgallery.quicknotekit.ViewFocusBinder;
import com.huawei.appgallery.quicknotekit.ViewIdBinder;
import com.huawei.appgallery.quicknotekit.ViewMarginHandler;
import com.huawei.appgallery.quicknotekit.ViewTagBinder;
import com.huawei.appgallery.quicknotekit.ViewTextBinder;
import com.huawei.quickcard.CardContext;
import com.huawei.quickcard.framework.value.Value;
import com.huawei.quickcard.utils.CardPropertyUtils;
import com.huawei.quickcard.utils.CardViewUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * ViewFactory
 *
 * @param <T> a View.
 */
public abstract class ViewComponent<T extends View> {

    /**
     * Runs delayed batches on the main thread; there is one Handler per component instance, so
     * removeMessages in dispatchUpdate only reaches batches this component posted.
     */
    private final Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            Object object = msg.obj;
            if (object instanceof MessageData) {
                MessageData messageData = (MessageData) object;
                if (messageData.updates != null) {
                    messageData.updates.dispatch(messageData.cardContext, messageData.view);
                }
            }
        }
    };
    /**
     * A later registration replaces an earlier one for the same key; several keys often share one
     * binder, which tells them apart by the property name passed to bindValue.
     */
    private final Map<String, ViewBinder<T>> propertyHandlers = new HashMap<>();

    /**
     * Holds the event handlers added through registerAction and is itself the binder for the
     * "actions" property.
     */
    private final ActionsAttribute<T> actionRegistry = new ActionsAttribute<>();

    /**
     * Constructor.
     */
    public ViewComponent() {
        // Events are registered as actions, apart from the style properties, so the "blur" event
        // and the "blur" style each keep their handler. Subclass constructors run after both and
        // can replace keys again.
        registerBaseProperties();
        registerEventProperties();
    }

    private void registerBaseProperties() {
        // Each group of related keys shares one binder instance; for example, the three width keys
        // share one SizeStyleHandler.
        SizeStyleHandler<T> sizeHandler = new SizeStyleHandler<>();
        registerProperty("width", sizeHandler);
        registerProperty("minWidth", sizeHandler);
        registerProperty("maxWidth", sizeHandler);

        HeightStyleHandler<T> heightHandler = new HeightStyleHandler<>();
        registerProperty("height", heightHandler);
        registerProperty("minHeight", heightHandler);
        registerProperty("maxHeight", heightHandler);

        BackgroundStyleHandler<T> backgroundHandler = new BackgroundStyleHandler<>();
        registerProperty("backgroundColor", backgroundHandler);
        registerProperty("backgroundImage", backgroundHandler);
        registerProperty("background", backgroundHandler);
        // Setting the "actions" property therefore goes through the event handlers registered by
        // registerAction.
        registerProperty("actions", actionRegistry);

        // common attributes
        registerProperty("show", new ShowAttrHandler());
        registerProperty("tag", new ViewTagBinder());

        CardPaddingSetter<T> paddingSetter = new CardPaddingSetter<>();
        registerProperty("padding", paddingSetter);
        registerProperty("paddingLeft", paddingSetter);
        registerProperty("paddingRight", paddingSetter);
        registerProperty("paddingTop", paddingSetter);
        registerProperty("paddingBottom", paddingSetter);
        registerProperty("paddingInlineStart", paddingSetter);
        registerProperty("paddingInlineEnd", paddingSetter);

        ViewMarginHandler<T> marginHandler = new ViewMarginHandler<>();
        registerProperty("margin", marginHandler);
        registerProperty("marginLeft", marginHandler);
        registerProperty("marginRight", marginHandler);
        registerProperty("marginTop", marginHandler);
        registerProperty("marginBottom", marginHandler);
        registerProperty("marginInlineStart", marginHandler);
        registerProperty("marginInlineEnd", marginHandler);

        FlexStyleHandler<T> flexHandler = new FlexStyleHandler<>();
        registerProperty("flex", flexHandler);
        registerProperty("flexGrow", flexHandler);
        registerProperty("flexShrink", flexHandler);
        registerProperty("flexBasis", flexHandler);
        // One BorderProcessor serves all twenty border color, width, style and radius keys.
        BorderProcessor<T> borderHandler = new BorderProcessor<>();

        registerProperty("borderColor", borderHandler);
        registerProperty("borderLeftColor", borderHandler);
        registerProperty("borderTopColor", borderHandler);
        registerProperty("borderRightColor", borderHandler);
        registerProperty("borderBottomColor", borderHandler);

        registerProperty("borderWidth", borderHandler);
        registerProperty("borderLeftWidth", borderHandler);
        registerProperty("borderTopWidth", borderHandler);
        registerProperty("borderRightWidth", borderHandler);
        registerProperty("borderBottomWidth", borderHandler);

        registerProperty("borderStyle", borderHandler);
        registerProperty("borderLeftStyle", borderHandler);
        registerProperty("borderTopStyle", borderHandler);
        registerProperty("borderRightStyle", borderHandler);
        registerProperty("borderBottomStyle", borderHandler);

        registerProperty("borderRadius", borderHandler);
        registerProperty("borderBottomLeftRadius", borderHandler);
        registerProperty("borderBottomRightRadius", borderHandler);
        registerProperty("borderTopLeftRadius", borderHandler);
        registerProperty("borderTopRightRadius", borderHandler);

        PositionStyleHandler<T> positionHandler = new PositionStyleHandler<>();
        registerProperty("position", positionHandler);
        registerProperty("top", positionHandler);
        registerProperty("bottom", positionHandler);
        registerProperty("right", positionHandler);
        registerProperty("left", positionHandler);

        ViewDirectionHandler<T> directionHandler = new ViewDirectionHandler<>();
        // ViewGroupComponent registers "flexDirection" again after this constructor, so for view
        // groups this entry is replaced by its flex-container binder.
        registerProperty("dir", directionHandler);
        registerProperty("flexDirection", directionHandler);

        registerProperty("opacity", new AlphaAttrHandler());

        registerProperty("id", new ViewIdBinder());
        registerProperty("disabled", new ViewEnabledHandler());

        AriaAttributeHandler<T> ariaHandler = new AriaAttributeHandler<>();
        registerProperty("ariaLabel", ariaHandler);
        registerProperty("ariaUnfocusable", ariaHandler);
        registerProperty("blur", new BlurAttrHandler());

        registerProperty("exposure", new ExposureHandler());

        registerProperty("transform", new TransformAttrHandler());
        registerProperty("focusable", new ViewFocusAdapter());
    }

    private void registerEventProperties() {
        registerAction("click", new ViewClickBinder<>());
        registerAction("longpress", new LongClickBinder<>());

        ViewFocusBinder<T> focusHandler = new ViewFocusBinder<>();
        registerAction("focus", focusHandler);
        registerAction("blur", focusHandler);

        TouchEventBinder<T> touchHandler = new TouchEventBinder<>();
        registerAction("touchstart", touchHandler);
        registerAction("touchend", touchHandler);
        registerAction("touchmove", touchHandler);
        registerAction("touchcancel", touchHandler);
    }

    /**
     * Reads the CardContext stored as a view tag. bindValue, bindProperty and observeProperty use
     * the result without a null check, so they need that tag set; applyPseudoStates returns early
     * when it is missing.
     */
    private CardContext getCardContext(T view) {
        return (CardContext) view.getTag(ResourceIds22.quick_card_context);
    }

    /**
     * Keeps the dispatcher's value registry in step with a pseudo-class value: dp and sp values
     * are removed first, and only sp values are added back. Null and other values leave the
     * registry untouched.
     */
    private void bindValue(T view, Value value) {
        if (value != null && (value.isDpType() || value.isSpType())) {
            CardContext cardContext = this.getCardContext(view);
            CardEventDispatcher2 eventDispatcher = cardContext.getEventDispatcher();
            eventDispatcher.removeValue(value);

            if (value.isSpType()) {
                eventDispatcher.addValue(value);
            }
        }
    }

    /**
     * Create a view.
     *
     * @param context A context
     * @return A view.
     */
    public T create(Context context) {
        // Delegates to the subclass; ViewPool calls this from its filler, which runs on an
        // executor thread.
        return createViewInstance(context);
    }

    protected abstract T createViewInstance(Context context);

    /**
     * Carries a batch with its context and view through Message.obj to messageHandler.
     */
    private static class MessageData {
        private UpdateBatch updates;
        private CardContext cardContext;
        private View view;
    }

    /**
     * Get view tag name.
     *
     * @return tag name.
     */
    public abstract String getTagName();

    /**
     * Get view component tag names.
     *
     * @return tag names.
     */
    public String[] getTagNames() {
        // Returns a single-name array by default; ComponentRegistry.registerViewTags registers the
        // component under each returned name, so overriding this lets one component serve several
        // tags.
        return new String[]{getTagName()};
    }

    /**
     * @return false if there is nothing to update.
     */
    public boolean dispatchUpdate(CardContext cardContext, T view, String property, boolean status,
            long delay) {
        UpdateBatch updateBatch = new UpdateBatch();
        applyPseudoClass(cardContext, view, property, status, updateBatch);
        // Example: a change to the pressed state, with pressed set to {color: red}, resolves one
        // color update. If the view has no PseudoClassState or the state has no styles, the batch
        // stays empty and false is returned without dispatching anything.
        if (updateBatch.hasNoUpdates()) {
            return false;
        }

        // When binding is allowed, updates for all currently active pseudo-class styles are added
        // as pending, on top of the updates for the changed state.
        if (CardViewUtils.canBind(cardContext, view)) {
            applyPseudoStates(view, updateBatch);
        }

        // A delay of zero or less dispatches synchronously on the calling thread.
        if (delay > 0) {
            MessageData messageData = new MessageData();
            messageData.updates = updateBatch;
            messageData.cardContext = cardContext;
            messageData.view = view;

            Message message = messageHandler.obtainMessage();
            // Messages are keyed by the view's hashCode, so each view of the component keeps its
            // own batches.
            message.what = view.hashCode();
            message.obj = messageData;
            messageHandler.sendMessageDelayed(message, delay);
        } else {
            // Immediate dispatch drops the queued delayed batches of this view only.
            messageHandler.removeMessages(view.hashCode());
            updateBatch.dispatch(cardContext, view);
        }

        return true;
    }

    /**
     * Resolves the styles for one state change and adds an update per property; without the
     * PseudoClassState tag, nothing is added.
     */
    private void applyPseudoClass(CardContext cardContext, T view, String property, boolean status,
            UpdateBatch updateBatch) {
        PseudoClassState pseudoClassState =
                (PseudoClassState) view.getTag(ResourceIds22.quick_card_pseudo_class);
        if (pseudoClassState == null) {
            return;
        }

        Map<String, Value> styles = pseudoClassState.resolveStateStyles(property, status);
        if (styles == null || styles.isEmpty()) {
            return;
        }

        for (Map.Entry<String, Value> entry : styles.entrySet()) {
            Value itemValue = entry.getValue();
            Value value;
            // Expression values are evaluated now against the card context, after dispatchState,
            // and converted by resolveValue so that the batch binds a plain value; other values
            // pass through unchanged.
            if (itemValue != null && itemValue.getExpression() != null) {
                CardPropertyUtils.dispatchState(cardContext, view);
                Object oldValue = cardContext.evaluate(itemValue.getExpression().getSource());
                value = resolveValue(entry.getKey(), oldValue);
            } else {
                value = itemValue;
            }

            // bindValue receives the declared value, while observeProperty and the stored
            // properties receive the resolved one.
            this.bindValue(view, itemValue);
            if (value != null) {
                observeProperty(view, entry.getKey(), value);
            }
            // The resolved value is passed to set even when it is null.
            CardPropertyUtils.getProperties(view).set(entry.getKey(), value);
            PendingUpdate update = createUpdate(view, entry.getKey(), value);
            // A null declared value gets no update, while Value.EMPTY does and is bound like any
            // other value.
            if (update != null && itemValue != null) {
                updateBatch.addUpdate(update);
            }
        }
    }

    /**
     * Create an update for property.
     *
     * @param view view
     * @param propertyName property name.
     * @param value value
     * @return An Update for property.
     */
    public PendingUpdate createUpdate(T view, String propertyName, Value value) {
        // A property without a registered binder yields null, so it can still be stored on the
        // view but is never bound.
        ViewBinder<T> handler = propertyHandlers.get(propertyName);
        if (handler != null) {
            return new PropertyUpdate<>(handler, view, propertyName, value);
        } else {
            return null;
        }
    }

    /**
     * Only expression values get a node, watched by a new ViewWatcher for this view; any other
     * value returns null.
     */
    private DataBinding bindProperty(T view, String propertyName, Value value) {
        CardContext cardContext = this.getCardContext(view);
        CardEventDispatcher2 eventDispatcher = cardContext.getEventDispatcher();

        if (value.isExpressionType()) {
            return eventDispatcher.createNode(propertyName, value.getExpression(),
                    new ViewWatcher(view, cardContext));
        }
        return null;
    }

    /**
     * Registers dp and sp values with the dispatcher through updateValue, and sp values also
     * through setValue; each registration gets its own new ViewWatcher. Other value types are not
     * registered.
     */
    private void observeProperty(T view, String propertyName, Value value) {
        Value property = value;
        if (property.isDpType() || property.isSpType()) {
            CardContext cardContext = this.getCardContext(view);
            CardEventDispatcher2 eventDispatcher = cardContext.getEventDispatcher();
            eventDispatcher.updateValue(propertyName, property, new ViewWatcher(view, cardContext));
            if (property.isSpType()) {
                eventDispatcher.setValue(propertyName, property, new ViewWatcher(view, cardContext));
            }
        }
    }

    /**
     * resolveValue
     *
     * @param key key
     * @param object object
     * @return value
     */
    public Value resolveValue(String key, Object object) {
        // Expressions are returned as parsed. Otherwise the property's binder converts the raw
        // object by key, and without a binder the object is parsed again into a fresh Value.
        Value value = Value.parse(object);
        if (value.isExpressionType()) {
            return value;
        }
        ViewBinder<T> handler = this.getPropertyHandlers().get(key);
        if (handler != null) {
            return handler.createValue(key, object);
        }
        return Value.parse(object);
    }

    /**
     * Apply style for view.
     *
     * @param view  View
     * @param value style value
     * @return PendingUpdate.
     */
    private PendingUpdate applyProperty(T view, String key, Value value) {
        Value item = value;
        // Expression values are only bound to a dispatcher node and produce no update; plain
        // values are registered, stored on the view's properties and turned into an update.
        if (item.isExpressionType()) {
            bindProperty(view, key, item);
            return null;
        } else {
            observeProperty(view, key, item);
            CardPropertyUtils.getProperties(view).set(key, item);
            return createUpdate(view, key, item);
        }
    }

    /**
     * set css pseudo states to view, not pending pseudo states.
     *
     * @param view  view.
     * @param pseudoStates  pseudoStates.
     */
    public void setPseudoStates(View view, Map<String, Map<String, Value>> pseudoStates) {
        // Only records the styles in the view's PseudoClassState, creating and tagging one on
        // first use; unlike applyStateStyles, nothing is bound or batched here.
        for (Map.Entry<String, Map<String, Value>> entry : pseudoStates.entrySet()) {
            Map<String, Value> itemStyles = entry.getValue();
            if (itemStyles != null) {
                for (Map.Entry<String, Value> styleEntry : itemStyles.entrySet()) {
                    String property = styleEntry.getKey();
                    String state = entry.getKey();
                    Value value = styleEntry.getValue();

                    PseudoClassState pseudoState =
                            (PseudoClassState) view.getTag(ResourceIds22.quick_card_pseudo_class);
                    if (pseudoState == null) {
                        pseudoState = new PseudoClassState();
                        view.setTag(ResourceIds22.quick_card_pseudo_class, pseudoState);
                    }
                    pseudoState.putStyle(property, state, value);
                }
            }
        }
    }

    /**
     * apply styles.
     *
     * @param view   view
     * @param styles styles
     * @param batch  update batch
     */
    public void applyStyles(T view, Map<String, Value> styles, UpdateBatch batch) {
        // Expression-valued and unbound properties add nothing to the batch.
        for (Map.Entry<String, Value> entry : styles.entrySet()) {
            PendingUpdate update = applyProperty(view, entry.getKey(), entry.getValue());
            if (update != null) {
                batch.addUpdate(update);
            }
        }
    }

    /**
     * Apply pseudo states for node.
     *
     * @param view View
     * @param batch Batch
     */
    public void applyPseudoStates(T view, UpdateBatch batch) {
        PseudoClassState pseudoClassState =
                (PseudoClassState) view.getTag(ResourceIds22.quick_card_pseudo_class);
        if (pseudoClassState == null) {
            return;
        }

        // These updates are marked pending, so the batch runs them only when canBind allows.
        Map<String, Value> styles = pseudoClassState.getActiveStyles();
        if (styles == null || styles.isEmpty()) {
            return;
        }

        // Without a CardContext tag no updates are added, since expression values could not be
        // evaluated.
        final CardContext context = getCardContext(view);
        if (context == null) {
            return;
        }

        for (Map.Entry<String, Value> entry : styles.entrySet()) {
            Value itemValue = entry.getValue();
            Value value;

            if (itemValue != null && itemValue.getExpression() != null) {
                CardPropertyUtils.dispatchState(context, view);
                Object oldValue = context.evaluate(itemValue.getExpression().getSource());
                value = resolveValue(entry.getKey(), oldValue);
            } else {
                value = itemValue;
            }
            CardPropertyUtils.getProperties(view).set(entry.getKey(), value);
            PendingUpdate update = createUpdate(view, entry.getKey(), value);
            // Marking the update as pending routes it to the batch's pending list, whatever its
            // binder's enabled state.
            if (update != null && itemValue != null) {
                update.setPending(true);
                batch.addUpdate(update);
            }
        }
    }

    /**
     * apply stateStyles.
     *
     * @param view View
     * @param stateStyles StateStyles
     * @param batch Batch
     */
    public void applyStateStyles(T view, Map<String, Map<String, Value>> stateStyles,
            UpdateBatch batch) {
        // Records every entry in the view's PseudoClassState, creating and tagging one on first
        // use; entries whose inner key equals "normal" are also applied at once and their updates
        // batched.
        for (Map.Entry<String, Map<String, Value>> entry : stateStyles.entrySet()) {
            Map<String, Value> itemStyles = entry.getValue();
            if (itemStyles == null) {
                continue;
            }
            for (Map.Entry<String, Value> styleEntry : itemStyles.entrySet()) {
                String property = styleEntry.getKey();
                String state = entry.getKey();
                Value value = styleEntry.getValue();

                PseudoClassState pseudoState =
                        (PseudoClassState) view.getTag(ResourceIds22.quick_card_pseudo_class);
                if (pseudoState == null) {
                    pseudoState = new PseudoClassState();
                    view.setTag(ResourceIds22.quick_card_pseudo_class, pseudoState);
                }
                pseudoState.putStyle(property, state, value);
                if ("normal".equals(property)) {
                    PendingUpdate update = applyProperty(view, state, value);
                    if (update != null) {
                        batch.addUpdate(update);
                    }
                }
            }
        }
    }

    /**
     * Register action for name.
     *
     * @param name    A name.
     * @param handler A Handler, see {@link ViewTextBinder}
     */
    public void registerAction(String name, ViewTextBinder<T> handler) {
        // Goes to actionRegistry under the event name, never into propertyHandlers.
        actionRegistry.registerHandler(name, handler);
    }

    /**
     * Get the handlers of the properties.
     *
     * @return Property handlers, see {@link ViewBinder}
     */
    public Map<String, ViewBinder<T>> getPropertyHandlers() {
        // Returns the live map, so changes made by callers affect createUpdate and resolveValue.
        return propertyHandlers;
    }

    /**
     * Register a handler for property
     *
     * @param key A property.
     * @param handler A ViewBinder, see {@link ViewBinder}
     */
    protected void registerProperty(String key, ViewBinder<T> handler) {
        // Replaces any binder already registered for the key; subclass constructors run after the
        // base registrations and can override them this way.
        propertyHandlers.put(key, handler);
    }
}
