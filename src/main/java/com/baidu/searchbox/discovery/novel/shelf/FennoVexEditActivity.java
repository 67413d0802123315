/*
 * Lets the user check shelf books and then delete them or move them into a group. onCreate loads
 * the shelf items through FennoVexManager and keeps the books in a list whose order matches the
 * rows of a multiple-choice ListView. It checks the default book, builds the bottom bar and starts
 * the bars' enter animation. Delete asks for confirmation and move opens the group picker; both
 * act only when a row is checked, and both end by reading checkedGids, setting RESULT_OK and
 * finishing.
 */
package com.baidu.searchbox.discovery.novel.shelf;

import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.config4.ClickThrottle;
import app.novel.shelf.BookShelfHelper;
import app.novel.ui2.BookShelfItemInfo;
import app.shelf.menu.ConfirmClickListener;
import app.shelf.menu.EditBarAnimationListener;
import app.shelf.menu.FennoVexManager;
import app.shelf.menu.FinishClickListener;
import app.shelf.menu.SelectToggleListener;
import com.example.novelaarmerge.R;
import host.common.ui.activity.HostActivity;
import novel.shelfgroup.GroupManager;

/**
 * Shelf edit: the shelf books with check boxes (intent extra default_select_gid checked first),
 * select all, move of the checked books into a group and delete of them after a confirmation.
 */
public class FennoVexEditActivity extends HostActivity {
    private TextView titleBar;
    private LinearLayout bottomBar;
    private ListView bookContainer;
    private TextView selectToggleView;
    /**
     * Index i here is row i of the list, because the adapter's titles are built from this list in
     * the same order.
     */
    private final List<BookShelfItemInfo> books = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List items = FennoVexManager.getInstance().refreshItems(this);
        for (Object item : items) {
            // Items of other types are dropped, so they get no row.
            if (item instanceof BookShelfItemInfo) {
                books.add((BookShelfItemInfo) item);
            }
        }
        List<String> titles = new ArrayList<>();
        for (BookShelfItemInfo book : books) {
            titles.add(book.title);
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        titleBar = new TextView(this);
        titleBar.setText(R.string.novel_shelf_pop_menu_edit);
        titleBar.setOnClickListener(new FinishClickListener(this));
        root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        bookContainer = new ListView(this);
        // Multiple choice lets the ListView keep the check state that checkedGids and the select
        // toggle read and write.
        bookContainer.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
        bookContainer.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, titles));
        // -1 when the extra is absent; every book with a matching gid is checked, so duplicates
        // are all checked.
        long selectGid = getIntent().getLongExtra("default_select_gid", -1L);
        for (int i = 0; i < books.size(); i++) {
            if (books.get(i).gid == selectGid) {
                bookContainer.setItemChecked(i, true);
            }
        }
        root.addView(bookContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        bottomBar = new LinearLayout(this);
        selectToggleView = new TextView(this);
        selectToggleView.setText(R.string.novel_shelf_edit_select_all);
        selectToggleView.setOnClickListener(new SelectToggleListener(this));
        TextView delete = new TextView(this);
        delete.setText(R.string.novel_shelf_edit_delete);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDelete();
            }
        });
        TextView move = new TextView(this);
        move.setText(R.string.novel_shelf_edit_move_to_group);
        move.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing checked the picker is not opened.
                if (bookContainer.getCheckedItemCount() > 0) {
                    ClickThrottle.openShelfGroupSelect(FennoVexEditActivity.this);
                }
            }
        });
        // The bar's words are centred touch targets with room around them, not 19px strips at the edge.
        int pad = getResources().getDimensionPixelSize(R.dimen.novel_dimens_12dp);
        for (TextView button : new TextView[] {titleBar, selectToggleView, move, delete}) {
            button.setPadding(pad, pad, pad, pad);
        }
        for (TextView button : new TextView[] {selectToggleView, move, delete}) {
            button.setGravity(android.view.Gravity.CENTER);
        }
        bottomBar.addView(selectToggleView, new LinearLayout.LayoutParams(0, -2, 1f));
        bottomBar.addView(move, new LinearLayout.LayoutParams(0, -2, 1f));
        bottomBar.addView(delete, new LinearLayout.LayoutParams(0, -2, 1f));
        root.addView(bottomBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);

        // The animator feeds fractions from 0 to 1 over 200 ms to EditBarAnimationListener, which
        // is given 84dp in pixels.
        ValueAnimator enter = ValueAnimator.ofFloat(0f, 1f);
        enter.addUpdateListener(new EditBarAnimationListener(this, getResources().getDimensionPixelSize(R.dimen.novel_dimens_84dp)));
        enter.setDuration(200);
        enter.start();
    }

    private void confirmDelete() {
        // With nothing checked no dialog opens.
        if (bookContainer.getCheckedItemCount() > 0) {
            new AlertDialog.Builder(this)
                    .setMessage(R.string.novel_shelf_edit_delete_confirm)
                    .setPositiveButton(android.R.string.ok, new ConfirmClickListener(this))
                    .setNegativeButton(android.R.string.cancel, null)
                    .show();
        }
    }

    /** Deletes the checked books and closes. */
    public static void onDialogConfirmed(FennoVexEditActivity activity) {
        // The gids are read from the list before finish closes the page.
        BookShelfHelper.deleteByIds(activity.checkedGids());
        activity.setResult(RESULT_OK);
        activity.finish();
    }

    private List<String> checkedGids() {
        List<String> gids = new ArrayList<>();
        SparseBooleanArray checked = bookContainer.getCheckedItemPositions();
        for (int i = 0; i < books.size(); i++) {
            // SparseBooleanArray.get returns false for rows never touched, so unchecked rows are
            // skipped; the gids go out as strings.
            if (checked.get(i)) {
                gids.add(String.valueOf(books.get(i).gid));
            }
        }
        return gids;
    }

    /** The group picked on the select page (ClickThrottle.openShelfGroupSelect) takes the checked books. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 102 with RESULT_OK and data is handled; a cancelled picker leaves the
        // page open with its checks.
        if (requestCode == 102 && resultCode == RESULT_OK && data != null) {
            // The group id is null if the extra is absent and is passed on as it is.
            GroupManager.getInstance().moveGidsToGroup(data.getStringExtra("group_id"), checkedGids());
            setResult(RESULT_OK);
            finish();
        }
    }

    /** Checks or unchecks every book. */
    public static void onSelectToggleChanged(FennoVexEditActivity activity, boolean selected) {
        // books.size() equals the row count, so every row is set.
        for (int i = 0; i < activity.books.size(); i++) {
            activity.bookContainer.setItemChecked(i, selected);
        }
    }

    public static TextView getSelectToggleView(FennoVexEditActivity activity) {
        return activity.selectToggleView;
    }

    public static ViewGroup getBookContainer(FennoVexEditActivity activity) {
        return activity.bookContainer;
    }

    public static View getTitleBar(FennoVexEditActivity activity) {
        return activity.titleBar;
    }

    public static int getTitleBarHeight(FennoVexEditActivity activity) {
        // View.getHeight returns 0 before the first layout pass.
        return activity.titleBar.getHeight();
    }

    public static View getBottomBar(FennoVexEditActivity activity) {
        return activity.bottomBar;
    }

    public static int getBottomBarHeight(FennoVexEditActivity activity) {
        // This is likewise 0 until the bar has been laid out.
        return activity.bottomBar.getHeight();
    }
}
