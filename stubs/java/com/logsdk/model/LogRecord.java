// Stands in for the statistics SDK's record bean (com.logsdk).
package com.logsdk.model;

public class LogRecord {
    public String eventType;
    public String fromModule;
    public String moduleCode;
    public String packageName;
    public String appId;
    public String appType;
    public String flag;
    public int versionCode;
}
