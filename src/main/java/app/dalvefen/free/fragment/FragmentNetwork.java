/*
 * Shows one network's details. newInstance packs an id and a name into the arguments, onCreate
 * reads them back, and onViewCreated binds the inflated views and starts GetNetwork. When the
 * response has a non-empty file list, the text fields are filled, the icon is loaded, the title
 * and cover fade in, tags and the report dialog are wired, and the favorite button is set from
 * whether ObjectBox holds a FavoriteModel whose mainId equals id. addToFavorites and
 * removeFromFavorites each replace the button's listener with the other after a tap, so the button
 * toggles. The pending request is cancelled before a new one and on destroy.
 */
package app.dalvefen.free.fragment;

import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import app.dalvefen.free.R;
import app.dalvefen.free.View.ReportDialog;
import app.dalvefen.free.View.VerticalTextView;
import app.dalvefen.free.api.ApiClient;
import app.dalvefen.free.api.CallBack;
import app.dalvefen.free.api.requests.ReportRequest;
import app.dalvefen.free.api.responses.BaseResponse;
import app.dalvefen.free.api.responses.NetworkFilesResponse;
import app.dalvefen.free.model.FavoriteModel;
import app.dalvefen.free.model.FavoriteModel_;
import app.dalvefen.free.utils.App;
import app.dalvefen.free.utils.GlideApp;
import app.dalvefen.free.utils.ObjectBox;
import app.dalvefen.free.utils.Ui;

import com.google.android.material.card.MaterialCardView;
import com.nex3z.flowlayout.FlowLayout;

import io.objectbox.Box;

import retrofit2.Call;
import retrofit2.Response;

public class FragmentNetwork extends FragmentBase
{
    /**
     * Holds at most one in-flight request, kept so that it can be cancelled.
     */
    Call<NetworkFilesResponse> networkFilesResponseCall;
    Box<FavoriteModel> favoriteBox;
    
    VerticalTextView title;
    AppCompatImageView image;
    MaterialCardView coverHolder;
    AppCompatTextView description;
    AppCompatTextView country;
    AppCompatTextView frequency;
    AppCompatTextView website;
    AppCompatButton favorite;
    LinearLayout report;
    FlowLayout tagsFlow;
    
    /**
     * These defaults stay in place when the fragment is created without arguments.
     */
    int id = 0;
    String name = "";

    public static FragmentNetwork newInstance(int id, String name) {
        FragmentNetwork fragment = new FragmentNetwork();
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        bundle.putString("name", name);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The keys must match the ones written by newInstance.
        if (getArguments() != null) {
            id = getArguments().getInt("id");
            name = getArguments().getString("name");
        }
    }

    // inflate the layout from xml
    @Override
    public View onCreateView(LayoutInflater layoutInflater , ViewGroup container , Bundle savedInstanceState) {
        return layoutInflater.inflate(R.layout.fragment_network, container, false);
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);

        // The box must be set before GetNetwork runs, because the response callback and both
        // favorite listeners use it.
        favoriteBox = ObjectBox.get().boxFor(FavoriteModel.class);

        title = rootView.findViewById(R.id.title);
        image = rootView.findViewById(R.id.cover);
        coverHolder = rootView.findViewById(R.id.coverHolder);
        description = rootView.findViewById(R.id.description);
        country = rootView.findViewById(R.id.country);
        frequency = rootView.findViewById(R.id.frequency);
        website = rootView.findViewById(R.id.website);
        favorite = rootView.findViewById(R.id.addToFavorite);
        report = rootView.findViewById(R.id.report);
        tagsFlow = rootView.findViewById(R.id.tagsFlow);

        // The title comes from the argument name; the response name is used only when a favorite
        // is saved.
        title.setText(name);
        GetNetwork();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cancels the request so that its callback does not update views after the fragment is
        // destroyed.
        if(networkFilesResponseCall != null) {
            networkFilesResponseCall.cancel();
        }
    }

    // query network information from api
    void GetNetwork() {
        // cancel older api request
        if(networkFilesResponseCall != null) {
            networkFilesResponseCall.cancel();
        }
        // The request is sent with App.token, the network id and App.lo.
        networkFilesResponseCall = ApiClient.network().getNetwork(App.token, id, App.lo);
        networkFilesResponseCall.enqueue(new CallBack<NetworkFilesResponse>() {
            @Override
            public void onRequestSuccess(Response<NetworkFilesResponse> response) {
                NetworkFilesResponse networkFilesResponse = response.body();
                // When the body is null or has no files, nothing is filled in and the favorite
                // button gets no listener; failure callbacks below are empty, so errors leave the
                // screen in the same state.
                if(networkFilesResponse != null && networkFilesResponse.getFiles() != null &&  networkFilesResponse.getFiles().size() > 0) {
                    FavoriteModel favoriteModel = favoriteBox.query().equal(FavoriteModel_.mainId, id).build().findFirst();
                    // Not stored yet, so the button keeps its layout text and its first tap adds
                    // the network.
                    if(favoriteModel == null) {
                        favorite.setOnClickListener(addToFavorites(networkFilesResponse));
                    } else {
                        favorite.setText(getResources().getString(R.string.remove_from_watchlist));
                        // The star icon goes on the left when App.lo is true and on the right
                        // otherwise; both toggle listeners repeat this choice.
                        if(App.lo) {
                            favorite.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_star_white_24dp , 0 , 0, 0);
                        } else {
                            favorite.setCompoundDrawablesWithIntrinsicBounds(0 , 0 , R.drawable.ic_star_white_24dp, 0);
                        }

                        favorite.setOnClickListener(removeFromFavorites(networkFilesResponse));
                    }

                    // Description and frequency are parsed as HTML into spannable text; country
                    // and website are shown as plain strings.
                    description.setText(Html.fromHtml(networkFilesResponse.getDescription()), TextView.BufferType.SPANNABLE);
                    country.setText(networkFilesResponse.getCountry());
                    frequency.setText(Html.fromHtml(networkFilesResponse.getFrequency()), TextView.BufferType.SPANNABLE);
                    website.setText(networkFilesResponse.getWebsite());

                    title.setVisibility(View.VISIBLE);
                    coverHolder.setVisibility(View.VISIBLE);

                    // load image
                    if(getContext() != null) {
                        GlideApp.with(getContext())
                                .load(networkFilesResponse.getIcon())
                                .centerInside()
                                .into(image);
                    }

                    // if title too big , decrease font size
                    if(name.length() > 22) {
                        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
                        title.setPadding(Ui.dpToPx(16), Ui.dpToPx(12), Ui.dpToPx(16), 0);
                    }

                    // make smooth transition
                    final Animation animation = new AlphaAnimation(0.0f, 1.0f);
                    animation.setDuration(350);
                    title.startAnimation(animation);
                    coverHolder.startAnimation(animation);

                    // Tags are built only when there are categories and the fragment is still
                    // attached to an activity.
                    if(networkFilesResponse.getCategories().size() != 0) {
                        if(getActivity() != null) {
                            Ui.InitTagListString(getActivity(), tagsFlow, networkFilesResponse.getCategories());
                        }
                    }

                    // The dialog is shown before setTypeMovie is called. On submit, a problem
                    // value of 0 keeps the dialog open and shows a toast; any other value closes
                    // it and posts a report with the network id, the problem and the typed
                    // description.
                    report.setOnClickListener(v -> {
                        if(getContext() != null) {
                            ReportDialog reportDialog = new ReportDialog(getContext());
                            reportDialog.show();
                            reportDialog.setTypeMovie();
                            reportDialog.setPositiveClick(v1 -> {
                                int problem = reportDialog.getProblem();
                                // This local variable shadows the description view field inside
                                // the lambda.
                                String description = reportDialog.getDescription();
                                if(problem != 0) {
                                    reportDialog.dismiss();
                                    ApiClient.user().postReportFromUser(App.token , new ReportRequest(id, problem, description)).enqueue(new CallBack<BaseResponse>() {
                                        @Override
                                        public void onRequestSuccess(Response<BaseResponse> response) {
                                            // The screen may be gone by now: the tapped view still has a context.
                                            Toast.makeText(v1.getContext(), v1.getResources().getString(R.string.thank_for_your_report) , Toast.LENGTH_LONG).show();
                                        }

                                        @Override
                                        public void onRequestFail(Throwable t) {

                                        }

                                        @Override
                                        public void onRequestNotSuccess(int code, String message) {

                                        }
                                    });
                                } else {
                                    Toast.makeText(getContext(), getResources().getString(R.string.must_select_option_to_submit) , Toast.LENGTH_LONG).show();
                                }
                            });
                        }
                    });
                }
            }

            @Override
            public void onRequestFail(Throwable t) {

            }

            @Override
            public void onRequestNotSuccess(int code, String message) {

            }
        });
    }

    /**
     * Saves the network under the argument id, with the name, icon and website taken from the
     * response, and then switches the button to its remove state.
     */
    private View.OnClickListener addToFavorites(NetworkFilesResponse networkFilesResponse) {
        return v -> {
            // insert network in object box
            FavoriteModel favoriteModel = new FavoriteModel(
                    id,
                    networkFilesResponse.getName(),
                    networkFilesResponse.getIcon(),
                    networkFilesResponse.getWebsite()
            );
            // Stores id, name, icon and website; FragmentMyDalvefen reads these back as its
            // favorite networks.
            favoriteBox.put(favoriteModel);

            // replace button text to "remove from watch list"
            favorite.setText(getResources().getString(R.string.remove_from_watchlist));
            if(App.lo) {
                favorite.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_star_white_24dp , 0 , 0, 0);
            } else {
                favorite.setCompoundDrawablesWithIntrinsicBounds(0 , 0 , R.drawable.ic_star_white_24dp, 0);
            }
            // After this, the next tap on the button removes the network.
            favorite.setOnClickListener(removeFromFavorites(networkFilesResponse));
        };
    }

    /**
     * Looks the record up again by id instead of reusing the one captured at load time, so a
     * favorite added in this session can still be removed. If no record is found, the button still
     * switches back to its add state.
     */
    private View.OnClickListener removeFromFavorites(NetworkFilesResponse networkFilesResponse) {
        return v -> {
            FavoriteModel favoriteModel = favoriteBox.query().equal(FavoriteModel_.mainId, id).build().findFirst();
            if(favoriteModel != null) {
                // remove from object box
                favoriteBox.remove(favoriteModel);
            }

            // replace button text to "add to watch list"
            favorite.setText(getResources().getString(R.string.add_to_watchlist));
            if(App.lo) {
                favorite.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_star_border_white_24dp , 0 , 0, 0);
            } else {
                favorite.setCompoundDrawablesWithIntrinsicBounds(0 , 0 , R.drawable.ic_star_border_white_24dp, 0);
            }
            // After this, the next tap on the button adds the network again.
            favorite.setOnClickListener(addToFavorites(networkFilesResponse));
        };
    }
}
