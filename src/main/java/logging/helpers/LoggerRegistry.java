/*
 * getLogger checks the map first and falls back to putIfAbsent, so concurrent callers asking for
 * one name get the same instance. getLoggers returns a snapshot list.
 */
package logging.helpers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import logging.Logger;
import logging.LoggerFactory;

/**
 * Creates and caches one delegating logger per name.
 */
public class LoggerRegistry implements LoggerFactory {

    public final ConcurrentMap<String, DelegatingLogger> loggers;

    public LoggerRegistry() {

        loggers = new ConcurrentHashMap<String, DelegatingLogger>();
    }

    public Logger getLogger(final String name) {

        DelegatingLogger logger = loggers.get(name);
        if (logger == null) {

            logger = new DelegatingLogger(name);
            // If another thread inserted first, its logger wins and the one just built is
            // discarded.
            final DelegatingLogger oldLogger = loggers.putIfAbsent(name, logger);
            logger = oldLogger != null ? oldLogger : logger;
        }

        return logger;
    }

    public List<DelegatingLogger> getLoggers() {

        // A copy, so later registrations do not change a list already returned.
        return new ArrayList<DelegatingLogger>(loggers.values());
    }
}
