/*
 * Holds the main Retrofit client and one proxy per service interface in static fields, and
 * rebuilds them all together whenever the base URL changes. initClient and ResetClient build from
 * the server number saved in preferences, while nextServer moves to the following server number.
 * The URL comes from Security, which also keeps the current server number. Until one of the three
 * builders has run, every accessor returns null, so one must be called before any request. A proxy
 * fetched before a rebuild still targets the old host, because the fields are replaced rather than
 * updated.
 */
package app.dalvefen.free.api;

import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    /**
     * All three builders read their base URL from this instance. The server number it keeps is the
     * state that links initClient and nextServer.
     */
    private static final Security security = new Security();
    /**
     * Only the proxies below are handed out; the Retrofit instance itself is never exposed.
     */
    private static Retrofit RETROFIT = null;

    private static Services.User User;
    private static Services.Page PAGE;
    private static Services.Movie Movie;
    private static Services.Series Series;
    private static Services.Category Category;
    private static Services.Network Network;

    public static Services.User user() {
        return User;
    }
    public static Services.Page page() {
        return PAGE;
    }
    public static Services.Movie movie() {
        return Movie;
    }
    public static Services.Series series() {
        return Series;
    }
    public static Services.Category category() {
        return Category;
    }
    public static Services.Network network() {
        return Network;
    }

    public static void initClient() {
        String URL = security.url();
        RETROFIT = null;
        // Connect and read each time out after 10 seconds. The pool keeps zero idle connections
        // with a 1-nanosecond keep-alive, so a finished connection is not reused and requests
        // after a rebuild open fresh connections to the new host.
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder()
                                                          .connectTimeout(10000, TimeUnit.MILLISECONDS)
                                                          .retryOnConnectionFailure(true)
                                                          .followSslRedirects(true)
                                                          .readTimeout(10000, TimeUnit.MILLISECONDS)
                                                          .connectionPool(new ConnectionPool(0, 1, TimeUnit.NANOSECONDS));
        RETROFIT = new Retrofit.Builder()
                                           .baseUrl(URL)
                                           .addConverterFactory(GsonConverterFactory.create())
                                           .client(httpClient.build())
                                           .build();

        // Every proxy is recreated from the new Retrofit instance; one left out would keep
        // pointing at the previous host.
        User     = RETROFIT.create(Services.User.class);
        PAGE     = RETROFIT.create(Services.Page.class);
        Movie    = RETROFIT.create(Services.Movie.class);
        Series   = RETROFIT.create(Services.Series.class);
        Category = RETROFIT.create(Services.Category.class);
        Network  = RETROFIT.create(Services.Network.class);

    }

    /**
     * Advances Security's server number by one without reading preferences, then rebuilds exactly
     * as initClient does. For example, if the last number used was 3, the new host is derived from
     * 4.
     */
    public static void nextServer() {
        String URL = security.nextUrl();
        RETROFIT = null;
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder()
                                                              .connectTimeout(10000, TimeUnit.MILLISECONDS)
                                                              .retryOnConnectionFailure(true)
                                                              .followSslRedirects(true)
                                                              .readTimeout(10000, TimeUnit.MILLISECONDS)
                                                              .connectionPool(new ConnectionPool(0, 1, TimeUnit.NANOSECONDS));
        RETROFIT = new Retrofit.Builder()
                                        .baseUrl(URL)
                                        .addConverterFactory(GsonConverterFactory.create())
                                        .client(httpClient.build())
                                        .build();
        User     = RETROFIT.create(Services.User.class);
        PAGE     = RETROFIT.create(Services.Page.class);
        Movie    = RETROFIT.create(Services.Movie.class);
        Series   = RETROFIT.create(Services.Series.class);
        Category = RETROFIT.create(Services.Category.class);
        Network  = RETROFIT.create(Services.Network.class);
    }

    /**
     * Same steps as initClient. It rereads the saved server number, so a number advanced only by
     * nextServer is replaced by whatever preferences hold.
     */
    public static void ResetClient() {
        String URL = security.url();
        RETROFIT = null;
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder()
                                                              .connectTimeout(10000, TimeUnit.MILLISECONDS)
                                                              .retryOnConnectionFailure(true)
                                                              .followSslRedirects(true)
                                                              .readTimeout(10000, TimeUnit.MILLISECONDS)
                                                              .connectionPool(new ConnectionPool(0, 1, TimeUnit.NANOSECONDS));
        RETROFIT = new Retrofit.Builder()
                                        .baseUrl(URL)
                                        .addConverterFactory(GsonConverterFactory.create())
                                        .client(httpClient.build())
                                        .build();
        User     = RETROFIT.create(Services.User.class);
        PAGE     = RETROFIT.create(Services.Page.class);
        Movie    = RETROFIT.create(Services.Movie.class);
        Series   = RETROFIT.create(Services.Series.class);
        Category = RETROFIT.create(Services.Category.class);
        Network  = RETROFIT.create(Services.Network.class);
    }
}
