/*
 * Holds one equalizer band number and its value from an EQ element.
 */
package se.zaldarel.acs.interfacedb;

public class EqBand {
    public int band;
    public float value;

    public EqBand(int band, float value)
    {
        this.band  = band;
        this.value = value;
    }
}
