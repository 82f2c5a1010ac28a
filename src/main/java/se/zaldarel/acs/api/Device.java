/*
 * Carries one device and its filters across a binder. writeToParcel writes id, name, timeAdded and
 * the filter list in that order, and CREATOR reads them back in the same order into a new Device.
 */
package se.zaldarel.acs.api;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * A negative id is the built-in device; vendor devices carry their database id.
 */
public class Device implements Parcelable {
  public final long id;
  public final String name;
  public final long timeAdded;
  public final List<Filter> filters;

  public Device(long id, String name, long timeAdded, List<Filter> filters) {
    this.id = id;
    this.name = name;
    this.timeAdded = timeAdded;
    // The list is stored as passed, with no copy, so the Device and the caller share it.
    this.filters = filters;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    out.writeLong(id);
    out.writeString(name);
    out.writeLong(timeAdded);
    out.writeTypedList(filters);
  }

  public static final Parcelable.Creator<Device> CREATOR = new Parcelable.Creator<Device>() {
    @Override
    public Device createFromParcel(Parcel in) {
      long id = in.readLong();
      String name = in.readString();
      long timeAdded = in.readLong();
      // readTypedList fills the list it is given, building each element with Filter.CREATOR, so a
      // fresh list is made first and handed to the new Device.
      List<Filter> filters = new ArrayList<Filter>();
      in.readTypedList(filters, Filter.CREATOR);
      return new Device(id, name, timeAdded, filters);
    }

    @Override
    public Device[] newArray(int size) {
      return new Device[size];
    }
  };
}
