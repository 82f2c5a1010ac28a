/*
 * Holds one output's settings and sends them across a binder. The device and filter are fixed at
 * construction, while the four flags and the band values change through setters and are read by
 * getters. writeToParcel writes the device, the filter, a four-element boolean array and the band
 * array, and CREATOR reads them back in that order.
 */
package se.zaldarel.acs.api;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The settings of one output: its device and filter, the enabled flags and 7 EQ band values.
 * The setters return this, so they can be chained.
 */
public class OutputSettings implements Parcelable {
  public final Device device;
  public final Filter filter;
  private boolean diracEnabled;
  private boolean filterEnabled;
  private boolean eqEnabled;
  private boolean sfxEnabled;
  /**
   * setEqBand and getEqBand index this array directly, so any band outside 0 to 6 throws
   * ArrayIndexOutOfBoundsException.
   */
  private final float[] eqBands = new float[7];

  public OutputSettings(Device device, Filter filter) {
    this.device = device;
    this.filter = filter;
  }

  public OutputSettings setDiracEnabled(boolean enabled) {
    diracEnabled = enabled;
    return this;
  }

  public OutputSettings setFilterEnabled(boolean enabled) {
    filterEnabled = enabled;
    return this;
  }

  public OutputSettings setEqEnabled(boolean enabled) {
    eqEnabled = enabled;
    return this;
  }

  public OutputSettings setSfxEnabled(boolean enabled) {
    sfxEnabled = enabled;
    return this;
  }

  public OutputSettings setEqBand(int band, float value) {
    eqBands[band] = value;
    return this;
  }

  public boolean getDiracEnabled() {
    return diracEnabled;
  }

  public boolean getFilterEnabled() {
    return filterEnabled;
  }

  public boolean getEqEnabled() {
    return eqEnabled;
  }

  public boolean getSfxEnabled() {
    return sfxEnabled;
  }

  public float getEqBand(int band) {
    return eqBands[band];
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    // writeTypedObject writes a presence marker before the object, so a null device or filter
    // reads back as null.
    out.writeTypedObject(device, flags);
    out.writeTypedObject(filter, flags);
    // The flags are packed into one array in the order dirac, filter, eq, sfx. createFromParcel
    // reads indexes 0 to 3 in that same order.
    out.writeBooleanArray(new boolean[] {diracEnabled, filterEnabled, eqEnabled, sfxEnabled});
    out.writeFloatArray(eqBands);
  }

  public static final Parcelable.Creator<OutputSettings> CREATOR =
      new Parcelable.Creator<OutputSettings>() {
    @Override
    public OutputSettings createFromParcel(Parcel in) {
      OutputSettings settings = new OutputSettings(in.readTypedObject(Device.CREATOR),
          in.readTypedObject(Filter.CREATOR));
      boolean[] flags = in.createBooleanArray();
      settings.setDiracEnabled(flags[0]).setFilterEnabled(flags[1]).setEqEnabled(flags[2])
          .setSfxEnabled(flags[3]);
      // readFloatArray fills the existing seven-element array. A parcel array of any other length
      // makes it throw.
      in.readFloatArray(settings.eqBands);
      return settings;
    }

    @Override
    public OutputSettings[] newArray(int size) {
      return new OutputSettings[size];
    }
  };
}
