/*
 * Holds key strings as static fields; only secondFirstRunning is public, and none of the fields is
 * final, so any of them can be reassigned at run time.
 */
package com.market.base.config;

public final class ConfigKeys {
    
    public static String secondFirstRunning = "second_first_running";
    
    private static String loginResource = "login_resource";

    private static String loginAd = "login_ad";

    private static String loginTotalPage = "login_total_page";

    private static String linkCloudId = "link_cloud_id";

    private static String linkMarketUrl = "link_market_url";

    private static String fromModule = "from_module";

}
