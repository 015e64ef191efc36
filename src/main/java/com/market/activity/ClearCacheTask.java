/*
 * Clears the image cache in the background. A toast announces the start, doInBackground deletes
 * the entries of the cache directory, and a second toast reports completion.
 */
package com.market.activity;

import android.os.AsyncTask;

import java.io.File;

import com.market.R;
import com.market.base.h.image.ImageCache;
import com.market.navigation.UiHelper;

final class ClearCacheTask extends AsyncTask
{
    private SetSoftPreferenceActivity activity;
    
    ClearCacheTask(final SetSoftPreferenceActivity activity) {
        this.activity = activity;
    }
    
    @Override
    protected final Object doInBackground(final Object[] array) {
        final File[] listFiles;
        // listFiles returns null when the directory is missing or unreadable, which skips the
        // loop. Only direct entries are deleted, and File.delete leaves non-empty subdirectories
        // in place.
        if ((listFiles = ImageCache.getInstance(this.activity).getCacheDir().listFiles()) != null && listFiles.length > 0) {
            for (int length = listFiles.length, i = 0; i < length; ++i) {
                listFiles[i].delete();
            }
        }
        return null;
    }
    
    @Override
    protected final void onPostExecute(final Object o) {
        UiHelper.showToastResource(this.activity, R.string.hint_cache_cleared);
    }
    
    @Override
    protected final void onPreExecute() {
        UiHelper.showToastResource(this.activity, R.string.hint_start_cache_clear);
    }
}
