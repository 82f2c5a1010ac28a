/*
 * Defines the calls of the audio control service and, in AudioControlStub, the server side that
 * turns each incoming binder transaction into one of those calls. A client writes the interface
 * token, then the arguments in declaration order; onTransact checks the token, reads the arguments
 * back in that same order, calls the matching method that a subclass implements, and writes a
 * no-exception header, the result and then any out Bundle into the reply. Transaction codes,
 * argument order and reply order together form the wire contract, so a change to any of them must
 * be matched by every caller that writes and reads these parcels. asInterface hands back only an
 * in-process object, found through the descriptor that the constructor attaches.
 */
package app.settings.model;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import java.util.List;

import se.zaldarel.acs.api.Device;
import se.zaldarel.acs.api.Output;
import se.zaldarel.acs.api.OutputSettings;
import se.zaldarel.acs.api.Parameter;
import se.zaldarel.acs.api.Usecase;

/**
 * The binder interface of the audio control service, which other apps bind to. The *Safe methods
 * fill the Bundle they are given with the cause when the service is in safe mode; over the binder
 * that Bundle is written back into the reply.
 */
public interface AudioControlApi extends IInterface {
    /**
     * Server half of the interface: it is itself the Binder, so a subclass supplies every
     * AudioControlApi method and onTransact unpacks each parcel into a call to one of them.
     */
    public static abstract class AudioControlStub extends Binder implements AudioControlApi {

        /**
         * Each new stub registers itself with its binder so that local lookups can find it.
         */
        public AudioControlStub() {
            // Without this step queryLocalInterface finds nothing, and asInterface returns null
            // even for a caller in the same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns the local object registered under DESCRIPTOR. There is no Proxy for calls into
         * another process, so any other binder gives null.
         */
        public static AudioControlApi asInterface(IBinder obj) {
            // A null binder, for example from a service that is not bound, gives null rather than
            // an exception.
            if (obj == null) {
                return null;
            }
            // queryLocalInterface returns an object only when one was attached under this exact
            // descriptor on this binder, which happens in the stub constructor.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // The type check keeps an unrelated IInterface attached under the same descriptor
            // string from being cast and failing later.
            if (iin instanceof AudioControlApi) {
                return (AudioControlApi) iin;
            }
            return null;
        }

        /**
         * The stub is its own binder, so handing out this lets the object be sent across a binder
         * call.
         */
        @Override public IBinder asBinder() {
            return this;
        }

        /**
         * Parcelables are written after a leading int, 0 for null, as in SettingsCallback. A Bundle
         * argument is an out parameter: it is written into the reply after the result. Codes
         * not handled here fall through to Binder.onTransact.
         */
        @Override public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            // Each case reads exactly what the matching client wrote, in the same order; reading
            // one field too many or too few shifts every later read.
            switch (code) {
                // This code is answered before any token check, because it is how a caller asks
                // which interface the binder speaks.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_listParametersSafe: {
                    // Reads the token the caller wrote first and throws SecurityException if it
                    // differs from DESCRIPTOR; it has to come before the argument reads, which
                    // start after the token.
                    data.enforceInterface(DESCRIPTOR);
                    // readTypedObject first reads an int and yields null when it is 0, so the
                    // implementation can receive a null usecase.
                    Usecase _arg0 = data.readTypedObject(Usecase.CREATOR);
                    // A fresh Bundle is created here rather than read, so anything the caller put
                    // in its own Bundle never arrives; it carries data back only.
                    Bundle _arg1 = new Bundle();
                    List<Parameter> _result = this.listParametersSafe(_arg0, _arg1);
                    // The client reads this exception header before the result; if the method
                    // throws, this point is never reached and nothing below is written.
                    reply.writeNoException();
                    // writeTypedList writes the element count and then each element with its own
                    // presence marker; a null list is written as a count of -1.
                    reply.writeTypedList(_result);
                    // The Bundle goes after the result, so a reader must take the list first and
                    // then the Bundle, or it reads the wrong bytes.
                    reply.writeTypedObject(_arg1, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                case TRANSACTION_setDiracEnabledSafe: {
                    data.enforceInterface(DESCRIPTOR);
                    // A boolean travels as an int and any nonzero value counts as true: 1 and 2
                    // both give true, and only 0 gives false.
                    boolean _arg0 = (0 != data.readInt());
                    Bundle _arg1 = new Bundle();
                    boolean _result = this.setDiracEnabledSafe(_arg0, _arg1);
                    reply.writeNoException();
                    // The boolean result is written back as exactly 1 or 0.
                    reply.writeInt(_result ? 1 : 0);
                    reply.writeTypedObject(_arg1, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                case TRANSACTION_applyOutputSettingsSafe: {
                    data.enforceInterface(DESCRIPTOR);
                    // A null OutputSettings arrives as null, since its leading int is 0.
                    OutputSettings _arg0 = data.readTypedObject(OutputSettings.CREATOR);
                    Bundle _arg1 = new Bundle();
                    boolean _result = this.applyOutputSettingsSafe(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    reply.writeTypedObject(_arg1, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                case TRANSACTION_getParameterValueSafe: {
                    data.enforceInterface(DESCRIPTOR);
                    Usecase _arg0 = data.readTypedObject(Usecase.CREATOR);
                    // parameterId follows the usecase in the parcel, matching the order of the
                    // interface method.
                    int _arg1 = data.readInt();
                    Bundle _arg2 = new Bundle();
                    float _result = this.getParameterValueSafe(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    // A float result has no null form, so it is always written before the Bundle.
                    reply.writeFloat(_result);
                    reply.writeTypedObject(_arg2, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                // No arguments and no Bundle: the reply holds only the header and one int.
                case TRANSACTION_checkInternalUsecases: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.checkInternalUsecases();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                // Same shape as the internal check: token, no arguments, header and an int 1 or 0.
                case TRANSACTION_checkExternalUsecases: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.checkExternalUsecases();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                // Laid out like the other boolean setter: an int flag in, then an int result and
                // the filled Bundle out.
                case TRANSACTION_setGameModeEnabledSafe: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _arg0 = (0 != data.readInt());
                    Bundle _arg1 = new Bundle();
                    boolean _result = this.setGameModeEnabledSafe(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    reply.writeTypedObject(_arg1, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                // Plain query without a Bundle, so the reply holds only the header and one int.
                case TRANSACTION_isGameModeEnabled: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.isGameModeEnabled();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_unsupportedOperationSafe: {
                    data.enforceInterface(DESCRIPTOR);
                    // productId is read before locale; both are plain strings and either may be
                    // null.
                    String _arg0 = data.readString();
                    String _arg1 = data.readString();
                    Bundle _arg2 = new Bundle();
                    boolean _result = this.unsupportedOperationSafe(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    reply.writeTypedObject(_arg2, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                // Four arguments are read in order: usecase, parameterId as an int, then value as
                // a float.
                case TRANSACTION_setParameterRemote: {
                    data.enforceInterface(DESCRIPTOR);
                    Usecase _arg0 = data.readTypedObject(Usecase.CREATOR);
                    int _arg1 = data.readInt();
                    float _arg2 = data.readFloat();
                    Bundle _arg3 = new Bundle();
                    boolean _result = this.setParameterRemote(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    reply.writeTypedObject(_arg3, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                // A void call: the reply holds only the exception header, with no result.
                case TRANSACTION_exitIfSafeMode: {
                    data.enforceInterface(DESCRIPTOR);
                    this.exitIfSafeMode();
                    reply.writeNoException();
                    return true;
                }
                // Answered with an int 1 or 0 and no Bundle.
                case TRANSACTION_isSafeMode: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.isSafeMode();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                // Unlike disableOutputSafe further down, this variant takes no Bundle and writes
                // nothing after the header.
                case TRANSACTION_disableOutputRemote: {
                    data.enforceInterface(DESCRIPTOR);
                    Output _arg0 = data.readTypedObject(Output.CREATOR);
                    this.disableOutputRemote(_arg0);
                    reply.writeNoException();
                    return true;
                }
                // A null result is written as a single 0, which the client reads back as null.
                case TRANSACTION_getOutputSettings: {
                    data.enforceInterface(DESCRIPTOR);
                    Output _arg0 = data.readTypedObject(Output.CREATOR);
                    OutputSettings _result = this.getOutputSettings(_arg0);
                    reply.writeNoException();
                    reply.writeTypedObject(_result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                // The non-Bundle counterpart of applyOutputSettingsSafe, with the same
                // OutputSettings argument.
                case TRANSACTION_applyOutputSettings: {
                    data.enforceInterface(DESCRIPTOR);
                    OutputSettings _arg0 = data.readTypedObject(OutputSettings.CREATOR);
                    boolean _result = this.applyOutputSettings(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                // The callback arrives as a binder and is wrapped through
                // SettingsCallback.Stub.asInterface before it is passed to the implementation.
                case TRANSACTION_registerCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    SettingsCallback _arg0 = SettingsCallback.Stub.asInterface(data.readStrongBinder());
                    this.registerCallback(_arg0);
                    reply.writeNoException();
                    return true;
                }
                // Reads the callback binder the same way as registration, so both calls see a
                // callback built from the binder the client sent.
                case TRANSACTION_unregisterCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    SettingsCallback _arg0 = SettingsCallback.Stub.asInterface(data.readStrongBinder());
                    this.unregisterCallback(_arg0);
                    reply.writeNoException();
                    return true;
                }
                // The locale string comes before the Output in the parcel, the reverse of their
                // order on getDevice-style calls.
                case TRANSACTION_listDevices: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    Output _arg1 = data.readTypedObject(Output.CREATOR);
                    List<Device> _result = this.listDevices(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeTypedList(_result);
                    return true;
                }
                // Same arguments as listDevices, followed in the reply by the list and then the
                // Bundle.
                case TRANSACTION_listDevicesSafe: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    Output _arg1 = data.readTypedObject(Output.CREATOR);
                    Bundle _arg2 = new Bundle();
                    List<Device> _result = this.listDevicesSafe(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeTypedList(_result);
                    reply.writeTypedObject(_arg2, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                // deviceId is read as a 64-bit long, so the client must write it with writeLong
                // and not writeInt.
                case TRANSACTION_getDevice: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0 = data.readLong();
                    String _arg1 = data.readString();
                    Device _result = this.getDevice(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeTypedObject(_result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                // Two strings in the order productId, locale; the result Device may be null.
                case TRANSACTION_getDeviceByProduct: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    String _arg1 = data.readString();
                    Device _result = this.getDeviceByProduct(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeTypedObject(_result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                // writeByteArray writes the length and then the bytes; a null array is written as
                // length -1.
                case TRANSACTION_getVendorData: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0 = data.readLong();
                    byte[] _result = this.getVendorData(_arg0);
                    reply.writeNoException();
                    reply.writeByteArray(_result);
                    return true;
                }
                // Two typed objects follow the header, the Device then the Bundle, each with its
                // own presence int.
                case TRANSACTION_getDeviceByProductSafe: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    String _arg1 = data.readString();
                    Bundle _arg2 = new Bundle();
                    Device _result = this.getDeviceByProductSafe(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeTypedObject(_result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    reply.writeTypedObject(_arg2, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                // The reply holds the byte array first, then the Bundle.
                case TRANSACTION_getVendorDataSafe: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0 = data.readLong();
                    Bundle _arg1 = new Bundle();
                    byte[] _result = this.getVendorDataSafe(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeByteArray(_result);
                    reply.writeTypedObject(_arg1, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                // Reads a long deviceId and a locale string, and writes back the Device and then
                // the Bundle.
                case TRANSACTION_getDeviceSafe: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0 = data.readLong();
                    String _arg1 = data.readString();
                    Bundle _arg2 = new Bundle();
                    Device _result = this.getDeviceSafe(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeTypedObject(_result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    reply.writeTypedObject(_arg2, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                // Like getOutputSettings, but with the Bundle appended after the result.
                case TRANSACTION_getOutputSettingsSafe: {
                    data.enforceInterface(DESCRIPTOR);
                    Output _arg0 = data.readTypedObject(Output.CREATOR);
                    Bundle _arg1 = new Bundle();
                    OutputSettings _result = this.getOutputSettingsSafe(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeTypedObject(_result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    reply.writeTypedObject(_arg1, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                // A void call that still writes the Bundle after the header, so the client must
                // read it.
                case TRANSACTION_registerCallbackSafe: {
                    data.enforceInterface(DESCRIPTOR);
                    SettingsCallback _arg0 = SettingsCallback.Stub.asInterface(data.readStrongBinder());
                    Bundle _arg1 = new Bundle();
                    this.registerCallbackSafe(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeTypedObject(_arg1, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                // Mirrors registerCallbackSafe: the callback comes in, only the Bundle goes out.
                case TRANSACTION_unregisterCallbackSafe: {
                    data.enforceInterface(DESCRIPTOR);
                    SettingsCallback _arg0 = SettingsCallback.Stub.asInterface(data.readStrongBinder());
                    Bundle _arg1 = new Bundle();
                    this.unregisterCallbackSafe(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeTypedObject(_arg1, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                // The Safe counterpart of disableOutputRemote; the reply carries the Bundle after
                // the header.
                case TRANSACTION_disableOutputSafe: {
                    data.enforceInterface(DESCRIPTOR);
                    Output _arg0 = data.readTypedObject(Output.CREATOR);
                    Bundle _arg1 = new Bundle();
                    this.disableOutputSafe(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeTypedObject(_arg1, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                // No input arguments; the reply holds the int result and then the Bundle.
                case TRANSACTION_getUnsupportedState: {
                    data.enforceInterface(DESCRIPTOR);
                    Bundle _arg0 = new Bundle();
                    int _result = this.getUnsupportedState(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    reply.writeTypedObject(_arg0, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                // The String result may be null and is written before the Bundle.
                case TRANSACTION_unsupportedStringSafe: {
                    data.enforceInterface(DESCRIPTOR);
                    Bundle _arg0 = new Bundle();
                    String _result = this.unsupportedStringSafe(_arg0);
                    reply.writeNoException();
                    reply.writeString(_result);
                    reply.writeTypedObject(_arg0, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                // No arguments and no Bundle, only the string result.
                case TRANSACTION_unsupportedString: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = this.unsupportedString();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                // The same two strings as unsupportedOperationSafe, but without a Bundle in the
                // reply.
                case TRANSACTION_unsupportedOperation: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    String _arg1 = data.readString();
                    boolean _result = this.unsupportedOperation(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                // The reply holds the header and the string returned by getConfigDump.
                case TRANSACTION_getConfigDump: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = this.getConfigDump();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                // One productId string in, an int 1 or 0 out.
                case TRANSACTION_hasProduct: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    boolean _result = this.hasProduct(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                // The Bundle follows the boolean, as in every other Safe call.
                case TRANSACTION_hasProductSafe: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    Bundle _arg1 = new Bundle();
                    boolean _result = this.hasProductSafe(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    reply.writeTypedObject(_arg1, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                // The int result is written unchanged, with no Bundle.
                case TRANSACTION_unsupportedInt: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.unsupportedInt();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                // The string result comes first and the Bundle second.
                case TRANSACTION_getConfigDumpSafe: {
                    data.enforceInterface(DESCRIPTOR);
                    Bundle _arg0 = new Bundle();
                    String _result = this.getConfigDumpSafe(_arg0);
                    reply.writeNoException();
                    reply.writeString(_result);
                    reply.writeTypedObject(_arg0, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                // Reads the device id as a long and answers with an int 1 or 0.
                case TRANSACTION_deleteDevice: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0 = data.readLong();
                    boolean _result = this.deleteDevice(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
            }
            // Unknown codes go to Binder.onTransact, which handles the framework's own codes and
            // returns false for any other, so the caller sees the call as not handled.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Both the token check and the local lookup use this string, so it must be the same on
         * client and server.
         */
        static final String DESCRIPTOR = "se.zaldarel.acs.api.IAudioControlService";

        /**
         * The wire protocol: one code per method, in the order the methods are declared.
         */
        static final int TRANSACTION_listParametersSafe = (IBinder.FIRST_CALL_TRANSACTION + 0);
        /**
         * FIRST_CALL_TRANSACTION is 1, so the codes run from 1 for listParametersSafe to 1 + 38 =
         * 39 for deleteDevice; reordering them changes what existing clients call.
         */
        static final int TRANSACTION_setDiracEnabledSafe = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_applyOutputSettingsSafe = (IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_getParameterValueSafe = (IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_checkInternalUsecases = (IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_checkExternalUsecases = (IBinder.FIRST_CALL_TRANSACTION + 5);
        static final int TRANSACTION_setGameModeEnabledSafe = (IBinder.FIRST_CALL_TRANSACTION + 6);
        static final int TRANSACTION_isGameModeEnabled = (IBinder.FIRST_CALL_TRANSACTION + 7);
        static final int TRANSACTION_unsupportedOperationSafe = (IBinder.FIRST_CALL_TRANSACTION + 8);
        static final int TRANSACTION_setParameterRemote = (IBinder.FIRST_CALL_TRANSACTION + 9);
        static final int TRANSACTION_exitIfSafeMode = (IBinder.FIRST_CALL_TRANSACTION + 10);
        static final int TRANSACTION_isSafeMode = (IBinder.FIRST_CALL_TRANSACTION + 11);
        static final int TRANSACTION_disableOutputRemote = (IBinder.FIRST_CALL_TRANSACTION + 12);
        static final int TRANSACTION_getOutputSettings = (IBinder.FIRST_CALL_TRANSACTION + 13);
        static final int TRANSACTION_applyOutputSettings = (IBinder.FIRST_CALL_TRANSACTION + 14);
        static final int TRANSACTION_registerCallback = (IBinder.FIRST_CALL_TRANSACTION + 15);
        static final int TRANSACTION_unregisterCallback = (IBinder.FIRST_CALL_TRANSACTION + 16);
        static final int TRANSACTION_listDevices = (IBinder.FIRST_CALL_TRANSACTION + 17);
        static final int TRANSACTION_listDevicesSafe = (IBinder.FIRST_CALL_TRANSACTION + 18);
        static final int TRANSACTION_getDevice = (IBinder.FIRST_CALL_TRANSACTION + 19);
        static final int TRANSACTION_getDeviceByProduct = (IBinder.FIRST_CALL_TRANSACTION + 20);
        static final int TRANSACTION_getVendorData = (IBinder.FIRST_CALL_TRANSACTION + 21);
        static final int TRANSACTION_getDeviceByProductSafe = (IBinder.FIRST_CALL_TRANSACTION + 22);
        static final int TRANSACTION_getVendorDataSafe = (IBinder.FIRST_CALL_TRANSACTION + 23);
        static final int TRANSACTION_getDeviceSafe = (IBinder.FIRST_CALL_TRANSACTION + 24);
        static final int TRANSACTION_getOutputSettingsSafe = (IBinder.FIRST_CALL_TRANSACTION + 25);
        static final int TRANSACTION_registerCallbackSafe = (IBinder.FIRST_CALL_TRANSACTION + 26);
        static final int TRANSACTION_unregisterCallbackSafe = (IBinder.FIRST_CALL_TRANSACTION + 27);
        static final int TRANSACTION_disableOutputSafe = (IBinder.FIRST_CALL_TRANSACTION + 28);
        static final int TRANSACTION_getUnsupportedState = (IBinder.FIRST_CALL_TRANSACTION + 29);
        static final int TRANSACTION_unsupportedStringSafe = (IBinder.FIRST_CALL_TRANSACTION + 30);
        static final int TRANSACTION_unsupportedString = (IBinder.FIRST_CALL_TRANSACTION + 31);
        static final int TRANSACTION_unsupportedOperation = (IBinder.FIRST_CALL_TRANSACTION + 32);
        static final int TRANSACTION_getConfigDump = (IBinder.FIRST_CALL_TRANSACTION + 33);
        static final int TRANSACTION_hasProduct = (IBinder.FIRST_CALL_TRANSACTION + 34);
        static final int TRANSACTION_hasProductSafe = (IBinder.FIRST_CALL_TRANSACTION + 35);
        static final int TRANSACTION_unsupportedInt = (IBinder.FIRST_CALL_TRANSACTION + 36);
        static final int TRANSACTION_getConfigDumpSafe = (IBinder.FIRST_CALL_TRANSACTION + 37);
        /**
         * The last code; a new method needs the next offset, 39, so that existing numbers stay
         * where they are.
         */
        static final int TRANSACTION_deleteDevice = (IBinder.FIRST_CALL_TRANSACTION + 38);
    }

    /**
     * Over the binder the list is returned first and the Bundle after it, and the Bundle starts
     * empty whatever the caller passed.
     */
    List<Parameter> listParametersSafe(Usecase usecase, Bundle bundle)
            throws RemoteException;

    boolean setDiracEnabledSafe(boolean enabled, Bundle bundle)
            throws RemoteException;

    boolean applyOutputSettingsSafe(OutputSettings outputSettings, Bundle bundle)
            throws RemoteException;

    /**
     * parameterId is a plain int on the wire, read after the usecase.
     */
    float getParameterValueSafe(Usecase usecase, int parameterId, Bundle bundle)
            throws RemoteException;

    boolean checkInternalUsecases()
            throws RemoteException;

    boolean checkExternalUsecases()
            throws RemoteException;

    boolean setGameModeEnabledSafe(boolean enabled, Bundle bundle)
            throws RemoteException;

    boolean isGameModeEnabled()
            throws RemoteException;

    boolean unsupportedOperationSafe(String productId, String locale, Bundle bundle)
            throws RemoteException;

    /**
     * The value is sent as a 32-bit float and the result comes back as an int 1 or 0.
     */
    boolean setParameterRemote(Usecase usecase, int parameterId, float value, Bundle bundle)
            throws RemoteException;

    /**
     * Void with no arguments: the transaction carries only the token in and the header out.
     */
    void exitIfSafeMode()
            throws RemoteException;

    boolean isSafeMode()
            throws RemoteException;

    void disableOutputRemote(Output output)
            throws RemoteException;

    /**
     * May return null; the stub then writes a single 0 in place of the object.
     */
    OutputSettings getOutputSettings(Output output)
            throws RemoteException;

    boolean applyOutputSettings(OutputSettings outputSettings)
            throws RemoteException;

    /**
     * The callback must be a binder object, since the stub reads it with readStrongBinder.
     */
    void registerCallback(SettingsCallback settingsCallback)
            throws RemoteException;

    void unregisterCallback(SettingsCallback settingsCallback)
            throws RemoteException;

    /**
     * Argument order on the wire is locale then output, the order shown here.
     */
    List<Device> listDevices(String locale, Output output)
            throws RemoteException;

    List<Device> listDevicesSafe(String locale, Output output, Bundle bundle)
            throws RemoteException;

    Device getDevice(long deviceId, String locale)
            throws RemoteException;

    Device getDeviceByProduct(String productId, String locale)
            throws RemoteException;

    /**
     * deviceId travels as a long, and the stub writes the returned array with a length prefix.
     */
    byte[] getVendorData(long deviceId)
            throws RemoteException;

    Device getDeviceByProductSafe(String productId, String locale, Bundle bundle)
            throws RemoteException;

    byte[] getVendorDataSafe(long deviceId, Bundle bundle)
            throws RemoteException;

    Device getDeviceSafe(long deviceId, String locale, Bundle bundle)
            throws RemoteException;

    OutputSettings getOutputSettingsSafe(Output output, Bundle bundle)
            throws RemoteException;

    void registerCallbackSafe(SettingsCallback settingsCallback, Bundle bundle)
            throws RemoteException;

    void unregisterCallbackSafe(SettingsCallback settingsCallback, Bundle bundle)
            throws RemoteException;

    void disableOutputSafe(Output output, Bundle bundle)
            throws RemoteException;

    /**
     * Takes only the out Bundle; its int result is written before that Bundle.
     */
    int getUnsupportedState(Bundle bundle)
            throws RemoteException;

    String unsupportedStringSafe(Bundle bundle)
            throws RemoteException;

    String unsupportedString()
            throws RemoteException;

    boolean unsupportedOperation(String productId, String locale)
            throws RemoteException;

    String getConfigDump()
            throws RemoteException;

    boolean hasProduct(String productId)
            throws RemoteException;

    boolean hasProductSafe(String productId, Bundle bundle)
            throws RemoteException;

    int unsupportedInt()
            throws RemoteException;

    String getConfigDumpSafe(Bundle bundle)
            throws RemoteException;

    /**
     * The id is a long, as on getDevice and getVendorData; the result is sent as an int 1 or 0.
     */
    boolean deleteDevice(long deviceId)
            throws RemoteException;

}
