// Stand-in for the camera library (CameraX, androidx.camera.core): the registry serves none, and
// the camera is a device. It lets the activities' startCamera run; no camera is opened.
package androidx.camera.core;

import android.util.Rational;
import android.util.Size;

/** With no camera to size, the stand-in keeps none of the targets. */
public final class PreviewConfig {

    public static final class Builder {

        public Builder setTargetAspectRatio(Rational aspectRatio) {
            return this;
        }

        public Builder setTargetResolution(Size resolution) {
            return this;
        }

        public PreviewConfig build() {
            return new PreviewConfig();
        }
    }
}
