/*
 * Tests of the screens after the picks. They check that ReadySetGo_Fragment sizes its circle and
 * opens the result, that ResultFragment reveals the winner with both parents' bubbles, the
 * undecided result when nothing was picked, the top-ten popup, and the back button. Flow.revealed
 * runs the bubble timer in real time until the back button shows, so those tests assert the final
 * state of the reveal.
 */
package com.syrinex.cc.mynameis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ResultTest {
    private static int visibility(View root, int id) {
        return root.findViewById(id).getVisibility();
    }

    @Test
    public void readySetGoSizesTheCircleToTheBabyAndOpensTheResult() {
        Name_Activity activity = Flow.names(R.id.radioF, R.id.lang_ita);
        Flow.pick(activity, 1, "Giulia");
        Flow.proceed(activity);
        Flow.proceed(activity);
        ReadySetGo_Fragment ready = Flow.shown(activity);
        // Advances the main looper 100 ms so the baby image has been measured before its width is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ImageView baby = ready.getView().findViewById(R.id.readysetgo_img);
        int width = baby.getMeasuredWidth();
        assertTrue(width > 0);
        // The circle is the baby's width plus a tenth, using integer division; for example a width
        // of 305 gives 305 + 30 = 335.
        assertEquals(width + width / 10, ready.getView().findViewById(R.id.readysetgo_cerchio).getLayoutParams().width);
        Flow.proceed(activity, R.id.readysetgo_btn);
        ResultFragment result = Flow.shown(activity);
        result.timer.cancel();
    }

    @Test
    public void revealsTheWinnerAfterBothParentsBubbles() {
        Name_Activity activity = Flow.names(R.id.radioM, R.id.lang_ita, R.id.lang_eng);
        ResultFragment result = Flow.revealed(activity, new String[] {"Francesco", "Alessandro"}, "Oliver");
        View root = result.getView();
        // Francesco, picked first, outranks Alessandro, which the initials favour.
        assertEquals("Francesco", Flow.text(root, R.id.risultato));
        // dbNameslist is ranked: the winner is first, followed by Alessandro and Oliver.
        assertEquals("Alessandro", result.dbNameslist.get(1).getNome());
        assertEquals("Oliver", result.dbNameslist.get(2).getNome());
        // The two bubbles show the second and third entries of the ranked list.
        assertEquals("Alessandro", Flow.text(root, R.id.result_fumetto1_name));
        assertEquals("Oliver", Flow.text(root, R.id.result_fumetto2_name));
        for (int id : new int[] {R.id.risultato, R.id.result_cuoreSX, R.id.result_manoDX, R.id.allResultsBtn,
                R.id.result_share_button, R.id.result_back_btn}) {
            assertEquals(View.VISIBLE, visibility(root, id));
        }
        // Once the reveal ends the thinking cloud is hidden while the winner, the heart, the hand
        // and all three buttons show.
        assertEquals(View.INVISIBLE, visibility(root, R.id.result_thinking_cloud));
    }

    @Test
    public void withoutPicksTheResultIsUndecided() {
        Name_Activity activity = Flow.names(R.id.radioF, R.id.lang_eng);
        ResultFragment result = Flow.revealed(activity, new String[0]);
        View root = result.getView();
        assertEquals("Undecided!", Flow.text(root, R.id.risultato));
        // The top-ten button is GONE and takes no space, while the share button is only INVISIBLE.
        assertEquals(View.GONE, visibility(root, R.id.allResultsBtn));
        assertEquals(View.INVISIBLE, visibility(root, R.id.result_share_button));
        assertEquals(View.INVISIBLE, visibility(root, R.id.result_thinking_cloud));
        ConstraintLayout.LayoutParams back = (ConstraintLayout.LayoutParams) root.findViewById(R.id.result_back_btn).getLayoutParams();
        // The back button's top is re-anchored to just below the baby image.
        assertEquals(R.id.result_baby_image, back.topToBottom);
        // Drawables are compared by the resource id they were created from, which the shadows
        // keep.
        assertEquals(shadowOf(ContextCompat.getDrawable(activity, R.drawable.result_sad_girl)).getCreatedFromResId(),
                shadowOf(((ImageView) root.findViewById(R.id.result_baby_image)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void topTenListsTheBestTenWithPercentages() {
        Name_Activity activity = Flow.names(R.id.radioF, R.id.lang_ita);
        ResultFragment result = Flow.revealed(activity, new String[] {"Giulia"}, "Sofia");
        result.getView().findViewById(R.id.allResultsBtn).performClick();
        View darkening = result.getView().findViewById(R.id.result_darkening4popup);
        assertEquals(View.VISIBLE, darkening.getVisibility());
        // The popup is not held by the fragment's view, so it is taken as the latest popup window
        // the application shadow recorded.
        ListView gold = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.goldList);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < gold.getAdapter().getCount(); i++) {
            View row = gold.getAdapter().getView(i, null, gold);
            rows.add(Flow.text(row, R.id.nomeInLista) + " " + Flow.text(row, R.id.percentualeInLista));
            assertEquals(ContextCompat.getColor(activity, R.color.darkplum),
                    ((ColorDrawable) row.findViewById(R.id.top10_perc_bar).getBackground()).getColor());
        }
        // The two picks lead, followed by eight unpicked names. Percentages show at most two
        // decimals and drop trailing zeros, as in 51% and 45.6%.
        assertEquals(List.of("Giulia 51%", "Sofia 45.6%", "Giorgia 31.98%", "Ginevra 23.05%", "Emma 16.95%",
                "Alessia 16.7%", "Chiara 15.1%", "Alice 11.55%", "Martina 11.4%", "Aurora 10.9%"), rows);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
        // Closing the popup hides the darkening again.
        assertEquals(View.INVISIBLE, darkening.getVisibility());
    }

    @Test
    public void backButtonReturnsToSettings() {
        Name_Activity activity = Flow.names(R.id.radioM, R.id.lang_por);
        ResultFragment result = Flow.revealed(activity, new String[0]);
        result.getView().findViewById(R.id.result_back_btn).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // Leaving through the back button does not empty the result's name list.
        assertFalse(result.dbNameslist.isEmpty());
    }
}
