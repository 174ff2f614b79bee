/*
 * Dismiss result that adds only the DismissResult interface to the inherited code and description.
 */
package com.huawei.appgallery.teamservice.bean;

import com.huawei.appgallery.teamservice.api.DismissResult;

public class TeamServiceResultResponseBean extends TeamServiceResultBean implements
		DismissResult {
}
