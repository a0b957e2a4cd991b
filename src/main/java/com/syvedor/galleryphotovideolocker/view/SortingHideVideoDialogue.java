/*
 * Shows a dialog for choosing the sort key (name or last-modified date) and order. It preselects
 * the radio buttons from values saved through LoginPreferenceManager. On confirm, it sorts the
 * caller's Image list in place, passes it to SortingHideVideoCallBack and saves the choice. The
 * constructor seeds defaults of "Name" and "Asending" for missing keys, so the dialog always has
 * stored values to read. Choices are matched by the radio buttons' text, so that text must equal
 * the strings Sorting tests, ignoring case.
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
import com.syvedor.galleryphotovideolocker.callback.SortingHideVideoCallBack;
import com.syvedor.galleryphotovideolocker.model.Image;
import com.syvedor.galleryphotovideolocker.utils.LoginPreferenceManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

public class SortingHideVideoDialogue {
    private static final String TAG = "SortingDialogue";
    private Typeface typeface;
    /**
     * Holds the caller's own list, so sorting reorders it for the caller as well.
     */
    ArrayList<Image> pathlist=new ArrayList<>();
    Activity activity;
    SortingHideVideoCallBack sortingHideVideoCallBack;

    /**
     * Preference keys under which the chosen sort key and order are stored.
     */
    public static String SortingName="Nameofsorting";
    public static String SortingType="Typeofsorting";

    public SortingHideVideoDialogue(Activity activity, ArrayList<Image> pathlist, SortingHideVideoCallBack sortingHideVideoCallBack){
        this.activity=activity;
        this.sortingHideVideoCallBack=sortingHideVideoCallBack;
        this.pathlist=pathlist;



        // Must run before ShowSortingDialogue, which calls equalsIgnoreCase on the stored values.
        IntializePreferene();

    }

    public void ShowSortingDialogue() {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.sortingdialog);
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        typeface = Typeface.createFromAsset(activity.getAssets(), "fonts/Cairo-SemiBold.ttf");
        TextView txt_title = dialog.findViewById(R.id.txtTitle);
        txt_title.setTypeface(typeface);
        final RadioGroup sortByGroup = dialog.findViewById(R.id.myRadioGroup);

        RadioButton dateradio = dialog.findViewById(R.id.lastmodified);
        RadioButton nameradio = dialog.findViewById(R.id.name);
        // A stored value matching neither label leaves both buttons as the layout defines them.
        if (LoginPreferenceManager.GetStringData(activity, SortingName).equalsIgnoreCase("Name")){
            nameradio.setChecked(true);
        }
        else if (LoginPreferenceManager.GetStringData(activity, SortingName).equalsIgnoreCase("Last modifyDate")){
            dateradio.setChecked(true);
        }

        final RadioGroup sortOrderGroup = dialog.findViewById(R.id.mySortGroup);

        RadioButton ascradio = dialog.findViewById(R.id.ascending);
        RadioButton dscradio = dialog.findViewById(R.id.descending);

        if (LoginPreferenceManager.GetStringData(activity, SortingType).equalsIgnoreCase("Asending")){
            ascradio.setChecked(true);
        }
        else if (LoginPreferenceManager.GetStringData(activity, SortingType).equalsIgnoreCase("Desending")){
            dscradio.setChecked(true);
        }

        Button dialogButton = dialog.findViewById(R.id.btnSelectSort);
        dialogButton.setTypeface(typeface);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Dismissing first does not stop the radio groups from being read below.
                dialog.dismiss();
                // get selected radio button from sortByGroup
                int sortById = sortByGroup.getCheckedRadioButtonId();
                // find the radiobutton by returned id
                RadioButton sortByButton = sortByGroup.findViewById(sortById);

                int sortOrderId = sortOrderGroup.getCheckedRadioButtonId();
                RadioButton sortOrderButton = sortOrderGroup.findViewById(sortOrderId);

                // The visible button labels are what Sorting compares, so layout text such as
                // "Last modifyDate" must match exactly, ignoring case.
                String sortBy=sortByButton.getText().toString();
                String sortType=sortOrderButton.getText().toString();

                Sorting(sortBy,sortType);

            }
        });

      dialog.show();

    }


    /**
     * Handles four key/order pairs; each sorts only a non-empty list and then calls the callback.
     * An unmatched pair sorts nothing but is still saved. Any exception skips the remaining steps,
     * including saving.
     */
    public void Sorting(String sortBy, String sortOrder) {
        try {
            if (sortBy.equalsIgnoreCase("Name") && sortOrder.equalsIgnoreCase("Asending")) {
            if (pathlist.size() > 0)
            {
                if (pathlist != null) {
                    Collections.sort(pathlist, new Comparator<Image>() {
                        @Override
                        public int compare(Image image, Image image2) {
                            // Compares only the last path segment of name, ignoring case. Example:
                            // "x/Zeta.mp4" and "y/alpha.mp4" sort alpha first.
                            return new File(image.name).getName().compareToIgnoreCase(new File(image2.name).getName());
                        }
                    });
                sortingHideVideoCallBack.Sorting(pathlist);
            }
            }
            }
             else if (sortBy.equalsIgnoreCase("Name") && sortOrder.equalsIgnoreCase("Desending")){
            if (pathlist.size() > 0)
            {
                if (pathlist != null) {
                    Collections.sort(pathlist, new Comparator<Image>() {
                        @Override
                        public int compare(Image image, Image image2) {
                            // Swapped arguments give descending order.
                            return new File(image2.name).getName().compareToIgnoreCase(new File(image.name).getName());
                        }
                    });
                sortingHideVideoCallBack.Sorting(pathlist);
             }
            }
            }
           else if (sortBy.equalsIgnoreCase("Last modifyDate" ) && sortOrder.equalsIgnoreCase("Asending")){
                if (pathlist.size() > 0) {
                if (pathlist != null) {
                    Collections.sort(pathlist, new Comparator<Image>() {
                        @Override
                        public int compare(Image image, Image image2) {

                            // File.lastModified returns 0 for a missing file, so such entries come
                            // first in ascending order.
                            return new Date(new File(image.path).lastModified())
                                    .compareTo(new Date(new File(image2.path).lastModified()));
                        }
                    });
                sortingHideVideoCallBack.Sorting(pathlist);
            }
            }
            }
            else if (sortBy.equalsIgnoreCase("Last modifyDate") && sortOrder.equalsIgnoreCase("Desending")){
            if (pathlist.size() > 0)
            {
                if (pathlist != null) {
                    Collections.sort(pathlist, new Comparator<Image>() {
                        @Override
                        public int compare(Image image, Image image2) {
                            return new Date(new File(image2.path).lastModified())
                                    .compareTo(new Date(new File(image.path).lastModified()));
                        }
                    });
                sortingHideVideoCallBack.Sorting(pathlist);
            }
            }
            }
            // Saved after any branch, so the dialog reopens with this choice checked.
            LoginPreferenceManager.SaveStringData(activity, SortingName, sortBy);
          LoginPreferenceManager.SaveStringData(activity, SortingType, sortOrder);
        } catch (Exception e) {
        }
        }
    /**
     * Fills in a key only when GetStringData returns null, so an existing choice is kept.
     */
    public void IntializePreferene()
    {
        if(LoginPreferenceManager.GetStringData(activity, SortingName) == null){
            LoginPreferenceManager.SaveStringData(activity, SortingName, "Name");
        }
        if(LoginPreferenceManager.GetStringData(activity, SortingType) == null){
            LoginPreferenceManager.SaveStringData(activity, SortingType, "Asending");
        }
    }

}
