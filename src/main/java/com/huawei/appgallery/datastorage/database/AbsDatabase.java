package com.huawei.appgallery.datastorage.database;

import android.content.Context;

import com.huawei.appgallery.datastorage.database.impl.process.ProcessRegistry;
import com.huawei.appgallery.quicknotekit.TypeProcess;

import java.util.List;

/**
 * 数据库数据区域管理类基类，<br>
 * 该区域可以放置数据对应的表Class，针对table级数据处理的DAO对象<br>
 * <br>
 */
public abstract class AbsDatabase {
    /**
     * 构造函数
     *
     * @param context 应用环境context
     */
    public AbsDatabase(Context context) {
    }

    /**
     * 注册Field的type
     *
     * @param fieldCls Field对应type的Class
     * @param process 设置具体的TypeProcess
     */
    public static void registerProcess(Class fieldCls, TypeProcess process) {
        // This registry is static, so a registration applies to every database. Registering the
        // same field class again replaces the earlier TypeProcess.
        ProcessRegistry.enumProcesses.put(fieldCls, process);
    }

    /**
     * 返回数据库名字，具体处理业务根据该值处理业务
     *
     * @return 数据库名字
     */
    public abstract String getName();

    /**
     * 返回数据库数据版本，具体处理业务根据该值处理业务
     *
     * @return 数据库数据版本
     */
    public abstract int getVersion();

    /**
     * 系统在初始化的时候需要用到的Table的创建语句，
     * 在升级的时候对应升级的那些表也会在这里提供因为recordList提供的类包含了所有的类.<br>
     *
     * 这里的SQL由具体model返回---（具体的Database包含的Table相关的类）
     *
     * @return 根据recordList提供的访问这些表的sql语句
     */
    public abstract List<String> getCreateSqls();

    /**
     * 返回具体的Database拥有的table的model---需继承<br>
     * DataRecord<br>
     *
     * @return 提供DAO需要的model的Class列表
     */
    public abstract List<Class<? extends DataRecord>> getRecordClasses();
}
