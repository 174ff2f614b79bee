package com.huawei.appgallery.quicknotekit;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

/**
 * One slice row of a download task: start, end, finished and key. Fields default to 0 and an empty
 * key.
 */
public class TmpDownloadSlice {

    private long taskId = 0;
    private long sliceId  = 0;
    private long start  = 0;
    private long end  = 0;
    private long finished = 0;
    private String key  = "";

    public long getEnd() {
        return end;
    }

    public void setEnd(long end) {
        this.end = end;
    }

    /**
     * Populate data from a supplied SQLite Cursor.
     *
     * @param cursor a Cursor pointing at one row of data.
     */
    public  void readFromCursor(Cursor cursor) {
        setTaskId( cursor.getLong( 0 ) );
        setSliceId( cursor.getLong( 1 ) );
        setStart( cursor.getLong( 2 ) );
        setEnd( cursor.getLong( 3 ) );
        setFinished( cursor.getLong( 4 ) );
        setKey( cursor.getString( 5 ) );
    }

    /**
     * Bind data to a precompiled INSERT or UPDATE SQLite statement.
     *
     * @param insert a precompiled INSERT or UPDATE statement.
     */
    public  void bindTo(SQLiteStatement insert) {
        insert.bindLong(1, getTaskId());
        insert.bindLong(2, getSliceId());
        insert.bindLong(3, getStart());
        insert.bindLong(4, getEnd());
        insert.bindLong(5, getFinished());
        insert.bindString(6, getKey());
    }


    public void setKey(String key) {
        this.key = key;
    }

    public long getFinished() {
        return finished;
    }

    public void setFinished(long finished) {
        this.finished = finished;
    }

    public String getKey() {
        return key;
    }

    public void setSliceId(long sliceId ) {
        this.sliceId = sliceId;
    }

    public long getSliceId() {
        return sliceId;
    }

    public void setStart(long start) {
        this.start = start;
    }

    public long getStart() {
        return start;
    }

    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }

    public long getTaskId() {
        return taskId;
    }

    /**
     * The row of a slice record: the record keeps the task id as start time, the slice id as end
     * time, the first byte as duration, the last byte as offset and the bytes written as last seen.
     */
    public static TmpDownloadSlice of(TaskRecord record) {
        TmpDownloadSlice slice = new TmpDownloadSlice();
        slice.setTaskId(record.getStartTime());
        slice.setSliceId(record.getEndTime());
        slice.setStart(record.getDuration());
        slice.setEnd(record.getOffset());
        slice.setFinished(record.getLastSeen());
        slice.setKey(record.getName() == null ? "" : record.getName());
        return slice;
    }

    /**
     * The slice record this row stands for, laid out as {@link #of(TaskRecord)} reads it.
     */
    public TaskRecord toRecord() {
        TaskRecord record = new TaskRecord(taskId, sliceId, start, end);
        record.setLastSeen(finished);
        record.setName(key);
        return record;
    }

    @Override
    public String toString() {
        return "TmpDownloadSlice taskId: " + taskId +
                " sliceId: " + sliceId +
                " start: " + start +
                " end: " + end +
                " finished: " + finished;
    }
}
