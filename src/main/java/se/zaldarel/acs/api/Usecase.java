package se.zaldarel.acs.api;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Each constant has a fixed int code from 1 to 11 (the numbering of LicenseUtils.toGefValue); it
 * is stored in the databases and used in the vendor device file, and fromInt throws
 * IllegalArgumentException for any other code.
 */
public enum Usecase implements Parcelable {
  INTERNAL_POWERSOUND(1),
  INTERNAL_PANORAMA(2),
  EXTERNAL_HEADSET(3),
  EXTERNAL_MRC(4),
  INTERNAL_CUSTOM1(5),
  INTERNAL_CUSTOM2(6),
  INTERNAL_CUSTOM3(7),
  INTERNAL_CUSTOM4(8),
  INTERNAL_CUSTOM5(9),
  INTERNAL_POWERSOUND_GAME(10),
  EXTERNAL_HEADSET_GAME(11);

  public final int value;

  private Usecase(int value) {
    this.value = value;
  }

  public static Usecase fromInt(int value) {
    final Usecase[] usecases = values();
    for (int i = 0; i < usecases.length; i++)
      if (usecases[i].value == value)
        return usecases[i];

    throw new IllegalArgumentException("unsupported value: " + value);
  }

  public int toInt() {
    return value;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    out.writeInt(value);
  }

  public static final Parcelable.Creator<Usecase> CREATOR = new Parcelable.Creator<Usecase>() {
    @Override
    public Usecase createFromParcel(Parcel in) {
      return fromInt(in.readInt());
    }

    @Override
    public Usecase[] newArray(int size) {
      return new Usecase[size];
    }
  };
}
