package com.pelvito.restaurant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.vending.billing.Billing;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StoreTest {

    @Test
    public void onlyAPaidPackAddsCoinsAndEndsTheAds() throws Exception {
        MainActivity menu = Host.launch();
        Host.tap(menu.findViewById(R.id.buy_coins));
        ShadowActivity.IntentForResult store = shadowOf(menu).getNextStartedActivityForResult();
        assertEquals(5, store.requestCode);
        assertEquals(InAppActivity.class.getName(), store.intent.getComponent().getClassName());

        InAppActivity inApp = Robolectric.buildActivity(InAppActivity.class, store.intent).setup().get();
        inApp.findViewById(R.id.coin_pack).performClick();
        assertEquals(inApp.getString(R.string.purchase_not_paid), ShadowToast.getTextOfLatestToast());
        assertEquals(0, CoinsManager.get().getCoins());
        assertFalse(RestaurantApp.settings().getBoolean("ItemPurchased", false));
        assertEquals(View.VISIBLE, menu.findViewById(R.id.adview1).getVisibility());

        // setPaid keys on the application context, so the paid answer covers every activity of
        // this app, not just inApp.
        Billing.setPaid(inApp);
        inApp.findViewById(R.id.coin_pack).performClick();
        assertEquals(500, CoinsManager.get().getCoins());
        assertEquals("500", ((TextView) inApp.findViewById(R.id.coins)).getText().toString());
        assertTrue(RestaurantApp.settings().getBoolean("ItemPurchased", false));
        // The menu opened before the purchase hides its banner too, so the change reaches an
        // activity already on screen.
        assertEquals(View.GONE, menu.findViewById(R.id.adview1).getVisibility());

        // A fresh menu must start with the banner gone and empty, so no ad view is added once
        // ItemPurchased is set.
        FrameLayout banner = Host.launch().findViewById(R.id.adview1);
        assertEquals(View.GONE, banner.getVisibility());
        assertEquals(0, banner.getChildCount());
    }
}
