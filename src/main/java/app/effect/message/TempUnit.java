package app.effect.message;

/**
 * Single constant whose value is fixed at construction and never changes.
 */
public enum TempUnit implements a.b.a.o.a_2 {
    VALUE(256);
    
    public final int value;

    private TempUnit(int i) {
        this.value = i;
    }
}
