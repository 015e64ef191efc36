/*
 * Applies a login configuration on the worker thread that LoginDataCache.initAfterLogin starts. It
 * writes flags and strings to the tertiary and secondary preference stores, moves the external
 * cache folder when its name changes, and refreshes the boot, logo and splash images in
 * SplashCache. The old folder name is read before it is overwritten, and the rename step depends
 * on that order.
 */
package com.market.update;

import android.content.Context;
import android.text.TextUtils;

import com.logging.Logger;
import com.market.base.config.util.StringUtils;
import com.market.base.data.model.LoginConfig;
import com.market.base.h.image.SplashCache;
import com.market.base.download.DatabaseProvider;
import com.market.base.util.IoUtils;
import com.prefs.PreferenceStore;

import java.io.File;

final class LoginConfigSaver implements Runnable {
    private LoginConfig cacheInfo;
    private Context context;

    LoginConfigSaver(LoginConfig cacheInfo, Context context) {
        this.cacheInfo = cacheInfo;
        this.context = context;
    }

    @Override
    public final void run() {
        LoginConfig cc = cacheInfo;
        Context context = this.context;
        if (cc != null) {
            PreferenceStore prefTier1 = DatabaseProvider.getTertiaryDatabase(context);
            // Read before the put below, so the previous name is still known for the rename; a
            // fixed default is returned when nothing is stored yet.
            String oldFileCache = prefTier1.getString("cache_dir_key", "uucun");
            if (!TextUtils.isEmpty(cc.cacheDirName))
                prefTier1.putString("cache_dir_key", cc.cacheDirName);
            prefTier1.putString("splash_json_key", cc.splashJson);
            // Only "1" turns silent upgrade on; UpdateTaskCallback reads this flag when choosing a
            // silent install.
            prefTier1.putBoolean("silent_upgrade_key", "1".equals(cc.silentUpgrade));
            if (cc.splash != null) {
                String endData = cc.splash.overTime;
                // A blank end time removes any earlier value instead of storing an empty one; when
                // splash is null, the stored value is left unchanged.
                if (StringUtils.isNotBlank(endData)) {
                    prefTier1.putString("splash_over_time", endData);
                    Logger.debug("Splash", "splash over date is: " + endData);
                } else
                    prefTier1.remove("splash_over_time");
            }
            prefTier1.commit();
            PreferenceStore prefTier2 = DatabaseProvider.getSecondaryDatabase(context);
            prefTier2.putString("com.toggle.log", cc.logToggle);
            prefTier2.putString("com.toggle.push", cc.pushToggle);
            prefTier2.putString("com.toggle.upgrade", cc.upgradeToggle);
            prefTier2.commit();

            // move the old cache directory when its name changed
            if (!TextUtils.isEmpty(cc.cacheDirName) && oldFileCache != null
                    && !oldFileCache.equals(cc.cacheDirName)
                    && IoUtils.isExternalStorageMounted()) {
                // The rename also needs external storage mounted; if the old folder does not
                // exist, nothing is moved.
                File oldFile = IoUtils.getExternalFile(oldFileCache);
                if (oldFile.exists())
                    oldFile.renameTo(IoUtils.getExternalFile(cc.cacheDirName));
            }
        }

        if (cc == null)
            return;
        SplashCache.getInstance(this.context).updateImage(
                cacheInfo.bootImageUrl, SplashCache.BOOT_TYPE);

        SplashCache.getInstance(this.context).updateImage(cacheInfo.logoUrl,
                SplashCache.LOGO_TYPE);

        Logger.info("LoginDataCache.initAfterLogin",cacheInfo.splash+"");
        // With splash data the image, folder name and image directory are all updated; without it
        // the cached splash is cleared.
        if(cacheInfo.splash != null){
            Logger.info("LoginDataCache.initAfterLogin",cacheInfo.splash.imageUrl+"");
            SplashCache.getInstance(context).updateImage(cacheInfo.splash.imageUrl, SplashCache.SPLASH_TYPE);

            //打开闪屏CacheDirName和ImageDir地址配置处
            SplashCache.getInstance(context).setCacheDirName(cacheInfo.splash.cacheDirName);
            SplashCache.getInstance(context).setImageDir(cacheInfo.splash.imageDir);
        }else{
            SplashCache.getInstance(context).clearSplash();
        }


        SplashCache.getInstance(this.context).updateImage(cacheInfo.logoUrl,
                SplashCache.LOGO_TYPE);





    }
}
