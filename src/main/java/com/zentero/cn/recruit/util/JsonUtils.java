/*
 * Parses JSON into generic types with one shared Gson instance.
 */
package com.zentero.cn.recruit.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class JsonUtils {
    private static final Gson GSON = new Gson();

    /**
     * Parses json into the type the token names, e.g. new TypeToken&lt;List&lt;JobInfo&gt;&gt;() {}.
     */
    public static <T> T fromJson(String json, TypeToken<T> typeToken) {
        // The token's Type keeps generic arguments that a plain Class would lose to erasure.
        return GSON.fromJson(json, typeToken.getType());
    }
}
