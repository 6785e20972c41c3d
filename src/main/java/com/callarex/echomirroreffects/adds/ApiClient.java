/*
 * Creates the Retrofit instance on the first getClient call and returns that same instance on
 * every later call. ApiService proxies are built from it.
 */
package com.callarex.echomirroreffects.adds;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One Retrofit for the icon-ad server, reading JSON with Gson. Calls name their whole URL.
 */
public class ApiClient {
    public static Retrofit retrofit;

    public static Retrofit getClient() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl("https://icons.example/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
