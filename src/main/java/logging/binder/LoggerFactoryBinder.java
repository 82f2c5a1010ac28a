package logging.binder;

/**
 * Binds a logger factory; it names the factory class it binds.
 */
public interface LoggerFactoryBinder {
  String getLoggerFactoryClassStr();
}
