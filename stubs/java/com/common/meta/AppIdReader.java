// Stands in for the outside utility com.common.meta.AppIdReader: the app's <meta-data> values.
package com.common.meta;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class AppIdReader {

    /** The meta-data value as text (numbers too), or null when it is missing. */
    public static String readValue(Context context, String key) {
        try {
            Bundle meta = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            return meta == null || !meta.containsKey(key) ? null : String.valueOf(meta.get(key));
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
