/*
 * Static helpers shared across the player: status bar colours, duration text, MediaStore scanning,
 * JSON persistence of song lists, playback, the playlist picker dialog, sharing and ringtone
 * setting. AllSongList reads the device's audio into a title-sorted list and rebuilds
 * SplashActivity.allMusicFolders at the same time. Song lists and the current song are stored as
 * Gson JSON through PrefUtils. playsong depends on that store: it saves the given list first, then
 * reads it back to pick the track. playsong, startService and the completion listener share
 * mutable static state in MainActivity (mp, queue, moreplaynext) and MutiTaskMainView, so they
 * must run on the UI thread.
 */
package s9music.mp3player.galaxyS10musicplayer.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import s9music.mp3player.galaxyS10musicplayer.R;
import s9music.mp3player.galaxyS10musicplayer.adapter.PlaylistdialogAdapter;
import s9music.mp3player.galaxyS10musicplayer.assistivetouch.view.MutiTaskMainView;
import s9music.mp3player.galaxyS10musicplayer.database.DBPlaylist;
import s9music.mp3player.galaxyS10musicplayer.fragment.TracksFragment;
import s9music.mp3player.galaxyS10musicplayer.model.AllMusicFolders;
import s9music.mp3player.galaxyS10musicplayer.model.MusicFolder;
import s9music.mp3player.galaxyS10musicplayer.model.song;
import s9music.mp3player.galaxyS10musicplayer.notification.NotificationService;
import s9music.mp3player.galaxyS10musicplayer.ui.MainActivity;
import s9music.mp3player.galaxyS10musicplayer.ui.SplashActivity;

public class Constant {

    private static ArrayList<song> playlist = new ArrayList();

    /**
     * Set by darkcolor and used only there; it holds the window of the last activity passed in.
     */
    private static Window window;
    /**
     * Multiplier applied to each RGB channel by getDarkerShade.
     */
    private static final float SHADE_FACTOR = 0.6f;
    /**
     * Dialog rows built by playmore: "New Playlist" first, then each distinct saved playlist name.
     */
    private static List<String> list;
    /**
     * Every saved playlist row, rebuilt as song objects by each playmore call and handed to the
     * dialog adapter.
     */
    private static ArrayList<song> already;
    private static PlaylistdialogAdapter playlistdialogadapter;
    private static ArrayList<song> songList;
    private static final Double FACTOR = 0.7;
    private static boolean yes = false;

    /**
     * Forces a stable layout, then on Lollipop and above draws the status bar itself and colours
     * it.
     */
    public static void darkcolor(Activity context) {
        context.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window = context.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // darkenColor also passes its result to PrefUtils.setSColorValue, before the S colour
            // is read again below.
            window.setStatusBarColor(darkenColor(context,PrefUtils.getNColorValue(context)));
        }

        int colorCode_Dark = PrefUtils.getSColorValue(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Runs in the same API guard as the one above, so window has always been assigned
            // here.
            window.setStatusBarColor(colorCode_Dark);
        }
    }

    /**
     * Converts to HSV, scales brightness (V) by 0.8 and converts back, so hue and saturation are
     * kept. For example, a V of 1.0 becomes 0.8. The result is also passed to
     * PrefUtils.setSColorValue before it is returned.
     */
    public static int darkenColor(Activity context, int color) {

        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[2] *= 0.8f; // value component
        PrefUtils.setSColorValue(context, Color.HSVToColor(hsv));
        return Color.HSVToColor(hsv);

    }

    /**
     * Turns milliseconds into "h:m:ss", or "m:ss" when under an hour. Minutes are not zero-padded,
     * but seconds are. For example, 3725000 gives hours 1, remainder 125000, minutes 2 and seconds
     * 5, so the result is "1:2:05". For 65000 the result is "1:05".
     */
    public static String convertDuration(long duration) {

        long hours, minutes, remainder;
        try {
            // Integer division throughout drops any part of a second.
            hours = duration / 3600000;
            remainder = duration - (hours * 3600000);
            minutes = remainder / 60000;

            String minutesString = String.valueOf(minutes);
            if (minutesString.equals(0)) {
                minutesString = "00";
            }

            // seconds left over after the minutes, as two digits
            String secondsString = String.format(Locale.US, "%02d", (remainder - (minutes * 60000)) / 1000);

            if (secondsString.length() >= 2) {
                secondsString = secondsString.substring(0, 2);
            } else {
                secondsString = "00";
            }
            if (hours > 0) {
                return hours + ":" + minutesString + ":" + secondsString;
           } else {
                return minutesString + ":" + secondsString;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Scans every row of external MediaStore audio. For "track" and "playlist" each row becomes a
     * song in the returned list; any other filter yields an empty list. Every call also replaces
     * SplashActivity.allMusicFolders and the static songList, and fills the folders whatever the
     * filter is.
     */
    public static ArrayList<song> AllSongList(Context context, String filter) {

        songList = new ArrayList<song>();
        SplashActivity.allMusicFolders=new AllMusicFolders();

        ContentResolver contentResolver = context.getContentResolver();
        Uri songUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        // A null projection requests all columns; the indexes are looked up once per cursor,
        // before the loop.
        Cursor songCursor = contentResolver.query(songUri, null, null, null, null);

        if (songCursor != null && songCursor.moveToFirst()) {
            int songLocation = songCursor.getColumnIndex(MediaStore.Audio.Media.DATA);
            int songTitle = songCursor.getColumnIndex(MediaStore.Audio.Media.TITLE);
            int songId = songCursor.getColumnIndex(MediaStore.Audio.Media._ID);
            int songArtist = songCursor.getColumnIndex(MediaStore.Audio.Media.ARTIST);
            int songDuration = songCursor.getColumnIndex(MediaStore.Audio.Media.DURATION);
            int songAlbum = songCursor.getColumnIndex(MediaStore.Audio.Media.ALBUM);
            int songDateAdded = songCursor.getColumnIndex(MediaStore.Audio.Media.DATE_ADDED);

            do {
                long getId = songCursor.getLong(songId);
                String getLocation = songCursor.getString(songLocation);
                String getTitle = songCursor.getString(songTitle);
                String getSinger = songCursor.getString(songArtist);
                Long getDuration = songCursor.getLong(songDuration);
                String getAlbumName = songCursor.getString(songAlbum);
                Integer getDateAdded = songCursor.getInt(songDateAdded);

                // ALBUM_ID is used later to build the album-art URI in startService.
                Long albumId = songCursor.getLong(songCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID));

                if (filter.equals("track")) {
                    songList.add(new song(getId, getLocation, getTitle, getSinger, getDuration, getAlbumName,albumId,null,getDateAdded));
                } else if (filter.equals("playlist")) {
                    songList.add(new song(getId, getLocation, getTitle, getSinger, getDuration, getAlbumName,albumId,null,getDateAdded));
                }
                // Folders are grouped by the last directory name only, so two directories with the
                // same name share one MusicFolder.
                String folder=new File(getLocation).getParentFile().getName();
                // getFolder scans the folder list in a linear search, so each row costs time in
                // proportion to the number of folders found so far.
                if(getFolder(folder) == null)
                {
                    MusicFolder musicFolder = new MusicFolder(folder);
                    musicFolder.getLocalTracks().add(new song(getId, getLocation, getTitle, getSinger, getDuration, getAlbumName,albumId,null,getDateAdded));
                    SplashActivity.allMusicFolders.getMusicFolders().add(musicFolder);
                }else
                {
                    getFolder(folder).getLocalTracks().add(new song(getId, getLocation, getTitle, getSinger, getDuration, getAlbumName,albumId,null,getDateAdded));
                }
            } while (songCursor.moveToNext());
        }
        if (songCursor != null) {
            // Closed only after the loop, because all reads go through this cursor.
            songCursor.close();
        }

        // String.compareTo is case-sensitive, so titles starting with uppercase letters sort
        // before those starting with lowercase ones.
        Collections.sort(songList, new Comparator<song>() {
            @Override
            public int compare(song o1, song o2) {
                return o1.getTitle().compareTo(o2.getTitle());
            }
        });

        if (filter.equals("track")) {
            return songList;
        } else if (filter.equals("playlist")) {
            return songList;
        }
        return songList;
    }

    /**
     * Returns the first folder whose name equals the argument exactly, or null when there is none.
     */
    public static MusicFolder getFolder(String name) {
        for (int i=0; i < SplashActivity.allMusicFolders.getMusicFolders().size(); i++) {
            MusicFolder t_folder = SplashActivity.allMusicFolders.getMusicFolders().get(i);
            if (t_folder.getFolderName().equals(name))
                return t_folder;
        }
        return null;
    }

    /**
     * Copies the list into a fresh ArrayList, serializes it with Gson and saves the JSON under the
     * sorted-list preference.
     */
    public static void StoresortSonglist(ArrayList<song> array_sortSongList, Context sortsonglist) {

        Gson gson = new Gson();
        ArrayList<song> songList = new ArrayList<>();
        songList.addAll(array_sortSongList);
        String stringdata = gson.toJson(songList);
        Log.e("stringdata", stringdata);
        PrefUtils.setsortSongList(sortsonglist, stringdata);
    }

    /**
     * Reverses StoresortSonglist and builds a new list on each call. Gson returns null when the
     * stored string is null.
     */
    public static ArrayList<song> getsortStoreSonglist(Context storesongplaylist) {

        String getpresentSonglist = PrefUtils.getsortSongList(storesongplaylist);
        Gson gson = new Gson();
        return gson.fromJson(getpresentSonglist,
                new TypeToken<List<song>>() {
                }.getType());

    }

    /**
     * Saves one song as JSON. startService later reads it back through getcurrentsong to show the
     * title, artist and album art.
     */
    public static void storecurrentsong(song currentsonglist, Context current) {

        Gson gson = new Gson();
        String stringdata = gson.toJson(currentsonglist);
        Log.e("stringdata", stringdata);
        PrefUtils.setcurrentSongList(current, stringdata);
    }

    /**
     * Each call parses the stored JSON again, so each caller gets a separate object.
     */
    public static song getcurrentsong(Context presentSonglist) {

        String getpresentSonglist = PrefUtils.getcurrentSongList(presentSonglist);
        Gson gson = new Gson();
        return gson.fromJson(getpresentSonglist,
                new TypeToken<song>() {
                }.getType());

    }

    /**
     * Stores the playback list. playsong and its completion listener read this list back to look
     * up tracks by position.
     */
    public static void StoreSonglist(ArrayList<song> array_songList, Context StoreSong) {

        Gson gson = new Gson();
        ArrayList<song> songList = new ArrayList<>();
        songList.addAll(array_songList);
        String stringdata = gson.toJson(songList);
        Log.e("stringdata", stringdata);
        PrefUtils.setSongList(StoreSong, stringdata);
    }

    /**
     * Parses the stored JSON on every call, so callers looping over it pay that cost each time.
     */
    public static ArrayList<song> getStoreSonglist(Context presentSonglist) {

        String getpresentSonglist = PrefUtils.getSongList(presentSonglist);
        Gson gson = new Gson();
        return gson.fromJson(getpresentSonglist,
                new TypeToken<List<song>>() {
                }.getType());

    }

    /**
     * Titles longer than 25 characters are cut to 23 characters plus "...", 26 in total. A
     * 30-character title therefore becomes its first 23 characters followed by "...". A null title
     * is appended as the text "null".
     */
    public static String titlesize(ArrayList<song> list, int position) {

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(list.get(position).getTitle());
        String tit = "";
        if (stringBuilder.length() > 25) {
            stringBuilder.setLength(23);
            tit = stringBuilder.toString() + "...";
        } else {

            tit = stringBuilder.toString();
        }
        return tit;

    }

    /**
     * Uses the same 25-character limit and 23-plus-"..." cut as titlesize, applied to the artist.
     */
    public static String artistsize(ArrayList<song> list, int position) {

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(list.get(position).getArtist());

        String art = "";
        if (stringBuilder.length() > 25) {
            stringBuilder.setLength(23);
            art = stringBuilder.toString() + "...";
        } else {
            art = stringBuilder.toString();
        }

        return art;
    }

    /**
     * The number of distinct album names among the songs, compared by content.
     */
    public static int albumsize(ArrayList<song> list) {
        // Songs with a null album all add the same null entry, so they count as one album.
        HashSet<String> albums = new HashSet<>();
        for (song s : list) {
            albums.add(s.getAlbum());
        }
        return albums.size();
    }

    /**
     * Returns an oval filled with the given colour. The intrinsic size is what the drawable
     * reports when it has no bounds of its own.
     */
    public static ShapeDrawable drawCircle(Context context, int width, int height, int color) {
        ShapeDrawable shape = new ShapeDrawable(new OvalShape());
        shape.setIntrinsicHeight(height);
        shape.setIntrinsicWidth(width);
        shape.getPaint().setColor(color);
        return shape;

    }

    /**
     * Opens the add-to-playlist dialog for songlist[position]. It first rebuilds the static list
     * and already from the MUSICPLAYER_PLAY table, so every call reflects the current database.
     */
    public static void playmore(final ArrayList<song> songlist, final int position, DBPlaylist dbPlaylist, final Context context) {

        list = new ArrayList<>();
        already = new ArrayList<>();
        yes = false;
        Cursor cur = dbPlaylist.selectAll("MUSICPLAYER_PLAY", null);
        list.add("New Playlist");
        // When the table is empty the dialog still shows the single "New Playlist" row.
        if (cur.getCount() > 0) {
            cur.moveToFirst();

            do {

                // A playlist name is added only on its first appearance, so names keep the order
                // of their first row.
                if (!list.contains(cur.getString(cur.getColumnIndex("MUSIC_PLAYLIST")))) {
                    list.add(cur.getString(cur.getColumnIndex("MUSIC_PLAYLIST")));
                }

                already.add(new song(cur.getLong(cur.getColumnIndex("ID")),
                        cur.getString(cur.getColumnIndex("PATH")),
                        cur.getString(cur.getColumnIndex("TITLE")),
                        cur.getString(cur.getColumnIndex("ARTIST")),
                        cur.getLong(cur.getColumnIndex("DURATION")),
                        cur.getString(cur.getColumnIndex("ALBUM")),
                        cur.getLong(cur.getColumnIndex("ALBUMART")),
                        cur.getString(cur.getColumnIndex("MUSIC_PLAYLIST")),
                        1));
            } while (cur.moveToNext());

        }
        cur.close();
        final Dialog dialog = new Dialog(context);

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        View mView = inflater.inflate(R.layout.playlist_dialog, null);
        RecyclerView rv_playlist = mView.findViewById(R.id.rv_Playlist_dialog);
        rv_playlist.setLayoutManager(new LinearLayoutManager(context));

        // The adapter gets the names, all saved rows, the target song and the dialog itself.
        playlistdialogadapter = new PlaylistdialogAdapter(context, list, already, songlist, position, dialog);
        rv_playlist.setAdapter(playlistdialogadapter);

        // Must come before setContentView, because window features cannot be requested after
        // content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(mView);
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * The previous player is stopped and released before a new one is created, so two tracks
     * never play at once. The list passed as songList is stored and becomes the source for
     * position lookups.
     */
    public static void playsong(ArrayList<song> songlist, Integer position, final Context context, final ArrayList<song> songList) {

        // Releasing the old player first means its completion listener cannot fire for the old
        // track.
        if ((MainActivity.mp) != null) {
            MainActivity.mp.stop();
            MainActivity.mp.release();
            MainActivity.mp = null;
        }

        // Must run before the lookups below, which read back this same stored list rather than the
        // songlist argument.
        StoreSonglist(songList, context);
        PrefUtils.setSongPos(context, position);

        try {

            // Runs while mp is null, so startService only updates the notification and the track
            // text, not the play state.
            startService(context);

            MainActivity.mp = new MediaPlayer();
            MainActivity.mp.reset();

            // Source priority: a single play-next song, then the head of the queue, then the
            // stored list at the given position.
            if (MainActivity.moreplaynext.size() == 1) {
                MainActivity.mp.setDataSource(MainActivity.moreplaynext.get(0).getPath());
            }else if(MainActivity.queue.size()>0)
            {
                MainActivity.mp.setDataSource(MainActivity.queue.get(0).getPath());
            }
            else {
                MainActivity.mp.setDataSource(Constant.getStoreSonglist(context).get(position).getPath());
            }

            // A synchronous prepare, so start below runs only on a ready player; an IOException
            // skips all later steps.
            MainActivity.mp.prepare();

            MainActivity.mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {

                    // Repeat replays the same saved position. Otherwise play-next and queue
                    // entries are played first, and only then does the position advance, wrapping
                    // to 0 after the last track. With five tracks, position 4 moves to 0.
                    if (PrefUtils.getrepeat(context)) {
                        Constant.playsong(Constant.getStoreSonglist(context), PrefUtils.getSongPos(context), context, songList);
                    } else if (MainActivity.moreplaynext.size() == 1) {
                        Constant.playsong(MainActivity.moreplaynext, PrefUtils.getSongPos(context), context, songList);
                        // The recursive call has already used moreplaynext.get(0) as its source,
                        // so the entry is cleared only after it is playing.
                        MainActivity.moreplaynext.clear();
                    }else if(MainActivity.queue.size()>0)
                    {
                        Constant.playsong(MainActivity.queue, PrefUtils.getSongPos(context), context, songList);
                        // The queue head has just been played by the call above, so removing it
                        // moves the next entry to the front.
                        MainActivity.queue.remove(0);
                    }else if (PrefUtils.getSongPos(context) < Constant.getStoreSonglist(context).size() - 1) {
                        Constant.playsong(Constant.getStoreSonglist(context), PrefUtils.getSongPos(context) + 1, context, songList);
                    } else {
                        Constant.playsong(Constant.getStoreSonglist(context), 0, context, songList);
                    }
                }
            });
            MainActivity.mp.start();

            if (MainActivity.moreplaynext.size() == 1) {
                storecurrentsong(MainActivity.moreplaynext.get(0), context);
            }else if(MainActivity.queue.size()>0)
            {
                storecurrentsong(MainActivity.queue.get(0), context);
            } else {
                storecurrentsong(Constant.getStoreSonglist(context).get(position), context);
            }
            // Saved again after a successful start; the earlier save happens before any failure
            // point.
            PrefUtils.setSongPos(context, position);

            MainActivity.imageView.startAnimation(MainActivity.rotateAnimation);
            TracksFragment.customAdapter.setgif();
            // Called a second time now that mp is playing, so the notification and the assistive
            // view show the pause state and the new song.
            startService(context);

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the start-foreground action to NotificationService, then syncs the disc rotation,
     * equalizer bars and play/pause icon with mp. When mp is null, only the track info is updated.
     */
    public static void startService(Context context) {

        Intent startIntent = new Intent(context, NotificationService.class);
        startIntent.setAction("com.marothiatechs.customnotification.action.startforeground");

        context.startService(startIntent);

        if ((MainActivity.mp) != null) {
            if ((MainActivity.mp).isPlaying()) {
                MainActivity.imageView.startAnimation(MainActivity.rotateAnimation);
                MutiTaskMainView.mEqualizerView.animateBars();
                MutiTaskMainView.status_bar_play.setImageResource(R.drawable.assistive_pause);
            } else {
                MainActivity.imageView.setAnimation(null);
                MutiTaskMainView.mEqualizerView.stopBars();
                MutiTaskMainView.status_bar_play.setImageResource(R.drawable.assistive_play_24dp);
            }
        }
        // When the CurrentSongPlay preference is false, the stored current song supplies the album
        // art, title and artist; otherwise a "No Songs" placeholder is shown.
        if (!PrefUtils.getCurrentSongPlay(context)) {
            // Builds the MediaStore album-art URI from the song's album id. Picasso shows the logo
            // while loading and when no art exists.
            Uri uri = ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), Constant.getcurrentsong(context).getAlbumArt());
            Picasso.get()
                    .load(uri)
                    .fit()
                    .centerCrop()
                    .placeholder(R.drawable.logo)
                    .error(R.drawable.logo)
                    .into(MutiTaskMainView.status_bar_album_art);
            MutiTaskMainView.status_bar_track_name.setText(Constant.getcurrentsong(context).getTitle());
            MutiTaskMainView.status_bar_artist_name.setText(Constant.getcurrentsong(context).getArtist());
        } else {
            MutiTaskMainView.status_bar_track_name.setText("No Songs");
            MutiTaskMainView.status_bar_artist_name.setText("");
         }
    }

    /**
     * Scales each RGB channel by 0.6, truncating. For example, red 200 becomes 120. Color.rgb
     * returns an opaque colour, so any alpha is dropped.
     */
    public static int getDarkerShade(int originalColor) {
        return Color.rgb((int)( SHADE_FACTOR * Color.red(originalColor) ),
                (int)( SHADE_FACTOR * Color.green(originalColor) ),
                (int)( SHADE_FACTOR * Color.blue(originalColor) ));
    }

    public static void share_audio(Context context, ArrayList<song> arrayList, int pos_share) {

        // The file is shared through the app's FileProvider, as a content URI other apps can open.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(arrayList.get(pos_share).getPath()));
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("audio/*");
        share.putExtra(Intent.EXTRA_STREAM, uri);
        // Lets the chosen receiving app read the content URI without storage permission of its
        // own.
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(share, "Share Sound File"));

    }

    /**
     * Registers the song's file as a ringtone-only MediaStore entry and makes it the default
     * ringtone. Nothing changes when the write-settings grant is missing.
     */
    public static void set_ring(Context context, ArrayList<song> arrayList, int pos_ring) {

        File k = new File(arrayList.get(pos_ring).getPath());

        final ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, k.getAbsolutePath());

        // The stored title is the song title prefixed with "Ring".
        values.put(MediaStore.MediaColumns.TITLE, "Ring" + arrayList.get(pos_ring).getTitle());
        values.put(MediaStore.MediaColumns.SIZE, k.length());
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
        values.put(MediaStore.Audio.Media.DURATION, arrayList.get(pos_ring).getDuration());
        values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
        values.put(MediaStore.Audio.Media.IS_ALARM, false);
        values.put(MediaStore.Audio.Media.IS_MUSIC, false);

        // Chooses the internal or external audio table from where the file path lives.
        Uri uri = MediaStore.Audio.Media.getContentUriForPath(k.getAbsolutePath());

        // Checked before any MediaStore write, so a missing grant leaves the media table
        // unchanged.
        if (!canWriteSettings(context)) {
            return;
        }

        // Any existing row for the same file path is deleted first, so setting the same song again
        // does not leave duplicate rows.
        context.getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=?", new String[]{k.getAbsolutePath()});
        final Uri newUri = context.getContentResolver().insert(uri, values);
        System.out.println("uri==" + uri);
        // The application context is used so that the setting does not depend on the calling
        // activity's lifecycle.
        RingtoneManager.setActualDefaultRingtoneUri(context.getApplicationContext(), RingtoneManager.TYPE_RINGTONE, newUri);

    }

    /**
     * On M and above, setting a default ringtone or alarm needs the write-settings grant. Without
     * it, this only opens the write-settings screen and returns false; the user sets it again
     * after granting it.
     */
    public static boolean canWriteSettings(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.System.canWrite(context)) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                // The package URI makes the settings screen open directly on this app's entry.
                intent.setData(Uri.parse("package:" + context.getPackageName()));
                context.startActivity(intent);
                return false;
            }
        }
        return true;
    }
}
