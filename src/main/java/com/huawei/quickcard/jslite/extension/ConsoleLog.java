/*
 * Implements the script console: each level method turns its arguments into one message and hands
 * it to the card log, under the "console" tag, with its own level number. When the first argument
 * is a string with a specifier such as %d, %s or %.2f and more arguments follow, the message is
 * built by String.format in an English locale. If formatting throws, or there is no specifier, the
 * arguments are converted and joined with no separator.
 */
package com.huawei.quickcard.jslite.extension;

import com.huawei.appgallery.quicknotekit.ValueAccessorRegistry;
import com.huawei.appgallery.quicknotekit.QuickCardLog;

import java.util.IllegalFormatException;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Console log object.
 */
public class ConsoleLog implements IConsoleLog {
    public static final String PREFIX = "console";

    /**
     * Matches %s, %d or %f, with an optional dot and one digit before the letter, e.g. "%.2f".
     */
    private static final Pattern formatPattern = Pattern.compile("%\\.?\\d?[dfs]+");

    private Object nullToEmpty(Object value) {
        // Each value goes through the registry delegate first, and only a null result becomes an
        // empty string.
        value = ValueAccessorRegistry.forwardToDelegate(value);
        return value == null ? "" : value;
    }

    private String joinArgs(Object... args) {
        // Null or no arguments give an empty message instead of the text "null".
        if (args == null || args.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (Object arg : args) {
            builder.append(arg);
        }
        return builder.toString();
    }

    private void stringifyArgs(Object[] args, boolean allStringfy) {
        for (int i = 0; i < args.length; ++i) {
            // With allStringfy false, numbers, booleans and strings are left as they are, and
            // every other argument goes through nullToEmpty.
            if (allStringfy || !(args[i] instanceof Number || args[i] instanceof Boolean
                                 || args[i] instanceof String)) {
                args[i] = nullToEmpty(args[i]);
            }
        }
    }

    private String formatMessage(Object... args) {
        if (args == null || args.length == 0) {
            return "";
        }
        if (hasFormatSpecifier(args)) {
            return formatWithPattern(args);
        }
        // In the plain path, every argument, strings and numbers included, goes through the
        // delegate before joining.
        stringifyArgs(args, true);
        return joinArgs(args);
    }

    private String formatWithPattern(Object... args) {
        // args[0] is a String here, because hasFormatSpecifier has already checked it.
        String format = args[0].toString();
        Object[] formatArgs = new Object[args.length - 1];
        System.arraycopy(args, 1, formatArgs, 0, formatArgs.length);
        stringifyArgs(args, false);
        try {
            return String.format(Locale.ENGLISH, format, formatArgs);
        } catch (IllegalFormatException e) {
            // A mismatched specifier, such as %d given a string, falls back to joining instead of
            // failing the log call.
            return joinArgs(args);
        }
    }

    private boolean hasFormatSpecifier(Object... args) {
        // A lone string is never passed to String.format, so a specifier in it is printed as
        // written.
        if (!(args[0] instanceof String) || args.length <= 1) {
            return false;
        }
        String format = args[0].toString();
        return formatPattern.matcher(format).find();
    }

    @Override
    public void debug(Object... args) {
        // The level methods differ only in the level number they pass.
        QuickCardLog.dispatchSimple(3, PREFIX, formatMessage(args));
    }

    @Override
    public void error(Object... args) {
        QuickCardLog.dispatchSimple(6, PREFIX, formatMessage(args));
    }

    @Override
    public void info(Object... args) {
        QuickCardLog.dispatchSimple(4, PREFIX, formatMessage(args));
    }

    @Override
    public void log(Object... args) {
        QuickCardLog.dispatchSimple(2, PREFIX, formatMessage(args));
    }

    @Override
    public void warn(Object... args) {
        QuickCardLog.dispatchSimple(5, PREFIX, formatMessage(args));
    }
}
