/*
 * Stores header values by name, one value per key: add replaces any earlier list for that key with
 * a single-item list.
 */
package com.evneren.gugu.common.api.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class ListParamMap {
    public HashMap<String, List<String>> params = new HashMap<>();
    public final void add(String key, String value) {
        List<String> paramValues = new ArrayList<>();
        paramValues.add(value);
        params.put(key, paramValues);
    }
}
