package com.evneno.shxt.networking;

import android.os.Handler;
import android.os.Looper;

import com.evneno.shxt.constants.InterfaceDefinition;
import com.evneno.shxt.develop.utils.LogUtil;
import com.google.gson.Gson;

import org.xutils.http.cookie.DbCookieStore;

import java.net.HttpCookie;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/** The Retrofit side of the network: requests under BASE_URL_TT/rest/, replies delivered on the main thread. */
public class RetrofitHelper {
    private static RetrofitHelper instance;
    private final Gson gson = new Gson();
    private final Retrofit retrofit;

    private RetrofitHelper() {
        retrofit = new Retrofit.Builder()
                .baseUrl(InterfaceDefinition.BASE_URL_TT + "/rest/")
                .client(new OkHttpClient.Builder().cookieJar(new SharedCookies()).build())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    public static synchronized RetrofitHelper getInstance() {
        if (instance == null) {
            instance = new RetrofitHelper();
        }
        return instance;
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }

    /**
     * Runs the request in the background. A SUCCESS reply goes to onSuccess with its body read as dataClass,
     * any other status to onFaild, a failure to onError; onCompleted follows. url is handed back as given.
     */
    public void sendRequest(Map<String, String> options, Observable<root> observable, final ICallBackListener listener,
                            final String url, final Class<?> dataClass) {
        final Handler main = new Handler(Looper.getMainLooper());
        observable.subscribeOn(Schedulers.io()).subscribe(new Subscriber<root>() {
            @Override
            public void onNext(final root r) {
                if (!"SUCCESS".equals(r.getHead().getStatus())) {
                    main.post(() -> listener.onFaild(r, url));
                    return;
                }
                // BankMaintain asks for String: its body is handed over as text.
                final Object data = dataClass == String.class ? String.valueOf(r.getBody()) : gson.fromJson(r.getBody(), dataClass);
                main.post(() -> listener.onSuccess(data, r, url));
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.Log("request", url + " " + e);
                main.post(() -> {
                    listener.onError(url);
                    listener.onCompleted(url);
                });
            }

            @Override
            public void onCompleted() {
                main.post(() -> listener.onCompleted(url));
            }
        });
    }

    /** Keeps OkHttp's cookies in xUtils' cookie store, so both layers share the server session (captcha). */
    private static class SharedCookies implements CookieJar {
        @Override
        public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
            for (Cookie cookie : cookies) {
                HttpCookie stored = new HttpCookie(cookie.name(), cookie.value());
                stored.setPath(cookie.path());
                stored.setVersion(0);
                DbCookieStore.INSTANCE.add(url.uri(), stored);
            }
        }

        @Override
        public List<Cookie> loadForRequest(HttpUrl url) {
            List<Cookie> cookies = new ArrayList<>();
            for (HttpCookie stored : DbCookieStore.INSTANCE.get(url.uri())) {
                cookies.add(new Cookie.Builder().name(stored.getName()).value(stored.getValue()).domain(url.host()).build());
            }
            return cookies;
        }
    }
}
