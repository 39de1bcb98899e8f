package com.ijinshan.cloudconfig.deepcloudconfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the cloud-config SDK's deep config: the last pulled document (b()) and the
 * sections loaded from it, answered by type and section name.
 */
public final class a_2 {

    private static final a_2 instance = new a_2();

    private String document = "";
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
    public synchronized String b() {
        return document;
    }

    synchronized void save(String document) {
        this.document = document;
    }

    public static String key(int type, String section) {
        return type + "/" + section;
    }
}
