package app.model.api;

import e.d.b.b0.a;
import e.d.b.b0.c_2;

/**
 * Account data for the logged-in user; its id is sent in the like-details request.
 */
public class User {

    @c_2("id")
    @a
    public int id;
    @c_2("username")
    @a
    public String username;

    @c_2("email")
    @a
    public String email;
    @c_2("firstname")
    @a
    public String firstName;

    @c_2("lastname")
    @a
    public String lastName;

    @c_2("forgottype")
    @a
    public int forgotType;

    @c_2("mobileno")
    @a
    public String mobileNo;
    /**
     * Has no serialized-name annotation, unlike the other fields; it is set through the
     * constructor or setActive.
     */
    public Boolean active;

    @c_2("profilename")
    @a
    public String profileName;
    @c_2("imagepath")
    @a
    public String imagePath;

    @c_2("displayuserid")
    @a
    public String displayUserId;

    /**
     * The mobile argument fills mobileNo; forgotType is not set here.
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
