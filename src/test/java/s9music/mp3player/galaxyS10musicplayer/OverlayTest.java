/*
 * Drives the floating button, its panel and colour, and the notification's controls. Each test
 * sets the saved switch and the overlay grant (ShadowSettings) before starting the app. The
 * floating views are found among the views added to the window manager. EasyTouchView,
 * MutiTaskMainView, MainActivity.mp and PrefUtils hold state shared across screens, which
 * Host.start resets on each start. Notification buttons are checked by sending each action's saved
 * intent back to NotificationService.
 */
package s9music.mp3player.galaxyS10musicplayer;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;

import s9music.mp3player.galaxyS10musicplayer.assistivetouch.view.EasyTouchView;
import s9music.mp3player.galaxyS10musicplayer.assistivetouch.view.MutiTaskMainView;
import s9music.mp3player.galaxyS10musicplayer.model.song;
import s9music.mp3player.galaxyS10musicplayer.notification.NotificationService;
import s9music.mp3player.galaxyS10musicplayer.ui.Home_screen_button_Activity;
import s9music.mp3player.galaxyS10musicplayer.ui.MainActivity;
import s9music.mp3player.galaxyS10musicplayer.util.Constant;
import s9music.mp3player.galaxyS10musicplayer.util.EqualizerView;
import s9music.mp3player.galaxyS10musicplayer.util.PrefUtils;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The floating button, its panel and colour, and the notification's controls.
 */
@RunWith(RobolectricTestRunner.class)
public class OverlayTest {
    private Application app;

    /**
     * The app is not started here, so each test can set the switch and overlay grant before its
     * own start.
     */
    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Host.installProviders();
        Host.addSongs(Host.DEFAULT_SONGS);
        Host.grantStorage();
    }

    /**
     * Main screen, then settings, then the home-button screen, each reached by following the
     * intent the click started.
     */
    private Home_screen_button_Activity openScreen() throws Exception {
        Activity main = Host.start().get();
        main.findViewById(R.id.btn_setting).performClick();
        Activity setting = follow(main);
        setting.findViewById(R.id.tv_setting_home_button).performClick();
        return (Home_screen_button_Activity) follow(setting);
    }

    /** The screen opened last. */
    private ActivityController<? extends Activity> shown;

    /**
     * The controller is kept in shown so a test can drive the screen's lifecycle, as the
     * permission test does on returning from settings.
     */
    private Activity follow(Activity from) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        shown = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
        return shown.get();
    }

    /**
     * Every view added to the app's window manager; the floating button and panel are found here.
     */
    private List<View> windows() {
        return ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews();
    }

    private View window(Class<? extends View> type) {
        for (View v : windows()) {
            if (type.isInstance(v)) {
                return v;
            }
        }
        return null;
    }

    private View button() {
        return window(EasyTouchView.class);
    }

    /**
     * A single event at x and a fixed y of 10, with the same down and event time.
     */
    private static void touch(View v, int action, float x) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, 10, 0));
    }

    /**
     * Down and up at the same point make a tap rather than a drag. The idle runs the work it
     * posts.
     */
    private void tapButton() {
        touch(button(), MotionEvent.ACTION_DOWN, 10);
        touch(button(), MotionEvent.ACTION_UP, 10);
        Host.idle();
    }

    @Test
    public void switchShowsAndHidesTheButton() throws Exception {
        // Overlay permission is granted, so switching on should show the button at once.
        ShadowSettings.setCanDrawOverlays(true);
        Switch sw = openScreen().findViewById(R.id.open_easytouch);
        assertFalse(sw.isChecked() || EasyTouchView.isAlive || PrefUtils.getswitch(app));
        assertNull(button());
        sw.performClick();
        assertTrue(EasyTouchView.isAlive && PrefUtils.getswitch(app));
        // The first tap opens the panel, the second closes it, and the third opens it again before
        // the switch goes off.
        tapButton();
        assertTrue(windows().contains(MutiTaskMainView.relativelaout_view));
        tapButton();
        assertFalse(windows().contains(MutiTaskMainView.relativelaout_view));
        tapButton();
        sw.performClick(); // takes the open panel away too
        assertFalse(button() != null || windows().contains(MutiTaskMainView.relativelaout_view));
        // turned off, it stays off when the screen is opened again
        sw = Robolectric.buildActivity(Home_screen_button_Activity.class).setup().get().findViewById(R.id.open_easytouch);
        assertFalse(sw.isChecked() || EasyTouchView.isAlive || PrefUtils.getswitch(app));
    }

    @Test
    public void withoutPermissionTheSwitchOpensThePrompt() throws Exception {
        ShadowSettings.setCanDrawOverlays(false);
        Home_screen_button_Activity screen = openScreen();
        Switch sw = screen.findViewById(R.id.open_easytouch);
        // Without the grant, switching on shows a prompt, not the button.
        sw.performClick();
        assertFalse(EasyTouchView.isAlive || PrefUtils.getswitch(app));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle();
        // OK on the prompt opens the system overlay-permission page for this package.
        Intent asked = shadowOf(screen).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, asked.getAction());
        assertEquals("package:" + app.getPackageName(), asked.getDataString());
        // back without the grant: the switch goes off
        shadowOf(screen).receiveResult(asked, Activity.RESULT_CANCELED, null);
        assertFalse(sw.isChecked() || EasyTouchView.isAlive);
        // a colour picked with the button hidden is kept for when it shows
        screen.findViewById(R.id.tv_change_color).performClick();
        // OK is pressed without touching the picker, and the saved colour must still reach the
        // hidden button body.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle();
        assertEquals(PrefUtils.getbarcolor(app), ((GradientDrawable) EasyTouchView.easy_touch_lay.getBackground()).getColor().getDefaultColor());

        // granted on the settings page: back on this screen, the button shows
        sw.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle();
        // Pausing and stopping before the result, then restarting and resuming, follows leaving
        // for the settings page and coming back.
        shown.pause().stop();
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK, null);
        shown.restart().resume();
        assertTrue(sw.isChecked() && EasyTouchView.isAlive && PrefUtils.getswitch(app));
    }

    @Test
    public void songAndPickedColourReachThePanelAndButtonShownAfterTheMainScreenIsMadeAgain() throws Exception {
        // The switch is saved on before start, so the button shows as soon as the app starts.
        PrefUtils.setswitch(app, true);
        ShadowSettings.setCanDrawOverlays(true);
        Home_screen_button_Activity screen = openScreen();
        tapButton();
        // A second MainActivity is built while the panel is open. The panel found afterwards must
        // still show the song and follow the player.
        Robolectric.buildActivity(MainActivity.class).setup(); // a rotation, or back and open again
        View panel = window(MutiTaskMainView.class);
        ArrayList<song> songs = Constant.getStoreSonglist(app);
        Constant.playsong(songs, 4, app, songs);
        assertEquals(songs.get(4).getTitle(), ((TextView) panel.findViewById(R.id.status_bar_track_name)).getText().toString());
        ImageView play = panel.findViewById(R.id.status_bar_play);
        // The panel's play button pauses the playing song and swaps its icon to the play drawable.
        play.performClick();
        assertFalse(MainActivity.mp.isPlaying());
        assertEquals(R.drawable.assistive_play_24dp, shadowOf(play.getDrawable()).getCreatedFromResId());

        screen.findViewById(R.id.tv_change_color).performClick();
        Host.idle();
        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        View picker = shadowOf(dialog).getView();
        // The picker shows 12 hues; the fifth is green.
        touch(picker, MotionEvent.ACTION_DOWN, picker.getWidth() * 4.5f / 12);
        touch(picker, MotionEvent.ACTION_UP, picker.getWidth() * 4.5f / 12);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle();
        // The picked colour must reach the saved preference, the panel background and the button
        // body. The equalizer bars get its darker shade.
        assertEquals(Color.GREEN, PrefUtils.getbarcolor(app));
        assertEquals(Color.GREEN, ((ColorDrawable) panel.getBackground()).getColor());
        EqualizerView bars = panel.findViewById(R.id.mEqualizerView);
        assertEquals(Constant.getDarkerShade(Color.GREEN), ((ColorDrawable) bars.getChildAt(0).getBackground()).getColor());
        View body = button().findViewById(R.id.easy_touch_lay);
        assertEquals(Color.GREEN, ((GradientDrawable) body.getBackground()).getColor().getDefaultColor());
    }

    @Test
    public void savedSwitchBringsTheButtonBackAndItsPanelPlays() {
        PrefUtils.setswitch(app, true);
        // Without the grant the saved switch does not bring the button back. After the grant, a
        // second start, with statics reset, shows it.
        ShadowSettings.setCanDrawOverlays(false);
        Host.start();
        assertFalse(EasyTouchView.isAlive);
        ShadowSettings.setCanDrawOverlays(true);
        Host.start();
        assertTrue(EasyTouchView.isAlive);
        tapButton();
        // no player yet: play starts the saved song, then pauses and resumes
        MutiTaskMainView.status_bar_play.performClick();
        assertTrue(MainActivity.mp.isPlaying());
        assertEquals(Constant.getcurrentsong(app).getTitle(), MutiTaskMainView.status_bar_track_name.getText().toString());
        MutiTaskMainView.status_bar_play.performClick();
        assertFalse(MainActivity.mp.isPlaying());
        MutiTaskMainView.status_bar_play.performClick();
        assertTrue(MainActivity.mp.isPlaying());
    }

    private static void send(ServiceController<NotificationService> service, Notification.Action action) {
        // Delivers the intent saved in the action's PendingIntent to the service as a new start
        // command.
        service.withIntent(shadowOf(action.actionIntent).getSavedIntent()).startCommand(0, 1);
    }

    @Test
    public void notificationShowsTheSongAndItsButtonsControlThePlayer() {
        Host.start();
        ArrayList<song> songs = Constant.getStoreSonglist(app);
        Constant.playsong(songs, 1, app, songs);
        // run the intent Constant.startService sent
        ServiceController<NotificationService> service = Robolectric.buildService(NotificationService.class,
                shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        Notification n = shadowOf(service.get()).getLastForegroundNotification();
        assertEquals(songs.get(1).getTitle(), n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(songs.get(1).getArtist(), n.extras.getString(Notification.EXTRA_TEXT));
        // Actions are previous, play/pause and next, in that order.
        Notification.Action prev = n.actions[0], next = n.actions[2];
        send(service, n.actions[1]);
        assertFalse(MainActivity.mp.isPlaying());
        send(service, n.actions[1]);
        assertTrue(MainActivity.mp.isPlaying());
        // Next from position 1 gives position 2, and two previous presses bring it back to 0.
        send(service, next);
        assertEquals(2, PrefUtils.getSongPos(app));
        send(service, prev);
        send(service, prev);
        assertEquals(0, PrefUtils.getSongPos(app));
        // Previous at position 0 stays at 0 and keeps playing.
        send(service, prev); // the first song replays
        assertEquals(0, PrefUtils.getSongPos(app));
        assertTrue(MainActivity.mp.isPlaying());
        Constant.playsong(songs, songs.size() - 1, app, songs);
        // Next on the last song wraps round to position 0.
        send(service, next); // wraps
        assertEquals(0, PrefUtils.getSongPos(app));
    }
}
