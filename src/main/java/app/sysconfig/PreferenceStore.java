/*
 * Reads single strings from a named SharedPreferences file and replaces its whole contents,
 * opening it in mode 0 (private).
 */
package app.sysconfig;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public final class PreferenceStore {
    public static String getString2(Context ctx, String fileName, String key, String defaultValue) {
        return ctx.getSharedPreferences(fileName, 0).getString(key, defaultValue);
    }

    /**
     * Clears the file before writing the map, so any key absent from the map is removed. commit()
     * writes synchronously before returning.
     */
    public static void replacePreferences(Context ctx, String fileName, Map<String, String> keyValueMap) {
        SharedPreferences.Editor editor = ctx.getSharedPreferences(fileName, 0).edit();
        if (editor != null) {
            editor.clear();
            for (String iter : keyValueMap.keySet()) {
                editor.putString(iter, keyValueMap.get(iter));
            }
            editor.commit();
        }
    }
}
