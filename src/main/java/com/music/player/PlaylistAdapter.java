/*
 * Shows the player's tracks as rows, each with a number, a title, a favourite icon and a progress
 * bar. It filters the rows by title and lets each row toggle its track as a favourite in the
 * database. items is the adapter's own list: the constructor fills it, the filter replaces its
 * contents with matches from MainActivity.playerView's playlist, and the favourite handler removes
 * rows while favourites are shown. updateProgress records a fraction for each position in
 * progressMap, and onBindViewHolder turns it into layout weights. Row clicks are forwarded as
 * positions to a listener kept in a static field.
 */
package com.music.player;

import android.annotation.SuppressLint;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.example.fasail.player.model.Track;
import com.music.Zamilsalm.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class PlaylistAdapter extends RecyclerView.Adapter<PlaylistAdapter.SongViewHolder> implements Filterable {
    private static final String tag = PlaylistAdapter.class.getSimpleName();
    /**
     * Static, so one listener serves every instance, and the last setOnItemClickListener call on
     * any adapter wins.
     */
    private static OnItemClickListener itemClickListener;
    public List<Track> items = new ArrayList();
    private MainActivity activity;
    /**
     * Also static: each constructor call replaces the DAO for all instances, and the favourite
     * click handlers read it from here.
     */
    private static FavoriteDao favoriteDao;

    /**
     * Filter runs performFiltering on a worker thread and publishResults on the UI thread, so
     * items changes only on the UI thread.
     */
    private Filter filter = new Filter() {
        @Override // android.widget.Filter
        protected FilterResults performFiltering(CharSequence charSequence) {
            ArrayList arrayList = new ArrayList();
            // A null or empty query restores the full playlist, so clearing the search undoes any
            // earlier filter.
            if (charSequence == null || charSequence.length() == 0) {
                arrayList.addAll(MainActivity.playerView.getMyPlaylist());
            } else {
                // The query is lowercased and trimmed; each title is lowercased to match.
                String trim = charSequence.toString().toLowerCase().trim();
                // Example: the query "  Love " becomes "love" and matches both "Lovely Day" and
                // "Glove Box", because contains finds the text anywhere in a title.
                for (Track track : MainActivity.playerView.getMyPlaylist()) {
                    if (track.getTitle().toLowerCase().contains(trim)) {
                        arrayList.add(track);
                    }
                }
            }
            FilterResults filterResults = new FilterResults();
            filterResults.values = arrayList;
            return filterResults;
        }

        @Override // android.widget.Filter
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            PlaylistAdapter.this.items.clear();
            PlaylistAdapter.this.items.addAll((List) filterResults.values);
            // No per-item diff is computed, so every row is redrawn.
            PlaylistAdapter.this.notifyDataSetChanged();
        }
    };
    /**
     * Maps adapter position to a progress fraction; a position with no entry draws as 0.
     */
    private SparseArray<Float> progressMap = new SparseArray<>();

    static class SongViewHolder extends RecyclerView.ViewHolder {
        private View antiProgressView;
        private ImageView favIconView;
        private View progressView;
        private TextView titleView;

        public SongViewHolder(View view) {
            super(view);
            this.progressView = view.findViewById(R.id.song_progress_view);
            this.antiProgressView = view.findViewById(R.id.song_anti_progress_view);
            this.titleView = (TextView) view.findViewById(R.id.audio_title);
            this.favIconView = (ImageView) view.findViewById(R.id.iv_fav_un);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(View view) {
                    if (PlaylistAdapter.itemClickListener != null) {
                        try {
                            // getAdapterPosition can be RecyclerView.NO_POSITION (-1) when the row
                            // is not bound, and that value is passed on unchanged; IOException and
                            // JSONException from the listener are dropped.
                            PlaylistAdapter.itemClickListener.onItemClick(SongViewHolder.this.getAdapterPosition());
                        } catch (IOException unused) {
                        } catch (JSONException unused2) {
                        }
                    }
                }
            });
        }
    }

    /**
     * The argument is an index into the adapter's current, possibly filtered, items, not into the
     * full playlist.
     */
    public interface OnItemClickListener {
        void onItemClick(int i) throws IOException, JSONException;
    }

    public PlaylistAdapter(FavoriteDao favoriteDao2, ArrayList<Track> arrayList, MainActivity mainActivity) {
        this.items.addAll(arrayList);
        favoriteDao = favoriteDao2;
        this.activity = mainActivity;
        // Stable ids are on, but getItemId returns the position itself, so an item's id is its
        // current row index.
        setHasStableIds(true);
    }

    // Splits the row width between the progress and the remaining part by weight.
    private void applyProgressPercentage(SongViewHolder songViewHolder, float f) {
        Log.d(tag, "applyProgressPercentage() with percentage = " + f);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) songViewHolder.progressView.getLayoutParams();
        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) songViewHolder.antiProgressView.getLayoutParams();
        layoutParams.weight = f;
        songViewHolder.progressView.setLayoutParams(layoutParams);
        // With f = 0.25 the progress view gets weight 0.25 and the rest gets 0.75, so the two
        // weights always sum to 1.
        layoutParams2.weight = 1.0f - f;
        songViewHolder.antiProgressView.setLayoutParams(layoutParams2);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public long getItemId(int i) {
        return i;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        List<Track> list = this.items;
        if (list.size() == 0) {
            return 0;
        }
        return this.items.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public SongViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.audio_item, viewGroup, false);
        return new SongViewHolder(inflate);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(SongViewHolder songViewHolder, @SuppressLint("RecyclerView") int i) {
        StringBuilder sb = new StringBuilder();
        // Rows are numbered from 1: position 0 with the title "Song" shows "1    Song", with four
        // spaces.
        sb.append(i + 1);
        sb.append("    ");
        sb.append(this.items.get(i).getTitle());
        songViewHolder.titleView.setText(sb.toString());
        songViewHolder.itemView.setTag(this.items.get(i).getTitle());
        Track track = this.items.get(i);
        applyProgressPercentage(songViewHolder, this.progressMap.get(i, Float.valueOf(0.0f)).floatValue());
        // Favourites are keyed by the track id parsed as an int, so ids here must be decimal
        // integer strings; the icon state is read from the database on every bind.
        if (favoriteDao.isFavorite(Integer.parseInt(track.getId()))) {
            songViewHolder.favIconView.setImageResource(R.drawable.fav);
        } else {
            songViewHolder.favIconView.setImageResource(R.drawable.un_fav);
        }
        songViewHolder.favIconView.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                // All steps run inside one try whose catch ignores every exception, so if a step
                // throws, the later steps are skipped without any message.
                try {
                    // While favourites are shown, any tap on the icon toggles the database entry
                    // and also removes the row and the track from the player, whichever way the
                    // toggle went.
                    if (MainActivity.showingFavorites) {
                        if (PlaylistAdapter.favoriteDao.isFavorite(Integer.parseInt(PlaylistAdapter.this.items.get(i).getId()))) {
                            songViewHolder.favIconView.setImageResource(R.drawable.un_fav);
                            PlaylistAdapter.favoriteDao.deleteData(Integer.parseInt(PlaylistAdapter.this.items.get(i).getId()));
                        } else {
                            songViewHolder.favIconView.setImageResource(R.drawable.fav);
                            PlaylistAdapter.favoriteDao.insertAllData(new FavoriteModel(Integer.parseInt(PlaylistAdapter.this.items.get(i).getId())));
                        }
                        // The track leaves the player's playlist as well as this list, so a later
                        // filter, which reads the player's playlist, does not bring it back.
                        MainActivity.playerView.removeTrack(PlaylistAdapter.this.items.get(i));
                        List<Track> list = PlaylistAdapter.this.items;
                        list.remove(list.get(i));
                        PlaylistAdapter.this.notifyDataSetChanged();
                        PlaylistAdapter.this.notifyItemRemoved(i);
                        if (PlaylistAdapter.this.items.size() == 0) {
                            // Once the last favourite is
                            // removed, the player hides and the empty text shows.
                            MainActivity.playerView.setVisibility(View.GONE);
                            PlaylistAdapter.this.activity.emptyText.setVisibility(View.VISIBLE);
                        }
                    } else if (PlaylistAdapter.favoriteDao.isFavorite(Integer.parseInt(PlaylistAdapter.this.items.get(i).getId()))) {
                        // Outside the favourites view the row stays in place; only the icon, the
                        // database entry and a short toast change.
                        songViewHolder.favIconView.setImageResource(R.drawable.un_fav);
                        PlaylistAdapter.favoriteDao.deleteData(Integer.parseInt(PlaylistAdapter.this.items.get(i).getId()));
                        PlaylistAdapter.this.activity.toastHelper.show(PlaylistAdapter.this.activity.getResources().getString(R.string.The_song_has_been_removed_from_my_favourites), Toast.LENGTH_SHORT);
                    } else {
                        songViewHolder.favIconView.setImageResource(R.drawable.fav);
                        PlaylistAdapter.favoriteDao.insertAllData(new FavoriteModel(Integer.parseInt(PlaylistAdapter.this.items.get(i).getId())));
                        PlaylistAdapter.this.activity.toastHelper.show(PlaylistAdapter.this.activity.getResources().getString(R.string.The_song_has_been_added_to_favourites), Toast.LENGTH_SHORT);
                    }
                } catch (Exception unused) {
                }
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        // Replaces the static listener that all adapters share; passing null turns row clicks into
        // no-ops.
        itemClickListener = onItemClickListener;
    }

    // Stores the progress of the given track and clears it on every other row.
    public void updateProgress(Track track, float f) {
        // indexOf compares with equals and returns -1 when the track is not in items, for example
        // after a filter removed it, and the progress is then stored under key -1.
        int indexOf = this.items.indexOf(track);
        Log.d(tag, "Progress = " + f);
        this.progressMap.put(indexOf, Float.valueOf(f));
        // Example: with {2: 0.3} stored, updating the track at 5 to 0.4 gives {2: 0.3, 5: 0.4};
        // row 2 is refreshed and its entry deleted, leaving {5: 0.4}, so row 2 redraws with no
        // progress.
        if (this.progressMap.size() > 1) {
            // Entries for every other position are passed to notifyItemChanged() and then deleted
            // from the map.
            for (int i = 0; i < this.progressMap.size(); i++) {
                if (this.progressMap.keyAt(i) != indexOf) {
                    Log.d(tag, "KeyAt(" + i + ") = " + this.progressMap.keyAt(i));
                    notifyItemChanged(this.progressMap.keyAt(i));
                    SparseArray<Float> sparseArray = this.progressMap;
                    sparseArray.delete(sparseArray.keyAt(i));
                }
            }
        }
        // The current position is passed to notifyItemChanged() last, after the other keys.
        notifyItemChanged(indexOf);
    }

    @Override // android.widget.Filterable
    public Filter getFilter() {
        return this.filter;
    }
}
