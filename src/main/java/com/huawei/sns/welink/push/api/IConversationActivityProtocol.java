/*
 * The protocol type named in ConversationActivityForPush's ActivityDefine; it adds no members of
 * its own.
 */
package com.huawei.sns.welink.push.api;

import com.huawei.hmf.services.ui.g;

public interface IConversationActivityProtocol extends g {
}
