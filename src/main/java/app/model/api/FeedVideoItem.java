/*
 * Holds one feed video as Gson parses it from the API's lowercase JSON keys, plus two flags the
 * client sets itself: liked and selected. The item also passes between Android components as a
 * Parcelable. writeToParcel writes the thirteen JSON-backed fields in a fixed order, and the
 * Parcel constructor, reached through CREATOR, reads them back in that same order. Whether the
 * item plays is decided by hasVideoUrl, which needs both the selected flag and a non-empty path.
 */
package app.model.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FeedVideoItem implements Parcelable {

    @SerializedName("videoid")
    @Expose
    public Integer videoId;

    @SerializedName("videopath")
    @Expose
    public String videoPath;

    /**
     * Has no JSON key and is not parceled, so an item rebuilt from a Parcel starts with liked
     * false.
     */
    public boolean liked;

    /** The item on screen; only that one plays. */
    public boolean selected;

    @SerializedName("likecount")
    @Expose
    public Integer likeCount;

    @SerializedName("messagecount")
    @Expose
    public Integer messageCount;

    /**
     * Separate from the liked boolean, and nothing in this class keeps the two in step.
     */
    @SerializedName("islikevideo")
    @Expose
    public Integer isLikeVideo;

    @SerializedName("sharecount")
    @Expose
    public Integer shareCount;

    @SerializedName("description")
    @Expose
    public String description;

    @SerializedName("imagethumbpath")
    @Expose
    public String imageThumbPath;

    @SerializedName("downloadcount")
    @Expose
    public Integer downloadCount;

    @SerializedName("username")
    @Expose
    public String userName;

    @SerializedName("tagname")
    @Expose
    public String tagName;

    @SerializedName("profileimagepath")
    @Expose
    public String profileImagePath;

    @SerializedName("userid")
    @Expose
    public String userId;

    /**
     * Gson uses this constructor and then fills the fields from JSON, so any key missing from the
     * response leaves its field null.
     */
    public FeedVideoItem() {
    }

    public Integer getDownloadCount() {
        return downloadCount;
    }

    public void setDownloadCount(Integer downloadCount) {
        this.downloadCount = downloadCount;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public String getImageThumbPath() {
        return imageThumbPath;
    }

    public void setIsLikeVideo(Integer isLikeVideo) {
        this.isLikeVideo = isLikeVideo;
    }

    public void setLikeCount(Integer likeCount) {
        this.likeCount = likeCount;
    }

    public boolean getLiked() {
        return liked;
    }

    public Integer getIsLikeVideo() {
        return isLikeVideo;
    }

    public void setMessageCount(Integer messageCount) {
        this.messageCount = messageCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Integer getLikeCount() {
        return likeCount;
    }

    public void setShareCount(Integer shareCount) {
        this.shareCount = shareCount;
    }

    public Integer getMessageCount() {
        return messageCount;
    }

    public Integer getShareCount() {
        return shareCount;
    }

    public String getUserName() {
        return userName;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /** True for the selected item when it names a video to play. */
    public boolean hasVideoUrl() {
        // For example, a selected item whose videoPath is "" gives false, and an unselected item
        // with a real path also gives false.
        return selected && videoPath != null && !videoPath.isEmpty();
    }

    public Integer getId() {
        return videoId;
    }

    public String getVideoUrl() {
        return videoPath;
    }

    /**
     * The parcel holds no field names, so each readValue must sit at the same position as its
     * writeValue in writeToParcel. A new field has to be added at the same place in both methods.
     * liked and selected are never read here, so they come back false.
     */
    public FeedVideoItem(Parcel in) {
        videoId = (Integer) in.readValue(Integer.class.getClassLoader());
        videoPath = (String) in.readValue(String.class.getClassLoader());
        likeCount = (Integer) in.readValue(Integer.class.getClassLoader());
        messageCount = (Integer) in.readValue(Integer.class.getClassLoader());
        isLikeVideo = (Integer) in.readValue(Integer.class.getClassLoader());
        shareCount = (Integer) in.readValue(Integer.class.getClassLoader());
        description = (String) in.readValue(String.class.getClassLoader());
        imageThumbPath = (String) in.readValue(String.class.getClassLoader());
        downloadCount = (Integer) in.readValue(Integer.class.getClassLoader());
        userName = (String) in.readValue(String.class.getClassLoader());
        tagName = (String) in.readValue(String.class.getClassLoader());
        profileImagePath = (String) in.readValue(String.class.getClassLoader());
        userId = (String) in.readValue(String.class.getClassLoader());    }

    /**
     * Android looks up this field by the name CREATOR to rebuild items, including the items inside
     * VideoListResponse's list.
     */
    public static final Creator<FeedVideoItem> CREATOR = new Creator<FeedVideoItem>() {
        @Override
        public FeedVideoItem createFromParcel(Parcel in) {
            return new FeedVideoItem(in);
        }

        @Override
        public FeedVideoItem[] newArray(int size) {
            return new FeedVideoItem[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags each value with its type, so a null Integer or String is written and
        // read back as null.
        dest.writeValue(videoId);
        dest.writeValue(videoPath);
        dest.writeValue(likeCount);
        dest.writeValue(messageCount);
        dest.writeValue(isLikeVideo);
        dest.writeValue(shareCount);
        dest.writeValue(description);
        dest.writeValue(imageThumbPath);
        dest.writeValue(downloadCount);
        dest.writeValue(userName);
        dest.writeValue(tagName);
        dest.writeValue(profileImagePath);
        dest.writeValue(userId);
    }
}
