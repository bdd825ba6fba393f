package s9music.mp3player.galaxyS10musicplayer.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import s9music.mp3player.galaxyS10musicplayer.R;
import s9music.mp3player.galaxyS10musicplayer.util.Constant;
import s9music.mp3player.galaxyS10musicplayer.util.PrefUtils;

/**
 * Settings: opens the theme, floating button and equalizer screens, and stores the tab flags and
 * the album view that MainActivity and AlbumFragment read.
 */
public class Activity_setting extends AppCompatActivity implements CompoundButton.OnCheckedChangeListener {

    /**
     * True while a settings screen is open (also while a screen opened from it is in front), so
     * Activity_theme can repaint setting_lay.
     */
    public static boolean SETTING;
    public static LinearLayout setting_lay;

    private LinearLayout lay;
    private ImageButton btn_setting_back;
    private TextView tv_setting_theme, tv_setting_home_button, tv_setting_equalizer;
    private Switch sw_track, sw_artist, sw_album, sw_playlist, sw_folder, sw_album_grid;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        context = this;
        Constant.darkcolor(this);
        init();
        SETTING = true;
    }

    private void init() {
        lay = findViewById(R.id.setting_lay);
        setting_lay = lay;
        Drawable drawable = getResources().getDrawable(PrefUtils.getbgthemePos(this));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            setting_lay.setBackground(drawable);
        }
        btn_setting_back = findViewById(R.id.btn_setting_back);
        tv_setting_theme = findViewById(R.id.tv_setting_theme);
        tv_setting_home_button = findViewById(R.id.tv_setting_home_button);
        tv_setting_equalizer = findViewById(R.id.tv_setting_equalizer);
        sw_track = findViewById(R.id.sw_setting_track);
        sw_artist = findViewById(R.id.sw_setting_artist);
        sw_album = findViewById(R.id.sw_setting_album);
        sw_playlist = findViewById(R.id.sw_setting_playlist);
        sw_folder = findViewById(R.id.sw_setting_folder);
        sw_album_grid = findViewById(R.id.sw_setting_album_grid);

        // Initial states are set before the listener, so opening the screen stores nothing.
        sw_track.setChecked(PrefUtils.gettrack(this));
        sw_artist.setChecked(PrefUtils.getartist(this));
        sw_album.setChecked(PrefUtils.getalbum(this));
        sw_playlist.setChecked(PrefUtils.getplaylist(this));
        sw_folder.setChecked(PrefUtils.getfolderlist(this));
        sw_album_grid.setChecked(PrefUtils.getalbumview(this).equals("GRID"));

        sw_track.setOnCheckedChangeListener(this);
        sw_artist.setOnCheckedChangeListener(this);
        sw_album.setOnCheckedChangeListener(this);
        sw_playlist.setOnCheckedChangeListener(this);
        sw_folder.setOnCheckedChangeListener(this);
        sw_album_grid.setOnCheckedChangeListener(this);

        btn_setting_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        tv_setting_theme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Activity_setting.this, Activity_theme.class));
            }
        });

        tv_setting_home_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Activity_setting.this, Home_screen_button_Activity.class));
            }
        });

        tv_setting_equalizer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Activity_setting.this, Custom_Equlizer.class));
            }
        });
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        int id = compoundButton.getId();
        if (id == R.id.sw_setting_track) {
            PrefUtils.settrack(context, b);
        } else if (id == R.id.sw_setting_artist) {
            PrefUtils.setartist(context, b);
        } else if (id == R.id.sw_setting_album) {
            PrefUtils.setalbum(context, b);
        } else if (id == R.id.sw_setting_playlist) {
            PrefUtils.setplaylist(context, b);
        } else if (id == R.id.sw_setting_folder) {
            PrefUtils.setfolderlist(context, b);
        } else if (id == R.id.sw_setting_album_grid) {
            // AlbumFragment takes any value other than "GRID" as a list.
            PrefUtils.setalbumview(context, b ? "GRID" : "LIST");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Theme and floating button screens go back by starting a new settings screen, so the
        // static follows whichever settings screen is in front.
        SETTING = true;
        setting_lay = lay;
        // Repaints in case the theme was changed while another settings screen was in front.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            setting_lay.setBackground(getResources().getDrawable(PrefUtils.getbgthemePos(this)));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A second settings screen may already be in front; only the one setting_lay points at
        // clears the flag.
        if (setting_lay == lay) {
            SETTING = false;
        }
    }
}
