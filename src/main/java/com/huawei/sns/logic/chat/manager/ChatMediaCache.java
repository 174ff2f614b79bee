/*
 * Stages copies of chat images, user-picked local photos and a JSON chat record in the complaint
 * directory supplied by ImageDirectoryManager. Images are compressed or copied under a 200 KB cap
 * into numbered files named chat_pic_N.jpg or local_pic_N.jpg. N starts at 1 and advances only
 * after a successful write, so the file names have no gaps. Both picture methods check free space
 * before each write and return negative codes on failure. clearCache deletes the whole directory.
 */
package com.huawei.sns.logic.chat.manager;

import android.content.Context;

import com.huawei.appgallery.quicknotekit.FileUtil2;
import com.huawei.appgallery.common.media.photo.util.UriPathUtil;
import com.huawei.appgallery.quicknotekit.FileUtil3;
import com.huawei.appgallery.quicknotekit.LongSparseArray2;
import com.huawei.appgallery.quicknotekit.UserManager2;
import com.huawei.hms.im.api.internal.message.MessageItem;
import com.huawei.sns.logic.chat.media.util.PhotoPathResolver;
import com.huawei.sns.model.chat.ComplainData;
import com.huawei.sns.model.user.User;
import com.huawei.sns.storage.cache.ImageDirectoryManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;

/**
 * provides cache directory to save copy of images when generate complaint message
 *
 */
public class ChatMediaCache {

    /**
     * 200 * 1024 = 204800 bytes. It is both the size target for compression and the minimum free
     * space required before each picture is written.
     */
    private static final long MAX_SIZE = 200 * 1024;

    private static final String CACHE_FILE_PREFIX = "chat_pic_";

    private static final String LOCAL_FILE_PREFIX = "local_pic_";

    private static final String JSON_FILE_POSTFIX = ".json";

    private static final String JPG_FILE_POSTFIX = ".jpg";

    /**
     * This resolves to "chat_record.json", which is written directly under cacheDir.
     */
    private static final String MESSAGE_RECORD_FILE = "chat_record" + JSON_FILE_POSTFIX;

    // image files stored in this dir for complain, images file name format is chat_pic_N.jpg

    private String cacheDir = ImageDirectoryManager.getInstance().getComplainDirPath();

    private ChatMediaCache() {
    }

    /**
     * getInstance
     *
     * @return ChatMediaCache
     */
    public static ChatMediaCache getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private boolean hasLocalPics() {
        return FileUtil2.hasPrefixedFiles(cacheDir, LOCAL_FILE_PREFIX);
    }

    /**
     * compress the selected local pictures into the cache dir
     *
     * @param context       Context
     * @param selectedIndex selected index
     * @return int
     */
    public int saveLocalPics(Context context, ArrayList<Integer> selectedIndex) {
        hasLocalPics();

        // Numbering starts at 1 and advances only when compression succeeds, so skipped or failed
        // picks leave no gaps in the local_pic_N.jpg names.
        int i = 1;
        for (Integer index : selectedIndex) {
            // Each selected index becomes a media URI and then a file path; an index whose path
            // cannot be resolved or whose file is missing is skipped without error.
            String src = UriPathUtil.getPathFromUri(context, PhotoPathResolver.buildImageUri(index));

            if ((src == null) || !(new File(src)).exists()) {
                continue;
            }

            String dst = getInstance().getLocalPicPath(i);
            // Free space is read for the directory that will hold the target file.
            long freeSize = FileUtil2.getFreeSpaceOfPath((new File(dst)).getParent());
            // A -2 from getFreeSpaceOfPath is passed straight back. Less than 204800 bytes free
            // returns -3 at once, and files already written stay on disk.
            if (freeSize == -2) {
                return -2;
            }
            if (freeSize < MAX_SIZE) {
                return -3;
            }

            boolean success = FileUtil3.compressPic(src, dst, MAX_SIZE);
            if (success) {
                i++;
            }
        }

        // The result is 0 even when some or all of the selected pictures were skipped or failed to
        // compress.
        return 0;
    }

    /**
     * save the chat record json into the cache dir
     *
     * @param jsonString jsonString
     * @return int
     */
    public int saveChatRecord(String jsonString) {
        // The status code comes straight from FileUtil2.writeStringToFile for the path cacheDir +
        // "chat_record.json".
        return FileUtil2.writeStringToFile(jsonString, cacheDir + MESSAGE_RECORD_FILE);
    }

    /**
     * copy pic file to cache dir for complain
     *
     * @param messageList messageList
     * @return int
     */
    public int saveChatPics(ArrayList<MessageItem> messageList) {
        // A null list returns -2 without touching the disk.
        if (messageList == null) {
            return -2;
        }

        int i = 1;
        Iterator<MessageItem> it = messageList.iterator();
        while (it.hasNext()) {
            MessageItem message = it.next();

            // Only content type 2 items are treated as pictures here; every other item stays in
            // the list unchanged.
            if (message.getContentType() != 2) {
                continue;
            }

            // The thumbnail file is preferred, and the full local path is used when no thumbnail
            // exists on disk.
            String src = message.getThumbnailPath();
            if (!(new File(src)).exists()) {
                src = message.getLocalPath();
            }
            String dst = cacheDir + CACHE_FILE_PREFIX + i + JPG_FILE_POSTFIX;
            int savedResult = 0;

            // When free space cannot be read (-2), only this message is dropped and the loop goes
            // on. Too little space aborts with -3 and leaves the list partly processed.
            long freeSize = FileUtil2.getFreeSpaceOfPath((new File(cacheDir)).getParent());
            if (freeSize == -2) {
                it.remove();
                continue;
            }
            if (freeSize < MAX_SIZE) {
                return -3;
            }

            // Files at or above 204800 bytes are compressed down to the cap, and a failed
            // compression counts as -2. Smaller files are copied unchanged, and the copy's own
            // status is used.
            if (!FileUtil3.isFileSmallerThan(src, MAX_SIZE)) {
                if (!FileUtil3.compressPic(src, dst, MAX_SIZE)) {
                    savedResult = -2;
                }
            } else {
                savedResult = FileUtil2.copyFile(src, dst);
            }

            // On success the content text is replaced by the cache file name, for example
            // "chat_pic_1.jpg" for the first saved picture, which ties the message to its copy.
            if (savedResult == 0) {
                message.setContentText(CACHE_FILE_PREFIX + i + JPG_FILE_POSTFIX);
                i++;
            }

            // Messages whose copy failed with -1 or -2 are removed through the iterator, which
            // avoids a ConcurrentModificationException while looping over the list.
            if (savedResult == -1 || savedResult == -2) {
                it.remove();
            }
        }
        return 0;
    }

    /**
     * The path is cacheDir joined directly to the name, for example local_pic_3.jpg for i = 3, so
     * cacheDir must end with a separator for the file to land inside it.
     */
    public String getLocalPicPath(int i) {
        return cacheDir + LOCAL_FILE_PREFIX + i + JPG_FILE_POSTFIX;
    }

    public void clearCache() {
        // Deletes the directory and everything in it: the chat record and both sets of pictures.
        FileUtil2.deleteRecursively(new File(cacheDir));
    }

    /**
     * fill messageList complain names
     *
     * @param messageList messageList
     */
    public ArrayList<MessageItem> fillUserNames(ArrayList<MessageItem> messageList) {
        // Each message's sender id is parsed as a long, so an id that is not numeric throws
        // NumberFormatException. The sender's nickname, or "" for an unknown user, is written into
        // the message text, and names are kept in a map keyed by user id.
        LongSparseArray2<String> nameList = new LongSparseArray2<>();
        int index = 0;
        // A null list skips the loop, and null is returned.
        while (null != messageList && messageList.size() > index) {
            MessageItem messageItem = messageList.get(index);
            long userId = Long.parseLong(messageItem.getSenderIdValue());
            User user = UserManager2.getInstance().getUserWithDetails(userId);
            String nickName = (user != null) ? user.getNickName() : "";
            if (nameList.indexOfKey(userId) > 0) {
                messageItem.setMessageText(nameList.get(userId));
            } else {
                nameList.put(userId, nickName);
                messageItem.setMessageText(nickName);
            }
            messageList.set(index, messageItem);
            index++;
        }
        return messageList;
    }

    /**
     * message record to json
     *
     * @param messageList messageList
     * @return jsonString
     */
    public String messagesToJson(ArrayList<MessageItem> messageList) {
        // A null list gives an empty string rather than "[]".
        if (messageList == null) {
            return "";
        }
        JSONArray jsonArray = new JSONArray();
        for (MessageItem message : messageList) {
            // Each message is converted through ComplainData, and the list order is kept in the
            // array.
            jsonArray.put(ComplainData.of(message).toJson());
        }
        return jsonArray.toString();
    }

    /**
     * The holder class is first initialised on the first getInstance call, and JVM class
     * initialisation creates the single instance exactly once.
     */
    private static final class SingletonHolder {
        public static final ChatMediaCache INSTANCE = new ChatMediaCache();
    }
}
