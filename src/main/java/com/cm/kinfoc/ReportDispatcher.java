/*
 * Handles each event passed to onResult by turning it into a report on the InfocController
 * singleton. Nothing happens unless the event is non-null, reporting is enabled, settings was
 * given and the controller exists. Types 1 and 4 forward a ReportData key and value with a table
 * id and differ only in the last report flag. Type 3 forwards a ReportRecord, and type 2 builds an
 * activity record after its own filtering. Each case casts the data to the class its type implies.
 */
package com.cm.kinfoc;

import android.app.Activity;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.cm.kinfoc.a.Tracer;
import com.cm.kinfoc.b.CommonBase;
import com.cm.kinfoc.b.ResultListener;

final class ReportDispatcher implements ResultListener {
    final InfocManager manager;
    final InfocTaskHelper settings;

    ReportDispatcher(InfocManager manager, InfocTaskHelper settings) {
        this.manager = manager;
        this.settings = settings;
    }

    @Override
    public final void onResult(Object item) {
        // item must be an InfocEvent or null. Any other object throws ClassCastException here.
        final InfocEvent event = (InfocEvent) item;
        // When reporting is disabled the event is dropped, not held for later.
        if (event == null || !InfocController.isEnabled())
            return;

        // A dispatcher built with null settings drops every event.
        if (settings == null)
            return;

        InfocController controller = InfocController.getInstance();
        if (null == controller)
            return;

        if (event == null) {
            return;
        }
        Tracer.getInstance().isDebugLog();
        // A data object whose class does not match its type throws ClassCastException in that
        // case's cast.
        switch (event.type) {
        case 1:
            if (event.data != null) {
                int tableId = ((ReportData) event.data).tableId;
                String key = ((ReportData) event.data).key;
                String value = ((ReportData) event.data).value;

                Tracer.getInstance().isDebugLog();

                // Without a controller context the event is dropped, and a null value is skipped
                // without reporting.
                if (controller.context == null)
                    return;
                if (null != value)
                    controller.report(tableId, key, value, false);
            }
            break;
        case 2:
            if (event.data == null)
                return;
            // Type-2 data carries an activity, a name, an active flag and extra values.
            ActivityReportData actData = (ActivityReportData) event.data;
            if (actData == null)
                return;
            Activity activity = actData.activity;
            String activityStatus = actData.name;
            // bOut decides whether a record is produced: a bare name without an activity passes, a
            // non-entry activity always passes, and the entry activity passes at most once per
            // day.
            boolean bOut = false;
            // 非主动上报，检查合法性
            if (activity == null) {
                // 保护，如果信号是非页面数据，上报
                if (!TextUtils.isEmpty(activityStatus)) {
                    bOut = true;
                }
            } else {
                // 活跃度过滤规则
                String strClassName = activity.getClass().getCanonicalName();
                // Classes with no canonical name, such as anonymous classes, leave bOut false and
                // report nothing.
                if (null != strClassName) {
                    boolean isEntryActivity = strClassName.equals("com.cm.infocdemos.MainActivity");
                    // 统计入口Activity，经过24小时去重
                    if (isEntryActivity) {
                        // A stored time of 0 counts as never reported. A visit 23 hours after the
                        // stamp is dropped, and one at 24 hours reports and resets it.
                        long lEntryTimeMs = CommonBase.getInstance().getTime(strClassName);
                        long lCurTimeMs = System.currentTimeMillis();
                        // 过滤条件：24小时内活跃度唯一
                        if ((0 == lEntryTimeMs) || ((lCurTimeMs - lEntryTimeMs) >= DateUtils.DAY_IN_MILLIS)) {
                            CommonBase.getInstance().setTime(strClassName, lCurTimeMs);
                            bOut = true;
                        }
                    } else {
                        // 其他Activity，非主动上报，都生成活跃度
                        bOut = true;
                    }
                }
            }

            if (bOut) {// 注入活跃度
                String activityName = null;

                // The name is cm_act_ plus the activity's name when one is found, otherwise
                // actData.name; if both are null nothing is reported.
                if (actData.activity != null) {
                    String clsName = InfocController.getActivityName(actData.activity);
                    if (clsName != null)
                        activityName = "cm_act_" + clsName;
                }

                if (activityName == null) {
                    activityName = actData.name;
                    if (activityName == null) {
                        return;
                    }
                }

                String act_extra = null;
                // The formatted extra is appended after an ampersand; an empty result adds
                // nothing.
                act_extra = InfocController.formatExtra(actData.extra);

                StringBuffer strBuffer = new StringBuffer("");
                // Only the record named cm_act_1 gets device fields; with empty extra and network
                // 3 the value is s=0&resolution=0x0&network=3&screensize=0.0.
                if (activityName.compareTo("cm_act_1") == 0) {
                    CommonBase.getInstance();
                    strBuffer.append("s=" + "0");
                    if (!TextUtils.isEmpty(act_extra)) {
                        strBuffer.append("&" + act_extra);
                    }

                    // 增加屏幕尺寸、网络类型和分辨率
                    CommonBase.getInstance();
                    String sizeStr = "0.0";
                    if (sizeStr.length() > 20)
                        sizeStr = sizeStr.substring(0, 19);

                    int network = NetworkUtils.getNetworkType(controller.context);

                    if (network == 0)
                        network = 64;

                    StringBuilder resolution = new StringBuilder("&resolution=");
                    CommonBase.getInstance();
                    resolution.append(0).append("x");
                    CommonBase.getInstance();
                    resolution.append(0);
                    strBuffer.append(resolution.toString()).append("&network=" + network)
                             .append("&screensize=" + sizeStr);

                    controller.report(0, activityName, strBuffer.toString(), true);
                } else {
                    // Other names send s=1 when active and s=0 otherwise, followed by &extra when
                    // the extra is non-empty.
                    String str = "s=" + ((actData.active == true) ? "1" : "0");
                    if (!TextUtils.isEmpty(act_extra)) {
                        str += "&" + act_extra;
                    }
                    controller.report(0, activityName, str, true);
                }
            }
            break;
        // Type 3 hands the whole ReportRecord to the controller without the context or value
        // checks of types 1 and 4.
        case 3:
            if (event.data != null) {
                controller.reportRecord((ReportRecord) event.data);
            }
            break;
        // Handled as type 1, except that the report flag passed is true.
        case 4:
            if (event.data != null) {
                int cachedId = ((ReportData) event.data).tableId;
                String cachedKey = ((ReportData) event.data).key;
                String cachedValue = ((ReportData) event.data).value;

                if (controller.context == null)
                    return;
                if (null != cachedValue)
                    controller.report(cachedId, cachedKey, cachedValue, true);
            }
            break;
        default:
            break;
        }
    }

}
