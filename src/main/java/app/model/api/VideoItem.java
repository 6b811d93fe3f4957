package app.model.api;

import android.os.Parcel;
import android.os.Parcelable;

import e.d.b.b0.a;
import e.d.b.b0.c_2;

/**
 * One video entry, passable through a Parcel; every number is boxed so missing keys stay null.
 */
public class VideoItem implements Parcelable {

    @c_2("tagname")
    @a
    public String tagName;
    @c_2("videoid")
    @a
    public Integer videoId;
    @c_2("videopath")
    @a
    public String videoPath;
    @c_2("imagethumbpath")
    @a
    public String imageThumbPath;
    @c_2("downloadcount")
    @a
    public Integer downloadCount;

    @c_2("likecount")
    @a
    public Integer likeCount;
    @c_2("messagecount")
    @a
    public Integer messageCount;
    /**
     * Integer rather than boolean, so callers must compare the value against a number.
     */
    @c_2("islikevideo")
    @a
    public Integer isLikeVideo;
    @c_2("sharecount")
    @a
    public Integer shareCount;
    @c_2("description")
    @a
    public String description;

    public VideoItem () {
    }

    /**
     * Reads must follow the same order as writeToParcel; adding a field means adding it at the
     * same place in both.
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

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue stores a type tag with each value, so null fields survive the round trip.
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
     * Rebuilds instances through the Parcel constructor.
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
