/*
 * Scans the top-level folders under a root path in the background and matches them against junk
 * descriptions, where each AppDownloadItem lists relative paths and owning package names. An item
 * counts only when none of its package names is on the whitelist. Its size is the recursive byte
 * total of either the matched folder or the first existing listed path inside it. Items sharing
 * the same packageNames list object merge into one entry that keeps growing, and zero-byte items
 * are dropped. Size and state are changed in place on the given items.
 */
package com.market.base.task;

import android.content.Context;

import com.market.base.model.AppDownloadItem;
import com.market.base.task2.ContextAsyncTask;
import com.market.base.task2.TaskListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

public final class JunkScanTask extends ContextAsyncTask {
    private ArrayList whitelist;
    private ArrayList junkItems;
    private String rootPath;

    public JunkScanTask(TaskListener listener, Context context,
                        ArrayList whitelist,
                        ArrayList junkItems) {
        super(listener, context);
        rootPath = "";
        this.whitelist = whitelist;
        this.junkItems = junkItems;
    }

    /**
     * Recursive sum of file lengths; gives 0 for null, a plain file (listFiles returns null) or an
     * empty folder.
     */
    private long dirSize(File dir) {
        long size = 0L;
        if (dir != null) {
            File[] files = dir.listFiles();
            if (files != null)
                for (int i = 0; i < files.length; ++i) {
                    if (files[i].isDirectory())
                        size += dirSize(files[i]);
                    else
                        size += files[i].length();
                }
        }
        return size;
    }

    /**
     * True when no package name is whitelisted, e.g. [a, b] with whitelist [b] gives false; an
     * empty list gives true.
     */
    private boolean isNotInWhitelist(ArrayList packageNames) {
        Iterator iterator = packageNames.iterator();
        do {
            if (!iterator.hasNext())
                return true;
        } while (!whitelist.contains((String) iterator.next()));
        return false;
    }

    @Override
    public final Object doInBackground(Object[] params) {
        String[] args = (String[]) params;
        super.doInBackground(args);
        // The root length is cut from each folder path to build a relative path, e.g. root /sdcard
        // and folder /sdcard/foo give /foo.
        String path = rootPath = args[0];
        ArrayList found = new ArrayList();
        File[] files = new File(path).listFiles();
        if (files != null) {
            for (File dir : files) {
                String dirPath = dir.getPath();
                if (dir.isDirectory()) {
                    for (AppDownloadItem item : (ArrayList<AppDownloadItem>) junkItems) {
                        if (!item.paths.contains(dirPath.substring(rootPath.length()))) {
                            // the folder itself is not listed: look for a listed path inside it
                            for (String itemPath : (ArrayList<String>) item.paths) {
                                // This is a plain string prefix test, e.g. folder /foo matches
                                // listed /foo/cache and also /foobar; the whitelist is checked
                                // again for each candidate.
                                if (itemPath.startsWith(dirPath.substring(rootPath.length()))
                                        && isNotInWhitelist(item.packageNames)) {
                                    File target = new File(rootPath + itemPath);
                                    if (target.exists()) {
                                        AppDownloadItem existing = null;
                                        Iterator iterator = found.iterator();
                                        while (iterator.hasNext()) {
                                            AppDownloadItem candidate = (AppDownloadItem) iterator.next();
                                            // Lists are compared by identity with ==, not by
                                            // content, so only items sharing one list object
                                            // merge.
                                            if (candidate.packageNames == item.packageNames) {
                                                existing = candidate;
                                                break;
                                            }
                                        }
                                        // The first hit sets size and resets state to 0; a
                                        // zero-byte total leaves the item out, so a later hit
                                        // starts fresh.
                                        if (existing == null) {
                                            item.size = dirSize(target);
                                            item.state = 0;
                                            if (item.size != 0L)
                                                found.add(item);
                                        } else {
                                            existing.size += dirSize(target);
                                        }
                                        // Only the first existing listed path of this item counts
                                        // for this folder; continue then moves to the next item.
                                        break;
                                    }
                                }
                            }
                            continue;
                        }
                        // Exact match: the whole folder is sized, and the break below stops
                        // checking further items for this folder.
                        if (isNotInWhitelist(item.packageNames)) {
                            AppDownloadItem existing = null;
                            Iterator iterator = found.iterator();
                            while (iterator.hasNext()) {
                                AppDownloadItem candidate = (AppDownloadItem) iterator.next();
                                if (candidate.packageNames == item.packageNames) {
                                    existing = candidate;
                                    break;
                                }
                            }
                            if (existing == null) {
                                item.size = dirSize(dir);
                                item.state = 0;
                                if (item.size != 0L)
                                    found.add(item);
                            } else {
                                existing.size += dirSize(dir);
                            }
                            break;
                        }
                    }
                }
            }
        }
        return found;
    }

    @Override
    public final void onCancelled() {
        super.onCancelled();
    }

}
