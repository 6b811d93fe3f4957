/*
 * Gson model for a profile reply: the list of videos shown on the profile plus the owner's name,
 * ids, image and post count. It is also Parcelable. writeToParcel and the Parcel constructor move
 * the nine fields in one fixed order, and CREATOR lets Android rebuild instances from a parcel.
 * ProfileResponseCallback reads the getters to fill the profile screen.
 */
package app.model.api;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserProfile implements Parcelable {

    /**
     * Starts null and stays null when the reply has no "data" key. ProfileResponseCallback checks
     * for both null and empty.
     */
    @SerializedName("data")
    @Expose
    public List<FeedVideoItem> data = null;
    @SerializedName("userid")
    @Expose
    public String userId;
    @SerializedName("username")
    @Expose
    public String username;
    @SerializedName("type")
    @Expose
    public String type;
    @SerializedName("postcount")
    @Expose
    public Integer postCount;
    @SerializedName("error")
    @Expose
    public Boolean error;
    @SerializedName("message")
    @Expose
    public String message;
    @SerializedName("displayuserid")
    @Expose
    public String displayUserId;
    @SerializedName("userimagepath")
    @Expose
    public String userImagePath;

    /**
     * Leaves every field null until it is populated.
     */
    public UserProfile () {
    }



    /**
     * Must read values in exactly the order writeToParcel writes them: data, userId, type,
     * username, postCount, error, message, userImagePath, displayUserId. Reordering either side
     * shifts every later value into the wrong field and breaks the casts.
     */
    public UserProfile(Parcel in) {
        this.data = new ArrayList<>();
        // Elements are read with the VideoItem class loader although the list is declared to hold
        // FeedVideoItem.
        in.readList(this.data, VideoItem.class.getClassLoader());
        // readValue returns null where a null was written, so each cast yields either the boxed
        // value or null.
        this.userId = ((String) in.readValue((String.class.getClassLoader())));
        this.type = ((String) in.readValue((String.class.getClassLoader())));
        this.username = ((String) in.readValue((String.class.getClassLoader())));
        this.postCount = ((Integer) in.readValue((Integer.class.getClassLoader())));
        this.error = ((Boolean) in.readValue((Boolean.class.getClassLoader())));
        this.message = ((String) in.readValue((String.class.getClassLoader())));
        this.userImagePath = ((String) in.readValue((String.class.getClassLoader())));
        this.displayUserId = ((String) in.readValue((String.class.getClassLoader())));
    }

    public List<FeedVideoItem> getData() {
        return data;
    }

    public String getDisplayUserId() {
        return displayUserId;
    }

    public Boolean getError() {
        return error;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Returns 0 because the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public Integer getPostCount() {
        return postCount;
    }

    public String getUserImagePath() {
        return userImagePath;
    }

    public String getUsername() {
        return username;
    }

    /**
     * writeValue tags each value with its type, which is how nulls survive the round trip. Any new
     * field has to be added here and in the Parcel constructor at the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(data);
        dest.writeValue(userId);
        dest.writeValue(type);
        dest.writeValue(username);
        dest.writeValue(postCount);
        dest.writeValue(error);
        dest.writeValue(message);
        dest.writeValue(userImagePath);
        dest.writeValue(displayUserId);
    }

    /**
     * Android finds this static field by name when unparcelling. createFromParcel delegates to the
     * Parcel constructor, and newArray only allocates a typed array of the given size.
     */
    public final static Parcelable.Creator<UserProfile> CREATOR = new Creator<UserProfile>() {


        @SuppressWarnings({
                "unchecked"
        })
        public UserProfile createFromParcel(Parcel in) {
            return new UserProfile(in);
        }

        public UserProfile[] newArray(int size) {
            return (new UserProfile[size]);
        }

    };
}
