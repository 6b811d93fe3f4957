/*
 * Account record, built either by Gson from a reply or through the constructor. Most fields map to
 * lower-case JSON keys through their serialized names. The getters are read-only, and only active,
 * imagePath and profileName can be changed after construction through setters.
 */
package app.model.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class User {

    @SerializedName("id")
    @Expose
    public int id;
    @SerializedName("username")
    @Expose
    public String username;

    @SerializedName("email")
    @Expose
    public String email;
    @SerializedName("firstname")
    @Expose
    public String firstName;

    @SerializedName("lastname")
    @Expose
    public String lastName;

    /**
     * Primitive int, so it is 0 rather than null when the reply omits the key. The constructor
     * never sets it.
     */
    @SerializedName("forgottype")
    @Expose
    public int forgotType;

    @SerializedName("mobileno")
    @Expose
    public String mobileNo;
    /**
     * Carries no serialization annotations, unlike every other field. It is filled by the
     * constructor or by setActive.
     */
    public Boolean active;

    @SerializedName("profilename")
    @Expose
    public String profileName;
    @SerializedName("imagepath")
    @Expose
    public String imagePath;

    @SerializedName("displayuserid")
    @Expose
    public String displayUserId;

    /**
     * Sets every field except forgotType, which keeps its default 0. The mobile argument goes into
     * mobileNo. The primitive active argument is boxed into the Boolean field, so after this
     * constructor active is never null.
     */
    public User(int id, String username,String email, String mobile,  boolean active, String profileName, String imagePath, String displayUserId, String firstName, String lastName) {

        this.id = id;
        this.email = email;
        this.mobileNo = mobile;
        this.username = username;
        this.active = active;
        this.profileName = profileName;
        this.imagePath = imagePath;
        this.displayUserId = displayUserId;
        this.firstName = firstName;
        this.lastName = lastName;
    }

    public String getEmail() {
        return email;
    }

    /**
     * Accepts a boxed value, so unlike the constructor it can leave active null.
     */
    public void setActive(Boolean active) {
        this.active = active;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setProfileName(String profileName) {
        this.profileName = profileName;
    }

    public int getId() {
        return id;
    }

    public String getImagePath() {
        return imagePath;
    }

    public Boolean getActive() {
        return active;
    }

    public String getLastName() {
        return lastName;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public String getProfileName() {
        return profileName;
    }

    public String getUsername() {
        return username;
    }
}
