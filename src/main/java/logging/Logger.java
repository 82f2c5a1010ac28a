/*
 * Logging contract with error, warn and info levels, each taking a message and an optional
 * Throwable, plus an error-enabled check and the logger's name.
 */
package logging;

public interface Logger {

     public void error(String msg);

     public void error(String msg, Throwable t);   

     public boolean isErrorEnabled();

	 public void warn(String msg) ;
	 
	 public void warn(String msg, Throwable t);

     public void info(String msg);

     public void info(String msg, Throwable t);
     
     public String getName();
 
}
