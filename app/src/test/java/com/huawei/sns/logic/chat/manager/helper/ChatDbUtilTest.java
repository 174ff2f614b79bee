package com.huawei.sns.logic.chat.manager.helper;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.database.MatrixCursor;

import com.huawei.appgallery.quicknotekit.FileData;
import com.huawei.appgallery.quicknotekit.FileMessage;
import com.huawei.hms.im.api.internal.message.MessageItem;
import com.huawei.hms.imsnssdk.api.message.base.SNSFileMessage;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A received file message keeps its decryption data in the message table: the file key,
 * crypto version and iv that arrive on the wire, moved onto the SNS file message by the IM
 * layer's converter, are written to msg_data1 and read back onto the item. A cipher row (type 19)
 * stored without its cipher data still reads back.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatDbUtilTest {
    @Test
    public void fileKeyVersionAndIvSurviveTheMessageTable() throws Exception {
        FileData wire = new FileData();
        wire.setFileKey("file-key");
        wire.setCryptoVersion("crypto-1");
        wire.setIv("iv-1");
        SNSFileMessage fileMessage = new FileMessage(wire).fillMessage(new SNSFileMessage());
        MessageItem item = new MessageItem();
        item.setContentType(23);
        // A non-empty message_version marks the row as media (MediaFormatEnum.isMediaEnumType).
        item.setSummary("1");
        item.setSnsMessage(fileMessage);

        ContentValues values = ChatDbUtil.toContentValues(item);
        JSONObject data = new JSONObject(values.getAsString("msg_data1"));
        assertEquals("file-key", data.getString("FileKey"));
        assertEquals("crypto-1", data.getString("version"));
        assertEquals("iv-1", data.getString("iv"));

        List<String> columns = new ArrayList<>(values.keySet());
        columns.add("_id");
        MatrixCursor cursor = new MatrixCursor(columns.toArray(new String[0]));
        List<Object> row = new ArrayList<>();
        for (String column : columns) {
            row.add("_id".equals(column) ? 1 : values.get(column));
        }
        cursor.addRow(row);
        cursor.moveToFirst();
        MessageItem loaded = ChatDbUtil.readMessageItem(cursor);

        assertEquals("file-key", loaded.getFileKey());
        assertEquals("crypto-1", loaded.getFileName());
        assertEquals("iv-1", loaded.getContentSubtitle());
    }

    @Test
    public void cipherRowWithoutCipherDataReadsBack() {
        MessageItem item = new MessageItem();
        item.setContentType(19);
        ContentValues values = ChatDbUtil.toContentValues(item);
        values.putNull("msg_data1");
        values.put("_id", 1);
        MatrixCursor cursor = new MatrixCursor(values.keySet().toArray(new String[0]));
        cursor.addRow(values.valueSet().stream().map(Map.Entry::getValue).toArray());
        cursor.moveToFirst();

        assertEquals(19, ChatDbUtil.readMessageItem(cursor).getContentType());
    }
}
