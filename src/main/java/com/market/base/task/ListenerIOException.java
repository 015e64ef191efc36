/*
 * An IOException that carries a message and holds a reference to an AppDownloadTask.
 */
package com.market.base.task;

import java.io.IOException;

public final class ListenerIOException extends IOException {
    private AppDownloadTask callback;

    public ListenerIOException(AppDownloadTask task, String message) {
        super(message);
        this.callback = task;
    }
}
