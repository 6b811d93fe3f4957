/*
 * Gson model for a generic server reply: a loosely typed list of data items, a message, a user id,
 * an error flag and a type string. Only the error flag and the message have accessors.
 */
package app.model.api;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BaseResponse {

    @SerializedName("data")
    @Expose
    public List<Object> data = null;
    @SerializedName("message")
    @Expose
    public String message;
    @SerializedName("userid")
    @Expose
    public String userId;
    /**
     * Boxed, so it stays null when the reply has no "error" key, and unboxing that null in a
     * caller throws.
     */
    @SerializedName("error")
    @Expose
    public Boolean error;

    @SerializedName("type")
    @Expose
    public String type;

    public Boolean getError() {
        return error;
    }

    public String getMessage() {
        return message;
    }

}
