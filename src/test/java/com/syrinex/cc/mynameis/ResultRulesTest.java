/*
 * Tests of the rules behind the result: dropping repeated picks, the podiums of syllable counts,
 * initials, languages and consonants, the order PunteggioComparator gives, and the percentage in
 * the top-ten list. The tests that go through the pages use Flow and then cancel the bubble timer,
 * so only computed values are checked. The others build Nome objects directly.
 */
package com.syrinex.cc.mynameis;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ResultRulesTest {
    /** Picks through the name pages and opens the result; the bubbles are stopped. */
    private static ResultFragment result(Name_Activity activity, String[] first, String... second) {
        ResultFragment result = Flow.result(activity, first, second);
        result.timer.cancel();
        return result;
    }

    /**
     * Finds the loaded name by exact spelling; a name missing from the data fails the test.
     */
    private static int id(Name_Activity activity, String name) {
        for (Nome n : activity.getdbNamesList()) if (n.getNome().equals(name)) return n.getID();
        throw new AssertionError(name);
    }

    @Test
    public void repeatsAreDroppedBySameIdOrFiveLettersButNotMaria() {
        Name_Activity activity = Flow.names(R.id.radioF, R.id.lang_ita);
        result(activity, new String[] {"Alessandra", "Alessia", "Maria Luisa", "Maria Grazia", "Alessandra"}, "Alessia");
        // Parent #1's Alessia (index 1) is dropped because its first five letters match
        // Alessandra's, and the second Alessandra (index 4) is dropped as the same id. Maria Luisa
        // and Maria Grazia share "Maria" but both stay. Parent #2's Alessia is kept at index 5, so
        // the check only looks within one parent's picks.
        int[] expected = {id(activity, "Alessandra"), -1, id(activity, "Maria Luisa"), id(activity, "Maria Grazia"), -1,
                id(activity, "Alessia"), -1, -1, -1, -1};
        assertArrayEquals(expected, activity.getIDscelte());
    }

    @Test
    public void syllableAndInitialPodiumsCountAccentedInitialsForTheirLetter() {
        Name_Activity activity = Flow.names(R.id.radioF, R.id.lang_fra);
        ResultFragment result = result(activity, new String[] {"Zoé", "Élodie", "Emma"});
        // The picks have 2, 3 and 2 syllables, so 2 leads and 3 follows. É counts as E, giving E
        // twice and Z once; '^' fills the empty third place. Every pick is French, so "none" fills
        // the other language places.
        assertArrayEquals(new int[] {2, 3}, result.favSillabe());
        assertArrayEquals(new char[] {'E', 'Z', '^'}, result.favIniziali());
        assertArrayEquals(new String[] {"fra", "none", "none"}, result.favLingue());
    }

    @Test
    public void languagesRankByPicksAndMarkATie() {
        Name_Activity tie = Flow.names(R.id.radioF, R.id.lang_fra, R.id.lang_ita);
        // One French and one Italian pick tie at one each, and the third entry reports the tie as
        // "parimerito".
        assertArrayEquals(new String[] {"ita", "fra", "parimerito"},
                result(tie, new String[] {"Élodie"}, "Giulia").favLingue());
        Name_Activity noTie = Flow.names(R.id.radioF, R.id.lang_fra, R.id.lang_ita);
        // Two Italian picks against one French leave no tie, so the third entry is "none".
        assertArrayEquals(new String[] {"ita", "fra", "none"},
                result(noTie, new String[] {"Élodie", "Giorgia"}, "Giulia").favLingue());
    }

    @Test
    public void consonantPodiumExtendsPastFiveOnTies() {
        Name_Activity activity = Flow.names(R.id.radioM, R.id.lang_ita);
        List<String> podium = new ArrayList<>();
        for (Lettera l : result(activity, new String[] {"Alessandro"}, "Marco").favConsonanti()) {
            podium.add(l.getLettera() + "" + l.getRicorrenze());
        }
        // Consonants of Alessandro and Marco: r once in each (2), s twice in Alessandro (2), and
        // c, d, l, m, n once each. The list keeps going past five while counts tie, so all seven
        // appear: most frequent first, then alphabetical within a count.
        assertEquals(Arrays.asList("R2", "S2", "C1", "D1", "L1", "M1", "N1"), podium);
    }

    @Test
    public void punteggioComparatorBreaksTiesByPickWeightThenBaseScore() {
        Nome low = new Nome(1, "Anna", 2, "ita", 0.05f);
        Nome high = new Nome(2, "Emma", 2, "ita", 0.05f);
        PunteggioComparator comparator = new PunteggioComparator();
        high.setPesoScelta(3);
        low.setPesoScelta(2);
        // With equal scores, the higher pick weight sorts first (-1).
        assertEquals(-1, comparator.compare(high, low));
        assertEquals(1, comparator.compare(low, high));
        low.setPesoScelta(3);
        assertEquals(0, comparator.compare(high, low));
        Nome base = new Nome(3, "Lena", 2, "ger", 0.5f);
        Nome picked = new Nome(4, "Mia", 2, "ger", 0.25f);
        picked.setPunteggio(0.25f);
        // The weights and scores are equal, so the fifth constructor argument decides: 0.5 sorts
        // ahead of 0.25.
        assertEquals("same score and weight: the higher base value wins", -1, comparator.compare(base, picked));
        assertEquals(1, comparator.compare(picked, base));
    }

    @Test
    public void topTenPercentageTakesTwoAsFullAndCapsAtIt() {
        Nome best = new Nome(1, "Luca", 2, "ita", 0.4f);
        best.setPunteggio(2f);
        Nome half = new Nome(2, "Marco", 2, "ita", 1f);
        NamesAdapterTop10 adapter = new NamesAdapterTop10(RuntimeEnvironment.getApplication(), Arrays.asList(best, half), "M");
        View row = adapter.getView(0, null, null);
        // A score of 2 maps to 100%.
        assertEquals("100%", Flow.text(row, R.id.percentualeInLista));
        row = adapter.getView(1, null, null);
        // Marco's score is never set and shows 50%, which matches its constructor value of 1 read
        // as 1 / 2 = 50%.
        assertEquals("50%", Flow.text(row, R.id.percentualeInLista));
    }
}
