/*
 * Builds Camera2 device state callbacks that either ignore every event or fan each event out to
 * several listeners. combine picks the cheapest form for the list it gets: a fresh no-op callback,
 * the single callback itself, or a wrapper. The wrapper copies the list, drops no-op entries, and
 * then forwards every state change to the remaining callbacks in list order.
 */
package unnamed;

import android.hardware.camera2.CameraDevice;

import androidx.annotation.RequiresApi;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementations of Camera2 {@link android.hardware.camera2.CameraDevice.StateCallback}.
 */
@RequiresApi(21)
public final class CameraStateCallbacks {
    /**
     * Returns an empty {@link android.hardware.camera2.CameraDevice.StateCallback}, which doesn't
     * change CameraDevice's {@link android.hardware.camera2.CameraDevice.StateCallback}.
     */
    public static CameraDevice.StateCallback empty() {
        // A new instance is made on each call, and the wrapper tells no-op callbacks apart by
        // type, not identity.
        return new EmptyStateCallback();
    }

    /**
     * Returns the combined {@link android.hardware.camera2.CameraDevice.StateCallback} for the
     * given list of CameraDevice's {@link android.hardware.camera2.CameraDevice.StateCallback}s.
     */
    public static CameraDevice.StateCallback combine(
            List<CameraDevice.StateCallback> cameraDeviceStateCallbackList) {
        if (cameraDeviceStateCallbackList.isEmpty()) {
            return empty();
        }
        // A single callback is returned unwrapped, so events reach it directly with no copying.
        if (cameraDeviceStateCallbackList.size() == 1) {
            return cameraDeviceStateCallbackList.get(0);
        }
        // Two or more entries go through the wrapper, which still filters out no-op ones; if all
        // of them are no-op, its list ends up empty.
        return new CombinedStateCallback(cameraDeviceStateCallbackList);
    }

    /**
     * An empty {@link android.hardware.camera2.CameraDevice.StateCallback} that doesn't handle
     * any CameraDevice states.
     */
    public static final class EmptyStateCallback extends CameraDevice.StateCallback {

        @Override
        public void onOpened(CameraDevice camera) {
            // Do nothing
        }

        @Override
        public void onDisconnected(CameraDevice camera) {
            // Do nothing
        }

        @Override
        public void onError(CameraDevice camera, int error) {
            // Do nothing
        }

        @Override
        public void onClosed(CameraDevice camera) {
            // Do nothing
        }
    }

    /**
     * List {@link android.hardware.camera2.CameraDevice.StateCallback} to combine multiple
     * CameraDevice's {@link android.hardware.camera2.CameraDevice.StateCallback}s into one
     * CameraDevice state callback.
     */
    public static final class CombinedStateCallback extends CameraDevice.StateCallback {
        /**
         * Filled once by the constructor and only read afterwards; its order is the order in which
         * events are delivered.
         */
        public final List<CameraDevice.StateCallback> callbacks = new ArrayList<>();

        public CombinedStateCallback(
                List<CameraDevice.StateCallback> cameraDeviceStateCallbacks) {
            for (CameraDevice.StateCallback cameraDeviceStateCallback : cameraDeviceStateCallbacks) {
                // No-op entries would only add empty calls, so they are left out of the dispatch
                // list.
                if (cameraDeviceStateCallback instanceof CameraStateCallbacks.EmptyStateCallback) {
                    continue;
                }
                callbacks.add(cameraDeviceStateCallback);
            }
        }

        @Override
        public void onOpened(CameraDevice camera) {
            // Callbacks run one after another on the calling thread; if one throws, the ones after
            // it don't receive this event.
            for (CameraDevice.StateCallback callback : callbacks) {
                callback.onOpened(camera);
            }
        }

        @Override
        public void onDisconnected(CameraDevice camera) {
            for (CameraDevice.StateCallback callback : callbacks) {
                callback.onDisconnected(camera);
            }
        }

        @Override
        public void onError(CameraDevice camera, int error) {
            for (CameraDevice.StateCallback callback : callbacks) {
                callback.onError(camera, error);
            }
        }

        @Override
        public void onClosed(CameraDevice camera) {
            for (CameraDevice.StateCallback callback : callbacks) {
                callback.onClosed(camera);
            }
        }
    }
}
