/*
 * Store screen that shows the coin balance and sells one 500-coin pack through Billing.purchase.
 * When purchase returns true, the pack's coins are added and the no-ads flag is set; otherwise a
 * toast says the purchase was not paid. The screen observes CoinsManager from onCreate to
 * onDestroy, so the balance text follows every change.
 */
package com.pelvito.restaurant;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.vending.billing.Billing;

import java.util.Observable;
import java.util.Observer;

/**
 * The store: shows the coin balance and one coin pack. A paid purchase of the pack adds its coins
 * and turns the ads off.
 */
public class InAppActivity extends Activity implements Observer {
    private static final String COIN_PACK = "coin_pack_500";
    private static final int COIN_PACK_COINS = 500;
    private TextView coins;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_in_app);
        coins = findViewById(R.id.coins);
        coins.setText(String.valueOf(CoinsManager.get().getCoins()));
        // Registered after the first setText, so later changes, including those made by the click
        // below, reach the text through update().
        CoinsManager.get().addObserver(this);
        findViewById(R.id.coin_pack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Billing.purchase(InAppActivity.this, COIN_PACK)) {
                    CoinsManager.get().addCoins(COIN_PACK_COINS);
                    CoinsManager.get().setNoAds();
                } else {
                    Toast.makeText(InAppActivity.this, R.string.purchase_not_paid, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void update(Observable o, Object arg) {
        coins.setText(String.valueOf(((CoinsManager.CoinsHolder) arg).getCoins()));
    }

    @Override
    protected void onDestroy() {
        // Unregisters so the process-wide manager keeps no reference to a destroyed activity.
        CoinsManager.get().deleteObserver(this);
        super.onDestroy();
    }
}
