package s9music.mp3player.galaxyS10musicplayer.ui;

import android.content.ContentUris;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import s9music.mp3player.galaxyS10musicplayer.R;
import s9music.mp3player.galaxyS10musicplayer.adapter.CustomTrackAdapter;
import s9music.mp3player.galaxyS10musicplayer.adapter.PagerAdapter;
import s9music.mp3player.galaxyS10musicplayer.adapter.SimpleItemRecyclerViewAdapter;
import s9music.mp3player.galaxyS10musicplayer.assistivetouch.holder.MyViewHolder;
import s9music.mp3player.galaxyS10musicplayer.assistivetouch.instance.WindowManagerInstance;
import s9music.mp3player.galaxyS10musicplayer.assistivetouch.view.EasyTouchView;
import s9music.mp3player.galaxyS10musicplayer.assistivetouch.view.MutiTaskMainView;
import s9music.mp3player.galaxyS10musicplayer.fragment.TracksFragment;
import s9music.mp3player.galaxyS10musicplayer.model.MusicFolder;
import s9music.mp3player.galaxyS10musicplayer.model.song;
import s9music.mp3player.galaxyS10musicplayer.util.Constant;
import s9music.mp3player.galaxyS10musicplayer.util.PrefUtils;

/**
 * Main screen: the current song's album art, a search box, and one tab per enabled tab flag
 * (Tracks, Artist, Album, Playlist, Folder) through PagerAdapter.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * The one player of the app; Constant.playsong replaces it for every song.
     */
    public static MediaPlayer mp;
    public static ImageView imageView;
    public static Animation rotateAnimation;
    public static ArrayList<song> moreplaynext = new ArrayList<>();
    public static ArrayList<song> queue = new ArrayList<>();
    public static LinearLayout ll_main;
    /**
     * True while one artist's songs are shown (fragment_Artist_list), false on the artist list.
     */
    public static boolean back;
    public static PagerAdapter adapter;
    public static TabLayout tabLayout;
    public static ViewPager viewPager;
    public static MusicFolder tempMusicFolder;
    public static ArrayList<song> tempFolderContent;

    private EditText et_search;
    private RecyclerView rv_search;
    private ImageButton btn_setting;
    private SimpleItemRecyclerViewAdapter searchAdapter;
    /**
     * The tab flags and album view the tabs were last built from; the tabs are rebuilt when they
     * change.
     */
    private String shownTabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Constant.darkcolor(this);

        // The floating panel's views must exist before anything calls Constant.startService. They
        // are built once, so a screen made again keeps reaching the panel and button on screen.
        WindowManagerInstance.setApplicationContext(getApplicationContext());
        if (MutiTaskMainView.relativelaout_view == null) {
            new MutiTaskMainView(getApplicationContext());
        }
        // So is the floating button's body, which the colour picker repaints while it is hidden.
        if (EasyTouchView.easy_touch_lay == null) {
            new EasyTouchView(getApplicationContext());
        }

        init();

        // The saved switch brings the floating button back; before API 23 overlays need no grant.
        if (PrefUtils.getswitch(this) && (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(this))) {
            MyViewHolder.showEasyTouchView();
        }
    }

    private void init() {
        ll_main = findViewById(R.id.ll_main);
        Drawable drawable = getResources().getDrawable(PrefUtils.getbgthemePos(this));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            ll_main.setBackground(drawable);
        }

        rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate);
        imageView = findViewById(R.id.imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The player screen needs a current song, which an empty library does not have.
                if (PrefUtils.getCurrentSongPlay(MainActivity.this)) {
                    Toast.makeText(MainActivity.this, "No Songs", Toast.LENGTH_SHORT).show();
                } else {
                    startActivity(new Intent(MainActivity.this, PlaySongActivity.class));
                }
            }
        });

        btn_setting = findViewById(R.id.btn_setting);
        btn_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, Activity_setting.class));
            }
        });

        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        setupTabs();

        initSearch();
    }

    /**
     * One tab per enabled flag, in PagerAdapter's order, so the count handed to the adapter
     * matches the flags it reads.
     */
    private void setupTabs() {
        tabLayout.removeAllTabs();
        if (PrefUtils.gettrack(this)) {
            tabLayout.addTab(tabLayout.newTab().setText("Tracks"));
        }
        if (PrefUtils.getartist(this)) {
            tabLayout.addTab(tabLayout.newTab().setText("Artist"));
        }
        if (PrefUtils.getalbum(this)) {
            tabLayout.addTab(tabLayout.newTab().setText("Album"));
        }
        if (PrefUtils.getplaylist(this)) {
            tabLayout.addTab(tabLayout.newTab().setText("Playlist"));
        }
        if (PrefUtils.getfolderlist(this)) {
            tabLayout.addTab(tabLayout.newTab().setText("Folder"));
        }
        // Playback refreshes the Tracks list's adapter, which must exist without its tab too.
        if (!PrefUtils.gettrack(this)) {
            TracksFragment.customAdapter = new CustomTrackAdapter(this, Constant.getsortStoreSonglist(this), false, TracksFragment.TRACK);
        }
        adapter = new PagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount(), this);
        viewPager.setAdapter(adapter);
        shownTabs = tabFlags();
    }

    private String tabFlags() {
        return "" + PrefUtils.gettrack(this) + PrefUtils.getartist(this) + PrefUtils.getalbum(this)
                + PrefUtils.getplaylist(this) + PrefUtils.getfolderlist(this) + PrefUtils.getalbumview(this);
    }

    /**
     * The results list shows while the search box holds text; the filter narrows the sorted song
     * list by title prefix.
     */
    private void initSearch() {
        et_search = findViewById(R.id.et_search);
        rv_search = findViewById(R.id.rv_search);
        rv_search.setLayoutManager(new LinearLayoutManager(this));

        // The adapter draws the list that its filter refills, so items and filteredlist are the
        // same list; the filter takes its entries from a separate full copy.
        ArrayList<song> searchList = Constant.getsortStoreSonglist(this);
        searchAdapter = new SimpleItemRecyclerViewAdapter(this, searchList, searchList, new ArrayList<>(searchList));
        rv_search.setAdapter(searchAdapter);

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                searchAdapter.getFilter().filter(s.toString());
                if (s.length() > 0) {
                    rv_search.setVisibility(View.VISIBLE);
                    viewPager.setVisibility(View.GONE);
                } else {
                    rv_search.setVisibility(View.GONE);
                    viewPager.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Tab flags and the album view changed in the settings take effect when this screen is
        // shown again.
        if (!tabFlags().equals(shownTabs)) {
            setupTabs();
        }
        showAlbumArt();
    }

    private void showAlbumArt() {
        if (!PrefUtils.getCurrentSongPlay(this)) {
            Uri uri = ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), Constant.getcurrentsong(this).getAlbumArt());
            Picasso.get()
                    .load(uri)
                    .fit()
                    .centerCrop()
                    .placeholder(R.drawable.logo)
                    .error(R.drawable.logo)
                    .into(imageView);
        } else {
            imageView.setImageResource(R.drawable.logo);
        }
    }
}
