/*
 * Robolectric tests drive MainActivity through its playlist. Each test starts the activity, then
 * reads rows, taps the heart icon, fires menu actions or types into the search view. It then
 * checks the static MainActivity.playlistAdapter and MainActivity.playerView, the favourites
 * stored through FavoriteDatabase, the latest toast and which views are visible. Those fields are
 * static, so each test reads them only after its own startMain call. Menu actions are followed by
 * idle(100) before any check, while search results are awaited with waitUntil rather than asserted
 * at once.
 */
package com.music.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import com.example.fasail.player.model.Track;
import com.music.Zamilsalm.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class TrackListTest extends AppTest {
    /**
     * Reads back, through the Robolectric shadow, which drawable resource the view's image was
     * created from, so tests can tell the fav and un_fav hearts apart.
     */
    private static int icon(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /**
     * Takes the text of the audio_title view in the row at the given adapter position; the
     * expected titles show a one-based number, four spaces, then the track title.
     */
    private static String rowTitle(MainActivity activity, int position) {
        return ((TextView) row(activity, position).itemView.findViewById(R.id.audio_title)).getText().toString();
    }

    @Test
    public void listsAllTracksNumberedWithFavouriteIcons() {
        MainActivity activity = startMain();
        assertEquals(56, MainActivity.playlistAdapter.getItemCount());
        assertEquals("1    زفات الأعراس", rowTitle(activity, 0));
        assertEquals("2    الدائرة دارت", rowTitle(activity, 1));
        // With no favourites stored, the first row shows the un_fav heart.
        assertEquals(R.drawable.un_fav, icon(row(activity, 0).itemView.findViewById(R.id.iv_fav_un)));
    }

    @Test
    public void heartAddsThenRemovesFavourite() {
        MainActivity activity = startMain();
        // Favourites are keyed by the track's raw id, and that id is what the DAO is queried with.
        Track track = MainActivity.playlistAdapter.items.get(0);
        FavoriteDao dao = FavoriteDatabase.getDatabase(app).getDao();
        ImageView heart = row(activity, 0).itemView.findViewById(R.id.iv_fav_un);
        // The first tap stores the favourite, swaps the icon to fav and shows the "added" toast;
        // the second tap undoes all three.
        click(heart);
        assertTrue(dao.isFavorite(track.getRawId()));
        assertEquals(R.drawable.fav, icon(heart));
        assertEquals(activity.getString(R.string.The_song_has_been_added_to_favourites), ShadowToast.getTextOfLatestToast());
        click(heart);
        assertFalse(dao.isFavorite(track.getRawId()));
        assertEquals(R.drawable.un_fav, icon(heart));
        assertEquals(activity.getString(R.string.The_song_has_been_removed_from_my_favourites), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void favouritesModeListsFavouritesShowsFirstStoppedAndTogglesBack() {
        // Catalogue index 3 is stored as the only favourite before the activity starts, so
        // favourites mode has exactly one track to list.
        Track favourite = TrackCatalog.buildTrackList().get(3);
        FavoriteDatabase.getDatabase(app).getDao().insertAllData(new FavoriteModel(favourite.getRawId()));
        MainActivity activity = startMain();
        // The first action_fav switches to favourites mode, and the same action again switches
        // back to the full list.
        menu(activity).performIdentifierAction(R.id.action_fav, 0);
        idle(100);
        assertEquals(1, MainActivity.playlistAdapter.getItemCount());
        assertEquals("1    " + favourite.getTitle(), rowTitle(activity, 0));
        // The listed favourite becomes the player's current track as the very same instance, but
        // playback is not started.
        assertSame(MainActivity.playlistAdapter.items.get(0), MainActivity.playerView.getPlayerManager().getStatus().getTrack());
        assertFalse(MainActivity.playerView.isPlaying());
        menu(activity).performIdentifierAction(R.id.action_fav, 0);
        idle(100);
        // Leaving favourites mode restores all 56 tracks, both in the adapter and in the player's
        // own playlist.
        assertEquals(56, MainActivity.playlistAdapter.getItemCount());
        assertEquals(56, MainActivity.playerView.getMyPlaylist().size());
    }

    @Test
    public void favouritesModeWithNoneHidesPlayerAndShowsEmptyText() {
        MainActivity activity = startMain();
        menu(activity).performIdentifierAction(R.id.action_fav, 0);
        idle(100);
        assertEquals(0, MainActivity.playlistAdapter.getItemCount());
        // With no favourites, the jcplayer view is hidden and the tv_no_recode text is shown;
        // toggling back reverses both.
        assertEquals(View.GONE, activity.findViewById(R.id.jcplayer).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_no_recode).getVisibility());
        menu(activity).performIdentifierAction(R.id.action_fav, 0);
        idle(100);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.jcplayer).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_no_recode).getVisibility());
    }

    @Test
    public void searchFiltersByTitleOnEveryKeystroke() throws InterruptedException {
        MainActivity activity = startMain();
        SearchView search = (SearchView) menu(activity).findItem(R.id.action_search).getActionView();
        search.setQuery("درب المكارم", false);
        // Polled rather than asserted at once, because the count is expected to settle on the
        // three catalogue titles containing this text.
        waitUntil(() -> MainActivity.playlistAdapter.getItemCount() == 3);
        search.setQuery("", false);
        waitUntil(() -> MainActivity.playlistAdapter.getItemCount() == 56);
        // The added track has an English title, so the next query checks that matching ignores
        // case: "wedding" finds "Wedding Song" and nothing else, giving 1.
        MainActivity.playerView.addTrack(Track.create("Wedding Song", R.raw.m1, "m1"));
        search.setQuery("wedding", false);
        waitUntil(() -> MainActivity.playlistAdapter.getItemCount() == 1);
    }
}
