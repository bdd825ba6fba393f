/*
 * Builds a band slider screen over an android.media.audiofx.Equalizer attached to the audio
 * session id passed in the fragment's arguments. Builder writes the accent colour and session id
 * into a Bundle. onCreateView reads them back, replaces any previous Equalizer with a new one at
 * priority 0, and adds a label and a SeekBar for each band. Slider progress is offset by the
 * minimum band level, so moving a slider writes its level straight to the effect.
 */
package s9music.mp3player.galaxyS10musicplayer.equlizer;

import android.graphics.PorterDuff;
import android.media.audiofx.Equalizer;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import s9music.mp3player.galaxyS10musicplayer.R;

/**
 * One slider per band of an Equalizer on the given audio session. Build it with newBuilder().
 */
public class EqualizerFragment extends Fragment {
    /**
     * These keys are shared by Builder.build, which writes them, and onCreateView, which reads
     * them.
     */
    private static final String ARG_ACCENT_COLOR = "accent_color";
    private static final String ARG_AUDIO_SESSION_ID = "audio_session_id";

    /**
     * Static so the effect outlives this screen: an Equalizer that is collected stops acting on
     * the session.
     */
    private static Equalizer equalizer;

    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_equalizer, container, false);
        LinearLayout fragment_equalizer_bands = view.findViewById(R.id.fragment_equalizer_bands);
        int accentColor = getArguments().getInt(ARG_ACCENT_COLOR);

        // Releasing the old effect before creating a new one frees its native resources, so each
        // view creation leaves one live Equalizer.
        if (equalizer != null) {
            equalizer.release();
        }
        equalizer = new Equalizer(0, getArguments().getInt(ARG_AUDIO_SESSION_ID));
        equalizer.setEnabled(true);

        // Band levels are in millibels. Index 0 of the range is the minimum and index 1 the
        // maximum.
        final short minLevel = equalizer.getBandLevelRange()[0];
        short maxLevel = equalizer.getBandLevelRange()[1];

        for (short i = 0; i < equalizer.getNumberOfBands(); i++) {
            final short band = i;

            TextView label = new TextView(getContext());
            // getCenterFreq returns milliHertz, so dividing by 1000 gives Hz; 60000 becomes "60
            // Hz".
            label.setText((equalizer.getCenterFreq(band) / 1000) + " Hz");
            label.setTextColor(accentColor);
            fragment_equalizer_bands.addView(label);

            SeekBar seekBar = new SeekBar(getContext());
            // SeekBar progress cannot go below 0, so the level range is shifted to start at 0. For
            // a range of -1500 to 1500, max is 3000 and a band at level 0 shows progress 1500.
            seekBar.setMax(maxLevel - minLevel);
            // This runs before the listener is attached, so setting the initial position does not
            // write a level back.
            seekBar.setProgress(equalizer.getBandLevel(band) - minLevel);
            seekBar.getProgressDrawable().setColorFilter(accentColor, PorterDuff.Mode.SRC_IN);
            seekBar.getThumb().setColorFilter(accentColor, PorterDuff.Mode.SRC_IN);
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Reverses the shift: progress 1500 with a minimum of -1500 writes level 0.
                    equalizer.setBandLevel(band, (short) (progress + minLevel));
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });
            fragment_equalizer_bands.addView(seekBar);
        }
        return view;
    }

    public static class Builder {
        private int accentColor;
        private int audioSessionId;

        public Builder setAccentColor(int accentColor) {
            this.accentColor = accentColor;
            return this;
        }

        public Builder setAudioSessionId(int audioSessionId) {
            this.audioSessionId = audioSessionId;
            return this;
        }

        /**
         * Any field that was never set is stored as 0.
         */
        public EqualizerFragment build() {
            EqualizerFragment fragment = new EqualizerFragment();
            Bundle args = new Bundle();
            args.putInt(ARG_ACCENT_COLOR, accentColor);
            args.putInt(ARG_AUDIO_SESSION_ID, audioSessionId);
            fragment.setArguments(args);
            return fragment;
        }
    }
}
