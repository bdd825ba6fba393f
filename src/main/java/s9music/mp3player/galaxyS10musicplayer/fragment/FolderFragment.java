/*
 * Shows the library's folders in a RecyclerView backed by the list that
 * SplashActivity.allMusicFolders holds, read again on each view creation. Each row shows the
 * folder name and its track count. A tap stores the folder and its tracks in MainActivity's static
 * fields and then swaps FolderContentFragment into layout_folder. Those fields are set before the
 * transaction is committed, so they are in place when FolderContentFragment reads them.
 */
package s9music.mp3player.galaxyS10musicplayer.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import s9music.mp3player.galaxyS10musicplayer.R;
import s9music.mp3player.galaxyS10musicplayer.model.MusicFolder;
import s9music.mp3player.galaxyS10musicplayer.ui.MainActivity;
import s9music.mp3player.galaxyS10musicplayer.ui.SplashActivity;

/**
 * Folder tab: one row per folder of SplashActivity.allMusicFolders; a tap opens that folder's
 * tracks in FolderContentFragment over this tab.
 */
public class FolderFragment extends Fragment {

    private RecyclerView folder_recyclerview;
    /**
     * This is the list object that AllMusicFolders.getMusicFolders returns, so rows reflect
     * whatever that shared list holds when they are bound.
     */
    private ArrayList<MusicFolder> folders;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.fragment_folder, container, false);
        folder_recyclerview = rootview.findViewById(R.id.folder_recyclerview);
        folder_recyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        folders = SplashActivity.allMusicFolders.getMusicFolders();
        folder_recyclerview.setAdapter(new FolderAdapter());
        return rootview;
    }

    private void openFolder(MusicFolder folder) {
        // FolderContentFragment reads these two statics when its view is created.
        MainActivity.tempMusicFolder = folder;
        MainActivity.tempFolderContent = folder.getLocalTracks();
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        // The four animations are enter, exit, pop enter and pop exit, so going back slides the
        // same way in reverse.
        fragmentTransaction.setCustomAnimations(R.anim.slide_left, R.anim.slide_right, R.anim.slide_left, R.anim.slide_right);
        // On the back stack, so back returns to the folder list.
        fragmentTransaction.replace(R.id.layout_folder, new FolderContentFragment(), "FolderContentFragment");
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    class FolderAdapter extends RecyclerView.Adapter<FolderAdapter.FolderHolder> {

        @Override
        public FolderHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.folder_row, parent, false);
            return new FolderHolder(v);
        }

        @Override
        public void onBindViewHolder(FolderHolder holder, int position) {
            MusicFolder folder = folders.get(position);
            holder.folder_name.setText(folder.getFolderName());
            int count = folder.getLocalTracks().size();
            // Only counts above 1 take the plural: 1 gives "1 Song" and 3 gives "3 Songs".
            holder.folder_count.setText(count + (count > 1 ? " Songs" : " Song"));
        }

        @Override
        public int getItemCount() {
            return folders.size();
        }

        /**
         * Binds the row's three views once; the click listener is set here rather than in
         * onBindViewHolder.
         */
        class FolderHolder extends RecyclerView.ViewHolder {
            LinearLayout folder_row;
            TextView folder_name, folder_count;

            FolderHolder(View itemView) {
                super(itemView);
                folder_row = itemView.findViewById(R.id.folder_row);
                folder_name = itemView.findViewById(R.id.folder_name);
                folder_count = itemView.findViewById(R.id.folder_count);
                folder_row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The position is read at tap time, so the tap uses the row's current
                        // place in the list even after the holder has been rebound.
                        openFolder(folders.get(getAdapterPosition()));
                    }
                });
            }
        }
    }
}
