/*
 * Checks that a native-ad slot in NativeAdWallpaperAdapter asks for an ad on each bind and fills
 * its container only when an ad loads. The holder is built with the view type the adapter reports
 * for position 0 and is bound twice. The first bind, with loads failing, leaves
 * viewAdViewContainer empty. The second bind, with loads succeeding, puts one view in the
 * container whose headline reads "Test ad".
 */
package app.ui.wallpaper.list;

import static org.junit.Assert.assertEquals;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garlenor.infosoft.pixeleffect.Activity.StartActivity;
import com.garlenor.infosoft.pixeleffect.Host;
import com.garlenor.infosoft.pixeleffect.R;
import com.google.android.gms.ads.MobileAds;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import app.wallpaper.model.Wallpaper;

@RunWith(RobolectricTestRunner.class)
public class NativeAdWallpaperAdapterTest {

    @After
    public void reset() {
        MobileAds.setLoadsSucceedForTest(false);
    }

    @Test
    public void nativeSlotRequestsAnAdAndStaysEmptyWhenNoneComes() {
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        NativeAdWallpaperAdapter adapter = new NativeAdWallpaperAdapter(activity, Collections.singletonList(new Wallpaper()), w -> { });
        // The RecyclerView with a layout manager serves only as the parent that onCreateViewHolder
        // inflates into; the adapter is never attached to it.
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        RecyclerView.ViewHolder slot = adapter.onCreateViewHolder(list, adapter.getItemViewType(0));
        LinearLayout container = slot.itemView.findViewById(R.id.viewAdViewContainer);

        adapter.onBindViewHolder(slot, 0);
        Host.advance(10);
        assertEquals(0, container.getChildCount());

        // The same holder is bound again after loads are switched on, showing that a slot whose
        // first request failed asks again instead of staying empty.
        MobileAds.setLoadsSucceedForTest(true);
        adapter.onBindViewHolder(slot, 0);
        Host.advance(10);
        assertEquals(1, container.getChildCount());
        assertEquals("Test ad", ((TextView) container.findViewById(R.id.ad_headline)).getText().toString());
    }
}
