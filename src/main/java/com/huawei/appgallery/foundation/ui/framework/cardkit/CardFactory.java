/*
 * Keeps static registries that map type names to card group classes and card bean classes, and
 * builds card groups by numeric type through reflection. registerCard hands out numeric types in
 * call order, so getCardTypeId and createCard work only for names and types registered first.
 */
package com.huawei.appgallery.foundation.ui.framework.cardkit;

import android.content.Context;
import android.util.SparseArray;

import com.huawei.appgallery.foundation.ui.framework.cardkit.bean.CardBean;
import com.huawei.appgallery.quicknotekit.CardFrameModule;
import com.huawei.appgallery.quicknotekit.CardGroup;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class CardFactory {
    private static final Map<String, Class<? extends CardBean>> cardBeanClasses = new HashMap();
    /**
     * Maps registered card type names to their numeric types; getCardTypeId lowercases names
     * before lookup, so only names registered in lowercase are found.
     */
    private static HashMap<String, Integer> cardTypeIds;
    private static SparseArray<Class<? extends CardGroup>> cardNodeClasses;
    /**
     * Next numeric type to hand out; it starts at 0 and only grows.
     */
    private static int nextCardType = 0;

    public CardFactory() {

    }

    /**
     * Looks up the class for cardType and calls its public constructor that takes a Context. An
     * unknown type or any reflection failure is logged and gives null; on success the instance's
     * cardType field is set to the requested type.
     */
    public static CardGroup createCard(Context context, int cardType) {
        Constructor constructor = null;
        CardGroup card = null;
        Class<? extends CardGroup> clazz = getCardClass(cardType);
        if (clazz == null) {
            CardFrameModule.INSTANCE.error("CardFactory", "Don't support card type:" + cardType);
            return card;
        }

        try {
            constructor = clazz.getConstructor(Context.class);
            Object[] obj = new Object[]{context};
            card = (CardGroup) constructor.newInstance(obj);
            card.cardType = cardType;
            return card;
        } catch (NoSuchMethodException e) {
            CardFrameModule.INSTANCE.error("CardFactory", "createNode error, card type:" + cardType, e);
        } catch (SecurityException e) {
            CardFrameModule.INSTANCE.error("CardFactory", "createNode error, card type:" + cardType, e);
        } catch (InstantiationException e) {
            CardFrameModule.INSTANCE.error("CardFactory", "createNode error, card type:" + cardType, e);
        } catch (IllegalAccessException e) {
            CardFrameModule.INSTANCE.error("CardFactory", "createNode error, card type:" + cardType, e);
        } catch (IllegalArgumentException e) {
            CardFrameModule.INSTANCE.error("CardFactory", "createNode error, card type:" + cardType, e);
        } catch (InvocationTargetException e) {
            CardFrameModule.INSTANCE.error("CardFactory", "createNode error, card type:" + cardType, e);
        }
        return card;
    }

    /**
     * SparseArray.get returns null for a type that was never registered.
     */
    public static Class<? extends CardGroup> getCardClass(int cardType) {
        return (Class<? extends CardGroup>) cardNodeClasses.get(cardType);
    }

    /**
     * Unlike getCardClass, an unknown name throws a checked InstantiationException instead of
     * returning null.
     */
    public static Class<? extends CardBean> getCardBeanClass(String method) throws InstantiationException {
        Class clazz = cardBeanClasses.get(method);
        if (clazz != null) {
            return clazz;
        } else {
            throw new InstantiationException("CardBean class not found, method:" + method);
        }
    }

    /**
     * Each call takes a fresh number, even for a name already registered; the name then maps to
     * the new number while the old number still maps to its class.
     */
    public static <T extends CardGroup> void registerCard(String type, Class<T> node) {
        int cardType = nextCardType++;
        cardTypeIds.put(type, Integer.valueOf(cardType));
        cardNodeClasses.put(cardType, node);
    }

    public static int getCardTypeId(String type) {
        if (type != null) {
            type = type.toLowerCase(Locale.US);
            Integer value = cardTypeIds.get(type);
            if (value != null) {
                return value.intValue();
            }
        }

        return -1;
    }

    /**
     * A second registration under the same name replaces the first.
     */
    public static <T extends CardBean> void registerCardBean(String type, Class<T> bean) {
        cardBeanClasses.put(type, bean);
    }

    static {
        new HashMap<>();
        cardTypeIds = new HashMap();
        cardNodeClasses = new SparseArray();
        new SparseArray<>();
    }
}
