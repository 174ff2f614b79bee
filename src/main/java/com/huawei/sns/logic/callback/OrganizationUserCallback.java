/*
 * Declares lookups keyed by a long id that fetch an OrganizationUser or check membership, plus an
 * enabled flag.
 */
package com.huawei.sns.logic.callback;

import com.huawei.sns.model.user.OrganizationUser;

public interface OrganizationUserCallback {
    OrganizationUser findOrganizationUser(long j);

    boolean isOrganizationEnabled();

    boolean isOrganizationMember(long j);
}
