/*
 * Builds a received file message the way the IM layer would. A FileData holding the wire fields
 * goes through FileMessage.fillMessage onto a new SNSFileMessage, and
 * MessageBuilder.applyFileMessage then copies it onto a MessageItem. The tests check which wire
 * field lands in which item field, the fallback used when the file URL is empty, and that a parcel
 * round trip keeps the MIME type and forward address.
 */
package com.huawei.sns.logic.chat.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.os.Parcel;

import com.huawei.appgallery.quicknotekit.FileData;
import com.huawei.appgallery.quicknotekit.FileMessage;
import com.huawei.hms.im.api.internal.message.MessageItem;
import com.huawei.hms.imsnssdk.api.message.base.SNSFileMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A received file message as the chat item shows it: the file fields that arrive on the
 * wire, moved onto the SNS file message by the IM layer's converter, land on the item, and stay
 * on its message when the item is passed on through a parcel.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageBuilderTest {
    private static SNSFileMessage receive(String fileUrl) {
        FileData wire = new FileData();
        wire.setFileUrl(fileUrl);
        wire.setUrl("https://files.example.invalid/a.pdf");
        wire.setForwardUrl("https://forward.example.invalid/a.pdf");
        wire.setAppName("a.pdf");
        wire.setSize(42L);
        wire.setFileType("application/pdf");
        // Each call builds a fresh wire object in which only fileUrl varies, so the fallback test
        // can pass an empty one.
        return new FileMessage(wire).fillMessage(new SNSFileMessage());
    }

    @Test
    public void fileFieldsLandOnTheItem() {
        SNSFileMessage fileMessage = receive("https://mts.example.invalid/a.pdf");
        MessageItem item = new MessageItem();

        // Expected mapping: fileUrl goes to both the local path and the media URL, url to the
        // original path, forwardUrl to the item's URL, and size 42 to the record time. The item
        // holds the same SNS message instance.
        MessageBuilder.applyFileMessage(item, fileMessage);

        assertEquals("https://mts.example.invalid/a.pdf", item.getLocalPath());
        assertEquals("https://mts.example.invalid/a.pdf", item.getMediaUrl());
        assertEquals("https://files.example.invalid/a.pdf", item.getOriginalPath());
        assertEquals("https://forward.example.invalid/a.pdf", item.getUrl());
        assertEquals(42L, item.getRecordTime());
        assertSame(fileMessage, item.getSnsMessage());
    }

    @Test
    public void withoutFileUrlTheUrlIsUsed() {
        MessageItem item = new MessageItem();

        // An empty fileUrl makes the local path and the media URL fall back to the wire url.
        MessageBuilder.applyFileMessage(item, receive(""));

        assertEquals("https://files.example.invalid/a.pdf", item.getLocalPath());
        assertEquals("https://files.example.invalid/a.pdf", item.getMediaUrl());
    }

    @Test
    public void fileItemPassedOnKeepsTheFilesTypeAndForwardAddress() {
        MessageItem item = new MessageItem();
        MessageBuilder.applyFileMessage(item, receive("https://mts.example.invalid/a.pdf"));
        Parcel parcel = Parcel.obtain();
        item.writeToParcel(parcel, 0);
        // Rewound to 0 so that CREATOR reads from the start of what writeToParcel wrote.
        parcel.setDataPosition(0);

        SNSFileMessage passed = (SNSFileMessage) MessageItem.CREATOR.createFromParcel(parcel).getSnsMessage();

        assertEquals("application/pdf", passed.getMimeType());
        // On the SNS message that comes back from the parcel, the forward address is read through
        // getCipherKey.
        assertEquals("https://forward.example.invalid/a.pdf", passed.getCipherKey());
    }
}
