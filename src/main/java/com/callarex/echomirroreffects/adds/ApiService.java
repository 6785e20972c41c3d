/*
 * Retrofit interface with one GET call that fetches the icon-ad list from whatever URL the caller
 * passes.
 */
package com.callarex.echomirroreffects.adds;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface ApiService {
    @GET
    Call<IconAdds> getIcons(@Url String url);
}
