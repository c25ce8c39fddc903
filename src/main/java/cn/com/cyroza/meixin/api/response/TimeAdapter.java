/*
 * Gson adapter that reads a JSON millisecond value into a Time and writes a Time back as that
 * value. JSON null maps to a null Time in both directions.
 */
package cn.com.cyroza.meixin.api.response;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * 时间在接口中是毫秒时间戳
 */
public class TimeAdapter extends TypeAdapter<Time> {

    @Override
    public void write(JsonWriter out, Time time) throws IOException {
        if (time == null) {
            out.nullValue();
        } else {
            out.value(time.getTime());
        }
    }

    @Override
    public Time read(JsonReader in) throws IOException {
        // The null token must be consumed with nextNull so the reader moves past it.
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        // nextString accepts a number or a numeric string, but a fractional value makes
        // Long.parseLong throw NumberFormatException.
        return new Time(Long.parseLong(in.nextString()));
    }
}
