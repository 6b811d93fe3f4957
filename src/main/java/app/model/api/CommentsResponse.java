/*
 * Gson model for a list of comments. The top-level error flag and message describe the request.
 * Each element of data is a Comment read from the "data" array.
 */
package app.model.api;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CommentsResponse {
    @SerializedName("data")
    @Expose
    public List<Comment> data = null;
    @SerializedName("message")
    @Expose
    public String message;
    @SerializedName("userid")
    @Expose
    public String userId;
    @SerializedName("error")
    @Expose
    public Boolean error;


    public List<Comment> getData() {
        return data;
    }

    public Boolean getError() {
        return error;
    }

    public String getMessage() {
        return message;
    }


    /**
     * One entry of the data list. Being a non-static inner class, each instance is tied to an
     * enclosing CommentsResponse.
     */
    public class Comment{
        /**
         * Kept as the raw string from the reply. No accessor returns it.
         */
        @SerializedName("datetime")
        @Expose
        public String dateTime;

        @SerializedName("type")
        @Expose
        public String type;

        @SerializedName("message")
        @Expose
        public String message;


        @SerializedName("username")
        @Expose
        public String username;

        public String getMessage() {
            return message;
        }

        public String getType() {
            return type;
        }

        public String getUsername() {
            return username;
        }
    }
}
