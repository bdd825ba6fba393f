/*
 * Lets the user pick a background from seven drawables and applies it at once to several screens.
 * init() paints this layout with the stored background. It then fills a one-column vertical grid
 * with a ThemeAdapter over the drawable IDs and registers this activity as its click listener.
 * onthemeclick saves the chosen ID with PrefUtils and repaints this screen, the preview image, and
 * the main and setting layouts through their static fields. Those screens therefore show the new
 * background without being reloaded.
 */
package s9music.mp3player.galaxyS10musicplayer.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

import s9music.mp3player.galaxyS10musicplayer.R;
import s9music.mp3player.galaxyS10musicplayer.adapter.ThemeAdapter;
import s9music.mp3player.galaxyS10musicplayer.util.Constant;
import s9music.mp3player.galaxyS10musicplayer.util.PrefUtils;

public class Activity_theme extends AppCompatActivity implements ThemeAdapter.OnItemClickListener {
    /**
     * Public and static, and reassigned on every init(), so it always points at the layout of the
     * most recently created instance.
     */
    public static RelativeLayout theme_lay;
    private LinearLayout theme_toolbar;
    private ImageButton btn_theme_back;
    private TextView tv_theme;
    private RecyclerView theme_recycler;
    private ImageView set_theme_img;
    private Context context;


    /**
     * Drawable resource IDs in display order, handed unchanged to ThemeAdapter.
     */
    ArrayList assetgif = new ArrayList<>(Arrays.asList(
            (R.drawable.bg), (R.drawable.bg1), (R.drawable.bg2),
            (R.drawable.bg3), (R.drawable.bg4), (R.drawable.bg5),(R.drawable.bg6)

    ));

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme);
        context = this;
        Constant.darkcolor(this);
        init();
    }

    private void init() {
        theme_lay = findViewById(R.id.theme_lay);
        // The stored preference is a drawable resource ID rather than an index into assetgif, so
        // it goes straight to getDrawable.
        Drawable drawable = getResources().getDrawable(PrefUtils.getbgthemePos(this));
        // setBackground exists only from API 16 (JELLY_BEAN); on older versions the layout keeps
        // its XML background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            theme_lay.setBackground(drawable);
        }
        theme_toolbar = findViewById(R.id.theme_toolbar);
        btn_theme_back = findViewById(R.id.btn_theme_back);
        tv_theme = findViewById(R.id.tv_theme);
        theme_recycler = findViewById(R.id.theme_recycler);
        set_theme_img = findViewById(R.id.set_theme_img);
        // A span count of 1 makes the grid behave as a plain single-column vertical list.
        GridLayoutManager gridlayoutmanager = new GridLayoutManager(getApplicationContext(), 1);
        gridlayoutmanager.setOrientation(RecyclerView.VERTICAL);
        theme_recycler.setLayoutManager(gridlayoutmanager);
        ThemeAdapter myadapter = new ThemeAdapter(this, assetgif,set_theme_img);
        theme_recycler.setAdapter(myadapter);
        myadapter.setOnItemClickListener(this);

        btn_theme_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back explicitly reopens the settings screen and finishes this one, instead of
                // just popping the back stack.
                Intent intent = new Intent(Activity_theme.this, Activity_setting.class);
                startActivity(intent);
                finish();

            }
        });


    }

    @Override
    public void onthemeclick(Integer theme) {
        // The choice is saved first and then read back, so what is shown always matches what
        // PrefUtils stored.
        PrefUtils.setbgthemePos(context, theme);
        Drawable drawable = getResources().getDrawable(PrefUtils.getbgthemePos(context));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            set_theme_img.setBackground(drawable);
            theme_lay.setBackground(drawable);//set background
            // MainActivity.ll_main is used without a null check, so MainActivity must already have
            // set it.
            MainActivity.ll_main.setBackground(drawable);
            // The settings layout is repainted only while Activity_setting.SETTING is true.
            if (Activity_setting.SETTING) {
                Activity_setting.setting_lay.setBackground(drawable);
            }
        }


    }
}
