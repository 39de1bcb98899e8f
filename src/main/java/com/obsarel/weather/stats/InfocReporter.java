/*
 * Base class for the report classes. The constructor obtains a reporter from the platform env
 * factory, and withTable resolves a table key to a table name through the shared InfocTableCache.
 * Subclasses then set fields, and report() sends the record. withTable must run before report(),
 * which sends nothing while tableName is empty.
 */
package com.obsarel.weather.stats;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.obsarel.weather.controler.PlatformEnvManager;
import com.obsarel.weather.platform.IEnvFactory;
import com.obsarel.weather.platform.IInfocReporter;

/**
 * infoc上报类
 */
public class InfocReporter {
    /**
     * infoc上报工具
     */
    protected IInfocReporter reporter;

    /**
     * 表名
     */
    protected String tableName;

    /**
     * constructs InfocReporter.
     */
    public InfocReporter() {
        // reporter stays null when no env factory is available, and every later step then only
        // logs.
        IEnvFactory envFactory = PlatformEnvManager.getInstance().getEnvFactory();
        if (envFactory != null) {
            reporter = envFactory.productInfocReporter();
        }
    }

    /**
     * 根据INFOC的key来设置表名
     *
     * @param tableFlag key of INFOC
     * @return 当前对象
     */
    public final InfocReporter withTable(final String tableFlag) {
        if (reporter != null) {
            Context context = PlatformEnvManager.getInstance().getApplicationContext();

            // The shared cache is created on first use.
            if (InfocTableCache.instance == null) {
                InfocTableCache.instance = new InfocTableCache(context);
            }
            tableName = InfocTableCache.instance.getTableName(tableFlag);
            reporter.setTableName(tableName);
        }
        return this;
    }

    /**
     * 上报,最后调用的时候，请使用这个方法
     */
    public final void report() {
        if (reporter != null) {
            // With a reporter but an empty table name, nothing is sent or logged.
            if (!TextUtils.isEmpty(tableName)) {
                Log.i("obsarel_weather_infoc", "report -- " + tableName + " go");
                reporter.report();
            }
        } else {
            Log.i("obsarel_weather_infoc", "report -- " + tableName + " is null");
        }
    }
}
