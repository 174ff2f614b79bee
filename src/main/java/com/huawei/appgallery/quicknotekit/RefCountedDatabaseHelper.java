/*
 * SQLiteOpenHelper base that sends create, upgrade and downgrade to one abstract migrate method.
 * It counts users of the helper so that the database is closed only when the count drops to zero.
 * Callers pair each acquire with a release or a close.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class RefCountedDatabaseHelper extends SQLiteOpenHelper
{
    private final AtomicInteger openCount = new AtomicInteger();

    public RefCountedDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version)
    {
        super(context, name, factory, version);
    }

    /**
     * Gets -1 for a brand-new database and the target version for an upgrade or a downgrade.
     * oldVersion is never passed on, so the subclass decides from the version alone.
     */
    protected abstract void migrate(SQLiteDatabase db, int version);

    @Override
    public void onCreate(SQLiteDatabase db)
    {
        migrate(db, -1);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        migrate(db, newVersion);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        migrate(db, newVersion);
    }

    public boolean isValidName(String name)
    {
        // Example: null and "" fail, a 30-character name passes and a 31-character name fails.
        return (name != null) && (name.length() > 0) && (name.length() <= 30);
    }

    @Override
    public synchronized void close()
    {
        // Every close counts as one release, so it does not close the database outright while
        // other acquirers remain.
        release();
    }

    public void acquire()
    {
        this.openCount.incrementAndGet();
    }

    // Closes the database only once every acquirer has released it.
    public void release()
    {
        // Example: two acquires set the count to 2, the first release leaves 1 and keeps the
        // database open, and the second drops it to 0 and closes. A release with no acquire drops
        // the count to -1 and closes at once.
        if (this.openCount.decrementAndGet() <= 0)
            super.close();
    }
}
