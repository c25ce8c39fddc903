/*
 * Keeps string settings in two places: JVM system properties and one file per key under a hidden
 * .SystemConfig directory on external storage. Reads prefer the system property and fall back to
 * the file, so a value stored in an earlier process can still be found. Writes update both, and
 * write failures are swallowed.
 */
package app.sysconfig;

import android.os.Environment;

import app.text.StringUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public final class SystemConfig {
    // Falls back to a copy kept on external storage when the system property is blank.
    public static String getProperty(String key) {
        // Stays "" if getProperty throws, which sends the read to the file fallback.
        String value = "";
        try {
            value = System.getProperty(key);
        } catch (Throwable ignored) {
        }
        // A null or all-whitespace property reads .SystemConfig/<key> from external storage
        // instead.
        return StringUtils.isBlank(value)
                ? ExternalStorage.readExternal(".SystemConfig" + File.separator + key) : value;
    }

    // Sets the system property and also keeps a copy on external storage.
    public static void setProperty(String key, String value) {
        try {
            // Blank values never reach System.setProperty, but an empty or whitespace value is
            // still written to the file below and overwrites the old copy.
            if (!StringUtils.isBlank(value)) {
                System.setProperty(key, value);
            }
        } catch (Throwable ignored) {
        }
        if (ExternalStorage.isExternalStorageReady()) {
            String filename = ".SystemConfig" + File.separator + key;
            try {
                if (ExternalStorage.isExternalStorageReady()) {
                    FileWriter out = null;
                    File externalfile = new File(Environment.getExternalStorageDirectory(), filename);
                    // Creates the hidden directory the first time a key is written.
                    if (!externalfile.exists()) {
                        externalfile.getParentFile().mkdirs();
                    }
                    String filenamePath = externalfile.getAbsolutePath();
                    File file = new File(filenamePath);
                    try {
                        // Passing false truncates the file, so it holds only the latest value.
                        out = new FileWriter(file, false);
                        out.write(value);
                        try {
                            out.close();
                        } catch (IOException ignored) {
                        }
                    } catch (Exception e) {
                        // On an ordinary write error the writer is closed and the error dropped;
                        // the outer catch also swallows a failing close here.
                        if (out != null) {
                            out.close();
                        }
                    } catch (Throwable e) {
                        if (out != null) {
                            try {
                                out.close();
                            } catch (IOException ignored) {
                            }
                        }
                        // Throwables that are not Exceptions, such as Errors, are rethrown after
                        // closing and escape the outer catch to the caller.
                        throw e;
                    }
                }
            } catch (Exception ignored) {
            }
        }
    }
}
