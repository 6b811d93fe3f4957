package app.model.api;

import e.d.b.b0.a;
import e.d.b.b0.c_2;

/**
 * Response body for a like request; error and message describe the outcome and data holds the like
 * details.
 */
public class LikeResponse {

    @c_2("data")
    @a
    public VideoLikeData data;
    @c_2("message")
    @a
    public String message;
    @c_2("error")
    @a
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
     * Inner class, so each instance is tied to an enclosing LikeResponse.
     */
    public class VideoLikeData{

        @c_2("message")
        @a
        public String message;

        @c_2("videoid")
        @a
        public String videoId;

        public String getTotalMessage() {
            return totalMessage;
        }

        @c_2("userid")
        @a
        public String userId;

        @c_2("totalmessage")
        @a
        public String totalMessage;


    }

}
