/*
 * Deletes every path in the first ArrayList argument, recursing through directories so their
 * contents are removed before the directory itself. Each path is used as given unless
 * useExternalStorage was called first, in which case the external storage root is put in front of
 * it.
 */
package com.market.base.task;

import android.content.Context;
import android.os.Environment;

import com.market.base.task2.ContextAsyncTask;
import com.market.base.task2.TaskListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

public final class FileDeleteTask
    extends ContextAsyncTask {

    public FileDeleteTask(final TaskListener listener, final Context context) {
        super(listener, context);
    }

    // 0 表示路径相对于外部存储目录
    private int storageMode = -1;

    /**
     * 清理文件或文件夹
     */
    private static void deleteRecursively(File fileOrDirectory) {
        // Null or missing paths are passed over; the return values of delete are never checked, so
        // a failed deletion is not reported.
        if (fileOrDirectory == null || !fileOrDirectory.exists())
            return;

        if (fileOrDirectory.isFile())
            fileOrDirectory.delete();
        else if (fileOrDirectory.isDirectory()) {
            File[] childFiles = fileOrDirectory.listFiles();

            if (childFiles != null) {
                for (File child : childFiles) {
                    deleteRecursively(child);
                }
            }
        }

        // Reached for files and directories alike; a directory is only removable once the
        // recursion above has emptied it.
        fileOrDirectory.delete();
    }

    @Override
    public final void setListener(final TaskListener listener) {
        super.setListener(listener);
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        ArrayList[] lists = (ArrayList[]) params;
        super.doInBackground(lists);

        for (Iterator iterator = lists[0].iterator(); iterator.hasNext();) {
            String file = (String) iterator.next();

            if (storageMode == 0) {
                // Plain string concatenation, so a relative path needs a leading slash:
                // "/Download/a.apk" becomes the storage root followed by /Download/a.apk.
                file = Environment.getExternalStorageDirectory().getPath() + file;
            }

            File path = new File(file);
            deleteRecursively(path);
        }
        
        return 0;
    }

    /**
     * Must be called before execute, since doInBackground reads storageMode on the worker thread.
     */
    public final void useExternalStorage() {
        storageMode = 0;
    }
}
