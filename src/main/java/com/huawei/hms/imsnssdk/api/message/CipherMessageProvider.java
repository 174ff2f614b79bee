/*
 * Supplies cipher messages for a pair of keys; registered via
 * IMServiceBuilder.setCipherMessageProvider.
 */
package com.huawei.hms.imsnssdk.api.message;

import com.huawei.hms.imsnssdk.api.message.base.CipherMessage;

import java.util.List;

public interface CipherMessageProvider
{
    List<CipherMessage> queryCipherMessages(String firstKey, String secondKey);
}
