/*
 * Lets a user set a profile name and picture and send both to the server as a multipart request.
 * onCreate fills the name and picture from the stored session user, then lets the personName and
 * profileURL extras override them; an image from profileURL is downloaded in the background and
 * PNG-encoded into imageBytes. editImgProfile opens an image picker, and onActivityResult previews
 * the chosen image and re-encodes it into imageBytes behind a dialog. submit sends the name and
 * mobile number, adding an image part only when imageBytes is set, and hands the response to
 * EditProfileCallback.
 */
package com.dalterix.ringtone.chalisa.bhajan.songnew.video.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.dalterix.ringtone.chalisa.bhajan.songnew.R;
import com.dalterix.ringtone.chalisa.bhajan.songnew.activity.App;
import com.dalterix.ringtone.chalisa.bhajan.songnew.api.APIInterface;

import de.hdodenhof.circleimageview.CircleImageView;

import app.video.callback.EditProfileCallback;
import app.model.api.User;
import app.model.api.UserResponse;
import app.util.ErrorHandler;
import app.util.UserSessionManager;
import com.dalterix.ringtone.chalisa.bhajan.songnew.network.ApiClient;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import retrofit2.Call;

public class EditProfileActivity extends AppCompatActivity {

    public Uri imageUri;
    public CircleImageView profileImage;
    public EditText nameField;
    /**
     * PNG bytes to upload, shared by the download task, the picker task and submit; null means
     * submit sends text parts only. The later of the two writers replaces the earlier one's bytes.
     */
    public byte[] imageBytes;
    /**
     * Chooses whether leaving through the back dialog also logs the user out.
     */
    public boolean fromLoginClick;
    public String profileUrl, personName;


    /**
     * super is never called, so back alone never closes the screen; only the dialog's Ok button
     * calls finish, and the dialog cannot be dismissed without choosing a button.
     */
    @Override
    public void onBackPressed() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogTheme);
            builder.setMessage("You have not submitted the profile name. Are you sure you want to exit the screen?");
            builder.setCancelable(false);
            DialogInterface.OnClickListener exit = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {

                    dialog.cancel();
                    // Only a screen opened from the login flow logs out and reports
                    // RESULT_CANCELED before finishing; otherwise it just finishes.
                    if (fromLoginClick) {
                        ErrorHandler.logout(EditProfileActivity.this);
                        setResult(RESULT_CANCELED);
                    }
                    finish();
                }
            };
            builder.setPositiveButton("Ok", exit);
            DialogInterface.OnClickListener stay = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                }
            };
            builder.setNegativeButton("Cancel", stay);
            builder.create().show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vd_activity_edit_profile);

        profileImage = findViewById(R.id.img);
        nameField = findViewById(R.id.name);
        Button submitButton = findViewById(R.id.submit);
        // A missing extra counts as false.
        fromLoginClick = getIntent().getBooleanExtra("isfromloginclick", false);
        // Permitting everything in the thread policy keeps StrictMode from flagging disk or network
        // calls on the main thread; the profile URL below is downloaded in the background.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        // The user is used without a null check, so a stored session user must exist before this
        // screen opens.
        User user = UserSessionManager.getInstance(this).getUser();


        // With both caches skipped, each visit loads the image from its source rather than from an
        // earlier cached copy.
        Glide.with(this).load(user.getImagePath()).placeholder(R.drawable.vd_addprofile)
                .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(profileImage);

        nameField.setText(user.getProfileName());


        profileUrl = getIntent().getStringExtra("profileURL");
        personName = getIntent().getStringExtra("personName");

        // The session name is shown first and replaced only when a personName extra was passed.
        if (personName != null) {
            nameField.setText(personName);
        }


        if (profileUrl != null && !TextUtils.isEmpty(profileUrl)) {
            new AsyncTask<Void, Void, Bitmap>() {
                @Override
                public Bitmap doInBackground(Void... params) {
                    Bitmap bitmap = null;
                    try {
                        URL url = new URL(profileUrl);
                        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                        try {
                            connection.setDoInput(true);
                            connection.connect();
                            // The stream closes when decoding ends, and the finally block
                            // disconnects even if decoding throws.
                            try (InputStream input = connection.getInputStream()) {
                                // decodeStream returns null for data that is not an image, which
                                // leaves the same null result as a failed download.
                                bitmap = BitmapFactory.decodeStream(input);
                            }
                        } finally {
                            connection.disconnect();
                        }
                    } catch (IOException e) {
                        // Without a downloaded image the bitmap stays null.
                    }
                    return bitmap;
                }

                @Override
                public void onPostExecute(Bitmap bitmap) {
                    // Glide takes no load for a screen that is already gone.
                    if (isDestroyed()) {
                        return;
                    }
                    RequestBuilder<Bitmap> bitmapRequest = Glide.with(EditProfileActivity.this).asBitmap().load(bitmap);
                    bitmapRequest.apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE)).into(profileImage);


                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    // imageBytes is set only when the download gave an image, so a failed
                    // download leaves it null and submit sends no image.
                    if (bitmap != null) {
                        // PNG is lossless, so the quality argument of 100 has no effect on the
                        // output.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                        imageBytes = baos.toByteArray();
                    }
                }
            }.execute();
        }

    }


    public void submit(View view) {
        // Only an empty field is rejected; a name made only of spaces has length above zero and is
        // sent.
        if (nameField.getText().length() > 0) {
            User user = UserSessionManager.getInstance(getApplicationContext()).getUser();

            String name = nameField.getText().toString();
            // Concatenating with an empty string turns the mobile number into text whatever its
            // type, as the request body needs a String.
            String mobileNo = "" + user.getMobileNo();
            try {
                final ProgressDialog progressDialog = new ProgressDialog(this);
                progressDialog.setMessage("Loading...");
                progressDialog.show();

                // Mobile number and name each go as a plain text part of the multipart form.
                RequestBody mobile = RequestBody.create(MediaType.parse("multipart/form-data"), mobileNo);

                RequestBody person = RequestBody.create(MediaType.parse("multipart/form-data"), name);


                Call<UserResponse> updateProfile;

                // Two overloads of updateProfile are used: one without an image part and one with
                // the image part placed before the text parts.
                if (imageBytes == null) {
                    updateProfile = ApiClient.getClient().create(APIInterface.class).updateProfile(App.stringFromJNIeobj15().trim(), person, mobile);
                } else {
                    // Both code paths that fill imageBytes compress to PNG, so the part is labelled
                    // and named as PNG.
                    RequestBody requestFile = RequestBody.create(MediaType.parse("image/png"), imageBytes);
                    // The server receives the bytes in the form field "image" under the file name
                    // "1.png".
                    MultipartBody.Part body = MultipartBody.Part.Companion.createFormData("image", "1.png", requestFile);
                    updateProfile = ApiClient.getClient().create(APIInterface.class).updateProfile(App.stringFromJNIeobj15().trim(), body, person, mobile);

                }


                // The call runs asynchronously; the progress dialog stays on screen and is passed
                // with the activity to EditProfileCallback, which handles the response.
                updateProfile.enqueue(new EditProfileCallback(EditProfileActivity.this, progressDialog));

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Nothing is sent and no dialog is shown when the name is empty.
            Toast.makeText(this, "Please enter profile name", Toast.LENGTH_SHORT).show();
        }
    }

    public void editImgProfile(View view) {
        // setType clears the content URI given here, and setAction replaces ACTION_PICK, so the
        // launched intent asks any app for content of any image type.
        Intent gallery = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.INTERNAL_CONTENT_URI);
        gallery.setType("image/*");
        gallery.setAction(Intent.ACTION_GET_CONTENT);
        // Request code 236 must match the check in onActivityResult, or the picked image is
        // ignored.
        startActivityForResult(gallery, 236);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick changes nothing, so imageBytes keeps any earlier image.
        if (resultCode == RESULT_OK) {
            if (requestCode == 236) {
                try {
                    // A null data intent makes the next lines throw, and the outer catch only
                    // prints the exception, so no image is loaded.
                    imageUri = data.getData();
                    // The preview is shown straight from the URI while the upload bytes are
                    // encoded separately below.
                    Glide.with(this).load(imageUri).apply(new RequestOptions().placeholder(R.drawable.vd_addprofile)).into(profileImage);

                    new AsyncTask<Void, Void, Void>() {
                        ProgressDialog progressDialog;

                        @Override
                        public void onPreExecute() {
                            super.onPreExecute();
                            progressDialog = new ProgressDialog(EditProfileActivity.this);
                            progressDialog.setMessage("Loading...");
                            // Not cancelable, so submit waits until the picked image is encoded.
                            progressDialog.setCancelable(false);
                            progressDialog.show();
                        }

                        @Override
                        public Void doInBackground(Void... params) {

                            if (imageUri != null) {


                                try {
                                    // The bitmap is decoded at full size; if reading or decoding
                                    // fails, the exception is printed and imageBytes keeps its
                                    // previous value.
                                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);


                                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                    // As with the downloaded image, PNG ignores the quality value,
                                    // so 50 gives the same lossless output as 100.
                                    bitmap.compress(Bitmap.CompressFormat.PNG, 50, baos);
                                    // This assignment runs on the background thread; the dialog
                                    // keeps submit out of reach until onPostExecute.
                                    imageBytes = baos.toByteArray();


                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            return null;
                        }

                        @Override
                        public void onPostExecute(Void result) {
                            super.onPostExecute(result);
                            // A screen already gone has taken its dialog's window with it.
                            if (!isDestroyed()) {
                                progressDialog.dismiss();
                            }
                        }
                    }.execute();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
