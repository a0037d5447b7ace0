package com.yd.jzzzqt;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Not a test: the README's start command. Opens MainActivity as the launcher would, against the
 * backend stand-in, and prints the texts of the first screen once its list has loaded.
 */
public class StartApp extends AppCase {
    @Test
    public void start() throws Exception {
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> texts(activity.getWindow().getDecorView()).contains("公告"));
        System.out.println(texts(activity.getWindow().getDecorView()));
    }
}
