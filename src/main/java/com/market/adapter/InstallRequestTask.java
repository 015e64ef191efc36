/*
 * Runs ApkUtils.processApk on the AsyncTask background thread, using the owning
 * UninstallAppAdapter's context. On the main thread it then sets a fixed string resource on the
 * message view and posts a SizeUpdateTask wrapping this task to the owner's handler. The
 * empty-string result carries no data.
 */
package com.market.adapter;

import android.os.AsyncTask;
import android.widget.TextView;

import com.common.model.ApkInfo;
import com.common.apk.ApkUtils;

final class InstallRequestTask extends AsyncTask {

    TextView messageView;
    ApkInfo request;
    final UninstallAppAdapter owner;
    
    public InstallRequestTask(UninstallAppAdapter owner, TextView textview, ApkInfo apkinfo) {
        super();
        this.owner = owner;
        messageView = textview;
        request = apkinfo;
    }
    
    @Override
    protected final Object doInBackground(Object aobj[]) {
        ApkUtils.processApk(owner.context, request);
        return (String) "";
    }
    
    @Override
    protected final void onPostExecute(Object obj) {
        super.onPostExecute((String) obj);
        messageView.setText(owner.context.getString(2131230778));
        owner.handler.post(new SizeUpdateTask(this));
    }


}
