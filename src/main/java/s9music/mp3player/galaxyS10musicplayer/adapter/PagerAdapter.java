/*
 * Supplies the main screen's pager with one fragment per enabled music tab: tracks, artists,
 * albums, playlists and folders. getCount reports the tab count handed in by the caller. getItem
 * rereads the five PrefUtils flags through the stored context on every call, finds the branch
 * whose flag set matches exactly, and maps the position to a new fragment. Enabled tabs always
 * keep the order Tracks, Artist, Album, Playlist, Folder, with disabled ones left out and later
 * tabs shifted down. Positions past the enabled count, or any position when no flag is set, yield
 * null.
 */
package s9music.mp3player.galaxyS10musicplayer.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import s9music.mp3player.galaxyS10musicplayer.fragment.AlbumFragment;
import s9music.mp3player.galaxyS10musicplayer.fragment.ArtistFragment;
import s9music.mp3player.galaxyS10musicplayer.fragment.FolderFragment;
import s9music.mp3player.galaxyS10musicplayer.fragment.PlaylistFragment;
import s9music.mp3player.galaxyS10musicplayer.fragment.TracksFragment;
import s9music.mp3player.galaxyS10musicplayer.util.PrefUtils;

public class PagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Page count returned by getCount, taken as given. getItem builds a fragment only for
     * positions below the number of enabled PrefUtils flags, so a larger value leaves the trailing
     * pages null.
     */
    int nooftabs;
    /**
     * Used only to read the tab flags from PrefUtils each time getItem runs.
     */
    Context context;

    /**
     * Stores the manager for the base class, the page count and the context; no flag is read until
     * getItem is called.
     */
    public PagerAdapter(FragmentManager fm, int nooftabs, Context context) {
        super(fm);
        this.nooftabs = nooftabs;
        this.context = context;
    }

    /**
     * The pager asks for this many pages; nothing here derives the value from the flags.
     */
    @Override
    public int getCount() {
        return nooftabs;
    }

    /**
     * FragmentStatePagerAdapter calls this when a page needs a fragment, so each call creates a
     * fresh instance. Branches run from five enabled flags down to one, and every superset of a
     * flag set is tested before that set. A branch is therefore reached only when exactly its
     * flags are on. All 31 non-empty combinations have a branch, and each lists its fragments in
     * the fixed tab order.
     */
    @Override
    public Fragment getItem(int i) {

        // All five tabs are on, so positions 0 to 4 map straight to Tracks, Artist, Album,
        // Playlist, Folder.
        if (PrefUtils.getartist(context) && PrefUtils.getalbum(context) && PrefUtils.gettrack(context) && PrefUtils.getplaylist(context) && PrefUtils.getfolderlist(context)) {
            switch (i) {
                case 0:
                    return new TracksFragment();
                case 1:
                    return new ArtistFragment();
                case 2:
                    return new AlbumFragment();
                case 3:
                    return new PlaylistFragment();
                case 4:
                    return new FolderFragment();
                // Positions of 5 or more, and negative positions, get no fragment.
                default:
                    return null;
            }
        } else if (PrefUtils.getartist(context) && PrefUtils.getalbum(context) && PrefUtils.gettrack(context) && PrefUtils.getplaylist(context)) {
            switch (i) {
                case 0:
                    return new TracksFragment();
                case 1:
                    return new ArtistFragment();
                case 2:
                    return new AlbumFragment();
                case 3:
                    return new PlaylistFragment();
                default:
                    return null;
            }
        } else if (PrefUtils.getfolderlist(context) && PrefUtils.getalbum(context) && PrefUtils.gettrack(context) && PrefUtils.getplaylist(context)) {
            switch (i) {
                case 0:
                    return new TracksFragment();
                case 1:
                    return new AlbumFragment();
                case 2:
                    return new PlaylistFragment();
                case 3:
                    return new FolderFragment();
                default:
                    return null;
            }
        } else if (PrefUtils.getfolderlist(context) && PrefUtils.getalbum(context) && PrefUtils.gettrack(context) && PrefUtils.getartist(context)) {
            switch (i) {
                case 0:
                    return new TracksFragment();
                case 1:
                    return new ArtistFragment();
                case 2:
                    return new AlbumFragment();
                case 3:
                    return new FolderFragment();
                default:
                    return null;
            }
        }else if (PrefUtils.getfolderlist(context) && PrefUtils.getalbum(context) && PrefUtils.getplaylist(context) && PrefUtils.getartist(context)) {
            switch (i) {
                case 0:
                    return new ArtistFragment();
                case 1:
                    return new AlbumFragment();
                case 2:
                    return new PlaylistFragment();
                case 3:
                    return new FolderFragment();
                default:
                    return null;
            }
        }else if (PrefUtils.getfolderlist(context) && PrefUtils.gettrack(context) && PrefUtils.getplaylist(context) && PrefUtils.getartist(context)) {
            switch (i) {
                case 0:
                    return new TracksFragment();
                case 1:
                    return new ArtistFragment();
                case 2:
                    return new PlaylistFragment();
                case 3:
                    return new FolderFragment();
                default:
                    return null;
            }
        }else if (PrefUtils.getalbum(context) && PrefUtils.gettrack(context) && PrefUtils.getplaylist(context)) {
            switch (i) {
                case 0:
                    return new TracksFragment();
                case 1:
                    return new AlbumFragment();
                case 2:
                    return new PlaylistFragment();
                default:
                    return null;
            }
        } else if (PrefUtils.getartist(context) && PrefUtils.gettrack(context) && PrefUtils.getplaylist(context)) {
            switch (i) {
                case 0:
                    return new TracksFragment();
                case 1:
                    return new ArtistFragment();
                case 2:
                    return new PlaylistFragment();
                default:
                    return null;
            }
        } else if (PrefUtils.getartist(context) && PrefUtils.getplaylist(context) && PrefUtils.getalbum(context)) {
            switch (i) {
                case 0:
                    return new ArtistFragment();
                case 1:
                    return new AlbumFragment();
                case 2:
                    return new PlaylistFragment();
                default:
                    return null;
            }
        } else if (PrefUtils.getartist(context) && PrefUtils.getalbum(context) && PrefUtils.gettrack(context)) {
            switch (i) {
                case 0:
                    return new TracksFragment();
                case 1:
                    return new ArtistFragment();
                case 2:
                    return new AlbumFragment();
                default:
                    return null;
            }
        }else if (PrefUtils.gettrack(context) && PrefUtils.getalbum(context) && PrefUtils.getfolderlist(context)) {
            switch (i) {
                case 0:
                    return new TracksFragment();
                case 1:
                    return new AlbumFragment();
                case 2:
                    return new FolderFragment();
                default:
                    return null;
            }
        }else if (PrefUtils.gettrack(context) && PrefUtils.getartist(context) && PrefUtils.getfolderlist(context)) {
            switch (i) {
                case 0:
                    return new TracksFragment();
                case 1:
                    return new ArtistFragment();
                case 2:
                    return new FolderFragment();
                default:
                    return null;
            }
        }else if (PrefUtils.getartist(context) && PrefUtils.getalbum(context) && PrefUtils.getfolderlist(context)) {
            switch (i) {
                case 0:
                    return new ArtistFragment();
                case 1:
                    return new AlbumFragment();
                case 2:
                    return new FolderFragment();
                default:
                    return null;
            }
        }else if (PrefUtils.getalbum(context) && PrefUtils.getplaylist(context) && PrefUtils.getfolderlist(context)) {
            switch (i) {
                case 0:
                    return new AlbumFragment();
                case 1:
                    return new PlaylistFragment();
                case 2:
                    return new FolderFragment();
                default:
                    return null;
            }
        }else if (PrefUtils.gettrack(context) && PrefUtils.getplaylist(context) && PrefUtils.getfolderlist(context)) {
            switch (i) {
                case 0:
                    return new TracksFragment();
                case 1:
                    return new PlaylistFragment();
                case 2:
                    return new FolderFragment();
                default:
                    return null;
            }
        }else if (PrefUtils.getartist(context) && PrefUtils.getplaylist(context) && PrefUtils.getfolderlist(context)) {
            switch (i) {
                case 0:
                    return new ArtistFragment();
                case 1:
                    return new PlaylistFragment();
                case 2:
                    return new FolderFragment();
                default:
                    return null;
            }
        }else if (PrefUtils.getartist(context) && PrefUtils.getalbum(context)) {
            switch (i) {
                case 0:
                    return new ArtistFragment();
                case 1:
                    return new AlbumFragment();
                default:
                    return null;
            }
        } else if (PrefUtils.gettrack(context) && PrefUtils.getalbum(context)) {
            switch (i) {
                case 0:
                    return new TracksFragment();
                case 1:
                    return new AlbumFragment();
                default:
                    return null;
            }
        } else if (PrefUtils.getplaylist(context) && PrefUtils.getalbum(context)) {
            switch (i) {
                case 0:
                    return new AlbumFragment();
                case 1:
                    return new PlaylistFragment();
                default:
                    return null;
            }
        } else if (PrefUtils.getartist(context) && PrefUtils.gettrack(context)) {
            switch (i) {
                case 0:
                    return new TracksFragment();
                case 1:
                    return new ArtistFragment();
                default:
                    return null;
            }
        } else if (PrefUtils.getartist(context) && PrefUtils.getplaylist(context)) {
            switch (i) {
                case 0:
                    return new ArtistFragment();
                case 1:
                    return new PlaylistFragment();
                default:
                    return null;
            }
        } else if (PrefUtils.gettrack(context) && PrefUtils.getplaylist(context)) {
            switch (i) {
                case 0:
                    return new TracksFragment();
                case 1:
                    return new PlaylistFragment();
                default:
                    return null;
            }
        }else if (PrefUtils.gettrack(context) && PrefUtils.getfolderlist(context)) {
            switch (i) {
                case 0:
                    return new TracksFragment();
                case 1:
                    return new FolderFragment();
                default:
                    return null;
            }
        }else if (PrefUtils.getartist(context) && PrefUtils.getfolderlist(context)) {
            switch (i) {
                case 0:
                    return new ArtistFragment();
                case 1:
                    return new FolderFragment();
                default:
                    return null;
            }
        }else if (PrefUtils.getalbum(context) && PrefUtils.getfolderlist(context)) {
            switch (i) {
                case 0:
                    return new AlbumFragment();
                case 1:
                    return new FolderFragment();
                default:
                    return null;
            }
        }else if (PrefUtils.getplaylist(context) && PrefUtils.getfolderlist(context)) {
            switch (i) {
                case 0:
                    return new PlaylistFragment();
                case 1:
                    return new FolderFragment();
                default:
                    return null;
            }
        }else if (PrefUtils.gettrack(context)) {
            switch (i) {
                case 0:
                    return new TracksFragment();
                default:
                    return null;
            }
        } else if (PrefUtils.getartist(context)) {
            switch (i) {
                case 0:
                    return new ArtistFragment();
                default:
                    return null;
            }
        } else if (PrefUtils.getalbum(context)) {
            switch (i) {
                case 0:
                    return new AlbumFragment();
                default:
                    return null;
            }
        } else if (PrefUtils.getplaylist(context)) {
            switch (i) {
                case 0:
                    return new PlaylistFragment();
                default:
                    return null;
            }
        } else if (PrefUtils.getfolderlist(context)) {
            switch (i) {
                case 0:
                    return new FolderFragment();
                default:
                    return null;
            }
        } else {
            return null;
        }
    }

}
