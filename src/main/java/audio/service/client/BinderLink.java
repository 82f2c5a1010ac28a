/*
 * Keeps a connection to a named service binder. It looks the binder up, reports connect and
 * disconnect to the callback, and after a death or a failed lookup retries every second on the
 * main-looper handler. The first attempt runs synchronously inside the constructor.
 */
package audio.service.client;

import app.license.util.LicenseUtils;

import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import se.zaldarel.acs.AudioControlService;

public class BinderLink implements AutoCloseable
{
    /**
     * Must also implement AudioControlService.ConnectionCallback, because it is cast to that type
     * on connect and on disconnect.
     */
    final public BinderCallback callback;
    final public Handler handler = new Handler(Looper.getMainLooper());
    public boolean closed;
    public IBinder binder;
    public final String serviceName;


    // Looks up the service binder and retries every second until it is available.
    public final Runnable reconnectTask = new Runnable() {
        @Override
        public void run()
        {
            // Running while a binder is already held throws.
            if (binder != null)
                throw new RuntimeException("foo");
            binder = LicenseUtils.getServiceBinder(serviceName);
            if (binder != null)
            {
                ((AudioControlService.ConnectionCallback) callback).onConnected();
                try
                {
                    binder.linkToDeath(deathRecipient, 1);
                    return;
                }
                catch (RemoteException exception)
                {
                    binder = null;
                }
            }
            handler.postDelayed(this, 1000);
        }
    };

    public final IBinder.DeathRecipient deathRecipient = new IBinder.DeathRecipient() {
        @Override
        public void binderDied()
        {
            binder = null;
            if (!closed)
            {
                ((AudioControlService.ConnectionCallback) callback).onDisconnected();
                // Runs on the thread that delivers the death notice; only later retries go through
                // the main-looper handler.
                reconnectTask.run();
            }
        }
    };


    public BinderLink(String serviceName, BinderCallback callback) {
        if (callback == null)
            throw new NullPointerException();
        this.callback = callback;
        this.serviceName = serviceName;
        reconnectTask.run();
        closed = false;
    }

    @Override
    public void close()
    {
        handler.removeCallbacks(reconnectTask);
        if (binder != null)
        {
            binder.unlinkToDeath(deathRecipient, 1);
            closed = true;
        }
    }

    public interface BinderCallback {
    }
}
