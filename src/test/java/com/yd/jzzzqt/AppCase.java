package com.yd.jzzzqt;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.yd.jzzzqt.request.RetrofitHelper;
import com.yd.jzzzqt.widge.baserecyclerviewhelper.BaseQuickAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

import backend.BackendStub;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Starts the backend stand-in at the app's base_url once, and waits for its replies. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppCase {
    private static boolean started;
    private static HttpServer server;
    /** Calls that reached the server of serve. */
    public static volatile int hits;

    @Before
    public void startBackend() throws Exception {
        if (!started) {
            int port = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.base_url)).getPort();
            try {
                BackendStub.start(port, "stubs/backend.json");
            } catch (BindException e) {
                // already serving, from an earlier sandbox of this run
            }
            started = true;
        }
    }

    /** From now on the app's calls get body as their reply; null drops the connection unanswered. */
    public static void serve(String body) throws Exception {
        useBackend();
        server = HttpServer.create(new InetSocketAddress(0), 0);
        server.createContext("/", ex -> {
            hits++;
            if (body != null) {
                byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
                ex.sendResponseHeaders(200, bytes.length);
                ex.getResponseBody().write(bytes);
            }
            ex.close();
        });
        server.start();
        field(RetrofitHelper.class, "api").set(null, new Retrofit.Builder()
                .baseUrl("http://localhost:" + server.getAddress().getPort() + "/")
                .addConverterFactory(ScalarsConverterFactory.create())
                .callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command))
                .build().create(RetrofitHelper.Api.class));
    }

    @After
    public void backendAgain() throws Exception {
        useBackend();
    }

    /** The app's calls go to the backend stand-in again. */
    public static void useBackend() throws Exception {
        if (server != null) {
            server.stop(0);
            server = null;
        }
        field(RetrofitHelper.class, "api").set(null, null);
    }

    /** A private field of c, made readable. */
    public static Field field(Class<?> c, String name) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    /** Runs the main looper until the condition holds: replies arrive on OkHttp's threads. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.call());
    }

    /** Scrolls up row by row and back down, so that the last row is bound again; hits starts at 0. */
    public static void retryLastRow(RecyclerView rv) {
        hits = 0;
        rv.scrollBy(0, -10000);
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** True while the list's adapter waits for a later page. */
    public static boolean loading(RecyclerView rv) throws Exception {
        return field(BaseQuickAdapter.class, "loading").getBoolean(rv.getAdapter());
    }

    /** The texts of every TextView under view, one a line. */
    public static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }

    /** The TextView under view that shows text, or null. */
    public static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View hit = find(((ViewGroup) view).getChildAt(i), text);
            if (hit != null) {
                return hit;
            }
        }
        return null;
    }
}
