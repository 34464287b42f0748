/*
 * Provides the logging service that the app graph shares.
 */
package com.torsano.data.platform;

import dagger.internal.Factory;

public final class LoggingServiceFactory implements Factory<LoggingService> {
    public static final LoggingServiceFactory INSTANCE = new LoggingServiceFactory();

    private LoggingServiceFactory() {
    }

    @Override
    public LoggingService get() {
        return new LoggingService();
    }
}
