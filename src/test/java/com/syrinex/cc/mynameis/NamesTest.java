/*
 * Tests of the name-picking pages in Name_Activity, reached through Flow.names, which fills in
 * SettingsActivity first. They cover which names load for a gender and a set of languages, how a
 * slot opens the search popup, how the search filters, and where the proceed button leads. Picks
 * are read back from getIDscelte, a ten-entry array holding a name's id per slot and -1 where a
 * slot is empty.
 */
package com.syrinex.cc.mynameis;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NamesTest {
    /**
     * Reads the adapter's items in order as Nome objects, so the list reflects what the filter
     * kept and in which order.
     */
    private static List<String> listed(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) names.add(((Nome) list.getAdapter().getItem(i)).getNome());
        return names;
    }

    @Test
    public void loadsTheChosenGenderInTheChosenLanguagesOnly() {
        Name_Activity activity = Flow.names(R.id.radioF, R.id.lang_fra, R.id.lang_esp);
        int fra = 0, esp = 0;
        // Every loaded name must be in one of the two chosen languages; any other language fails
        // with the name and code.
        for (Nome n : activity.getdbNamesList()) {
            if (n.getLingua().equals("fra")) fra++;
            else if (n.getLingua().equals("esp")) esp++;
            else throw new AssertionError(n.getNome() + " " + n.getLingua());
        }
        // Only lower bounds are checked, so adding names to the data does not break this test.
        assertTrue(fra >= 12 && esp >= 12);
        assertTrue(activity.getdbNamesList().stream().anyMatch(n -> n.getNome().equals("Élodie")));
        NameFragmentPop page = Flow.shown(activity);
        assertEquals("Parent #1", Flow.text(page.getView(), R.id.genitoreTitle));
        // Choosing a girl gives the page's root view the rosa colour.
        assertEquals("girl layout", ContextCompat.getColor(activity, R.color.rosa),
                ((ColorDrawable) page.getView().getBackground()).getColor());
    }

    @Test
    public void tappingANameFillsTheSlotAndRecordsItsId() {
        Name_Activity activity = Flow.names(R.id.radioM, R.id.lang_ger, R.id.lang_ita);
        NameFragmentPop page = Flow.shown(activity);
        page.getView().findViewById(R.id.in_name_3).performClick();
        View darkening = page.getView().findViewById(R.id.nameFragment_darkening4popup);
        assertEquals(View.VISIBLE, darkening.getVisibility());
        // The popup opens unfiltered, with one row for each loaded name.
        assertEquals(activity.getdbNamesList().size(), page.listView.getAdapter().getCount());
        ListView list = Flow.type(page, "JUR");
        // "JUR" finds "Jürgen": the match ignores case and treats ü as u.
        assertEquals(List.of("Jürgen"), listed(list));
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Flow.idle();
        assertEquals("Jürgen", Flow.text(page.getView(), R.id.in_name_3));
        ImageView flag = page.getView().findViewById(R.id.in_flag_3);
        assertEquals(View.VISIBLE, flag.getVisibility());
        assertEquals(R.drawable.flag_ger, shadowOf(flag.getDrawable()).getCreatedFromResId());
        Nome juergen = (Nome) list.getAdapter().getItem(0);
        // Slot 3 of parent #1 is stored at index 2; parent #1's slots 1 to 5 use indexes 0 to 4.
        assertEquals(juergen.getID(), activity.getIDscelte()[2]);
        assertFalse(page.popupWindow.isShowing());
        assertEquals(View.INVISIBLE, darkening.getVisibility());
    }

    @Test
    public void searchMatchesPrefixesIgnoringCaseAndAccents() {
        Name_Activity activity = Flow.names(R.id.radioF, R.id.lang_fra, R.id.lang_ita);
        NameFragmentPop page = Flow.shown(activity);
        page.getView().findViewById(R.id.in_name_1).performClick();
        ListView list = Flow.type(page, "elo");
        assertEquals(List.of("Élodie"), listed(list));
        assertEquals(List.of("Maria Chiara", "Maria Grazia", "Maria Luisa", "Martina"), listed(Flow.type(page, "MAR")));
        // One letter more than "Maria Chiara" matches nothing, so the typed text must be a prefix
        // of the name, not the other way round.
        assertEquals(List.of(), listed(Flow.type(page, "Maria Chiaras")));
        // Clearing the box brings back the full list.
        assertEquals(activity.getdbNamesList().size(), listed(Flow.type(page, "")).size());
    }

    @Test
    public void proceedGoesToParentTwoThenReadySetGo() {
        Name_Activity activity = Flow.names(R.id.radioM, R.id.lang_eng);
        Flow.proceed(activity);
        NameFragmentPop second = Flow.shown(activity);
        assertEquals("Parent #2", Flow.text(second.getView(), R.id.genitoreTitle));
        Flow.pick(activity, 3, "Harry");
        int[] ids = activity.getIDscelte();
        // Parent #2's slot 3 lands at index 5 + 3 - 1 = 7, so parent #2 uses indexes 5 to 9, and
        // parent #1's index 2 stays -1.
        assertTrue(ids[7] != -1 && ids[2] == -1);
        Flow.proceed(activity);
        assertTrue(Flow.shown(activity) instanceof ReadySetGo_Fragment);
        assertFalse(activity.noChoices);
    }

    @Test
    public void proceedWithoutPicksGoesStraightToTheUndecidedResult() {
        Name_Activity activity = Flow.names(R.id.radioF, R.id.lang_ger);
        // With no picks, the first proceed leads to parent #2 and the second skips the
        // ready-set-go screen and opens the result directly.
        Flow.proceed(activity);
        Flow.proceed(activity);
        ResultFragment result = Flow.shown(activity);
        // Stops the result's bubble timer, which this test does not need.
        result.timer.cancel();
        assertTrue(activity.noChoices);
        assertArrayEquals(new int[] {-1, -1, -1, -1, -1, -1, -1, -1, -1, -1}, activity.getIDscelte());
    }

    @Test
    public void backReturnsToSettings() {
        Name_Activity activity = Flow.names(R.id.radioM, R.id.lang_esp);
        // Back on the names page starts SettingsActivity and finishes this activity.
        activity.onBackPressed();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
