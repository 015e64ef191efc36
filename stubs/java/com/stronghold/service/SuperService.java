// Stands in for the outside keep-alive/protection daemon's service (com.stronghold): an empty Service.
package com.stronghold.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class SuperService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
