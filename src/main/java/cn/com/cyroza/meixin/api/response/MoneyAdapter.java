/*
 * Gson adapter that reads a JSON cent count into a Money and writes a Money back as its cent
 * count. JSON null maps to a null Money in both directions.
 */
package cn.com.cyroza.meixin.api.response;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * 金额在接口中是以分为单位的数
 */
public class MoneyAdapter extends TypeAdapter<Money> {

    @Override
    public void write(JsonWriter out, Money money) throws IOException {
        if (money == null) {
            out.nullValue();
        } else {
            out.value(money.getValue());
        }
    }

    @Override
    public Money read(JsonReader in) throws IOException {
        // The null token must be consumed with nextNull so the reader moves past it.
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        // nextString accepts a JSON number or a numeric string, but Long.parseLong throws
        // NumberFormatException on fractions such as "12.5".
        return new Money(Long.parseLong(in.nextString()));
    }
}
