/*
 * Helpers the management tests share. home resets the server data and logs in as the admin, and
 * tile clicks a labelled cell of the home grid and returns the started screen. loaded and pages
 * wait until lists have adapters. shown flattens a list into text, one line per row with each
 * visible TextView followed by " | ", the format every expected string in these tests uses.
 */
package com.db.nascorp.dpssv.Management;

import static com.db.nascorp.dpssv.TestSupport.idleUntil;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import com.db.nascorp.dpssv.R;
import com.db.nascorp.dpssv.TestSupport;
import java.util.ArrayList;
import java.util.List;

/** What the management tests share besides TestSupport: the admin's home, its tiles, and the texts a list shows. */
final class MgmtTests {
    private MgmtTests() {
    }

    /** Fresh server data, then the ManagementHome the principal reaches after log in. */
    static ManagementHome home() {
        TestSupport.resetData();
        return TestSupport.login("principal", "admin123");
    }

    /** Taps the home tile with that name and returns the screen it opens. */
    static <T extends Activity> T tile(Activity home, String name) {
        TestSupport.clickItem((GridView) home.findViewById(R.id.grid), name);
        return TestSupport.next(home);
    }

    /** Waits until the list (by id) has an adapter, and returns the list. */
    static AdapterView<?> loaded(Activity a, int id) {
        AdapterView<?> list = (AdapterView<?>) a.findViewById(id);
        idleUntil(() -> list.getAdapter() != null);
        return list;
    }

    /** The lists of the pager's pages, once each page has filled its list. */
    static List<AdapterView<?>> pages(Activity a) {
        ViewGroup pager = (ViewGroup) a.findViewById(R.id.pager);
        List<AdapterView<?>> lists = new ArrayList<>();
        // The views are collected anew on each poll, since the pager may add pages between polls.
        // The wait ends only when at least two lists exist and every one of them has an adapter.
        idleUntil(() -> {
            lists.clear();
            collect(pager, lists);
            for (AdapterView<?> l : lists) if (l.getAdapter() == null) return false;
            return lists.size() >= 2;
        });
        return lists;
    }

    private static void collect(View v, List<AdapterView<?>> out) {
        // An AdapterView is taken whole and not searched further, so lists nested inside its rows
        // are never collected.
        if (v instanceof AdapterView) out.add((AdapterView<?>) v);
        else if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    /** The texts of every row of the list, one line per row. */
    static String shown(AdapterView<?> list) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // getView gets no recycled view, so each row is built fresh from the adapter's data.
            texts(list.getAdapter().getView(i, null, list), sb);
            sb.append('\n');
        }
        return sb.toString();
    }

    private static void texts(View v, StringBuilder sb) {
        // A view that is not VISIBLE adds nothing, and neither do its children, so text under a
        // GONE container never reaches the expected strings.
        if (v.getVisibility() != View.VISIBLE) return;
        // Subclasses of TextView, such as buttons and edit fields, add their text too, and the
        // trailing separator means every row ends in " | " before its newline.
        if (v instanceof TextView) sb.append(((TextView) v).getText()).append(" | ");
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), sb);
        }
    }
}
