/*
 * Maps record objects to and from SQLite by reflection over their fields that carry the
 * ProcessField annotation. Each such field gets a TypeProcess from getTypeProcess, which supplies
 * the column type, writes the value into ContentValues, binds it into a SQLiteStatement, and reads
 * it back from a Cursor. The create-table and insert SQL are built by walking the fields in the
 * order FieldCollector returns them, and bindSQLiteStatement walks them in that same order, so its
 * bind positions line up with the insert placeholders. Fields whose process has no column type are
 * left out of all three.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.huawei.appgallery.datastorage.database.DataRecord;
import com.huawei.appgallery.datastorage.database.ProcessField;
import com.huawei.appgallery.datastorage.database.impl.process.DefaultProcess;
import com.huawei.appgallery.datastorage.database.impl.process.ProcessRegistry;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.Map;

public abstract class DataSourceUtil {
    private static final String TAG = "DataSourceUtil";

    public static ContentValues beanToContentValues(DataRecord bean) {
        Field[] fields = FieldCollector.getAllDeclaredFields(bean.getClass());
        ContentValues values = new ContentValues();
        for (Field field : fields) {
            // The original accessible flag is saved and restored in finally, which also runs on
            // the continue statements inside try, so every field goes back to its prior state.
            boolean acc = field.isAccessible();
            try {
                field.setAccessible(true);
                TypeProcess typeProcess;
                String name = field.getName();
                if (field.isAnnotationPresent(ProcessField.class)) {
                    Object obj = field.get(bean);
                    // A null value writes nothing, so the column is absent from the ContentValues
                    // rather than set to NULL.
                    if (obj == null) {
                        continue;
                    }
                    typeProcess = getTypeProcess(field);

                    if (typeProcess == null) {
                        continue;
                    }
                    typeProcess.putValue(values, name, obj);
                }
            } catch (IllegalAccessException ex) {
                DataSourceLogger.INSTANCE.error(TAG, "beanToContentValues IllegalAccessException", ex);
            } catch (Throwable ex) {
                DataSourceLogger.INSTANCE.error(TAG, "beanToContentValues Exception", ex);
            } finally {
                field.setAccessible(acc);
            }
        }
        return values;
    }

    /**
     * Builds a record through its no-argument constructor, even a private one; returns null when
     * there is no such constructor or construction throws one of the caught exceptions.
     */
    public static DataRecord newBeanInstance(
            Class<? extends DataRecord> cls) {
        Constructor<? extends DataRecord> con = null;
        boolean acc = false;
        try {
            con = cls.getDeclaredConstructor();
            acc = con.isAccessible();
        } catch (NoSuchMethodException ex) {
            DataSourceLogger.INSTANCE.logError(TAG, "table failed:NoSuchMethodException");
        }
        try {
            if (con != null) {
                con.setAccessible(true);
                return con.newInstance();
            }
        } catch (IllegalAccessException ex) {
            DataSourceLogger.INSTANCE.logError(TAG, "table failed:IllegalAccessException");
        } catch (InstantiationException ex) {
            DataSourceLogger.INSTANCE.logError(TAG, "table failed:InstantiationException");
        } catch (InvocationTargetException ex) {
            DataSourceLogger.INSTANCE.logError(TAG, "table failed:InvocationTargetException");
        } finally {
            if (con != null) {
                con.setAccessible(acc);
            }
        }
        return null;
    }

    /**
     * Returns null when no process fits. A non-default process class named in the annotation is
     * instantiated anew on each call; otherwise the exact field type is looked up first.
     */
    private static TypeProcess getTypeProcess(Field field) {
        ProcessField processField = field.getAnnotation(ProcessField.class);
        TypeProcess typeProcess = null;
        Class cls = processField.getProcess();
        if (cls != DefaultProcess.class) {
            try {
                typeProcess = (TypeProcess) cls.newInstance();
                return typeProcess;
            } catch (IllegalAccessException ex) {
                DataSourceLogger.INSTANCE.warn(TAG, "getTypeProcess failed:IllegalAccessException");
            } catch (InstantiationException ex) {
                DataSourceLogger.INSTANCE.warn(TAG, "getTypeProcess failed:InstantiationException");
            }
        } else {
            typeProcess = ProcessRegistry.processesByType.get(field.getType());
            if (typeProcess == null) {
                // Fallback for types not registered directly: the first enumProcesses key that is
                // a supertype of the field type wins, so the result depends on the map's iteration
                // order.
                for (Map.Entry<Class, TypeProcess> cacheProcessEntry : ProcessRegistry.enumProcesses.entrySet()) {
                    if (cacheProcessEntry.getKey().isAssignableFrom(field.getType())) {
                        typeProcess = cacheProcessEntry.getValue();
                        break;
                    }

                }
            }
        }
        return typeProcess;
    }

    /**
     * For fields title and count whose processes report TEXT and INTEGER, this yields "create
     * table T ( _id INTEGER primary key autoincrement  , title TEXT , count INTEGER ) ".
     */
    private static String buildCreateTableSql(DataRecord bean, String table) {
        Field[] fields = FieldCollector.getAllDeclaredFields(bean.getClass());
        StringBuilder sql = new StringBuilder();
        sql.append("create table ").append(table).append(" ( ");
        sql.append("_id INTEGER primary key autoincrement ");

        for (Field field : fields) {
            boolean acc = field.isAccessible();
            field.setAccessible(true);
            String name = field.getName();
            if (field.isAnnotationPresent(ProcessField.class)) {
                TypeProcess typeProcess = getTypeProcess(field);
                if (typeProcess != null) {
                    String dataType = typeProcess.getColumnType();
                    if (dataType != null) {
                        sql.append(" , ").append(name).append(" ").append(dataType);
                    }
                } else {

                    // There is no finally here, so the flag must be restored by hand before
                    // skipping the field.
                    field.setAccessible(acc);
                    DataSourceLogger.INSTANCE.warn(TAG, "unsupport type:" + field.getType());
                    continue;
                }
            }
            field.setAccessible(acc);
        }
        sql.append(" ) ");

        return sql.toString();
    }

    /**
     * For fields title and count with column types, this yields "insert into T (title,count)
     * values (?,?) "; the _id column is left to autoincrement.
     */
    public static String createInsertSql(String table, DataRecord bean) {
        Field[] fields = FieldCollector.getAllDeclaredFields(bean.getClass());
        StringBuilder insertSql = new StringBuilder(255);
        insertSql.append("insert into ").append(table);
        StringBuilder cols = new StringBuilder(255);
        cols.append(" (");

        StringBuilder vals = new StringBuilder(255);
        vals.append(" (");
        for (Field field : fields) {
            boolean acc = field.isAccessible();
            field.setAccessible(true);
            String name = field.getName();
            if (field.isAnnotationPresent(ProcessField.class)) {
                TypeProcess typeProcess = getTypeProcess(field);
                if (typeProcess == null) {
                    field.setAccessible(acc);
                    DataSourceLogger.INSTANCE.warn(TAG, "unsupport type:" + field.getType());
                    continue;
                }
                if (typeProcess.getColumnType() != null) {
                    cols.append(name).append(",");
                    vals.append("?,");
                }
            }
            field.setAccessible(acc);
        }

        // Strips only the trailing comma; with no columns the last character is "(", so the result
        // is " () values () ".
        if (cols.charAt(cols.length() - 1) == ',') {
            cols.deleteCharAt(cols.length() - 1);
        }
        cols.append(") ");

        if (vals.charAt(vals.length() - 1) == ',') {
            vals.deleteCharAt(vals.length() - 1);
        }
        vals.append(") ");

        insertSql.append(cols.toString()).append("values").append(vals.toString());

        return insertSql.toString();
    }

    /**
     * Columns are matched by field name; a field with no matching column (index -1) keeps its
     * current value.
     */
    public static void cursorToBean(DataRecord bean, Cursor cursor) {
        Field[] fields = FieldCollector.getAllDeclaredFields(bean.getClass());
        for (Field field : fields) {
            boolean acc = field.isAccessible();
            try {
                field.setAccessible(true);
                String name = field.getName();
                if (field.isAnnotationPresent(ProcessField.class)) {
                    int index = cursor.getColumnIndex(name);
                    if (index != -1) {
                        TypeProcess typeProcess = getTypeProcess(field);
                        if (typeProcess != null) {
                            typeProcess.readValue(bean, field, cursor, index);
                        }
                    }

                }
            } catch (Throwable ex) {
                DataSourceLogger.INSTANCE.error(TAG, "cursorToBean Exception", ex);
            } finally {
                field.setAccessible(acc);
            }
        }
    }

    /**
     * Bind positions are 1-based in SQLite, so i starts at 1. It advances only for fields that
     * have a column type, mirroring the placeholders from createInsertSql.
     */
    public static void bindSQLiteStatement(DataRecord bean, SQLiteStatement statement) {
        Field[] fields = FieldCollector.getAllDeclaredFields(bean.getClass());
        int i = 1;
        for (Field field : fields) {
            boolean acc = field.isAccessible();
            try {
                field.setAccessible(true);
                if (field.isAnnotationPresent(ProcessField.class)) {
                    Object obj = field.get(bean);
                    TypeProcess typeProcess = getTypeProcess(field);
                    if (typeProcess == null || typeProcess.getColumnType() == null) {
                        continue;
                    }

                    // A null field value is bound as SQL NULL instead of going through the
                    // process.
                    if (obj == null) {
                        statement.bindNull(i++);
                    } else {
                        typeProcess.bindValue(statement, i++, obj);
                    }
                }
            } catch (IllegalAccessException ex) {
                DataSourceLogger.INSTANCE.error(TAG, "createSQLiteStatement IllegalAccessException", ex);
            } catch (Throwable ex) {
                DataSourceLogger.INSTANCE.error(TAG, "createSQLiteStatement Exception", ex);
            } finally {
                field.setAccessible(acc);
            }
        }
    }

    /**
     * Uses the record's default table name as the table.
     */
    public static String getCreateTableSql(DataRecord dataRecord) {
        return buildCreateTableSql(dataRecord, dataRecord.getDefaultTableName());
    }
}
