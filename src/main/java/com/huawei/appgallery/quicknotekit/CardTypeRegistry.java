/*
 * Keeps one process-wide ordered list of card type names and maps each name to its list index and
 * back. Five built-in names fill indexes 0 to 4, with "invalid" at index 0. registerType appends
 * new names in call order, so the index of a registered name depends on the order of registration.
 */
package com.huawei.appgallery.quicknotekit;

import java.util.ArrayList;
import java.util.List;

public class CardTypeRegistry {
        /**
         * The holder class is loaded only on the first getInstance call, so the registry is built
         * lazily and once, with the JVM's class initialization guarding against two threads
         * building it.
         */
        private static class SingletonHolder {
            private static final CardTypeRegistry INSTANCE = new CardTypeRegistry();
        }
        private final List<String> cardTypes = new ArrayList<>();

        private CardTypeRegistry() {
            cardTypes.add("invalid");
            cardTypes.add("native.footer");
            cardTypes.add("native.empty");
            cardTypes.add("native.loading");
            cardTypes.add("native.land.empty");
        }

        public static CardTypeRegistry getInstance() {
            return SingletonHolder.INSTANCE;
        }

        /**
         * A name that was never registered, or null, gets the index of "invalid", which is 0. For
         * example, "native.empty" gives 2 and "unknown.card" gives 0.
         */
        public int getTypeIndex(String cardType) {
            if (cardTypes.contains(cardType)) {
                return cardTypes.indexOf(cardType);
            } else {
                return cardTypes.indexOf("invalid");
            }
        }

        /**
         * The index must lie between 0 and the list size minus one, or ArrayList throws
         * IndexOutOfBoundsException. For example, 0 through 4 are valid before any name is
         * registered.
         */
        public String getType(int type) {
            return cardTypes.get(type);
        }

        /**
         * A duplicate name is ignored, so a name keeps the index it got the first time it was
         * added.
         */
        public void registerType(String cardType) {
            if (!cardTypes.contains(cardType)) {
                cardTypes.add(cardType);
            }
        }
}
