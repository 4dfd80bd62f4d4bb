/*
 * Setup and assertions shared by the two camera activity tests, working through Robolectric
 * shadows and the stub camera and ad classes. open grants both permissions before building, so
 * startCamera runs at once and the stub CameraX hands the preview a surface;
 * assertPermissionsAsked denies them first to exercise the request path. knowMedia and
 * holdInLandscape must run before an activity is built or a player is made. The checks read state
 * the activities leave behind: the vibrator's last duration, each player's source and state, the
 * latest toast, and the log.
 */
package anar.app.iller;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Matrix;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.Vibrator;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.DrawableImageViewTarget;

import java.lang.reflect.Field;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** Checks that both camera activities share, each through its own code. */
final class CameraJobs {

    /**
     * Order matters: assertPermissionsAsked compares this array element by element with the one
     * the activity requests.
     */
    static final String[] PERMISSIONS = {"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"};

    /** What the phone gives: the media's length, which MediaPlayer needs under Robolectric. */
    static void knowMedia() {
        // Every data source reports a 1000 ms length and a zero preparation delay, so the shadow
        // player can be created and started.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    /** The phone is turned a quarter to the left, so the display reports ROTATION_90. */
    static void holdInLandscape() {
        shadowOf(ShadowDisplay.getDefaultDisplay()).setRotation(Surface.ROTATION_90);
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        // Granting first means the activity finds both permissions already held during setup and
        // starts the camera instead of asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        // setup runs create, start, postCreate, resume and visible, so the activity returned here
        // is already on screen.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Glide decodes off the main thread: idles the main looper until a picture arrives, and names it. */
    static Object loadedPicture(ImageView view) throws Exception {
        // At most 100 tries of 20 ms each, about two seconds, before the null check below fails
        // the test.
        for (int tries = 0; tries < 100 && view.getDrawable() == null; ++tries) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(view.getDrawable());
        // A new target over the same view finds the request Glide stored on it; its private model
        // field, read by reflection, holds whatever was passed to load, here a drawable id.
        Request request = new DrawableImageViewTarget(view).getRequest();
        Field model = request.getClass().getDeclaredField("model");
        model.setAccessible(true);
        return model.get(request);
    }

    static void assertPlayed(Activity activity, MediaPlayer player, int sound) {
        // Every sound must come with a 50 ms vibration. The shadow keeps only the latest duration,
        // so this checks the most recent tap alone.
        assertEquals(50, shadowOf((Vibrator) activity.getSystemService(Activity.VIBRATOR_SERVICE)).getMilliseconds());
        assertEquals(sound, shadowOf(player).getSourceResId());
        assertTrue(player.isPlaying());
    }

    static void assertPreviewShown(Activity activity) {
        TextureView view = activity.findViewById(R.id.view_finder);
        // Index 0 places the preview beneath all its siblings, so the overlay picture is drawn on
        // top of it.
        assertEquals(0, ((ViewGroup) view.getParent()).indexOfChild(view));
        assertNotNull(view.getSurfaceTexture());
        // The preview is turned back a quarter about the view's centre: a point right of it ends above it.
        float[] point = {view.getWidth() / 2f + 10, view.getHeight() / 2f};
        view.getTransform(new Matrix()).mapPoints(point);
        // For a 200 by 100 view, the point (110, 50) must map to (100, 40).
        assertArrayEquals(new float[]{view.getWidth() / 2f, view.getHeight() / 2f - 10}, point, 0.01f);
    }

    /** Without grants both are asked for; a denial finishes, a grant starts the camera. */
    static void assertPermissionsAsked(Class<? extends Activity> type, Intent intent) {
        // Deny before building, so the activity has to request both permissions during setup.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(PERMISSIONS);
        Activity denied = Robolectric.buildActivity(type, intent).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(denied).getLastRequestedPermission();
        // Both activities must use request code 101, and the answers below are fed back with that
        // same code.
        assertEquals(101, request.requestCode);
        assertArrayEquals(PERMISSIONS, request.requestedPermissions);
        // There is no surface yet: the camera has to wait for the user's answer.
        assertNull(((TextureView) denied.findViewById(R.id.view_finder)).getSurfaceTexture());
        // -1 is PERMISSION_DENIED and 0 is PERMISSION_GRANTED; denying both must show the toast
        // and finish the activity.
        denied.onRequestPermissionsResult(101, PERMISSIONS, new int[]{-1, -1});
        assertEquals("Permissions not granted by the user.", ShadowToast.getTextOfLatestToast());
        assertTrue(denied.isFinishing());

        // Built while the permissions are still denied, so this activity asks too. The grant is
        // added only afterwards, as when a user accepts the dialog.
        Activity granted = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        granted.onRequestPermissionsResult(101, PERMISSIONS, new int[]{0, 0});
        assertPreviewShown(granted);
        assertFalse(granted.isFinishing());
    }

    /** The interstitial loads once the main looper idles, and is then shown. */
    static void assertAdShown(String adUnitId) {
        // Idling runs the stub's posted load. Its listener is expected to call show, which logs
        // the ad unit id.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowLog.getLogsForTag("InterstitialAd").stream().anyMatch(log -> log.msg.contains(adUnitId)));
    }

    static void assertReleased(MediaPlayer... players) {
        for (MediaPlayer player : players) {
            // END is the state the shadow records once release has been called.
            assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        }
    }
}
