/*
 * Hosts the player screen: a PlayerView loaded from TrackCatalog and a RecyclerView whose
 * PlaylistAdapter mirrors the player's playlist, with the favourites DAO choosing which tracks
 * appear when the favourites filter is on. Player time ticks flow from onTimeChanged through
 * updateProgress to the adapter on the UI thread, and row taps start playback and report the track
 * name through ServerReporter. Remote Config values are copied into AppConfig's static fields
 * twice, from local values in onCreate and again after fetchAndActivate succeeds, and they drive
 * reporting, the rate dialog, the app-open ad and the developer link. Static fields such as
 * showingFavorites, isVisible, playerView and playlistAdapter hold state beyond this instance, and
 * isVisible gates banner loading across pause and resume.
 */
package com.music.player;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ShareCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.example.fasail.player.PlayerManagerListener;
import com.example.fasail.player.general.PlayerStatus;
import com.example.fasail.player.general.errors.OnInvalidPathListener;
import com.example.fasail.player.model.Track;
import com.example.fasail.player.view.PlayerView;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.music.Zamilsalm.R;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity implements OnInvalidPathListener, PlayerManagerListener {
    private static final String TAG = MainActivity.class.getSimpleName();
    /**
     * Static, so the favourites filter survives activity recreation; refreshPlaylist reads it to
     * decide which tracks reach the player.
     */
    public static boolean showingFavorites = false;
    private RecyclerView recyclerView;
    /**
     * Read only by onResume together with rated; a banner load is skipped only when both are true.
     */
    public boolean bannerShown=false;
    public static PlayerView playerView;
    public static PlaylistAdapter playlistAdapter;
    private FavoriteDao favoriteDao;
    public static boolean rated = false;
    public TextView emptyText;
    ToastHelper toastHelper;
    /**
     * Set true in onCreate and onResume and false in onPause; loadBannerAd does nothing while it
     * is false.
     */
    public static boolean isVisible=false;
    public View adContainer;
    FirebaseRemoteConfig remoteConfig;

    /**
     * Turns a player time update into a 0..1 fraction for the adapter: duration 200 and position
     * 50 give 1 - 150/200 = 0.25, which equals position over duration.
     */
    private void updateProgress(final PlayerStatus status) {
        Log.d(TAG, "Song duration = " + status.getDuration() + "\n"
                + " song position = " + status.getCurrentPosition());
        // Adapter updates must run on the UI thread, so the calculation and the update are posted
        // there.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The cast applies only to the difference, but the division still runs in float; a
                // zero duration yields NaN or an infinity instead of an exception.
                float pos = 1f - (float) (status.getDuration() - status.getCurrentPosition()) / status.getDuration();
                playlistAdapter.updateProgress(status.getTrack(), pos);
            }
        });
    }

    /**
     * Must run after favoriteDao is set and playerView.initPlaylist has run, because the adapter
     * is built from both.
     */
    protected void setupRecyclerView() {
        // The cast requires getMyPlaylist to return an ArrayList; any other list type throws
        // ClassCastException here.
        playlistAdapter = new PlaylistAdapter(favoriteDao, (ArrayList<Track>) playerView.getMyPlaylist(), this);
        playlistAdapter.setOnItemClickListener(new PlaylistAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The position indexes the adapter's current items, not the player's playlist; any
                // exception, such as a stale position, is swallowed so a failed tap does nothing.
                try {
                    playerView.playTrack(playlistAdapter.items.get(position));
                    String name= playlistAdapter.items.get(position).getName();
                    ServerReporter.instance.report(name, getApplicationContext());
                } catch (Exception e) {

                }
            }
        });
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(playlistAdapter);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(true);
    }

    /**
     * Adds tracks to the player only; the favourites menu clears the player first with
     * clearPlaylist and afterwards copies getMyPlaylist into the adapter's items.
     */
    public void refreshPlaylist() {
        ArrayList<Track>tracks=new ArrayList<>();
        tracks.addAll(TrackCatalog.buildTrackList());
        // In favourites mode each catalog id is parsed as an int and checked against the DAO on
        // the calling thread, which the database builder permits; a non-numeric id throws
        // NumberFormatException.
        if (showingFavorites == true) {
            for(int i=0;i<tracks.size();i++) {
                if (favoriteDao.isFavorite(Integer.parseInt(tracks.get(i).getId()))) {
                   playerView.addTrack(tracks.get(i));
                }
            }
            playlistAdapter.notifyDataSetChanged();
        } else {
            for(int i=0;i<tracks.size();i++) {
                playerView.addTrack(tracks.get(i));
            }
        }
        playlistAdapter.notifyDataSetChanged();
    }
    public void loadBannerAd(){
        // Loads only while visible, with ads enabled and no banner loaded yet; adContainer from
        // onCreate is the view AdsManager toggles.
        if (isVisible && MyApplication.instance.adManager.adsEnabled && !MyApplication.instance.adManager.bannerLoaded) {
            AdView adView = findViewById(R.id.adView2);
            MyApplication.instance.adManager.loadBannerAndToggleView(adView,adContainer);
        }
    }

    public void fetchRemoteConfig()
    {
        // The listeners are bound to this activity, so the Task API drops them when the activity
        // stops.
        remoteConfig.fetchAndActivate().addOnCompleteListener(this, new OnCompleteListener<Boolean>() {
            @Override
            public void onComplete(Task<Boolean> task) {
                // On success the fetched values are active and overwrite the locally read ones in
                // AppConfig; the new ServerReporter takes the "fs" limit straight from Remote
                // Config, before reportLimit is updated below.
                if (task.isSuccessful()) {
                    AppConfig.reportingEnabled=true;
                    new ServerReporter(MainActivity.this, (int) remoteConfig.getLong("fs"));
                    AppConfig.serverUrl=remoteConfig.getString("fn");
                    AppConfig.rateMessage=remoteConfig.getString("tu");
                    AppConfig.developerId=remoteConfig.getString("ne");
                    AppConfig.appOpenAdId=remoteConfig.getString("ad");
                    AppConfig.appOpenAdEnabled=remoteConfig.getBoolean("ah");
                    AppConfig.reportLimit=(int)remoteConfig.getLong("fs");
                } else {
                    // A task that fails reaches both listeners, and each of them just turns
                    // reporting off.
                    AppConfig.reportingEnabled=false;
                }
            }
        }).addOnFailureListener(this, new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                AppConfig.reportingEnabled=false;
            }
        });

    }
    public void requestNotificationPermission(){
        try {
            // An SDK above S_V2 means API 33 or newer, where POST_NOTIFICATIONS is a runtime
            // permission; 112 is the request code returned with the result.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 112);
            }
        }catch (Exception e){

        }
    }

    public void showRateDialog (){
        // A new dialog is built on each call; because it is not cancelable, back presses and
        // outside taps leave it open.
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.custom_dialog_layout);
        dialog.show();
        dialog.getWindow().setBackgroundDrawable(getDrawable(R.drawable.custom_dialog_background));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCancelable(false);
        try {
            // An empty remote message keeps the layout's own text; a missing view is swallowed by
            // the catch.
            if (!"".equals(AppConfig.rateMessage))
                ((TextView) dialog.getWindow().findViewById(R.id.text)).setText(AppConfig.rateMessage);
        }catch (Exception e){

        }
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        Button btnOk = (Button) dialog.findViewById(R.id.btn_okay);
        Button btnCancel = (Button) dialog.findViewById(R.id.btn_cancel);
        // Opens the store page in a browser and leaves the dialog open, so only Cancel dismisses
        // it; any launch failure, not just a missing browser, shows the no-browser toast.
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent webIntent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName()));
                    startActivity(webIntent);
                } catch (Exception anfe) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_web_browser), Toast.LENGTH_SHORT).show();
                }
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
    /**
     * For each adapter item, this removes the track from the player and calls notifyItemRemoved(i)
     * on the adapter. The list is refreshed once at the end.
     */
    public void clearPlaylist(){
        int i = 0;
        // getItemCount is re-read on every pass, so the bound follows whatever size the adapter
        // reports after each removal.
        while (i<playlistAdapter.getItemCount()) {
            Track track=playlistAdapter.items.get(i);
            playerView.removeTrack(track);
            playlistAdapter.notifyItemRemoved(i);
            i++;
        }
        playlistAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        toastHelper = new ToastHelper(this);
        // Must be set before loadBannerAd below, which returns early unless the activity is
        // visible.
        isVisible=true;
        // The container has to exist before loadBannerAd hands it to AdsManager.
        adContainer=findViewById(R.id.farme);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2 && !shouldShowRequestPermissionRationale("112")) {
            requestNotificationPermission();
        }
        // The DAO must exist before setupRecyclerView, which passes it to the adapter.
        favoriteDao = FavoriteDatabase.getDatabase(this).getDao();
        emptyText = (TextView) findViewById(R.id.tv_no_recode);
        recyclerView = findViewById(R.id.recyclerView);
        playerView = findViewById(R.id.jcplayer);
        // Built with the stored report limit, before any remote value has arrived.
        new ServerReporter(this, AppConfig.reportLimit);
        // Must precede setupRecyclerView, because the adapter wraps the player's playlist.
        playerView.initPlaylist(TrackCatalog.buildTrackList(), this);
        setupRecyclerView();
        loadBannerAd();
        remoteConfig = FirebaseRemoteConfig.getInstance();
        try {
           // A 3600-second (one hour) minimum interval limits how often fetchAndActivate in
           // fetchRemoteConfig contacts the server.
           FirebaseRemoteConfigSettings remoteConfigSettings = new FirebaseRemoteConfigSettings.Builder()
                    .setMinimumFetchIntervalInSeconds(3600)
                    .build();
            remoteConfig.setConfigSettingsAsync(remoteConfigSettings);
            // Neither async setter is awaited, so the reads below see whatever values are already
            // active or applied when they run.
            remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
            AppConfig.serverUrl=remoteConfig.getString("fn");
            AppConfig.rateMessage=remoteConfig.getString("tu");
            AppConfig.developerId=remoteConfig.getString("ne");
            AppConfig.appOpenAdId=remoteConfig.getString("ad");
            AppConfig.appOpenAdEnabled=remoteConfig.getBoolean("ah");
            AppConfig.reportLimit=(int)remoteConfig.getLong("fs");
            // The app-open ad loads only when nothing is playing and the flag allows it; the rate
            // dialog sits in the same branch and also needs "vn" above 3 and "De" true.
            if(!playerView.isPlaying() && AppConfig.appOpenAdEnabled) {
                MyApplication.instance.adManager.loadAppOpenAd(this, AppConfig.appOpenAdId);
                if ((int) remoteConfig.getLong("vn") > 3 && remoteConfig.getBoolean("De"))
                    showRateDialog();
            }
        }catch (Exception e){

        }
        // Runs last, so fetched values overwrite the ones read above once the task completes.
        fetchRemoteConfig();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.examble_menu, menu);
        MenuItem item = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) item.getActionView();
        // The keyboard shows a Done key; filtering already runs on each text change below.
        searchView.setImeOptions(EditorInfo.IME_ACTION_DONE);
        menu.findItem(R.id.item1).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                try {
                    ShareCompat.IntentBuilder intentBuilder = ShareCompat.IntentBuilder.from(MainActivity.this);
                    intentBuilder.setType("text/plain");
                    intentBuilder.setChooserTitle("Chooser title");
                    intentBuilder.setText("http://play.google.com/store/apps/details?id=" + getPackageName());
                    intentBuilder.startChooser();
                } catch (Exception e) {

                }
                // Every item handler returns false, which lets the normal menu handling run as
                // well.
                return false;

            }
        });

        menu.findItem(R.id.item2).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                try {
                    Intent rateIntent = new Intent(Intent.ACTION_VIEW);
                    // A market: URI needs a store app; when none can handle it,
                    // ActivityNotFoundException leads to the long no-browser toast.
                    rateIntent.setData(Uri.parse("market://details?id=" + getApplicationContext().getPackageName()));
                    startActivity(rateIntent);
                } catch (ActivityNotFoundException anfe) {
                    String noWebBrowser = getResources().getString(R.string.no_web_browser);
                    toastHelper.show(noWebBrowser, Toast.LENGTH_LONG);
                }
                return false;
            }
        });

        menu.findItem(R.id.item3).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                try {
                    Intent developerIntent = new Intent(Intent.ACTION_VIEW);
                    // The developer page is built from the remote "ne" value held in
                    // AppConfig.developerId.
                    developerIntent.setData(Uri.parse("https://play.google.com/store/apps/developer?id=" + AppConfig.developerId));
                    startActivity(developerIntent);
                    // The toast shows only after the intent has launched without error.
                    toastHelper.show((String) item.getTitle(), Toast.LENGTH_SHORT);

                } catch (ActivityNotFoundException anfe) {
                    String noWebBrowser = getResources().getString(R.string.no_web_browser);
                    toastHelper.show(noWebBrowser, Toast.LENGTH_LONG);
                }
                return false;
            }

        });
        menu.findItem(R.id.item4).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                try {
                    Intent privacyIntent = new Intent(Intent.ACTION_VIEW);
                    privacyIntent.setData(Uri.parse("https://privacy.example/home"));
                    startActivity(privacyIntent);
                    toastHelper.show((String) item.getTitle(), Toast.LENGTH_SHORT);

                } catch (ActivityNotFoundException anfe) {
                    toastHelper.show(getResources().getString(R.string.no_web_browser), Toast.LENGTH_LONG);
                }
                return false;
            }
        });
        menu.findItem(R.id.action_fav).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Any exception, such as a non-numeric id in refreshPlaylist, is swallowed and
                // leaves the screen in whatever state it reached.
                try {
                    if (showingFavorites) {
                        String mainMenu = getResources().getString(R.string.main_mune);
                            toastHelper.show(mainMenu, Toast.LENGTH_SHORT);
                        item.setIcon(R.drawable.un_fav);
                        // The flag flips before refreshPlaylist, which reads it and then adds
                        // every catalog track.
                        showingFavorites = false;
                        clearPlaylist();
                        refreshPlaylist();
                        // The adapter's items are replaced from the player's rebuilt playlist,
                        // because refreshPlaylist only fills the player.
                        playlistAdapter.items.clear();
                        playlistAdapter.items.addAll(playerView.getMyPlaylist());
                        playlistAdapter.notifyDataSetChanged();

                        // Undoes the empty-favourites state: the player is shown again and the
                        // empty text hidden if the player was hidden or the list was empty.
                        if (playerView.getVisibility() == View.GONE || playerView.getMyPlaylist().size() == 0) {
                            playerView.setVisibility(View.VISIBLE);
                            emptyText.setVisibility(View.GONE);
                        }
                    } else{
                        String favouriteMunu = getResources().getString(R.string.favourite_mune);
                        toastHelper.show(favouriteMunu, Toast.LENGTH_SHORT);
                        item.setIcon(R.drawable.fav);
                        // Flipped first so refreshPlaylist keeps only the tracks the DAO marks as
                        // favourite.
                        showingFavorites = true;
                        clearPlaylist();
                        refreshPlaylist();
                        playlistAdapter.items.clear();
                        playlistAdapter.items.addAll(playerView.getMyPlaylist());
                        playlistAdapter.notifyDataSetChanged();
                        // With no favourites the player is hidden and the empty-state text shown;
                        // leaving favourites mode reverses this.
                        if (playerView.getMyPlaylist().size() == 0) {
                            playerView.setVisibility(View.GONE);
                             findViewById(R.id.tv_no_recode).setVisibility(View.VISIBLE);
                        }
                        if (playlistAdapter.items.size() != 0) {
                            // Show the first favourite as stopped in the player
                            PlayerStatus currentStatus = new PlayerStatus();
                            currentStatus.setTrack(playlistAdapter.items.get(0));
                            currentStatus.setPlayState(PlayerStatus.PlayState.STOP);
                            playerView.getPlayerManager().getPlayerController().setState(playlistAdapter.items.get(0), currentStatus.getPlayState());
                            // Every row's progress is reset to 0 so no bar left over from earlier
                            // playback stays visible.
                            for (int i = 0; i < playlistAdapter.items.size(); i++) {
                                playlistAdapter.updateProgress(playlistAdapter.items.get(i), 0);
                            }

                        }
                    }
                }catch (Exception e){

                }
                return false;
            }
        });
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String query) {
                // Filtering runs on every text change; submit returns false so SearchView keeps
                // its default handling.
                playlistAdapter.getFilter().filter(query);
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }
        });
        return true;
    }

    @Override
    protected void onDestroy() {
        // Stop listening for call state changes
        ServiceReceiver rec = ServiceReceiver.instance;
        // Unregisters with LISTEN_NONE and nulls the listener, so ServiceReceiver.onReceive
        // registers a fresh one on its next broadcast.
        if (rec != null && rec.phoneStateListener != null &&
                rec.telephonyManager != null) {
            try {
                rec.telephonyManager.listen(rec.phoneStateListener, PhoneStateListener.LISTEN_NONE);
                ServiceReceiver.instance.phoneStateListener = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
         // Drops any pending toast so it is not shown after the activity is gone.
         toastHelper.cancel();
         // Release is tried twice, and a second failure is ignored so that kill and
         // super.onDestroy still run.
         try {
             playerView.getPlayerManager().getService().getPlayer().release();
         }catch (Exception e){
             try {
                 playerView.getPlayerManager().getService().getPlayer().release();
             }catch (Exception e1){

             }
         }
        playerView.kill();
        super.onDestroy();
    }

    @Override
    public void onCompletedAudio() {

    }

    @Override
    public void onContinueAudio(PlayerStatus status) {

    }

    @Override
    public void onError(Throwable error) {
        // Shows the player error's message; apart from onTimeChanged, the other player callbacks
        // do nothing here.
        toastHelper.show(error.getMessage(), Toast.LENGTH_SHORT);
    }

    @Override
    public void onPathError(Track track) {

    }

    @Override
    public void onPaused(PlayerStatus status) {

    }

    @Override
    public void onPlaying(PlayerStatus status) {
    }

    @Override
    public void onPreparedAudio(PlayerStatus status) {

    }

    @Override
    public void onStopped(PlayerStatus status) {

    }

    @Override
    public void onTimeChanged(PlayerStatus status) {
        // Each time tick updates the progress of the matching adapter row.
        updateProgress(status);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Posts the player notification with the launcher icon as the activity leaves the
        // foreground, and clears isVisible so no banner load starts while paused.
        playerView.showNotification(R.mipmap.ic_launcher);
        toastHelper.cancel();
        isVisible=false;
    }
    @Override
    public void onResume() {
        super.onResume();
        isVisible=true;
        // loadBannerAd also skips when a banner is already loaded, so repeated resumes do not
        // stack loads.
        if(!bannerShown || !rated)
        loadBannerAd();
    }
    @Override
    protected void onStop() {
        super.onStop();
    }
}
