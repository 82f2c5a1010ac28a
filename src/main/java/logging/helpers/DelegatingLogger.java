/*
 * A named logger whose level methods fetch their target through getDelegate on every call, so a
 * change to delegate takes effect with the next message. equals and hashCode depend only on the
 * name, so two instances with the same name act as the same map key.
 */
package logging.helpers;

import logging.Logger;

/**
 * Forwards all calls to the delegate, or to the NOP logger while no delegate is set.
 */
public class DelegatingLogger implements Logger {


    /**
     * Volatile so that a delegate set from another thread is seen by later calls without locking.
     */
    public volatile Logger delegate;
    public final String name;

    public DelegatingLogger(final String name) {

        this.name = name;
    }

    
    @Override
	public void error(final String msg) {
    	getDelegate().error(msg);
		
	}

	
	@Override
	public void error(final String msg, final Throwable t) {
		getDelegate().error(msg, t);
		
	}
	
	@Override
	public boolean isErrorEnabled() {
		return getDelegate().isErrorEnabled();
	}

	
	@Override
	public String getName() {

        // Returns this wrapper's own name, never the delegate's.
        return name;
	}

	 	@Override
		public void warn(final String msg)  {
	    	getDelegate().warn(msg);
		}
	 	
	 	@Override
		public void warn(final String msg, final Throwable t) {
	    	getDelegate().warn(msg, t);
		}

	    public Logger getDelegate() {

	        // With no delegate set, isErrorEnabled returns false and every message is dropped.
	        return this.delegate != null ? this.delegate : NOPLogger.NOP_LOGGER;
	    }

	    
	    @Override
	    public void info(String msg) {
	    	getDelegate().info(msg);
	    }
	     
	    @Override
	    public void info(String msg, Throwable t) {
	    	getDelegate().info(msg, t);
	    }
	 	

    public boolean equals(final Object object) {

        if (this == object)
            return true;
        if (object == null)
            return false;

        // Exact class comparison, so a subclass instance never equals a DelegatingLogger, even
        // with the same name.
        if (DelegatingLogger.class == object.getClass()) {

            final DelegatingLogger that = (DelegatingLogger) object;

            if (!this.name.equals(that.name))
                return false;

            return true;
        } else {

            return false;
        }
    }

    @Override
    public int hashCode() {

        return this.name.hashCode();
    }


}
