package com.huawei.quickcard.jslite.expression;

import com.huawei.appgallery.quicknotekit.TreeNode2;

/**
 * Script variable scope tracking interface.
 */
public interface ScriptScope extends TreeNode2 {
    /**
     * put local variables to JsContext.
     *
     * @param name script variable name
     * @param object script variable
     */
    void putVariable(String name, Object object);

    /**
     * get local variables.
     *
     * @param name script variable name
     * @return script variable or null
     */
    Object getVariable(String name);

    /**
     * add a global function for each method of the template.
     *
     * @param template interface of the functions
     */
    void addTemplate(Class<?> template);
}
