package app.model.api;

import e.d.b.b0.a;
import e.d.b.b0.c_2;

/**
 * Login or account response wrapping a User together with the error flag and message.
 */
public class UserResponse {

    @c_2("message")
    @a
    public String message;
    @c_2("user")
    @a
    public User user;

    @c_2("error")
    @a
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
