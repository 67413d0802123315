/*
 * Dialog fragment that shows a bookshelf economic tip: a title, a description, up to three book
 * covers, a fourth placeholder slot, an action button and a close icon. onCreateView inflates the
 * layout, binds and themes the views through bindViews, then fills them from the
 * BookShelfEconomicData passed under the "bookshelfEconomicData" argument. The data is kept in
 * economicData so onClick can read it later. A button click dismisses the dialog and reports a
 * click event, while a close click only dismisses. setCancelable(false) turns off back-key and
 * outside-touch cancel.
 */
package app.novel.ui;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.ui.cardview.RelativeCardView;
import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.example.novelaarmerge.R;

import novel.pay.NovelEventReporter;

import app.novel.ui2.Logger;

import novel.util.NovelUtil;

import reader.popup.PopupShowStat;

import novel.core.reader.data.model.bean.config.BookShelfEconomicData;

import host.bridge.core.runtime.AppRuntime;

public class EconomicTipsDialog extends DialogFragment implements View.OnClickListener {
    public RelativeCardView rootCard;
    public TextView titleView;
    public ImageView tipIconView;
    public TextView descView;
    public NovelContainerImageView bookView1;
    public NovelContainerImageView bookView2;
    public NovelContainerImageView bookView3;
    public NovelContainerImageView bookView4;
    public TextView buttonView;
    public ImageView closeView;
    /**
     * Set in onCreateView from the arguments; onClick reads vipUrl from it when the action button
     * is tapped.
     */
    public BookShelfEconomicData economicData;
    /**
     * Optional hook; when set before the view is created, bindViews calls its show() once the
     * views are found.
     */
    public PopupShowStat listener;

    /**
     * Ids are resolved against rootView, so this must run on the inflated dialog layout before any
     * view field is used; the text-color calls are not null-checked.
     */
    public final void bindViews(View rootView) {
        rootCard = rootView.findViewById(R.id.root_layout);
        rootCard.setCardBackgroundColor(NovelUtil.getThemeColor(R.color.GC10));
        titleView = rootView.findViewById(R.id.tv_title);
        titleView.setTextColor(NovelUtil.getThemeColor(R.color.GC1));
        tipIconView = rootView.findViewById(R.id.iv_tip_top);
        descView = rootView.findViewById(R.id.tv_desc);
        descView.setTextColor(NovelUtil.getThemeColor(R.color.GC3));
        buttonView = rootView.findViewById(R.id.tv_btn);
        buttonView.setTextColor(NovelUtil.getThemeColor(R.color.NC176));
        bookView1 = rootView.findViewById(R.id.iv_book1);
        bookView2 = rootView.findViewById(R.id.iv_book2);
        bookView3 = rootView.findViewById(R.id.iv_book3);
        bookView4 = rootView.findViewById(R.id.iv_book4);
        // The fourth slot gets its placeholder here, and applyDrawables sets it again as a themed
        // drawable.
        bookView4.setBackgroundResource(R.drawable.novel_book_shelf_bookitem_placeholder_backgroud);
        closeView = rootView.findViewById(R.id.iv_close);
        // Runs after all lookups so that its null checks see the bound views.
        applyDrawables();
        PopupShowStat popupShowStat = this.listener;
        if (popupShowStat != null) {
            // Fires each time onCreateView runs, before the arguments are read.
            popupShowStat.show();
        }
    }

    /**
     * Every view is null-checked, so this can run before binding without failing.
     */
    public final void applyDrawables() {
        if (closeView != null) {
            closeView.setImageDrawable(NovelUtil.getDrawableForTheme(R.drawable.novel_shelf_pop_close));
        }
        if (buttonView != null) {
            buttonView.setBackground(NovelUtil.getDrawableForTheme(R.drawable.novel_book_shelf_economic_dialog_button_background));
        }
        if (bookView4 != null) {
            bookView4.setBackground(NovelUtil.getDrawableForTheme(R.drawable.novel_book_shelf_bookitem_placeholder_backgroud));
        }
        if (tipIconView != null) {
            tipIconView.setImageDrawable(NovelUtil.getDrawableForTheme(R.drawable.novel_book_shelf_economic_tips_icon));
        }
    }

    @Override
    public void onClick(View view) {
        // Views are told apart by identity; clicks on any other view are ignored.
        if (view == closeView) {
            dismiss();
        } else if (view == buttonView) {
            // Dismissed before the url check, so the click report below is sent whether or not
            // vipUrl is set.
            dismiss();
            if (!TextUtils.isEmpty(economicData.vipUrl)) {
                try {
                    if (AppRuntime.getUpgradeHandler() != null) {
                        AppRuntime.getUpgradeHandler();
                    }
                } catch (Exception e) {
                    // Exceptions are logged and swallowed so the report line still runs.
                    Logger.error(e.toString());
                }
            }
            NovelEventReporter.reportVipDiscount("click", "open_vip");
        }
    }

    public static void setImageUri(NovelContainerImageView view, String url) {
        // A null view or an empty url does nothing; a failure while setting the uri is logged as
        // the exception and as its message, and is not rethrown.
        if (view != null && !TextUtils.isEmpty(url)) {
            try {
                view.setImageURI(url);
            } catch (Exception e) {
                Logger.log(e);
                Logger.error(e.getMessage());
            }
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // FEATURE_NO_TITLE must be requested before any content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Transparent window background so that the window draws nothing behind the inflated card.
        dialog.getWindow().setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent; the dialog window hosts the view.
        View view = inflater.inflate(R.layout.novel_book_shelf_economic_tips_dialog, null);
        bindViews(view);
        Bundle args = getArguments();
        if (args != null) {
            // A null bundle or a missing key leaves economicData null and keeps the texts as laid
            // out.
            economicData = (BookShelfEconomicData) args.get("bookshelfEconomicData");
            if (economicData != null) {
                if (titleView != null) {
                    titleView.setText(economicData.title);
                }
                if (descView != null) {
                    descView.setText(economicData.desc);
                }
                if (buttonView != null) {
                    buttonView.setText(economicData.buttonText);
                }
                // Slot 1 gets its image without a visibility change, while slots 2 and 3 are set
                // VISIBLE only when their url is non-empty. Example: with image1 and image2 set
                // and image3 empty, two covers are loaded and bookView3 keeps its layout
                // visibility.
                if (!TextUtils.isEmpty(economicData.image1) && bookView1 != null) {
                    setImageUri(bookView1, economicData.image1);
                }
                if (!TextUtils.isEmpty(economicData.image2) && bookView2 != null) {
                    bookView2.setVisibility(View.VISIBLE);
                    setImageUri(bookView2, economicData.image2);
                }
                if (!TextUtils.isEmpty(economicData.image3) && bookView3 != null) {
                    bookView3.setVisibility(View.VISIBLE);
                    setImageUri(bookView3, economicData.image3);
                }
                // A bookCount of 4 or more shows the fourth slot, which has only the placeholder
                // background and no image; a count of 3 leaves it as the layout set it.
                if (economicData.bookCount > 3 && bookView4 != null) {
                    bookView4.setVisibility(View.VISIBLE);
                }
            }
        }
        // Not null-checked, so the layout must contain tv_btn and iv_close.
        buttonView.setOnClickListener(this);
        closeView.setOnClickListener(this);
        setCancelable(false);
        return view;
    }
}
