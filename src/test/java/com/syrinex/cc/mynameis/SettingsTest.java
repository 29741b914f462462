/*
 * Tests of SettingsActivity, the gender and language form. They check the toast that names each
 * missing choice, the baby heads that check their radio buttons, the extras sent to Name_Activity,
 * and the back button. Each test gets a fresh activity from the field initializer.
 */
package com.syrinex.cc.mynameis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private final SettingsActivity activity = Robolectric.setupActivity(SettingsActivity.class);

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    private String proceedToast() {
        click(R.id.btn_procedi);
        // The toast uses a custom view, so its text is read from the toastText view inside it.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toastText)).getText().toString();
    }

    @Test
    public void proceedingWithAChoiceMissingNamesWhatIsMissing() {
        // With both choices missing, the two messages are joined by a line holding a single dash.
        assertEquals("Select a gender\n-\nChoose at least one language", proceedToast());
        click(R.id.lang_ger);
        assertEquals("Select a gender", proceedToast());
        // A second tap unchecks German, so no language is chosen again.
        click(R.id.lang_ger);
        click(R.id.radioM);
        assertEquals("Choose at least one language", proceedToast());
        // A missing choice neither starts an activity nor closes settings.
        assertTrue(shadowOf(activity).getNextStartedActivity() == null && !activity.isFinishing());
    }

    @Test
    public void babyHeadsCheckTheirRadioButton() {
        RadioButton boy = activity.findViewById(R.id.radioM);
        RadioButton girl = activity.findViewById(R.id.radioF);
        click(R.id.babygirlHead);
        assertTrue(girl.isChecked() && !boy.isChecked());
        click(R.id.babyboyHead);
        assertTrue(boy.isChecked() && !girl.isChecked());
    }

    @Test
    public void genderAndLanguagesOpenNamesAndFinish() {
        click(R.id.radioF);
        click(R.id.lang_ita);
        click(R.id.lang_por);
        click(R.id.btn_procedi);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Name_Activity.class.getName(), intent.getComponent().getClassName());
        assertEquals("F", intent.getStringExtra("gender"));
        // Each chosen language becomes an extra whose key and value are both its code; languages
        // left unchosen add no extra.
        assertEquals("ita", intent.getStringExtra("ita"));
        assertEquals("por", intent.getStringExtra("por"));
        assertFalse(intent.hasExtra("eng"));
        // Unlike the launcher, settings finishes once it opens the names page.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backClosesSettings() {
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
