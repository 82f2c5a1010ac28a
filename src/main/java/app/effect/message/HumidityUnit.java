package app.effect.message;

/**
 * Single constant whose value is fixed at construction and never changes.
 */
public enum HumidityUnit implements a.b.a.o.a_2 {
    VALUE(66);
    
    public final int value;

    private HumidityUnit(int i) {
        this.value = i;
    }
}
