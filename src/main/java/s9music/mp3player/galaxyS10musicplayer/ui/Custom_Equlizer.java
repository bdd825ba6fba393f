/*
 * Hosts an equalizer fragment bound to the player's audio session. onCreate shows a preloaded
 * interstitial from SplashActivity if it has finished loading. It then takes the session ID from
 * MainActivity's static player and places the built fragment in eqFrame.
 */
package s9music.mp3player.galaxyS10musicplayer.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import s9music.mp3player.galaxyS10musicplayer.R;
import s9music.mp3player.galaxyS10musicplayer.equlizer.EqualizerFragment;
import s9music.mp3player.galaxyS10musicplayer.util.Constant;

public class Custom_Equlizer extends AppCompatActivity {
    private int sessionId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.equlizer);
        Constant.darkcolor(this);
        // The ad is shown only once it reports loaded; otherwise the screen opens without one.
        if (SplashActivity.interstitialAdmob2.isLoaded()){
            SplashActivity.interstitialAdmob2.show();
        }

        if (MainActivity.mp != null) {
            sessionId = MainActivity.mp.getAudioSessionId();
        } else {
            // Without a player, the session ID falls back to 1.
            sessionId = 1;
        }
        /* Build the equalizer with a white accent for the player's audio session */
        EqualizerFragment equalizerFragment = EqualizerFragment.newBuilder()
                .setAccentColor(Color.parseColor("#FFFFFF"))
                .setAudioSessionId(sessionId).build();
        // replace, not add, so eqFrame holds just this fragment even if one is already there.
        getSupportFragmentManager().beginTransaction().replace(R.id.eqFrame, equalizerFragment).commit();


    }
}
