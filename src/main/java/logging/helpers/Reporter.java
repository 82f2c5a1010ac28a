package logging.helpers;

/**
 * Utility methods for internal reporting from SLF4J.
 * 
 *
 */
public final class Reporter {
 

  public static final ClassContextSecurityManager NOP_SECURITY_MANAGER = new ClassContextSecurityManager();

  public static final void report(final String message) {

    // The prefix marks library-internal diagnostics on stderr.
    System.err.println("SLF4J: " + message);
  }

  public static final void reportException(final String message, final Throwable e) {

    System.err.println(message);
    System.err.println("Reported exception:");
    // The stack trace also goes to stderr, after the two header lines.
    e.printStackTrace();
  }
  
  /**
   * A helper class for retrieving the current class context.
   *
   * @see #NOP_SECURITY_MANAGER
   */
  public static final class ClassContextSecurityManager extends SecurityManager {

    private ClassContextSecurityManager() {

      super();
    }

    /**
     * Widens the protected inherited method so callers can read the classes on the current stack.
     */
    public Class<?>[] getClassContext() {

      return super.getClassContext();
    }
  }

}
