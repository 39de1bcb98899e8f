package com.ijinshan.cloudconfig.d;

import com.ijinshan.cloudconfig.deepcloudconfig.ConfigInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the cloud-config SDK's parser: a stored document (a JSON array of
 * {"type", "section", "data"}) into the sections by type and section. An unreadable document gives
 * no sections.
 */
public final class a_2 {

    public static Map<String, List<ConfigInfo>> a(String document) {
        Map<String, List<ConfigInfo>> sections = new HashMap<String, List<ConfigInfo>>();
        if (document == null || document.length() == 0) {
            return sections;
        }
        try {
            JSONArray items = new JSONArray(document);
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                String key = com.ijinshan.cloudconfig.deepcloudconfig.a_2.key(item.getInt("type"), item.getString("section"));
                List<ConfigInfo> list = sections.get(key);
                if (list == null) {
                    list = new ArrayList<ConfigInfo>();
                    sections.put(key, list);
                }
                list.add(new ConfigInfo(item.optString("data")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            sections.clear();
        }
        return sections;
    }
}
