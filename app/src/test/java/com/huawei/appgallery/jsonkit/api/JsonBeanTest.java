/*
 * Checks how JsonBean maps fields to JSON by reflection. A field ending in an underscore maps to
 * its name without the underscore, and a field marked @JsonFieldMarker maps to its own name. A
 * field with neither is not read and not written. Parsing fills nested beans and lists of beans
 * and converts a numeric string into a long. toJson leaves null fields out. toFilterJson masks
 * PRIVACY-marked values as "****" at any depth, while toJson keeps them.
 */
package com.huawei.appgallery.jsonkit.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class JsonBeanTest {
    public static class Member extends JsonBean {
        @JsonFieldMarker
        private long userId;

        @JsonFieldMarker
        @SecurityAnnotation(security = SecurityLevel.PRIVACY)
        private String phone;
    }

    public static class GroupResponse extends JsonBean {
        /**
         * Read from and written to "rtnCode". As a primitive it is written as 0 even when it was
         * never set.
         */
        private int rtnCode_;

        private String name_;

        @JsonFieldMarker
        private Member owner;

        @JsonFieldMarker
        private List<Member> members = new ArrayList<>();

        /**
         * It has neither a trailing underscore nor the marker, so fromJson ignores the server's
         * "localOnly" and toJson does not write it.
         */
        private String localOnly = "kept";
    }

    @Test
    public void parsesUnderscoreAndMarkedFieldsWithNestedBeansAndLists() throws Exception {
        GroupResponse response = new GroupResponse();
        // members[0] has no "phone", so that field stays null. The owner's userId arrives as the
        // string "42".
        response.fromJson(new JSONObject("{\"rtnCode\":7,\"name\":\"class 1\",\"localOnly\":\"server\","
                + "\"owner\":{\"userId\":\"42\",\"phone\":\"123\"},"
                + "\"members\":[{\"userId\":1},{\"userId\":2,\"phone\":\"9\"}]}"));

        assertEquals(7, response.rtnCode_);
        assertEquals("class 1", response.name_);
        assertEquals("kept", response.localOnly);
        // The string "42" from the JSON must arrive as the long 42.
        assertEquals(42L, response.owner.userId);
        assertEquals(2, response.members.size());
        assertEquals(2L, response.members.get(1).userId);
        assertEquals("9", response.members.get(1).phone);
        assertNull(response.members.get(0).phone);
    }

    @Test
    public void writesWhatItReadsAndLeavesNullsOut() throws Exception {
        GroupResponse response = new GroupResponse();
        response.name_ = "class 1";
        Member member = new Member();
        member.userId = 5;
        response.members.add(member);

        JSONObject json = new JSONObject(response.toJson());
        assertEquals("class 1", json.getString("name"));
        assertEquals(0, json.getInt("rtnCode"));
        // A null owner is left out. localOnly is left out even though it holds "kept".
        assertFalse(json.has("owner"));
        assertFalse(json.has("localOnly"));
        assertEquals(5L, json.getJSONArray("members").getJSONObject(0).getLong("userId"));

        GroupResponse copy = new GroupResponse();
        // A round trip: parsing the written JSON must give back the same name and member id.
        copy.fromJson(json);
        assertEquals("class 1", copy.name_);
        assertEquals(5L, copy.members.get(0).userId);
    }

    @Test
    public void filterJsonMasksPrivacyFieldsAtEveryDepth() throws Exception {
        GroupResponse response = new GroupResponse();
        response.owner = new Member();
        response.owner.phone = "13800000000";

        StringBuilder log = new StringBuilder();
        // toFilterJson writes into the given builder instead of returning a string.
        response.toFilterJson(log);
        assertTrue(log.toString().contains("****"));
        assertFalse(log.toString().contains("13800000000"));
        // Masking affects only the filtered output; toJson still carries the real number.
        assertTrue(response.toJson().contains("13800000000"));
    }
}
