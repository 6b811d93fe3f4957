package app.model.api;

import java.util.List;

import e.d.b.b0.a;
import e.d.b.b0.c_2;

/**
 * Response body listing comments on one video, identified by videoid.
 */
public class VideoCommentsResponse {
    @c_2("data")
    @a
    public List<CommentItem> data = null;
    @c_2("message")
    @a
    public String message;
    @c_2("videoid")
    @a
    public String videoId;
    @c_2("error")
    @a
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


    public class CommentItem{
        @c_2("message")
        @a
        public String message;


        @c_2("username")
        @a
        public String username;

        public String getMessage() {
            return message;
        }


        public String getUsername() {
            return username;
        }
    }
}
