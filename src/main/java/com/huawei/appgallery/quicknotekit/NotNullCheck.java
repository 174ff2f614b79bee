package com.huawei.appgallery.quicknotekit;

/**
 * Checks whether a value is present, looking string keys up in the card context.
 */
public class NotNullCheck {
    /**
     * Determines whether the input is not null.
     *
     * @param context current card context
     * @param object value to check; a string is looked up as a key in the context
     * @return true if the value is present
     */
    public static boolean isNotNull(com.huawei.quickcard.CardContext context, Object object) {
        boolean bool = false;

        if (context == null || object == null)  {
            return false;
        }

        // A string is treated as a key. It is present only if context.evaluate returns non-null for it,
        // and any Throwable from the lookup counts as absent.
        if (object instanceof String) {
            String key = object.toString();
            try {
                if (context.evaluate(key) != null) {
                    bool = true;
                }
                return bool;
            } catch (Throwable throwable) {
                QuickCardLog.debug("IsNotNullImpl", "context don't has " + key);
            }
            return false;
        }

        // Any other non-null object counts as present without consulting the context.
        return true;
    }
}
