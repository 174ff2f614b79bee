/*
 * Implements ComponentInterface with no members of its own and adds no behavior.
 */
package com.huawei.appgallery.quicknotekit;

public class NoOpImpl implements ComponentInterface {
}
