/*
 * Shows one shelf group: its name, an edit link, a book count, a link to recommendations, the
 * group's books and a delete button. onCreate builds the views and starts loadBooks, a task chain
 * whose loader and list callback are both given the activity. The static accessors expose the
 * group id, views and adapter to the classes that are handed the activity. The edit page returns a
 * new name through onActivityResult, and deleting goes through FennoVexGroupManager with a
 * callback that holds this activity.
 */
package com.baidu.searchbox.discovery.novel.shelfgroup;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.config4.ClickThrottle;
import app.fennovex.FennoVexGroupManager;
import app.novel.catalog.NovelUtility;
import app.novel.ui2.BookShelfItemInfo;
import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.example.novelaarmerge.R;
import host.common.ui.activity.HostActivity;
import novel.shelfgroup.GroupBooksLoader;
import novel.shelfgroup.GroupListCallback;
import novel.shelfgroup.ShelfGroupDeleteClickListener;
import novel.shelfgroup.ShelfGroupDetailClickListener;
import novel.shelfgroup.ShelfGroupRemoveCallback;
import task.TaskBuilder;

/**
 * The books of one shelf group (intent extras group_id, group_name), with a summary, a link to
 * recommended books, an entry to its edit page and a delete button.
 */
public class NovelShelfGroupActivity extends HostActivity {
    private String groupId;
    private String groupName;
    private ListView bookListView;
    private TextView emptyView;
    private TextView summaryView;
    private TextView titleView;
    /**
     * Created with the activity and set on the list in onCreate.
     */
    private final GroupBookAdapter bookAdapter = new GroupBookAdapter();
    private boolean hasMultipleBooks;

    /** Lists the group's books by title. */
    public static class GroupBookAdapter extends BaseAdapter {
        /**
         * Starts empty, so the list shows no rows before the first setData.
         */
        private List<BookShelfItemInfo> books = new ArrayList<>();

        public void setData(List books) {
            // The raw list is copied, so later changes to the caller's list do not reach the
            // adapter; its elements must be BookShelfItemInfo, or getItemId and getView fail with
            // a ClassCastException.
            this.books = new ArrayList<BookShelfItemInfo>(books);
        }

        public List<BookShelfItemInfo> getData() {
            // Returns the adapter's own copy, not a fresh list.
            return books;
        }

        @Override
        public int getCount() {
            return books.size();
        }

        @Override
        public Object getItem(int position) {
            return books.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The book's gid serves as the row id.
            return books.get(position).gid;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused only if it is a TextView; otherwise a new one is made.
            TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
            // The padding is in pixels, not dp.
            view.setPadding(32, 24, 32, 24);
            view.setText(books.get(position).title);
            return view;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        groupId = getIntent().getStringExtra("group_id");
        groupName = getIntent().getStringExtra("group_name");
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(this);
        titleView.setTextSize(18);
        titleView.setText(groupName);
        root.addView(titleView);
        TextView edit = new TextView(this);
        edit.setText(R.string.novel_shelf_group_edit);
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the edit page with the current id and name, so a rename made earlier on
                // this page is passed on.
                ClickThrottle.openShelfGroupEdit(NovelShelfGroupActivity.this, false, true, groupId, groupName);
            }
        });
        root.addView(edit);
        summaryView = new TextView(this);
        root.addView(summaryView);
        TextView recommend = new TextView(this);
        recommend.setText(R.string.novel_shelf_group_recom_name);
        recommend.setOnClickListener(new ShelfGroupDetailClickListener(this));
        root.addView(recommend);
        emptyView = new TextView(this);
        emptyView.setText(R.string.novel_have_no_data);
        emptyView.setVisibility(View.GONE);
        root.addView(emptyView);
        bookListView = new ListView(this);
        bookListView.setAdapter(bookAdapter);
        root.addView(bookListView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        TextView delete = new TextView(this);
        delete.setText(R.string.novel_shelf_group_delete);
        delete.setOnClickListener(new ShelfGroupDeleteClickListener(this));
        root.addView(delete);
        // Each line sits off the screen's edge, and the clickable ones are touch targets of a usable height.
        int pad = getResources().getDimensionPixelSize(R.dimen.novel_dimens_12dp);
        for (TextView line : new TextView[] {titleView, edit, summaryView, recommend, emptyView, delete}) {
            line.setPadding(pad, pad / 2, pad, pad / 2);
        }
        for (TextView button : new TextView[] {edit, recommend, delete}) {
            button.setPadding(pad, pad, pad, pad);
        }
        setContentView(root);
        loadBooks();
    }

    /** The edit page (request 101) returns the group's new name. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A missing group_name sets groupName and the title to null, and the title then shows
        // empty text.
        if (requestCode == 101 && resultCode == RESULT_OK && data != null) {
            groupName = data.getStringExtra("group_name");
            titleView.setText(groupName);
        }
    }

    /** Reads the group's books on a worker and shows them. */
    private void loadBooks() {
        new TaskBuilder("shelf_group_books")
                .then(false, new GroupBooksLoader(this))
                .then(true, new GroupListCallback(this))
                .start();
    }

    /** A book of the group started downloading. */
    public void handleStart(long gid) {
        // Redraws every visible row through the adapter.
        bookAdapter.notifyDataSetChanged();
    }

    /** A book of the group finished downloading. */
    public void handleEnd(long gid) {
        bookAdapter.notifyDataSetChanged();
    }

    public static String getGroupId(NovelShelfGroupActivity activity) {
        return activity.groupId;
    }

    public static void setGroupId(NovelShelfGroupActivity activity, String groupId) {
        activity.groupId = groupId;
    }

    public static String getGroupName(NovelShelfGroupActivity activity) {
        return activity.groupName;
    }

    public static ListView getBookListView(NovelShelfGroupActivity activity) {
        return activity.bookListView;
    }

    public static View getEmptyView(NovelShelfGroupActivity activity) {
        return activity.emptyView;
    }

    public static GroupBookAdapter getBookAdapter(NovelShelfGroupActivity activity) {
        return activity.bookAdapter;
    }

    public static List<BookShelfItemInfo> getBooks(NovelShelfGroupActivity activity) {
        // Returns the adapter's live list, so changes made through it show after
        // notifyDataSetChanged.
        return activity.bookAdapter.getData();
    }

    public static void showEmptyView(NovelShelfGroupActivity activity) {
        activity.bookListView.setVisibility(View.GONE);
        activity.emptyView.setVisibility(View.VISIBLE);
        // An empty list gives the summary "0 " followed by the books string.
        setSummary(activity, buildSummary(activity, new ArrayList()));
    }

    public static String buildSummary(Context context, List books) {
        // For example, three books give "3 " followed by the novel_shelf_group_books string.
        return books.size() + " " + context.getString(R.string.novel_shelf_group_books);
    }

    public static void setSummary(NovelShelfGroupActivity activity, String summary) {
        activity.summaryView.setText(summary);
    }

    public static void setHasMultipleBooks(NovelShelfGroupActivity activity, boolean multiple) {
        activity.hasMultipleBooks = multiple;
    }

    /** Opens the store's recommendations. */
    public static void openRecommend(NovelShelfGroupActivity activity) {
        // launch puts code 1000 and the name RECOMMEND in the intent, so the home opens the store
        // with fromaction group_detail.
        NovelHomeActivity.launch(activity, "group_detail", NovelHomeActivity.Tab.RECOMMEND);
    }

    /** Deletes the group of the signed-in user (or of no user) and closes when done. */
    public static void deleteGroup(NovelShelfGroupActivity activity, String groupId) {
        // The user id comes from NovelUtility.getDefaultEmpty, and the callback is given this
        // activity so it can act once the delete is done.
        FennoVexGroupManager.getInstance().asyncDeleteGroup(NovelUtility.getDefaultEmpty(), groupId,
                new ShelfGroupRemoveCallback(activity));
    }
}
