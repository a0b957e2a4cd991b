/*
 * Shows a sort dialog for a list of Album objects and sorts that list in place, by folder name or
 * by folder modification time, in ascending or descending order, then hands it back through
 * AlbumSortingCallBack. The constructor stores the list and the callback and seeds stored
 * defaults. ShowSortingDialogue pre-checks the radio buttons from the stored choice, and the
 * select button passes the checked labels to Sorting. Sorting picks a comparator by matching those
 * labels, calls the callback, and stores the labels so the next dialog opens with the same choice.
 */
package com.syvedor.galleryphotovideolocker.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.syvedor.galleryphotovideolocker.R;
import com.syvedor.galleryphotovideolocker.callback.AlbumSortingCallBack;
import com.syvedor.galleryphotovideolocker.model.Album;
import com.syvedor.galleryphotovideolocker.utils.LoginPreferenceManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

public class AlbumSortingDialogue {

    /**
     * Preference key for the sort field; the other two dialog classes pass the same key strings to
     * LoginPreferenceManager, so all three read and write one stored choice.
     */
    public static String SortingName = "Nameofsorting";
    /**
     * Preference key for the sort direction, which this class writes as "Asending" or "Desending".
     */
    public static String SortingType = "Typeofsorting";
    Activity activity;
    /**
     * The constructor replaces this with its argument, so Sorting reorders the caller's own list
     * rather than a copy.
     */
    ArrayList<Album> pathlist = new ArrayList<>();
    AlbumSortingCallBack photoSortingCallBack;
    private Typeface typeface;

    /**
     * Defaults are seeded here, before ShowSortingDialogue reads the stored values.
     */
    public AlbumSortingDialogue(Activity activity, ArrayList<Album> pathlist, AlbumSortingCallBack photoSortingCallBack) {
        this.activity = activity;
        this.pathlist = pathlist;
        this.photoSortingCallBack = photoSortingCallBack;
        IntializePreferene();

    }

    public void ShowSortingDialogue() {
        final Dialog dialog = new Dialog(this.activity);
        // The no-title feature must be requested before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.sortingdialog);
        // Back cancels the dialog without calling Sorting, so neither the list nor the stored
        // choice changes.
        dialog.setCancelable(true);
        // Clears the default window background so only the layout's views are drawn.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The font is loaded from assets each time the dialog opens; in this class it is applied
        // to the title, all four radio buttons and the select button.
        this.typeface = Typeface.createFromAsset(this.activity.getAssets(), "fonts/Cairo-SemiBold.ttf");
        ((TextView) dialog.findViewById(R.id.txtTitle)).setTypeface(this.typeface);
        final RadioGroup sortByGroup = dialog.findViewById(R.id.myRadioGroup);
        RadioButton lastModifiedButton = dialog.findViewById(R.id.lastmodified);
        lastModifiedButton.setTypeface(this.typeface);
        RadioButton nameButton = dialog.findViewById(R.id.name);
        nameButton.setTypeface(this.typeface);
        // Matched against the same literals Sorting uses; a stored value matching neither leaves
        // both buttons as the layout sets them.
        if (LoginPreferenceManager.GetStringData(this.activity, SortingName).equalsIgnoreCase("Name")) {
            nameButton.setChecked(true);
        } else if (LoginPreferenceManager.GetStringData(this.activity, SortingName).equalsIgnoreCase("Last modifyDate")) {
            lastModifiedButton.setChecked(true);
        }
        final RadioGroup sortOrderGroup = dialog.findViewById(R.id.mySortGroup);
        RadioButton ascendingButton = dialog.findViewById(R.id.ascending);
        ascendingButton.setTypeface(this.typeface);
        RadioButton descendingButton = dialog.findViewById(R.id.descending);
        descendingButton.setTypeface(this.typeface);
        // The match ignores case, so a stored "desending" still checks the descending button.
        if (LoginPreferenceManager.GetStringData(this.activity, SortingType).equalsIgnoreCase("Asending")) {
            ascendingButton.setChecked(true);
        } else if (LoginPreferenceManager.GetStringData(this.activity, SortingType).equalsIgnoreCase("Desending")) {
            descendingButton.setChecked(true);
        }
        Button button = dialog.findViewById(R.id.btnSelectSort);
        button.setTypeface(this.typeface);
        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The dialog is dismissed first; the sort and the callback then run synchronously
                // inside this click.
                dialog.dismiss();
                // The visible text of each checked button is passed on, so the labels must read
                // "Name"/"Last modifyDate" and "Asending"/"Desending" (any case) for Sorting to
                // pick a comparator.
                AlbumSortingDialogue.this.Sorting(((RadioButton) sortByGroup.findViewById(sortByGroup.getCheckedRadioButtonId())).getText().toString(), ((RadioButton) sortOrderGroup.findViewById(sortOrderGroup.getCheckedRadioButtonId())).getText().toString());
            }
        });
        dialog.show();
    }

    /**
     * Collections.sort is stable, so albums that compare equal keep their earlier relative order.
     * An unmatched pair of labels sorts nothing and calls no callback, yet the labels are still
     * stored.
     */
    public void Sorting(String sortBy, String sortOrder) {
        try {
            if (sortBy.equalsIgnoreCase("Name") && sortOrder.equalsIgnoreCase("Asending")) {
                // An empty list is neither sorted nor passed to the callback, though the labels
                // below are still saved.
                if (this.pathlist.size() > 0 && this.pathlist != null) {
                    Collections.sort(this.pathlist, new Comparator<Album>() {

                        public int compare(Album album, Album album2) {
                            // Compares only the last path segment, ignoring case: "/x/apple" sorts
                            // before "/y/Banana" because "apple" precedes "banana".
                            return new File(album.getFoldername()).getName().compareToIgnoreCase(new File(album2.getFoldername()).getName());
                        }
                    });
                    // The callback receives the same list object that was just reordered.
                    this.photoSortingCallBack.Sorting(this.pathlist);
                }
            } else if (sortBy.equalsIgnoreCase("Name") && sortOrder.equalsIgnoreCase("Desending")) {
                if (this.pathlist.size() > 0 && this.pathlist != null) {
                    Collections.sort(this.pathlist, new Comparator<Album>() {

                        public int compare(Album album, Album album2) {
                            // Swapping the two albums reverses the name order, so "Banana" now
                            // precedes "apple".
                            return new File(album2.getFoldername()).getName().compareToIgnoreCase(new File(album.getFoldername()).getName());
                        }
                    });
                    this.photoSortingCallBack.Sorting(this.pathlist);
                }
            } else if (sortBy.equalsIgnoreCase("Last modifyDate") && sortOrder.equalsIgnoreCase("Asending")) {
                if (this.pathlist.size() > 0 && this.pathlist != null) {
                    Collections.sort(this.pathlist, new Comparator<Album>() {

                        public int compare(Album album, Album album2) {
                            // File.lastModified is 0 for a path that does not exist, so such
                            // albums come first here; with times 1000 and 2000 the 1000 album
                            // comes first.
                            return new Date(new File(album.folderPath).lastModified()).compareTo(new Date(new File(album2.folderPath).lastModified()));
                        }
                    });
                    this.photoSortingCallBack.Sorting(this.pathlist);
                }
            } else if (sortBy.equalsIgnoreCase("Last modifyDate") && sortOrder.equalsIgnoreCase("Desending")) {
                if (this.pathlist.size() > 0 && this.pathlist != null) {
                    Collections.sort(this.pathlist, new Comparator<Album>() {

                        public int compare(Album album, Album album2) {
                            // Arguments are swapped against the ascending case, so the most
                            // recently modified folder comes first.
                            return new Date(new File(album2.folderPath).lastModified()).compareTo(new Date(new File(album.folderPath).lastModified()));
                        }
                    });
                    this.photoSortingCallBack.Sorting(this.pathlist);
                }
            }
            // Reached only when nothing above threw; an exception is caught and dropped, leaving
            // the earlier stored choice in place.
            LoginPreferenceManager.SaveStringData(this.activity, SortingName, sortBy);
            LoginPreferenceManager.SaveStringData(this.activity, SortingType, sortOrder);
        } catch (Exception e) {
        }
    }

    /**
     * Writes "Name" or "Asending" only for a key whose stored value comes back null, so an earlier
     * saved choice is kept and ShowSortingDialogue has a string to compare.
     */
    public void IntializePreferene() {
        if (LoginPreferenceManager.GetStringData(this.activity, SortingName) == null) {
            LoginPreferenceManager.SaveStringData(this.activity, SortingName, "Name");
        }
        if (LoginPreferenceManager.GetStringData(this.activity, SortingType) == null) {
            LoginPreferenceManager.SaveStringData(this.activity, SortingType, "Asending");
        }
    }
}
