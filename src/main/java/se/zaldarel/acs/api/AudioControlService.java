package se.zaldarel.acs.api;

import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import java.util.List;

import app.settings.model.AudioControlApi;
import app.settings.model.SettingsCallback;

/**
 * The client side of the audio control service: it holds the listeners that a bound app's
 * ServiceCallback hands the service's callbacks on to.
 */
public class AudioControlService {
  public interface RoutingChangedFunctor {
    void onRoutingChanged(int route);
  }

  public interface SyncDoneFunctor {
    void onSyncDone(boolean done);
  }

  public interface SetUserFunctor {
    void onSetUser(String user);
  }

  public interface DeviceListChangedFunctor {
    enum Event { ADD }

    void onChange(Device device, List<Filter> filters, Event event);
  }

  /**
   * The callback object a client registers with the service.
   */
  public static abstract class ServiceCallback extends SettingsCallback.Stub {
    public final AudioControlService service;

    public ServiceCallback(AudioControlService service) {
      this.service = service;
    }
  }

  public final AudioControlApi api;
  public RoutingChangedFunctor routingChangedFunctor;
  public SyncDoneFunctor syncDoneFunctor;
  public SetUserFunctor setUserFunctor;
  public DeviceListChangedFunctor deviceListChangedFunctor;

  public AudioControlService(AudioControlApi api) {
    this.api = api;
  }

  /**
   * Throws e again on the main thread, so that a listener's failure is not lost in the binder
   * thread.
   */
  public void ensureMainThreadThrow(final RuntimeException e) {
    new Handler(Looper.getMainLooper()).post(new Runnable() {
      @Override
      public void run() {
        throw e;
      }
    });
  }

  /**
   * The device with its English names, as every vendor device has them.
   */
  public Device getDevice(long id) {
    try {
      return api.getDevice(id, "en");
    } catch (RemoteException e) {
      throw new RuntimeException(e);
    }
  }
}
