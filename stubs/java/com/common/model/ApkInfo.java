// Stands in for the outside bean com.common.model.ApkInfo: an installed app or an APK file.
package com.common.model;

import android.graphics.drawable.Drawable;

public class ApkInfo {
    public String packageName;
    public String label;
    public String appName;
    public String name;
    public Drawable icon;
    public int versionCode;
    public String versionName;
    /** Bytes; 0 not measured yet, -1 unknown. */
    public long size;
    public String filePath;
    public String path;
    public int taskId;
}
