/*
 * Keeps the coin balance and a no-ads flag in the app's shared settings behind one process-wide
 * instance, and notifies observers after every write. addCoins and setNoAds each write with
 * apply() and then call notifyChanged, which re-reads both values into a CoinsHolder snapshot.
 */
package com.pelvito.restaurant;

import java.util.Observable;

/**
 * The player's coin balance, kept in the app's settings. Observers get a CoinsHolder after every
 * change.
 */
public class CoinsManager extends Observable {
    private static final String COINS = "Coins";
    private static final String ITEM_PURCHASED = "ItemPurchased";
    private static final CoinsManager instance = new CoinsManager();

    public static CoinsManager get() {
        return instance;
    }

    public int getCoins() {
        return RestaurantApp.settings().getInt(COINS, 0);
    }

    public void addCoins(int coins) {
        // Read, add, write: adding 500 to a stored 150 saves 650. A negative argument subtracts,
        // and the int sum is stored as it is.
        RestaurantApp.settings().edit().putInt(COINS, getCoins() + coins).apply();
        notifyChanged();
    }

    /**
     * Records a paid purchase: ads are off from now on.
     */
    public void setNoAds() {
        RestaurantApp.settings().edit().putBoolean(ITEM_PURCHASED, true).apply();
        notifyChanged();
    }

    private void notifyChanged() {
        setChanged();
        // setChanged must come first, because Observable skips the notification otherwise; the
        // holder reads the values just written with apply().
        notifyObservers(new CoinsHolder(getCoins(), RestaurantApp.settings().getBoolean(ITEM_PURCHASED, false)));
    }

    public static class CoinsHolder {
        private final int coins;
        private final boolean noAds;

        CoinsHolder(int coins, boolean noAds) {
            this.coins = coins;
            this.noAds = noAds;
        }

        public int getCoins() {
            return coins;
        }

        public boolean isNoAds() {
            return noAds;
        }
    }
}
