/*
 * Builds a CreateChatKeyResponse from a JSON reply where the key was created but one uid failed,
 * and checks that both the key version and the failed entries come through.
 */
package com.huawei.hms.imsnssdk.im.cipher.ckm.bean;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CreateChatKeyResponseTest {
    @Test
    public void keyCreatedForSomeUsersKeepsItsVersionAndTheFailedOnes() {
        CreateChatKeyResponse response = new CreateChatKeyResponse(
            "{\"resultCode\":\"0\",\"keyVersion\":3,\"ttl\":60,\"failUidList\":[{\"uid\":\"7\"}]}");

        assertEquals(Long.valueOf(3), response.getKeyVersion());
        // The single object in failUidList becomes an array of length 1.
        assertEquals(1, response.getFailUidList().length);
    }
}
