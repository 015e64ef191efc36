/*
 * Turns an ad click into an action. By the ad's adType string it builds a navigation URI and opens
 * it through PageNavigator, queues the ad's package with DownloadQueueManager, or launches the
 * installed app. clickSplashAd and onViewTagClick both feed into clickBannerAd, and onViewTagClick
 * also maps integer view tags straight to module codes. The origin module code "01100" is handled
 * specially throughout: it adds back_to_module=01300 or, for adType "12", a jump to module 01300.
 * No state is kept between calls.
 */
package com.market.navigation;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.common.apk.ApkUtils;
import com.logging.Logger;
import com.logsdk.stats.StatisticsLogger;
import com.market.base.download.DownloadQueueManager;
import com.market.base.data.model.AdDownloadRequest;
import com.market.base.data.model.LoginConfig;

public class AdAction {
    private static final String TAG = AdAction.class.getSimpleName();

    /**
     * Builds the URI for module 10400 with the ad's linkUrl, the origin module, cms_id and
     * support_id in that order, and appends the values as they are. With origin "01100",
     * back_to_module=01300 is added last, e.g.
     * ...?module_code=10400&link_url=L&from_module=01100&cms_id=7&support_id=3&back_to_module=01300.
     */
    private static String buildBannerUrl(AdDownloadRequest paramAdDownloadRequest, String paramString) {
        StringBuffer localStringBuffer = new StringBuffer();
        localStringBuffer.append("uucun://market");
        localStringBuffer.append("?");
        localStringBuffer.append("module_code");
        localStringBuffer.append("=");
        localStringBuffer.append("10400");
        localStringBuffer.append("&link_url=");
        localStringBuffer.append(paramAdDownloadRequest.linkUrl);
        localStringBuffer.append("&");
        localStringBuffer.append("from_module");
        localStringBuffer.append("=");
        localStringBuffer.append(paramString);
        localStringBuffer.append("&").append("cms_id").append("=")
                .append(paramAdDownloadRequest.id);
        localStringBuffer.append("&").append("support_id").append("=")
                .append(paramAdDownloadRequest.supportId);
        if ("01100".equals(paramString)) {
            localStringBuffer.append("&");
            localStringBuffer.append("back_to_module");
            localStringBuffer.append("=");
            localStringBuffer.append("01300");
        }
        return localStringBuffer.toString();
    }

    /**
     * Returns the result of the PageNavigator call that is made. It returns true for an adType
     * "12" click from any module but "01100", and false for a null ad or an adType no branch
     * matches. paramString1 is the origin module. paramString2 goes only to the click log.
     * paramInt goes to the log, to enqueueAd and, for adType "11", into from_index.
     */
    public static boolean clickBannerAd(Context paramContext, AdDownloadRequest paramAdDownloadRequest,
                                        String paramString1, String paramString2, int paramInt) {
        boolean i = false;

        Uri localUri1;
        if (paramAdDownloadRequest != null) {
            Logger.debug("AdAction.clickBannerAd()", "fromModule:" + paramString1);
            Logger.debug("AdAction.clickBannerAd()", " " + paramAdDownloadRequest.adType + " " + paramAdDownloadRequest.destUri);
            // The click is logged before navigation, and linkUrl travels both in the URI and in
            // the Bundle extra.
            if ("13".equals(paramAdDownloadRequest.adType)) {
                String str = buildBannerUrl(paramAdDownloadRequest, paramString1);
                StatisticsLogger.logAdClick(paramContext, paramString1, paramAdDownloadRequest.id, paramAdDownloadRequest.supportId, false, paramString2, paramInt);
                Bundle localBundle2 = new Bundle();
                localBundle2.putString("link_url", paramAdDownloadRequest.linkUrl);
                localUri1 = Uri.parse(str);
                i = PageNavigator.goPageByUri(paramContext, localUri1, localBundle2);
            } else if ("12".equals(paramAdDownloadRequest.adType)) {
                // A missing app is queued for download and an installed one is launched;
                // navigation happens only for the "01100" origin.
                if (!ApkUtils.isInstalled(paramContext, paramAdDownloadRequest.packageName)) {
                    DownloadQueueManager.getInstance(paramContext).enqueueAd(paramAdDownloadRequest, paramString1, paramInt);
                } else {
                    ApkUtils.launch(paramContext, paramAdDownloadRequest.packageName);
                }

                if ("01100".equals(paramString1)) {
                    StringBuffer localStringBuffer2 = new StringBuffer();
                    localStringBuffer2.append("uucun://market");
                    localStringBuffer2.append("?");
                    localStringBuffer2.append("module_code");
                    localStringBuffer2.append("=");
                    localStringBuffer2.append("01300");
                    Uri localUri3 = Uri.parse(localStringBuffer2.toString());
                    i = PageNavigator.goPageByUri(paramContext, localUri3, null);
                } else {
                    i = true;
                }
            } else {
                // An empty destUri is only logged; the steps below still run with it.
                if (TextUtils.isEmpty(paramAdDownloadRequest.destUri)) {
                    Logger.debug("AdAction:clickBannerAd", "Dest URI is NULL");
                }

                StringBuffer localStringBuffer1 = new StringBuffer();
                localStringBuffer1.append(paramAdDownloadRequest.destUri);
                localStringBuffer1.append("&");
                localStringBuffer1.append("from_module");
                localStringBuffer1.append("=");
                localStringBuffer1.append(paramString1);

                Uri localUri2 = Uri.parse(paramAdDownloadRequest.destUri);
                if (("01100".equals(paramString1)) && (ModuleRegistry.isSupported(localUri2.getQueryParameter("module_code")))) {
                    localStringBuffer1.append("&");
                    localStringBuffer1.append("back_to_module");
                    localStringBuffer1.append("=");
                    localStringBuffer1.append("01300");
                    Uri.parse(localStringBuffer1.toString());
                }

                // Types "14" and "11" use this buffer, including any back_to_module. Type "15"
                // navigates to buildBannerUrl instead, which adds its own back_to_module. Other
                // types navigate nowhere and return false.
                if ("14".equals(paramAdDownloadRequest.adType)) {
                    DownloadQueueManager.getInstance(paramContext).enqueueAd(paramAdDownloadRequest, paramString1, paramInt);
                    Uri localUri4 = Uri.parse(localStringBuffer1.toString());
                    i = PageNavigator.goPageByUri(paramContext, localUri4, null);
                } else if ("11".equals(paramAdDownloadRequest.adType)) {
                    // Origin 02100 with paramInt 3 ends in ...&from_module=02100&from_index=3.
                    StringBuffer localStringBuffer3 = localStringBuffer1.append("&").append("from_index").append("=").append(paramInt);
                    Uri localUri5 = Uri.parse(localStringBuffer3.toString());
                    i = PageNavigator.goPageByUri(paramContext, localUri5, null);
                } else if ("15".equals(paramAdDownloadRequest.adType)) {
                    DownloadQueueManager.getInstance(paramContext).enqueueAd(paramAdDownloadRequest, paramString1, paramInt);
                    StatisticsLogger.logAdClick(paramContext, paramString1, paramAdDownloadRequest.id,
                            paramAdDownloadRequest.supportId, false, paramString2, paramInt);
                    localUri1 = Uri.parse(buildBannerUrl(paramAdDownloadRequest, paramString1));
                    i = PageNavigator.goPageByUri(paramContext, localUri1, null);
                }
            }
        }
        return i;
    }

    /**
     * Replays the login config's splash ad through clickBannerAd as origin "01100" at index 1, so
     * the 01100 rules apply. A missing config or splash gives false.
     */
    public static boolean clickSplashAd(Context context, LoginConfig paramLoginConfig) {
        boolean bool = false;
        if ((paramLoginConfig != null) && (paramLoginConfig.splash != null)) {
            AdDownloadRequest ad = paramLoginConfig.splash;
            Logger.info("AdAction:clickSplashAd", "ad\uff1a" + ad);
            bool = clickBannerAd(context, ad, "01100", "01100", 1);
        }
        return bool;
    }

    /**
     * An AdDownloadRequest tag is clicked as a banner with log code "01400" at index 1, and an
     * Integer tag from 0 to 3 opens one of four fixed modules. A null view, a null tag or any
     * other tag type does nothing.
     */
    public static void onViewTagClick(Context paramContext, View view, String paramString) {
        if (view != null) {
            Object tag = view.getTag();
            if ((tag != null) && ((tag instanceof Integer) || (tag instanceof AdDownloadRequest))) {
                if ((tag instanceof AdDownloadRequest))
                    clickBannerAd(paramContext, (AdDownloadRequest) tag, paramString, "01400", 1);
                else if ((tag instanceof Integer)) {
                    String moduleCode;
                    switch ((Integer) tag) {
                        case 0:
                            moduleCode = "05100";
                            break;
                        case 1:
                            moduleCode = "07100";
                            break;
                        case 2:
                            moduleCode = "04100";
                            break;
                        case 3:
                            moduleCode = "06200";
                            break;
                        // Out-of-range integers are logged and still passed on, with an empty
                        // module code.
                        default:
                            moduleCode = "";
                            Logger.warn(TAG, "index error,moduleCode is null");
                            break;
                    }

                    PageNavigator.goToModule(paramContext, moduleCode, paramString, null);
                }
            }
        }
    }
}
