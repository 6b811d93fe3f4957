/*
 * Gson model for the comments on one video. The reply carries the video id, an error flag and a
 * message, and data holds one CommentItem per comment.
 */
package app.model.api;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VideoCommentsResponse {
    @SerializedName("data")
    @Expose
    public List<CommentItem> data = null;
    @SerializedName("message")
    @Expose
    public String message;
    @SerializedName("videoid")
    @Expose
    public String videoId;
    @SerializedName("error")
    @Expose
    public Boolean error;


    public List<CommentItem> getData() {
        return data;
    }

    public Boolean getError() {
        return error;
    }

    public String getMessage() {
        return message;
    }


    /**
     * One element of data, holding just the comment text and the author's username. As a
     * non-static inner class, each instance belongs to an enclosing VideoCommentsResponse.
     */
    public class CommentItem{
        @SerializedName("message")
        @Expose
        public String message;


        @SerializedName("username")
        @Expose
        public String username;

        public String getMessage() {
            return message;
        }


        public String getUsername() {
            return username;
        }
    }
}
