package com.huawei.quickcard.input.view;

/**
 * NamedValueHost interface.
 */
public interface NamedValueHost {

    /**
     * ViewController name setter.
     *
     * @param name name
     */
    void setName(String name);

    /**
     * ViewController value setter.
     *
     * @param value value
     */
    void setValue(String value);
}
