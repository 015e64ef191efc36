// Stands in for the statistics SDK's event codes (com.logsdk).
package com.logsdk.constants;

public class ErrorCodes {
    public static final String STARTUP = "startup";
    public static final String NETWORK_ERROR = "network_error";
    public static final String DOWNLOAD = "download";
    public static final String DOWNLOAD_CONNECTED = "download_connected";
}
