/*
 * Robolectric tests of CameraActivity. Each test opens the activity with the intent that a tapped
 * launcher button really produced, so the "car" extra matches what MainActivity sends. setUp must
 * run before any activity is opened: the media info lets MediaPlayer start, and the landscape
 * rotation fixes the preview transform that assertPreviewShown checks. Checks shared with the
 * drive-cam tests live in CameraJobs.
 */
package anar.app.iller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest {

    @Before
    public void setUp() {
        CameraJobs.knowMedia();
        CameraJobs.holdInLandscape();
    }

    /**
     * Taps the given button on a fresh MainActivity, then builds CameraActivity from the intent
     * that tap started.
     */
    private CameraActivity choose(int car) {
        return CameraJobs.open(CameraActivity.class, MainActivityTest.choose(car));
    }

    @Test
    public void chosenCarLiesOverThePreview() throws Exception {
        // The third button sends "car3", which must load the toyota drawable into imageView over
        // the live preview.
        CameraActivity activity = choose(R.id.car3);
        assertEquals(R.drawable.toyota, CameraJobs.loadedPicture(activity.imageView));
        CameraJobs.assertPreviewShown(activity);
    }

    @Test
    public void unknownCarLeavesTheLayoutsImage() {
        // No button sends "car7", so the intent is built by hand for a name past the six known
        // cars.
        CameraActivity activity = CameraJobs.open(CameraActivity.class, new Intent().putExtra("car", "car7"));
        // Idling runs whatever the main looper has queued, so a load request made during setup
        // would have had its chance to land.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(activity.imageView.getDrawable());
    }

    @Test
    public void menuItemPlaysItsSoundWithOnePlayer() {
        CameraActivity activity = choose(R.id.car1);
        shadowOf(activity).clickMenuItem(R.id.ss2);
        MediaPlayer player = activity.sound2;
        CameraJobs.assertPlayed(activity, player, R.raw.mazda);
        // A second tap on the same item must reuse the existing player instead of creating another
        // one.
        shadowOf(activity).clickMenuItem(R.id.ss2);
        assertSame(player, activity.sound2);
    }

    @Test
    public void permissionsAreAskedForThenAnswered() {
        CameraJobs.assertPermissionsAsked(CameraActivity.class, MainActivityTest.choose(R.id.car1));
    }

    @Test
    public void interstitialIsShownOnceLoaded() {
        choose(R.id.car1);
        // This id must be the one CameraActivity sets; the ad stub writes it to the log when show
        // is called.
        CameraJobs.assertAdShown("ca-app-pub-0000000000000000/0000000000");
    }

    @Test
    public void backReleasesEveryPlayer() {
        CameraActivity activity = choose(R.id.car1);
        shadowOf(activity).clickMenuItem(R.id.ss1);
        shadowOf(activity).clickMenuItem(R.id.ss4);
        MediaPlayer first = activity.sound1;
        MediaPlayer fourth = activity.sound4;
        assertNotNull(fourth);
        // Both players that were actually made must reach the released state, and their fields
        // must be cleared.
        activity.onBackPressed();
        CameraJobs.assertReleased(first, fourth);
        assertNull(activity.sound1);
        assertNull(activity.sound4);
        assertTrue(activity.isFinishing());
    }
}
