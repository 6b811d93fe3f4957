/*
 * Profile screen with two tabs. The like tab requests the user's liked videos through Retrofit,
 * and ProfileResponseCallback fills this fragment's public views from the reply. The download tab
 * opens MyVideoActivity. Each tab has a flag in tabSelected, so repeat taps do not repeat the
 * action. onResume clears the like flag and clicks the like tab, which refetches the list each
 * time the screen becomes visible. The options menu opens profile editing or feedback, or logs
 * out.
 */
package app.ui.profile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dalterix.ringtone.chalisa.bhajan.songnew.R;
import com.dalterix.ringtone.chalisa.bhajan.songnew.activity.App;
import com.dalterix.ringtone.chalisa.bhajan.songnew.api.APIInterface;
import com.dalterix.ringtone.chalisa.bhajan.songnew.video.activity.EditProfileActivity;
import com.dalterix.ringtone.chalisa.bhajan.songnew.video.activity.MyVideoActivity;
import com.dalterix.ringtone.chalisa.bhajan.songnew.video.activity.SendFeedbackActivity;
import com.wang.avi.AVLoadingIndicatorView;

import de.hdodenhof.circleimageview.CircleImageView;

import com.dalterix.ringtone.chalisa.bhajan.songnew.network.ApiClient;
import app.model.api.User;
import app.model.api.UserProfile;
import app.model.api.FeedVideoItem;
import app.util.ErrorHandler;
import app.util.UserSessionManager;
import common.network.NetworkUtils;
import app.video.feed.PostAdapter;

import java.util.List;

import retrofit2.Call;

public class ProfileFragment extends Fragment {


    /**
     * Public because ProfileResponseCallback writes to these views directly.
     */
    public TextView userNameText,userIdText,postCountText,likeButton,downloadButton,noFavouriteText;

    public androidx.recyclerview.widget.RecyclerView recyclerView;
    public CircleImageView profileImage;
    /**
     * Null until a successful reply. The callback replaces it with the reply's data list.
     */
    public List<FeedVideoItem> videos = null;

    public PostAdapter adapter = null;

    public AVLoadingIndicatorView progressBar;

    /**
     * Index 0 belongs to the like tab and index 1 to the download tab. True means that tab's
     * action has already run, so another tap only restyles the buttons.
     */
    public boolean tabSelected[]={false,false};

    /**
     * Passed to PostAdapter by the callback along with the videos.
     */
    public String selectedTab;
    public Context context;




    @Override
    public View onCreateView(@NonNull  LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.vd_fr_profile, container, false);

        // Installs a VM policy built with no detections. This replaces, process-wide, any
        // StrictMode VM checks set earlier.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        progressBar = view.findViewById(R.id.progressBar);


        // Captured once here. The offline toast and the callback's Glide load use it.
        context = getActivity();

        noFavouriteText = view.findViewById(R.id.tv_nofavourite);
        postCountText = view.findViewById(R.id.tvPostCount);
        userNameText = view.findViewById(R.id.tvUserName);
        userIdText= view.findViewById(R.id.tvUserId);
        likeButton = view.findViewById(R.id.tvlike);
        downloadButton = view.findViewById(R.id.tvdownload);
        profileImage = view.findViewById(R.id.ivProfileImage);

        selectedTab="like";

        likeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The flag is set before the online and login checks. If the device is offline or
                // no user is logged in, later taps do nothing until onResume or a download-tab tap
                // clears it.
                if(!tabSelected[0]){
                    tabSelected[0]=true;
                    selectedTab="like";
                    if (NetworkUtils.isOnline(getActivity())) {
                        // The spinner shows only while a request is made for a logged-in user.
                        if (UserSessionManager.getInstance(getActivity()).isLoggedIn()) {
                            progressBar.setVisibility(View.VISIBLE);
                            User user = UserSessionManager.getInstance(getActivity()).getUser();
                            APIInterface apiService = ApiClient.getClient().create(APIInterface.class);

                            // The first argument is App.stringFromJNIeobj20() with whitespace
                            // trimmed. The user id is turned into a string by concatenation, for
                            // example id 42 becomes "42".
                            Call<UserProfile> call = apiService
                                    .getLikeVideoDetails(
                                            App.stringFromJNIeobj20().trim(),
                                            user.getId() + ""
                                    );
                            // The reply is handled asynchronously. The callback hides the spinner,
                            // and on failure it clears tabSelected[0] so a later tap can retry.
                            call.enqueue(new ProfileResponseCallback(ProfileFragment.this));
                        }
                    } else {
                        Toast.makeText(context, "Please check your internet connection.", Toast.LENGTH_SHORT).show();
                    }


                }

                // Styling runs on every tap, even when the fetch was skipped, so the like tab
                // always looks selected afterwards.
                likeButton.setBackgroundResource(R.color.colorPrimary);
                downloadButton.setBackgroundResource(R.color.white);

                downloadButton.setTextColor(getResources().getColor(R.color.txt_dark_gray));
                likeButton.setTextColor(getResources().getColor(R.color.white));

                // Clearing the download flag lets the next download tap open MyVideoActivity
                // again.
                tabSelected[1]=false;

            }
        });

        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens MyVideoActivity only once per selection. Request code 105 is not handled
                // in onActivityResult, so its result is ignored.
                if(!tabSelected[1]){
                    tabSelected[1]=true;
                    Intent intent = new Intent(getActivity(),MyVideoActivity.class);
                    startActivityForResult(intent,105);
                }

                downloadButton.setBackgroundResource(R.color.colorPrimary);
                likeButton.setBackgroundResource(R.color.white);
                downloadButton.setTextColor(getResources().getColor(R.color.white));
                likeButton.setTextColor(getResources().getColor(R.color.txt_dark_gray));

                // Clearing the like flag lets the next like tap refetch.
                tabSelected[0]=false;



            }
        });


        progressBar = view.findViewById(R.id.progressBar);
        // The callback attaches its adapter and grid layout to this view.
        recyclerView = view.findViewById(R.id.recycler_view);

        return view;
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // mark this fragment as having an options menu and refresh the host's menu
        setHasOptionsMenu(true);

    }





    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 144 is handled. Any result other than RESULT_OK logs the user out and
        // finishes the host activity.
        if (requestCode == 144) {
            if (resultCode != Activity.RESULT_OK) {
                ErrorHandler.logout(getActivity());
                getActivity().finish();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume runs after onCreateView, so the buttons exist here. Clearing the flag first
        // forces performClick to refetch the like list and select the like tab on every resume.
        tabSelected[0]=false;
        likeButton.performClick();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Adds the menu items that onOptionsItemSelected handles.
        inflater.inflate(R.menu.vd_videomenu, menu);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {

            case R.id.action_editprofile: {
                Intent intent = new Intent(getActivity(), EditProfileActivity.class);
                intent.putExtra("FROM_ACTIVITY", "profile");
                // Started with request code 121, which onActivityResult does not act on.
                startActivityForResult(intent, 121);
                return true;
            }
            case R.id.action_signoutmenu: {
                // Logs out and then finishes the host activity, so the user leaves this screen.
                ErrorHandler.logout(getActivity());
                getActivity().finish();
                return true;
            }
            case R.id.action_send_feedback: {
                startActivity(new Intent(getActivity(), SendFeedbackActivity.class));
                return true;
            }
            default:
                // Returns false so the selection is left for other handlers.
                return false;
        }
    }

}
