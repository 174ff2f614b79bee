/*
 * Keeps a set of problem ids in a one-column SQLite table in its own database. getInstance lazily
 * builds the one shared helper. saveFailProblem adds an id and deleteFailProblem removes it. Both
 * open the writable database on demand, skip null ids, and log rather than throw any
 * SQLiteException.
 */
package com.huawei.phoneservice.feedbackcommon.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.huawei.phoneservice.faq.base.util.FaqLogger;
import com.huawei.phoneservice.feedbackcommon.entity.ProblemEntity;

/**
 * The feedback problems whose "read" report could not reach the server, kept on the device in
 * their own database until a later report succeeds.
 */
public final class FeedbackProblemData extends SQLiteOpenHelper {
    private static final String TAG = "FeedbackProblemData";

    private static final String DB_NAME = "feedback_problem.db";

    private static final int DB_VERSION = 1;

    private static final String TABLE_FAIL_PROBLEM = "fail_problem";

    private static final String COLUMN_PROBLEM_ID = "problem_id";

    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a
     * half-built helper.
     */
    private static volatile FeedbackProblemData instance;

    private FeedbackProblemData(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    public static FeedbackProblemData getInstance(Context context) {
        if (instance == null) {
            synchronized (FeedbackProblemData.class) {
                if (instance == null) {
                    // The application context outlives any page. The first caller's context builds
                    // the helper, and the contexts of later callers are ignored.
                    instance = new FeedbackProblemData(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The primary key keeps each id at most once, which the conflict-ignoring insert in
        // saveFailProblem relies on.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_FAIL_PROBLEM + " (" + COLUMN_PROBLEM_ID + " TEXT PRIMARY KEY)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change discards every kept id and starts again with an empty table.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_FAIL_PROBLEM);
        onCreate(db);
    }

    /**
     * Keeps the problem; one already kept stays once.
     */
    public void saveFailProblem(ProblemEntity problem) {
        if (problem == null || problem.getProblemId() == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put(COLUMN_PROBLEM_ID, problem.getProblemId());
        try {
            // With CONFLICT_IGNORE, an id that is already kept leaves the existing row untouched
            // instead of raising an error.
            getWritableDatabase().insertWithOnConflict(TABLE_FAIL_PROBLEM, null, values, SQLiteDatabase.CONFLICT_IGNORE);
        } catch (SQLiteException e) {
            FaqLogger.e(TAG, "save fail problem failed: " + e.getMessage());
        }
    }

    public void deleteFailProblem(String problemId) {
        if (problemId == null) {
            return;
        }
        try {
            // The id is bound as an argument, and an id that is not kept deletes nothing.
            getWritableDatabase().delete(TABLE_FAIL_PROBLEM, COLUMN_PROBLEM_ID + " = ?", new String[] {problemId});
        } catch (SQLiteException e) {
            FaqLogger.e(TAG, "delete fail problem failed: " + e.getMessage());
        }
    }
}
