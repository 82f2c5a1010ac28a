package se.zaldarel.acs;

import app.license.util.LicenseUtils;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.util.ArrayMap;
import android.util.Log;
import android.util.Pair;

import settings.SettingsScope;
import controller.Capabilities;
import controller.ControllerHandler;
import controller.ControllerManager;
import controller.LooperThread;
import controller.UsecaseHandler;
import app.settings.model.AudioControlApi;
import app.settings.model.SettingsCallback;
import app.settings.db.DeviceDbHelper;
import app.settings.db.DeviceName;
import app.settings.db.DeviceRecord;
import app.settings.db.FilterRecord;
import app.settings.db.NoOpSettingsStore;
import app.settings.db.SettingsDataBaseStore;
import app.settings.db.SettingsException;
import app.settings.db.SettingsStore;
import app.settings.db.VendorDeviceLoader;
import se.zaldarel.acs.files.FileSelector;
import se.zaldarel.acs.interfacedb.InterfaceDbParser;
import se.zaldarel.acs.interfacedb.UsecaseParameter;
import se.zaldarel.acs.interfacedb.ParseResult;
import audio.controller.AudioController;
import audio.effect.control.DeadRemoteException;
import audio.service.client.BinderLink;
import audio.service.client.DumpSupport;
import audio.service.client.OdmSettings;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.xmlpull.v1.XmlPullParserException;

import se.zaldarel.acs.api.Device;
import se.zaldarel.acs.api.Filter;
import se.zaldarel.acs.api.Output;
import se.zaldarel.acs.api.OutputSettings;
import se.zaldarel.acs.api.Parameter;
import se.zaldarel.acs.api.SafeModeException;
import se.zaldarel.acs.api.Usecase;

public class AudioControlService extends Service
{
  /**
   * Parameters loaded from the interface database or from the store; applyParameter overwrites
   * defaultValue in place, so the field holds the current value that reapplyAllSettings and
   * loadInterfaceDb push to the controller.
   */
  public final List<UsecaseParameter> mAcsParameters = new ArrayList<UsecaseParameter>();
  /**
   * Parameter ids refused by setParameterRemote, matched on id alone for any usecase; onCreate
   * adds ids 1 and 0, and the list is also handed to InterfaceDbParser.parse.
   */
  public final List<UsecaseParameter> mBlackParameters = new ArrayList<UsecaseParameter>();
  /**
   * Set to true by enterSafeMode; the binder methods check it first and throw SafeModeException
   * carrying mSafeModeCause.
   */
  public boolean mSafeMode = false;
  /**
   * True once a controller has been selected in onCreate or on reconnect, false after a disconnect
   * or in onDestroy; while false, applyParameter, loadInterfaceDb, updateUsecase and
   * setGameModeEnabled make no controller call.
   */
  public boolean mControllerActive = false;
  public Throwable mSafeModeCause;
  /**
   * Last applied settings for each output; null means the output is disabled, which
   * reapplyAllSettings uses to pick disableOutput over setOutputSettings.
   */
  public OutputSettings mInternalSettings;
  public OutputSettings mExternalSettings;
  public BinderLink mAudioFlingerWatcher;
  /**
   * Clients told of settings changes; each broadcast runs inside mClientLock because a
   * RemoteCallbackList allows only one beginBroadcast/finishBroadcast pair to be open at a time.
   */
  public final RemoteCallbackList<SettingsCallback> mClientCallbacks =
          new RemoteCallbackList<>();
  public final Object mClientLock = new Object();
  public final Object mParameterLock = new Object();
  /**
   * Guards controller selection and mControllerActive across the media.audio_flinger callback and
   * onDestroy.
   */
  public final Object mSettingsLock = new Object();
  /**
   * 1 selects the database-backed store; reread from the acs scope on every createSettingsStore
   * call.
   */
  public int persistSetting;
  /**
   * Restored from shared preferences in onCreate and rewritten whenever an output is applied;
   * setGameModeEnabled branches on it.
   */
  public Output mCurrentOutput = Output.INTERNAL;
  public boolean mGameModeEnabled;
  public boolean mDiracEnabled;
  public Handler parameterHandler;
  public Handler settingsHandler;
  /**
   * Started in onCreate to supply the looper for parameterHandler; quit in onDestroy.
   */
  public HandlerThread parameterThread = new HandlerThread("se.zaldarel.acs");
  /**
   * Latest queued value per usecase and parameter id awaiting message 28; read and written only
   * under mParameterLock.
   */
  public final Map<Pair<Usecase, Integer>, Float> mPendingParameters = new ArrayMap<>();
  /**
   * Looper thread behind settingsHandler, which receives messages 29, 30 and 31.
   */
  public HandlerThread usecaseThread = new HandlerThread("se.zaldarel.acs_usecase");
  public Capabilities mDeviceInfo;
  public String CHANNEL_ID = "se.zaldarel.acs";
  /**
   * Set by createNotificationChannel; until then showNotification does nothing.
   */
  public boolean mNotificationsReady;
  /**
   * On API 24 and above a device-protected storage context, so the shared preferences and
   * databases opened through it live in device-protected storage.
   */
  public Context mDeviceContext;
  /**
   * Registered only when persistSetting is 1, and unregistered in onDestroy.
   */
  public ContentObserver mSettingsObserver = null;

  public enum BuildType {RELEASE, DEBUG}

  /**
   * Returned from onBind. The plain methods throw SafeModeException in safe mode; each Safe
   * variant catches it, records the cause in the caller's Bundle through reportException and
   * returns null, false, 0 or -1 in its place.
   */
  public final AudioControlApi.AudioControlStub binder =
          new AudioControlApi.AudioControlStub()
          {

            // Hands back one Parameter per entry of mAcsParameters whose usecase equals the given
            // one.
            @Override
            public List<Parameter> listParametersSafe(Usecase value, Bundle bundle)
            {
              try {
                if (mSafeMode) {
                  String msg = "service function '" + LicenseUtils.getCallerMethodName() +
                          "' called while in safe-mode";
                  Log.e("se.zaldarel.acs", msg);
                  throw new SafeModeException(msg, mSafeModeCause);
                }
                return AudioControlService.this.listParameters(value);
              } catch(SafeModeException e) {
                reportException(bundle);  return null; }
            }

            // Returns true once setDiracEnabled has run, even on API levels where that call leaves
            // the flag unchanged.
            @Override
            public boolean setDiracEnabledSafe(boolean enabled, Bundle bundle)
            {
              boolean res = false;
              try {
                if (mSafeMode) {
                  String msg = "service function '" + LicenseUtils.getCallerMethodName() +
                          "' called while in safe-mode";
                  Log.e("se.zaldarel.acs", msg);
                  throw new SafeModeException(msg, mSafeModeCause);
                }
                AudioControlService.this.setDiracEnabled(enabled);
                res = true;  return res; }
              catch(SafeModeException e) {
                reportException(bundle);  return res; }
            }


            // The safe-mode check lives in applyOutputSettings, so this only converts its
            // exception into Bundle fields.
            @Override
            public boolean applyOutputSettingsSafe(OutputSettings outputSettings, Bundle bundle)
            {
              try {
                return applyOutputSettings(outputSettings); }
              catch(SafeModeException e) {
                reportException(bundle);  return false; }
            }

            @Override
            public float getParameterValueSafe(Usecase usecase, int parameterId, Bundle bundle)
            {
              try {
                if (mSafeMode) {
                  String msg = "service function '" + LicenseUtils.getCallerMethodName() +
                          "' called while in safe-mode";
                  Log.e("se.zaldarel.acs", msg);
                  throw new SafeModeException(msg, mSafeModeCause);
                }
                return AudioControlService.this.getParameterValue(usecase, parameterId); }
              catch(SafeModeException e) {
                reportException(bundle);  return 0; }
            }

            // Has no Bundle, so in safe mode the caller just sees false with no cause recorded.
            @Override
            public boolean checkInternalUsecases()
            {
              try {
                if (mSafeMode) {
                  String msg = "service function '" + LicenseUtils.getCallerMethodName() +
                          "' called while in safe-mode";
                  Log.e("se.zaldarel.acs", msg);
                  throw new SafeModeException(msg, mSafeModeCause);
                }
                return AudioControlService.this.hasInternalUsecases(); }
              catch(SafeModeException e) {
                return false; }
            }

            // Like checkInternalUsecases: safe mode reads as false and no cause is recorded.
            @Override
            public boolean checkExternalUsecases()
            {
              try {
                if (mSafeMode) {
                  String msg = "service function '" + LicenseUtils.getCallerMethodName() +
                          "' called while in safe-mode";
                  Log.e("se.zaldarel.acs", msg);
                  throw new SafeModeException(msg, mSafeModeCause);
                }
                return AudioControlService.this.hasExternalUsecases(); }
              catch(SafeModeException e) {
                return false; }
            }

            @Override
            public boolean setGameModeEnabledSafe(boolean enabled, Bundle bundle)
            {
              try {
                if (mSafeMode) {
                  String msg = "service function '" + LicenseUtils.getCallerMethodName() +
                          "' called while in safe-mode";
                  Log.e("se.zaldarel.acs", msg);
                  throw new SafeModeException(msg, mSafeModeCause);
                }
                return AudioControlService.this.setGameModeEnabled(enabled); }
              catch(SafeModeException e) {
                reportException(bundle);  return false; }
            }

            // Safe mode reads as game mode being off.
            @Override
            public boolean isGameModeEnabled()
            {
              try {
                if (mSafeMode) {
                  String msg = "service function '" + LicenseUtils.getCallerMethodName() +
                          "' called while in safe-mode";
                  Log.e("se.zaldarel.acs", msg);
                  throw new SafeModeException(msg, mSafeModeCause);
                }
                return AudioControlService.this.isGameModeEnabled();
              } catch(SafeModeException ex) { return false; }
            }

            // unsupportedOperation throws UnsupportedOperationException, which this catch does not
            // handle, so that exception reaches the caller.
            @Override
            public boolean unsupportedOperationSafe(String productId, String locale, Bundle bundle)
            {
              try {
                return unsupportedOperation(productId, locale); }
              catch(SafeModeException e) {
                reportException(bundle);  return false; }
            }

            @Override
            public boolean setParameterRemote(Usecase usecase,
                                              int parameterId,
                                              float value, Bundle bundle)
            {
              try {
                if (mSafeMode) {
                  String msg = "service function '" + LicenseUtils.getCallerMethodName() +
                          "' called while in safe-mode";
                  Log.e("se.zaldarel.acs", msg);
                  throw new SafeModeException(msg, mSafeModeCause);
                }
                // A match on id alone rejects the value for every usecase; with ids 0 and 1 listed
                // by onCreate, a call with parameterId 1 returns false whatever the usecase.
                for (UsecaseParameter p : mBlackParameters) {
                  if (p.id == parameterId) {
                    return false;
                  }
                }
                // The value is only queued here; the returned true means it was queued, not that
                // the controller accepted it.
                AudioControlService.this.queueParameter(usecase, parameterId, value);
                return true; }
              catch(SafeModeException ex) {
                reportException(bundle);  return false; }
            }

            // Ends the whole process with status -1, not just this service.
            @Override
            public void exitIfSafeMode()
            {
              if (mSafeMode) {
                System.exit(-1);
              }
            }

            @Override
            public boolean isSafeMode()
            {
              return mSafeMode;
            }


            @Override
            public void disableOutputRemote(Output output)
            {
              if (mSafeMode) {
                String msg = "service function '" + LicenseUtils.getCallerMethodName() +
                        "' called while in safe-mode";
                Log.e("se.zaldarel.acs", msg);
                throw new SafeModeException(msg, mSafeModeCause);
              }
              AudioControlService.this.disableOutput(output);
            }

            // Writes four keys for the client to rebuild the failure; it reads mSafeModeCause,
            // which enterSafeMode sets together with mSafeMode.
            public final void reportException(Bundle bundle)
            {
              bundle.putChar("ExceptionOccured", 'Y');
              bundle.putSerializable("CauseTrace",   mSafeModeCause.getStackTrace());
              bundle.putString("CauseClassName", mSafeModeCause.getClass().getName());
              bundle.putString("CauseMessage",   mSafeModeCause.getMessage());
            }

            // Returns the live stored object, or null when that output is disabled; any other enum
            // value gets IllegalArgumentException.
            @Override
            public OutputSettings getOutputSettings(Output output)
            {
              if (mSafeMode) {
                String msg = "service function '" + LicenseUtils.getCallerMethodName() +
                        "' called while in safe-mode";
                Log.e("se.zaldarel.acs", msg);
                throw new SafeModeException(msg, mSafeModeCause);
              }
              switch (output) {
                case INTERNAL:
                  return mInternalSettings;
                case EXTERNAL:
                  return mExternalSettings;
              }
              throw new IllegalArgumentException();
            }

            // Clearing game mode first makes setOutputSettings skip zeroing the external EQ bands
            // and run buildInternalSettings plus storage on the internal path; the client is
            // notified.
            @Override
            public boolean applyOutputSettings(OutputSettings outputSettings)
            {
              if (mSafeMode) {
                String msg = "service function '" + LicenseUtils.getCallerMethodName() +
                        "' called while in safe-mode";
                Log.e("se.zaldarel.acs", msg);
                throw new SafeModeException(msg, mSafeModeCause);
              }
              /* This disables game mode */
              mGameModeEnabled = false;
              return AudioControlService.this.setOutputSettings(outputSettings, true);
            }

            @Override
            public void registerCallback(SettingsCallback settingsCallback)
            {
              if (mSafeMode) {
                String msg = "service function '" + LicenseUtils.getCallerMethodName() +
                        "' called while in safe-mode";
                Log.e("se.zaldarel.acs", msg);
                throw new SafeModeException(msg, mSafeModeCause);
              }
              // Callbacks registered here receive onSettingsChanged from setOutputSettings and
              // disableOutput.
              mClientCallbacks.register(settingsCallback);
            }

            @Override
            public void unregisterCallback(SettingsCallback settingsCallback)
            {
              if (mSafeMode) {
                String msg = "service function '" + LicenseUtils.getCallerMethodName() +
                        "' called while in safe-mode";
                Log.e("se.zaldarel.acs", msg);
                throw new SafeModeException(msg, mSafeModeCause);
              }
              mClientCallbacks.unregister(settingsCallback);
            }

            // INTERNAL returns a one-element list built from mDeviceInfo.device with only the
            // POWERSOUND, PANORAMA and CUSTOM1 to CUSTOM5 filters, so POWERSOUND_GAME is left out.
            // EXTERNAL builds its list from the database's device rows.
            @Override
            public List<Device> listDevices(String locale, Output output)
            {
              if (mSafeMode) {
                String msg = "service function '" + LicenseUtils.getCallerMethodName() +
                        "' called while in safe-mode";
                Log.e("se.zaldarel.acs", msg);
                throw new SafeModeException(msg, mSafeModeCause);
              }
              switch (output) {
                case INTERNAL: {
                  Device device = mDeviceInfo.device;
                  ArrayList<Filter> filters = new ArrayList<Filter>();
                  for (Filter filter : device.filters) {
                    Usecase usecase = filter.usecase;
                    if (usecase == Usecase.INTERNAL_POWERSOUND || usecase == Usecase.INTERNAL_PANORAMA
                            || usecase == Usecase.INTERNAL_CUSTOM1 || usecase == Usecase.INTERNAL_CUSTOM2
                            || usecase == Usecase.INTERNAL_CUSTOM3 || usecase == Usecase.INTERNAL_CUSTOM4
                            || usecase == Usecase.INTERNAL_CUSTOM5) {
                      filters.add(filter);
                    }
                  }
                  return Collections.singletonList(
                          new Device(device.id, device.name, device.timeAdded, filters));
                }
                case EXTERNAL: {
                  VendorDeviceLoader loader = VendorDeviceLoader.INSTANCE;
                  SQLiteOpenHelper dbh = loader.dbHelper;
                  // A null locale falls back to "en" for names and filters.
                  String language = locale == null ? "en" : locale;
                  Capabilities caps = loader.deviceCapabilities;
                  SQLiteDatabase db = dbh.getReadableDatabase();
                  String[] columns = {"device_id", "vendor_id", "time_added", "opt_tech_sfx", "opt_tech_eq"};
                  List<Device> devices = new LinkedList<Device>();
                  Cursor cursor = null;
                  try {
                    // Rows come sorted by device_id, so the returned list keeps that order.
                    cursor = db.query("device", columns, null, null, null, null, "device_id", null);
                    while (cursor != null && cursor.moveToNext()) {
                      long deviceId = cursor.getLong(0);
                      long timeAdded = cursor.getLong(2);
                      boolean sfxEnabled = cursor.getInt(3) != 0;
                      boolean eqEnabled = cursor.getInt(4) != 0;
                      DeviceName deviceName = DeviceName.loadName(db, deviceId, language);
                      // A device with no name in the requested language is left out of the list.
                      if (deviceName == null) {
                        continue;
                      }
                      List<Filter> filters = new LinkedList<Filter>();
                      filters.addAll(FilterRecord.listForDevice(db, null, caps, sfxEnabled, eqEnabled,
                              deviceId, language));
                      // Devices whose filters all drop out for the current capabilities and
                      // enabled sfx/eq flags are also left out.
                      if (filters.size() != 0) {
                        devices.add(new Device(deviceId, deviceName.name, timeAdded, filters));
                      }
                    }
                  } catch (SQLException ex) {
                    Log.e("se.zaldarel.acs", "Database error while listing devices");
                  } finally {
                    if (cursor != null) {
                      cursor.close();
                    }
                  }
                  return devices;
                }
              }
              throw new IllegalArgumentException();
            }

            @Override
            public List<Device> listDevicesSafe(String locale, Output output, Bundle bundle)
            {
              try {
                return listDevices(locale, output); }
              catch(SafeModeException e) {
                reportException(bundle);  return null; }
            }

            @Override
            public Device getDevice(long deviceId, String locale)
            {
              if (mSafeMode) {
                String msg = "service function '" + LicenseUtils.getCallerMethodName() +
                        "' called while in safe-mode";
                Log.e("se.zaldarel.acs", msg);
                throw new SafeModeException(msg, mSafeModeCause);
              }
              DeviceDbHelper dbh = VendorDeviceLoader.INSTANCE.dbHelper;
              Capabilities caps = VendorDeviceLoader.INSTANCE.deviceCapabilities;
              // The database is tried first; a miss falls back to the built-in device, which
              // carries the reduced filter list from listDevices.
              Device device = DeviceRecord.loadDevice(dbh.getReadableDatabase(), null, caps, locale, deviceId);
              if (device != null) {
                return device;
              }
              /* Fall back to the built-in device */
              for (Device candidate : listDevices(locale, Output.INTERNAL)) {
                if (candidate.id == deviceId) {
                  return candidate;
                }
              }
              return null;
            }

            @Override
            public Device getDeviceByProduct(String productId, String locale)
            {
              if (mSafeMode) {
                String msg = "service function '" + LicenseUtils.getCallerMethodName() +
                        "' called while in safe-mode";
                Log.e("se.zaldarel.acs", msg);
                throw new SafeModeException(msg, mSafeModeCause);
              }
              String msg = "service function '" + LicenseUtils.getCallerMethodName() + "' called";
              DeviceDbHelper dbh = VendorDeviceLoader.INSTANCE.dbHelper;
              Capabilities caps = VendorDeviceLoader.INSTANCE.deviceCapabilities;
              Device device = null;
              // Only a product id with a valid license is looked up; otherwise null is returned.
              if (dbh.hasValidLicense(productId)) {
                SQLiteDatabase db = dbh.getReadableDatabase();
                Long deviceId = null;
                Cursor cursor = null;
                try {
                  cursor = db.query("filter",
                          new String[]{"device_id"},
                          "product_id=?",
                          new String[]{productId},
                          null, null, null, null);
                  // Only the first filter row returned for the product id is used, and the query
                  // gives no ordering.
                  if (cursor != null && cursor.moveToNext()) {
                    deviceId = cursor.getLong(0);
                  }
                } catch (SQLException ex) {
                  Log.e("se.zaldarel.acs", "Failed to access database: ", ex);
                  deviceId = null;
                } finally {
                  if (cursor != null) {
                    cursor.close();
                  }
                }
                // A null deviceId here covers both no matching row and a database error.
                if (deviceId != null) {
                  device = DeviceRecord.loadDevice(db, null, caps, locale, deviceId.longValue());
                }
              }
              return device;
            }

            @Override
            public byte[] getVendorData(long deviceId)
            {
              if (mSafeMode) {
                String msg = "service function '" + LicenseUtils.getCallerMethodName() +
                        "' called while in safe-mode";
                Log.e("se.zaldarel.acs", msg);
                throw new SafeModeException(msg, mSafeModeCause);
              }
              // Returns the vendor_data blob of the device row, or null when no row has that id.
              SQLiteDatabase db = VendorDeviceLoader.INSTANCE.dbHelper.getReadableDatabase();
              Cursor cursor = db.query("device",
                      new String[]{"vendor_data"},
                      "device_id=?",
                      new String[]{String.valueOf(deviceId)},
                      null, null, null, null);
              try {
                if (cursor != null && cursor.moveToNext())
                  return cursor.getBlob(0);
              } finally {
                if (cursor != null) {
                  cursor.close();
                }
              }
              return null;
            }

            @Override
            public Device getDeviceByProductSafe(String productId,
                                                 String locale,
                                                 Bundle bundle)
            {
              try {
                return getDeviceByProduct(productId, locale); }
              catch(SafeModeException e) {
                reportException(bundle);
                return null;
              }
            }

            @Override
            public byte[] getVendorDataSafe(long deviceId, Bundle bundle)
            {
              try {
                return getVendorData(deviceId);
              } catch(SafeModeException e) {
                reportException(bundle);
                return null;
              }
            }

            @Override
            public Device getDeviceSafe(long deviceId,
                                        String locale,
                                        Bundle bundle)
            {
              try {
                return getDevice(deviceId, locale); }
              catch(SafeModeException e) {
                reportException(bundle);
                return null;
              }
            }

            @Override
            public OutputSettings getOutputSettingsSafe(Output output, Bundle bundle)
            {
              try {
                return getOutputSettings(output);
              } catch(SafeModeException e) {
                reportException(bundle);
                return null;
              }
            }

            @Override
            public void registerCallbackSafe(SettingsCallback settingsCallback,
                                             Bundle bundle)
            {
              try {
                registerCallback(settingsCallback);
              } catch(SafeModeException e) { reportException(bundle); }
            }

            @Override
            public void unregisterCallbackSafe(SettingsCallback settingsCallback,
                                               Bundle bundle)
            {
              try {
                unregisterCallback(settingsCallback); }
              catch(SafeModeException e) {
                reportException(bundle); }
            }

            @Override
            public void disableOutputSafe(Output output,
                                          Bundle bundle)
            {
              try {
                disableOutputRemote(output); }
              catch(SafeModeException e) {
                reportException(bundle); }
            }

            // unsupportedInt throws UnsupportedOperationException, which is not caught here, so
            // the -1 return covers only SafeModeException.
            @Override
            public int getUnsupportedState(Bundle bundle)
            {
              try {
                return unsupportedInt();
              } catch(SafeModeException e) {
                reportException(bundle);
                return -1;
              }
            }

            // unsupportedString throws UnsupportedOperationException, which passes through this
            // catch to the caller.
            @Override
            public String unsupportedStringSafe(Bundle bundle)
            {
              try {
                return unsupportedString();
              } catch(SafeModeException e) {
                reportException(bundle);
                return null;
              }
            }

            @Override
            public String unsupportedString()
            {
              throw new UnsupportedOperationException(
                      "The ACS build do not support this operation");
            }

            @Override
            public boolean unsupportedOperation(String productId, String locale)
            {
              throw new UnsupportedOperationException(
                      "The ACS build do not support this operation");
            }

            @Override
            public String getConfigDump()
            {
              if (mSafeMode) {
                String msg = "service function '" + LicenseUtils.getCallerMethodName() +
                        "' called while in safe-mode";
                Log.e("se.zaldarel.acs", msg);
                throw new SafeModeException(msg, mSafeModeCause);
              }
              // Returns the installation id held by the shared database helper as a string.
              return VendorDeviceLoader.INSTANCE.dbHelper.installationId.toString();
            }

            @Override
            public boolean hasProduct(String productId)
            {
              if (mSafeMode) {
                String msg = "service function '" + LicenseUtils.getCallerMethodName() +
                        "' called while in safe-mode";
                Log.e("se.zaldarel.acs", msg);
                throw new SafeModeException(msg, mSafeModeCause);
              }
              String msg = "service function '" + LicenseUtils.getCallerMethodName() + "' called";
              return VendorDeviceLoader.INSTANCE.dbHelper.hasValidLicense(productId);
            }

            @Override
            public boolean hasProductSafe(String productId, Bundle bundle)
            {
              try {
                return hasProduct(productId); }
              catch(SafeModeException e) {
                reportException(bundle);
                return false;
              }
            }

            @Override
            public int unsupportedInt()
            {
              throw new UnsupportedOperationException(
                      "The ACS build do not support this operation");
            }

            @Override
            public String getConfigDumpSafe(Bundle bundle)
            {
              try {
                  return getConfigDump();
              } catch (SafeModeException e) {
                reportException(bundle);
                return null;
              }
            }

            // The delete runs in one transaction, and setTransactionSuccessful comes only after
            // it, so a SQLException rolls back and returns false.
            public boolean deleteDevice(long deviceId)
            {
              if (mSafeMode) {
                String msg = "service function '" + LicenseUtils.getCallerMethodName() +
                        "' called while in safe-mode";
                Log.e("se.zaldarel.acs", msg);
                throw new SafeModeException(msg, mSafeModeCause);
              }
              SQLiteDatabase db = VendorDeviceLoader.INSTANCE.dbHelper.getWritableDatabase();
              db.beginTransaction();
              try {
                DeviceRecord.deleteDevice(db, deviceId);
                db.setTransactionSuccessful();
              } catch(SQLException ex) {
                Log.e("se.zaldarel.acs", "Failed to delete device: " + ex.getMessage());
                return false;
              } finally {
                db.endTransaction();
              }
              return true;
            }
          };
  /**
   * Decides in onCreate which of doForDebugOnly or doForReleaseOnly runs, and in enterSafeMode
   * whether a notification is shown.
   */
  public BuildType buildType             = BuildType.RELEASE;
  public final SettingsScope rootConfig = new OdmSettings("dirac");
  /**
   * Holds the keys read by this class: storeSettings, controller, ignore_error, usecase_order and
   * no_usermsg.
   */
  public final SettingsScope acsConfig  = rootConfig.subScope("acs");
  public final ControllerManager controllerManager = new ControllerManager(this);

  @Override
  public IBinder onBind(Intent intent) {
    return binder;
  }

  /**
   * External settings are restored through the binder; when the restore fails they are cleared,
   * and when nothing is stored the external output is disabled, so that output starts off unless
   * settings were saved.
   */
  public void restoreExternalSettings(SettingsStore store)
  {
    try {
      if (store.hasSettings("externalSettings")) {
        boolean success = store.restoreSettings("externalSettings", Output.EXTERNAL, binder);
        if(!success) {
          Log.e("se.zaldarel.acs", "Failed to restore stored external settings");
          store.cleanSettings("externalSettings");
        } else {
          return;
        }
      }
      // Reached both when nothing was stored and after a failed restore.
      disableOutput(Output.EXTERNAL);
    } catch(SettingsException ex) {
      Log.e("se.zaldarel.acs", " Failed to apply EXTERNAL settings at creation", ex);
    }
  }

  /**
   * Same flow as the external case, except the fallback applies the built-in defaults rather than
   * disabling the output.
   */
  public void restoreInternalSettings(SettingsStore store)
  {
    try {
      if (store.hasSettings("internalSettings")) {
        boolean success = store.restoreSettings("internalSettings", Output.INTERNAL, binder);
        if(!success) {
          Log.e("se.zaldarel.acs", "Failed to restore stored internal settings");
          store.cleanSettings("internalSettings");
        } else {
          return;
        }
      }
      applyDefaultSettings();
    } catch(SettingsException ex){
      Log.e("se.zaldarel.acs", " Failed to apply INTERNAL settings at creation", ex);
    }
  }

  /**
   * Picks the default filter by priority, e.g. usecase_order " Powersound, panorama " loses its
   * spaces, splits into "Powersound" and "panorama", lowercases to keys, and gives [POWERSOUND,
   * PANORAMA]; the first usecase with a filter on the device wins. Without the property the order
   * is PANORAMA then POWERSOUND.
   */
  public final void applyDefaultSettings()
  {
    /* No valid settings stored, apply defaults */
    Capabilities capabilities = mDeviceInfo;
    SettingsScope config = acsConfig;
    Device device = capabilities.device;
    OutputSettings settings = null;

    if (device != null) {
      Map<String, Usecase> allowedUsecaseNames = new HashMap<String, Usecase>();
      allowedUsecaseNames.put("panorama", Usecase.INTERNAL_PANORAMA);
      allowedUsecaseNames.put("powersound", Usecase.INTERNAL_POWERSOUND);
      allowedUsecaseNames.put("powersound_game", Usecase.INTERNAL_POWERSOUND_GAME);
      allowedUsecaseNames.put("custom1", Usecase.INTERNAL_CUSTOM1);
      allowedUsecaseNames.put("custom2", Usecase.INTERNAL_CUSTOM2);
      allowedUsecaseNames.put("custom3", Usecase.INTERNAL_CUSTOM3);
      allowedUsecaseNames.put("custom4", Usecase.INTERNAL_CUSTOM4);
      allowedUsecaseNames.put("custom5", Usecase.INTERNAL_CUSTOM5);

      List<Usecase> configuredUsecases = new ArrayList<Usecase>();
      String usecaseOrder = config.store
              .get(config.key, "usecase_order", null);
      if (usecaseOrder != null) {
        /* Remove all whitespace and split on comma */
        usecaseOrder = usecaseOrder.replaceAll("\\s+", "");
        String[] usecases = usecaseOrder.split(",");

        configuredUsecases.clear();
        for (String entry : usecases) {
          if (allowedUsecaseNames.containsKey(entry.toLowerCase())) {
            configuredUsecases.add(allowedUsecaseNames.get(entry.toLowerCase()));
          } else {
            // An unknown name throws, which in onCreate is either rethrown or turned into safe
            // mode depending on ignore_error.
            throw new RuntimeException("Bad configuration, "
                    + "Usecase listed in property is invalid: " + entry);
          }
        }
      }

      Usecase[] usecasePriorities;
      if (configuredUsecases.size() > 0) {
        usecasePriorities = new Usecase[configuredUsecases.size()];
        usecasePriorities = configuredUsecases.toArray(usecasePriorities);
      } else {
        usecasePriorities = new Usecase[] {
                Usecase.INTERNAL_PANORAMA,
                Usecase.INTERNAL_POWERSOUND
        };
      }

      Filter defaultFilter = null;
      for (Usecase priorityUsecase : usecasePriorities) {
        for (Filter filter : capabilities.device.filters) {
          if (filter.usecase == priorityUsecase) {
            defaultFilter = filter; break;
          }
        }
        if (defaultFilter != null) {
          break;
        }
      }

      /* Fallback, just take the first available filter */
      if (defaultFilter == null) {
        // Reached when none of the priority usecases has a filter on the device.
        defaultFilter = capabilities.device.filters.get(0);
      }

      settings = new OutputSettings(device, defaultFilter)
              .setDiracEnabled(true);
    }
    if (settings != null) {
      // Applied without notifying clients, and stored through setOutputSettings.
      setOutputSettings(settings, false);
    }
  }

  /**
   * Restores internal, then external, then parameter settings from one store; a successful
   * parameter restore returns early, otherwise loadInterfaceDb parses the vendor file and writes
   * fresh parameter settings. The finally block closes the store on every path.
   */
  public final void restoreAllSettings()
  {
    SettingsStore store = createSettingsStore();
    try {
      restoreInternalSettings(store);
      restoreExternalSettings(store);
      try {
        if (store.hasSettings("parameterSettings")) {
          boolean success = store.restoreParameterSettings("parameterSettings", mAcsParameters, binder);
          if (!success) {
            Log.e("se.zaldarel.acs", "Failed to restore stored parameter settings");
            store.cleanSettings("parameterSettings");
          } else {
            return;
          }
        }
        loadInterfaceDb(store);
      } catch (SettingsException ex) {
        Log.e("se.zaldarel.acs", " Failed to apply PARAMETER settings at creation", ex);
      }
    } finally {
      try {
        store.close();
      } catch (SettingsException ex) {
        Log.e("se.zaldarel.acs", " Failed to close settings store", ex);
      }
    }
  }

  /**
   * Prints a header naming the controller manager and its own dump; a RuntimeException is written
   * into the output instead of being thrown to the dumping process.
   */
  @Override
  public void dump(FileDescriptor fd, PrintWriter writer, String[] args)
  {
    DumpSupport.DumpWriter pw = new DumpSupport.DumpWriter(writer);
    try {
      pw.writer.print("=== ");
      pw.print(controllerManager);
      pw.writer.print(" ===");
      pw.writer.println();
      controllerManager.dump(pw);
    } catch (RuntimeException ex) {
      writer.println("Exception during dump:");
      ex.printStackTrace(writer);
    }
  }

  /**
   * The steps run in order: storage context, notification channel, system property check, last
   * output, audio binder watch, controller, build-type notifications, capabilities, vendor
   * database, parameter lists, handler threads, settings restore, then the provider observer.
   */
  @TargetApi(26)
  @Override
  public void onCreate()
  {
    try {
      super.onCreate();

      mDeviceContext = Build.VERSION.SDK_INT < Build.VERSION_CODES.N ?
              this : createDeviceProtectedStorageContext();
      createNotificationChannel();

      // Throws RuntimeException for an incompatible property, which the outer catch handles.
      this.checkSystemProperties();

      SharedPreferences pref = mDeviceContext.getSharedPreferences("LATEST_OUTPUT_KEY", 0);
      String output = pref.getString("LATEST_OUTPUT_KEY", Output.INTERNAL.name());

      // Any stored value other than "EXTERNAL" selects INTERNAL.
      mCurrentOutput = output.equals(Output.EXTERNAL.name()) ? Output.EXTERNAL : Output.INTERNAL;

      mAudioFlingerWatcher = new BinderLink("media.audio_flinger", mAudioFlingerCallback);
      // Read here as well as in createSettingsStore because the observer below is registered only
      // when it is 1.
      persistSetting = acsConfig.getInt("storeSettings", 0);

      // Select the configured controller
      controllerManager.setController(acsConfig.store
              .get(acsConfig.key, "controller", "gef"), rootConfig);
      // Set before the build-type notifications, which test it together with the controller's
      // isActive.
      mControllerActive = true;

      if (BuildType.DEBUG == buildType) {
        doForDebugOnly();
      }

      if (BuildType.RELEASE == buildType) {
        doForReleaseOnly();
      }

      mDeviceInfo = new Capabilities(controllerManager, mDeviceContext.getResources());
      new LooperThread();
      VendorDeviceLoader loader = VendorDeviceLoader.INSTANCE;
      // The helper lives in a singleton and is created only once per process, so a later onCreate
      // keeps the helper and capabilities from the first run.
      if (loader.dbHelper == null) {
        loader.dbHelper = new DeviceDbHelper(mDeviceContext);
        loader.deviceCapabilities = mDeviceInfo;
      }
      try {
        File vendorDbPath = FileSelector.selectFile("diracvdd.bin", "/vendor/etc/");
        // A failure to read the vendor file is logged and creation goes on with whatever the
        // database already holds.
        loader.loadVendorFile(vendorDbPath);
      } catch (IOException e ) {
        Log.e("se.zaldarel.acs", "Failed to update database with vendor devices", e);
      }

      // Cleared so parameters come only from the restore or the interface database below.
      mAcsParameters.clear();

      mBlackParameters.add(new UsecaseParameter(1));
      mBlackParameters.add(new UsecaseParameter(0));

      // Both handlers must exist before restoreAllSettings, since the defaults and disable paths
      // post to settingsHandler.
      parameterThread.start();
      parameterHandler = new UsecaseHandler(this, parameterThread.getLooper());
      usecaseThread.start();
      settingsHandler = new ControllerHandler(this, usecaseThread.getLooper());

      restoreAllSettings();
      // With settings stored, a change made through the provider is restored into the service.
      if (persistSetting == 1) {
        // The no-argument Handler uses the looper of the thread running onCreate, so onChange runs
        // on that thread.
        mSettingsObserver = new ContentObserver(new Handler()) {
          @Override
          public void onChange(boolean selfChange) {
            mAcsParameters.clear();
            // Parameters are cleared first so the restore fills the list afresh from the store or
            // the interface database.
            restoreAllSettings();
          }
        };
        // Passing true also reports changes to URIs below the provider's root.
        getContentResolver().registerContentObserver(Uri.parse("content://se.zaldarel.acs.provider"), true, mSettingsObserver);
      }
    } catch (RuntimeException e) {
      // With ignore_error at 0 the exception fails service creation; otherwise the service stays
      // up in safe mode with whatever state was reached, possibly without handlers.
      if (acsConfig.getInt("ignore_error", 0) == 0) {
        throw e;
      } else {
        enterSafeMode(e);
      }
    }
  }

  /**
   * Notification 100 is shown unless no_usermsg is set; notification 101 is shown when the
   * selected controller is not active.
   */
  private void doForDebugOnly()
  {
    if (!acsConfig.getBoolean("no_usermsg", false)) {
      showNotification(
              getText(R.string.app_name),
              getText(R.string.running_debug),
              100);
    }

    if ((mControllerActive) && !controllerManager.controller.isActive()) {
      showNotification(
              getText(R.string.app_name),
              getText(R.string.running_release_effect),
              101);
    }
  }

  /**
   * Uses id 101 like the debug path, so a newer notification with that id replaces an older one.
   */
  private void doForReleaseOnly()
  {
    Log.e("se.zaldarel.acs", "doForReleaseOnly");

    if ((mControllerActive) && controllerManager.controller.isActive()) {
      showNotification(
              getText(R.string.app_name),
              getText(R.string.running_debug_effect),
              101);
    }
  }

  /**
   * Splits the binder watch into connect and disconnect events for media.audio_flinger.
   */
  public interface ConnectionCallback extends BinderLink.BinderCallback
  {
    void onConnected();

    void onDisconnected();
  }

  /**
   * The first onConnected only marks the watch initialized, since onCreate already selected the
   * controller. A connect after a disconnect selects the controller again and, if an apply is
   * still pending, replays all settings. If 120000 ms (two minutes) pass first, the timeout clears
   * the pending flag, so a later connect reselects without replaying.
   */
  public final BinderLink.BinderCallback mAudioFlingerCallback = new ConnectionCallback()
  {
    public boolean mInitialized = false;
    public boolean mApplyPending = false;
    public int mApplyTimeout = 120000;
    // Created during field initialisation, so the timeout runs on the looper of the thread that
    // constructs the service.
    public Handler mTimer = new Handler();
    public void onConnected() { applySettings(); }
    public void onDisconnected() { scheduleApply(); }
    public Runnable mTimeoutTask = new Runnable()
    {
      @Override
      public void run()
      {
        mApplyPending = false;
        Log.e("se.zaldarel.acs", "ACS failed to apply settings");
      }
    };

    // Marks the controller inactive under the settings lock and restarts the timeout, so only the
    // last disconnect's two-minute window counts.
    public void scheduleApply()
    {
      synchronized(mSettingsLock) {
        mControllerActive = false;
      }
      mApplyPending = true;

      mTimer.removeCallbacks(mTimeoutTask);
      if (!mTimer.postDelayed(mTimeoutTask, mApplyTimeout)) {
        Log.e("se.zaldarel.acs", "Failed to add postdelayed notification");
      }
    }

    // Cancels the timeout first, so a connect within the window keeps the pending apply alive.
    public void applySettings()
    {
      try {
        mTimer.removeCallbacks(mTimeoutTask);
        if (mInitialized) {
          synchronized(mSettingsLock) {
            controllerManager.setController(acsConfig.store
                    .get(acsConfig.key, "controller", "gef"), rootConfig);
            mControllerActive = true;
          }
          if (mApplyPending) {
            reapplyAllSettings();
          }
          mApplyPending = false;
        }
        mInitialized = true;
      } catch (RuntimeException e) {
        if (acsConfig.getInt("ignore_error", 0) == 0) {
          throw e;
        } else {
          enterSafeMode(e);
        }
      }
    }

    // Disables each output whose settings are null, reapplies the rest without notifying clients,
    // then pushes every stored parameter value.
    public final void reapplyAllSettings()
    {
      if (mInternalSettings == null) {
        disableOutput(Output.INTERNAL);
      } else {
        setOutputSettings(mInternalSettings, false);
      }

      if (mExternalSettings == null) {
        disableOutput(Output.EXTERNAL);
      } else {
        setOutputSettings(mExternalSettings, false);
      }

      for (UsecaseParameter p : mAcsParameters)
      {
        controllerManager.setParameter(p.usecase, p.id, p.defaultValue);
      }
    }
  };

  /**
   * Payload of message 31, bundling the usecase with its filter, sfx and equalizer settings; the
   * sfx and eq parts may be null.
   */
  public static final class UsecaseUpdate {
    public final Usecase usecase;
    public final AudioController.RawParams filterSettings;
    public final AudioController.SfxSettings sfxSettings;
    public final AudioController.EqualizerSettings eqSettings;

    public UsecaseUpdate(Usecase usecase, AudioController.RawParams filterSettings,
                         AudioController.SfxSettings sfxSettings,
                         AudioController.EqualizerSettings eqSettings) {
      this.usecase = usecase;
      this.filterSettings = filterSettings;
      this.sfxSettings = sfxSettings;
      this.eqSettings = eqSettings;
    }
  }

  /**
   * Below API 26 the flag stays unchanged, but true is still returned.
   */
  @TargetApi(26)
  public final synchronized boolean setDiracEnabled(boolean diracEnabled)
  {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      mDiracEnabled = diracEnabled;
    }

    return true;
  }

  /**
   * Returns false when the controller is inactive, the state is unchanged, the needed usecase pair
   * is missing, or no external settings exist. For the internal output a one-filter preset copies
   * the seven EQ bands of mInternalSettings. The output is saved in shared preferences, and
   * mCurrentOutput is updated.
   */
  public final synchronized boolean setGameModeEnabled(boolean enabled)
  {
    if (!mControllerActive) {
      return false;
    }
    if (enabled == mGameModeEnabled) {
      return false;
    }
    if (mCurrentOutput == Output.INTERNAL) {
        if (!hasInternalUsecases()) return false;

        Device device = mDeviceInfo.device;
        List<Filter> filters = new ArrayList<Filter>();
        // The loop sets mGameModeEnabled while enabling, and while disabling it is still true
        // until the end, so in both directions setOutputSettings takes its game branch when
        // routing internally and stores the preset without rebuilding or persisting it.
        if (enabled) {
          for (Filter f : device.filters) {
            if (f.usecase == Usecase.INTERNAL_POWERSOUND_GAME) {
              filters.add(f);
            }
            mGameModeEnabled = enabled;
          }
        } else {
          for (Filter f : device.filters) {
            if (f.usecase == Usecase.INTERNAL_POWERSOUND) {
              filters.add(f);
            }
          }
        }

        Filter activeFilter = filters.get(0);
        Device intDevice = new Device(
                device.id,
                device.name,
                device.timeAdded,
                filters);
        OutputSettings preset =
                new OutputSettings(intDevice, activeFilter).setDiracEnabled(true)
                .setFilterEnabled(true)
                .setEqEnabled(activeFilter.eqAvailable);

        if (activeFilter.eqAvailable) {
          for (int band = 0; band < 7; ++band) {
            preset.setEqBand(band, mInternalSettings.getEqBand(band));
          }
        }
        setOutputSettings(preset, true);

        SharedPreferences sharedPref = mDeviceContext.getSharedPreferences("LATEST_OUTPUT_KEY", 0);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("LATEST_OUTPUT_KEY", Output.INTERNAL.name());
        editor.commit();

        mCurrentOutput = Output.INTERNAL;
    } else { /* External output */
        if (!hasExternalUsecases()) return false;

        OutputSettings settings = mExternalSettings;

        if (settings == null) {
          return false;
        }

        // The external switch reuses the primary filter's calibration data with the filter always
        // enabled.
        DeviceRecord device = VendorDeviceLoader.INSTANCE.settings;
        FilterRecord filter = device != null ? device.primaryFilter : null;
        byte[] filterSettings = filter != null ? filter.filterData : null;
        AudioController.RawParams filterRawParams = new AudioController.RawParams(true, filterSettings);

        AudioController.SfxSettings sfxSettings = null;
        if (settings.filter.sfxAvailable) {
          sfxSettings = new AudioController.SfxSettings(settings.getSfxEnabled());
        }

        AudioController.EqualizerSettings eqSettings = null;
        // Equalizer values are sent only for usecases the capabilities list as selectable.
        if (mDeviceInfo.selectableUsecases.contains(settings.filter.usecase)) {
          float[] eqBands = new float[7];
          for (int i = 0; i < 7; ++i) {
            eqBands[i] = settings.getEqBand(i);
          }
          eqSettings = new AudioController.EqualizerSettings(settings.getEqEnabled(), eqBands);
        }

          SharedPreferences sharedPref = mDeviceContext.getSharedPreferences("LATEST_OUTPUT_KEY", 0);
          SharedPreferences.Editor editor = sharedPref.edit();
          editor.putString("LATEST_OUTPUT_KEY", Output.EXTERNAL.name());
          // commit writes synchronously, so the output survives a restart that follows at once.
          editor.commit();

          mCurrentOutput = Output.EXTERNAL;
          // Message 31: switch the external usecase
          if (enabled) {
            // Removing pending 31 messages first leaves only the newest switch in the queue.
            settingsHandler.removeMessages(31);
            settingsHandler.sendMessage(settingsHandler.obtainMessage(31,
                                                                      new UsecaseUpdate(Usecase.EXTERNAL_HEADSET_GAME,
                                                                      filterRawParams,
                                                                      sfxSettings, eqSettings)));
          } else {
            settingsHandler.removeMessages(31);
            settingsHandler.sendMessage(settingsHandler.obtainMessage(31,
                                                                      new UsecaseUpdate(Usecase.EXTERNAL_HEADSET,
                                                                      filterRawParams,
                                                                      sfxSettings, eqSettings)));
          }
    }
    mGameModeEnabled = enabled;
    return true;
  }

  /**
   * A missing or unparsable file yields empty parameter and mode lists, which are still stored and
   * replace the current parameters. The parsed parameters reach the controller with their default
   * values only while it is active.
   */
  public final void loadInterfaceDb(SettingsStore store) throws SettingsException
  {
      ParseResult result;
      List<UsecaseParameter> blackParameters = mBlackParameters;
      InputStream interfaceDbStream = null;

      try {
          File interfaceDbFile = FileSelector.selectFile("interfacedb",
                  "/vendor/etc/dirac/");

          interfaceDbStream = new FileInputStream(interfaceDbFile);
          result = InterfaceDbParser.parse(interfaceDbStream, blackParameters);
      } catch (XmlPullParserException | IOException e) {
          Log.e("se.zaldarel.acs", "Failed t List<AcsParameter> blackParameters o load and parse InterfaceDb "
                  + "/vendor/etc/dirac/" + "/" + "interfacedb", e);

          result = new ParseResult(new ArrayList<>(), new ArrayList<>());
      } finally {
          if (interfaceDbStream != null) {
              try {
                  interfaceDbStream.close();
              } catch (IOException e) {
              }
          }
      }

      mAcsParameters.clear();
      mAcsParameters.addAll(result.parameters);

      store.storeParameterSettings("parameterSettings", mAcsParameters);
      store.storeModes(result.modes);
      if (mControllerActive) {
          for (UsecaseParameter p : mAcsParameters) {
              controllerManager.setParameter(p.usecase, p.id, p.defaultValue);
          }
      }
  }

  /**
   * Records the value in the matching UsecaseParameter even when the controller is inactive, so
   * reapplyAllSettings replays it later. The controller is only called while Dirac is enabled.
   * Only known parameters are persisted; an unknown id is sent to the controller but not stored.
   */
  public final void applyParameter(Usecase usecase, int parameterId, float value)
  {
    // Matches on usecase and id together; the same id under another usecase is a separate
    // parameter.
    boolean known = false;
    for (UsecaseParameter p : mAcsParameters) {
      if (p.usecase.equals(usecase)  && p.id == parameterId) {
        p.defaultValue = value;
        known = true;
        break;
      }
    }

    if (!mControllerActive) {
      return;
    }

    // A controller failure either rethrows or enters safe mode; in the latter case the value is
    // still persisted below.
    if (mDiracEnabled) {
      try {
        controllerManager.controller.setLevel(ControllerManager.toControllerUsecase(usecase), parameterId, value);
      } catch (RuntimeException e) {
        if (acsConfig.getInt("ignore_error", 0) == 0) {
          throw e;
        } else {
          enterSafeMode(e);
        }
      }
    }
    if (known) {
      SettingsStore store = createSettingsStore();
      try {
        // A store that keeps nothing never has settings; reloading then would undo this value.
        if (persistSetting == 1 && !store.hasSettings("parameterSettings")) {
          loadInterfaceDb(store);
        }
        store.storeParameterSettings("parameterSettings", mAcsParameters);
      } catch (SettingsException ex) {
        Log.e("se.zaldarel.acs", " Failed to store parameter settings", ex);
      } finally {
        try {
          store.close();
        } catch (SettingsException ex) {
          Log.e("se.zaldarel.acs", "Failed to close setting storage", ex);
        }
      }
    }
  }

  /**
   * Routes on device id: an id of 0 or more goes to EXTERNAL after validateSettings, anything else
   * to INTERNAL. A failed validation returns false with nothing changed; otherwise the settings
   * are stored, message 29 is queued and, if asked, clients are notified.
   */
  public final synchronized boolean setOutputSettings(OutputSettings inSettings, boolean notifyClient)
  {
    OutputSettings outSettings;
    AudioController.RawParams filterSettings = null;
    Output selectedOutput;
    if (inSettings.device.id >= 0) {
      selectedOutput = Output.EXTERNAL;
      if (!VendorDeviceLoader.INSTANCE.validateSettings(inSettings))
        return false;

      if (mGameModeEnabled) {
        // In game mode the caller's own object has all seven EQ bands set to 0 before it is
        // stored.
        for (int band = 0; band < 7; ++band) {
          inSettings.setEqBand(band, 0.0f);
        }
      }
      outSettings = inSettings;
      mExternalSettings = outSettings;
      storeSettings("externalSettings", mExternalSettings);

      boolean filterEnabled = outSettings.getFilterEnabled();
      DeviceRecord device = VendorDeviceLoader.INSTANCE.settings;
      FilterRecord filter = device != null ? device.primaryFilter : null;
      byte[] calibration = filter != null ? filter.filterData : null;
      filterSettings = new AudioController.RawParams(filterEnabled, calibration);
    } else {
      selectedOutput = Output.INTERNAL;
      // Outside game mode the client's choice is rebuilt by buildInternalSettings and persisted;
      // in game mode the preset is kept as given and not persisted.
      if (!mGameModeEnabled) {
        outSettings = buildInternalSettings(Output.INTERNAL, inSettings);
        mInternalSettings = outSettings;
        storeSettings("internalSettings", outSettings);
      } else {
        outSettings = inSettings;
        mInternalSettings = outSettings;
      }
    }
    mCurrentOutput = selectedOutput;

    Pair<OutputSettings ,AudioController.RawParams> update = new Pair<>(outSettings, filterSettings);
    String message = "sending message " + outSettings.filter + " " + outSettings.filter.usecase;
    // Message 29: update usecase, message 30: disable output
    settingsHandler.removeMessages(30, selectedOutput);
    settingsHandler.sendMessage(
      settingsHandler.obtainMessage(29, update));

    if (notifyClient) {
      synchronized(mClientLock) {
        int n = mClientCallbacks.beginBroadcast();
        for (int i = 0; i < n; ++i) {
          // Exceptions from one client are swallowed so the remaining clients are still called.
          try {
            String logMessage = "calling onSettingsChanged " + outSettings.filter + " " + outSettings.filter.usecase;
            mClientCallbacks.getBroadcastItem(i).onSettingsChanged(selectedOutput, outSettings);
          } catch (RemoteException ex) {
          } catch(Exception ex) {
          }
        }
        mClientCallbacks.finishBroadcast();
      }
    }
    return true;
  }

  /**
   * Returns the stored value, or 0.0f for an unknown usecase and id pair, which looks the same as
   * a stored zero.
   */
  public final float getParameterValue(Usecase usecase, int parameterId) {
    for (UsecaseParameter p : mAcsParameters) {
      if (p.usecase.equals(usecase) && p.id == parameterId) {
        return p.defaultValue;
      }
    }
     return 0.0f;
  }

  public final List<Parameter> listParameters(Usecase usecase)
  {
    List<Parameter> parameters = new ArrayList<>();
    for (UsecaseParameter p : mAcsParameters) {
      if (p.usecase.equals(usecase)) {
        Parameter entry = new Parameter();
        entry.parameterId = p.id;
        entry.parameterName = p.name;
        parameters.add(entry);
      }
    }
    return parameters;
  }

  /**
   * True only when both EXTERNAL_HEADSET and EXTERNAL_HEADSET_GAME are available; e.g. a set
   * holding only EXTERNAL_HEADSET gives false. Elements that are not Usecase values are skipped.
   */
  public boolean hasExternalUsecases() {
    Set<?> usecases = mDeviceInfo.availableUsecases;

    boolean foundExternal = false;
    for (Object usecase : usecases) {
      if (usecase instanceof Usecase) {
        if (((Usecase) usecase).toInt() == Usecase.EXTERNAL_HEADSET.toInt()) {
          foundExternal = true;
        }
      }
    }

    boolean foundExternalAlternative = false;
    for (Object usecase : usecases) {
      if (usecase instanceof Usecase) {
        if (((Usecase) usecase).toInt() == Usecase.EXTERNAL_HEADSET_GAME.toInt()) {
          foundExternalAlternative = true;
        }
      }
    }
    return foundExternal && foundExternalAlternative;
  }

  /**
   * Same check for the INTERNAL_POWERSOUND and INTERNAL_POWERSOUND_GAME pair.
   */
  public boolean hasInternalUsecases() {
    Set<?> usecases = mDeviceInfo.availableUsecases;

    boolean foundInternal = false;
    for (Object usecase : usecases) {
      if (usecase instanceof Usecase) {
        if (((Usecase) usecase).toInt() == Usecase.INTERNAL_POWERSOUND.toInt()) {
          foundInternal = true;
        }
      }
    }

    boolean foundInternalAlternative = false;
    for (Object usecase : usecases) {
      if (usecase instanceof Usecase) {
        if (((Usecase) usecase).toInt() == Usecase.INTERNAL_POWERSOUND_GAME.toInt()) {
          foundInternalAlternative = true;
        }
      }
    }
    return foundInternal && foundInternalAlternative;
  }

  /**
   * For INTERNAL, with both internal usecases present, rewrites the client's choice onto the first
   * POWERSOUND filter, keeping the filter and EQ enabled flags and the seven bands when the chosen
   * filter has EQ. It forces the flag set by setDiracEnabled on and does not copy sfx. E.g.
   * PANORAMA with custom bands becomes POWERSOUND with those bands. Otherwise the input is
   * returned unchanged.
   */
  public final synchronized OutputSettings buildInternalSettings(Output output,
                                                                 OutputSettings customSettings) {
    if (output == Output.INTERNAL) {
        if (!hasInternalUsecases()) return customSettings;

        Device device = mDeviceInfo.device;
        List<Filter> filters = new ArrayList<Filter>();
        for (Filter f : device.filters) {
          if (f.usecase == Usecase.INTERNAL_POWERSOUND) {
            filters.add(f);
          }
        }
        if (filters.size() <= 0) return customSettings;

        Filter filter = filters.get(0);
        device = new Device(
                device.id,
                device.name,
                device.timeAdded,
                filters);
        OutputSettings preset = new OutputSettings(device,filter)
                .setDiracEnabled(true)
                .setFilterEnabled(customSettings.getFilterEnabled())
                .setEqEnabled(customSettings.getEqEnabled());

        if (customSettings.filter.eqAvailable) {
          for (int band = 0; band < 7; ++band) {
            preset.setEqBand(band, customSettings.getEqBand(band));
          }
        }
        return preset;
      }
    return customSettings;
  }

  /**
   * Skipped until the channel exists; API 26 and above needs the channel id, older levels use the
   * plain builder.
   */
  public final void showNotification(CharSequence title,
                                     CharSequence text,
                                     int id)
  {
    if (mNotificationsReady) {
      Notification notification;
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        notification = new Notification.Builder(mDeviceContext, CHANNEL_ID)
                .setContentTitle(title)
                .setContentText(text)
                .setSmallIcon(R.drawable.dirac_icon)
                .setAutoCancel(true)
                .build();
      } else {
        notification = new Notification.Builder(mDeviceContext)
                .setContentTitle(title)
                .setContentText(text)
                .setSmallIcon(R.drawable.dirac_icon)
                .setAutoCancel(true)
                .build();
      }

      NotificationManager nm = (NotificationManager)
              getSystemService(Context.NOTIFICATION_SERVICE);
      nm.notify(id, notification);
    }
  }

  /**
   * Only records the flag and cause and, in debug builds, shows notification 102; the caller
   * decides what happens after it returns.
   */
  public final void enterSafeMode(Throwable e)
  {
    mSafeMode = true;
    mSafeModeCause = e;
    Log.e("se.zaldarel.acs", "WARNING: Safe-mode has been engaged");
    if (BuildType.DEBUG == buildType) {
      showNotification(
              getText(R.string.app_name),
              getText(R.string.safemode_notification),
              102);
    }
  }


  /**
   * Clears the output's settings and game mode, queues message 30 in place of a pending 30 for the
   * same output, and tells every client the output now has null settings. Clients are told even when the
   * work fails, and the failure is then rethrown.
   */
  public final synchronized void disableOutput(Output output)
  {
    // The settings are read after the field is cleared, so storeSettings always receives null for
    // the output's name.
    try {

      String name = null;
      OutputSettings settings = null;

      switch (output) {
        case INTERNAL:
          mInternalSettings = null;
          name = "internalSettings";
          settings = mInternalSettings;
          storeSettings(name, settings);
          break;
        case EXTERNAL:
          mExternalSettings = null;
          name = "externalSettings";
          settings = mExternalSettings;
          storeSettings(name, settings);
          break;
      }

      // Game mode is cleared on either output, and message 30 replaces any pending 30 for the same
      // output.
      mGameModeEnabled = false;
      settingsHandler.removeMessages(30, output);
      settingsHandler.sendMessage(
                      settingsHandler.obtainMessage(30, output));
    } catch(Throwable e) {
      synchronized(mClientLock) {
        int n = mClientCallbacks.beginBroadcast();
        for (int i = 0; i < n; ++i) {
          try {
            mClientCallbacks.getBroadcastItem(i).onSettingsChanged(output, null);
          } catch(Exception ex) {
          }
        }
        mClientCallbacks.finishBroadcast();
      }
      throw e;
    }
    synchronized(mClientLock) {
      int n = mClientCallbacks.beginBroadcast();
      for (int i = 0; i < n; ++i) {
        try {
          mClientCallbacks.getBroadcastItem(i).onSettingsChanged(output, null);
        } catch(Exception ex) {
        }
      }
      mClientCallbacks.finishBroadcast();
    }
  }

  /**
   * Returns at once when mDeviceInfo is null, which onDestroy sets, so an update handled after
   * destruction does nothing. It builds optional sfx and equalizer settings from the output
   * settings and starts the controller only while it is active.
   */
  public final void updateUsecase(OutputSettings outSettings,
                                  AudioController.RawParams  filterSettings)
  {
    String logMessage = "updateUsecase " + outSettings.filter + " " + outSettings.filter.usecase;

    if (mDeviceInfo == null) {
      return;
    }

    if (!mDiracEnabled) {
      // Enabling here only records the flag on API 26 and above, see setDiracEnabled.
      setDiracEnabled(true);
    }

    AudioController.SfxSettings sfxSettings = null;
    if (outSettings.filter.sfxAvailable) {
      sfxSettings = new AudioController.SfxSettings(outSettings.getSfxEnabled());
    }

    AudioController.EqualizerSettings eqSettings = null;
    if (mDeviceInfo.selectableUsecases.contains(outSettings.filter.usecase)) {
      float[] eqBands = new float[7];
      for (int i = 0; i < 7; ++i) {
        eqBands[i] = outSettings.getEqBand(i);
      }
      eqSettings = new AudioController.EqualizerSettings(outSettings.getEqEnabled(), eqBands);
    }
    if (mControllerActive) {
      try {
        controllerManager.start(outSettings.filter.usecase, outSettings.getDiracEnabled(), filterSettings,
                          sfxSettings, eqSettings);
      } catch (DeadRemoteException e) {
        Log.e("se.zaldarel.acs", "DeadObjectException in setOutput before the audio flinger watcher has been triggered", e);

        if (LicenseUtils.getServiceBinder("media.audio_flinger") != null) {
          Log.e("se.zaldarel.acs", "DeadObjectException was caught but we were able to bind to audio flinger, this is not expected");
        }
      } catch (RuntimeException e) {
        if (acsConfig.getInt("ignore_error", 0) == 0) {
          throw e;
        } else {
          enterSafeMode(e);
        }
      }
    }
  }

  /**
   * Opens a fresh store per call and always closes it; returns false when storing fails.
   */
  public final boolean storeSettings(String name, OutputSettings settings) {
    SettingsStore store = createSettingsStore();
    try {
      return store.storeSettings(name, settings);
    } catch(SettingsException ex) {
      Log.e("se.zaldarel.acs", " Failed to store settings " + name, ex);
      return false;
    } finally {
      try {
        store.close();
      } catch(SettingsException ex) {
        Log.e("se.zaldarel.acs", " Failed to close settings store " + name, ex);
      }
    }
  }

  /**
   * START_STICKY asks the system to recreate the service after its process is killed.
   */
  @Override
  public int onStartCommand(Intent intent, int flags, int startId)
  {

    return START_STICKY;
  }

  /**
   * Reads the config property under the persist., ro. and bare prefixes; an unset property reads
   * 0. If any value has its lowest bit set, e.g. 3, a RuntimeException stops creation, while 2
   * passes.
   */
  public final void checkSystemProperties()
  {
    String[] prefixes = new String[]{"persist.", "ro.", ""};
    for (String prefix : prefixes) {
      String property = prefix + "dirac.config";
      int config = LicenseUtils.getSystemPropertyInt(property, 0);

      if ((config & 1) != 0) {
        String message = "Incompatible system property. Please delete propery \"" + property + "\"";
        throw new RuntimeException(message);
      }
    }
  }

  /* Parameter tuning */

  public final boolean queueParameter(Usecase usecase, int parameterId, float value)
  {
    // The Pair key compares by equals on usecase and id, so a second value for the same parameter
    // overwrites the first in the map; queuing 0.2 and then 0.7 for one id leaves 0.7 there for
    // the handler.
    Pair<Usecase, Integer> key = new Pair<>(usecase, parameterId);
    synchronized(mParameterLock) {
      // Only the latest pending value per parameter is kept (message 28)
      if (mPendingParameters.containsKey(key)) {
        parameterHandler.removeMessages(28, key);
      }

      mPendingParameters.put(key, value);
      parameterHandler.sendMessage(
              parameterHandler.obtainMessage(28, key));
      return true;
    }
  }

  /**
   * The caller owns the returned store and must close it; with persistence off a store that keeps
   * nothing is returned.
   */
  public final SettingsStore createSettingsStore() {
    persistSetting = acsConfig.getInt("storeSettings", 0);

    if (persistSetting == 1) {
      return new SettingsDataBaseStore(mDeviceContext);
    } else {
      return new NoOpSettingsStore();
    }
  }

  /* Other utility methods */

  public boolean isGameModeEnabled() {
    return this.mGameModeEnabled;
  }

  /**
   * The channel is needed on API 26 and above; the ready flag is set on every API level so
   * showNotification works on older ones as well.
   */
  @TargetApi(26)
  private void createNotificationChannel()
  {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      CharSequence name = "Example Sound Service";
      String description = "Allows informing of (release)debug builds. ";
      int importance = NotificationManager.IMPORTANCE_LOW;

      NotificationChannel channel = new NotificationChannel(CHANNEL_ID, name, importance);
      channel.setDescription(description);

      NotificationManager notificationManager = getSystemService(NotificationManager.class);
      notificationManager.createNotificationChannel(channel);
    }
    mNotificationsReady = true;
  }

  @Override
  public void onDestroy() {
    Log.e("se.zaldarel.acs", "ACS service onDestroy.");
    if (mAudioFlingerWatcher != null) {
      mAudioFlingerWatcher.close();
    }

    // With this null, any updateUsecase that still runs returns at once.
    mDeviceInfo = null;
    if (mSettingsObserver != null) {
      getContentResolver().unregisterContentObserver(mSettingsObserver);
    }

    synchronized(mParameterLock) {
      for (Pair<Usecase, Integer> key : mPendingParameters.keySet()) {
        parameterHandler.removeMessages(28, key);
      }
      mPendingParameters.clear();
    }

    // quitSafely lets messages already due finish before the looper stops; older API levels only
    // have quit, which drops them.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
      parameterThread.quitSafely();
    } else {
      parameterThread.quit();
    }

    synchronized(mSettingsLock) {
      // Null when creation failed in safe mode before the handlers were created.
      if (settingsHandler != null) {
        settingsHandler.removeMessages(29);
        settingsHandler.removeMessages(30);
      }
      mControllerActive = false;
    }

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
      usecaseThread.quitSafely();
    } else {
      usecaseThread.quit();
    }
    super.onDestroy();
  }
}
