/*
 * Reads the music library once storage access is held and then opens the main screen. If both
 * storage permissions are already granted it goes straight to init; otherwise it asks for them and
 * continues from the permission callback, or closes if they are refused. init stores the song list
 * in plain and sorted form, picks a current song when none is stored, and records whether the
 * library is empty. It also creates three interstitial ads, kept in public static fields, then
 * starts MainActivity and finishes.
 */
package s9music.mp3player.galaxyS10musicplayer.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

import s9music.mp3player.galaxyS10musicplayer.R;
import s9music.mp3player.galaxyS10musicplayer.fragment.TracksFragment;
import s9music.mp3player.galaxyS10musicplayer.model.AllMusicFolders;
import s9music.mp3player.galaxyS10musicplayer.model.song;
import s9music.mp3player.galaxyS10musicplayer.util.Constant;
import s9music.mp3player.galaxyS10musicplayer.util.PrefUtils;

/**
 * Launcher: asks for storage permission, reads the music library once it is granted, stores the
 * song lists and opens the main screen.
 */
public class SplashActivity extends AppCompatActivity {

    private static final int REQUEST_STORAGE = 1;
    private static final String AD_UNIT_ID = "ca-app-pub-3940256099942544/1033173712";

    /**
     * Filled by Constant.AllSongList: one entry per parent folder of the library's files.
     */
    public static AllMusicFolders allMusicFolders;
    public static InterstitialAd interstitialAdmob1, interstitialAdmob2, interstitialAdmob3;

    private static final String[] PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // Both permissions must be held; if either is missing, both are requested together.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            init();
        } else {
            ActivityCompat.requestPermissions(this, PERMISSIONS, REQUEST_STORAGE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for any other request code are left alone.
        if (requestCode == REQUEST_STORAGE) {
            // Starting from the array length makes an empty result array count as a refusal; any
            // entry that is not granted then clears the flag.
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                }
            }
            if (granted) {
                init();
            } else {
                // Without storage access there is no library to read.
                Toast.makeText(this, "Storage permission is needed to play your music", Toast.LENGTH_LONG).show();
                finish();
            }
        }
    }

    private void init() {
        ArrayList<song> songList = Constant.AllSongList(this, TracksFragment.TRACK);
        Constant.StoreSonglist(songList, this);
        Constant.StoresortSonglist(songList, this);

        // The first song becomes the current one until something is played.
        if (Constant.getcurrentsong(this) == null && !songList.isEmpty()) {
            Constant.storecurrentsong(songList.get(0), this);
        }
        // With an empty list no current song is stored and the flag is true, so MainActivity shows
        // the logo instead of reading a current song.
        PrefUtils.setCurrentSongPlay(this, songList.isEmpty());

        interstitialAdmob1 = newInterstitial();
        interstitialAdmob2 = newInterstitial();
        interstitialAdmob3 = newInterstitial();

        startActivity(new Intent(SplashActivity.this, MainActivity.class));
        // Finishing keeps Back on the main screen from returning here.
        finish();
    }

    /**
     * Each ad is bound to this activity and starts loading here; loading finishes later, so the
     * returned ad may not be ready yet.
     */
    private InterstitialAd newInterstitial() {
        InterstitialAd interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(AD_UNIT_ID);
        interstitialAd.loadAd(new AdRequest.Builder().build());
        return interstitialAd;
    }
}
