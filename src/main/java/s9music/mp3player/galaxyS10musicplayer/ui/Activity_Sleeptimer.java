/*
 * Lets the user pick minutes on a SeekBar and schedules a single pause of MainActivity.mp on a
 * Handler tied to the main looper. The static runnable and timerMinutes describe at most one
 * pending timer. start cancels any earlier timer before posting a new one, the runnable clears
 * both fields when it fires, and cancel removes it. showStatus reads timerMinutes, so a reopened
 * screen still shows a timer started earlier.
 */
package s9music.mp3player.galaxyS10musicplayer.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import s9music.mp3player.galaxyS10musicplayer.R;
import s9music.mp3player.galaxyS10musicplayer.util.Constant;
import s9music.mp3player.galaxyS10musicplayer.util.PrefUtils;

/**
 * Sleep timer: pauses playback after the chosen number of minutes. The handler and runnable are
 * static so a started timer keeps running after this screen closes.
 */
public class Activity_Sleeptimer extends AppCompatActivity {

    /**
     * Bound to the main looper, so the runnable runs on the main thread whichever thread posts it.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());
    private static Runnable runnable;
    /**
     * Minutes of the running timer, 0 when none runs.
     */
    private static int timerMinutes;

    private LinearLayout sleeptimer_lay;
    private ImageButton btn_sleeptimer_back;
    private SeekBar sleeptimer_seekbar;
    private TextView tv_sleeptimer_minutes, tv_sleeptimer_status;
    private Button btn_sleeptimer_start, btn_sleeptimer_cancel;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sleeptimer);
        context = this;
        Constant.darkcolor(this);
        init();
    }

    private void init() {
        sleeptimer_lay = findViewById(R.id.sleeptimer_lay);
        Drawable drawable = getResources().getDrawable(PrefUtils.getbgthemePos(this));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            sleeptimer_lay.setBackground(drawable);
        }
        btn_sleeptimer_back = findViewById(R.id.btn_sleeptimer_back);
        sleeptimer_seekbar = findViewById(R.id.sleeptimer_seekbar);
        tv_sleeptimer_minutes = findViewById(R.id.tv_sleeptimer_minutes);
        tv_sleeptimer_status = findViewById(R.id.tv_sleeptimer_status);
        btn_sleeptimer_start = findViewById(R.id.btn_sleeptimer_start);
        btn_sleeptimer_cancel = findViewById(R.id.btn_sleeptimer_cancel);

        // The first label comes from the SeekBar's initial progress in the layout. Later changes
        // update it through the listener below.
        tv_sleeptimer_minutes.setText(sleeptimer_seekbar.getProgress() + " min");
        showStatus();

        sleeptimer_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                tv_sleeptimer_minutes.setText(i + " min");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        btn_sleeptimer_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int minutes = sleeptimer_seekbar.getProgress();
                // Zero minutes is rejected, so a start can never pause the music at once.
                if (minutes == 0) {
                    Toast.makeText(context, "Choose the minutes first", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The application context is passed because the runnable is built in a static
                // method and outlives this screen, so it never holds this activity.
                start(getApplicationContext(), minutes);
                showStatus();
                Toast.makeText(context, "Music stops in " + minutes + " min", Toast.LENGTH_SHORT).show();
            }
        });

        btn_sleeptimer_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancel();
                showStatus();
            }
        });

        btn_sleeptimer_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Replaces any running timer with one of the given minutes.
     */
    private static void start(final Context appContext, int minutes) {
        cancel();
        runnable = new Runnable() {
            @Override
            public void run() {
                // Both fields are cleared first, so the status reads "No timer set" afterwards
                // even when nothing was playing.
                timerMinutes = 0;
                runnable = null;
                // If nothing is playing when the time runs out, the timer simply ends.
                if (MainActivity.mp != null && MainActivity.mp.isPlaying()) {
                    MainActivity.mp.pause();
                    // Lets the notification and the floating panel show the paused state.
                    Constant.startService(appContext);
                }
            }
        };
        timerMinutes = minutes;
        // 15 minutes gives 900000 ms. The long literal keeps large minute counts from overflowing
        // int arithmetic.
        handler.postDelayed(runnable, minutes * 60000L);
    }

    private static void cancel() {
        if (runnable != null) {
            // Removes the pending post, so the pause never runs.
            handler.removeCallbacks(runnable);
            runnable = null;
        }
        // Reset even when no runnable was pending, so the status shows no timer.
        timerMinutes = 0;
    }

    private void showStatus() {
        if (timerMinutes > 0) {
            tv_sleeptimer_status.setText("Timer set: " + timerMinutes + " min");
        } else {
            tv_sleeptimer_status.setText("No timer set");
        }
    }
}
