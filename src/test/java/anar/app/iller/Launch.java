/*
 * Starts whichever activity the manifest marks as launcher, found by querying the package manager
 * rather than by naming a class. The activity is then set up and its visible text is printed.
 */
package anar.app.iller;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start command (see README): Robolectric hosts the app, starts the manifest's launcher
 * activity as a phone's launcher would, and prints the text of each view on the screen. Not named
 * *Test, so the default test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() throws ClassNotFoundException {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(BuildConfig.APPLICATION_ID);
        // get(0) throws if no activity answers the launcher intent; if several answer, the first
        // one is started.
        ActivityInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(intent, 0).get(0).activityInfo;
        // Naming the component makes the intent explicit, and it becomes the intent the started
        // activity sees from getIntent.
        intent.setClassName(launcher.packageName, launcher.name);
        Activity activity = Robolectric.buildActivity(Class.forName(launcher.name).asSubclass(Activity.class), intent).setup().get();
        print(activity.getWindow().getDecorView());
    }

    /**
     * Depth-first walk in child order. Children of a hidden group are still visited, but they
     * print nothing because isShown also checks their ancestors.
     */
    private static void print(View view) {
        if (view instanceof TextView && view.isShown()) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int index = 0; index < ((ViewGroup) view).getChildCount(); ++index) {
                print(((ViewGroup) view).getChildAt(index));
            }
        }
    }
}
