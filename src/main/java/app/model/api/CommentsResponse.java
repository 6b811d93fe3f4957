package app.model.api;

import java.util.List;

import e.d.b.b0.a;
import e.d.b.b0.c_2;

/**
 * Response body holding a list of comments plus the error flag and message.
 */
public class CommentsResponse {
    @c_2("data")
    @a
    public List<Comment> data = null;
    @c_2("message")
    @a
    public String message;
    @c_2("userid")
    @a
    public String userId;
    @c_2("error")
    @a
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
     * Inner class, so each instance is tied to an enclosing CommentsResponse.
     */
    public class Comment{
        @c_2("datetime")
        @a
        public String dateTime;

        @c_2("type")
        @a
        public String type;

        @c_2("message")
        @a
        public String message;


        @c_2("username")
        @a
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
