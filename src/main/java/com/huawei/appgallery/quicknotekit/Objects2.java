/*
 * Equality and toString helpers. equal treats two nulls as equal and otherwise defers to
 * a.equals(b). ToStringHelper collects "name=value" parts in call order and renders them as
 * SimpleName{a=1, b=2}.
 */
package com.huawei.appgallery.quicknotekit;

import java.util.ArrayList;
import java.util.List;

public final class Objects2 {
    public static ToStringHelper toStringHelper(Object obj) {
        return new ToStringHelper(obj);
    }

    public static boolean equal(Object a, Object b) {
        // Traced: equal(null, null) is true through ==, equal(null, "x") is false, and equal("x",
        // null) is decided by "x".equals(null).
        return a == b || (a != null && a.equals(b));
    }

    public static final class ToStringHelper {
        private List<String> parts;
        private Object reference;

        public ToStringHelper(Object obj) {
            // Rejected up front because toString reads reference.getClass().
            if (obj == null) {
                throw new NullPointerException("null reference");
            }
            this.reference = obj;
            this.parts = new ArrayList<>();
        }

        public final ToStringHelper add(String name, Object value) {
            List<String> list = this.parts;
            StringBuilder sb = new StringBuilder();
            sb.append(name);
            sb.append("=");
            // A null value becomes the text null, for example add("id", null) gives "id=null".
            sb.append(value);
            String part = sb.toString();
            Preconditions2.checkNotNull(part);
            list.add(part);
            return this;
        }

        @Override
        public final String toString() {
            StringBuilder sb = new StringBuilder(100);
            sb.append(this.reference.getClass().getSimpleName());
            sb.append('{');
            int size = this.parts.size();
            for (int i = 0; i < size; i++) {
                sb.append(this.parts.get(i));
                // The separator goes only between parts, so no parts gives Foo{} and one part
                // gives Foo{a=1}.
                if (i < size - 1) {
                    sb.append(", ");
                }
            }
            sb.append('}');
            return sb.toString();
        }
    }

}
