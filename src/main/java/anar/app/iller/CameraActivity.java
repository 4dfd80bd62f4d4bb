/*
 * Shows a live camera preview behind a car picture chosen by the launching intent, and plays
 * menu-picked sounds with a short vibration. onCreate starts loading an interstitial ad, loads the
 * drawable named by the "car" extra, then either starts the camera once the view finder is laid
 * out or asks for camera and storage permissions. onRequestPermissionsResult resumes that same
 * path, or closes the screen if anything was refused. startCamera binds a CameraX preview sized to
 * the TextureView, and each preview update re-attaches the view and calls updateTransform to undo
 * display rotation. Media players are created the first time their menu item is chosen and kept in
 * fields until Back or onDestroy releases them.
 */
package anar.app.iller;

import android.content.pm.PackageManager;
import android.graphics.Matrix;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.util.Rational;
import android.util.Size;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.camera.core.CameraX;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureConfig;
import androidx.camera.core.Preview;
import androidx.camera.core.PreviewConfig;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Keeps the view finder, the overlay image and the players as fields because menu handling, camera
 * callbacks and lifecycle methods all reach them.
 */
public class CameraActivity extends AppCompatActivity {

    TextureView textureView;
    /**
     * Tag sent with the permission request; onRequestPermissionsResult acts only on a result
     * carrying this same value.
     */
    private int REQUEST_CODE_PERMISSIONS = 101;
    ImageView imageView;
    Vibrator vibrator;
    /**
     * Each player stays null until its menu item is first chosen, is reused on later taps instead
     * of being created again, and is released by Back or onDestroy.
     */
    MediaPlayer sound1, sound2, sound3, sound4, sound5, sound6;
    private InterstitialAd mInterstitialAd;



    /**
     * Checked as a group by allPermissionGranted and requested together, so the camera starts only
     * when every entry is granted.
     */
    private String[] REQUIRED_PERMISSIONS = new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        // The completion listener is empty, so nothing here waits for initialization before the ad
        // is requested below.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        // Shows the interstitial as soon as it has loaded, so it appears over the camera screen
        // without any user action; the isLoaded check keeps show from being called on an ad that
        // is not ready.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {
                    Log.d("TAG", "The interstitial wasn't loaded yet.");
                }
            }
        });

        // The "car" extra picks one of six drawables (car1 to car6) for the overlay image. The
        // checks are separate ifs, but the values differ, so at most one of them loads a picture.
        Bundle bundle = getIntent().getExtras();
        String car = bundle.getString("car");
        imageView = findViewById(R.id.imageView);
        if(car.equals("car1")) {
            Glide.with(CameraActivity.this)
                    .load(R.drawable.honda)
                    .into(imageView);
        }

        if(car.equals("car2")) {
            Glide.with(CameraActivity.this)
                    .load(R.drawable.prado)
                    .into(imageView);
        }
        if(car.equals("car3")) {
            Glide.with(CameraActivity.this)
                    .load(R.drawable.toyota)
                    .into(imageView);
        }
        if(car.equals("car4")) {
            Glide.with(CameraActivity.this)
                    .load(R.drawable.toyota1)
                    .into(imageView);
        }
        if(car.equals("car5")) {
            Glide.with(CameraActivity.this)
                    .load(R.drawable.mithu)
                    .into(imageView);
        }
        if(car.equals("car6")) {
            Glide.with(CameraActivity.this)
                    .load(R.drawable.honda2)
                    .into(imageView);
        }

        textureView = findViewById(R.id.view_finder);
        if (this.allPermissionGranted()) {
            // Posted, so the camera starts once the view is laid out and has its size.
            this.textureView.post(new Runnable() {
                @Override
                public void run() {
                    CameraActivity.this.startCamera();
                }
            });
        } else {
            ActivityCompat.requestPermissions(this, this.REQUIRED_PERMISSIONS, this.REQUEST_CODE_PERMISSIONS);
        }

    }
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_cars, menu);
        return true;
    }
    public boolean onOptionsItemSelected(MenuItem item){
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // Each handled item vibrates for 50 ms, creates its player on first use and starts it,
        // then returns true to mark the item consumed; any other id falls through to the
        // superclass. For example, the first ss2 tap builds a player from R.raw.mazda, and later
        // ss2 taps reuse that player.
        switch(item.getItemId()){
            case R.id.ss1:
                vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                vibrator.vibrate(50);
                if(sound1==null){
                    sound1 = MediaPlayer.create(this, R.raw.alarm4);
                }
                sound1.start();
                return true;
            case R.id.ss2:
                vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                vibrator.vibrate(50);
                if(sound2==null){
                    sound2 = MediaPlayer.create(this, R.raw.mazda);
                }
                sound2.start();
                return true;
            case R.id.ss3:
                vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                vibrator.vibrate(50);
                if(sound3==null){
                    sound3 = MediaPlayer.create(this, R.raw.alarm3);
                }
                sound3.start();
                return true;
            case R.id.ss4:
                vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                vibrator.vibrate(50);
                if(sound4==null){
                    sound4 = MediaPlayer.create(this, R.raw.p1);
                }
                sound4.start();
                return true;
            case R.id.ss5:
                vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                vibrator.vibrate(50);
                if(sound5==null){
                    sound5 = MediaPlayer.create(this, R.raw.brakes);
                }
                sound5.start();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void startCamera() {
        // Unbinding first means that calling startCamera again does not leave use cases from an
        // earlier call bound to the lifecycle.
        CameraX.unbindAll();
        // Ratio and resolution come from the view's current pixel size; a 1080 by 1920 view asks
        // for a 1080/1920 ratio and a 1080 by 1920 preview. That size is known only after layout,
        // which is why onCreate posts this call.
        Rational aspectRatio = new Rational(this.textureView.getWidth(), this.textureView.getHeight());
        Size screen = new Size(this.textureView.getWidth(), this.textureView.getHeight());
        PreviewConfig pConfig = new PreviewConfig.Builder().setTargetAspectRatio(aspectRatio).setTargetResolution(screen).build();
        Preview preview = new Preview(pConfig);
        preview.setOnPreviewOutputUpdateListener(new Preview.OnPreviewOutputUpdateListener() {
            @Override
            public void onUpdated(Preview.PreviewOutput output) {
                // Removing the view finder and adding it back at index 0 puts it first among its
                // siblings, under the car image, before it takes the new SurfaceTexture.
                ViewGroup parent = (ViewGroup) CameraActivity.this.textureView.getParent();
                parent.removeView(CameraActivity.this.textureView);
                parent.addView(CameraActivity.this.textureView, 0);
                CameraActivity.this.textureView.setSurfaceTexture(output.getSurfaceTexture());
                CameraActivity.this.updateTransform();
            }
        });

        // The capture target rotation is read once, from the display rotation at the moment of
        // binding.
        ImageCaptureConfig imageCaptureConfig = new ImageCaptureConfig.Builder().setCaptureMode(ImageCapture.CaptureMode.MIN_LATENCY).setTargetRotation(this.getWindowManager().getDefaultDisplay().getRotation()).build();
        // Binding to this activity lets CameraX open and close the camera as the activity starts
        // and stops.
        CameraX.bindToLifecycle(this, preview, new ImageCapture(imageCaptureConfig));
    }

    private void updateTransform() {
        Matrix mx = new Matrix();
        float w = this.textureView.getMeasuredWidth();
        float h = this.textureView.getMeasuredHeight();
        // The rotation pivots on the view's centre; a measured 1080 by 1920 view turns about (540,
        // 960).
        float cX = w / 2.0F;
        float cY = h / 2.0F;
        int rotationDgr = this.getWindowManager().getDefaultDisplay().getRotation();
        // The display's Surface.ROTATION_* constant (0 to 3) maps to 0, 90, 180 or 270 degrees, and
        // the preview is turned back by that angle. Any other value returns with no transform
        // applied.
        switch (rotationDgr) {
            case Surface.ROTATION_0:
                rotationDgr = 0;
                break;
            case Surface.ROTATION_90:
                rotationDgr = 90;
                break;
            case Surface.ROTATION_180:
                rotationDgr = 180;
                break;
            case Surface.ROTATION_270:
                rotationDgr = 270;
                break;
            default:
                return;
        }

        // The angle is negated, so ROTATION_90 gives postRotate(-90, cX, cY), which turns the
        // image back against the display.
        mx.postRotate(-rotationDgr, cX, cY);
        this.textureView.setTransform(mx);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Results for any other request code are ignored. On refusal the activity shows a toast
        // and finishes, so it never stays open without the camera.
        if (requestCode == this.REQUEST_CODE_PERMISSIONS) {
            if (this.allPermissionGranted()) {
                this.startCamera();
            } else {
                Toast.makeText(this, "Permissions not granted by the user.", Toast.LENGTH_SHORT).show();
                this.finish();
            }
        }

    }

    /**
     * Returns false at the first permission not granted and true only after every entry passes.
     */
    private boolean allPermissionGranted() {
        for (String permission : this.REQUIRED_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }

        return true;
    }

    public void onBackPressed(){
        if(sound1!=null) {
            sound1.release();
            sound1 = null;
            super.onBackPressed();
        }
        if(sound2!=null) {
            sound2.release();
            sound2 = null;
            super.onBackPressed();
        }
        if(sound3!=null) {
            sound3.release();
            sound3 = null;
            super.onBackPressed();
        }
        if(sound4!=null) {
            sound4.release();
            sound4 = null;
            super.onBackPressed();
        }
        if(sound5!=null) {
            sound5.release();
            sound5 = null;
            super.onBackPressed();
        }
        else{
            super.onBackPressed();
        }
    }

    /**
     * Releases the players still held when the activity is destroyed other than by Back, such as
     * on rotation.
     */
    @Override
    protected void onDestroy() {
        // Wrapping the fields in an array lets one loop release each player that was ever created
        // and skip the nulls.
        for (MediaPlayer sound : new MediaPlayer[]{sound1, sound2, sound3, sound4, sound5}) {
            if (sound != null) {
                sound.release();
            }
        }
        super.onDestroy();
    }
}
