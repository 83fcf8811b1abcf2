/*
 * Shows a series' seasons as expandable rows and fills each row with one inflated view per episode
 * while it is bound. Each episode view gets a watch-list toggle backed by the ObjectBox
 * watch-later box. When App.lo is true it also gets a play button, which records the episode in
 * the watching box and then opens ActivityVideo. addToWatchList and removeFromWatchList each
 * install the other as the click listener after they run, so the icon follows the stored state.
 * The outer LinearLayout is re-wrapped each time a season is toggled.
 */
package app.dalvefen.free.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import app.dalvefen.free.ActivityVideo;
import app.dalvefen.free.R;
import app.dalvefen.free.View.VerticalTextView;
import app.dalvefen.free.api.models.EpisodeModel;
import app.dalvefen.free.api.models.SeasonModel;
import app.dalvefen.free.api.models.SeriesModel;
import app.dalvefen.free.model.WatchLaterModel;
import app.dalvefen.free.model.WatchLaterModel_;
import app.dalvefen.free.model.WatchingModel;
import app.dalvefen.free.model.WatchingModel_;
import app.dalvefen.free.utils.App;
import app.dalvefen.free.utils.Helper;
import app.dalvefen.free.utils.LayoutWrapContentUpdater;
import app.dalvefen.free.utils.ObjectBox;

import io.objectbox.Box;

import java.util.List;

import net.cachapa.expandablelayout.ExpandableLayout;

public class SeasonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The season list of the series passed to the constructor; getItemCount returns its size, so
     * there is one row per season.
     */
    private List<SeasonModel> items;

    private Activity activity;
    private SeriesModel series;
    /**
     * Outer container that is re-wrapped whenever a season row expands or collapses, so it can
     * follow the row's new height.
     */
    private LinearLayout seasonsHolder;

    public SeasonAdapter(Activity activity, LinearLayout mainView, SeriesModel series) {
        this.series = series;
        items = series.getSeasons();
        this.activity = activity;
        this.seasonsHolder = mainView;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_season, parent, false);
        return new OriginalViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder1, final int position) {
        final SeasonModel season = items.get(position);
        // Binding appends episode views to holder.episodes without removing earlier ones, so the
        // holder is kept out of recycling; a reused holder would otherwise show another season's
        // episodes as well.
        holder1.setIsRecyclable(false);
        final OriginalViewHolder holder = (OriginalViewHolder) holder1;

        String title;
        if (App.lo)
            title = season.getNameFa();
        else
            title = season.getNameEn();

        // An empty name falls back to a generated label, for example season 2 with an empty
        // English name becomes "season 2", and the other branch uses Helper.generateNumericalName.
        if (title.equals(""))
            if (App.lo)
                title = "فصل " + Helper.generateNumericalName(season.getSeason());
            else
                title = "season " + season.getSeason();

        holder.title.setText(title);

        // Only the last season starts expanded. Its arrow is set to 270 degrees to match the
        // expanded state used by the toggle below.
        if (position == items.size() - 1) {
            holder.expandableLayout.expand();
            holder.arrow.setRotation(270);
        }

        holder.toggleView.setOnClickListener(view -> {
            LayoutWrapContentUpdater.wrapContentAgain(seasonsHolder);
            // The arrow stays in step with the state: 90 degrees when collapsed, 270 when
            // expanded. Both changes animate.
            if (holder.expandableLayout.isExpanded()) {
                holder.expandableLayout.collapse(true);
                holder.arrow.setRotation(90);
            } else {
                holder.expandableLayout.expand(true);
                holder.arrow.setRotation(270);
            }
        });

        for (int i = 0; i < season.getEpisodes().size(); i++) {
            final EpisodeModel episode = season.getEpisodes().get(i);
            Box<WatchLaterModel> watchLaterBox = ObjectBox.get().boxFor(WatchLaterModel.class);
            Box<WatchingModel> watchingBox = ObjectBox.get().boxFor(WatchingModel.class);
            // Watch-later entries are matched on the episode id, the same value the add path
            // passes as the third constructor argument. The size of this list picks the starting
            // icon and listener further down.
            List<WatchLaterModel> list = watchLaterBox.query().equal(WatchLaterModel_.seriesId, episode.getId()).build().find();
            View view = activity.getLayoutInflater().inflate(R.layout.item_episode, holder.episodes, false);
            AppCompatTextView episodeName = view.findViewById(R.id.title);
            String episodeNameText;
            if (App.lo)
                episodeNameText = episode.getNameFa();
            else
                episodeNameText = episode.getNameEn();

            if (episodeNameText.equals(""))
                if (App.lo)
                    episodeNameText = "قسمت " + Helper.generateNumericalName(episode.getEpisode());
                else
                    episodeNameText = "episode " + episode.getEpisode();
            episodeName.setText(episodeNameText);
            // The dubbed label wins when an episode is both dubbed and subtitled. If it is
            // neither, the type view keeps the visibility set in the layout.
            if (App.lo) {
                VerticalTextView episodeType = view.findViewById(R.id.type);
                if (episode.getDubbed()) {
                    episodeType.setVisibility(View.VISIBLE);
                    episodeType.setText(activity.getString(R.string.dubbed));
                } else if (episode.getSubtitled()) {
                    episodeType.setVisibility(View.VISIBLE);
                    episodeType.setText(activity.getString(R.string.subtitled));
                }
            }

            AppCompatButton play = view.findViewById(R.id.play);
            AppCompatImageView wishlist = view.findViewById(R.id.addToWatchList);
            if (App.lo)
                play.setOnClickListener(v -> {
                    List<WatchingModel> watching = watchingBox.query().equal(WatchingModel_.seriesId, episode.getId()).build().find();
                    // An existing entry is copied field by field, so its lastTime and totalTime
                    // progress carry over. A new entry starts with lastTime 0 and totalTime 1, and
                    // both name fields get the English label, for example "Name s1e3".
                    if (watching.size() > 0) {
                        // Re-insert the existing entry so it becomes the latest one
                        WatchingModel temp = watching.get(0);
                        watchingBox.remove(temp);
                        watchingBox.put(new WatchingModel(
                                temp.mainId,
                                temp.isSeries,
                                temp.seriesId,
                                temp.nameFa,
                                temp.nameEn,
                                temp.titleImdb,
                                temp.image,
                                temp.dubbed,
                                temp.subtitled,
                                temp.imdb,
                                temp.year,
                                temp.lastTime,
                                temp.totalTime
                        ));
                    } else
                        watchingBox.put(new WatchingModel(
                                series.getId(),
                                true,
                                episode.getId(),
                                series.getNameEn() + " s" + season.getSeason() + "e" + episode.getEpisode(),
                                series.getNameEn() + " s" + season.getSeason() + "e" + episode.getEpisode(),
                                series.getTitle(),
                                series.getCoverImage(),
                                episode.getDubbed(),
                                episode.getSubtitled(),
                                series.getImdb(),
                                series.getYear(),
                                0,
                                1
                        ));
                    // The video screen receives source "series" and the episode id. The watching
                    // entry is written before this launch.
                    Intent intent = new Intent(activity, ActivityVideo.class);
                    intent.putExtra("source", "series");
                    intent.putExtra("id", episode.getId());
                    activity.startActivity(intent);
                });
            else {
                // Without a play button, the wish-list icon gets an 8 dp end margin.
                play.setVisibility(View.GONE);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) wishlist.getLayoutParams();
                layoutParams.setMarginEnd(Helper.dpToPx(8));
            }

            if (list.size() == 0) {
                wishlist.setOnClickListener(addToWatchList(wishlist, watchLaterBox, season, episode));
            } else {
                wishlist.setImageResource(R.drawable.ic_remove_from_queue_white_24dp);
                wishlist.setOnClickListener(removeFromWatchList(wishlist, watchLaterBox, season, episode));
            }

            holder.episodes.addView(view);

            // The divider is hidden only under the final episode of the season.
            if (i == season.getEpisodes().size() - 1) {
                view.findViewById(R.id.divider).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds a listener that stores a watch-later entry for the episode, then switches the icon
     * and sets the removal listener. That listener captures the same box, season and episode, so
     * every click flips the state.
     */
    private View.OnClickListener addToWatchList(AppCompatImageView wishlist, Box<WatchLaterModel> watchLaterBox, SeasonModel season, EpisodeModel episode) {
        return v -> {
            watchLaterBox.put(new WatchLaterModel(
                    series.getId(),
                    true,
                    episode.getId(),
                    series.getNameEn() + " s" + season.getSeason() + "e" + episode.getEpisode(),
                    series.getNameEn() + " s" + season.getSeason() + "e" + episode.getEpisode(),
                    series.getTitle(),
                    series.getCoverImage(),
                    episode.getDubbed(),
                    episode.getSubtitled(),
                    series.getImdb(),
                    series.getYear())
            );
            wishlist.setImageResource(R.drawable.ic_remove_from_queue_white_24dp);
            wishlist.setOnClickListener(removeFromWatchList(wishlist, watchLaterBox, season, episode));
        };
    }

    private View.OnClickListener removeFromWatchList(AppCompatImageView wishlist, Box<WatchLaterModel> watchLaterBox, SeasonModel season, EpisodeModel episode) {
        return v -> {
            // Every entry matching the episode id is removed, so duplicates are cleared too. Both
            // branches return the view to the add state, so a click when nothing is stored only
            // resets the icon.
            List<WatchLaterModel> l = watchLaterBox.query().equal(WatchLaterModel_.seriesId, episode.getId()).build().find();
            if (l.size() != 0) {
                for (WatchLaterModel item : l)
                    watchLaterBox.remove(item);
                wishlist.setImageResource(R.drawable.ic_add_to_queue_white_24dp);
                wishlist.setOnClickListener(addToWatchList(wishlist, watchLaterBox, season, episode));
            } else {
                wishlist.setImageResource(R.drawable.ic_add_to_queue_white_24dp);
                wishlist.setOnClickListener(addToWatchList(wishlist, watchLaterBox, season, episode));
            }
        };
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Caches the five views that bind uses from item_season.
     */
    public static class OriginalViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        ExpandableLayout expandableLayout;
        View toggleView;
        LinearLayout episodes;
        AppCompatImageView arrow;

        OriginalViewHolder(View v) {
            super(v);
            title = v.findViewById(R.id.title);
            expandableLayout = v.findViewById(R.id.expandable_view);
            toggleView = v.findViewById(R.id.toggle_view);
            episodes = v.findViewById(R.id.episodes);
            arrow = v.findViewById(R.id.arrow);
        }
    }
}
