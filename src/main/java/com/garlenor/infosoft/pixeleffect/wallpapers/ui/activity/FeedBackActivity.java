/*
 * Collects a subject and a message and, once both pass length checks, hands them to an email app
 * through a mailto send intent. On submit, the subject is checked before the message; checking
 * stops at the first problem and shows a toast naming it.
 */
package com.garlenor.infosoft.pixeleffect.wallpapers.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.garlenor.infosoft.pixeleffect.R;

import androidx.appcompat.app.AppCompatActivity;

public class FeedBackActivity extends AppCompatActivity {

    public Activity activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activity = this;

        setContentView(R.layout.wall_activity_feedback);

        Toolbar toolbar = findViewById(R.id.viewToolBarLayout);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        findViewById(R.id.viewSubmitText).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String subject = ((EditText) findViewById(R.id.viewSubjectText)).getText().toString().trim();
                String message = ((EditText) findViewById(R.id.viewMessageEditText)).getText().toString().trim();

                // Both fields are trimmed first, and each must be at least 10 characters long. For
                // example, a 9-character subject gets "Enter Subject Properly", and the message is
                // not checked at all.
                if (subject.isEmpty())
                    Toast.makeText(activity, "Enter Subject", Toast.LENGTH_SHORT).show();
                else if (subject.length() < 10)
                    Toast.makeText(activity, "Enter Subject Properly", Toast.LENGTH_SHORT).show();
                else if (message.isEmpty())
                    Toast.makeText(activity, "Enter Message", Toast.LENGTH_SHORT).show();
                else if (message.length() < 10)
                    Toast.makeText(activity, "Enter Message Properly", Toast.LENGTH_SHORT).show();
                else {
                    // ACTION_SENDTO with a bare mailto URI limits the handlers to email apps. The
                    // recipient goes in EXTRA_EMAIL, and the two fields go in the subject and text
                    // extras.
                    Intent intent = new Intent(Intent.ACTION_SENDTO);
                    intent.setData(Uri.parse("mailto:"));
                    intent.putExtra(Intent.EXTRA_EMAIL, new String[]{
                            "support@wallpapers.example"
                    });
                    intent.putExtra(Intent.EXTRA_SUBJECT, subject);
                    intent.putExtra(Intent.EXTRA_TEXT, message);
                    // If no app can handle the intent, nothing happens and no message is shown.
                    if (intent.resolveActivity(getPackageManager()) != null)
                        startActivity(intent);
                }
            }
        });
    }
}
