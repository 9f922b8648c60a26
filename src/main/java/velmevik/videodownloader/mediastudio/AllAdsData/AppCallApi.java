/*
 * Retrofit interface for three form-encoded POSTs that each send only the app's package name and
 * return the raw body as a String.
 */
package velmevik.videodownloader.mediastudio.AllAdsData;

import androidx.annotation.Keep;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

@Keep
public interface AppCallApi {
    /**
     * The leading slash makes this path resolve from the host root.
     */
    @FormUrlEncoded
    @POST("/Adresponse/allvideodownloader.json")
    Call<String> getad(
            @Field("packageName") String packageName
    );

    @FormUrlEncoded
    @POST("panel/GetAppGrid.php")
    Call<String> getdata(
            @Field("packageName") String packageName
    );
    @FormUrlEncoded
    @POST("panel/SaveAppCount.php")
    Call<String> postdwn(
            @Field("packageName") String packageName


    );

}
