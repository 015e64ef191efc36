// Stands in for the statistics SDK's package-mismatch event bean (com.logsdk).
package com.logsdk.event;

public class ErrorEvent {
    public String uuid;
    public String sessionId;
    public String expectedPackage;
    public String expectedVersion;
    public String actualPackage;
    public String actualVersion;
    public String headers;
    public String downloadUrl;
}
