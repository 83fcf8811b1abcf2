/*
 * Builds, on first use of the class, a Retrofit proxy for the GL service. Its base URL is read
 * from Config.BASEURLGL only once, so later changes to that host have no effect here.
 */
package app.dalvefen.free.api;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClientGl {
    private static final OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
    private static final Retrofit RETROFITGL = new Retrofit.Builder()
            .baseUrl(Config.BASEURLGL())
            .addConverterFactory(GsonConverterFactory.create())
            .client(httpClient.build())
            .build();

    private static final Services.GL Gl = RETROFITGL.create(Services.GL.class);

    public static Services.GL gl() {
        return Gl;
    }
}
