/*
 * Reference-counted lifecycle for weather panels plus a registry of the panels created. init and
 * unInit count their calls: only the first init stores the context, registers
 * DataChangedBroadcastReceiver and initializes AdManager, and only the unInit that brings the
 * count back to zero unregisters the receiver. createWeatherPanel builds each WeatherViewWrapper
 * with the stored context, so init has to come first. Wrappers that have a view stay tracked until
 * removeWeatherViewFromList is called.
 */
package com.obsarel.weather.controler;

import android.content.Context;

import com.obsarel.weather.bussiness.AdManager;
import com.obsarel.weather.receiver.DataChangedBroadcastReceiver;

import java.util.ArrayList;
import java.util.List;

/**
 * 天气面板调度管理器
 */
public class WeatherPanelManager {

    private static WeatherPanelManager instance = null;

    private int initCount = 0;
    private Object initLock = new Object();
    private Context context = null;
    private Object listLock = new Object();

    private DataChangedBroadcastReceiver dataChangedReceiver = null;

    private List weatherViewWrappers = new ArrayList();

    private WeatherPanelManager() {
    }

    public static WeatherPanelManager getInstance() {
        if (instance == null) {
            synchronized (WeatherPanelManager.class) {
                if (instance == null) {
                    instance = new WeatherPanelManager();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化.
     */
    public void init(Context context) {
        boolean needInit = false;
        synchronized (initLock) {
            // The check and the increment happen under one lock, so exactly one concurrent caller
            // sees zero; the registration work itself runs outside the lock.
            needInit = initCount == 0;
            ++initCount;
        }

        if (!needInit) {
            return;
        }

        // Later init calls ignore their context argument; the first caller's context is kept.
        this.context = context;
        try {
            // If registration throws, dataChangedReceiver stays null, and unInit then returns
            // before touching the count.
            dataChangedReceiver = DataChangedBroadcastReceiver.registerReceiver(this.context);
        } catch (Exception e) {
            e.printStackTrace();
        }

        AdManager.getInstance().Init();
    }

    /**
     * 销毁对应实例.
     */
    public void unInit() {
        // Returns without decrementing when nothing was registered, so unbalanced calls before
        // init leave the count unchanged.
        if (dataChangedReceiver == null || context == null) {
            return;
        }
        boolean needUninit = false;
        synchronized (initLock) {
            --initCount;
            needUninit = initCount == 0;
        }

        if (!needUninit) {
            return;
        }

        try {
            // The fields are not cleared here; a later init at count zero registers again and
            // replaces them.
            DataChangedBroadcastReceiver.unRegisterReceiver(context, dataChangedReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 创建一个天气面板.
     */
    public WeatherViewWrapper createWeatherPanel(boolean fromSettings) {
        WeatherViewWrapper wrapper = new WeatherViewWrapper(context, fromSettings);

        // A wrapper whose view is null is still returned, but it is not tracked.
        if (wrapper.getWeatherView() != null) {
            try {
                synchronized (listLock) {
                    weatherViewWrappers.add(wrapper);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return wrapper;
    }

    public void removeWeatherViewFromList(WeatherViewWrapper wrapper) {
        try {
            synchronized (listLock) {
                weatherViewWrappers.remove(wrapper);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public List getWeatherViewWrapperList() {
        synchronized (listLock) {
            // The lock covers only the return itself; callers get the list object, not a copy.
            return weatherViewWrappers;
        }
    }

    /**
     * 是否有正在使用的天气面板.
     */
    public boolean isThereWeatherViewInUse() {
        boolean inUse = false;
        synchronized (listLock) {
            // True while at least one created panel has not yet been removed.
            inUse = weatherViewWrappers.size() > 0;
        }
        return inUse;
    }

    public Context getContext() {
        return context;
    }
}
