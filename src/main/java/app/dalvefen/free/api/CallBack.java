/*
 * Turns Retrofit's two callbacks into three outcomes: success, a rejected request with a status
 * code and message, or a transport or empty-body failure.
 */
package app.dalvefen.free.api;

import app.dalvefen.free.api.responses.BaseResponse;
import app.dalvefen.free.exception.NullException;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class CallBack<T> implements Callback<T> {

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        Runnable runnable;
        if (response.isSuccessful()) {
            // For a 2xx status the body is cast to BaseResponse, so T must be BaseResponse or a
            // subtype for such responses.
            BaseResponse baseResponse = (BaseResponse) response.body();
            // A null body goes to onRequestFail with a NullException. A body whose own
            // isSuccessful is false goes to onRequestNotSuccess with the HTTP code (for example
            // 200) and the body's message.
            runnable = baseResponse != null ? baseResponse.isSuccessful() ?
                      ( () -> onRequestSuccess(response) ):
                      ( () -> onRequestNotSuccess(response.code(), baseResponse.getMessage()) ):
                    ( () -> onRequestFail(new NullException()) );
        } else {
            try {
                if (response.errorBody() != null) {
                    // The error body is read here, before the runnable runs, because a response
                    // body can be consumed only once. A body that is not JSON throws and falls to
                    // the catch below.
                    JSONObject jObjError = new JSONObject(response.errorBody().string());
                    runnable = () -> {
                        try {
                            // Passes on the "message" field of the error JSON; if that field is
                            // missing, the message becomes empty.
                            onRequestNotSuccess(response.code(), jObjError.getString("message"));
                        } catch (JSONException e) {
                            onRequestNotSuccess(response.code(), "");
                        }
                    };
                } else {
                    runnable = () -> onRequestNotSuccess(response.code(), "");
                }
            } catch (Exception e) {
                runnable = () -> onRequestNotSuccess(response.code(), "");
            }
        }
        // Exactly one handler runs, on the thread that delivered the response.
        runnable.run();
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        // Errors reported through onFailure are recorded with Crashlytics before the subclass
        // handles them.
        FirebaseCrashlytics.getInstance().recordException(t);
        onRequestFail(t);
    }

    public abstract void onRequestSuccess(Response<T> response);

    public abstract void onRequestNotSuccess(int statusCode, String message);

    public abstract void onRequestFail(Throwable throwable);
}
