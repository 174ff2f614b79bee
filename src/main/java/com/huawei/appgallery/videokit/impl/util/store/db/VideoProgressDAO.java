/*
 * Keeps one playback position per user and media id in the VideoProgressData table, behind a
 * single instance that is created once under a lock. saveProgress chooses between insert and
 * update by first reading through getProgress. getProgress filters rows by media id and then
 * matches the encoded user id in memory. A result of -1 from getProgress means no matching row.
 */
package com.huawei.appgallery.videokit.impl.util.store.db;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.appgallery.datastorage.database.AbsDataDAO;
import com.huawei.appgallery.quicknotekit.StringEncoder;
import com.huawei.appgallery.quicknotekit.VideoKitConfig;

import java.util.List;
import java.util.Objects;

public class VideoProgressDAO extends AbsDataDAO {

    /**
     * Sentinel that getProgress returns when no row matches; hasProgress treats it as no stored
     * position.
     */
    private static int noProgress = -1;

    /**
     * Binds this DAO to the VideoProgressDataBase database and the VideoProgressInfo record type;
     * only getInstance calls it.
     */
    private VideoProgressDAO(Context context) {
        super(context, VideoProgressDataBase.class, VideoProgressInfo.class);
    }

    private static VideoProgressDAO instance;
    private static final Object lock = new Object();

    /**
     * The first caller's context builds the shared instance and later contexts are ignored;
     * synchronizing on lock stops two threads from each creating an instance.
     */
    public static VideoProgressDAO getInstance(Context context) {
        synchronized (lock) {
            if (instance == null) {
                instance = new VideoProgressDAO(context);
            }
            return instance;
        }
    }

    private void insertProgress(VideoProgressInfo mVideoProgressInfo) {
        table.insertRecord(mVideoProgressInfo);
    }

    /**
     * The where arguments must already hold the encoded user id, because setUserId stores only
     * encoded values in that column.
     */
    private void updateProgress(VideoProgressInfo mVideoProgressInfo, String userId, String mediaId) {
        table.updateRecord(mVideoProgressInfo, "userId_=? and mediaId_=?", new String[]{userId, mediaId});
    }

    /**
     * A null or empty id counts as no progress and skips the query entirely.
     */
    private boolean hasProgress(String userId, String mediaId) {
        return !TextUtils.isEmpty(mediaId) && !TextUtils.isEmpty(userId) && getProgress(userId, mediaId) != noProgress;
    }

    /**
     * Writes progress 0 through an update only, so it never creates a row; if none matches,
     * nothing is stored.
     */
    public void resetProgress(String userId,String mediaId){
        VideoProgressInfo mVideoProgressInfo=new VideoProgressInfo();
        mVideoProgressInfo.setUserId(userId);
        mVideoProgressInfo.mediaId_=mediaId;
        mVideoProgressInfo.progress_=0L;
        // The stored userId_ was encoded by setUserId, so the where argument is encoded the same
        // way to match it.
        String encodedUserId=StringEncoder.encode(userId);
        table.updateRecord(mVideoProgressInfo, "userId_=? and mediaId_=?", new String[]{encodedUserId, mediaId});
    }

    /**
     * Null ids are logged and nothing is written. For example, saving 3000 for a new pair inserts
     * a row, and a later save of 5000 finds 3000 through hasProgress and updates that row instead.
     */
    public  void saveProgress (String userId,String mediaId,long mProgress){
        if (userId != null && mediaId != null) {
            VideoProgressInfo mVideoProgressInfo=new VideoProgressInfo();
            mVideoProgressInfo.setUserId(userId);
            mVideoProgressInfo.mediaId_=mediaId;
            mVideoProgressInfo.progress_=mProgress;
            if (hasProgress(userId, mediaId)) {
                String encodedUserId=StringEncoder.encode(userId);
                updateProgress(mVideoProgressInfo, encodedUserId, mediaId);
            } else {
                this.insertProgress(mVideoProgressInfo);
            }
        } else {
            VideoKitConfig.INSTANCE.warn("UpdateConfigDAO", "package list is empty, can not add to database");
        }
    }

    public long getProgress(String userId, String mediaId) {
        String[] mediaList = {mediaId};
        // Only the media id is filtered in SQL; the user is matched in the loop below against the
        // encoded column value.
        List<VideoProgressInfo> infoList = table.queryListFiltered(VideoProgressInfo.class, "mediaId_=?",mediaList, null, null, null);
        for (VideoProgressInfo mVideoProgressInfo : infoList) {
            // Compares encoded forms, and the first matching row wins: a row holding 3000 returns
            // 3000, while no match falls through to -1.
            if (Objects.equals(StringEncoder.encode(userId),mVideoProgressInfo.getUserId())) {
                return mVideoProgressInfo.progress_;
            }
        }
        return (long) noProgress;
    }
}
