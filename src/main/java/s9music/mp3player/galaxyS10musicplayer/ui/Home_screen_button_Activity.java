/*
 * Controls a floating assistive-touch view and its color. A switch shows or hides the view through
 * MyViewHolder. Turning it on first checks the overlay permission; without it, a dialog sends the
 * user to the system overlay settings, and the result comes back to onActivityResult. onResume and
 * onActivityResult then make the switch and the stored switch flag match EasyTouchView.isAlive. A
 * color picker saves the bar color and repaints views held in static fields of MutiTaskMainView
 * and EasyTouchView.
 */
package s9music.mp3player.galaxyS10musicplayer.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;

import s9music.mp3player.galaxyS10musicplayer.R;
import s9music.mp3player.galaxyS10musicplayer.assistivetouch.holder.MyViewHolder;
import s9music.mp3player.galaxyS10musicplayer.assistivetouch.view.EasyTouchView;
import s9music.mp3player.galaxyS10musicplayer.assistivetouch.view.MutiTaskMainView;
import s9music.mp3player.galaxyS10musicplayer.util.Constant;
import s9music.mp3player.galaxyS10musicplayer.util.PrefUtils;

public class Home_screen_button_Activity extends AppCompatActivity implements CompoundButton.OnCheckedChangeListener {
    /**
     * Request code for the overlay-settings round trip; onActivityResult acts only on this value.
     */
    private static final int REQUESTCODE = 101;

    private Switch mSwitch;
    private ImageButton btn_home_control_back;
    private TextView tv_change_color;
   /**
    * Public and static, and reassigned on each init(), so it refers to the latest instance's
    * layout.
    */
   public static LinearLayout home_screen_lay;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_screen_button_activity);
        context=this;
        Constant.darkcolor(this);
        init();

    }

    private void init() {
        home_screen_lay=findViewById(R.id.home_screen_lay);
        // Same stored background drawable resource ID that the other screens use.
        Drawable drawable = getResources().getDrawable(PrefUtils.getbgthemePos(this));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            home_screen_lay.setBackground(drawable);
        }
        mSwitch = findViewById(R.id.open_easytouch);
        btn_home_control_back = findViewById(R.id.btn_home_control_back);
        tv_change_color = findViewById(R.id.tv_change_color);

        // Registered before onResume runs, so onResume's setChecked calls also fire
        // onCheckedChanged whenever they flip the state.
        mSwitch.setOnCheckedChangeListener(this);
        btn_home_control_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Home_screen_button_Activity.this, Activity_setting.class);
                startActivity(intent);
                finish();
            }
        });


        tv_change_color.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog starts on the saved bar color, and only the ok button applies
                // anything.
                ColorPickerDialogBuilder
                        .with(context)
                        .setTitle("Choose color")
                        .initialColor(PrefUtils.getbarcolor(context))
                        .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                        .density(12)
                        .setOnColorSelectedListener(new OnColorSelectedListener() {
                            // Live selections while dragging are ignored; nothing changes until
                            // ok.
                            @Override
                            public void onColorSelected(int i) {

                            }
                        })
                        .setPositiveButton("ok", new ColorPickerClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                                // The color is saved first, and every view below reads it back
                                // from PrefUtils.
                                PrefUtils.setbarcolor(context, selectedColor);
                                // These static view fields are used without null checks, so the
                                // floating views must already have been built.
                                MutiTaskMainView.relativelaout_view.setBackgroundColor(PrefUtils.getbarcolor(context));
                                // The equalizer bars use a darker shade of the same color so they
                                // stand out against the background.
                                MutiTaskMainView.mEqualizerView.setBarColor(Constant.getDarkerShade(PrefUtils.getbarcolor(context)));
                                // A rectangle with a 50 px corner radius, filled with the chosen
                                // color, becomes the floating button's background.
                                GradientDrawable shape = new GradientDrawable();
                                shape.setShape(GradientDrawable.RECTANGLE);
                                shape.setColor(PrefUtils.getbarcolor(context));
                                shape.setCornerRadius(50);
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                    EasyTouchView.easy_touch_lay.setBackground(shape);
                                }
                                // After recoloring, the bars animate only if the player is
                                // playing; with no player they are left as they were.
                                if (MainActivity.mp != null) {
                                    if (MainActivity.mp.isPlaying()) {
                                       MutiTaskMainView.mEqualizerView.animateBars();
                                    } else {
                                       MutiTaskMainView.mEqualizerView.stopBars();
                                    }
                                }

                            }
                        })
                        .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        })
                        .build()
                        .show();
            }
        });

    }

    /**
     * Shows the floating view when the permission is held and the switch is saved on, then syncs
     * the switch and the stored flag with whether the view is actually alive.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (checkFloatWindowPermission() && PrefUtils.getswitch(context)) {

            MyViewHolder.showEasyTouchView();

        }
        // When the state flips, this setChecked call re-enters onCheckedChanged, which saves the
        // same flag and shows or hides the view again.
        if (!EasyTouchView.isAlive) {
            mSwitch.setChecked(false);
            PrefUtils.setswitch(context, false);
        } else {
            mSwitch.setChecked(true);
            PrefUtils.setswitch(context, true);
        }
    }


    private boolean checkFloatWindowPermission() {
        // Before Android M (API 23), overlay permission comes with the install, so the check
        // passes without asking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.canDrawOverlays(this)) {
                return true;
            }
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

        // Checking the switch without permission only opens the dialog. The switch stays checked
        // and the flag stays unsaved until onResume or onActivityResult turns it off, if the view
        // never came up.
        if (b) {
            if (!checkFloatWindowPermission()) {
                showPromptingDialog();
            } else {
                PrefUtils.setswitch(context, true);
                MyViewHolder.showEasyTouchView();


            }
        } else {
            // Unchecking always saves false and hides the view, whether or not it was showing.
            PrefUtils.setswitch(context, false);
            MyViewHolder.hideEasyTouchView();

        }

    }

    /**
     * After a permission round trip a grant shows the view the switch asked for, and init() runs
     * again; if the view still is not alive, the switch and the stored flag are turned off.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUESTCODE) {
            if (checkFloatWindowPermission()) {
                MyViewHolder.showEasyTouchView();
            }
            if (!EasyTouchView.isAlive) {
                mSwitch.setChecked(false);
                PrefUtils.setswitch(context, false);

            } else {
                // init() runs again, finding the views, re-registering listeners and repainting
                // the background.
                init();
            }
        }

    }

    private void showPromptingDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Overlay Permission");
        builder.setMessage("To Change this permission setting, you first have to turn off the screen overlay from Setting  > Apps");
        // Not cancelable, so the user must pick one of the two buttons.
        builder.setCancelable(false);
        builder.setPositiveButton("OPEN SETTING", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // This intent exists only from API 23, and the dialog appears only when the
                // permission check failed, which happens only on API 23 and later.
                final Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + getPackageName()));
                startActivityForResult(intent, REQUESTCODE);

            }
        });
        // Cancel just dismisses the dialog; the switch stays checked until the next sync in
        // onResume.
        builder.setNegativeButton("CANCLE", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.show();
    }


}
