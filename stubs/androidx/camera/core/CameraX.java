// Stand-in for the camera library (CameraX, androidx.camera.core): the registry serves none, and
// the camera is a device. It lets the activities' startCamera run; no camera is opened.
package androidx.camera.core;

import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class CameraX {

    private static final List<UseCase> BOUND = new ArrayList<>();

    private CameraX() {
    }

    /** Forgets every earlier binding. */
    public static void unbindAll() {
        BOUND.clear();
    }

    /** Binds the use cases and, as an opened camera does, lets each one start its output. */
    public static void bindToLifecycle(LifecycleOwner lifecycleOwner, UseCase... useCases) {
        BOUND.addAll(Arrays.asList(useCases));
        for (UseCase useCase : useCases) {
            useCase.onCameraOpened();
        }
    }
}
