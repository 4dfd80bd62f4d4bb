/*
 * Shows a full-screen camera preview under a dashboard of tappable controls, each of which
 * vibrates briefly and plays its own sound. onCreate hides the action bar, starts an interstitial
 * ad load, loads the speedometer image and wires nine click listeners. It then either starts the
 * camera after the view finder is laid out or requests camera and storage permissions, and
 * onRequestPermissionsResult continues the same path or finishes the activity. startCamera binds a
 * CameraX preview sized to the view, and each preview update re-attaches the view and counters
 * display rotation in updateTransform. Players are created on first tap and kept in fields, the
 * Brake control also drops the Gas player, and Back or onDestroy releases what is left.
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
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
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
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class DriveCamActivity extends AppCompatActivity {

    TextureView textureView;
    /**
     * Tag for the permission request; only a result carrying this same value is handled in
     * onRequestPermissionsResult.
     */
    private int REQUEST_CODE_PERMISSIONS = 101;
    /**
     * One player per control, null until that control is first tapped; soundgas can return to null
     * when Brake is tapped.
     */
    MediaPlayer soundalrm1, soundalrm2, sounddal, sounddbrk, soundgas, soundlock, soundpolice, soundsiqnal, soundstarts;
    /**
     * The ImageViews and CardViews below act as buttons: onCreate looks each one up and gives it a
     * click listener.
     */
    ImageView Speedometr, Siqnal, Gas, Brake;
    CardView Alarm1, Starts, Lock, Police, Alarm2, Dal;
    Vibrator vibrator;
    private InterstitialAd mInterstitialAd;

    /**
     * Requested together and checked as a group, so the preview starts only when every entry is
     * granted.
     */
    private String[] REQUIRED_PERMISSIONS = new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drivecam);

        getSupportActionBar().hide();

        // The completion listener does nothing, so the ad request below does not wait for
        // initialization to finish.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/1111111111");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        // The ad is shown the moment it loads, over the dashboard and without a tap; the isLoaded
        // check keeps show from running on an ad that is not ready.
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

        Speedometr = findViewById(R.id.suret);

        // Fetched once here and shared by every click listener below, each of which vibrates for
        // 50 ms.
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        Siqnal = findViewById(R.id.siqnal);
        Starts = findViewById(R.id.startss);
        Lock = findViewById(R.id.lock);
        Alarm1 = findViewById(R.id.alarmss);
        Alarm2 = findViewById(R.id.alarmbb);
        Police = findViewById(R.id.polices);
        Dal = findViewById(R.id.dal);
        Gas = findViewById(R.id.gase);
        Brake = findViewById(R.id.brake);

        // Glide loads the speedometer drawable into the image; it has no click listener, unlike
        // the eight controls wired after it.
        Glide.with(DriveCamActivity.this)
                .load(R.drawable.speed)
                .into(Speedometr);

        // Every listener follows one pattern: vibrate, create the player from its raw resource on
        // the first tap, then start it. Later taps reuse the same player; Siqnal, for instance,
        // builds from R.raw.alarm3 once and replays that player afterwards.
        Siqnal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vibrator.vibrate(50);
                if(soundsiqnal==null){
                    soundsiqnal = MediaPlayer.create(DriveCamActivity.this, R.raw.alarm3);
                }
                soundsiqnal.start();
            }
        });

        Starts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vibrator.vibrate(50);
                if(soundstarts==null){
                    soundstarts = MediaPlayer.create(DriveCamActivity.this, R.raw.mazda);
                }
                soundstarts.start();
            }
        });

        Lock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vibrator.vibrate(50);
                if(soundlock==null){
                    soundlock = MediaPlayer.create(DriveCamActivity.this, R.raw.alarm4);
                }
                soundlock.start();
            }
        });

        Alarm1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vibrator.vibrate(50);
                if(soundalrm1==null){
                    soundalrm1 = MediaPlayer.create(DriveCamActivity.this, R.raw.aze);
                }
                soundalrm1.start();
            }
        });

        Alarm2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vibrator.vibrate(50);
                if(soundalrm2==null){
                    soundalrm2 = MediaPlayer.create(DriveCamActivity.this, R.raw.alarm2);
                }
                soundalrm2.start();
            }
        });

        Police.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vibrator.vibrate(50);
                if(soundpolice==null){
                    soundpolice = MediaPlayer.create(DriveCamActivity.this, R.raw.p1);
                }
                soundpolice.start();
            }
        });

        Dal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vibrator.vibrate(50);
                if(sounddal==null){
                    sounddal = MediaPlayer.create(DriveCamActivity.this, R.raw.tr3);
                }
                sounddal.start();
            }
        });

        Gas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vibrator.vibrate(50);
                if(soundgas == null) {
                    soundgas = MediaPlayer.create(DriveCamActivity.this, R.raw.dodge);
                }
                soundgas.start();
            }
        });

        // Brake plays its own sound and also ends the Gas sound.
        Brake.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vibrator.vibrate(50);
                if(sounddbrk==null){
                    sounddbrk = MediaPlayer.create(DriveCamActivity.this, R.raw.brakes);
                }
                sounddbrk.start();
                // Releasing and nulling the Gas player stops it and makes the next Gas tap build a
                // new one. For example, tap Gas, then Brake: the gas sound stops and the brake
                // sound plays; tap Gas again and a fresh player starts from the beginning.
                if(soundgas!=null) {
                    soundgas.release();
                    soundgas = null;
                }
            }
        });

        textureView = findViewById(R.id.view_finder);
        if (this.allPermissionGranted()) {
            // Posted, so the camera starts once the view is laid out and has its size.
            this.textureView.post(new Runnable() {
                @Override
                public void run() {
                    DriveCamActivity.this.startCamera();
                }
            });
        } else {
            ActivityCompat.requestPermissions(this, this.REQUIRED_PERMISSIONS, this.REQUEST_CODE_PERMISSIONS);
        }
    }

    private void startCamera() {
        // Unbinding first keeps use cases from an earlier call from staying bound to the lifecycle
        // when this runs again.
        CameraX.unbindAll();
        // Both the ratio and the target resolution use the view's laid-out pixel size; a 720 by
        // 1280 view requests a 720/1280 ratio and a 720 by 1280 preview. Before layout these sizes
        // are zero, which is why onCreate posts the call.
        Rational aspectRatio = new Rational(this.textureView.getWidth(), this.textureView.getHeight());
        Size screen = new Size(this.textureView.getWidth(), this.textureView.getHeight());
        PreviewConfig pConfig = new PreviewConfig.Builder().setTargetAspectRatio(aspectRatio).setTargetResolution(screen).build();
        Preview preview = new Preview(pConfig);
        preview.setOnPreviewOutputUpdateListener(new Preview.OnPreviewOutputUpdateListener() {
            @Override
            public void onUpdated(Preview.PreviewOutput output) {
                // Taking the view finder out and adding it back at index 0 places it first among
                // its siblings, under the dashboard controls, before it takes the new
                // SurfaceTexture.
                ViewGroup parent = (ViewGroup) DriveCamActivity.this.textureView.getParent();
                parent.removeView(DriveCamActivity.this.textureView);
                parent.addView(DriveCamActivity.this.textureView, 0);
                DriveCamActivity.this.textureView.setSurfaceTexture(output.getSurfaceTexture());
                DriveCamActivity.this.updateTransform();
            }
        });

        // The capture's target rotation is the display rotation when the camera is bound, and it
        // is not updated afterwards.
        ImageCaptureConfig imageCaptureConfig = new ImageCaptureConfig.Builder().setCaptureMode(ImageCapture.CaptureMode.MIN_LATENCY).setTargetRotation(this.getWindowManager().getDefaultDisplay().getRotation()).build();
        // Tying the use cases to this activity's lifecycle lets CameraX open and close the camera
        // as the activity starts and stops.
        CameraX.bindToLifecycle(this, preview, new ImageCapture(imageCaptureConfig));
    }

    private void updateTransform() {
        Matrix mx = new Matrix();
        float w = this.textureView.getMeasuredWidth();
        float h = this.textureView.getMeasuredHeight();
        // The rotation pivots on the view's centre; a measured 720 by 1280 view turns about (360,
        // 640).
        float cX = w / 2.0F;
        float cY = h / 2.0F;
        int rotationDgr = this.getWindowManager().getDefaultDisplay().getRotation();
        // The display's rotation, 0 to 3 (the Surface.ROTATION_* constants), becomes 0, 90, 180 or
        // 270 degrees, undone by turning the preview back. Any other value returns without calling
        // setTransform.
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

        // The negated angle rotates the preview against the display, so ROTATION_270 gives
        // postRotate(-270, cX, cY).
        mx.postRotate(-rotationDgr, cX, cY);
        this.textureView.setTransform(mx);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Results for other request codes are ignored. If anything is still refused, a toast is
        // shown and the activity finishes, so the dashboard never stays open without the camera.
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
     * Returns false as soon as one permission is not granted, and true only once every entry has
     * passed.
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
        if(soundsiqnal!=null) {
            soundsiqnal.release();
            soundsiqnal = null;
            super.onBackPressed();
        }
        if(soundstarts!=null) {
            soundstarts.release();
            soundstarts = null;
            super.onBackPressed();
        }
        if(soundlock!=null) {
            soundlock.release();
            soundlock = null;
            super.onBackPressed();
        }
        if(soundalrm1!=null) {
            soundalrm1.release();
            soundalrm1 = null;
            super.onBackPressed();
        }
        if(soundalrm2!=null) {
            soundalrm2.release();
            soundalrm2 = null;
            super.onBackPressed();
        }
        if(soundpolice!=null) {
            soundpolice.release();
            soundpolice = null;
            super.onBackPressed();
        }
        if(sounddal!=null) {
            sounddal.release();
            sounddal = null;
            super.onBackPressed();
        }
        if(soundgas!=null) {
            soundgas.release();
            soundgas = null;
            super.onBackPressed();
        }
        if(sounddbrk!=null) {
            sounddbrk.release();
            sounddbrk = null;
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
        // Wrapping the nine fields in an array lets one loop release every player that was created
        // and skip the null ones.
        for (MediaPlayer sound : new MediaPlayer[]{soundsiqnal, soundstarts, soundlock, soundalrm1,
                soundalrm2, soundpolice, sounddal, soundgas, sounddbrk}) {
            if (sound != null) {
                sound.release();
            }
        }
        super.onDestroy();
    }
}
