/*
 * Scans a directory tree in the background for junk files and adds up their sizes. It looks for
 * .log and .tmp files outside logs/ and plogs/ paths, files under DCIM/.thumbnails, and empty
 * folders. doInBackground checks only .log and .tmp files at the top level and passes every
 * subdirectory to scanDir, which recurses and shares one result list and the totalSize counter.
 * onPostExecute appends the total as the last string, so a listener must take that entry off
 * before treating the rest as paths.
 */
package com.market.base.task;

import android.content.Context;

import com.market.base.task2.ContextAsyncTask;
import com.market.base.task2.TaskListener;

import java.io.File;
import java.util.ArrayList;

public final class CacheScanTask extends ContextAsyncTask {
    /**
     * Running byte total of everything added to the result list.
     */
    private long totalSize;

    public CacheScanTask(TaskListener listener, Context context) {
        super(listener, context);
        totalSize = 0L;
    }

    // Collects .log/.tmp files, thumbnail caches and empty folders below path;
    // when isScanning is false it stops at the first matching file.
    private ArrayList scanDir(String path, boolean isScanning, ArrayList list) {
        // If listing gives null or nothing, path itself is added without adding to totalSize.
        File[] files = new File(path).listFiles();
        if ((files != null) && (files.length > 0)) {
            for (int i = 0; i < files.length; ++i) {
                File file = files[i];
                String filePath = file.getPath();
                // Only the last four characters decide, so "a.log" and "b.tmp" match but "x.logs"
                // does not.
                if ((file.isFile())
                        && (((filePath.substring(filePath.length() - ".log"
                        .length()).equals(".log")) || (filePath.substring(filePath.length()
                        - ".log".length()).equals(".tmp"))))) {
                    // Files in logs/ or plogs/ paths are skipped but still trigger the early
                    // break.
                    if ((!file.getPath().contains("logs/"))
                            && (!file.getPath().contains("plogs/"))) {
                        this.totalSize += file.length();
                        list.add(file.getPath());
                    }
                    if (!isScanning)
                        break;
                } else if ((file.isFile())
                        && (filePath.indexOf("DCIM/.thumbnails") > 0)) {
                    if ((!file.getPath().contains("logs/"))
                            && (!file.getPath().contains("plogs/"))) {
                        this.totalSize += file.length();
                        list.add(file.getPath());
                    }
                    if (!isScanning)
                        break;
                }
                // Hidden folders, meaning any path containing "/.", are skipped unless they are
                // inside DCIM/.thumbnails, e.g. /sdcard/.cache is skipped but
                // /sdcard/DCIM/.thumbnails is entered.
                if ((file.isDirectory())
                        && ((filePath.indexOf("/.") == -1) || (filePath
                        .indexOf("DCIM/.thumbnails") > 0))
                        ) {
                    // A folder that cannot be listed is skipped; an empty one counts as junk with
                    // its own length.
                    String[] names = file.list();
                    if (names == null) {
                        continue;
                    }
                    if (names.length <= 0) {
                        this.totalSize += file.length();
                        list.add(file.getPath());
                    } else {
                        // scanDir returns the same list object, so this assignment only keeps the
                        // reference.
                        list = scanDir(filePath, isScanning, list);
                    }
                }
            }
        }else{
            list.add(path);
        }
        return list;
    }

    @Override
    public final void onCancelled() {
        super.onCancelled();
    }

    @Override
    public final void onPostExecute(Object resultObject) {
        ArrayList paths = (ArrayList) resultObject;
        // the total size travels as the last entry of the list
        paths.add(String.valueOf(this.totalSize));
        super.onPostExecute(paths);
    }

    @Override
    public final Object doInBackground(Object[] params) {
        // params must be a String array whose first entry is the root directory; if the root
        // cannot be listed, the result is an empty list.
        String[] args = (String[]) params;
        super.doInBackground(args);
        String rootPath = args[0];
        ArrayList found = new ArrayList();
        File[] files = new File(rootPath).listFiles();
        if (files != null) {
            ArrayList scanned = found;
            for (File file : files) {
                String filePath = file.getPath();
                if ((file.isFile())
                        && (((filePath.substring(filePath.length() - ".log"
                        .length()).equals(".log")) || (filePath.substring(filePath
                        .length()
                        - ".log".length()).equals(".tmp"))))) {
                    if ((!file.getPath().contains("logs/"))
                            && (!file.getPath().contains("plogs/"))) {
                        this.totalSize += file.length();
                        found.add(file.getPath());
                    }
                }
                if (file.isDirectory()) {
                    // Every top-level directory, hidden or not, is scanned with isScanning true,
                    // so the early break never fires.
                    scanned = scanDir(filePath, true, found);
                    found = scanned;
                }
            }
        }
        return found;
    }
}
