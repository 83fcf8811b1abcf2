/*
 * Shows a vertical list of the actors for one movie id. The id reaches the fragment through its
 * constructor or its arguments bundle, and onCreateView reads it back from the arguments.
 * onViewCreated then requests the actors with App.token and installs ActorsAdapter only if the
 * response succeeds with a body and the fragment still has a context. The adapter loads each actor
 * photo into two image views, shows the English name, and turns a tap into a movie-page request on
 * ActivityMain. Error codes and network failures leave the list without an adapter.
 */
package app.dalvefen.free.fragment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dalvefen.free.ActivityMain;
import app.dalvefen.free.R;
import app.dalvefen.free.api.ApiClient;
import app.dalvefen.free.api.CallBack;
import app.dalvefen.free.api.models.MovieItem;
import app.dalvefen.free.api.responses.MovieActorsResponse;
import app.dalvefen.free.utils.App;
import app.dalvefen.free.utils.GlideApp;
import app.dalvefen.free.utils.Ui;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.github.siyamed.shapeimageview.CircularImageView;
import com.github.siyamed.shapeimageview.mask.PorterShapeImageView;

import java.util.List;

import retrofit2.Response;

/**
 * Type tag Actor is set in both constructors so code that inspects FragmentBase.type can recognise
 * this screen.
 */
public class FragmentActor extends FragmentBase {


    /**
     * The system makes the screen again with this one; the id then comes back from the arguments.
     */
    public FragmentActor() {
        super();
        setType(Type.Actor);
    }

    /**
     * Overwritten from the arguments in onCreateView; if no arguments exist it keeps its
     * constructor value, or 0 after the no-argument constructor.
     */
    private int id;

    public FragmentActor(int id) {
        super();
        this.setType(Type.Actor);
        this.id = id;
        // Kept in the arguments too: the system hands them back when it makes this screen again.
        Bundle arguments = new Bundle();
        arguments.putInt("id", id);
        setArguments(arguments);
    }



    /**
     * Binds the list it is given without copying it, so later changes to that list show only after
     * a notify call.
     */
    public static class ActorsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private List<MovieItem> items;
        private Context context;

        /**
         * The context must be an ActivityMain, because the row click handler casts it; any other
         * Context would throw ClassCastException on the first tap.
         */
        ActorsAdapter(Context context, List<MovieItem> items){
            this.items = items;
            this.context = context;
        }

        /**
         * Caches the four views of item_credit_round so binding does not repeat findViewById for
         * each row.
         */
        static class ItemViewHolder extends RecyclerView.ViewHolder {


            private CircularImageView credit_image;
            private PorterShapeImageView credit_image_big;
            private AppCompatTextView credit_name;
            private RelativeLayout parent;


            ItemViewHolder(View itemView) {
                super(itemView);
                credit_image = itemView.findViewById(R.id.credit_image);
                credit_image_big = itemView.findViewById(R.id.credit_image_big);
                credit_name = itemView.findViewById(R.id.credit_name);
                parent = itemView.findViewById(R.id.parent);
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView adds the row to itself after this
            // returns.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_credit_round, parent, false);
            return new ItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // onCreateViewHolder creates only ItemViewHolder, so this check passes for every row
            // it produced.
            if (holder instanceof ItemViewHolder) {
                ItemViewHolder itemViewHolder = (ItemViewHolder) holder;

                MovieItem item = items.get(position);

                // The image address is passed through Ui.resizeImage with 128 before loading; the
                // result goes into the small circular view.
                GlideApp.with(context).load(Ui.resizeImage(item.getImage(), 128))
                        .addListener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                // Returning false lets Glide continue its normal failure handling
                                // for the target.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                // Copies the same decoded drawable into the big masked view.
                                // Returning false still lets Glide set it on credit_image, so both
                                // views show one download.
                                itemViewHolder.credit_image_big.setImageDrawable(resource);
                                return false;
                            }
                        })
                        .into(itemViewHolder.credit_image);
                itemViewHolder.credit_name.setText(item.getNameEn());
                // The title joins a fixed Persian prefix with the actor's English name, and the
                // actor id is sent with PageSource.Actor, so the next page lists that actor's
                // movies.
                itemViewHolder.parent.setOnClickListener(v -> {
                    ((ActivityMain) context).displayMoviePageFragment("فیلم های "+item.getNameEn(), FragmentMoviePage.PageSource.Actor, item.getId());
                });
            }

        }

        @Override
        public int getItemCount() {
            return items.size();
        }


    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle b) {
        // The no-argument constructor relies on this line, because the system recreates the
        // fragment with that constructor and only the bundle still carries the id.
        if (getArguments() != null) id = getArguments().getInt("id");
        return inflater.inflate(R.layout.fragment_actor, parent, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

		final RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
		recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));

        // The call is enqueued asynchronously; the callback may run after the user has left this
        // screen.
        ApiClient.movie().getMovieActors(App.token, id).enqueue(new CallBack<MovieActorsResponse>() {
            @Override
            public void onRequestSuccess(Response<MovieActorsResponse> response) {
                // The adapter is set only when the status is successful and the body is not null;
                // otherwise the list stays empty.
                if (response.isSuccessful()) {
                    if (response.body() != null) {

                        List<MovieItem> actors = response.body().getActors();

                        // getContext() is null once the fragment is detached, so a late response
                        // is ignored instead of building an adapter with no context.
                        if (getContext() != null) {
                            recyclerView.setAdapter(new ActorsAdapter(getContext(), actors));
                        }

                    }
                }
            }

            // Server error codes are ignored: no retry and no message, so the list stays blank.
            @Override
            public void onRequestNotSuccess(int code, String message) {

            }

            // Network failures are ignored in the same way.
            @Override
            public void onRequestFail(Throwable t) {

            }
        });


    }
}
