/*
 * Hosts four tabs, each a fragment that is swapped into R.id.container when its tab is selected.
 * onCreate publishes the toolbar buttons as static fields so the fragments can reach and rewire
 * them. A layout listener keeps the select-all caption's visibility matched to the button's.
 */
package com.syvedor.galleryphotovideolocker;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.syvedor.galleryphotovideolocker.fragment.FragmentPhoto;
import com.syvedor.galleryphotovideolocker.fragment.FragmentVideo;
import com.syvedor.galleryphotovideolocker.fragment.HidePhotoFragment;
import com.syvedor.galleryphotovideolocker.fragment.HideVideoFragment;

/**
 * The main screen: the device's photo and video albums and the two vault tabs.
 */
public class HomeActivity extends AppCompatActivity {

    /**
     * Toolbar buttons that each tab wires to itself when its view is created, so only the shown
     * tab has a view.
     */
    public static ImageView btnSelectAll;
    public static View btnSort;
    public static View addAlbum;

    private static final String[] TITLES = {"Photos", "Videos", "Hidden Photos", "Hidden Videos"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        Toolbar toolbar = findViewById(R.id.my_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // These are reassigned on every onCreate, so after re-creation the static fields point at
        // the new activity's views.
        btnSelectAll = findViewById(R.id.btnSelectAll);
        btnSort = findViewById(R.id.btnSort);
        addAlbum = findViewById(R.id.addAlbum);
        // The word under select-all shows and hides with it.
        final View selectAll = btnSelectAll;
        final View selectAllWord = findViewById(R.id.txtSelectAll);
        // This runs on every global layout pass, so a fragment only has to change btnSelectAll's
        // visibility and the caption follows on the next layout.
        selectAll.getViewTreeObserver().addOnGlobalLayoutListener(() -> selectAllWord.setVisibility(selectAll.getVisibility()));

        TabLayout tabs = findViewById(R.id.tabs);
        // Tab order matches the cases in showTab: index 0 is Photos and index 3 is Hidden Videos.
        for (String title : TITLES) {
            tabs.addTab(tabs.newTab().setText(title));
        }
        // Reselecting the current tab does nothing; only a change of tab builds a new fragment.
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // On re-creation the fragment manager restores the shown fragment itself, so the first tab
        // is added only on a fresh start.
        if (savedInstanceState == null) {
            showTab(0);
        }
    }

    private void showTab(int position) {
        Fragment fragment;
        switch (position) {
            case 0:
                fragment = FragmentPhoto.newInstance();
                break;
            case 1:
                fragment = FragmentVideo.newInstance();
                break;
            case 2:
                fragment = HidePhotoFragment.newInstance();
                break;
            // Any position other than 0 to 2 falls through to the hidden-video tab.
            default:
                fragment = HideVideoFragment.newInstance();
                break;
        }
        // replace removes the previous tab's fragment, so the container holds one fragment at a
        // time.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }
}
