/*
 * Declares the string keys that tracking calls combine as category, action and label, and the
 * callbacks an implementing class supplies to the game: Facebook sharing and login, rating, banner
 * and interstitial ads, a login check, and event tracking.
 */
package com.jalvanex.PenguinsAdventure;

public interface Doodle {
    // Doodle Tracker
    String CATEGORY_LIVE = "live";
    String ACTION_LOSE = "lose";

    String CATEGORY_ITEM = "item";
    String ACTION_USE = "use";
    String LABEL_SHARE_FOR_LIVE = "shareForLive";
    String LABEL_RENEW = "renew";
    String CATEGORY_FB = "fb";
    String ACTION_SHARE = "share";
    String ACTION_BUY = "buy";
    String LABEL_1000_COIN = "1000coin";
    String LABEL_2500_COIN = "2500coin";
    String LABEL_7500_COIN = "7500coin";

    String LABEL_LIGHT_GEM = "lightGem";
    String LABEL_HEART_GEM = "heartGem";
    String LABEL_SKULL_GEM = "skullGem";
    String LABEL_GEM_BREAKER = "gemBreaker";
    String LABEL_MORE_MOVE = "moreMove";

    // Doodle call back
    public void shareFacebook();
    public void loginFacebook();
    public void rating();
    public void showAdsBanner(boolean placement);
    public void showInterstial();

    public boolean isLoggedIn();
    /**
     * Takes a category, action and label, such as the constants above, plus a numeric value.
     */
    public void track(String category, String action, String label, long value);
}
