/*
 * Presents a sort dialog for a list of Image objects and sorts that list in place by file name or
 * by file modification time, ascending or descending, returning it through
 * SortingHideImageCallBack. The constructor keeps the list and callback and stores default sort
 * values if none exist yet. ShowSortingDialogue reads the stored values to pre-check the radio
 * buttons, and its select button forwards the checked labels to Sorting. Sorting selects a
 * comparator from the label pair, calls the callback with the reordered list, and saves the labels
 * for the next opening.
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
import com.syvedor.galleryphotovideolocker.callback.SortingHideImageCallBack;
import com.syvedor.galleryphotovideolocker.model.Image;
import com.syvedor.galleryphotovideolocker.utils.LoginPreferenceManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

public class SortingHideImageDialogue {
    private static final String TAG = "SortingDialogue";
    /**
     * Preference key for the sort field, identical to the key in the other two dialog classes, so
     * they all share one stored field choice.
     */
    public static String SortingName = "Nameofsorting";
    /**
     * Preference key for the direction, which this class saves as "Asending" or "Desending".
     */
    public static String SortingType = "Typeofsorting";
    Activity activity;
    /**
     * Set from the constructor argument, so the caller's list is what gets reordered.
     */
    ArrayList<Image> pathlist = new ArrayList<>();
    SortingHideImageCallBack sortingHideImageCallBack;
    private Typeface typeface;

    public SortingHideImageDialogue(Activity activity, ArrayList<Image> pathlist, SortingHideImageCallBack sortingHideImageCallBack) {
        this.activity = activity;
        this.pathlist = pathlist;
        this.sortingHideImageCallBack = sortingHideImageCallBack;
        // Runs before any dialog is shown, so the stored values read there have defaults.
        IntializePreferene();

    }

    public void ShowSortingDialogue() {
        final Dialog dialog = new Dialog(this.activity);
        // The no-title feature must be requested before the content view is
        // set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.sortingdialog);
        // A cancel via back never reaches Sorting; list order and saved choice are unchanged.
        dialog.setCancelable(true);
        // Drops the default window background so only the layout's views are drawn.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Created from assets on each call; only the title and the select button get it in this
        // class.
        this.typeface = Typeface.createFromAsset(this.activity.getAssets(), "fonts/Cairo-SemiBold.ttf");
        ((TextView) dialog.findViewById(R.id.txtTitle)).setTypeface(this.typeface);
        final RadioGroup sortByGroup = dialog.findViewById(R.id.myRadioGroup);
        RadioButton lastModifiedButton = dialog.findViewById(R.id.lastmodified);
        RadioButton nameButton = dialog.findViewById(R.id.name);
        // Compared with the literals Sorting expects; a stored value matching neither leaves the
        // layout's default checked state.
        if (LoginPreferenceManager.GetStringData(this.activity, SortingName).equalsIgnoreCase("Name")) {
            nameButton.setChecked(true);
        } else if (LoginPreferenceManager.GetStringData(this.activity, SortingName).equalsIgnoreCase("Last modifyDate")) {
            lastModifiedButton.setChecked(true);
        }
        final RadioGroup sortOrderGroup = dialog.findViewById(R.id.mySortGroup);
        RadioButton ascendingButton = dialog.findViewById(R.id.ascending);
        RadioButton descendingButton = dialog.findViewById(R.id.descending);
        // Matching ignores case, so any casing of "Asending" checks the ascending button.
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
                // Dismissed first, then the sort and callback run synchronously within this click
                // handler.
                dialog.dismiss();
                // Each group's checked button text is used as-is, so the labels must be
                // "Name"/"Last modifyDate" and "Asending"/"Desending" in some casing for a
                // comparator to be chosen.
                SortingHideImageDialogue.this.Sorting(((RadioButton) sortByGroup.findViewById(sortByGroup.getCheckedRadioButtonId())).getText().toString(), ((RadioButton) sortOrderGroup.findViewById(sortOrderGroup.getCheckedRadioButtonId())).getText().toString());
            }
        });
        dialog.show();
    }

    /**
     * A stable Collections.sort is used in every branch, so images that compare equal stay in
     * their previous relative order. A label pair matching no branch leaves the list alone and
     * skips the callback, but is still saved.
     */
    public void Sorting(String sortBy, String sortOrder) {
        try {
            if (sortBy.equalsIgnoreCase("Name") && sortOrder.equalsIgnoreCase("Asending")) {
                // An empty list gets no sort and no callback; the labels are still saved
                // afterwards.
                if (this.pathlist.size() > 0 && this.pathlist != null) {
                    Collections.sort(this.pathlist, new Comparator<Image>() {

                        public int compare(Image image, Image image2) {
                            // Compares the final path segment of name without regard to case:
                            // "a.png" precedes "B.png".
                            return new File(image.name).getName().compareToIgnoreCase(new File(image2.name).getName());
                        }
                    });
                    // The callback is handed the same list instance that was sorted.
                    this.sortingHideImageCallBack.Sorting(this.pathlist);
                }
            } else if (sortBy.equalsIgnoreCase("Name") && sortOrder.equalsIgnoreCase("Desending")) {
                if (this.pathlist.size() > 0 && this.pathlist != null) {
                    Collections.sort(this.pathlist, new Comparator<Image>() {

                        public int compare(Image image, Image image2) {
                            // Reversed operands put "B.png" ahead of "a.png".
                            return new File(image2.name).getName().compareToIgnoreCase(new File(image.name).getName());
                        }
                    });
                    this.sortingHideImageCallBack.Sorting(this.pathlist);
                }
            } else if (sortBy.equalsIgnoreCase("Last modifyDate") && sortOrder.equalsIgnoreCase("Asending")) {
                if (this.pathlist.size() > 0 && this.pathlist != null) {
                    Collections.sort(this.pathlist, new Comparator<Image>() {

                        public int compare(Image image, Image image2) {
                            // A missing file reports lastModified 0 and so sorts first; times 300
                            // and 700 give the 300 image first.
                            return new Date(new File(image.path).lastModified()).compareTo(new Date(new File(image2.path).lastModified()));
                        }
                    });
                    this.sortingHideImageCallBack.Sorting(this.pathlist);
                }
            } else if (sortBy.equalsIgnoreCase("Last modifyDate") && sortOrder.equalsIgnoreCase("Desending")) {
                if (this.pathlist.size() > 0 && this.pathlist != null) {
                    Collections.sort(this.pathlist, new Comparator<Image>() {

                        public int compare(Image image, Image image2) {
                            // With operands reversed, the newest file comes first.
                            return new Date(new File(image2.path).lastModified()).compareTo(new Date(new File(image.path).lastModified()));
                        }
                    });
                    this.sortingHideImageCallBack.Sorting(this.pathlist);
                }
            }
            // Only reached without an exception; the catch below swallows any exception, so the
            // earlier saved choice stays.
            LoginPreferenceManager.SaveStringData(this.activity, SortingName, sortBy);
            LoginPreferenceManager.SaveStringData(this.activity, SortingType, sortOrder);
        } catch (Exception e) {
        }
    }

    /**
     * Writes "Name" or "Asending" only where the stored value comes back null, leaving any saved
     * choice untouched.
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
