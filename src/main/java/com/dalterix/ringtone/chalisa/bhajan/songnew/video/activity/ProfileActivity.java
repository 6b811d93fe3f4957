package com.dalterix.ringtone.chalisa.bhajan.songnew.video.activity;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.dalterix.ringtone.chalisa.bhajan.songnew.R;

import d.b.k.AppCompatActivity;
import d.l.a.FragmentTransaction;

import app.ui.profile.ProfileFragment;

public class ProfileActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.vd_activity_profile);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        n().c(true);
        n().d(true);
        n().a("My Profile");
        // The profile screen is one fragment in frame_container; it is added on every onCreate,
        // with no check for a saved state.
        ProfileFragment profileFragment = new ProfileFragment();
        FragmentTransaction transaction = h().a();
        transaction.a(R.id.frame_container, profileFragment);
        transaction.a();
    }

    @Override
    public boolean q() {
        onBackPressed();
        return true;
    }
}
