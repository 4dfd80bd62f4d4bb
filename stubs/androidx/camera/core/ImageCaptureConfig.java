// Stand-in for the camera library (CameraX, androidx.camera.core): the registry serves none, and
// the camera is a device. It lets the activities' startCamera run; no camera is opened.
package androidx.camera.core;

/** With no camera to capture from, the stand-in keeps none of the settings. */
public final class ImageCaptureConfig {

    public static final class Builder {

        public Builder setCaptureMode(ImageCapture.CaptureMode captureMode) {
            return this;
        }

        public Builder setTargetRotation(int rotation) {
            return this;
        }

        public ImageCaptureConfig build() {
            return new ImageCaptureConfig();
        }
    }
}
