package com.huawei.appgallery.teamservice.api.ui;

import com.huawei.hmf.services.ui.PageProtocol;

/**
 * Declares no members and carries only what PageProtocol provides.
 */
public interface ITeamTemplateActivityResult extends PageProtocol {
}
