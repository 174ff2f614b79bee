package com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.huawei.cloudservice.mediasdk.conference.bean.ConferenceInfo;

import org.junit.Test;

/**
 * The meeting info dialog and the invite text show the conference id and codes in groups of three
 * behind a left-to-right mark.
 */
public class TextLayoutUtilTest {

    @Test
    public void markInfoLtrGroupsTheCodesOfACopyAndLeavesTheOriginal() {
        ConferenceInfo info = new ConferenceInfo();
        info.setConferenceId("98765432");
        info.setChairmanCode("12345");

        ConferenceInfo marked = TextLayoutUtil.markInfoLtr(info);

        assertEquals("\u202A987 654 32", marked.getConferenceId());
        assertEquals("\u202A123 45", marked.getChairmanCode());
        // A missing code becomes empty, with no mark in front.
        assertEquals("", marked.getAttendeeCode());
        assertEquals("98765432", info.getConferenceId());
        assertNull(TextLayoutUtil.markInfoLtr(null));
    }

    @Test
    public void ltrMarkIsAddedOnceAndStrippedAgain() {
        String marked = TextLayoutUtil.addLtrMark("4711");

        assertEquals(marked, TextLayoutUtil.addLtrMark(marked));
        assertEquals("4711", TextLayoutUtil.stripLtrMark(marked));
        assertEquals("4711", TextLayoutUtil.stripLtrMark("4711"));
        assertEquals("", TextLayoutUtil.addLtrMark(""));
        assertEquals("98765432", TextLayoutUtil.removeSpaces(TextLayoutUtil.insertSpaces("98765432")));
    }
}
