/*
 * Turns Retrofit's two callbacks into three outcomes. onRequestSuccess runs for an HTTP success
 * whose body flags successful, onRequestNotSuccess for an HTTP error or a false flag, and
 * onRequestFail for a transport error or a missing body.
 */
package com.selvirio.crosspromotion.api;

import android.util.Log;

import com.selvirio.crosspromotion.api.responses.BaseResponse;
import com.selvirio.crosspromotion.exception.NullException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class CrossPromotionCallBack<T> implements Callback<T> {


    @Override
    public void onResponse(Call<T> call, Response<T> response) {

        Runnable runnable;

        if (response.isSuccessful()) {

            // The cast requires T to extend BaseResponse; any other body type throws
            // ClassCastException here.
            BaseResponse baseResponse = (BaseResponse) response.body();

            if (baseResponse != null) {
                // Replies must carry the successful field, since this Boolean is unboxed and null
                // would throw.
                if (baseResponse.isSuccessful()) {
                    runnable = () -> onRequestSuccess(response);
                } else {
                    Log.e("response", String.valueOf(baseResponse.getMessage()));
                    runnable = () -> onRequestNotSuccess(response.code(), baseResponse.getMessage());
                }
            } else {
                runnable = () -> onRequestFail(new NullException());
            }

        } else {

            runnable = () -> onRequestNotSuccess(response.code(), response.message());

        }

        runnable.run();

    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {

        onRequestFail(t);

    }

    public abstract void onRequestSuccess(final Response<T> response);

    public abstract void onRequestNotSuccess(final int code, final String message);

    public abstract void onRequestFail(Throwable t);

}
