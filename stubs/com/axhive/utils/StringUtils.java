// A small replacement for the axhive utils library, which no registry serves: only the members
// that this app calls.
package com.axhive.utils;

public class StringUtils {

    public static boolean isNotEmpty(String s) {
        return s != null && !s.isEmpty();
    }
}
