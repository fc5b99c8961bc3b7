package com.dordefen.kg.network.client;

import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import timber.log.Timber;

/**
 * The shared OkHttp clients of every API client. When the system property {@value #SERVER} holds
 * a base address (e.g. "http://127.0.0.1:8080"), every request goes to that scheme, host and port
 * instead of the host its client names, keeping its path; without it the clients' own addresses
 * stay.
 */
public class KGClientCreator {
    public static final String SERVER = "kg.server";

    private static OkHttpClient baseClient;
    private static OkHttpClient normalClient;

    /** Timeouts and the server setting only. */
    public static synchronized OkHttpClient getBaseClient() {
        if (baseClient == null) {
            baseClient = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .addInterceptor(KGClientCreator::redirect)
                    .build();
        }
        return baseClient;
    }

    /** The base client that also asks for JSON and logs each call's outcome. */
    public static synchronized OkHttpClient getNormalClient() {
        if (normalClient == null) {
            normalClient = getBaseClient().newBuilder()
                    .addInterceptor(chain -> {
                        Request request = chain.request().newBuilder().header("Accept", "application/json").build();
                        okhttp3.Response response = chain.proceed(request);
                        Timber.d("%s %s -> %d", request.method(), request.url().encodedPath(), response.code());
                        return response;
                    })
                    .build();
        }
        return normalClient;
    }

    private static okhttp3.Response redirect(Interceptor.Chain chain) throws java.io.IOException {
        Request request = chain.request();
        String server = System.getProperty(SERVER);
        HttpUrl target = server == null || server.isEmpty() ? null : HttpUrl.parse(server);
        if (target == null) {
            return chain.proceed(request);
        }
        HttpUrl url = request.url().newBuilder()
                .scheme(target.scheme())
                .host(target.host())
                .port(target.port())
                .build();
        return chain.proceed(request.newBuilder().url(url).build());
    }
}
