/*
 * Maps the three reply states to fixed integer codes 0 to 2 and back.
 */
package se.zaldarel.acs.api;

public enum SyncRequestReply {
  STARTED(0),
  NOT_STARTED(1),
  IN_PROGRESS(2);

  public final int value;

  private SyncRequestReply(int value) {
    this.value = value;
  }

  /**
   * Linear search over all constants; an unknown code such as 3 throws rather than returning null.
   */
  public static SyncRequestReply fromInt(int value) {
    final SyncRequestReply[] states = values();
    for (int i = 0; i < states.length; i++)
      if (states[i].value == value)
        return states[i];

    throw new IllegalArgumentException("unsupported value: " + value);
  }

  /**
   * @return {@link #value} as an int
   */
  public int toInt() {
    return value;
  }
}
