/*
 * Drives the full-screen player screen for the song at the position stored in PrefUtils within the
 * list returned by getStoreSonglist, working the shared player mp from MainActivity. init wires
 * the views and starts or resumes playback, and mUpdateTimeTask then runs on mHandler to refresh
 * the title, artist, album art, times and seek bar. Button clicks go through the single onClick
 * switch, which moves the stored position, toggles play or repeat, edits the favorite and playlist
 * tables, deletes the file, or stores the song as the default ringtone or alarm. Most actions
 * re-read the current song by looking up the stored position in the stored list each time, so that
 * position must stay within the list's bounds.
 */
package s9music.mp3player.galaxyS10musicplayer.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import s9music.mp3player.galaxyS10musicplayer.R;
import s9music.mp3player.galaxyS10musicplayer.adapter.PlaylistdialogAdapter;
import s9music.mp3player.galaxyS10musicplayer.database.DBFavorite;
import s9music.mp3player.galaxyS10musicplayer.database.DBPlaylist;
import s9music.mp3player.galaxyS10musicplayer.fragment.TracksFragment;
import s9music.mp3player.galaxyS10musicplayer.model.song;
import s9music.mp3player.galaxyS10musicplayer.util.Constant;
import s9music.mp3player.galaxyS10musicplayer.util.PrefUtils;
import s9music.mp3player.galaxyS10musicplayer.util.Utilities;

import static s9music.mp3player.galaxyS10musicplayer.fragment.TracksFragment.TRACK;
import static s9music.mp3player.galaxyS10musicplayer.ui.MainActivity.mp;
import static s9music.mp3player.galaxyS10musicplayer.util.Constant.AllSongList;
import static s9music.mp3player.galaxyS10musicplayer.util.Constant.StoresortSonglist;
import static s9music.mp3player.galaxyS10musicplayer.util.Constant.convertDuration;
import static s9music.mp3player.galaxyS10musicplayer.util.Constant.getStoreSonglist;
import static s9music.mp3player.galaxyS10musicplayer.util.Constant.getcurrentsong;
import static s9music.mp3player.galaxyS10musicplayer.util.Constant.playsong;

/**
 * Listens to its own seek bar, to every button click through one onClick switch, and to row taps
 * from the song-list bottom sheet through onSongclick.
 */
public class PlaySongActivity extends AppCompatActivity implements SeekBar.OnSeekBarChangeListener, View.OnClickListener, Listdialogadapter.OnItemClickListener {
    /**
     * Static, so it holds the play button of the most recently created instance and can be reached
     * without a reference to the activity.
     */
    public static ImageButton btn_play;
    private ImageButton btn_share;
    private ImageButton play_more;
    private ImageButton btn_list;
    private TextView tv_starttime;
    private TextView tv_endtime;
    private CircleImageView bg_albumart_logo;
    private TextView tv_currentsongartist;
    private ImageButton btn_repeat;
    private ImageButton btn_previous;
    private ImageButton btn_next;
    private ImageButton btn_back;
    private ImageButton btn_fav;
    private ImageButton btn_delete;
    private RelativeLayout tb_PlaySongToolbar;






    /**
     * Set to this activity in onCreate and passed to the PrefUtils, Constant and database helpers.
     */
    Context context;
    private RelativeLayout PlaySongBackground;
    private TextView tv_currentsongtitle;
    private Utilities utils;
    /**
     * Runs mUpdateTimeTask on the main thread; the same handler must be used to remove it again.
     */
    private Handler mHandler;
    private SeekBar SongSeekBar;
    private PlaylistdialogAdapter playlistdialogadapter;
    private Listdialogadapter listdialogadapter;
    /**
     * Playlist names shown by the playlist dialog; rebuilt on each showPlaylistDialog call, with
     * "New Playlist" always at index 0.
     */
    List<String> list;
    /**
     * One entry per row of the playlist table, rebuilt along with list and handed to
     * PlaylistdialogAdapter.
     */
    ArrayList<song> already;
    boolean yes = false;
    private int currentSongIndex;
    DBPlaylist dbPlaylist;


    /**
     * Created in init, but the list, set-as and playlist dialogs each build their own local dialog
     * with the same name.
     */
    public Dialog dialog;


    DBFavorite dbFavorite;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_song);
        context = this;
        Constant.darkcolor(this);


        mHandler = new Handler();
        // Posted before init runs, but delayed by 100 ms on the main thread, so every view the
        // task touches is already assigned when it first runs.
        mHandler.postDelayed(mUpdateTimeTask, 100);




        init();
    }

    private void init() {
        Random random = new Random();

        // nextInt(3) gives 0 to 2, so x is 1 to 3 and the branch below is taken on one call in
        // three.
        int x = random.nextInt(3) + 1;
        if (2 == x) {
            // The interstitial held by SplashActivity is only shown when it has finished loading;
            // otherwise nothing happens.
            if (SplashActivity.interstitialAdmob3.isLoaded()) {
                SplashActivity.interstitialAdmob3.show();
            }

        }


        Constant.startService(context);


        tb_PlaySongToolbar =findViewById(R.id.tb_PlaySongToolbar);
        PlaySongBackground = findViewById(R.id.PlaySongBackground);
        tv_currentsongtitle = findViewById(R.id.tv_currentsongtitle);
        tv_currentsongartist = findViewById(R.id.tv_currentsongartist);
        btn_back = findViewById(R.id.btn_back);
        SongSeekBar = findViewById(R.id.SongSeekBar);
        tv_starttime = findViewById(R.id.tv_starttime);
        tv_endtime = findViewById(R.id.tv_endtime);
        btn_repeat =findViewById(R.id.btn_repeat);
        btn_previous =findViewById(R.id.btn_previous);
        btn_play = findViewById(R.id.btn_play);
        btn_next = findViewById(R.id.btn_next);
        btn_list = findViewById(R.id.btn_list);
        btn_fav = findViewById(R.id.btn_fav);
        btn_delete = findViewById(R.id.btn_delete);
        btn_share = findViewById(R.id.btn_share);
        play_more = findViewById(R.id.play_more);
        bg_albumart_logo = findViewById(R.id.bg_albumart_logo);
        btn_repeat.setOnClickListener(this);
        btn_previous.setOnClickListener(this);
        btn_play.setOnClickListener(this);
        btn_next.setOnClickListener(this);
        btn_list.setOnClickListener(this);
        btn_fav.setOnClickListener(this);
        btn_delete.setOnClickListener(this);
        btn_share.setOnClickListener(this);
        play_more.setOnClickListener(this);




        // Created here, but later code uses local dialogs instead.
        dialog = new Dialog(this);



        Uri albumArtUri = ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), Constant.getcurrentsong(context).getAlbumArt());


        // The theme preference holds a drawable resource id for the screen background.
        Drawable drawable = getResources().getDrawable(PrefUtils.getbgthemePos(this));

        // View.setBackground exists only from API 16 (Jelly Bean) on, so older devices keep the
        // layout's own background.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {

            PlaySongBackground.setBackground(drawable);
        }

        // If the album art URI has no image, Picasso shows the logo, both while loading and on
        // error.
        Picasso.get()
                .load(albumArtUri)
                .fit()
                .centerCrop()
                .placeholder(R.drawable.logo)
                .error(R.drawable.logo)
                .into(bg_albumart_logo);
        dbFavorite = new DBFavorite(context);

        dbPlaylist = new DBPlaylist(context);

        // Looks up the favorite table by the current song's file path; an empty result means the
        // song is not a favorite, which picks the outline heart.
        ArrayList<song> favorite = dbFavorite.selectAll(false, "PATH=?", String.valueOf(getStoreSonglist(context).get(PrefUtils.getSongPos(context)).getPath()));

        if (favorite.size() == 0) {
            btn_fav.setImageResource(R.drawable.ic_heart);
        } else {

            btn_fav.setImageResource(R.drawable.ic_heart_red);


        }


        utils = new Utilities();

        // The toolbar back arrow and the system back key both just finish the activity.
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();

            }
        });


        // An existing player is resumed where it stopped instead of restarting the track; only
        // when there is no player is the stored position played from the start.
        if (mp != null) {


            mp.start();
            TracksFragment.customAdapter.setgif();
            Constant.startService(context);
        } else {
            // The stored list is passed twice, matching the same call pattern used by every other
            // playsong call in this class.
            playsong(getStoreSonglist(context), PrefUtils.getSongPos(context), context, getStoreSonglist(context));


        }


        // Registered last, after playback has been set up, so the seek listener never sees a null
        // player during init.
        SongSeekBar.setOnSeekBarChangeListener(this);


    }

    @Override
    public void onBackPressed() {
        finish();

    }


    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

        // Stops the refresh loop while the user drags, so the task does not move the thumb back
        // under the finger.
        mHandler.removeCallbacks(mUpdateTimeTask);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Removed again before re-posting, so only one copy of the loop is queued after the seek.
        mHandler.removeCallbacks(mUpdateTimeTask);
        int totalDuration = mp.getDuration();
        // Maps the seek bar progress back to a play position for the given total duration, which
        // seekTo then uses.
        int currentPosition = utils.progressToTimer(seekBar.getProgress(), totalDuration);

        // forward or backward to certain seconds
        mp.seekTo(currentPosition);

        // update timer progress again
        updateProgressBar();
    }

    /**
     * Periodically refreshes the current song info and playback progress
     */
    private Runnable mUpdateTimeTask = new Runnable() {
        // The duration and position are read at the start of each run, so the start time and seek
        // bar reflect the same instant.
        public void run() {
            long totalDuration = mp.getDuration();
            long currentDuration = mp.getCurrentPosition();
            // When this preference is false the current song's details are shown; when true the
            // title reads "No Songs" and the logo replaces the album art.
            if (!PrefUtils.getCurrentSongPlay(context)) {
                tv_currentsongtitle.setText(getcurrentsong(context).getTitle());
                tv_currentsongtitle.setSingleLine(true);
                // Selecting a single-line TextView lets marquee scrolling run for long titles and
                // artists.
                tv_currentsongtitle.setSelected(true);
                tv_currentsongartist.setText(getcurrentsong(context).getArtist());
                tv_currentsongartist.setSingleLine(true);
                tv_currentsongartist.setSelected(true);
                Uri albumArtUri = ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), getcurrentsong(context).getAlbumArt());



                Picasso.get()
                        .load(albumArtUri)
                        .fit()
                        .centerCrop()
                        .placeholder(R.drawable.logo)
                        .error(R.drawable.logo)
                        .into(bg_albumart_logo);
                // The end time comes from the song's stored duration, while the start time below
                // comes from the player's live position.
                tv_endtime.setText("" + convertDuration(getcurrentsong(context).getDuration()));


            } else {
                tv_currentsongtitle.setText("No Songs");


                Picasso.get()
                        .load(R.drawable.logo)
                        .fit()
                        .centerCrop()
                        .placeholder(R.drawable.logo)
                        .error(R.drawable.logo)
                        .into(bg_albumart_logo);
            }

            // Set in both branches, so the elapsed time keeps updating even when "No Songs" is
            // shown.
            tv_starttime.setText("" + utils.milliSecondsToTimer(currentDuration));

            // Updating progress bar
            int progress = (int) (utils.getProgressPercentage(mp.getCurrentPosition(), mp.getDuration()));
            // The value from getProgressPercentage is cut to an int and set directly as the seek
            // bar progress.
            SongSeekBar.setProgress(progress);
            // Re-posts itself with a 1 ms delay, so the task runs continuously until
            // removeCallbacks is called in a seek handler or in onDestroy.
            mHandler.postDelayed(this, 1);

            
        }

    };


    /**
     * Update timer on seekbar
     */
    private void updateProgressBar() {
        // Restarts the refresh loop after a seek, with the same 100 ms delay used in onCreate.
        mHandler.postDelayed(mUpdateTimeTask, 100);
    }


    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.btn_share:

                // Shares the song at the stored position within the stored list.
                Constant.share_audio(context, getStoreSonglist(context), PrefUtils.getSongPos(context));
                break;
            case R.id.btn_repeat:
                // Flips the repeat preference: true becomes false with the shuffle icon, false
                // becomes true with the loop icon.
                boolean repeat = PrefUtils.getrepeat(this);

                if (repeat) {
                    btn_repeat.setImageResource(R.drawable.ic_suffle_option);
                    PrefUtils.setrepeat(this, false);

                } else {
                    btn_repeat.setImageResource(R.drawable.ic_loop);

                    PrefUtils.setrepeat(this, true);


                }
                break;
            case R.id.btn_previous:


                // The stored position is read each time, so it reflects songs changed from the
                // list sheet or elsewhere.
                int x = PrefUtils.getSongPos(this);

                // There is no wrap-around backwards: at position 0 the first song is played again
                // from the start.
                if (x > 0) {
                    playsong(getStoreSonglist(context), x - 1, context, getStoreSonglist(context));

                } else {
                    playsong(getStoreSonglist(context), 0, context, getStoreSonglist(context));

                }
                // Re-reads the stored position after playsong, so the heart reflects whatever
                // position is stored once playsong returns.
                ArrayList<song> favorite = dbFavorite.selectAll(false, "PATH=?", String.valueOf(getStoreSonglist(context).get(PrefUtils.getSongPos(context)).getPath()));

                if (favorite.size() == 0) {
                    btn_fav.setImageResource(R.drawable.ic_heart);
                } else {

                    btn_fav.setImageResource(R.drawable.ic_heart_red);


                }

                break;


            case R.id.btn_play:


                // With a player present this only toggles pause and start and swaps the icon; with
                // none, the stored song is started fresh.
                if (mp != null) {
                    if (mp.isPlaying()) {
                        mp.pause();
                        // The track list adapter is told about each play-state change, here and
                        // after start.
                        TracksFragment.customAdapter.setgif();

                        btn_play.setImageResource(R.drawable.ic_music_player_play);

                    } else {
                        mp.start();
                        TracksFragment.customAdapter.setgif();

                        btn_play.setImageResource(R.drawable.ic_pause_button);

                    }


                    // Called after either toggle, whichever way playback went.
                    Constant.startService(context);
                } else {
                    playsong(getStoreSonglist(context), PrefUtils.getSongPos(context), context, getStoreSonglist(context));


                }
                break;
            case R.id.btn_next:


                int x1 = PrefUtils.getSongPos(this);

                // Advances while there is a later song and wraps to the first otherwise; with 5
                // songs, position 4 goes to 0.
                if (x1 < (getStoreSonglist(this).size() - 1)) {
                    playsong(getStoreSonglist(context), x1 + 1, context, getStoreSonglist(context));

                } else {
                    playsong(getStoreSonglist(context), 0, context, getStoreSonglist(context));

                }

                // Same favorite lookup as after previous, so the heart matches the song now stored
                // as current.
                ArrayList<song> favorite1 = dbFavorite.selectAll(false, "PATH=?", String.valueOf(getStoreSonglist(context).get(PrefUtils.getSongPos(context)).getPath()));

                if (favorite1.size() == 0) {
                    btn_fav.setImageResource(R.drawable.ic_heart);
                } else {

                    btn_fav.setImageResource(R.drawable.ic_heart_red);


                }

                break;
            case R.id.btn_list:
                // This local dialog shadows the dialog field. The bottom sheet lists the stored
                // song list, and a tap reaches onSongclick with that row's position.
                BottomSheetDialog dialog = new BottomSheetDialog(this);
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                @SuppressLint("InflateParams") View v = inflater.inflate(R.layout.list_dialog, null);
                RecyclerView rv_list_dialog = v.findViewById(R.id.rv_list_dialog);
                RelativeLayout list_bg = v.findViewById(R.id.list_bg);

                Drawable drawable = getResources().getDrawable(PrefUtils.getbgthemePos(this));

                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {

                    list_bg.setBackground(drawable);
                }

                rv_list_dialog.setLayoutManager(new LinearLayoutManager(this));
                // The adapter gets the whole stored list, so a tapped row's position is an index
                // into that same list.
                listdialogadapter = new Listdialogadapter(this, getStoreSonglist(this));
                rv_list_dialog.setAdapter(listdialogadapter);
                listdialogadapter.setOnItemClickListener(this);



                dialog.setContentView(v);
                dialog.setCancelable(true);
                dialog.show();
                break;

            case R.id.btn_fav:

                // Left empty here and filled from the current song by insertdata only when the
                // song is not yet a favorite.
                song obj = new song();


                // Tapping toggles: no row for the path means insert and a red heart; any rows mean
                // all rows with that path are removed.
                ArrayList<song> favorite2 = dbFavorite.selectAll(false, "PATH=?", String.valueOf(getStoreSonglist(context).get(PrefUtils.getSongPos(context)).getPath()));

                if (favorite2.size() == 0) {


                    insertdata(obj);


                    btn_fav.setImageResource(R.drawable.ic_heart_red);


                } else {

                    // Deletes from the MUSICPLAYER table by file path, so any duplicate rows for
                    // the same path are removed together.
                    dbFavorite.deleteById("MUSICPLAYER", "PATH = ?", String.valueOf(getStoreSonglist(context).get(PrefUtils.getSongPos(context)).getPath()));

                    btn_fav.setImageResource(R.drawable.ic_heart);
                    Toast.makeText(getApplicationContext(), "Removed from Favorite", Toast.LENGTH_SHORT).show();

                }
                break;

            case R.id.btn_delete:

                // The path and File are captured when the button is tapped, so the dialog deletes
                // that song even if the current song changes before confirming.
                String oldLocation = getStoreSonglist(context).get(PrefUtils.getSongPos(context)).getPath();
                File fdelete = new File(oldLocation);
                AlertDialog  ad = new AlertDialog.Builder(this).create();
                ad.setTitle("Delete Song");
                ad.setMessage("Are You Sure to Delete Song?");

                ad.setButton("Delete", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // After deletion the stored song list is rebuilt from AllSongList with the
                        // TRACK argument, then MainActivity is started.
                        delete(context,fdelete);
                        StoresortSonglist(AllSongList(context,TRACK),context);


                        Intent ii = new Intent(PlaySongActivity.this,MainActivity.class);
                        startActivity(ii);

                    }
                });
                ad.setButton2("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });


                ad.show();

                break;

            case R.id.play_more:


                // The popup is anchored to the tapped more button and built from R.menu.play_popup
                // below.
                PopupMenu popup = new PopupMenu(context, view);
                //adding click listener
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.tv_add_list:

                                showPlaylistDialog();


                                break;
                            case R.id.tv_seelp:


                                Intent mainActivity = new Intent(PlaySongActivity.this, Activity_Sleeptimer.class);
                                // FLAG_ACTIVITY_CLEAR_TOP reuses an existing sleep timer activity
                                // in the task instead of stacking a second one.
                                mainActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(mainActivity);

                                break;

                            case R.id.tv_setas:

                                // A new bottom sheet is built for each choice; asring and asalarm
                                // are reassigned to that sheet's views each time.
                                Dialog dialog = new BottomSheetDialog(PlaySongActivity.this);
                                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                @SuppressLint("InflateParams") View v = inflater.inflate(R.layout.set_as_dialog, null);
                                asring = v.findViewById(R.id.asring);
                                asalarm = v.findViewById(R.id.asalarm);


                                dialog.setContentView(v);
                                dialog.setCancelable(true);
                                dialog.show();
                                asring.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The sheet is dismissed first, so it closes even when the
                                        // write-settings check below returns early.
                                        dialog.dismiss();
                                        File k = new File(getStoreSonglist(context).get(PrefUtils.getSongPos(context)).getPath());


                                        ContentValues values = new ContentValues();
                                        values.put(MediaStore.MediaColumns.DATA, k.getAbsolutePath());
                                        // The title is the current song's title with "Ring" in
                                        // front, and the flags mark the entry as a ringtone only.
                                        values.put(MediaStore.MediaColumns.TITLE, "Ring" + getStoreSonglist(context).get(PrefUtils.getSongPos(context)).getTitle());
                                        values.put(MediaStore.MediaColumns.SIZE, k.length());
                                        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
                                        values.put(MediaStore.Audio.Media.DURATION, getStoreSonglist(context).get(PrefUtils.getSongPos(context)).getDuration());
                                        values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
                                        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
                                        values.put(MediaStore.Audio.Media.IS_ALARM, false);
                                        values.put(MediaStore.Audio.Media.IS_MUSIC, false);


                                        // Picks the media store table that matches the file's
                                        // location.
                                        Uri uri = MediaStore.Audio.Media.getContentUriForPath(k.getAbsolutePath());
                                        // Without permission to write system settings nothing is
                                        // written and no message is shown.
                                        if (!Constant.canWriteSettings(context)) {
                                            return;
                                        }

                                        // Any existing media row for this path is deleted before
                                        // the insert, so the file is described by one fresh row
                                        // with the ringtone flags.
                                        context.getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=?", new String[]{k.getAbsolutePath()});
                                        Uri newUri = context.getContentResolver().insert(uri, values);
                                        System.out.println("uri==" + uri);
                                        // The URI returned by the insert becomes the phone's
                                        // default ringtone.
                                        RingtoneManager.setActualDefaultRingtoneUri(context.getApplicationContext(), RingtoneManager.TYPE_RINGTONE, newUri);


                                    }
                                });
                                asalarm.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();


                                        // Same steps as the ringtone branch, with "Alarm" as the
                                        // title prefix and only IS_ALARM set.
                                        File k = new File(getStoreSonglist(context).get(PrefUtils.getSongPos(context)).getPath());


                                        ContentValues values = new ContentValues();
                                        values.put(MediaStore.MediaColumns.DATA, k.getAbsolutePath());
                                        values.put(MediaStore.MediaColumns.TITLE, "Alarm" + getStoreSonglist(context).get(PrefUtils.getSongPos(context)).getTitle());
                                        values.put(MediaStore.MediaColumns.SIZE, k.length());
                                        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
                                        values.put(MediaStore.Audio.Media.DURATION, getStoreSonglist(context).get(PrefUtils.getSongPos(context)).getDuration());
                                        values.put(MediaStore.Audio.Media.IS_RINGTONE, false);
                                        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
                                        values.put(MediaStore.Audio.Media.IS_ALARM, true);
                                        values.put(MediaStore.Audio.Media.IS_MUSIC, false);


                                        Uri uri = MediaStore.Audio.Media.getContentUriForPath(k.getAbsolutePath());
                                        // Exits silently without permission to write settings, as
                                        // in the ringtone branch.
                                        if (!Constant.canWriteSettings(context)) {
                                            return;
                                        }
                                        context.getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=?", new String[]{k.getAbsolutePath()});
                                        Uri newUri = context.getContentResolver().insert(uri, values);
                                        System.out.println("uri==" + uri);
                                        // Same steps as the ringtone branch, but stored as the
                                        // default alarm.
                                        RingtoneManager.setActualDefaultRingtoneUri(context.getApplicationContext(), RingtoneManager.TYPE_ALARM, newUri);


                                    }
                                });


                                break;







                        }
                        // Returns true for every item, which marks the click as handled.
                        return true;
                    }
                });
                //inflating menu from xml resource
                popup.inflate(R.menu.play_popup);
                //displaying the popup
                popup.show();


                break;
        }


    }

    /**
     * Copies each field of the song at the stored position into obj, inserts it into the favorite
     * table and confirms with a toast.
     */
    private void insertdata(song obj) {
        obj.setPath(getStoreSonglist(context).get(PrefUtils.getSongPos(context)).getPath());
        obj.setPath(getStoreSonglist(context).get(PrefUtils.getSongPos(context)).getPath());
        obj.setTitle(getStoreSonglist(context).get(PrefUtils.getSongPos(context)).getTitle());
        obj.setDuration(getStoreSonglist(context).get(PrefUtils.getSongPos(context)).getDuration());
        obj.setAlbum(getStoreSonglist(context).get(PrefUtils.getSongPos(context)).getAlbum());
        obj.setAlbumArt(getStoreSonglist(context).get(PrefUtils.getSongPos(context)).getAlbumArt());
        obj.setArtist(getStoreSonglist(context).get(PrefUtils.getSongPos(context)).getArtist());
        dbFavorite.insert(obj);

        Toast.makeText(getApplicationContext(), "Added to Favorite", Toast.LENGTH_SHORT).show();

    }

    /**
     * position is the tapped row's index in the stored list given to Listdialogadapter, so it is
     * played directly.
     */
    @Override
    public void onSongclick(View v, song obj, int position) {

        playsong(getStoreSonglist(context), position, context, getStoreSonglist(context));


    }

    /**
     * Assigned each time the set-as sheet is opened; they hold the ringtone and alarm choices of
     * the latest sheet.
     */
    private TextView asring;
    private TextView asalarm;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only result code 100 is handled; then data must be non-null and carry extras.
        if (resultCode == 100) {
            // The extra's key is the stored position as a string, so with position 3 the key is
            // "3".
            currentSongIndex = data.getExtras().getInt(String.valueOf(PrefUtils.getSongPos(context)));
            // Plays the stored position, not the value just read into currentSongIndex.
            playsong(getStoreSonglist(context), PrefUtils.getSongPos(this), context, getStoreSonglist(context));

        }
    }

    private void showPlaylistDialog() {

        list = new ArrayList<>();
        already = new ArrayList<>();
        yes = false;


        // Reads every row of the playlist table; each row pairs one playlist name with one song.
        Cursor cursor = dbPlaylist.selectAll("MUSICPLAYER_PLAY", null);
        list.add("New Playlist");

        if (cursor.getCount() > 0) {

            if (cursor.moveToFirst()) {
                do {

                    // Names are kept once each, in first-seen order, while already keeps every
                    // row; rows (A,s1), (A,s2), (B,s3) give ["New Playlist","A","B"] and three
                    // entries.
                    if (!list.contains(cursor.getString(cursor.getColumnIndex("MUSIC_PLAYLIST")))) {

                        list.add(cursor.getString(cursor.getColumnIndex("MUSIC_PLAYLIST")));

                    }

                    already.add(new song(cursor.getLong(cursor.getColumnIndex("ID")), cursor.getString(cursor.getColumnIndex("PATH")), cursor.getString(cursor.getColumnIndex("TITLE")), cursor.getString(cursor.getColumnIndex("ARTIST")), cursor.getLong(cursor.getColumnIndex("DURATION")), cursor.getString(cursor.getColumnIndex("ALBUM")), cursor.getLong(cursor.getColumnIndex("ALBUMART")), cursor.getString(cursor.getColumnIndex("MUSIC_PLAYLIST")), 1));

                } while (cursor.moveToNext());
            }
        }
        // The cursor is closed once both lists are built, before the dialog is created.
        cursor.close();
        Dialog dialog = new Dialog(this);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams") View v = inflater.inflate(R.layout.playlist_dialog, null);
        RecyclerView rv_Playlist_dialog = v.findViewById(R.id.rv_Playlist_dialog);
        RelativeLayout play_list_dialog_lay = v.findViewById(R.id.play_list_dialog_lay);

        play_list_dialog_lay.setBackgroundColor(getResources().getColor(R.color.main_current));


        rv_Playlist_dialog.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets the names, the existing rows, the stored list, the current position and
        // this dialog.
        playlistdialogadapter = new PlaylistdialogAdapter(this, list, already, getStoreSonglist(this), PrefUtils.getSongPos(context), dialog);
        rv_Playlist_dialog.setAdapter(playlistdialogadapter);
        // Must come before setContentView, as Android rejects window features requested after
        // content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(v);
        dialog.setCancelable(true);
        dialog.show();

    }


    /**
     * Removes the file by deleting its row from the external files table of the media store,
     * matched by absolute path.
     */
    public static boolean delete(final Context context, final File file) {
        final String where = MediaStore.MediaColumns.DATA + "=?";
        final String[] selectionArgs = new String[]{
                file.getAbsolutePath()
        };
        final ContentResolver contentResolver = context.getContentResolver();
        // The files table covers all media types, so the match is by path whatever the file type.
        final Uri filesUri = MediaStore.Files.getContentUri("external");
        // Delete the entry from the media database. This will actually delete media files.
        contentResolver.delete(filesUri, where, selectionArgs);
        // If the file still exists, try deleting it once more
        if (file.exists()) {
            contentResolver.delete(filesUri, where, selectionArgs);

            Toast.makeText( context,"Deleted successfully", Toast.LENGTH_SHORT).show();

        }
        // Return whether the file is deleted
        return !file.exists();
    }





    @Override
    public void onDestroy() {
        // The refresh task re-posts itself indefinitely, so it must be removed here or it keeps
        // running against this finished activity's views.
        mHandler.removeCallbacks(mUpdateTimeTask);
        super.onDestroy();
    }


}
