/*
 * Each native call of the SQLCipher classes lands in one of six shadow classes, which share three
 * static tables: file keys by path, compiled statements by handle, and one handle counter. The
 * Database shadow opens an android.database.sqlite connection in dbopen and checks the key once,
 * on the first use of that connection, so a key has to be given before any statement is compiled
 * or run. CompiledSql stores each SQL string with that connection under a new handle. Program and
 * its subclasses bind values into that entry, Statement runs it through an android statement, and
 * Query copies its result rows into the Window shadow, which serves the cursor's typed reads.
 */
package com.huawei.sns.storage.db;

import android.content.Context;
import android.database.CharArrayBuffer;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteCursor;

import net.sqlcipher.CursorWindow;
import net.sqlcipher.database.SQLiteConstraintException;
import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteDoneException;
import net.sqlcipher.database.SQLiteException;
import net.sqlcipher.database.SQLiteProgram;
import net.sqlcipher.database.SQLiteQuery;
import net.sqlcipher.database.SQLiteStatement;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCursorWindow;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Function;

/**
 * Test stand-in for the native part of SQLCipher (net.zetetic android-database-sqlcipher 4.4.3),
 * whose library is built for Android only and does not load in the JVM. The library's own Java
 * code (open helper, hooks, transactions, cursors) runs unchanged; only its native methods are
 * answered here, by handing each statement on to android.database.sqlite. The file itself is not
 * encrypted: a key is only compared, so a file opens with the key it was first written with and
 * with no other (no key for a file written without one), and a rekey changes it.
 * The tests' robolectric.properties names all six shadows for every Robolectric run: Database, CompiledSql,
 * Program, Statement, Query and Window.
 */
public final class SqlCipherShadows {
    /**
     * The key each file was first written with, by path; a file without an entry is plain.
     */
    private static final Map<String, String> FILE_KEYS = new ConcurrentHashMap<>();

    /**
     * Compiled statements keyed by the handle that is written into the library object's nStatement
     * field. Entries are added by native_compile and dropped by native_finalize.
     */
    private static final Map<Long, Compiled> STATEMENTS = new ConcurrentHashMap<>();

    /**
     * A single counter issues both connection handles and statement handles, so no two handles in
     * a run are equal and none is 0, the value dbclose writes back.
     */
    private static final AtomicLong HANDLES = new AtomicLong();

    private SqlCipherShadows() {
    }

    /**
     * A null or empty key gives null, so an empty password counts as no key at all. Otherwise each
     * byte becomes two lowercase hex digits, e.g. bytes 0x0A and 0xFF give "0aff"; a byte key and
     * a char key with the same UTF-8 bytes therefore compare equal.
     */
    private static String hex(byte[] key) {
        if (key == null || key.length == 0) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        for (byte b : key) {
            builder.append(String.format("%02x", b));
        }
        return builder.toString();
    }

    /**
     * The errors of android.database.sqlite as the SQLCipher library raises them.
     */
    private static RuntimeException translate(android.database.SQLException e) {
        // Only these two subclasses keep their kind. Every other android error becomes a plain
        // SQLiteException with the same message.
        if (e instanceof android.database.sqlite.SQLiteConstraintException) {
            return new SQLiteConstraintException(e.getMessage());
        }
        if (e instanceof android.database.sqlite.SQLiteDoneException) {
            return new SQLiteDoneException(e.getMessage());
        }
        return new SQLiteException(e.getMessage());
    }

    /**
     * A compiled statement: its SQL, the connection it belongs to and its bound values.
     */
    private static final class Compiled {
        private final String sql;

        private final android.database.sqlite.SQLiteDatabase connection;

        /**
         * Grows on demand to the highest index bound. Slots never bound in between stay null and
         * are sent as NULL.
         */
        private Object[] args = new Object[0];

        Compiled(String sql, android.database.sqlite.SQLiteDatabase connection) {
            this.sql = sql;
            this.connection = connection;
        }

        /**
         * The index is 1-based as in SQLite, so the precondition is index >= 1. Binding index 3 on
         * an empty array grows it to length 3 and fills slot 2.
         */
        void bind(int index, Object value) {
            if (index > args.length) {
                args = Arrays.copyOf(args, index);
            }
            args[index - 1] = value;
        }

        <T> T execute(Function<android.database.sqlite.SQLiteStatement, T> work) {
            // A fresh android statement is compiled for every execution and closed by
            // try-with-resources, so no android object outlives the call; only the SQL and the
            // bound values persist in STATEMENTS.
            try (android.database.sqlite.SQLiteStatement statement = connection.compileStatement(sql)) {
                bindAll(statement);
                return work.apply(statement);
            } catch (android.database.SQLException e) {
                throw translate(e);
            }
        }

        <T> T query(Function<Cursor, T> work) {
            // rawQueryWithFactory gets null selection arguments here, so the factory binds the
            // stored values onto the android query before the cursor is built.
            android.database.sqlite.SQLiteDatabase.CursorFactory factory = (db, driver, table, query) -> {
                bindAll(query);
                return new SQLiteCursor(driver, table, query);
            };
            // The cursor closes as soon as work returns, so work has to copy out what it needs
            // rather than return the cursor itself.
            try (Cursor cursor = connection.rawQueryWithFactory(factory, sql, null, null)) {
                return work.apply(cursor);
            } catch (android.database.SQLException e) {
                throw translate(e);
            }
        }

        private void bindAll(android.database.sqlite.SQLiteProgram program) {
            for (int i = 0; i < args.length; i++) {
                Object value = args[i];
                if (value == null) {
                    program.bindNull(i + 1);
                } else if (value instanceof Long) {
                    program.bindLong(i + 1, (Long) value);
                } else if (value instanceof Double) {
                    program.bindDouble(i + 1, (Double) value);
                } else if (value instanceof byte[]) {
                    program.bindBlob(i + 1, (byte[]) value);
                } else {
                    // Any value of another type is cast to String; the Program shadow only ever
                    // binds null, Long, Double, String and byte[].
                    program.bindString(i + 1, (String) value);
                }
            }
        }
    }

    /**
     * The connection: opened by android.database.sqlite, keyed as described above.
     */
    @Implements(value = SQLiteDatabase.class, isInAndroidSdk = false)
    public static class Database {
        @RealObject
        private SQLiteDatabase realDatabase;

        /**
         * Null between dbclose and the next dbopen; connection() refuses to run while it is null.
         */
        private android.database.sqlite.SQLiteDatabase connection;

        private String path;

        /**
         * True when the file had bytes at open time. An empty or absent file counts as new and may
         * take a key.
         */
        private boolean existed;

        /**
         * Hex of the last key given, or null for none. It is compared on first use, not when key
         * is called.
         */
        private String key;

        /**
         * Set once the first connection() call passes the check. Key calls made after that are not
         * checked again for this object.
         */
        private boolean keyChecked;

        /**
         * Nothing to load: the native calls are answered by these shadows.
         */
        @Implementation
        protected static void loadLibs(Context context, File workingDir, SQLiteDatabase.LibraryLoader loader) {
        }

        /**
         * A new, empty file drops any key recorded for an earlier file at that path, so it starts
         * plain. mNativeHandle is written only after the open succeeds.
         */
        @Implementation
        protected void dbopen(String path, int flags) {
            this.path = path;
            existed = new File(path).length() > 0;
            if (!existed) {
                FILE_KEYS.remove(path);
            }
            try {
                // SQLCipher's open flags have the values of android.database.sqlite's.
                connection = android.database.sqlite.SQLiteDatabase.openDatabase(path, null, flags);
            } catch (android.database.SQLException e) {
                throw translate(e);
            }
            // CompiledSql copies this value into each statement's nHandle.
            ReflectionHelpers.setField(realDatabase, "mNativeHandle", HANDLES.incrementAndGet());
        }

        @Implementation
        protected void dbclose() {
            if (connection != null) {
                connection.close();
                connection = null;
            }
            ReflectionHelpers.setField(realDatabase, "mNativeHandle", 0L);
        }

        @Implementation
        protected void key(byte[] password) {
            key = hex(password);
        }

        /**
         * The chars are encoded as UTF-8, so a char[] password and the same text passed as bytes
         * produce the same hex key.
         */
        @Implementation
        protected void key_mutf8(char[] password) {
            key = hex(new String(password).getBytes(StandardCharsets.UTF_8));
        }

        /**
         * connection() runs first, so the current key must pass the file's check before the
         * recorded key is replaced. A null or empty password turns the file back into a plain one.
         */
        @Implementation
        protected void rekey(byte[] password) {
            connection();
            key = hex(password);
            if (key == null) {
                FILE_KEYS.remove(path);
            } else {
                FILE_KEYS.put(path, key);
            }
        }

        @Implementation
        protected void native_execSQL(String sql) {
            try {
                connection().execSQL(sql);
            } catch (android.database.SQLException e) {
                throw translate(e);
            }
        }

        /**
         * rawQuery does not step the statement until the cursor is read, so getCount forces it to
         * run whether or not it returns rows.
         */
        @Implementation
        protected void native_rawExecSQL(String sql) {
            try (Cursor cursor = connection().rawQuery(sql, null)) {
                cursor.getCount();
            } catch (android.database.SQLException e) {
                throw translate(e);
            }
        }

        /**
         * last_insert_rowid and changes() are per connection, so these read what the last
         * statement on this same android connection left; each Compiled runs on the connection it
         * was compiled with.
         */
        @Implementation
        protected long lastInsertRow() {
            return DatabaseUtils.longForQuery(connection(), "SELECT last_insert_rowid()", null);
        }

        @Implementation
        protected int lastChangeCount() {
            return (int) DatabaseUtils.longForQuery(connection(), "SELECT changes()", null);
        }

        /**
         * android.database.sqlite sets the connection's locale itself when it opens the file.
         */
        @Implementation
        protected void native_setLocale(String locale, int flags) {
        }

        /**
         * The open connection, once the key given matches the file's: a new file takes the key,
         * a written one opens only with its own.
         */
        android.database.sqlite.SQLiteDatabase connection() {
            // When the file is new and has no recorded key, it takes the given key, or stays plain
            // if that key is null. In every other case the keys must match exactly. For example, a
            // file recorded with key K fails when opened with null or with any other key, and an
            // existing file with no entry fails when opened with any key.
            if (connection == null) {
                throw new IllegalStateException("database not open");
            }
            if (!keyChecked) {
                String fileKey = FILE_KEYS.get(path);
                if (!existed && fileKey == null) {
                    if (key != null) {
                        FILE_KEYS.put(path, key);
                    }
                } else if (!Objects.equals(fileKey, key)) {
                    throw new SQLiteException("file is not a database");
                }
                keyChecked = true;
            }
            return connection;
        }
    }

    /**
     * The library class is shadowed by name, since it is not visible from this package.
     */
    @Implements(className = "net.sqlcipher.database.SQLiteCompiledSql", isInAndroidSdk = false)
    public static class CompiledSql {
        @RealObject
        private Object realCompiledSql;

        /**
         * Compiling goes through the owning database's connection(), which also runs the key
         * check, so a wrong key first fails at the first compile. The android statement prepared
         * here is closed at once; each execution compiles again from the stored SQL.
         */
        @Implementation
        protected void native_compile(String sql) {
            SQLiteDatabase database = ReflectionHelpers.getField(realCompiledSql, "mDatabase");
            android.database.sqlite.SQLiteDatabase connection = ((Database) Shadow.extract(database)).connection();
            // Prepared once so that a statement naming no table or column fails here, as it does
            // in the library.
            try {
                connection.compileStatement(sql).close();
            } catch (android.database.SQLException e) {
                throw translate(e);
            }
            long handle = HANDLES.incrementAndGet();
            STATEMENTS.put(handle, new Compiled(sql, connection));
            // nHandle takes the database's connection handle and nStatement the new statement
            // handle. Program looks statements up by nStatement alone.
            ReflectionHelpers.setField(realCompiledSql, "nHandle", (long) ReflectionHelpers.getField(database, "mNativeHandle"));
            ReflectionHelpers.setField(realCompiledSql, "nStatement", handle);
        }

        @Implementation
        protected void native_finalize() {
            // Removing the entry is the only cleanup, because no android object is kept per
            // statement.
            STATEMENTS.remove((long) ReflectionHelpers.getField(realCompiledSql, "nStatement"));
        }
    }

    @Implements(value = SQLiteProgram.class, isInAndroidSdk = false)
    public static class Program {
        @RealObject
        private SQLiteProgram realProgram;

        /**
         * Precondition: the statement is still compiled. A finalized or unknown handle returns
         * null here.
         */
        Compiled compiled() {
            return STATEMENTS.get((long) ReflectionHelpers.getField(realProgram, "nStatement"));
        }

        @Implementation
        protected void native_bind_null(int index) {
            compiled().bind(index, null);
        }

        @Implementation
        protected void native_bind_long(int index, long value) {
            compiled().bind(index, value);
        }

        @Implementation
        protected void native_bind_double(int index, double value) {
            compiled().bind(index, value);
        }

        @Implementation
        protected void native_bind_string(int index, String value) {
            compiled().bind(index, value);
        }

        @Implementation
        protected void native_bind_blob(int index, byte[] value) {
            compiled().bind(index, value);
        }

        /**
         * Resets to an empty array, so the next binds grow it from nothing and no earlier value is
         * sent.
         */
        @Implementation
        protected void native_clear_bindings() {
            compiled().args = new Object[0];
        }
    }

    @Implements(value = SQLiteStatement.class, isInAndroidSdk = false)
    public static class Statement extends Program {
        @Implementation
        protected void native_execute() {
            compiled().execute(statement -> {
                statement.execute();
                return null;
            });
        }

        /**
         * simpleQueryForLong reads the first column of the first row. An empty result raises
         * android's SQLiteDoneException, which translate turns into the library's own.
         */
        @Implementation
        protected long native_1x1_long() {
            return compiled().execute(android.database.sqlite.SQLiteStatement::simpleQueryForLong);
        }

        @Implementation
        protected String native_1x1_string() {
            return compiled().execute(android.database.sqlite.SQLiteStatement::simpleQueryForString);
        }
    }

    @Implements(value = SQLiteQuery.class, isInAndroidSdk = false)
    public static class Query extends Program {
        /**
         * Copies the rows from startPos on into the window (which has no size limit here) and
         * gives the number of rows of the whole result.
         */
        @Implementation
        protected int native_fill_window(CursorWindow window, int startPos, int requiredPos, int offsetParam,
                int maxRead, int lastPos) {
            // The whole query runs again on each fill, and every row from startPos to the end is
            // appended; requiredPos, offsetParam, maxRead and lastPos are not used. For example, a
            // 5-row result filled from 2 appends rows 2, 3 and 4 and returns 5.
            Window rows = Shadow.extract(window);
            return compiled().query(cursor -> {
                // The column count is taken from the cursor, so the rows built below match the
                // query's width.
                rows.columns = cursor.getColumnCount();
                if (cursor.moveToPosition(startPos)) {
                    do {
                        Object[] row = new Object[rows.columns];
                        for (int i = 0; i < row.length; i++) {
                            row[i] = valueOf(cursor, i);
                        }
                        rows.rows.add(row);
                    } while (cursor.moveToNext());
                }
                return cursor.getCount();
            });
        }

        @Implementation
        protected int native_column_count() {
            // Each call runs the SQL again with the current bindings, only to read the shape of
            // the result.
            return compiled().query(Cursor::getColumnCount);
        }

        @Implementation
        protected String native_column_name(int index) {
            return compiled().query(cursor -> cursor.getColumnName(index));
        }

        /**
         * Maps each SQLite type to the Java type the Window getters test for: Long, Double,
         * String, byte[] or null.
         */
        private static Object valueOf(Cursor cursor, int column) {
            switch (cursor.getType(column)) {
                case Cursor.FIELD_TYPE_INTEGER:
                    return cursor.getLong(column);
                case Cursor.FIELD_TYPE_FLOAT:
                    return cursor.getDouble(column);
                case Cursor.FIELD_TYPE_STRING:
                    return cursor.getString(column);
                case Cursor.FIELD_TYPE_BLOB:
                    return cursor.getBlob(column);
                default:
                    return null;
            }
        }
    }

    /**
     * The rows of a cursor window, held in Java; values convert between types as in SQLite's
     * window (text to number by its leading digits, numbers to text).
     */
    @Implements(value = CursorWindow.class, isInAndroidSdk = false)
    public static class Window extends ShadowCursorWindow {
        /**
         * Each row has the length that columns had when the row was added; a later change to
         * columns does not resize existing rows.
         */
        private final List<Object[]> rows = new ArrayList<>();

        private int columns;

        private Object value(int row, int column) {
            return rows.get(row)[column];
        }

        /**
         * A cell out of range gives false instead of throwing. The value is stored as given,
         * without conversion.
         */
        private boolean put(Object value, int row, int column) {
            if (row < 0 || row >= rows.size() || column < 0 || column >= columns) {
                return false;
            }
            rows.get(row)[column] = value;
            return true;
        }

        @Implementation
        protected int getNumRows_native() {
            return rows.size();
        }

        @Implementation
        protected boolean setNumColumns_native(int count) {
            columns = count;
            return true;
        }

        @Implementation
        protected boolean allocRow_native() {
            rows.add(new Object[columns]);
            return true;
        }

        @Implementation
        protected void freeLastRow_native() {
            if (!rows.isEmpty()) {
                rows.remove(rows.size() - 1);
            }
        }

        @Implementation
        protected boolean putBlob_native(byte[] value, int row, int column) {
            return put(value, row, column);
        }

        @Implementation
        protected boolean putString_native(String value, int row, int column) {
            return put(value, row, column);
        }

        @Implementation
        protected boolean putLong_native(long value, int row, int column) {
            return put(value, row, column);
        }

        @Implementation
        protected boolean putDouble_native(double value, int row, int column) {
            return put(value, row, column);
        }

        @Implementation
        protected boolean putNull_native(int row, int column) {
            return put(null, row, column);
        }

        @Implementation
        protected boolean isNull_native(int row, int column) {
            return value(row, column) == null;
        }

        @Implementation
        protected boolean isBlob_native(int row, int column) {
            // A null cell answers true here and in isString_native, but false in isInteger_native
            // and isFloat_native.
            Object value = value(row, column);
            return value == null || value instanceof byte[];
        }

        @Implementation
        protected boolean isString_native(int row, int column) {
            Object value = value(row, column);
            return value == null || value instanceof String;
        }

        @Implementation
        protected boolean isInteger_native(int row, int column) {
            return value(row, column) instanceof Long;
        }

        @Implementation
        protected boolean isFloat_native(int row, int column) {
            return value(row, column) instanceof Double;
        }

        @Implementation
        protected int getType_native(int row, int column) {
            Object value = value(row, column);
            if (value instanceof Long) {
                return Cursor.FIELD_TYPE_INTEGER;
            } else if (value instanceof Double) {
                return Cursor.FIELD_TYPE_FLOAT;
            } else if (value instanceof String) {
                return Cursor.FIELD_TYPE_STRING;
            } else if (value instanceof byte[]) {
                return Cursor.FIELD_TYPE_BLOB;
            }
            return Cursor.FIELD_TYPE_NULL;
        }

        /**
         * Text becomes its UTF-8 bytes, a null cell gives null, and numbers are refused.
         */
        @Implementation
        protected byte[] getBlob_native(int row, int column) {
            Object value = value(row, column);
            if (value instanceof String) {
                return ((String) value).getBytes(StandardCharsets.UTF_8);
            }
            if (value != null && !(value instanceof byte[])) {
                throw new SQLiteException("Unable to convert a number to a BLOB");
            }
            return (byte[]) value;
        }

        @Implementation
        protected String getString_native(int row, int column) {
            Object value = value(row, column);
            if (value instanceof byte[]) {
                throw new SQLiteException("Unable to convert a BLOB to a string");
            }
            // Numbers become text through String.valueOf, e.g. Long 42 gives "42" and Double 1.5
            // gives "1.5".
            return value == null ? null : String.valueOf(value);
        }

        /**
         * bufferSize is not used: the whole string is returned and sizeCopied is set to its
         * length. A null cell gives an empty array with sizeCopied 0.
         */
        @Implementation
        protected char[] copyStringToBuffer_native(int row, int column, int bufferSize, CharArrayBuffer buffer) {
            String value = getString_native(row, column);
            char[] chars = value == null ? new char[0] : value.toCharArray();
            buffer.sizeCopied = chars.length;
            return chars;
        }

        @Implementation
        protected long getLong_native(int row, int column) {
            Object value = value(row, column);
            if (value instanceof Long) {
                return (Long) value;
            } else if (value instanceof Double) {
                return ((Double) value).longValue();
            } else if (value instanceof String) {
                try {
                    // Text that is a whole long parses exactly. Otherwise the longest numeric
                    // prefix is read as a double and truncated, e.g. " 12.9kg" gives 12, and text
                    // with no numeric start gives 0.
                    return Long.parseLong(((String) value).trim());
                } catch (NumberFormatException e) {
                    return (long) leadingNumber((String) value);
                }
            } else if (value instanceof byte[]) {
                throw new SQLiteException("Unable to convert a BLOB to a long");
            }
            // A null cell reads as 0.
            return 0L;
        }

        @Implementation
        protected double getDouble_native(int row, int column) {
            Object value = value(row, column);
            if (value instanceof Long) {
                return (Long) value;
            } else if (value instanceof Double) {
                return (Double) value;
            } else if (value instanceof String) {
                return leadingNumber((String) value);
            } else if (value instanceof byte[]) {
                throw new SQLiteException("Unable to convert a BLOB to a double");
            }
            return 0.0;
        }

        /**
         * Clearing forgets the column count as well, whereas close_native drops only the rows.
         */
        @Implementation
        protected void native_clear() {
            rows.clear();
            columns = 0;
        }

        @Implementation
        protected void close_native() {
            rows.clear();
        }

        /**
         * Takes the longest run of sign, digit, dot and exponent characters, then tries ever
         * shorter prefixes until one parses. For example, "1e" fails and falls back to "1", giving
         * 1.0, while "-.x" tries "-." and then "-", both of which fail, giving 0.0.
         */
        private static double leadingNumber(String text) {
            String trimmed = text.trim();
            int end = 0;
            while (end < trimmed.length() && "+-.0123456789eE".indexOf(trimmed.charAt(end)) >= 0) {
                end++;
            }
            for (; end > 0; end--) {
                try {
                    return Double.parseDouble(trimmed.substring(0, end));
                } catch (NumberFormatException e) {
                    // a shorter prefix may still be a number
                }
            }
            return 0.0;
        }
    }
}
