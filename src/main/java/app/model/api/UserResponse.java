/*
 * Gson model for a reply holding one User and a message. error is a primitive boolean, so a reply
 * without that key reads as false.
 */
package app.model.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserResponse {

    @SerializedName("message")
    @Expose
    public String message;
    @SerializedName("user")
    @Expose
    public User user;

    @SerializedName("error")
    @Expose
    public boolean error;

    public boolean isError() {
        return error;
    }

    public String getMessage() {
        return message;
    }

    public User getUser() {
        return user;
    }
}
