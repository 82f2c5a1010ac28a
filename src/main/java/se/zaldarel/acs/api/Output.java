package se.zaldarel.acs.api;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The order is stored: the ordinal is the key of the output's row (0 internal, 1 external).
 */
public enum Output implements Parcelable {
  INTERNAL,
  EXTERNAL;

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    out.writeInt(ordinal());
  }

  public static final Parcelable.Creator<Output> CREATOR = new Parcelable.Creator<Output>() {
    @Override
    public Output createFromParcel(Parcel in) {
      return values()[in.readInt()];
    }

    @Override
    public Output[] newArray(int size) {
      return new Output[size];
    }
  };
}
