/*
 * One ad request as Dart sends it: the network (adtype: cauly or pangle), its app code (adcode),
 * its slot (pubid), the banner size name and the width and height in dp.
 */
package com.prilatec.sdk;

import java.util.Map;

public class AdEntry {
    private final Map<String, Object> mInfo;

    public AdEntry(Map<String, Object> info) {
        mInfo = info;
    }

    private String get(String key) {
        Object value = mInfo.get(key);
        return value == null ? null : String.valueOf(value);
    }

    public String getAdtype() { return get("adtype"); }
    public String getAdcode() { return get("adcode"); }
    public String getPubid() { return get("pubid"); }
    public String getbSize() { return get("size"); }
    public String getWidth() { return get("width"); }
    public String getHeight() { return get("height"); }
}
