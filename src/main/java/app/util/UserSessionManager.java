/*
 * Stores the signed-in user's profile in one private SharedPreferences file and rebuilds a User
 * from it. getInstance hands out one shared instance. saveUser writes each field under a fixed
 * key, isLoggedIn reads the login flag, and getUser reads every key back with a default.
 * ErrorHandler.logout ends the session by clearing these same prefs.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import app.model.api.User;

public class UserSessionManager {
    public final SharedPreferences prefs;
    public static UserSessionManager instance;

    public UserSessionManager(Context context) {
        prefs = context.getSharedPreferences("fsimplifiedcodingsharedprefretrofit", Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so two threads cannot each build an instance. The first caller's context opens
     * the prefs, and contexts passed on later calls are ignored.
     */
    public static synchronized UserSessionManager getInstance(Context context) {
        if (instance == null) {
            instance = new UserSessionManager(context);
        }
        return instance;
    }

    public void saveUser(User user) {
        SharedPreferences.Editor editor = prefs.edit();

        editor.putInt("keyuserid", user.getId());
        editor.putString("keyusername", user.getUsername());
        editor.putString("keyfirstname", user.getFirstName());
        editor.putString("keylastname", user.getLastName());
        editor.putString("keyuseremail", user.getEmail());
        // Appending an empty string stores the mobile number as text, and getUser reads it back as
        // a string.
        editor.putString("keyusermob", user.getMobileNo() + "");
        // The login flag is taken from the user's active value, so an inactive user is saved as
        // logged out.
        editor.putBoolean("keylogin", user.getActive());
        editor.putString("keyprofilename", user.getProfileName());
        editor.putString("keyprofileimagepath", user.getImagePath());
        editor.putString("keydisplayuserid", user.displayUserId);

        editor.apply();
    }

    public boolean isLoggedIn() {
        return prefs.getBoolean("keylogin", false);
    }

    public User getUser() {
        // Before any save, every key is absent, which gives id 0, empty strings and logged out.
        // The arguments are positional and follow the constructor's order, not the order used in
        // saveUser.
        return new User(
                prefs.getInt("keyuserid", 0),
                prefs.getString("keyusername", ""),
                prefs.getString("keyuseremail", ""),
                prefs.getString("keyusermob", ""),
                prefs.getBoolean("keylogin", false),
                prefs.getString("keyprofilename", ""),
                prefs.getString("keyprofileimagepath", ""),
                prefs.getString("keydisplayuserid", ""),
                prefs.getString("keyfirstname", ""),
                prefs.getString("keylastname", "")
        );
    }

}
