package com.mirabex.tunekast3.verticalui;

import android.text.TextUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Keeps fetched image bytes under their logical name, with their md5.
 */
public class AtlasCache {

    private final Map<String, String> md5s = Collections.synchronizedMap(new HashMap<>());
    private final Map<String, byte[]> images = Collections.synchronizedMap(new HashMap<>());

    /** The kept bytes of name, or null when none are kept or they were kept with another md5. */
    public byte[] get(String name, String md5) {
        return TextUtils.equals(md5s.get(name), md5) ? images.get(name) : null;
    }

    public void put(String name, String md5, byte[] bytes) {
        images.put(name, bytes);
        md5s.put(name, md5);
    }
}
