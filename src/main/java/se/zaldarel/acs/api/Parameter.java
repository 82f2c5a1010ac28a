/*
 * Pairs a parameter id with its name for sending across a binder. writeToParcel writes the id and
 * then the name, and CREATOR reads them in that order into a new Parameter.
 */
package se.zaldarel.acs.api;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A tuning parameter of a use case, as listParameters returns it.
 */
public class Parameter implements Parcelable {
  public int parameterId;
  public String parameterName;

  /**
   * The constructor is left empty so that CREATOR can fill the public fields afterwards. A new
   * Parameter has id 0 and a null name.
   */
  public Parameter() {
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    out.writeInt(parameterId);
    out.writeString(parameterName);
  }

  public static final Parcelable.Creator<Parameter> CREATOR = new Parcelable.Creator<Parameter>() {
    @Override
    public Parameter createFromParcel(Parcel in) {
      Parameter parameter = new Parameter();
      parameter.parameterId = in.readInt();
      parameter.parameterName = in.readString();
      return parameter;
    }

    @Override
    public Parameter[] newArray(int size) {
      return new Parameter[size];
    }
  };
}
