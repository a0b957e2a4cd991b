package com.ralrirex.app_advertise.AddUtils_1;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.ralrirex.app_advertise.R;

/**
 * The exit dialog of the start screen. Exit sets Datas.is_from_dialog_back, so the start screen
 * finishes when it resumes; Cancel or back only close the dialog.
 */
public class DialogActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog);

        findViewById(R.id.btn_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before finish() so the flag is already true when the start screen resumes
                // under this dialog.
                Datas.is_from_dialog_back = true;
                finish();
            }
        });

        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves the flag as it is, so the start screen stays open.
                finish();
            }
        });
    }
}
