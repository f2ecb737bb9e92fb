/*
 * Builds one shared Retrofit instance when the class loads and exposes a ProphetApi made from it
 * as service; createService builds any other interface against the same base URL, JSON converter
 * and HTTP client. Every request passes an interceptor that adds an app-name header and, when the
 * session holds a non-empty token, an x-access-token header. The base URL is read from the
 * prophetell.api system property, with a built-in default.
 */
package com.almemex.prophetell.network;

import android.text.TextUtils;

import com.almemex.prophetell.ProphetellApplication;
import com.almemex.prophetell.network.api.ProphetApi;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    public static ProphetApi service;

    private static Retrofit retrofit;

    static {
        retrofit = new Retrofit.Builder()
                .client(createOkHttpClient())
                .baseUrl(System.getProperty("prophetell.api", "https://api.backend.example/api/v1.0/"))
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        // Runs after retrofit is assigned, since createService reads that field.
        service = createService(ProphetApi.class);
    }

    private static OkHttpClient createOkHttpClient() {
        OkHttpClient.Builder b = new OkHttpClient.Builder();
        //连接、读取、写入超时均设为30秒
        b.connectTimeout(30, TimeUnit.SECONDS);
        b.readTimeout(30, TimeUnit.SECONDS);
        b.writeTimeout(30, TimeUnit.SECONDS);


        b.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {

                Request.Builder builder = chain.request().newBuilder();

                builder.addHeader("app-name", "android");

                // The token is read on every request, so a login or logout changes the header of
                // the next call without rebuilding the client.
                String token = ProphetellApplication.session.getToken();

                if (!TextUtils.isEmpty(token)) {

                    // header replaces any existing x-access-token value, while addHeader above
                    // appends even if app-name is already present.
                    builder.header("x-access-token", token);
                }

                return chain.proceed(builder.build());
            }
        });

        return b.build();
    }

    //定義生成service class
    public static <T> T createService(Class<T> clz) {
        return retrofit.create(clz);
    }
}
