package com.syrinex.cc.mynameis;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import org.robolectric.Robolectric;

import java.time.Duration;

/** Drives the app as a user does: settings, the name pages and their search popup. */
final class Flow {
    static final int[] SLOTS = {R.id.in_name_1, R.id.in_name_2, R.id.in_name_3, R.id.in_name_4, R.id.in_name_5};

    /** Picks a gender and languages in SettingsActivity and opens Name_Activity with its intent. */
    static Name_Activity names(int genderView, int... languageBoxes) {
        SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
        settings.findViewById(genderView).performClick();
        for (int box : languageBoxes) settings.findViewById(box).performClick();
        settings.findViewById(R.id.btn_procedi).performClick();
        Intent intent = shadowOf(settings).getNextStartedActivity();
        return Robolectric.buildActivity(Name_Activity.class, intent).setup().get();
    }

    static <T> T shown(Name_Activity activity) {
        idle();
        @SuppressWarnings("unchecked")
        T fragment = (T) activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        return fragment;
    }

    /** Taps a slot (1 to 5), types the text in the search box and taps the first matching name. */
    static void pick(Name_Activity activity, int slot, String typed) {
        NameFragmentPop page = shown(activity);
        page.getView().findViewById(SLOTS[slot - 1]).performClick();
        ListView list = type(page, typed);
        View row = list.getAdapter().getView(0, null, list);
        list.performItemClick(row, 0, 0);
        idle();
    }

    /** Types into the popup's search box and waits for the filter to publish its result. */
    static ListView type(NameFragmentPop page, String typed) {
        SearchView box = page.searchBox;
        TextView field = box.findViewById(box.getResources().getIdentifier("android:id/search_src_text", null, null));
        int before = page.listView.getAdapter().getCount();
        field.setText(typed);
        for (int i = 0; i < 500 && page.listView.getAdapter().getCount() == before; i++) {
            try { Thread.sleep(10); } catch (InterruptedException e) { throw new AssertionError(e); }
            idle();
        }
        return page.listView;
    }

    static void proceed(Name_Activity activity) {
        proceed(activity, R.id.btn_procedi);
    }

    static void proceed(Name_Activity activity, int button) {
        ((Fragment) shown(activity)).getView().findViewById(button).performClick();
        idle();
    }

    /** From parent #2's page: proceed, then Go on the ready-set-go screen when it shows. */
    static ResultFragment result(Name_Activity activity) {
        proceed(activity);
        if (shown(activity) instanceof ReadySetGo_Fragment) proceed(activity, R.id.readysetgo_btn);
        return shown(activity);
    }

    /** Parent #1 picks the first names, parent #2 the rest, and the result opens. */
    static ResultFragment result(Name_Activity activity, String[] first, String... second) {
        for (int i = 0; i < first.length; i++) pick(activity, i + 1, first[i]);
        proceed(activity);
        for (int i = 0; i < second.length; i++) pick(activity, i + 1, second[i]);
        return result(activity);
    }

    /** As result, then lets the result reveal itself. */
    static ResultFragment revealed(Name_Activity activity, String[] first, String... second) {
        ResultFragment result = result(activity, first, second);
        reveal(result);
        return result;
    }

    /** Lets the bubbles' timer run in real time and the final animation's clock pass. */
    static void reveal(ResultFragment result) {
        View back = result.getView().findViewById(R.id.result_back_btn);
        for (int i = 0; i < 400 && back.getVisibility() != View.VISIBLE; i++) {
            try { Thread.sleep(25); } catch (InterruptedException e) { throw new AssertionError(e); }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
        }
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Flow() {
    }
}
