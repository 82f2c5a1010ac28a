package app.effect.message;

/**
 * Single constant whose value is fixed at construction and never changes.
 */
public enum AltitudeUnit implements a.b.a.o.a_2 {
    VALUE(68);
    
    public final int value;

    private AltitudeUnit(int i) {
        this.value = i;
    }
}
