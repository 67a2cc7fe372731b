/*
 * Checks how SetWallVideoActivity's banner area follows the ad load outcome. With loads failing,
 * which is the state reset after each test, the adLayout container ends up GONE and empty, and the
 * adsroot card is GONE too. With loads succeeding, the container and the card are VISIBLE, and the
 * container's first child is an AdView. Each test sets up the activity and then calls
 * Host.advance(10) before checking.
 */
package app.core.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.garlenor.infosoft.pixeleffect.Activity.SetWallVideoActivity;
import com.garlenor.infosoft.pixeleffect.Host;
import com.garlenor.infosoft.pixeleffect.R;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BannerAdHelperTest {

    @After
    public void reset() {
        // Loads are switched back to failing because the setting is made through a static call and
        // outlives this test instance, so a success could otherwise reach the next test.
        MobileAds.setLoadsSucceedForTest(false);
    }

    @Test
    public void failedBannerHidesItsLayoutAndCard() {
        SetWallVideoActivity activity = Robolectric.buildActivity(SetWallVideoActivity.class).setup().get();
        Host.advance(10);
        ViewGroup adLayout = activity.findViewById(R.id.adLayout);
        assertEquals(View.GONE, adLayout.getVisibility());
        assertEquals(0, adLayout.getChildCount());
        assertEquals(View.GONE, activity.findViewById(R.id.adsroot).getVisibility());
    }

    @Test
    public void loadedBannerShowsInItsLayout() {
        MobileAds.setLoadsSucceedForTest(true);
        SetWallVideoActivity activity = Robolectric.buildActivity(SetWallVideoActivity.class).setup().get();
        Host.advance(10);
        ViewGroup adLayout = activity.findViewById(R.id.adLayout);
        assertEquals(View.VISIBLE, adLayout.getVisibility());
        assertTrue(adLayout.getChildAt(0) instanceof AdView);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adsroot).getVisibility());
    }
}
