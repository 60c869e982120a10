/*
 * Robolectric tests for friendlib's ad helpers, each on a TestHost activity whose frame holds the
 * ad slots. An installer or custom event puts a banner view into a slot found by id, and the tests
 * read the slot's children back. The ad SDK classes here announce a load right away and fetch
 * nothing, so failures are driven by calling listener methods directly. CustomAd results are
 * traced through a recording listener whose event list is compared as one string.
 */
package com.valbetor.friendlib.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.amazon.device.ads.AdError;
import com.amazon.device.ads.AdLayout;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener;
import com.valbetor.friendlib.R;
import com.valbetor.friendlib.TestHost;

import java.util.ArrayList;
import java.util.List;

import net.nend.android.NendAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * setup() takes the activity through creation, so its layout and slots exist before the tests
     * look them up.
     */
    private static TestHost host() {
        return Robolectric.buildActivity(TestHost.class).setup().get();
    }

    private static LinearLayout slot(Activity activity, int id) {
        return activity.findViewById(id);
    }

    @Test
    public void mediationBannerGoesIntoItsSlot() {
        TestHost host = host();
        // installMediation puts an AdView first in the mediation slot.
        ValbetorAdsHelper.installMediation(host);
        LinearLayout mediation = slot(host, R.id.linearLayoutAdmobMediation);
        assertTrue(mediation.getChildAt(0) instanceof AdView);

        // Without test devices the request fails, and the banner stays in its slot.
        AdMobHelper.installAdMob(host, mediation, "id", null);
        // A second install adds another banner beside the first instead of replacing it.
        assertTrue(mediation.getChildAt(1) instanceof AdView);
    }

    /**
     * An activity that differs from TestHost only in its package name.
     */
    public static class OtherApp extends TestHost {
        @Override
        public String getPackageName() {
            return "com.example.noads";
        }
    }

    @Test
    public void mediationNeedsThePublisherIdAndTheSlot() {
        OtherApp other = Robolectric.buildActivity(OtherApp.class).setup().get();
        ValbetorAdsHelper.installMediation(other);
        // For this package name installMediation adds nothing.
        assertEquals(0, slot(other, R.id.linearLayoutAdmobMediation).getChildCount());
        // A plain Activity has none of friendlib's slots.
        Activity bare = Robolectric.buildActivity(Activity.class).setup().get();
        int thrown = 0;
        Runnable[] installs = {
            () -> ValbetorAdsHelper.installMediation(bare),
            () -> new CustomAd().requestBannerAd(bare, null, "admob", AdSize.SMART_BANNER, null, null),
        };
        for (Runnable install : installs) {
            try {
                install.run();
            } catch (IllegalStateException e) {
                thrown++;
            }
        }
        // Both installs must throw IllegalStateException here; any other exception escapes and
        // fails the test.
        assertEquals(2, thrown);
    }

    @Test
    public void admobOnlyAndNendOnly() {
        TestHost host = host();
        // Each single-network installer fills its own slot, so the two banners don't collide.
        ValbetorAdsHelper.installAdmobOnly(host, AdSize.SMART_BANNER);
        assertTrue(slot(host, R.id.linearLayoutAdmob).getChildAt(0) instanceof AdView);

        ValbetorAdsHelper.installNendOnly(host);
        assertTrue(slot(host, R.id.linearLayoutNend).getChildAt(0) instanceof NendAdView);
    }

    @Test
    public void amazonFallsBackToMediation() {
        TestHost host = host();
        LinearLayout amzn = slot(host, R.id.linearLayoutAmzn);
        // install puts an AdLayout first in the amzn slot.
        AmznAdsHelper helper = new AmznAdsHelper(host, amzn, "app-key");
        helper.install();
        AdLayout layout = (AdLayout) amzn.getChildAt(0);
        LinearLayout mediation = slot(host, R.id.linearLayoutAdmobMediation);
        // The ad SDK classes report a load at once, so no fallback has happened yet.
        assertEquals(0, mediation.getChildCount());
        // Calling the failure callback directly makes the helper install the mediation banner.
        helper.onAdFailedToLoad(layout, new AdError());
        assertTrue(mediation.getChildAt(0) instanceof AdView);
        helper.destroy();
    }

    /**
     * Records every callback as text in call order, so a whole sequence is checked with one
     * assertion; loaded keeps the view handed to onAdLoaded.
     */
    private static class Events implements CustomEventBannerListener {
        final List<String> events = new ArrayList<String>();
        View loaded;

        @Override public void onAdLoaded(View view) {
            loaded = view;
            events.add("loaded");
        }
        @Override public void onAdFailedToLoad(int errorCode) {
            events.add("failed " + errorCode);
        }
        @Override public void onAdClicked() {
            events.add("clicked");
        }
        @Override public void onAdOpened() {
            events.add("opened");
        }
        @Override public void onAdClosed() {
            events.add("closed");
        }
        @Override public void onAdLeftApplication() {
            events.add("left");
        }
    }

    @Test
    public void customEventServesAdmob() {
        TestHost host = host();
        Events events = new Events();
        CustomAd ad = new CustomAd();
        // With "admob" the request hands its AdView to onAdLoaded during the call, since the
        // AdView class here loads at once.
        ad.requestBannerAd(host, events, "admob", AdSize.SMART_BANNER, null, null);
        AdView view = (AdView) events.loaded;
        // CustomAdmobListener is an inner class of CustomAd, so it needs an enclosing instance.
        CustomAd.CustomAdmobListener listener = ad.new CustomAdmobListener(events, view);
        listener.onAdOpened();
        listener.onAdClosed();
        listener.onAdLeftApplication();
        listener.onAdFailedToLoad(3);
        // onAdOpened reports both "clicked" and "opened", and the error code 3 is passed on
        // unchanged.
        assertEquals("[loaded, clicked, opened, closed, left, failed 3]", events.events.toString());
    }

    @Test
    public void customEventServesNend() {
        TestHost host = host();
        Events events = new Events();
        CustomAd ad = new CustomAd();
        // With "nend" the NendAdView goes into the nend slot, not into the view the listener
        // receives.
        ad.requestBannerAd(host, events, "nend", AdSize.SMART_BANNER, null, null);
        LinearLayout nendSlot = slot(host, R.id.linearLayoutNend);
        NendAdView nend = (NendAdView) nendSlot.getChildAt(0);
        // The view passed to onAdLoaded is hidden.
        assertEquals(View.GONE, events.loaded.getVisibility());
        // A nend failure reaches the listener as error code 0, after the "loaded" already sent
        // during the request.
        ad.new CustomNendListener(events, host).onFailedToReceiveAd(nend);
        assertEquals("[loaded, failed 0]", events.events.toString());
        // onDestroy empties the nend slot again.
        ad.onDestroy();
        assertEquals(0, nendSlot.getChildCount());
    }
}
