/*
 * Declares one Retrofit GET call to index.php. It sends the key as an ApiKey header and the other
 * four arguments as query parameters, and ApiClient creates its implementation.
 */
package com.selvirio.crosspromotion.api;

import com.selvirio.crosspromotion.api.responses.CrossPromotionResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public class Services {

    public interface CrossPromotion {
        @GET("index.php")
        Call<CrossPromotionResponse> getCrossPromotion(
                @Header("ApiKey") String apiKey,
                @Query("package_name") String packageName,
                @Query("sdk_version") String sdkVersion,
                @Query("request_type") String requestType,
                @Query("platform") String platform
        );
    }
}
