/*
 * Retrofit converter factory that handles only the String type: String request bodies are written
 * as UTF-8 bytes with a JSON content type, and String responses are read back as the raw body
 * text. For any other type both methods defer to the base Converter.Factory, which returns null so
 * Retrofit tries its next registered factory.
 */
package com.example.xhc.zijidedian.image;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import okio.Buffer;

import retrofit2.Converter;
import retrofit2.Retrofit;

import com.example.xhc.zijidedian.util.AppLogger;
import com.google.gson.reflect.TypeToken;

public class StringConverterFactory extends Converter.Factory {
    private AppLogger log = AppLogger.withTag("StringConverterFactory");

    public static StringConverterFactory create() {
        return new StringConverterFactory();
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        // A TypeToken of a plain class resolves to that Class object, so this identity check is
        // true only when Retrofit asks about String itself.
        if (type == new TypeToken<String>() {
        }.getType()) {
            // 参数是String的用StringRequestBodyConverter处理
            return new StringRequestBodyConverter();
        }
        return super.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        if (type == new TypeToken<String>() {
        }.getType()) {
            // 返回值是String的用StringResponseBodyConverter处理
            return new StringResponseBodyConverter();
        }
        return super.responseBodyConverter(type, annotations, retrofit);
    }

    public class StringRequestBodyConverter implements Converter<String, RequestBody> {
        private MediaType mediaType = MediaType.parse("application/json; charset=UTF-8");
        private Charset UTF8 = Charset.forName("UTF-8");

        StringRequestBodyConverter() {
        }

        @Override
        public RequestBody convert(String value) throws IOException {
            return toRequestBody(value);
        }

        public RequestBody toRequestBody(String value) throws IOException {
            Buffer buffer = new Buffer();
            // The OutputStreamWriter encodes the text as UTF-8 into the okio buffer; close flushes
            // it before the bytes are read out.
            Writer writer = new OutputStreamWriter(buffer.outputStream(), UTF8);
            writer.write(value);
            writer.close();
            return RequestBody.create(mediaType, buffer.readByteString());
        }
    }

    private class StringResponseBodyConverter implements Converter<ResponseBody, String> {
        @Override
        public String convert(ResponseBody responseBody) throws IOException {
            if (responseBody != null && responseBody instanceof ResponseBody) {
                // string() reads the whole body into memory and closes it, so it can only be
                // called once per response.
                return responseBody.string();
            }
            return null;
        }
    }
}
