/*
 * Robolectric tests for the feedback form: each submit fills the subject and message, taps submit
 * and reads the latest toast. Invalid input gets a toast and starts nothing, while valid input,
 * trimmed, starts a mailto send intent, which needs a mail app registered with the shadow package
 * manager first.
 */
package com.garlenor.infosoft.pixeleffect.wallpapers.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.EditText;

import com.garlenor.infosoft.pixeleffect.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {

    private static String submit(FeedBackActivity screen, String subject, String message) {
        ((EditText) screen.findViewById(R.id.viewSubjectText)).setText(subject);
        ((EditText) screen.findViewById(R.id.viewMessageEditText)).setText(message);
        screen.findViewById(R.id.viewSubmitText).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void eachFieldNeedsTenCharactersThenAnEmailIsSent() {
        // A fake mail activity is registered for a mailto SENDTO intent so the package manager can
        // resolve the one the form sends.
        Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        ResolveInfo mailApp = new ResolveInfo();
        mailApp.activityInfo = new ActivityInfo();
        mailApp.activityInfo.packageName = "com.example.mail";
        mailApp.activityInfo.name = "com.example.mail.Compose";
        FeedBackActivity screen = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        shadowOf(screen.getPackageManager()).addResolveInfoForIntent(mail, mailApp);

        // The subject is trimmed before checking: "   " counts as empty, and "  short  " trims to
        // 5 characters, under the ten needed.
        assertEquals("Enter Subject", submit(screen, "   ", "a long enough message"));
        assertEquals("Enter Subject Properly", submit(screen, "  short  ", "a long enough message"));
        assertEquals("Enter Message", submit(screen, "a good subject", " "));
        // "too short" has 9 characters, one under the limit, so the message is rejected as not
        // proper.
        assertEquals("Enter Message Properly", submit(screen, "a good subject", "too short"));
        // None of the four rejected submits started an activity.
        assertNull(Ui.next(screen));

        // The subject's leading and trailing spaces are stripped in the EXTRA_SUBJECT sent below.
        submit(screen, " a good subject ", "a long enough message");
        Intent sent = Ui.next(screen);
        assertEquals(Intent.ACTION_SENDTO, sent.getAction());
        assertEquals("mailto:", sent.getDataString());
        assertEquals("a good subject", sent.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("a long enough message", sent.getStringExtra(Intent.EXTRA_TEXT));
    }
}
