/*
 * Wraps a listener and an integer id, so that running the task calls the listener back with that
 * id and one listener can tell several callbacks apart.
 */
package android.databinding.generated.callback;

/**
 * A Runnable that hands its source id back to the binding that created it.
 */
public final class Runnable implements java.lang.Runnable {
    final Listener mListener;
    final int mSourceId;

    public Runnable(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void run() {
        mListener._internalCallbackRun(mSourceId);
    }

    public interface Listener {
        void _internalCallbackRun(int sourceId);
    }
}
