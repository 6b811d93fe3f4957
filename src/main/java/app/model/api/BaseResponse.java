package app.model.api;

import java.util.List;

import e.d.b.b0.a;
import e.d.b.b0.c_2;

/**
 * Generic response carrying only the error flag and message; data is read as untyped objects.
 */
public class BaseResponse {

    @c_2("data")
    @a
    public List<Object> data = null;
    @c_2("message")
    @a
    public String message;
    @c_2("userid")
    @a
    public String userId;
    @c_2("error")
    @a
    public Boolean error;

    @c_2("type")
    @a
    public String type;

    public Boolean getError() {
        return error;
    }

    public String getMessage() {
        return message;
    }

}
