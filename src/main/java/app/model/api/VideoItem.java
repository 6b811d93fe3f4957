/*
 * Gson model for one video: ids, media paths, counters, like state and description. It is also
 * Parcelable. writeToParcel and the Parcel constructor handle the ten fields in the same fixed
 * order, so items can travel in a Parcel. UserProfile's parcel constructor reads its list with
 * this class's class loader.
 */
package app.model.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VideoItem implements Parcelable {

    @SerializedName("tagname")
    @Expose
    public String tagName;
    @SerializedName("videoid")
    @Expose
    public Integer videoId;
    @SerializedName("videopath")
    @Expose
    public String videoPath;
    @SerializedName("imagethumbpath")
    @Expose
    public String imageThumbPath;
    @SerializedName("downloadcount")
    @Expose
    public Integer downloadCount;

    @SerializedName("likecount")
    @Expose
    public Integer likeCount;
    @SerializedName("messagecount")
    @Expose
    public Integer messageCount;
    /**
     * Stored as an Integer, not a Boolean, and may be null when absent.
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

    /**
     * Leaves every field null until it is populated.
     */
    public VideoItem () {
    }

    /**
     * Reads in the same order writeToParcel writes: tagName, videoId, videoPath, imageThumbPath,
     * the four counters interleaved with isLikeVideo, then description. Any mismatch puts values
     * into the wrong fields or fails the casts.
     */
    public VideoItem(Parcel in) {
        this.tagName = (String) in.readValue((String.class.getClassLoader()));
        this.videoId = (Integer) in.readValue((Integer.class.getClassLoader()));
        this.videoPath = (String) in.readValue((String.class.getClassLoader()));
        this.imageThumbPath = (String) in.readValue((String.class.getClassLoader()));
        this.downloadCount = (Integer) in.readValue((Integer.class.getClassLoader()));
        this.likeCount = (Integer) in.readValue((Integer.class.getClassLoader()));
        this.messageCount = (Integer) in.readValue((Integer.class.getClassLoader()));
        this.isLikeVideo = (Integer) in.readValue((Integer.class.getClassLoader()));
        this.shareCount = (Integer) in.readValue((Integer.class.getClassLoader()));
        this.description = (String) in.readValue((String.class.getClassLoader()));

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each field goes through writeValue, so null counters and strings round-trip as null instead
     * of being coerced to 0 or empty.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(tagName);
        dest.writeValue(videoId);
        dest.writeValue(videoPath);
        dest.writeValue(imageThumbPath);
        dest.writeValue(downloadCount);
        dest.writeValue(likeCount);
        dest.writeValue(messageCount);
        dest.writeValue(isLikeVideo);
        dest.writeValue(shareCount);
        dest.writeValue(description);
    }
    /**
     * Looked up by name by Android when unparcelling. createFromParcel calls the Parcel
     * constructor, and newArray only allocates the array.
     */
    public final static Parcelable.Creator<VideoItem> CREATOR = new Creator<VideoItem>() {

        @SuppressWarnings({
                "unchecked"
        })
        public VideoItem createFromParcel(Parcel in) {
            return new VideoItem(in);
        }

        public VideoItem[] newArray(int size) {
            return (new VideoItem[size]);
        }

    };
}
