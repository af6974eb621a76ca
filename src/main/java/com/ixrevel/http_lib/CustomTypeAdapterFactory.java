/*
 * A Gson factory that wraps every type's adapter so that responses shaped like a code/message/data
 * envelope are checked before normal deserialization. Reading first parses the input into a
 * JsonElement tree. It throws ErrorCodeException when the code is non-zero, and otherwise hands
 * the tree to the next adapter in Gson's chain. Writing passes straight through.
 */
package com.ixrevel.http_lib;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

class CustomTypeAdapterFactory implements TypeAdapterFactory {

  @Override
  public <T> TypeAdapter<T> create(final Gson gson, TypeToken<T> type) {
    // getDelegateAdapter skips this factory, so the delegate is the adapter Gson would use without
    // it, which avoids recursing into this wrapper.
    final TypeAdapter delegate = gson.getDelegateAdapter(this, type);
    final TypeAdapter elementAdapter = gson.getAdapter(JsonElement.class);

    return new TypeAdapter<T>() {

      @Override
      public void write(JsonWriter out, T value) throws IOException {
        //noinspection unchecked
        delegate.write(out, value);
      }

      @Override
      @SuppressWarnings("unchecked")
      public T read(JsonReader reader) throws IOException {
        JsonElement tree = (JsonElement) elementAdapter.read(reader);

        if (tree.isJsonObject()) {
          JsonObject jsonObject = tree.getAsJsonObject();
          // a response envelope with a non-zero code is turned into an error
          if (jsonObject.has("code")
              && jsonObject.has("message")
              && jsonObject.has("data")) {
            // Starting at 1 means a code that can't be read as an int is treated as an error.
            int code = 1;
            try {
              JsonElement errnoElement = jsonObject.get("code");
              code = errnoElement.getAsInt();
            } catch (Exception e) {
            }
            if (code != 0) {
              String message = "遇到点小问题，请稍后重试(code:8027)";
              // Example: {code:5,message:null,data:{}} keeps the fallback text, while a string
              // message becomes the exception text.
              if (jsonObject.has("message") && !jsonObject.get("message").isJsonNull()) {
                message = jsonObject.get("message").getAsString();
              }
              throw new ErrorCodeException(message);
            }
          }
        }

        // Objects missing any of the three keys, or with code 0, reach the delegate unchanged.
        return (T) delegate.fromJsonTree(tree);
      }
    };
  }
}
