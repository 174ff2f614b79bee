/*
 * Empty class with no fields or methods, so an instance carries nothing but its type.
 */
package com.huawei.appgallery.quicknotekit;

public class AssignmentRefreshEvent {

}
