/*
 * Implements every Logger method as a no-op, reports error logging as disabled and names itself
 * "NOP"; the toString inherited from AbstractLogger also ends in "(NOP)".
 */
package logging.helpers;

/**
 * Logger that silently discards every message.
 */
public class NOPLogger extends AbstractLogger {

	  /**
	   * Shared instance that DelegatingLogger falls back to when it has no delegate.
	   */
	  public static final NOPLogger NOP_LOGGER = new NOPLogger();

	    public final void error(String msg) {
	    }
	    
		public final void error(String msg, Throwable t) {
		}
		
		public final boolean isErrorEnabled() {
			return false;
		}
	    
	    public String getName() {
	        return "NOP";
	    }

	 	public final void warn(String msg){
	 	}

  	 	public final void warn(String msg, Throwable t){
  	 	}


        public final void info(String msg) {
        }

        public final void info(String msg, Throwable t) {
        
        }

	 	
}
