/*
 * Builds, at class initialization, a Retrofit proxy for the SPR service whose HTTPS host comes
 * once from Config.BASEURLSPR.
 */
package app.dalvefen.free.api;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class ApiClientSpr {
    private static final OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
    private static final Retrofit RETROFITSPR = new Retrofit.Builder()
            .baseUrl(Config.BASEURLSPR())
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .client(httpClient.build())
            .build();

    private static final Services.SPR Spr = RETROFITSPR.create(Services.SPR.class);

    public static Services.SPR spr() {
        return Spr;
    }
}
