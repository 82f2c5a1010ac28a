/*
 * Binder callback interface whose Stub side decodes incoming parcels and dispatches them, and
 * whose Proxy side encodes calls for a remote peer. Stub.onTransact reads each transaction's
 * arguments and, except for onSettingsChanged, routes them to functor fields on the service of the
 * AudioControlService.ServiceCallback that the stub casts itself to. A RuntimeException thrown by
 * a functor is passed to that service's ensureMainThreadThrow instead of reaching the binder
 * thread. The Proxy only marshals onSettingsChanged, and both sides rely on the same DESCRIPTOR
 * and transaction code numbering.
 */
package app.settings.model;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import se.zaldarel.acs.api.AudioControlService;
import se.zaldarel.acs.api.Device;
import se.zaldarel.acs.api.Output;
import se.zaldarel.acs.api.OutputSettings;

public interface SettingsCallback extends IInterface {
    public static abstract class Stub extends Binder implements SettingsCallback {

        /**
         * Registering this object under DESCRIPTOR lets queryLocalInterface in the same process
         * return it directly instead of wrapping it in a Proxy.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the local object itself when the binder lives in this
         * process, and otherwise a Proxy that marshals calls through the binder.
         */
        public static SettingsCallback asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof SettingsCallback))) {
                return ((SettingsCallback) iin);
            }
            return new Proxy(obj);
        }

        @Override public IBinder asBinder() {
            return this;
        }

        /**
         * Each case must read its arguments in exactly the order and encoding the sender wrote
         * them; codes not listed fall through to Binder's default handling.
         */
        @Override public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_onRoutingChanged: {
                    // Rejects a parcel whose interface token, written by writeInterfaceToken on
                    // the sending side, does not match DESCRIPTOR.
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0;
                    _arg0 = data.readInt();
                    AudioControlService.ServiceCallback callback;
                    // The cast requires the concrete stub to be an
                    // AudioControlService.ServiceCallback; any other subclass fails with
                    // ClassCastException on this transaction.
                    callback = (AudioControlService.ServiceCallback) this;
                    // With no functor registered the event is dropped, but the caller still gets a
                    // normal reply with no exception.
                    if (null != callback.service.routingChangedFunctor) {
                        try {
                            callback.service.routingChangedFunctor.onRoutingChanged(_arg0);
                        } catch (RuntimeException e) {
                            callback.service.ensureMainThreadThrow(e);
                        }
                    }
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onSettingsChanged: {
                    data.enforceInterface(DESCRIPTOR);
                    Output _arg0;
                    // A nullable Parcelable is sent as an int flag followed by the object only
                    // when the flag is nonzero, the same convention Proxy.onSettingsChanged
                    // writes.
                    if ((0 != data.readInt())) {
                        _arg0 = Output.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    OutputSettings _arg1;
                    if ((0 != data.readInt())) {
                        _arg1 = OutputSettings.CREATOR.createFromParcel(data);
                    } else {
                        _arg1 = null;
                    }
                    // This case, unlike the others, calls the interface method itself, so its
                    // handling lives in whatever subclass implements onSettingsChanged.
                    this.onSettingsChanged(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onSettingsSet: {
                    data.enforceInterface(DESCRIPTOR);
                    AudioControlService.ServiceCallback callback;
                    callback = (AudioControlService.ServiceCallback) this;
                    // The sync-done functor is one-shot: it is called with false and then cleared
                    // in finally even if it throws, so a later onSettingsSet with no new functor
                    // does nothing.
                    if (null != callback.service.syncDoneFunctor) {
                        try {
                            callback.service.syncDoneFunctor.onSyncDone(false);
                        } catch (RuntimeException e) {
                            callback.service.ensureMainThreadThrow(e);
                        } finally {
                            callback.service.syncDoneFunctor = null;
                        }
                    }
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onSetUser: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    _arg0 = data.readString();
                    AudioControlService.ServiceCallback callback;
                    callback = (AudioControlService.ServiceCallback) this;
                    if (null != callback.service.setUserFunctor) {
                        try {
                            callback.service.setUserFunctor.onSetUser(_arg0);
                        } catch (RuntimeException e) {
                            callback.service.ensureMainThreadThrow(e);
                        }
                    }
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onDevicesChanged: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0;
                    // The device id arrives as a long, followed by an int array, matching the
                    // order the sender writes them.
                    _arg0 = data.readLong();
                    int[] _arg1;
                    _arg1 = data.createIntArray();
                    Device device = null;
                    AudioControlService.ServiceCallback callback;
                    callback = (AudioControlService.ServiceCallback) this;
                    if (null != callback.service.deviceListChangedFunctor) {
                        try {
                            // If getDevice returns null, reading device.filters throws
                            // NullPointerException, which as a RuntimeException is caught below
                            // and handed to ensureMainThreadThrow.
                            device = callback.service.getDevice(_arg0);
                            // Every onDevicesChanged transaction is reported to the functor as an
                            // ADD event.
                            callback.service.deviceListChangedFunctor.onChange(
                                    device, device.filters, AudioControlService.DeviceListChangedFunctor.Event.ADD);
                        } catch (RuntimeException e) {
                            callback.service.ensureMainThreadThrow(e);
                        }
                    }
                    reply.writeNoException();
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Client-side stub that turns onSettingsChanged calls into binder transactions on the
         * wrapped remote binder.
         */
        public static class Proxy implements SettingsCallback {
            public IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onSettingsChanged(Output arg0, OutputSettings arg1)
                    throws RemoteException {
                // Both parcels come from the Parcel pool and are recycled in finally, so they are
                // returned even when transact or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if ((null != arg0)) {
                        data.writeInt(1);
                        arg0.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    if ((null != arg1)) {
                        data.writeInt(1);
                        arg1.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Flags 0 make this a blocking call that waits for the reply; readException
                    // rethrows any exception the remote onTransact wrote into it.
                    remote.transact(Stub.TRANSACTION_onSettingsChanged, data, reply, 0);
                    reply.readException();
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

        }

        /**
         * Must equal the descriptor used by the peer, or enforceInterface rejects every incoming
         * call.
         */
        private static final String DESCRIPTOR = "se.zaldarel.acs.api.IAudioControlServiceCallback";

        /**
         * Codes are offsets from FIRST_CALL_TRANSACTION and must be numbered identically on both
         * ends; onDevicesChanged, for example, is FIRST_CALL_TRANSACTION + 0.
         */
        static final int TRANSACTION_onDevicesChanged = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_onSettingsSet = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_onSetUser = (IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_onSettingsChanged = (IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_onRoutingChanged = (IBinder.FIRST_CALL_TRANSACTION + 4);
    }

    /**
     * The only method this interface declares; the other four transactions exist only as cases in
     * Stub.onTransact.
     */
    void onSettingsChanged(Output arg0, OutputSettings arg1)
            throws RemoteException;

}
