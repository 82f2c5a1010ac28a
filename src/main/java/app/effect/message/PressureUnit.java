package app.effect.message;

/**
 * Single constant whose value is fixed at construction and never changes.
 */
public enum PressureUnit implements a.b.a.o.a_2 {
    VALUE(69);
    
    public final int value;

    private PressureUnit(int i) {
        this.value = i;
    }
}
