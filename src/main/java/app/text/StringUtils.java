/*
 * Text helpers. One reads a UTF-8 file into a single string; the other tests whether a string is
 * null, empty or only whitespace. SystemConfig uses isBlank to decide when to read its file copy.
 */
package app.text;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public final class StringUtils {
    /**
     * Returns null when the file does not exist. On an IOException partway through, it returns
     * whatever was read up to that point.
     */
    public static String readFileContent(String fileName) {
        BufferedReader reader = null;
        StringBuilder sb = new StringBuilder();
        try {
            File file = new File(fileName);
            if (!file.exists()) {
                return null;
            }
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
            while (true) {
                String line = reader.readLine();
                if (line == null) {
                    break;
                }
                // Line terminators are dropped, so lines "a" and "b" become "ab".
                sb.append(line);
            }
            try {
                reader.close();
            } catch (Throwable ignored) {
            }
            return sb.toString();
        } catch (IOException e) {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Throwable ignored) {
                }
            }
            return sb.toString();
        } catch (Throwable e) {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Throwable ignored) {
                }
            }
            // Throwables other than IOException are rethrown after the reader is closed.
            throw e;
        }
    }

    public static boolean isBlank(String str) {
        if (str == null) {
            return true;
        }
        int strLen = str.length();
        if (strLen == 0) {
            return true;
        }
        // The first non-whitespace char ends the scan with false; for example " \t " is blank but
        // " x " is not.
        for (int i = 0; i < strLen; i++) {
            if (!Character.isWhitespace(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
