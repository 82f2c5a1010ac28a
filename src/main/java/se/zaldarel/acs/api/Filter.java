/*
 * Describes one filter of a device: its ids, name, use case, availability flags, licence type and
 * product id, sent across a binder. The parcel carries no field names, so writeToParcel and
 * createFromParcel must keep the same field order.
 */
package se.zaldarel.acs.api;

import android.os.Parcel;
import android.os.Parcelable;

public class Filter implements Parcelable {
  public final long id;
  public final String name;
  public final String vendorId;
  public final Usecase usecase;
  public final boolean sfxAvailable;
  public final boolean eqAvailable;
  public final int licenseType;
  public final String productId;

  public Filter(long id, String name, String vendorId, Usecase usecase, boolean sfxAvailable,
      boolean eqAvailable, int licenseType, String productId) {
    this.id = id;
    this.name = name;
    this.vendorId = vendorId;
    this.usecase = usecase;
    this.sfxAvailable = sfxAvailable;
    this.eqAvailable = eqAvailable;
    this.licenseType = licenseType;
    this.productId = productId;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    out.writeLong(id);
    out.writeString(name);
    out.writeString(vendorId);
    // The use case travels as its int code. On reading, Usecase.fromInt maps it back and throws
    // IllegalArgumentException for a code it does not know. A null usecase throws
    // NullPointerException here.
    out.writeInt(usecase.toInt());
    // Booleans go as the ints 1 or 0. Reading treats any non-zero int as true.
    out.writeInt(sfxAvailable ? 1 : 0);
    out.writeInt(eqAvailable ? 1 : 0);
    out.writeInt(licenseType);
    out.writeString(productId);
  }

  public static final Parcelable.Creator<Filter> CREATOR = new Parcelable.Creator<Filter>() {
    @Override
    public Filter createFromParcel(Parcel in) {
      // Java evaluates arguments left to right, so these reads follow the write order: id, name,
      // vendorId, usecase, sfx flag, eq flag, licenseType, productId.
      return new Filter(in.readLong(), in.readString(), in.readString(),
          Usecase.fromInt(in.readInt()), in.readInt() != 0, in.readInt() != 0, in.readInt(),
          in.readString());
    }

    @Override
    public Filter[] newArray(int size) {
      return new Filter[size];
    }
  };
}
