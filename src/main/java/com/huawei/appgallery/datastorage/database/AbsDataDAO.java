/*
 * Base class for table DAOs. The constructor shares one DatabaseHelper per database definition
 * class through a static cache, creates the record class to learn its table name, and wraps helper
 * and name in the DBHandler used by subclasses. Reflection failures are only logged and leave the
 * helper null, which ends in TableInitExecption. open and close forward to acquire and release on
 * that shared helper, so they act on state common to every DAO of the same database class.
 */
package com.huawei.appgallery.datastorage.database;

import android.content.Context;

import com.huawei.appgallery.quicknotekit.DBHandler;
import com.huawei.appgallery.quicknotekit.DataSourceLogger;
import com.huawei.appgallery.quicknotekit.DataSourceUtil;
import com.huawei.appgallery.quicknotekit.DatabaseHelper;

import java.lang.reflect.InvocationTargetException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * DAO层的基类，负责针对表级数据进行操作的类需继承该类<br>
 *
 * <br>单独负责表的数据处理使用，<br>
 */
public abstract class AbsDataDAO {
    /**
     * DatabaseHelper的缓存表
     */
    private static final Map<Class<? extends AbsDatabase>, DatabaseHelper> helperCache =
            new ConcurrentHashMap<>();

    /**
     * 该dao需要操作的表记录，<br>
     * DAO子类必须提供对应的DataRecord
     */
    private DataRecord tableRecord = null;

    /**
     * 用该dao访问DataRecord数据表相关的数据库处理类
     */
    protected DBHandler table;

    /**
     * 数据库辅助类
     */
    private DatabaseHelper databaseHelper;

    /**
     * 构造函数
     *
     * @param context 当前Android环境(Application Context)
     * @param zoneCls 数据库的定义类，继承AbsDatabase，并且有以Context为参数的构造函数
     * @param recordCls 该dao需要操作的表记录，继承DataRecord<br>
     * 添加自定义类型的字段处理，只需要实现TypeProcess接口，<br>
     * 然后使用@ProcessField(getProcess = xxxxxProcess.class) 标注该字段
     * @exception TableInitExecption 当初始化dao层的表时出错会抛出
     */
    public AbsDataDAO(
            Context context,
            Class<? extends AbsDatabase> zoneCls,
            Class<? extends DataRecord> recordCls) {
        try {
            // The lock makes check-then-put atomic, so two DAOs built at once for the same
            // database class cannot each create a helper; ConcurrentHashMap alone does not join
            // containsKey and put.
            synchronized (helperCache) {
                if (helperCache.containsKey(zoneCls)) {
                    databaseHelper = helperCache.get(zoneCls);
                } else {
                    // The database class needs a constructor that takes a single Context;
                    // otherwise one of the reflection exceptions below is raised.
                    AbsDatabase zone = zoneCls.getDeclaredConstructor(Context.class).newInstance(context);
                    this.databaseHelper = new DatabaseHelper(context, zone);
                    helperCache.put(zoneCls, databaseHelper);
                }
            }
        } catch (NoSuchMethodException e) {
            // Each reflection failure is logged and databaseHelper stays null, which makes the
            // constructor throw TableInitExecption below.
            DataSourceLogger.INSTANCE.logError("AbsDataDAO", "database failed:NoSuchMethodException");
        } catch (IllegalAccessException e) {
            DataSourceLogger.INSTANCE.logError("AbsDataDAO", "database failed:IllegalAccessException");
        } catch (InstantiationException e) {
            DataSourceLogger.INSTANCE.logError("AbsDataDAO", "database failed:InstantiationException");
        } catch (InvocationTargetException e) {
            DataSourceLogger.INSTANCE.logError("AbsDataDAO", "database failed:InvocationTargetException");
        }

        // The record is created only when a helper exists, so either a missing helper or a null
        // record instance ends in the same exception.
        if (this.databaseHelper != null) {
            this.tableRecord = DataSourceUtil.newBeanInstance(recordCls);
        }
        if (tableRecord != null) {
            // The table name comes from the record instance; for RecordBean subclasses it is the
            // simple class name.
            table = new DBHandler(this.databaseHelper, tableRecord.getDefaultTableName());
        } else {
            throw new TableInitExecption("init table failed");
        }
    }

    /**
     * 打开table的数据库连接
     */
    public void open() {
        // Acquires on the cached helper, which every DAO of the same database class shares.
        this.databaseHelper.acquire();
    }

    /**
     * 关闭数据库连接
     */
    public void close() {
        this.databaseHelper.release();
    }

    /**
     * 初始化表异常的异常类
     */
    public static class TableInitExecption
            extends RuntimeException {

        /**
         * 序列号
         */
        private static final long serialVersionUID = 309985116644990060L;

        /**
         * 构造函数
         *
         * @param detailMessage 详细文本信息
         */
        public TableInitExecption(String detailMessage) {
            // An unchecked exception, so DAO constructors do not need to declare it.
            super(detailMessage);
        }
    }
}
