package com.braletec.espreso.utils;

import com.google.gson.Gson;

/**
 * The Gson that stored objects are written and read with
 */
public class GsonHelper {

    private static final Gson gson = new Gson();

    public static Gson getGson() {
        return gson;
    }
}
