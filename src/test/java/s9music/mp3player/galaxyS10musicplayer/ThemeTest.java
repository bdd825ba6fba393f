/*
 * Walks the theme flow through real taps: the main screen opens settings, settings opens the theme
 * screen, and Apply on the second theme row must store its drawable and repaint every screen still
 * open. Screens are reached partly through statics (MainActivity.ll_main,
 * Activity_theme.theme_lay) and partly through findViewById on the instances kept here. A main
 * screen started afterwards must paint itself from the stored pick.
 */
package s9music.mp3player.galaxyS10musicplayer;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import s9music.mp3player.galaxyS10musicplayer.ui.Activity_setting;
import s9music.mp3player.galaxyS10musicplayer.ui.Activity_theme;
import s9music.mp3player.galaxyS10musicplayer.ui.MainActivity;
import s9music.mp3player.galaxyS10musicplayer.util.PrefUtils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Theme: opened from the settings, Apply on a row stores the pick and repaints the open screens.
 */
@RunWith(RobolectricTestRunner.class)
public class ThemeTest {

    /** The drawable resource a view's background was made from. */
    private static int bg(View view) {
        // getCreatedFromResId gives the drawable resource the background was loaded from, so
        // checks compare resource ids, not pixels.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    /** Taps the view and builds the activity it starts. */
    private static <T extends Activity> T open(Activity from, int viewId, Class<T> cls) {
        from.findViewById(viewId).performClick();
        // Builds the next screen from the very intent the tap recorded, so whatever the caller put
        // in it reaches the new activity; setup() takes it through create, start and resume.
        T next = Robolectric.buildActivity(cls, shadowOf(from).getNextStartedActivity()).setup().get();
        Host.idle();
        return next;
    }

    @Test
    public void appliedThemeIsStoredAndRepaintsThemeSettingsAndMainScreens() throws Exception {
        Host.installProviders();
        Host.addSongs(Host.DEFAULT_SONGS);
        Host.grantStorage();
        Activity_setting.SETTING = false;
        MainActivity main = Host.start().get();
        assertEquals(R.drawable.bg, bg(MainActivity.ll_main));

        Activity_setting settings = open(main, R.id.btn_setting, Activity_setting.class);
        Activity_theme theme = open(settings, R.id.tv_setting_theme, Activity_theme.class);
        assertEquals(R.drawable.bg, bg(Activity_theme.theme_lay));

        RecyclerView rows = theme.findViewById(R.id.theme_recycler);
        // The start shows bg and row 1 carries bg1; the stored pick is that drawable id itself.
        rows.getChildAt(1).findViewById(R.id.theme_apply).performClick();
        assertEquals(R.drawable.bg1, PrefUtils.getbgthemePos(theme));
        assertEquals(R.drawable.bg1, bg(theme.findViewById(R.id.set_theme_img)));
        assertEquals(R.drawable.bg1, bg(Activity_theme.theme_lay));
        assertEquals(R.drawable.bg1, bg(main.findViewById(R.id.ll_main)));
        assertEquals(R.drawable.bg1, bg(settings.findViewById(R.id.setting_lay)));

        // A screen opened later paints itself from the stored pick.
        Host.start();
        assertEquals(R.drawable.bg1, bg(MainActivity.ll_main));
    }
}
