// Stand-in for the camera library (CameraX, androidx.camera.core): the registry serves none, and
// the camera is a device. It lets the activities' startCamera run; no camera is opened.
package androidx.camera.core;

import androidx.lifecycle.LifecycleOwner;

public final class CameraX {

    private CameraX() {
    }

    /** The stand-in keeps no bindings, so there is nothing to forget. */
    public static void unbindAll() {
    }

    /** As an opened camera does, lets each use case start its output. */
    public static void bindToLifecycle(LifecycleOwner lifecycleOwner, UseCase... useCases) {
        // The lifecycle owner is ignored, and use cases start at once rather than when the owner
        // starts, as they would under CameraX.
        for (UseCase useCase : useCases) {
            useCase.onCameraOpened();
        }
    }
}
