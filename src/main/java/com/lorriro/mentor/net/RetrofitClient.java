/*
 * Builds one Retrofit lazily on the first getRetrofit call and hands the same instance out
 * afterwards. It uses Gson for request and response bodies and RxJava 2 call adapters, so service
 * methods can return Observables.
 */
package com.lorriro.mentor.net;

import com.lorriro.mentor.R;
import com.lorriro.mentor.app.BaseApplication;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one Retrofit instance; its base URL is the string resource base_url.
 */
public enum RetrofitClient {
    INSTANCE;

    private Retrofit retrofit;

    public Retrofit getRetrofit() {
        // The base URL is read only here, at first use, so BaseApplication.context must already be
        // set by then; Retrofit rejects a base URL that lacks a trailing slash.
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(BaseApplication.context.getString(R.string.base_url))
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
