package logging.helpers;

import logging.Logger;
import logging.LoggerFactory;

/**
 * NOPLoggerFactory is a trivial implementation of {@link LoggerFactory} which always returns 
 * the unique instance of NOPLogger.
 */
public class NOPLoggerFactory implements LoggerFactory {

	public Logger getLogger(String name) {
		// The name is ignored; every name gets the same shared logger.
		return NOPLogger.NOP_LOGGER;
	}

}
