/*
 * Wraps Gson for response parsing: fromJson reads a known class, and parseResponse reads
 * BaseResponse with a type argument chosen at run time.
 */
package com.dalrofen.www.app.http;

import com.google.gson.Gson;
import com.dalrofen.www.app.model.BaseResponse;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class JsonParser {

    public static BaseResponse parseResponse(String json, final Type type) {
        ParameterizedType parameterizedType = parameterizedType(BaseResponse.class, type);
        return new Gson().fromJson(json, parameterizedType);
    }

    /**
     * Builds BaseResponse<type> at run time, for example BaseResponse<User>, so Gson resolves
     * BaseResponse's type parameter to User while parsing.
     */
    private static ParameterizedType parameterizedType(final Class rawType, final Type... typeArguments) {
        return new ParameterizedType() {
            @Override
            public Type getRawType() {
                return rawType;
            }

            @Override
            public Type[] getActualTypeArguments() {
                return typeArguments;
            }

            @Override
            public Type getOwnerType() {
                return null;
            }
        };
    }

    public static <T> T fromJson(String rspStr, Class<T> classOfT) {
        return new Gson().fromJson(rspStr, classOfT);
    }
}
