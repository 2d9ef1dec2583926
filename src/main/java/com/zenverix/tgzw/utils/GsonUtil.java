package com.zenverix.tgzw.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zenverix.tgzw.data.db.DBFlowExclusionStrategy;

/**
 * One shared Gson for the network layer and the message bodies. DBFlow's ModelAdapter fields are
 * left out.
 */
public class GsonUtil {
    private static final Gson gson = new GsonBuilder()
            .setExclusionStrategies(new DBFlowExclusionStrategy())
            .create();

    public static Gson getGson() {
        return gson;
    }
}
