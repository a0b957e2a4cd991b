/*
 * Shows a sort dialog for a list of Image objects, reorders that list in place by file name or by
 * file modification time, ascending or descending, and returns it through SortingCallBack.
 * Construction stores the list and callback and writes default sort values when none are stored.
 * ShowSortingDialogue checks the radio buttons that match the stored values, and its select button
 * sends the checked labels to Sorting. Sorting chooses one of four comparators from those labels,
 * invokes the callback, and saves the labels for the next time the dialog opens.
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
import com.syvedor.galleryphotovideolocker.callback.SortingCallBack;
import com.syvedor.galleryphotovideolocker.model.Image;
import com.syvedor.galleryphotovideolocker.utils.LoginPreferenceManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

public class SortingDialogue {
    private static final String TAG = "SortingDialogue";
    /**
     * Preference key for the sort field, the same string the album and hidden-image dialogs use,
     * so a choice made in one dialog is what the others read.
     */
    public static String SortingName = "Nameofsorting";
    /**
     * Preference key for the direction, written by this class as "Asending" or "Desending".
     */
    public static String SortingType = "Typeofsorting";
    Activity activity;
    /**
     * Overwritten by the constructor argument, so sorting mutates the list the caller passed in.
     */
    ArrayList<Image> pathlist = new ArrayList<>();
    SortingCallBack photoSortingCallBack;
    private Typeface typeface;

    public SortingDialogue(Activity activity, ArrayList<Image> pathlist, SortingCallBack photoSortingCallBack) {
        this.activity = activity;
        this.pathlist = pathlist;
        this.photoSortingCallBack = photoSortingCallBack;
        // Must run before ShowSortingDialogue, which calls equalsIgnoreCase on the stored values.
        IntializePreferene();

    }

    public void ShowSortingDialogue() {
        final Dialog dialog = new Dialog(this.activity);
        // The no-title feature must come before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.sortingdialog);
        // Cancelling with back skips Sorting entirely: the list order and stored choice stay as
        // they were.
        dialog.setCancelable(true);
        // Removes the default window background so only the layout's views are drawn.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Loaded from assets on every open; here only the title and the select button use it,
        // while the radio buttons keep their layout font.
        this.typeface = Typeface.createFromAsset(this.activity.getAssets(), "fonts/Cairo-SemiBold.ttf");
        ((TextView) dialog.findViewById(R.id.txtTitle)).setTypeface(this.typeface);
        final RadioGroup sortByGroup = dialog.findViewById(R.id.myRadioGroup);
        RadioButton lastModifiedButton = dialog.findViewById(R.id.lastmodified);
        RadioButton nameButton = dialog.findViewById(R.id.name);
        // Uses the same literals as Sorting; if the stored value is neither, neither button is
        // checked here and the layout's own state stands.
        if (LoginPreferenceManager.GetStringData(this.activity, SortingName).equalsIgnoreCase("Name")) {
            nameButton.setChecked(true);
        } else if (LoginPreferenceManager.GetStringData(this.activity, SortingName).equalsIgnoreCase("Last modifyDate")) {
            lastModifiedButton.setChecked(true);
        }
        final RadioGroup sortOrderGroup = dialog.findViewById(R.id.mySortGroup);
        RadioButton ascendingButton = dialog.findViewById(R.id.ascending);
        RadioButton descendingButton = dialog.findViewById(R.id.descending);
        // Case-insensitive, so "ASENDING" checks the ascending button just as "Asending" does.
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
                // Closed before sorting; the sort and callback then run on this click, on the UI
                // thread.
                dialog.dismiss();
                // The checked buttons' text becomes the arguments, so the layout labels must equal
                // "Name"/"Last modifyDate" and "Asending"/"Desending", ignoring case, or no branch
                // in Sorting matches.
                SortingDialogue.this.Sorting(((RadioButton) sortByGroup.findViewById(sortByGroup.getCheckedRadioButtonId())).getText().toString(), ((RadioButton) sortOrderGroup.findViewById(sortOrderGroup.getCheckedRadioButtonId())).getText().toString());
            }
        });
        dialog.show();
    }

    /**
     * Four branches, one per field and direction; Collections.sort is stable, so equal images keep
     * their prior relative order. With labels that match no branch, nothing is sorted and no
     * callback fires, but the labels are still saved.
     */
    public void Sorting(String sortBy, String sortOrder) {
        try {
            if (sortBy.equalsIgnoreCase("Name") && sortOrder.equalsIgnoreCase("Asending")) {
                // With an empty list there is no sort and no callback; the save below still
                // happens.
                if (this.pathlist.size() > 0 && this.pathlist != null) {
                    Collections.sort(this.pathlist, new Comparator<Image>() {

                        public int compare(Image image, Image image2) {
                            // Takes the last segment of name and compares it ignoring case, so
                            // "cat.jpg" sorts before "Dog.jpg".
                            return new File(image.name).getName().compareToIgnoreCase(new File(image2.name).getName());
                        }
                    });
                    // Passes back the very list that was just sorted.
                    this.photoSortingCallBack.Sorting(this.pathlist);
                }
            } else if (sortBy.equalsIgnoreCase("Name") && sortOrder.equalsIgnoreCase("Desending")) {
                if (this.pathlist.size() > 0 && this.pathlist != null) {
                    Collections.sort(this.pathlist, new Comparator<Image>() {

                        public int compare(Image image, Image image2) {
                            // Swapped operands reverse the order: "Dog.jpg" now comes before
                            // "cat.jpg".
                            return new File(image2.name).getName().compareToIgnoreCase(new File(image.name).getName());
                        }
                    });
                    this.photoSortingCallBack.Sorting(this.pathlist);
                }
            } else if (sortBy.equalsIgnoreCase("Last modifyDate") && sortOrder.equalsIgnoreCase("Asending")) {
                if (this.pathlist.size() > 0 && this.pathlist != null) {
                    Collections.sort(this.pathlist, new Comparator<Image>() {

                        public int compare(Image image, Image image2) {
                            // lastModified returns 0 for a missing file, placing it first; times
                            // 500 and 900 yield the 500 image first.
                            return new Date(new File(image.path).lastModified()).compareTo(new Date(new File(image2.path).lastModified()));
                        }
                    });
                    this.photoSortingCallBack.Sorting(this.pathlist);
                }
            } else if (sortBy.equalsIgnoreCase("Last modifyDate") && sortOrder.equalsIgnoreCase("Desending")) {
                if (this.pathlist.size() > 0 && this.pathlist != null) {
                    Collections.sort(this.pathlist, new Comparator<Image>() {

                        public int compare(Image image, Image image2) {
                            // Operands swapped, so the most recently modified file comes first.
                            return new Date(new File(image2.path).lastModified()).compareTo(new Date(new File(image.path).lastModified()));
                        }
                    });
                    this.photoSortingCallBack.Sorting(this.pathlist);
                }
            }
            // Saved only when no exception occurred above; the catch swallows any exception, and
            // the previous stored values then remain.
            LoginPreferenceManager.SaveStringData(this.activity, SortingName, sortBy);
            LoginPreferenceManager.SaveStringData(this.activity, SortingType, sortOrder);
        } catch (Exception e) {
        }
    }

    /**
     * Seeds "Name" and "Asending" only for keys whose stored value reads as null, so an existing
     * choice is not overwritten.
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
