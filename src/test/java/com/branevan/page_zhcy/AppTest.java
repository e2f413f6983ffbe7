/*
 * Drives MainActivity under Robolectric as a user would: it switches pages through the ViewPager2,
 * reads rows from laid-out RecyclerViews, taps views, and recreates activities to check that state
 * survives a configuration change. Work posted to the main looper runs only when idle() drains it,
 * so every step that changes the UI is followed by an idle. Results from background threads are
 * awaited with waitFor. The database handle from setUp seeds and counts Collect rows directly, and
 * setUp runs before start so each test begins with an empty table.
 */
package com.branevan.page_zhcy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.branevan.audit.TabFragment4;
import com.branevan.audit.activity.Act22;
import com.branevan.audit.activity.Act32;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import unnamed.MyDBHelper;

/**
 * The app's jobs, each run from the launcher activity on the data the app ships.
 */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private SQLiteDatabase db;

    @Before
    public void setUp() {
        // The app's one helper outlives each test's application, and its table with it.
        db = MyDBHelper.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase();
        // Deleting every row rather than the table leaves the schema in place for the pages to
        // read.
        db.delete("Collect", null, null);
    }

    private static void idle() {
        // Runs every task already due on the main looper, including tasks those tasks post,
        // without moving the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Work that the fragments run on their own threads reaches the main looper only once idled. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 500 rounds of 10 ms, about five seconds. The condition is checked once more in the
        // assertion, so a late success still passes and a condition that never holds fails the
        // test.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private void start() {
        // setup() takes the activity through create, start and resume until it is visible, so its
        // views are attached before the idle.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
    }

    /** As the system does after a configuration change: the shown fragments are made anew. */
    private void recreate() {
        activity = controller.recreate().get();
        idle();
    }

    private <T extends View> T page(int page, int id) {
        ((ViewPager2) activity.findViewById(R.id.view_pager)).setCurrentItem(page, false);
        idle();
        return activity.findViewById(id);
    }

    private static View row(RecyclerView list, int position) {
        // Returns null for a position that is not laid out, which then fails here with a
        // NullPointerException, so callers ask only for rows on screen.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private void collect(String name, String content) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("content", content);
        db.insert("Collect", null, values);
    }

    private long collected(String name) {
        // Counts rows with exactly this name, so duplicates each count.
        return DatabaseUtils.queryNumEntries(db, "Collect", "name = ?", new String[]{name});
    }

    private static void touch(View view, float y) {
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point, 5 pixels from the left edge. Only the down reaches
        // the side bar's letter logic.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, y, 0));
        idle();
    }

    // Four pages; page one has a header row per letter, then its idioms; moving away and
    // back, or a configuration change, shows the same rows.
    @Test
    public void startShowsFourPagesAndTheIndexByLetter() {
        start();
        ViewPager2 pager = activity.findViewById(R.id.view_pager);
        assertEquals(4, pager.getAdapter().getItemCount());

        RecyclerView list = page(0, R.id.tab1_recycle);
        // 24 rows in all: the A header at 0, its idioms at 1 to 3, then the B header at 4, so each
        // header is followed by its letter's idioms.
        assertEquals(24, list.getAdapter().getItemCount());
        assertEquals("A", text(row(list, 0), R.id.tab2_item1_text));
        assertEquals("爱不释手  ( ài bù shì shǒu )", text(row(list, 1), R.id.tab2_item2_content));
        assertEquals("B", text(row(list, 4), R.id.tab2_item1_text));

        // The walk goes as far as page four and back, so page one's rows must be shown again after
        // its view is gone.
        for (int i : new int[]{1, 2, 3, 2, 1}) {
            page(i, R.id.view_pager); // page one's view is destroyed on the way
        }
        list = page(0, R.id.tab1_recycle);
        assertEquals(24, list.getAdapter().getItemCount());
        assertEquals("爱不释手  ( ài bù shì shǒu )", text(row(list, 1), R.id.tab2_item2_content));

        recreate();
        list = page(0, R.id.tab1_recycle);
        assertEquals(24, list.getAdapter().getItemCount());
        assertEquals("爱不释手  ( ài bù shì shǒu )", text(row(list, 1), R.id.tab2_item2_content));
    }

    @Test
    public void tappingAnIdiomShowsItsDialogUntilClosed() {
        start();
        RecyclerView list = page(0, R.id.tab1_recycle);
        // Row 5 is the first idiom under the B header at 4.
        row(list, 5).performClick();
        idle();

        Fragment index = activity.getSupportFragmentManager().findFragmentByTag("f0");
        // The dialog is a child of page one's fragment. It is found by tag f0 in the activity's
        // manager, then by tag 1 in that fragment's own manager.
        DialogFragment dialog = (DialogFragment) index.getChildFragmentManager().findFragmentByTag("1");
        View view = dialog.getView();
        assertEquals("bǎi", text(view, R.id.pinyin1));
        assertEquals("zhòng", text(view, R.id.pinyin4));
        assertEquals("百", text(view, R.id.text1));
        assertEquals("中", text(view, R.id.text4));
        assertEquals("形容射箭或射击技术高明，每次都命中目标。", text(view, R.id.dialog_content));
        assertTrue(text(view, R.id.dialog_origin).startsWith("《战国策·西周策》"));
        assertEquals("他的枪法极好，百发百中。", text(view, R.id.dialog_example));

        // After recreation the dialog comes back with its text, and the lookups must run again on
        // the new fragment.
        recreate();
        index = activity.getSupportFragmentManager().findFragmentByTag("f0");
        view = ((DialogFragment) index.getChildFragmentManager().findFragmentByTag("1")).getView();
        assertEquals("百", text(view, R.id.text1));
        view.findViewById(R.id.btn_dialog_close).performClick();
        idle();
        // Closing removes the dialog fragment itself, not only its view.
        assertNull(index.getChildFragmentManager().findFragmentByTag("1"));
    }

    @Test
    public void searchShowsOnlyTheIdiomTypedInFull() {
        start();
        EditText edit = page(0, R.id.tab1_edit);
        RecyclerView list = activity.findViewById(R.id.tab1_recycle);
        SideBarView sideBar = activity.findViewById(R.id.tab1_side_bar);

        // A full idiom narrows the list to its letter header and itself, and marks that letter on
        // the side bar.
        edit.setText("画蛇添足");
        idle();
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("H", text(row(list, 0), R.id.tab2_item1_text));
        assertEquals("画蛇添足  ( huà shé tiān zú )", text(row(list, 1), R.id.tab2_item2_content));
        assertEquals("H", sideBar.currentChar);

        // Only the count is checked here: this second four-character text also leaves two rows.
        edit.setText("一二三四");
        idle();
        assertEquals(2, list.getAdapter().getItemCount());

        edit.setText("画蛇");
        idle();
        // Two characters give back the whole 24-row index, with A marked on the bar.
        assertEquals(24, list.getAdapter().getItemCount());
        assertEquals("A", sideBar.currentChar);
    }

    @Test
    public void sideBarScrollsToTheTouchedLettersHeader() {
        start();
        RecyclerView list = page(0, R.id.tab1_recycle);
        LinearLayoutManager layout = (LinearLayoutManager) list.getLayoutManager();
        SideBarView sideBar = activity.findViewById(R.id.tab1_side_bar);
        // The test's own copy of the bar's slot height, so each touch y falls in the middle of one
        // letter's band.
        float slot = sideBar.getHeight() / 26f;

        // (int) 4.5 gives index 4, and the list stays on row 0.
        touch(sideBar, slot * 4.5f); // E: no header
        assertEquals(0, layout.findFirstVisibleItemPosition());

        // 18.5 slots gives index 18, S. The bar marks S and the list moves so the S header at
        // position 20 is laid out.
        touch(sideBar, slot * 18.5f); // S: header at 20
        assertEquals("S", sideBar.currentChar);
        assertNotNull(layout.findViewByPosition(20));
        assertTrue(layout.findFirstVisibleItemPosition() > 0);

        // A scroll that comes to rest marks the first fully visible row's letter.
        list.smoothScrollToPosition(8);
        // Two seconds of looper time let the smooth scroll finish and settle. Row 8 is the C
        // header, following A at 0 and B at 4.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(8, layout.findFirstCompletelyVisibleItemPosition());
        assertEquals("C", sideBar.currentChar);
    }

    @Test
    public void eachSeasonButtonSelectsItselfAloneAndShowsItsIdioms() {
        start();
        RecyclerView list = page(1, R.id.tab2_recycle);
        int[] buttons = {R.id.spring_btn, R.id.summer_btn, R.id.autumn_btn, R.id.winter_btn};
        String[] first = {"万紫千红", "赤日炎炎", "一叶知秋", "雪中送炭"};
        // Spring is the only button selected when the page first shows.
        assertTrue(activity.findViewById(R.id.spring_btn).isSelected());
        // Going from winter back to spring changes the selection at every step, and each step
        // checks all four buttons.
        for (int i = 3; i >= 0; i--) {
            activity.findViewById(buttons[i]).performClick();
            idle();
            for (int j = 0; j < 4; j++) {
                assertEquals(i == j, activity.findViewById(buttons[j]).isSelected());
            }
            // Each season's list has two rows, and its first idiom is the entry at the same index
            // in first.
            assertEquals(2, list.getAdapter().getItemCount());
            assertEquals(first[i], text(row(list, 0), R.id.tab2_recycle_txt));
        }
        // The last tap was spring, and after recreation the page still shows spring's first idiom.
        recreate();
        list = page(1, R.id.tab2_recycle);
        assertEquals(first[0], text(row(list, 0), R.id.tab2_recycle_txt));
    }

    @Test
    public void tappingASeasonIdiomOpensItsPageUntilBack() {
        start();
        RecyclerView list = page(1, R.id.tab2_recycle);
        // Row 1 is the second spring idiom. Robolectric only records the started activity, so the
        // test takes the intent and builds Act22 by hand.
        row(list, 1).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Act22.class.getName(), intent.getComponent().getClassName());

        // The page as the system rebuilds it after a configuration change.
        Act22 act22 = Robolectric.buildActivity(Act22.class, intent).setup().recreate().get();
        idle();
        // A count of one after recreation rules out a second copy of the idiom's fragment.
        assertEquals(1, act22.getSupportFragmentManager().getFragments().size());
        View idiom = act22.getWindow().getDecorView();
        assertEquals("chūn", text(idiom, R.id.pinyin1));
        assertEquals("园", text(idiom, R.id.text4));
        assertEquals("满园都是春天的景色，比喻欣欣向荣的景象。", text(idiom, R.id.dialog_content));
        assertTrue(text(idiom, R.id.dialog_origin).contains("游园不值"));
        assertEquals("走进花园，只见春色满园。", text(idiom, R.id.dialog_example));

        act22.findViewById(R.id.tab2_2_back_txt).performClick();
        assertTrue(act22.isFinishing());
    }

    // The marks come from the table when the page is built; the icon flips the mark and the row.
    @Test
    public void collectIconAddsAndRemovesTheEntry() throws InterruptedException {
        // Seeded before start, so the page can read the mark while it is being built. The entry
        // matches row 1's idiom.
        collect("亡羊补牢", "比喻出了问题以后想办法补救，可以防止继续受损失。");
        start();
        RecyclerView list = page(2, R.id.tab3_recycle);
        assertEquals("井底之蛙", text(row(list, 0), R.id.tab3_item_text1));
        assertEquals("比喻见识狭窄的人。", text(row(list, 0), R.id.tab3_item_text2));
        // Row 1's mark comes from a database read on another thread, so it is awaited. Row 0 has
        // no entry and stays unselected.
        waitFor(() -> row(list, 1).findViewById(R.id.tab3_item_collect).isSelected());
        assertFalse(row(list, 0).findViewById(R.id.tab3_item_collect).isSelected());

        row(list, 0).findViewById(R.id.tab3_item_collect).performClick();
        idle();
        assertTrue(row(list, 0).findViewById(R.id.tab3_item_collect).isSelected());
        // One tap writes exactly one row under the idiom's name.
        assertEquals(1, collected("井底之蛙"));

        row(list, 1).findViewById(R.id.tab3_item_collect).performClick();
        idle();
        assertFalse(row(list, 1).findViewById(R.id.tab3_item_collect).isSelected());
        // Tapping a marked icon deletes the seeded row by its name.
        assertEquals(0, collected("亡羊补牢"));

        recreate();
        RecyclerView rebuilt = page(2, R.id.tab3_recycle);
        // The rebuilt page reads the table anew and marks row 0 from the row the first tap wrote.
        waitFor(() -> row(rebuilt, 0).findViewById(R.id.tab3_item_collect).isSelected());
    }

    @Test
    public void collectionPageRemovesEntriesAndTheIndexReReadsOnReturn() throws InterruptedException {
        // Two entries, at least one of which matches row 2 of page three.
        collect("刻舟求剑", "比喻拘泥成例，不知道跟着情势的变化而改变看法或办法。");
        collect("掩耳盗铃", "比喻自己欺骗自己。");
        start();
        RecyclerView list = page(2, R.id.tab3_recycle);
        waitFor(() -> row(list, 2).findViewById(R.id.tab3_item_collect).isSelected());

        activity.findViewById(R.id.tab3_collect).performClick();
        // Started for a result, so the result is handed to MainActivity by receiveResult further
        // down.
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Act32.class.getName(), intent.getComponent().getClassName());

        // The query waits for this transaction; its rows reach the shown list on the main thread.
        db.beginTransaction();
        ActivityController<Act32> collectionPage = Robolectric.buildActivity(Act32.class, intent).setup();
        RecyclerView first = collectionPage.get().findViewById(R.id.tab3_2_recycle);
        db.endTransaction();
        // Waits while the looper stays idle, that is until the query's rows are posted back, for
        // up to about five seconds. No idle() runs here, so the posted work is still pending.
        for (int i = 0; i < 500 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            Thread.sleep(10);
        }
        // The first list is still empty because its posted rows have not run.
        assertEquals(0, first.getAdapter().getItemCount());

        Act32 act32 = collectionPage.recreate().get();
        assertEquals(1, act32.getSupportFragmentManager().getFragments().size());
        RecyclerView collection = act32.findViewById(R.id.tab3_2_recycle);
        // Both conditions are awaited, since the rows come from a background read.
        waitFor(() -> collection.getVisibility() == View.VISIBLE && collection.getAdapter().getItemCount() == 2);
        assertEquals("刻舟求剑", text(row(collection, 0), R.id.tab3_item_text1));
        ImageView emptyImage = act32.findViewById(R.id.study_history);
        // The empty-state image stays hidden while there are rows.
        assertEquals(View.INVISIBLE, emptyImage.getVisibility());

        // A second tap before the list is laid out again removes nothing it was not shown on.
        View second = row(collection, 1).findViewById(R.id.tab3_item_collect);
        row(collection, 0).findViewById(R.id.tab3_item_collect).performClick();
        // The held view belonged to row 1 before the first tap. Afterwards only the first entry is
        // gone, and the second one stays.
        second.performClick();
        idle();
        assertEquals(0, collected("刻舟求剑"));
        assertEquals(1, collected("掩耳盗铃"));
        // The remaining entry is now row 0. Removing it empties the list, hides it, and shows the
        // empty image and text.
        row(collection, 0).findViewById(R.id.tab3_item_collect).performClick();
        idle();
        assertEquals(0, collection.getAdapter().getItemCount());
        assertEquals(0, collected("掩耳盗铃"));
        assertEquals(View.VISIBLE, emptyImage.getVisibility());
        assertEquals(View.VISIBLE, act32.findViewById(R.id.img_text).getVisibility());
        assertEquals(View.INVISIBLE, collection.getVisibility());

        act32.findViewById(R.id.tab3_2_back).performClick();
        assertTrue(act32.isFinishing());
        // Robolectric does not return results by itself, so the cancel is delivered by hand. Page
        // three then reads the table again, and row 2 loses its mark.
        shadowOf(activity).receiveResult(intent, Activity.RESULT_CANCELED, null);
        waitFor(() -> !row(list, 2).findViewById(R.id.tab3_item_collect).isSelected());
    }

    @Test
    public void fourthPageShowsItsLayout() {
        start();
        page(3, R.id.view_pager);
        // The pager's fragment for position 3 is found by tag f3.
        Fragment fourth = activity.getSupportFragmentManager().findFragmentByTag("f3");
        assertTrue(fourth instanceof TabFragment4);
        assertTrue(fourth.getView().isShown());
        // The fourth page's root view is itself the TextView.
        assertEquals("成语词典", ((TextView) fourth.getView()).getText().toString());
    }
}
