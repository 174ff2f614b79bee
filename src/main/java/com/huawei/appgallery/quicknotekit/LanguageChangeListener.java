/*
 * Callback with one method that receives a language string, its parameter named "language" through
 * ParamName.
 */
package com.huawei.appgallery.quicknotekit;

public interface LanguageChangeListener
{
    void languageChange(@ParamName("language")String s);
}
