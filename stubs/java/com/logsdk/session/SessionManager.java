// Stands in for the statistics SDK's session manager (com.logsdk): one random id per process.
package com.logsdk.session;

import android.content.Context;

import java.util.UUID;

public class SessionManager {
    private static final SessionManager instance = new SessionManager();
    private final String sessionId = UUID.randomUUID().toString();

    public static SessionManager getInstance(Context context) {
        return instance;
    }

    public String getSessionId() {
        return sessionId;
    }
}
