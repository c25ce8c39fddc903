/*
 * Converts between JSON strings and Map<String,Object> with Gson and reads typed values back out
 * of such maps. Gson parses every JSON number in this map into a Double, so the getters coerce by
 * the type of the default value and return that default whenever the key is missing or the
 * conversion fails.
 */
package com.mx.im.history.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Map;

public class IMJsonUtils {
    public static Map getMapFromJsonObjStr(String data)  {
        Gson g = new GsonBuilder().create();
        Type type = new TypeToken<Map<String, Object>>() { }.getType();
        return g.fromJson(data, type);
    }

    public static <T> String mapToJson(Map<String, T> dataMap) {
        Gson g = new Gson();
        return g.toJson(dataMap);
    }

    /**
     * The default's runtime type picks the conversion: {"n": 3} holds Double 3.0, read as Integer
     * 3 with default 0 or as "3.0" with default ""; the string "12" with an Integer default gives
     * 12, while "abc" gives the default. Other types go through Class.cast, so a mismatch returns
     * the default.
     */
    public static <T> T getDataFromMap(Map dataMap, String name, T defaultValue) {
        T retObj = defaultValue;
        try {
            if (dataMap != null && dataMap.containsKey(name)) {
                Object object = dataMap.get(name);
                if (object instanceof Double && defaultValue instanceof Integer) {
                    retObj = (T) ((Integer) (((Double) object).intValue()));
                } else if (object instanceof Double && defaultValue instanceof String) {
                    retObj = (T) (String.valueOf(((Double) object).doubleValue()));
                } else if (object instanceof String && defaultValue instanceof Integer) {
                    retObj = (T) ((Integer) (Integer.parseInt((String) (object))));
                } else {
                    retObj = (T) (defaultValue instanceof Map ? (Map) object : defaultValue.getClass().cast(object));
                }
            }
        } catch (ClassCastException | NumberFormatException exception) { }
        return retObj;
    }

    /**
     * Accepts only a value of exactly the default's class, or a Double when the default is an
     * Integer (3.0 becomes 3); anything else returns the default. defaultValue must not be null,
     * since its class is read.
     */
    public static <T> T getDataFromMapStrict(Map dataMap, String name, T defaultValue) {
        T retObj = defaultValue;
        try {
            if (dataMap != null && dataMap.containsKey(name)) {
                Object object = dataMap.get(name);
                Class extern = null;
                if (defaultValue.getClass().equals(Integer.class)) {
                    extern = Double.class;
                }

                if (object.getClass().equals(defaultValue.getClass())) {
                    retObj = (T) object;
                } else if (extern != null && object.getClass().equals(extern)) {
                    retObj = (T) (Integer) (((Double) object).intValue());
                }
            }
        } catch (ClassCastException exception) { }
        return retObj;
    }
}
