/*
 * Declares no members, so implementing it imposes nothing.
 */
package com.huawei.appgallery.quicknotekit;

interface MarkerInterface2 {

}
