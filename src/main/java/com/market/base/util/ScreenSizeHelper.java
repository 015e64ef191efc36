/*
 * Picks one of four standard screen sizes for the device and adds a matching size suffix to image
 * URLs or paths. getInstance must run once with a Context for the shared static width and height
 * to match the device. Until then, and whenever metrics, resources or configuration are missing,
 * they stay at 480 by 800. The static suffix methods read those fields directly and never create
 * the instance.
 */
package com.market.base.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.common.device.ScreenMetrics;

/**
 *
 * 说明：获取图片后缀 *
 */
public final class ScreenSizeHelper {

    private static ScreenSizeHelper instance;
    private static int width;
    private static int height;

    static {
        width = 480;
        height = 800;
    }

    /**
     * Reads element 0 of the metrics in portrait and element 1 otherwise, then buckets it: up to
     * 320 gives 320x480, 321 to 719 gives 480x800, 720 to 1079 gives 720x1280, and larger gives
     * 1080x1920. For example, 800 gives 720x1280.
     */
    private ScreenSizeHelper(final Context context) {
        final int[] matrics = ScreenMetrics.getScreenSize(context);
        if (matrics == null) {
            width = 480;
            height = 800;
            return;
        }

        final Resources resource = context.getResources();
        if (resource == null) {
            width = 480;
            height = 800;
            return;
        }

        final Configuration config = resource.getConfiguration();
        if (config == null) {
            width = 480;
            height = 800;
            return;
        }

        if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {

            if (matrics[0] <= 320) {//low density / low resolution
                width = 320;
                height = 480;
            } else if (matrics[0] > 320 && matrics[0] < 720) {
                width = 480;
                height = 800;
            } else if (matrics[0] >= 720 && matrics[0] < 1080) {
                width = 720;
                height = 1280;
            } else {
                width = 1080;
                height = 1920;
            }

        } else {
            if (matrics[1] <= 320) {//low density / low resolution
                width = 320;
                height = 480;
            } else if (matrics[1] > 320 && matrics[1] < 720) {
                width = 480;
                height = 800;
            } else if (matrics[1] >= 720 && matrics[1] < 1080) {
                width = 720;
                height = 1280;
            } else {
                width = 1080;
                height = 1920;
            }
        }

    }

    /**
     * Only the first call measures the screen; later calls reuse that result, even after an
     * orientation change.
     */
    public static ScreenSizeHelper getInstance(final Context context) {

        if (instance == null) {
            instance = new ScreenSizeHelper(context);
        }

        return instance;
    }

    /**
     * At width 480 the URL is returned unchanged. Otherwise the size is inserted before the last
     * dot, so "a.png" at 720 becomes "a_720_1280.png". A string with no dot is returned unchanged.
     */
    public static String addSizeSuffix(final String urlStr) {
        if (width == 480) {
            return urlStr;   //图片尺寸为480*800, 无后缀名
        }

        StringBuffer strB = new StringBuffer(urlStr);
        int index = strB.lastIndexOf(".");

        if (index != -1) {
            strB.insert(index, "_" + width + "_" + height);
            return strB.toString();
        }

        return urlStr;
    }

    /**
     * Unlike addSizeSuffix, this runs at every width and appends "_1", so "a.png" at 480 becomes
     * "a_480_800_1.png". A null path gives "".
     */
    public static String addSizeSuffixAlt(final String pathStr) {
        if (pathStr == null) {
            return "";
        }

        StringBuffer strB = new StringBuffer(pathStr);
        int index = strB.lastIndexOf(".");

        if (index != -1) {
            strB.insert(index, "_" + width + "_" + height + "_1");
            return strB.toString();
        }

        return pathStr;
    }
}
