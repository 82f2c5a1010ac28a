package logging;

/**
 * Hands out the {@link Logger} for a name.
 */
public interface LoggerFactory {
  Logger getLogger(String name);
}
