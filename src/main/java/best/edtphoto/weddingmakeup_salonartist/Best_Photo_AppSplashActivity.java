/*
 * Splash screen: it removes the digpref entry from the dialogpref preferences, resets a shared
 * static, and starts loading an interstitial ad. After a 5000 ms delay it opens
 * Best_Photo_AppFirstActivity, shows the ad if it loaded, and finishes itself.
 */
package best.edtphoto.weddingmakeup_salonartist;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class Best_Photo_AppSplashActivity extends Activity {
    private static int SPLASH_TIME_OUT = 5000;
    private InterstitialAd iad;
    private Handler handler = new Handler();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.best_photo_activity_app_splash);


        SharedPreferences pref = getSharedPreferences("dialogpref", MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        // Putting null through the editor removes the digpref key, so the stored value is cleared
        // on every launch.
        edit.putString("digpref", null);
        edit.commit();
        iad = new InterstitialAd(this);
        iad.setAdUnitId(getString(R.string.full));
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        iad.loadAd(adRequest);
        // Resets the static iname on Best_Photo_SelectAssetActivity to "1.png" at every launch.
        Best_Photo_SelectAssetActivity.iname="1.png";

        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                Intent i = new Intent(Best_Photo_AppSplashActivity.this, Best_Photo_AppFirstActivity.class);
                startActivity(i);
                // If the ad is not loaded by the 5 s mark, it is skipped rather than waited for.
                if (iad.isLoaded()) {
                    iad.show();
                }
                // close this activity
                finish();
            }
        }, SPLASH_TIME_OUT);

    }

    @Override
    protected void onDestroy() {
        // Leaving during the delay (back) cancels the move to the first screen.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

}
