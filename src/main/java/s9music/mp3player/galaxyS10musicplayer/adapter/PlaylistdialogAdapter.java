/*
 * Lists playlist names inside a dialog and adds one chosen song, Songlist at songPos, to whichever
 * playlist the user taps. For an existing name, the already list is scanned for an entry with that
 * playlist name and the same file path; a match shows a toast instead of inserting. The "New
 * Playlist" row instead asks for a name in a second dialog and inserts on OK. insertdata copies
 * the song's fields into a reused song object and writes it through DBPlaylist, taking the name
 * from the shared playlistname field.
 */
package s9music.mp3player.galaxyS10musicplayer.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import s9music.mp3player.galaxyS10musicplayer.R;
import s9music.mp3player.galaxyS10musicplayer.database.DBPlaylist;
import s9music.mp3player.galaxyS10musicplayer.model.song;

public class PlaylistdialogAdapter extends RecyclerView.Adapter {


    Context context;
    List<String> list;
    /**
     * Songs already saved in playlists; each entry's getPlaypath is compared with the tapped
     * playlist name.
     */
    ArrayList<song> already;
    ArrayList<song> Songlist;
    song data;
    private DBPlaylist dbPlaylist;
    /**
     * Index into Songlist of the song being added; every insert reads it.
     */
    Integer songPos;
    /**
     * The list dialog itself, closed after any row tap.
     */
    Dialog playdialog;
    /**
     * Set by the row tap and, for a new playlist, replaced by the typed text. insertdata reads
     * this field, so it must be set before the call.
     */
    String playlistname;
    /**
     * True when the scan finds the song already in the tapped playlist.
     */
    boolean yes = false;

    public PlaylistdialogAdapter(Context context, List<String> list, ArrayList<song> already, ArrayList<song> Songlist, Integer songPos, Dialog playdialog) {
        this.context  = context;
        this.list = list;
        this.already = already;
        this.Songlist = Songlist;
        this.songPos = songPos;
        this.playdialog = playdialog;
        // One song object and one DBPlaylist are made per adapter and reused by every insert.
        data = new song();
        dbPlaylist = new DBPlaylist(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.playlist_row,parent,false);
        return new MyViewHolder(v);
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {

        MyViewHolder myViewHolder = (MyViewHolder) holder;
        myViewHolder.tv_playlist_row.setText(list.get(i));
        // Copied to a final local so the click listener can read it.
        final int position = i;
        myViewHolder.tv_playlist_row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playlistname = list.get(position);
                if (list.get(position)=="New Playlist"){
                    android.support.v7.app.AlertDialog.Builder builder  = new android.support.v7.app.AlertDialog.Builder(context);
                    final EditText input=new EditText(context);
                    builder.setView(input);
                    builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The typed name replaces the row's name before insertdata reads the
                            // field.
                            playlistname = String.valueOf(input.getText());
                            insertdata();
                        }
                    });
                    builder.setNegativeButton("Cancle", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.show();
                }else {
                    // Reset on every tap, so a match from an earlier tap does not block this one.
                    yes = false;
                    for (int j=0;j<already.size();j++) {
                        // A match needs both the same playlist name and the same file path. For
                        // example, if already holds an entry for this song's path under one
                        // playlist, tapping a different playlist name still inserts.
                        if (already.get(j).getPlaypath().equals(playlistname) && already.get(j).getPath().equals(Songlist.get(songPos).getPath())) {
                            yes = true;
                        }
                    }
                    if (yes){
                        Toast.makeText(context,"Already in Playlist", Toast.LENGTH_SHORT).show();
                    }else {
                        insertdata();
                    }
                }
                // This also runs right after the name prompt is shown, so the list closes while
                // the user types; the OK handler then works only from the stored fields.
                playdialog.dismiss();

            }
        });
    }

    /**
     * Copies path, title, duration, album, album art and artist from the selected song, inserts
     * the result into MUSICPLAYER_PLAY under playlistname, then confirms with a toast.
     */
    private void insertdata() {
        data.setPath(Songlist.get(songPos).getPath());
        data.setTitle(Songlist.get(songPos).getTitle());
        data.setDuration(Songlist.get(songPos).getDuration());
        data.setAlbum(Songlist.get(songPos).getAlbum());
        data.setAlbumArt(Songlist.get(songPos).getAlbumArt());
        data.setArtist(Songlist.get(songPos).getArtist());
        dbPlaylist.insert("MUSICPLAYER_PLAY", data, playlistname);

        Toast.makeText(context,"Add in Playlist", Toast.LENGTH_SHORT).show();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
    public class MyViewHolder extends RecyclerView.ViewHolder{

        TextView tv_playlist_row;
        public MyViewHolder(View itemView) {
            super(itemView);

            tv_playlist_row = itemView.findViewById(R.id.tv_playlist_row);
        }
    }
}
