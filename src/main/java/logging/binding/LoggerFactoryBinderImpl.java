package logging.binding;

import logging.LoggerFactory;
import logging.binder.LoggerFactoryBinder;
import logging.helpers.NOPLoggerFactory;

/**
 * Binds the {@link LoggerFactory} to the NOP logger factory.
 */
public class LoggerFactoryBinderImpl implements LoggerFactoryBinder {


  /**
   * The unique instance of this class.
   * 
   */
  public static final LoggerFactoryBinderImpl SINGLETON = new LoggerFactoryBinderImpl();

  
  public static String apiVersion = "1.6.99";
  

  public final LoggerFactory loggerFactory;


  /**
   * Fully qualified name of the factory class this binder reports.
   */
  public static final String loggerFactoryClassStr = NOPLoggerFactory.class
      .getName();
  


  public LoggerFactoryBinderImpl() {
      // Each instance builds its own NOP factory; SINGLETON holds the shared one.
      loggerFactory = new NOPLoggerFactory();
 
  }

  public String getLoggerFactoryClassStr() {
    return loggerFactoryClassStr;
  }

}
