package com.dormenix.utilities.gson;

import com.google.api.client.util.DateTime;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Writes {@link DateTime} values as RFC 3339 text, the form the server sends and expects, and reads them back.
 */
public class GsonTypeAdapterFactory implements TypeAdapterFactory {

    @SuppressWarnings("unchecked")
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        if (!DateTime.class.isAssignableFrom(type.getRawType())) {
            return null;
        }
        return (TypeAdapter<T>) new TypeAdapter<DateTime>() {
            @Override
            public void write(JsonWriter out, DateTime value) throws IOException {
                out.value(value.toStringRfc3339());
            }

            @Override
            public DateTime read(JsonReader in) throws IOException {
                return DateTime.parseRfc3339(in.nextString());
            }
        }.nullSafe();
    }
}
