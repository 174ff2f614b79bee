/*
 * execute does no work and always throws NullPointerException via throw null.
 */
package com.huawei.appgallery.quicknotekit;

public class StubTask {
    public void execute() {
        throw null;
    }
}
