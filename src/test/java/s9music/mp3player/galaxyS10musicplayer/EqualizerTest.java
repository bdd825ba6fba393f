/*
 * Plays a song, walks from the main screen through settings to the equalizer screen, and checks
 * that moving a slider changes a band level of the Equalizer on the player's audio session.
 * EffectShadow records each effect built, keyed by session. EqualizerShadow answers the parameter
 * queries an Equalizer makes, so the screen sees five bands. The test then gets the live Equalizer
 * from that map with MainActivity.mp's session id.
 */
package s9music.mp3player.galaxyS10musicplayer;

import android.app.Activity;
import android.content.Intent;
import android.media.audiofx.AudioEffect;
import android.media.audiofx.Equalizer;
import android.os.Parcel;
import android.view.ViewGroup;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioEffect;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import s9music.mp3player.galaxyS10musicplayer.model.song;
import s9music.mp3player.galaxyS10musicplayer.ui.MainActivity;
import s9music.mp3player.galaxyS10musicplayer.util.Constant;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The equalizer screen, opened from settings while a song plays.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {EqualizerTest.EffectShadow.class, EqualizerTest.EqualizerShadow.class})
public class EqualizerTest {

    /** Robolectric's AudioEffect shadow misses sdk 35's native_setup; this one keeps each effect by session. */
    @Implements(AudioEffect.class)
    public static class EffectShadow extends ShadowAudioEffect {
        /**
         * A later effect on the same session replaces the earlier entry, so a lookup gives the
         * last one built.
         */
        static final Map<Integer, AudioEffect> BY_SESSION = new HashMap<>();

        @Implementation
        protected int native_setup(Object self, String type, String uuid, int priority, int session, int deviceType,
                String deviceAddress, int[] id, Object[] desc, Parcel attribution, boolean probe) {
            // self arrives as a WeakReference to the effect being built, so it is unwrapped here.
            // Returning 0, AudioEffect's success code, lets construction carry on.
            BY_SESSION.put(session, (AudioEffect) ((WeakReference<?>) self).get());
            return 0;
        }
    }

    /** Robolectric's Equalizer shadow has no band data: five bands of -15..+15 dB. */
    @Implements(Equalizer.class)
    public static class EqualizerShadow extends EffectShadow {
        private static final int[] CENTRES = {60000, 230000, 910000, 3600000, 14000000}; // milliHertz

        @Override
        protected Optional<ByteBuffer> getDefaultParameter(ByteBuffer key) {
            // duplicate() keeps the absolute reads below off the caller's buffer. A duplicate
            // starts big-endian, so native order is set again to read the key as the effect packed
            // it.
            ByteBuffer k = key.duplicate().order(ByteOrder.nativeOrder());
            ByteBuffer v = ByteBuffer.allocate(4).order(ByteOrder.nativeOrder());
            // The key's first int is the parameter id.
            switch (k.getInt(0)) {
                case Equalizer.PARAM_NUM_BANDS:
                    v.putShort((short) CENTRES.length);
                    break;
                case Equalizer.PARAM_LEVEL_RANGE:
                    v.putShort((short) -1500).putShort((short) 1500);
                    break;
                case Equalizer.PARAM_CENTER_FREQ:
                    // The key's second int is the band index; one outside 0..4 would throw.
                    v.putInt(CENTRES[k.getInt(4)]);
                    break;
                default: // a band's level, the number of presets
                    v.putShort((short) 0);
            }
            // flip sets the limit to the bytes written and rewinds, so the reader sees two bytes
            // for a short and four for two shorts or an int.
            v.flip();
            return Optional.of(v);
        }
    }

    // Builds the activity that the given one started, with the same intent, and runs it through
    // setup. It relies on a click having just started one.
    private static Activity follow(Activity from) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
    }

    @Test
    public void slidersSetTheBandLevelsOfThePlayersSession() throws Exception {
        Host.installProviders();
        Host.addSongs(Host.DEFAULT_SONGS);
        Host.grantStorage();
        Activity main = Host.start().get();
        ArrayList<song> songs = Constant.getStoreSonglist(main);
        // Playing the first song creates MainActivity.mp, whose session the equalizer is looked up
        // by below.
        Constant.playsong(songs, 0, main, songs);
        main.findViewById(R.id.btn_setting).performClick();
        Activity setting = follow(main);
        setting.findViewById(R.id.tv_setting_equalizer).performClick();
        Activity screen = follow(setting);

        // Labels are the centres divided by 1000: 60000 milliHertz shows as 60 Hz.
        assertTrue(Host.screen(screen).contains("60 Hz\n230 Hz\n910 Hz\n3600 Hz\n14000 Hz\n"));
        List<SeekBar> sliders = new ArrayList<>();
        ViewGroup bands = screen.findViewById(R.id.fragment_equalizer_bands);
        // Only SeekBar children are kept, in layout order, so sliders.get(1) is the second band.
        for (int i = 0; i < bands.getChildCount(); i++) {
            if (bands.getChildAt(i) instanceof SeekBar) {
                sliders.add((SeekBar) bands.getChildAt(i));
            }
        }
        assertEquals(5, sliders.size());
        // A slider spans the 3000 millibels from -1500 to +1500, so progress 1500 is level 0.
        assertEquals(3000, sliders.get(1).getMax());
        assertEquals(1500, sliders.get(1).getProgress()); // level 0
        // Progress 2500 minus the 1500 offset is expected to set band 1 to +1000 millibels and
        // leave band 0 at 0.
        sliders.get(1).setProgress(2500);

        Equalizer equalizer = (Equalizer) EffectShadow.BY_SESSION.get(MainActivity.mp.getAudioSessionId());
        assertTrue(equalizer.getEnabled());
        assertEquals(1000, equalizer.getBandLevel((short) 1));
        assertEquals(0, equalizer.getBandLevel((short) 0));
    }
}
