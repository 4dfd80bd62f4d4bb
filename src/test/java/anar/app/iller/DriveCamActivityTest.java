/*
 * Robolectric tests of DriveCamActivity, which setUp opens with the intent the launcher's drivecam
 * button sends, after CameraJobs has set the media info and landscape rotation. Each of the nine
 * controls is expected to play its own sound on its own player field. players() lists those fields
 * in the same order as the control and sound arrays in eachControlPlaysItsOwnSound, so the three
 * must stay aligned.
 */
package anar.app.iller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.media.MediaPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DriveCamActivityTest {

    private DriveCamActivity activity;

    @Before
    public void setUp() {
        CameraJobs.knowMedia();
        CameraJobs.holdInLandscape();
        activity = CameraJobs.open(DriveCamActivity.class, MainActivityTest.choose(R.id.drivecam));
    }

    /**
     * Reads the fields anew on every call, so it sees players created or cleared since the last
     * call.
     */
    private MediaPlayer[] players() {
        return new MediaPlayer[]{activity.soundsiqnal, activity.soundstarts, activity.soundlock, activity.soundalrm1,
                activity.soundalrm2, activity.soundpolice, activity.sounddal, activity.soundgas, activity.sounddbrk};
    }

    @Test
    public void dashboardFillsTheScreenOverThePreview() throws Exception {
        // The action bar must be hidden so that the dashboard fills the screen.
        assertFalse(activity.getSupportActionBar().isShowing());
        assertEquals(R.drawable.speed, CameraJobs.loadedPicture(activity.Speedometr));
        CameraJobs.assertPreviewShown(activity);
    }

    @Test
    public void eachControlPlaysItsOwnSound() {
        int[] controls = {R.id.siqnal, R.id.startss, R.id.lock, R.id.alarmss, R.id.alarmbb, R.id.polices, R.id.dal, R.id.gase, R.id.brake};
        int[] sounds = {R.raw.alarm3, R.raw.mazda, R.raw.alarm4, R.raw.aze, R.raw.alarm2, R.raw.p1, R.raw.tr3, R.raw.dodge, R.raw.brakes};
        for (int index = 0; index < controls.length; ++index) {
            // All clicks happen in one activity; assertPlayed sees only the latest vibration, so
            // each check must follow its own click.
            activity.findViewById(controls[index]).performClick();
            CameraJobs.assertPlayed(activity, players()[index], sounds[index]);
        }
    }

    @Test
    public void brakeReleasesTheGasPlayer() {
        activity.Gas.performClick();
        MediaPlayer gas = activity.soundgas;
        // Brake must release the gas player and null its field, so the next gas press has to build
        // a fresh player.
        activity.Brake.performClick();
        CameraJobs.assertReleased(gas);
        assertNull(activity.soundgas);
        activity.Gas.performClick();
        assertNotSame(gas, activity.soundgas);
        CameraJobs.assertPlayed(activity, activity.soundgas, R.raw.dodge);
    }

    @Test
    public void permissionsAreAskedForThenAnswered() {
        CameraJobs.assertPermissionsAsked(DriveCamActivity.class, MainActivityTest.choose(R.id.drivecam));
    }

    @Test
    public void interstitialIsShownOnceLoaded() {
        // Nothing needs to happen first: setUp has already built the activity, which posted its ad
        // load.
        CameraJobs.assertAdShown("ca-app-pub-0000000000000000/1111111111");
    }

    @Test
    public void backReleasesEveryPlayer() {
        // Only these two players exist when back is pressed, yet all nine fields must be null
        // afterwards, including those never created.
        activity.Lock.performClick();
        activity.Brake.performClick();
        MediaPlayer lock = activity.soundlock;
        MediaPlayer brake = activity.sounddbrk;
        activity.onBackPressed();
        CameraJobs.assertReleased(lock, brake);
        for (MediaPlayer player : players()) {
            assertNull(player);
        }
        assertTrue(activity.isFinishing());
    }
}
