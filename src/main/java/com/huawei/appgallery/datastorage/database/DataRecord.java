package com.huawei.appgallery.datastorage.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

/**
 * 数据表Record类的基类 <br>
 */
public abstract class DataRecord {
    /**
     * 返回表名<br>
     * 默认继承RecordBean的子类可以省略该操作
     *
     * @return 返回记录名
     */
    public abstract String getDefaultTableName();

    /**
     * 返回建表语句<br>
     * 默认继承RecordBean的子类可以省略该操作
     *
     * @return sqlite格式的建表语句
     */
    public abstract String getTableScheme();

    /**
     * 返回新增sql语言<br>
     *
     * @param dbTableName 使用该record的DBHandler的表名
     * @return 该dataRecord的新增SQL
     */
    public abstract String getInsertSqlStatement(String dbTableName);

    /**
     * 把对象转化为记录形式[存入数据的时候使用]
     *
     * @return 根据数据列表返回对应的ContentValues
     */
    public abstract ContentValues toRecord();

    /**
     * 把转化record转化为对象[取出数据的时候使用]
     *
     * @param cursor 数据库游标
     */
    public abstract void toBean(Cursor cursor);

    /**
     * 把对象转化为Record,用于数据库插入<br>
     *
     * @param statement 数据库新增语句
     */
    public abstract void toRecord(SQLiteStatement statement);
}
