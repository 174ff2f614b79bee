/*
 * Result contract declaring no members, so it adds nothing beyond UIContract.
 */
package com.huawei.onlinecourse.api.view;

import com.huawei.hmf.services.ui.UIContract;

public interface IReviewAssignmentsActivityResult extends UIContract {
}
