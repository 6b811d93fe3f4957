/*
 * Holds one video-list response from the API as Gson parses it: a list of FeedVideoItem entries
 * plus userid, type, an error flag, a message and ids. The class is also Parcelable. It writes the
 * list first and then five single values, and the Parcel constructor, reached through CREATOR,
 * reads them back in that order, leaving each list item to FeedVideoItem's own parceling.
 */
package app.model.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class VideoListResponse implements Parcelable {

    @SerializedName("data")
    @Expose
    public List<FeedVideoItem> data = null;
    @SerializedName("userid")
    @Expose
    public String userId;
    @SerializedName("type")
    @Expose
    public String type;
    @SerializedName("error")
    @Expose
    public Boolean error;
    @SerializedName("message")
    @Expose
    public String message;
    @SerializedName("ids")
    @Expose
    public String ids;

    public VideoListResponse() {
    }

    /**
     * Null when the JSON had no data key, because the field starts null and Gson leaves it unset.
     * After unparceling it is always a list, empty or filled.
     */
    public List<FeedVideoItem> getVideos() {
        return data;
    }

    /**
     * A Boolean, so it is null when the response had no error key, and a caller that unboxes it
     * must allow for that.
     */
    public Boolean getError() {
        return error;
    }

    public String getVideoIds() {
        return ids;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Restores the response from a parcel.
     */

    public VideoListResponse(Parcel in) {
        // Always starts from a fresh list, so data is never null after unparceling, and a list
        // written as null comes back empty. The class loader lets each item be rebuilt through
        // FeedVideoItem's CREATOR.
        this.data = new ArrayList<>();
        in.readList(this.data, FeedVideoItem.class.getClassLoader());
        userId = (String) in.readValue(String.class.getClassLoader());
        type = (String) in.readValue(String.class.getClassLoader());
        error = (Boolean) in.readValue(Boolean.class.getClassLoader());
        message = (String) in.readValue(String.class.getClassLoader());
        ids = (String) in.readValue(String.class.getClassLoader());
    }

    public static final Creator<VideoListResponse> CREATOR = new Creator<VideoListResponse>() {
        @Override
        public VideoListResponse createFromParcel(Parcel in) {
            return new VideoListResponse(in);
        }

        @Override
        public VideoListResponse[] newArray(int size) {
            return new VideoListResponse[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The list goes first because the constructor reads it first. Each item is written through
        // writeValue as a Parcelable.
        dest.writeList(data);
        dest.writeValue(userId);
        dest.writeValue(type);
        dest.writeValue(error);
        dest.writeValue(message);
        dest.writeValue(ids);
    }
}
