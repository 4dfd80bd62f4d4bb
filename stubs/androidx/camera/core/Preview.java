// Stand-in for the camera library (CameraX, androidx.camera.core): the registry serves none, and
// the camera is a device. It lets the activities' startCamera run; no camera is opened.
package androidx.camera.core;

import android.graphics.SurfaceTexture;

public class Preview extends UseCase {

    private OnPreviewOutputUpdateListener listener;

    /**
     * The config is ignored, so the target ratio and resolution never reach the output, unlike in
     * CameraX.
     */
    public Preview(PreviewConfig config) {
    }

    public void setOnPreviewOutputUpdateListener(OnPreviewOutputUpdateListener listener) {
        this.listener = listener;
    }

    /** Hands the listener a new output with a fresh surface texture, as an opened camera does. */
    @Override
    void onCameraOpened() {
        if (listener != null) {
            listener.onUpdated(new PreviewOutput(new SurfaceTexture(0)));
        }
    }

    public interface OnPreviewOutputUpdateListener {
        void onUpdated(PreviewOutput output);
    }

    public static final class PreviewOutput {

        private final SurfaceTexture surfaceTexture;

        PreviewOutput(SurfaceTexture surfaceTexture) {
            this.surfaceTexture = surfaceTexture;
        }

        public SurfaceTexture getSurfaceTexture() {
            return surfaceTexture;
        }
    }
}
