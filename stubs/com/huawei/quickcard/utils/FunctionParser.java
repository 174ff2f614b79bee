// Stand-in for the quick-card engine's FunctionParser: reads a style value written as a function call,
// "name(p1, p2, ...)", and keeps what its handler makes of the parameters.
package com.huawei.quickcard.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FunctionParser<K, V> {
    /**
     * Turns the parameters of a call of the function name into result entries.
     */
    public interface Handler<K, V> {
        Map<K, V> handle(String name, List<String> parameters);
    }

    private final String name;

    private final Handler<K, V> handler;

    private final Map<K, V> result = new HashMap<>();

    public FunctionParser(String name, Handler<K, V> handler) {
        this.name = name;
        this.handler = handler;
    }

    /**
     * When text calls this parser's function, the handler's entries for its parameters (split at
     * the commas outside parentheses, trimmed) join the result.
     *
     * @return whether text was a call of this function
     */
    public boolean parse(String text) {
        if (text == null) {
            return false;
        }
        String call = text.trim();
        if (!call.startsWith(name + "(") || !call.endsWith(")")) {
            return false;
        }
        String arguments = call.substring(name.length() + 1, call.length() - 1);
        List<String> parameters = new ArrayList<>();
        int depth = 0;
        int start = 0;
        for (int i = 0; i < arguments.length(); i++) {
            char c = arguments.charAt(i);
            if (c == '(') {
                depth++;
            } else if (c == ')') {
                depth--;
            } else if (c == ',' && depth == 0) {
                parameters.add(arguments.substring(start, i).trim());
                start = i + 1;
            }
        }
        if (!arguments.trim().isEmpty()) {
            parameters.add(arguments.substring(start).trim());
        }
        Map<K, V> entries = handler.handle(name, parameters);
        if (entries != null) {
            result.putAll(entries);
        }
        return true;
    }

    public Map<K, V> getResult() {
        return result;
    }
}
