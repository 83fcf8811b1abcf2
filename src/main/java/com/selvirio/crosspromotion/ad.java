/*
 * Requests a full-screen cross promotion for the given package and, when the reply body is
 * present, hands it to CrossPromotion.showFullAd to inflate into adHolder. One-time promotions are
 * gated by the single unique id kept in the "CrossPromotion" preferences; repeatable ones show on
 * every request. With "a" stored, a one-time reply "b" is shown and "b" stored, a second "b" is
 * skipped, and "a" would show again.
 */
package com.selvirio.crosspromotion;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.ViewGroup;

import com.selvirio.crosspromotion.api.ApiClient;
import com.selvirio.crosspromotion.api.CrossPromotionCallBack;
import com.selvirio.crosspromotion.api.responses.CrossPromotionResponse;
import com.selvirio.crosspromotion.ui.CrossPromotion;

import retrofit2.Call;
import retrofit2.Response;

public class ad {

    public static void requestFull(Context context, String packageName, ViewGroup adHolder) {
        Log.e("bLog", "cross promotion request");

        // Fixed arguments send sdk_version 2, request_type full and platform android. Retrofit on
        // Android runs these callbacks on the main thread, which showFullAd needs because it adds
        // views.
        Call<CrossPromotionResponse> crossPromotionCall = ApiClient.crossPromotion().getCrossPromotion("api_key",
                packageName, "2", "full", "android");
        crossPromotionCall.enqueue(new CrossPromotionCallBack<CrossPromotionResponse>() {
            @Override
            public void onRequestSuccess(Response<CrossPromotionResponse> response) {
                Log.i("bLog", "on cross promotion request success");
                if (response.body() != null) {
                    SharedPreferences preferences = context.getSharedPreferences("CrossPromotion", Context.MODE_PRIVATE);
                    // one-time promotions are shown only once per unique id
                    if (response.body().isOneTime() && !preferences.getString("id", "0").equals(response.body().getUniqueId())) {
                        CrossPromotion.showFullAd(context, adHolder, response.body());
                        // The id is saved only after the ad is built, and apply writes it
                        // asynchronously.
                        preferences.edit().putString("id", response.body().getUniqueId()).apply();
                    } else if (!response.body().isOneTime()) {
                        CrossPromotion.showFullAd(context, adHolder, response.body());
                    }
                }

            }

            @Override
            public void onRequestNotSuccess(int code, String message) {
                Log.e("bLog", "on cross promotion request NOT success with message " + message);
            }

            @Override
            public void onRequestFail(Throwable t) {
                Log.e("bLog", "on cross promotion request failed");
                t.printStackTrace();
            }
        });
    }
}
