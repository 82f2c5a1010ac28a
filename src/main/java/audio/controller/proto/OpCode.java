package audio.controller.proto;

import app.license.util.o;

/**
 * Single constant whose command number is 67, read through number.
 */
public enum OpCode implements o.a_2 {
  VALUE(67);

  public final int number;

  private OpCode(int number) {
    this.number = number;
  }
}
