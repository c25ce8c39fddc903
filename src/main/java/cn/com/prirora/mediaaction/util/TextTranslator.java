package cn.com.prirora.mediaaction.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Text helpers of the player: a stream read as UTF-8 text, and a clarity key shown as its name.
 */
public final class TextTranslator {

    public static String toText(InputStream stream) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = stream.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        stream.close();
        return out.toString("UTF-8");
    }

    /** sd, hd and shd get their Chinese names; any other name is shown as it is. */
    public static String translate(String name) {
        if ("sd".equals(name)) {
            return "标清";
        } else if ("hd".equals(name)) {
            return "高清";
        } else if ("shd".equals(name) || "fhd".equals(name)) {
            return "超清";
        }
        return name;
    }
}
