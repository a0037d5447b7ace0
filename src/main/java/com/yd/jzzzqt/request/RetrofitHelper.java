/*
 * getInstance builds the Api once and hands the same instance to all callers;
 * ApplicationUtil.onCreate must have stored the context first, or reading base_url fails. Callers
 * pass their parameters through setRequestParam, enqueue the call and parse the String reply
 * themselves.
 */
package com.yd.jzzzqt.request;

import android.os.Handler;
import android.os.Looper;

import com.yd.jzzzqt.R;
import com.yd.jzzzqt.utils.ApplicationUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * Builds the one backend service at the base URL of the string resource base_url. Replies come
 * as JSON text, and callbacks run on the main thread.
 */
public class RetrofitHelper {
    /**
     * Null until the first getInstance call, and read and written only under the class lock.
     */
    private static Api api;

    /** The backend calls; each reply is {"code":101,"msg":...,"data":...}. */
    public interface Api {
        @GET("getAd") Call<String> getAd();
        @GET("getArticleList") Call<String> getArticleList(@QueryMap Map<String, String> p);
        @GET("getArticleDetail") Call<String> getArticleDetail(@QueryMap Map<String, String> p);
        @GET("getBottomData") Call<String> getBottomData();
        @GET("getRightData") Call<String> getRightData();
        @GET("getQualityList") Call<String> getQualityList(@QueryMap Map<String, String> p);
        @GET("getQualityDetail") Call<String> getQualityDetail(@QueryMap Map<String, String> p);
        @GET("getQualityTransferList") Call<String> getQualityTransferList(@QueryMap Map<String, String> p);
        @GET("getQualityTransferDetail") Call<String> getQualityTransferDetail(@QueryMap Map<String, String> p);
        @GET("getCompQualityList") Call<String> getCompQualityList(@QueryMap Map<String, String> p);
        @GET("getCompQualityDetail") Call<String> getCompQualityDetail(@QueryMap Map<String, String> p);
    }

    /**
     * synchronized keeps two threads from both seeing null and building two services.
     */
    public static synchronized Api getInstance() {
        if (api == null) {
            // The scalars converter hands the body back as a String, so no JSON parsing happens at
            // this level.
            api = new Retrofit.Builder()
                    .baseUrl(ApplicationUtil.getContext().getString(R.string.base_url))
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .callbackExecutor(new Executor() {
                        @Override
                        public void execute(Runnable command) {
                            // Each callback is posted to the main looper, so callbacks can update
                            // views directly.
                            new Handler(Looper.getMainLooper()).post(command);
                        }
                    })
                    .build().create(Api.class);
        }
        return api;
    }

    /** Copies the pairs into the query of a call, leaving out null values. */
    public static Map<String, String> setRequestParam(HashMap<String, String> pairs) {
        Map<String, String> map = new HashMap<>();
        // e.g. {page=2, city=null} becomes {page=2}; Retrofit rejects a null value in a QueryMap.
        for (Map.Entry<String, String> e : pairs.entrySet()) {
            if (e.getValue() != null) {
                map.put(e.getKey(), e.getValue());
            }
        }
        return map;
    }
}
