package se.zaldarel.acs.interfacedb;

import android.os.BadParcelableException;
import android.os.Parcel;
import android.os.Parcelable;

import se.zaldarel.acs.api.Usecase;

/**
 * Parameter wrapper
 *
 */
public final class UsecaseParameter implements Parcelable {
	public int id;
	public String name;
	public float defaultValue;
	public Usecase usecase;

	/**
	 * Constructor
	 * @param id The uniqe id of the parameter
	 * @param defaultValue The parameter default value
	 * @param name The parameter name
	 * @param usecase Usecase this parameter should belong to
	 */
	public UsecaseParameter(String id, String defaultValue,
										 String name, Usecase usecase) {
		// A non-numeric id or defaultValue throws NumberFormatException. A null defaultValue
		// throws NullPointerException.
		this.id = Integer.parseInt(id);
		this.name = name;
		this.defaultValue = Float.parseFloat(defaultValue);
		this.usecase = usecase;
	}

	/**
	 * Constructor setting only the id
	 * @param id The id of the parameter
	 */
	public UsecaseParameter(int id) {
		// Leaves name and usecase null and defaultValue at 0.
		this.id = id;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order must match the read order in createFromParcel exactly, or every field
		// after the change is read wrongly.
		dest.writeInt(id);
		dest.writeString(name);
		dest.writeFloat(defaultValue);
		dest.writeParcelable(usecase, 0);
	}

	/** These functions are used for parcelable definition */
	public static final Parcelable.Creator<UsecaseParameter> CREATOR = new Parcelable.Creator() {
	     public UsecaseParameter createFromParcel(Parcel in) {
	    	  try {
	    		  // Any failure while reading is rethrown as BadParcelableException, so callers
	    		  // see one exception type.
	    		  UsecaseParameter parameter = new UsecaseParameter();
	    		  parameter.id = in.readInt();
	    		  parameter.name = in.readString();
	    		  parameter.defaultValue = in.readFloat();
	    		  parameter.usecase = in.readParcelable(Usecase.class.getClassLoader());
	    		  return parameter;
	    	  } catch(Exception e) {
	    		  throw new BadParcelableException(e);
	    	  }
	     }

	     public UsecaseParameter[] newArray(int size) {
	         return new UsecaseParameter[size];
	     }
	};

	/**
	 * Default constructor is used when reading from parcel and shouldn't  be used otherwise.
	 */
	public UsecaseParameter() {

	}
}
