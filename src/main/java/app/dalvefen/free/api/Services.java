/*
 * Declares the Retrofit endpoint interfaces for the three clients. GL and SPR are bound to fixed
 * hosts by ApiClientGl and ApiClientSpr, and the rest to the switchable server in ApiClient. Paths
 * are relative and resolve against each client's base URL. @Path values fill placeholders, @Query
 * values are appended to the URL, and booleans are sent as true or false. Most main-server calls
 * carry an access token in an authorization header, while guest registration and login carry an
 * ApiKey header instead. Each method returns an unstarted Call that the caller must run.
 */
package app.dalvefen.free.api;

import app.dalvefen.free.api.requests.GlGetParamsRequest;
import app.dalvefen.free.api.requests.GlGetPlayUrlRequest;
import app.dalvefen.free.api.requests.GlRegisterRequest;
import app.dalvefen.free.api.requests.GuestRegisterRequest;
import app.dalvefen.free.api.requests.LoginRequest;
import app.dalvefen.free.api.requests.ReportRequest;
import app.dalvefen.free.api.responses.BaseResponse;
import app.dalvefen.free.api.responses.CategoryResponse;
import app.dalvefen.free.api.responses.GlGetParamsResponse;
import app.dalvefen.free.api.responses.GlGetPlayUrlResponse;
import app.dalvefen.free.api.responses.GlRegisterResponse;
import app.dalvefen.free.api.responses.GuestRegisterResponse;
import app.dalvefen.free.api.responses.LoginResponse;
import app.dalvefen.free.api.responses.MovieActorsResponse;
import app.dalvefen.free.api.responses.MovieResponse;
import app.dalvefen.free.api.responses.NetworkFilesResponse;
import app.dalvefen.free.api.responses.PageResponse;
import app.dalvefen.free.api.responses.PageTvResponse;
import app.dalvefen.free.api.responses.SearchResponse;
import app.dalvefen.free.api.responses.SearchTvResponse;
import app.dalvefen.free.api.responses.SeriesResponse;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

public class Services {

    public interface GL {
        /**
         * The request body is serialized to JSON by the Gson converter of ApiClientGl.
         */
        @POST("getparams.aspx")
        Call<GlGetParamsResponse> getParams(@Body GlGetParamsRequest params);

        @POST("authMobile.aspx")
        Call<GlRegisterResponse> registerUser(@Body GlRegisterRequest params);

        /**
         * Posts to the same path as registerUser; only the request body type and the expected
         * response type differ.
         */
        @POST("authMobile.aspx")
        Call<GlGetPlayUrlResponse> getPlayUrl(@Body GlGetPlayUrlRequest params);
    }

    public interface SPR {
        /**
         * The id and type arguments fill the path in URL order, id first, even though type comes
         * first in the parameter list. The header carries a CSRF token, and the response is
         * returned as raw text.
         */
        @POST("getLink/{id}/{type}")
        Call<String> getM3U8(@Header("X-CSRF-TOKEN") String csrf, @Path("type") String type, @Path("id") String id);
    }

    public interface User {
        /**
         * Sends the ApiKey header, a JSON body, and the app version as a query, for example
         * ?version=42.
         */
        @POST("user/register/guest")
        Call<GuestRegisterResponse> postGuest(@Header("ApiKey") String apiKey, @Body GuestRegisterRequest registerRequest, @Query("version") String versionCode);

        @POST("user/login")
        Call<LoginResponse> postLogin(@Header("ApiKey") String apiKey, @Body LoginRequest loginRequest, @Query("version") String versionCode);

        /**
         * Sends a multipart form with a single fcmToken part; the reply is returned unparsed as a
         * ResponseBody.
         */
        @Multipart
        @POST("user/fcmToken")
        Call<ResponseBody> sendFcmToken(@Header("Authorization") String accessToken, @Part("fcmToken") String fcmToken);

        /**
         * HTTP header names are case-insensitive, so authorization and Authorization reach the
         * server alike.
         */
        @POST("user/report")
        Call<BaseResponse> postReportFromUser(@Header("authorization") String accessToken, @Body ReportRequest reportRequest);
    }

    public interface Page {
        @GET("page/movie/main")
        Call<PageResponse> getMovieMainPage(@Header("authorization") String accessToken, @Query("version") String androidVersion);

        @GET("page/series/main")
        Call<PageResponse> getSeriesMainPage(@Header("authorization") String accessToken, @Query("version") String androidVersion);

        /**
         * Like the movie and series main pages, but it also sends the lo flag.
         */
        @GET("page/tv/main")
        Call<PageTvResponse> getTvMainPage(@Header("authorization") String accessToken, @Query("version") String androidVersion, @Query("lo") boolean lo);

        /**
         * Returns paged lists; for example, getMoviePage(token, 7, 2, 20) requests
         * page/movie/id/7?page=2&limit=20.
         */
        @GET("page/movie/id/{id}")
        Call<PageResponse> getMoviePage(@Header("authorization") String accessToken, @Path("id") int pageId, @Query("page") int page, @Query("limit") int limit);

        @GET("page/tv/id/{id}")
        Call<PageTvResponse> getTvPage(@Header("authorization") String accessToken, @Path("id") int pageId, @Query("page") int page, @Query("limit") int limit, @Query("lo") boolean lo);

        /**
         * Each boolean becomes a query flag, such as m=true&s=false, and is combined with year y
         * and the paging values, while the id fills the path.
         */
        @GET("page/movie/categoryAdvanced/id/{id}")
        Call<PageResponse> getMoviePageFromCategoryAdvanced(@Header("authorization") String accessToken, @Path("id") int categoryId, @Query("m") boolean isMovie, @Query("s") boolean isSeries, @Query("d") boolean isDocumentary, @Query("su") boolean isSubtitle, @Query("y") int year, @Query("page") int page, @Query("limit") int limit);

        @GET("page/tv/categoryAdvanced/id/{id}")
        Call<PageTvResponse> getNetworkPageFromCategoryAdvanced(@Header("authorization") String accessToken, @Path("id") int categoryId, @Query("t") boolean isTvShow, @Query("r") boolean isRadio, @Query("page") int page, @Query("limit") int limit, @Query("lo") boolean lo);

        @GET("page/movie/director/id/{id}")
        Call<PageResponse> getMoviePageFromDirector(@Header("authorization") String accessToken, @Path("id") int directorId, @Query("page") int page, @Query("limit") int limit);

        @GET("page/movie/actor/id/{id}")
        Call<PageResponse> getMoviePageFromActor(@Header("authorization") String accessToken, @Path("id") int actorId, @Query("page") int page, @Query("limit") int limit);

        @GET("page/movie/country/id/{id}")
        Call<PageResponse> getMoviePageFromCountry(@Header("authorization") String accessToken, @Path("id") int countryId, @Query("page") int page, @Query("limit") int limit);

        /**
         * Sends the search text as query, which Retrofit URL-encodes, along with the same flags
         * plus category c and year y.
         */
        @GET("page/movie/searchAdvanced")
        Call<SearchResponse> getAdvancedSearch(@Header("authorization") String accessToken, @Query("query") String query, @Query("m") boolean isMovie, @Query("s") boolean isSeries, @Query("d") boolean isDocumentary, @Query("su") boolean isSubtitle, @Query("c") int categoryId, @Query("y") int year, @Query("page") int page, @Query("limit") int limit);

        /**
         * The tv search uses flags t and r in place of the movie flags, and also sends lo.
         */
        @GET("page/tv/searchAdvanced")
        Call<SearchTvResponse> getAdvancedSearchTv(@Header("authorization") String accessToken, @Query("query") String query, @Query("t") boolean isTvShow, @Query("r") boolean isRadio, @Query("c") int categoryId, @Query("page") int page, @Query("limit") int limit, @Query("lo") boolean lo);
    }

    /**
     * Fetches movie details, play data and cast, each looked up by a numeric id in the path.
     */
    public interface Movie {
        @GET("movie/id/{id}")
        Call<MovieResponse> getMovie(@Header("authorization") String accessToken, @Path("id") int movieId);

        @GET("movie/play/id/{id}")
        Call<MovieResponse> getPlayMovie(@Header("authorization") String accessToken, @Path("id") int movieId);

        @GET("movie/actors/id/{id}")
        Call<MovieActorsResponse> getMovieActors(@Header("authorization") String accessToken, @Path("id") int movieId);
    }

    public interface Series {
        @GET("series/id/{id}")
        Call<SeriesResponse> getSeries(@Header("authorization") String accessToken, @Path("id") int seriesId);

        /**
         * Returns MovieResponse, the same type as Movie.getPlayMovie.
         */
        @GET("series/play/id/{id}")
        Call<MovieResponse> getPlaySeries(@Header("authorization") String accessToken, @Path("id") int seriesId);

        /**
         * Shares its name with the method in Movie but requests the series actors path.
         */
        @GET("series/actors/id/{id}")
        Call<MovieActorsResponse> getMovieActors(@Header("authorization") String accessToken, @Path("id") int seriesId);
    }

    public interface Category {
        @GET("category/all")
        Call<CategoryResponse> getCategories(@Header("authorization") String accessToken);

        /**
         * Same header as getCategories, but requests the allWithMovie path.
         */
        @GET("category/allWithMovie")
        Call<CategoryResponse> getCategoriesWithMovie(@Header("authorization") String accessToken);
    }

    public interface Network {
        @GET("network/id/{id}")
        Call<NetworkFilesResponse> getNetwork(@Header("authorization") String accessToken, @Path("id") int networkId, @Query("lo") boolean lo);

        /**
         * Sends a multipart report in which name, errorCode, error and carrier go as form parts,
         * id fills the path, and lo stays a query parameter.
         */
        @Multipart
        @POST("network/report/id/{id}")
        Call<PageResponse> reportNetwork(@Header("authorization") String accessToken, @Path("id") int id, @Part("name") String name, @Part("errorCode") int errorCode, @Part("error") String error, @Part("carrier") String carrier, @Query("lo") boolean lo);
    }

}
