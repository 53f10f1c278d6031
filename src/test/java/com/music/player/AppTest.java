/*
 * Base class for the Robolectric tests. Before each test it resets the statics and saved favorites
 * that would otherwise carry over from earlier tests. Its helpers start MainActivity, advance the
 * paused main looper, find list rows and the menu, register fake audio for a track, and wait for
 * background work. Posted work runs only when idle advances the looper, so tests call idle after
 * anything that posts.
 */
package com.music.player;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.Uri;
import android.os.Looper;
import android.view.Menu;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.example.fasail.player.model.Track;
import com.music.Zamilsalm.R;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Starts the app's screens as Robolectric hosts them, with the statics that outlive one test reset. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected Application app;
    protected ActivityController<MainActivity> controller;

    @Before
    public void resetStatics() {
        app = RuntimeEnvironment.getApplication();
        // Drops a config URL that an earlier test may have set.
        System.clearProperty("remoteconfig.url");
        MainActivity.showingFavorites = false;
        CallStateListener.pausedByCall = false;
        CallStateListener.inCallState = false;
        // Deletes every saved favorite one by one so each test starts with an empty store.
        FavoriteDao dao = FavoriteDatabase.getDatabase(app).getDao();
        for (FavoriteModel favorite : dao.getAllData()) {
            dao.deleteData(favorite.id);
        }
    }

    protected MainActivity startMain() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Runs whatever setup posted with no delay.
        idle(0);
        return controller.get();
    }

    protected static void idle(long millis) {
        // Moves the fake clock forward by millis and runs every task due by then; idle(0) runs
        // only tasks that are already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected static RecyclerView.ViewHolder row(MainActivity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        return list.findViewHolderForAdapterPosition(position);
    }

    /** Serves the track's audio as a device's decoder would. */
    protected void addAudio(Track track, ShadowMediaPlayer.MediaInfo info) {
        Uri uri = Uri.parse("android.resource://" + app.getPackageName() + "/" + track.getRawId());
        // Registers under the same URI that PlayerService builds, so the shadow player finds this
        // info when the track is opened.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, uri), info);
    }

    /** The options menu as the action bar holds it, with the listeners that MainActivity set. */
    protected static Menu menu(MainActivity activity) {
        Toolbar actionBar = activity.findViewById(androidx.appcompat.R.id.action_bar);
        return actionBar.getMenu();
    }

    /** Runs the main looper until the condition holds; work on other threads finishes meanwhile. */
    protected static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds of 10 ms real sleep plus 10 ms of looper time, about five seconds,
        // before the assert fails the test.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    protected static void click(View view) {
        view.performClick();
        // Gives work posted by the click 100 ms of looper time.
        idle(100);
    }
}
