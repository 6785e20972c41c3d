/*
 * Retrofit callback for the icon-ad request, which copies the received list into the static
 * SharedState.iconAdsList.
 */
package app.ui;

import android.util.Log;

import com.callarex.echomirroreffects.Start_Activity;
import com.callarex.echomirroreffects.adds.IconAdds;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Stores the icon ads the server sends for the exit dialog; without any, the list stays as it is.
 */
public class IconsCallback implements Callback<IconAdds> {
    public final Start_Activity activity;

    public IconsCallback(Start_Activity start_Activity) {
        this.activity = start_Activity;
    }

    @Override
    public void onResponse(Call<IconAdds> call, Response<IconAdds> response) {
        IconAdds body = response.body();
        // An HTTP error response gives a null body, and an empty data list is treated the same
        // way, so this class never replaces a stored list with nothing.
        if (body != null && body.data != null && !body.data.isEmpty()) {
            SharedState.iconAdsList = body.data;
        } else {
            Log.d("adds", "no icons: " + response.code());
        }
    }

    @Override
    public void onFailure(Call<IconAdds> call, Throwable t) {
        // Network or parsing failure. The stored list is left as it was.
        Log.d("adds", "icons failed: " + t);
    }
}
