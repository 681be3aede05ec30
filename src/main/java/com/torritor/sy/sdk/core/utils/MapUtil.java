/*
 * Builds a HashMap with String keys through chained puts; a repeated key keeps the last value.
 */
package com.torritor.sy.sdk.core.utils;

import java.util.HashMap;
import java.util.Map;

public class MapUtil {

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private final Map<String, Object> map = new HashMap<>();

        public Builder put(String key, Object value) {
            map.put(key, value);
            return this;
        }

        public Map<String, Object> build() {
            // Returns the builder's own map, so later puts on the same builder still change it.
            return map;
        }
    }
}
