package com.dalterix.ringtone.chalisa.bhajan.songnew.video.activity;

import android.os.Bundle;

import com.dalterix.ringtone.chalisa.bhajan.songnew.R;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import app.ui.profile.ProfileFragment;

public class ProfileActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.vd_activity_profile);
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("My Profile");
        // The profile screen is one fragment in frame_container; a rebuilt screen gets back the
        // one it had, so it is added only on a first start.
        if (bundle == null) {
            ProfileFragment profileFragment = new ProfileFragment();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.frame_container, profileFragment);
            transaction.commit();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
