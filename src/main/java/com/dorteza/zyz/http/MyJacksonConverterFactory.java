package com.dorteza.zyz.http;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectReader;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Jackson 转换工厂：响应体交给 {@link MyJacksonResponseBodyConverter} 先检查 code 再解析。
 */
public class MyJacksonConverterFactory extends Converter.Factory {
    private final ObjectMapper mapper;

    private MyJacksonConverterFactory(ObjectMapper mapper) {
        this.mapper = mapper;
    }

    public static MyJacksonConverterFactory create(ObjectMapper mapper) {
        if (mapper == null) {
            throw new NullPointerException("mapper == null");
        }
        return new MyJacksonConverterFactory(mapper);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        ObjectReader reader = mapper.readerFor(mapper.getTypeFactory().constructType(type));
        return new MyJacksonResponseBodyConverter<>(reader, type);
    }
}
