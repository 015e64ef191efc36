package com.market;

/**
 * Start-up work of the application off the main thread: sets up logging, then loads the bundled
 * location library.
 */
final class StartupThread extends Thread {
    private UUApplication application;

    StartupThread(UUApplication application) {
        this.application = application;
    }

    @Override
    public final void run() {
        UUApplication.initLogger(application);
        UUApplication.loadLocationLibrary(application);
    }
}
