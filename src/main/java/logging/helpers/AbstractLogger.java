/*
 * Base logger whose toString is the runtime class name followed by "(NOP)".
 */
package logging.helpers;

import java.io.Serializable;

import logging.Logger;

public abstract class AbstractLogger implements Logger, Serializable {

    @Override
	public String toString() {
        return getClass().getName() + "(NOP)";

    }
}
