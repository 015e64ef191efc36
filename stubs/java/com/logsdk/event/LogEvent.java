// Stands in for the statistics SDK's event bean (com.logsdk).
package com.logsdk.event;

public class LogEvent {
    public static final String VIEW_DETAIL = "view_detail";

    public String packageName;
    public String downloadUrl;
    public String sourceType;
    public String extra;
    public String sourceTag;
    public String trackingId;
    public String sourceModes;
    public String module;
    public String resourceUrl;
    public String reportUrl;
    public String appType;
    public String adId;
    public String adName;
    public String adUrl;
    public String moduleCode;
    public String pageCode;
    public String eventCode;
    public String errorCode;
    public int versionCode;
    public int resumable;
    public int isApp;
}
