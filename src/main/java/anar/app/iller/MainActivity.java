/*
 * Wires each launcher button to an intent that is built only when the button is clicked. A car
 * button's extra is derived from its position in the id array rather than from the view itself,
 * while the dashboard button sends no extra at all.
 */
package anar.app.iller;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The launcher screen: one button for each car picture, which opens CameraActivity with the
 * "car" extra "car1" to "car6", and one that opens the dashboard.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Order matters: position 0 yields "car1", so moving an id in this array changes which
        // picture that button asks CameraActivity for.
        int[] cars = new int[]{R.id.car1, R.id.car2, R.id.car3, R.id.car4, R.id.car5, R.id.car6};
        for (int index = 0; index < cars.length; ++index) {
            // A final copy per pass, so each anonymous listener captures its own name; the loop
            // index itself cannot be captured because it changes.
            final String car = "car" + (index + 1);
            findViewById(cars[index]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MainActivity.this, CameraActivity.class);
                    intent.putExtra("car", car);
                    startActivity(intent);
                }
            });
        }

        findViewById(R.id.drivecam).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No extra is put, so DriveCamActivity receives an intent whose extras are null,
                // which MainActivityTest checks.
                startActivity(new Intent(MainActivity.this, DriveCamActivity.class));
            }
        });
    }
}
