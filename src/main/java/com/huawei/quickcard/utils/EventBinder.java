/*
 * Starts delayed evaluators for a card and keeps them in one of two SparseArrays on the card
 * context, regular or deferred, under integer ids that callers pass back to unbind them. Both
 * paths share bindInternal and differ only in the array and the withMax flag given to startTimer.
 * Unbinding cancels the timer; unbindAll cancels every timer in the array and clears it.
 */
package com.huawei.quickcard.utils;

import android.util.SparseArray;

import com.huawei.appgallery.quicknotekit.DelayedEvaluator;
import com.huawei.quickcard.CardContext;

public class EventBinder {
    /**
     * Returns 0 when there is no card context or the key is blank, otherwise the new id, starting
     * at 1.
     */
    public static int bind(CardContext cardContext, Object key, Object args) {
        if (cardContext == null) {
            return 0;
        }
        return bindInternal(cardContext, key, args, cardContext.getBindings(), true);
    }

    private static int bindInternal(CardContext cardContext, Object key, Object args, SparseArray<DelayedEvaluator> bindings, boolean withMax) {
        String keyStr = keyOf(key);
        if (keyStr == null) {
            return 0;
        }
        DelayedEvaluator de = new DelayedEvaluator(cardContext);
        // Ids run 1, 2, 3 within an array: releaseEntry stores null instead of removing, so size()
        // still counts released slots and a released id is not handed out again until releaseAll
        // clears the array.
        int id = bindings.size() + 1;
        bindings.put(id, de);
        de.startTimer(keyStr, parseDelay(args), withMax);
        return id;
    }

    // Parses the integer part of a plain decimal number; anything else or a non-positive value yields 1.
    private static long parseDelay(Object args) {
        if (args == null) {
            return 1;
        }
        String str = String.valueOf(args);
        // Only this emptiness check trims; the scan below sees the raw text, so " 5" fails on the
        // space and gives 1.
        if (str.trim().length() <= 0) {
            return 1;
        }
        int decimalPoint = -1;
        int len = str.length();
        int i = 0;
        while (i < len) {
            char chr = str.charAt(i);
            if (chr != '-' && chr != '+') {
                if (chr != '.') {
                    if (chr < '0' || chr > '9') {
                        return 1;
                    }
                } else if (decimalPoint > 0 || i == 0) {
                    return 1;
                } else {
                    decimalPoint = i;
                }
            } else if (i > 0) {
                return 1;
            }
            i++;
        }
        // Keeps the digits before the point, e.g. "12.7" becomes "12" and gives 12; "-.5" becomes
        // "-", which fails to parse and gives 1.
        if (decimalPoint > 0) {
            str = str.substring(0, decimalPoint);
        }
        long delay;
        try {
            delay = Long.parseLong(str);
        } catch (NumberFormatException e) {
            return 1;
        }
        if (delay <= 0) {
            delay = 1;
        }
        return delay;
    }

    private static void releaseEntry(int id, SparseArray<DelayedEvaluator> bindings) {
        DelayedEvaluator de = bindings.get(id);
        if (de != null) {
            de.cancelTimer();
            bindings.put(id, null);
        }
    }

    private static void releaseAll(SparseArray<DelayedEvaluator> bindings) {
        for (int i = 0; i < bindings.size(); i++) {
            DelayedEvaluator de = bindings.valueAt(i);
            if (de != null) {
                de.cancelTimer();
            }
        }
        bindings.clear();
    }

    public static void unbindAll(CardContext cardContext) {
        if (cardContext == null) {
            return;
        }
        SparseArray<DelayedEvaluator> bindings = cardContext.getBindings();
        releaseAll(bindings);
    }

    public static void unbind(CardContext cardContext, int id) {
        if (cardContext == null) {
            return;
        }
        SparseArray<DelayedEvaluator> bindings = cardContext.getBindings();
        releaseEntry(id, bindings);
    }

    public static int bindDeferred(CardContext cardContext, Object key, Object args) {
        if (cardContext == null) {
            return 0;
        }
        SparseArray<DelayedEvaluator> deferredBindings = cardContext.getDeferredBindings();
        return bindInternal(cardContext, key, args, deferredBindings, false);
    }

    /**
     * A null key becomes the empty string and still binds, while a blank non-null key returns null
     * and binding yields 0.
     */
    private static String keyOf(Object key) {
        if (key == null) {
            return "";
        }
        String str = String.valueOf(key);
        if (str.trim().length() == 0) {
            return null;
        }
        return str;
    }

    public static void unbindDeferredAll(CardContext cardContext) {
        if (cardContext == null) {
            return;
        }
        SparseArray<DelayedEvaluator> bindings = cardContext.getDeferredBindings();
        releaseAll(bindings);
    }

    public static void unbindDeferred(CardContext cardContext, int id) {
        if (cardContext == null) {
            return;
        }
        SparseArray<DelayedEvaluator> deferredBindings = cardContext.getDeferredBindings();
        releaseEntry(id, deferredBindings);
    }
}
