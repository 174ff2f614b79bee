/*
 * Marker result for a dismiss call that adds nothing to TeamResult.
 */
package com.huawei.appgallery.teamservice.api;

public interface DismissResult extends TeamResult {

}
