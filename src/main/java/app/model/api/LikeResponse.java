/*
 * Gson model for the reply to a like action. The top-level error flag and message describe the
 * request. The nested VideoLikeData holds the affected video and user ids and a summary text.
 */
package app.model.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LikeResponse {

    @SerializedName("data")
    @Expose
    public VideoLikeData data;
    @SerializedName("message")
    @Expose
    public String message;
    @SerializedName("error")
    @Expose
    public Boolean error;

    public VideoLikeData getData() {
        return data;
    }

    public Boolean getError() {
        return error;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Payload of the reply. Its only accessor is getTotalMessage, so the other fields are read
     * directly through their public declarations.
     */
    public class VideoLikeData{

        @SerializedName("message")
        @Expose
        public String message;

        @SerializedName("videoid")
        @Expose
        public String videoId;

        /**
         * Returns the text mapped from the "totalmessage" key, or null if the reply left it out.
         */
        public String getTotalMessage() {
            return totalMessage;
        }

        @SerializedName("userid")
        @Expose
        public String userId;

        @SerializedName("totalmessage")
        @Expose
        public String totalMessage;


    }

}
