/*
 * Starts the purchase details screen with id 101 and a title extra. It checks that the title bar
 * shows the passed title, while the article title, time and body come from the loaded article. The
 * body must carry exactly one ImageSpan whose drawable gets non-empty bounds, and the back image
 * must finish the activity.
 */
package com.yd.jzzzqt.activity;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.yd.jzzzqt.AppCase;
import com.yd.jzzzqt.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class PurchaseDetailsActivityTest extends AppCase {
    @Test
    public void showsArticleWithItsImageAndBackCloses() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PurchaseDetailsActivity.class)
                .putExtra("id", "101").putExtra("title", "采购详情");
        PurchaseDetailsActivity a = Robolectric.buildActivity(PurchaseDetailsActivity.class, intent).setup().get();
        TextView web = a.findViewById(R.id.ay_purchase_web_tv);
        waitFor(() -> text(a, R.id.ay_purchase_title_tv).equals("合肥滨湖学校招标公告"));
        assertEquals("采购详情", text(a, R.id.title_tv));
        assertEquals("2024-05-28 09:00", text(a, R.id.ay_purchase_time_tv));
        assertTrue(web.getText().toString().contains("滨湖学校项目详见附件。"));
        // Checked in its own wait after the text: there must be exactly one image span, and its
        // drawable must already have a size.
        waitFor(() -> {
            ImageSpan[] images = ((Spanned) web.getText()).getSpans(0, web.length(), ImageSpan.class);
            return images.length == 1 && !images[0].getDrawable().getBounds().isEmpty();
        });
        a.findViewById(R.id.back_img).performClick();
        assertTrue(a.isFinishing());
    }

    /**
     * The cast throws if the id names a view that is not a TextView.
     */
    private static String text(PurchaseDetailsActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
