package com.huawei.appgallery.quicknotekit;

/**
 * Looks up a parameter set by name across several tables. The first non-null match wins, so table
 * order decides precedence when a name appears in more than one table.
 */
public class TypeResolver4 {
    // Tries each parameter table in turn until one knows the name.
    public static ParameterSet resolve(String str) {
        ParameterSet parameters = PrimaryParameterTable.findByName(str);
        if (parameters == null) {
            parameters = SecondaryParameterTable.findByName(str);
        }
        if (parameters == null) {
            parameters = StandardParameterTable.findByName(str);
        }
        if (parameters == null) {
            parameters = ExtendedParameterTable.findByName(str);
        }
        if (parameters == null) {
            parameters = AlternateParameterTable.findByName(str);
        }
        if (parameters == null) {
            parameters = RegionalParameterTable.findByName(str);
        }
        // The fallback table is consulted last, and its result is returned as is, null included.
        return parameters == null ? FallbackParameterTable.findByName(str) : parameters;
    }
}
