package com.huawei.appgallery.accountservice.impl;

import static org.junit.Assert.assertEquals;

import java.util.Collections;

import org.junit.Test;

/**
 * The token listeners read one value from the payload of the latest account change (the kick-out
 * device, the user state after sign-out, the real-name state).
 */
public class AccountStateHolderTest {
    @Test
    public void thePayloadHoldsOnlyTheLatestValue() {
        AccountStateHolder holder = AccountStateHolder.getInstance();

        holder.setRealNameState(2);
        holder.setKickoutDeviceInfo("{\"deviceName\":\"PC\"}");

        assertEquals(Collections.singletonMap("kickoutDeviceInfo", "{\"deviceName\":\"PC\"}"), holder.getPayload());

        holder.setUserState(-2);

        assertEquals(Collections.singletonMap("userState", -2), holder.getPayload());
    }
}
