package com.ijinshan.cloudconfig.deepcloudconfig;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the cloud-config SDK's deep config: the local store of pulled sections (b() gives
 * the stored document), and the loaded sections, answered by type and section name.
 */
public final class a_2 {

    private static final a_2 instance = new a_2();

    private Map<String, List<ConfigInfo>> sections = new HashMap<String, List<ConfigInfo>>();

    public static a_2 a() {
        return instance;
    }

    /**
     * @return the entries of that type and section, or null when there are none
     */
    public synchronized List<ConfigInfo> a(int type, String section) {
        return sections.get(key(type, section));
    }

    /**
     * Replaces the loaded sections (as made by com.ijinshan.cloudconfig.d.a_2.a).
     */
    public synchronized void a(Map<String, List<ConfigInfo>> loaded) {
        sections = loaded;
    }

    /**
     * @return the stored document, "" when nothing was pulled yet
     */
    public String b() {
        Context context = com.ijinshan.cloudconfig.c.a_2.d();
        return context == null ? "" : prefs(context).getString("sections", "");
    }

    void save(Context context, String document) {
        prefs(context).edit().putString("sections", document).commit();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("cloudconfig", Context.MODE_PRIVATE);
    }

    public static String key(int type, String section) {
        return type + "/" + section;
    }
}
