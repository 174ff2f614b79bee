/*
 * A marker interface with no members, parameterised by a ColorViewBinder subtype.
 */
package com.huawei.appgallery.quicknotekit;

interface ResultBound<T extends ColorViewBinder> {
}
