/*
 * Stores and reads one night-mode flag in a private preferences file; setNightModeState writes it
 * synchronously with commit, and loadNightModeState returns false until a value has been set.
 */
package velmevik.videodownloader.mediastudio;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPref {

    SharedPreferences mySharedPref;

    public SharedPref(Context context){
        mySharedPref = context.getSharedPreferences("filename",Context.MODE_PRIVATE);
    }

    public void setNightModeState(Boolean state){
        SharedPreferences.Editor editor = mySharedPref.edit();
        editor.putBoolean("NightMode",state);
        editor.commit();
    }

    public Boolean loadNightModeState (){
        return mySharedPref.getBoolean("NightMode", false);
    }
}
