/*
 * Robolectric tests on the ConferenceDataManager singleton's participant sort and waiting room
 * list. Each test clears the conference first, because the instance outlives a single test. The
 * sort test feeds users in an order unlike the expected one and compares combined ids of the form
 * userId#deviceId.
 */
package com.huawei.appgallery.quicknotekit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.huawei.cloudservice.mediasdk.conference.entry.ConfUserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The order of the meeting's participant list: sharing users first, then raised hands, a user's devices
 * together by join order, then named users by name and the nameless last.
 */
@RunWith(RobolectricTestRunner.class)
public class ConferenceDataManagerSortTest {
    /**
     * An empty nickname makes the user count as nameless in the sort.
     */
    private static ConfUserInfo user(String userId, String deviceId, String nickName) {
        ConfUserInfo user = new ConfUserInfo(userId, deviceId);
        user.setNickName(nickName);
        return user;
    }

    @Test
    public void participantsAreOrderedBySharingHandsDevicesAndName() {
        ConfUserInfo nameless = user("5", "d5", "");
        ConfUserInfo carol = user("3", "d3", "Carol");
        ConfUserInfo bobPhone = user("2", "phone", "Bob");
        bobPhone.setJoinIndex(2);
        ConfUserInfo alice = user("1", "d1", "Alice");
        alice.setRaiseHanded(true);
        ConfUserInfo bobPad = user("2", "pad", "Bob");
        bobPad.setJoinIndex(1);
        ConfUserInfo dave = user("4", "d4", "Dave");
        dave.setShareState(1);

        // With no conference set, the order comes from the users' own fields alone.
        ConferenceDataManager.getInstance().setConference(null);
        List<ConfUserInfo> sorted = ConferenceDataManager.getInstance()
            .sortUsers(new ArrayList<>(Arrays.asList(nameless, carol, bobPhone, alice, bobPad, dave)));

        List<String> order = new ArrayList<>();
        for (ConfUserInfo user : sorted) {
            order.add(user.getCombinedId());
        }
        // Dave shares, so 4#d4 leads, and Alice's raised hand puts 1#d1 next. Bob's pad, join
        // index 1, precedes his phone, join index 2. Carol follows by name, and user 5, whose
        // nickname is empty, comes last.
        assertEquals(Arrays.asList("4#d4", "1#d1", "2#pad", "2#phone", "3#d3", "5#d5"), order);
    }

    @Test
    public void waitingRoomIsEmptyWithoutAConference() {
        ConferenceDataManager.getInstance().setConference(null);
        // Without a conference the list is empty, not null.
        assertTrue(ConferenceDataManager.getInstance().getSortedWaitingRoomUsers().isEmpty());
    }
}
