package com.huawei.quickcard.utils;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * List Parser
 *
 * @param <V> list 'item' type
 */
public class ListParser<V> extends FunctionParser<String, List<V>> {
    /**
     * Constructor
     *
     * @param name name of the parser
     * @param converter string item to v item converter
     */
    public ListParser(String name, ItemConverter<V> converter) {
        // Each raw parameter is converted on its own, in order. The result map holds exactly one
        // entry, under the parser key.
        super(name, (key, parameters) -> {
            Map<String, List<V>> result = new HashMap<>();
            List<V> data = new LinkedList<>();
            for (String parameter : parameters) {
                data.add(converter.convert(parameter));
            }
            result.put(key, data);
            return result;
        });
    }

    /**
     * Constructor
     *
     * @param name name of the parser
     * @param converter string list to v list converter
     */
    public ListParser(String name, ListConverter<V> converter) {
        // The whole parameter list goes to the converter at once. Whatever list it returns,
        // including null, is stored unchanged.
        super(name, (key, parameters) -> {
            Map<String, List<V>> result = new HashMap<>();
            List<V> data = converter.convert(parameters);
            result.put(key, data);
            return result;
        });
    }

    /**
     * get list by key
     *
     * @param key list indexing key
     * @return val list
     */
    public List<V> getList(String key) {
        // Returns null both when the key is absent and when the key maps to null.
        Map<String, List<V>> data = getResult();
        if (data.containsKey(key)) {
            return data.get(key);
        }
        return null;
    }

    /**
     * single item converter
     *
     * @param <V> item type
     */
    public interface ItemConverter<V> {
        /**
         * convert item
         *
         * @param param string to convert
         * @return item
         */
        V convert(String param);
    }

    /**
     * list converter
     *
     * @param <V> list type
     */
    public interface ListConverter<V> {
        /**
         * convert list
         *
         * @param params string list to convert
         * @return list
         */
        List<V> convert(List<String> params);
    }
}
