package app.settings.model;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;

/**
 * Executes a function in an AsyncTask, while keeping track of how many
 * invocation attempts have been made, so that only the last is executed.
 */
public class CoalescingTask<Result, Argument> {
    public final Transformer<Argument, Result> function;
    /** How many pending invocations? */
    public Integer pendingCount = 0;
    /** What argument should be used for the pending invocation? */
    public Argument pendingArgument;
    /** Guards pendingCount and pendingArgument. */
    private final Object lock = new Object();

    public CoalescingTask(Transformer<Argument, Result> function) {
        this.function = function;
    }

    /** Report the latest pending argument. Clear the state. */
    public final Argument takePending() {
        synchronized(lock) {
            // More than one submission was counted, so all but the newest argument were
            // overwritten unseen.
            if (1 < pendingCount) {
                Log.w("se.zaldarel.acs-api", "Service push settings overload, ignoring " + (pendingCount - 1) + " requests, keeping the newest.");
            }
            boolean hasPending = (1 <= pendingCount);
            pendingCount = 0;
            return hasPending ? pendingArgument : null;
        }
    }

    /** Postpone execution of the function if another invocation is pending. */
    public boolean submit(Argument argument, final Transformer<Result, Void> callback, Context context) {
        synchronized (lock) {
            pendingArgument = argument;
            pendingCount++;
            if (pendingCount > 1) {
                // Executed task picks the latest submitted argument.
                return false;
            }
        }
        Runnable r = new Runnable() { @Override public void run() {
            new WorkerTask(callback).execute();
        }};
        // With a context, the task is started on the context's main looper thread; with null it
        // starts on the calling thread.
        if (context != null) {
            new Handler(context.getMainLooper()).post(r);
        } else {
            r.run();
        }
        return true;
    }

    public class WorkerTask extends AsyncTask<Object, Void, Result> {
        public final Transformer<Result, Void> callback;
        public WorkerTask(Transformer<Result, Void> callback) {
            this.callback = callback;
        }
        @Override public Result doInBackground(Object... args) {
            Argument argument = takePending();
            // When nothing was counted as pending, the function still runs once on whatever
            // argument was last stored.
            if (argument == null) {
                return function.transform(pendingArgument);
            }
            Result result;
            // Keep running while takePending returns an argument, so each pass uses the newest
            // argument stored at that moment.
            do {
                result = function.transform(argument);
                argument = takePending();
            } while (argument != null);
            return result;
        }
        @Override public void onPostExecute(Result result) {
            callback.transform(result);
        }
    }

    public static interface Transformer<Argument, Result> {
        Result transform(Argument argument);
    }
}
