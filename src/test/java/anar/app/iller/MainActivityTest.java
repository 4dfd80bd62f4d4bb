/*
 * Checks that each launcher button starts the right activity with the right extra. choose is also
 * how the camera tests obtain their intents.
 */
package anar.app.iller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** What the launcher screen starts when the button is tapped. */
    static Intent choose(int button) {
        // A fresh activity on each call, so getNextStartedActivity sees only the intent from this
        // one tap.
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(button).performClick();
        // Returns null if the tap started nothing.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void eachChoiceOpensItsActivity() {
        int[] cars = {R.id.car1, R.id.car2, R.id.car3, R.id.car4, R.id.car5, R.id.car6};
        for (int index = 0; index < cars.length; ++index) {
            Intent intent = choose(cars[index]);
            assertEquals(CameraActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals("car" + (index + 1), intent.getStringExtra("car"));
        }
        Intent intent = choose(R.id.drivecam);
        assertEquals(DriveCamActivity.class.getName(), intent.getComponent().getClassName());
        // The extras must be absent altogether, not merely missing the "car" key.
        assertNull(intent.getExtras());
    }
}
