/*
 * Renders a multi-chapter purchase panel made of five cells: up to four preset chapter bundles,
 * plus one cell where the user types a chapter count. The panel also shows balance, recharge,
 * coupon and total-price lines and a submit button. applyPayData takes a BuyInfo, shows one more
 * cell than there are chapters, and fills in names, hints and tags. It then calls
 * applyChapterSelection to select a cell. That call either fills the balance and recharge text
 * from a preset chapter, or turns the trailing cell into an input through showInputForIndex.
 * refreshSubmitState later completes the input case once a BuyDialogInfo answer matches the typed
 * count. Helper objects built in the constructor receive this view, and static accessors below
 * expose its fields.
 */
package com.baidu.searchbox.novel.reader.tts.widget.pay;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.ui.bdview.loadingview.LoadingView;
import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.example.novelaarmerge.R;

import app.novel.catalog.NovelUtility;
import app.novel.pay.MultiViewPayListener;
import app.novel.pay.PayMultiClickListener;
import app.novel.pay.PayMultiViewMinWidthTask;
import app.novel.pay.PayMultiViewMinWidthTask2;
import app.novel.pay.PayMultiViewMinWidthTask3;
import app.novel.pay.PayMultiViewMinWidthTask4;
import app.novel.pay.PayMultiViewMinWidthTask5;
import app.novel.pay.MultiViewClickDelegate;
import app.novel.pay.MultiPayActions;
import app.novel.pay.BeanCountWatcher;
import app.novel.pay.PayMultiWidthRunnable;

import app.reader.download.buy.BuyInfo;
import app.reader.download.buy.BuyDialogInfo;
import app.reader.download.buy.NovelBonusModel;
import app.reader.download.buy.DialogDetail;

import novel.pay.preview.PayMode;
import novel.pay.preview.PayDialogListener;
import novel.pay.preview.PayPreviewView;

import app.reader.overlay.ClickFilter;
import app.runtime.NightModeHelper;
import model.BookInfo;
import text.StringUtils;
import novel.util.NovelUtil;
import novel.voice.ReaderState;
import tts.TtsClickTracker;

import java.util.List;

/**
 * Cells are indexed 0 to 4. For a BuyInfo with N chapters (1 to 4), cells 0 to N-1 show presets
 * and cell N is the free-count input cell. For example, with N = 2, cells 0 and 1 are presets and
 * cell 2 takes typed input. Any higher cell stays INVISIBLE, so the row keeps its width.
 */
public class PayMultiView extends LinearLayout {
    /**
     * Set by bindPayData and returned by getTimestamp. setBookInfo derives it from the book id
     * through NovelUtility.parseLongOrDefault.
     */
    public long timestamp;
    public ImageView backIcon;
    /**
     * A single PayMultiClickListener shared by all five cell layouts and, after bindSubmitButton,
     * by the submit button too. That listener therefore has to tell these views apart itself.
     */
    public View.OnClickListener itemClickListener;
    public LinearLayout beanArea;
    /**
     * Every cell from zero to four repeats this group: the layout, a text container, the name
     * text, a VIP hint, a self-input container with left and right labels, an EditText, a VIP self
     * text, and tag text, icon and container. All of them are bound in bindViews.
     */
    public View cellZeroLayout;
    public View cellZeroTextContainer;
    public TextView cellZeroText;
    public TextView cellZeroVipText;
    public View cellZeroSelfContainer;
    public TextView cellZeroSelfLeft;
    public TextView cellZeroSelfRight;
    public TextView cellZeroVipSelfText;
    public EditText cellZeroSelfInput;
    public TextView cellZeroTagText;
    public NovelContainerImageView cellZeroTagIcon;

    public View cellZeroTagContainer;
    public View cellOneLayout;
    public View cellOneTextContainer;
    public TextView cellOneText;
    public TextView cellOneVipText;
    public View cellOneSelfContainer;
    public TextView cellOneSelfLeft;
    public TextView cellOneSelfRight;
    public TextView cellOneVipSelfText;
    public EditText cellOneSelfInput;
    public TextView cellOneTagText;
    public NovelContainerImageView cellOneTagIcon;

    public View cellOneTagContainer;
    public View cellTwoLayout;
    public View cellTwoTextContainer;
    public TextView cellTwoText;
    public TextView cellTwoVipText;
    public View cellTwoSelfContainer;
    public TextView cellTwoSelfLeft;
    public TextView cellTwoSelfRight;
    public TextView cellTwoVipSelfText;
    public EditText cellTwoSelfInput;
    public TextView cellTwoTagText;
    public NovelContainerImageView cellTwoTagIcon;
    public View cellTwoTagContainer;
    public View cellThreeLayout;

    public View cellThreeTextContainer;
    public TextView cellThreeText;
    public TextView cellThreeVipText;
    public View cellThreeSelfContainer;
    public TextView cellThreeSelfLeft;
    public TextView cellThreeSelfRight;
    public TextView cellThreeVipSelfText;
    public EditText cellThreeSelfInput;
    public TextView cellThreeTagText;
    public NovelContainerImageView cellThreeTagIcon;

    public View cellThreeTagContainer;
    public View cellFourLayout;
    public View cellFourTextContainer;
    public TextView cellFourText;
    public TextView cellFourVipText;
    public View cellFourSelfContainer;
    public TextView cellFourSelfLeft;
    public TextView cellFourSelfRight;
    public TextView cellFourVipSelfText;
    public EditText cellFourSelfInput;
    public TextView cellFourTagText;
    public NovelContainerImageView cellFourTagIcon;
    public View cellFourTagContainer;

    /**
     * Both coupon views share one MultiViewPayListener, and their visibility is always changed
     * together. They are hidden with INVISIBLE, not GONE.
     */
    public TextView couponTipText;
    public ImageView couponArrow;

    /**
     * selfTotalText shows the current bean balance. selfChargeText shows how many beans must be
     * recharged, and it is INVISIBLE when the balance suffices.
     */
    public TextView selfTotalText;
    public TextView selfChargeText;

    /**
     * Not part of the inflated layout. Both fields stay null until bindSubmitButton supplies them,
     * yet applyTheme and refreshSubmitState dereference submitButton without a check.
     */
    public Button submitButton;
    public LoadingView loadingView;

    /**
     * parentView must be a ViewGroup, because it is cast to one whenever a PayPreviewView is
     * built. buyHelper is replaced by bindPayData and created lazily by showHalfBuyOf.
     */
    public View parentView;
    public PayPreviewView buyHelper;

    /**
     * The preset chapter of the selected cell. applyChapterSelection clears it to null first, and
     * it stays null when the free-count input cell is chosen.
     */
    public BuyInfo.BuyChapter selectedItem;
    /**
     * Server answer for a typed chapter count. refreshSubmitState only acts when its chapterCount
     * equals selectedCount. Its pageCount, discountCount, detail and tag drive the buy label, the
     * recharge amount, the coupon and the tag.
     */
    public BuyDialogInfo balanceInfo;
    /**
     * The last non-null BuyInfo given to applyPayData or setData. Several text builders read
     * data.bookTitle and data.balance from it without a null check.
     */
    public BuyInfo data;
    public BookInfo payData;
    public NovelBonusModel.PurchaseInfo callback;

    /**
     * A MultiPayActions bound to this view. It is handed to every PayPreviewView created here and
     * is notified through onBind when pay data is bound.
     */
    public PayDialogListener defaultHelper;

    /**
     * Index of the cell last selected or put into input mode, with -1 meaning none yet. When it is
     * negative, applyPayData falls back to cell 0.
     */
    public int currentIndex = -1;
    /**
     * A typed chapter count to restore. applyPayData uses it only when it lies in the range from 0
     * to below data.maxCount and a cell was already selected.
     */
    public int pendingIndex = -1;
    public PayDialogListener activeHelper;
    /**
     * A BeanCountWatcher that is attached only to the input cell currently active.
     * applyChapterSelection detaches it from the inputs of cells one to four before each new
     * selection.
     */
    public TextWatcher inputWatcher;

    /**
     * The count typed into the input cell. Choosing a preset resets it to 0, which makes
     * refreshSubmitState return early until a count is entered again.
     */
    public int selectedCount;

    public PayMultiView(Context context) {
        this(context, null);
    }

    public PayMultiView(final Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The layout must be inflated before bindViews, and bindViews must run before any listener is
     * set, because the listeners are attached to the fields it fills. inputWatcher is also created
     * here, before any call to showInputForIndex can use it.
     */
    public PayMultiView(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.novel_pay_view_multi_layout, this);
        bindViews();
        // activeHelper starts as the same MultiPayActions instance. It is the one applyPayData
        // notifies when it restores a pending count.
        defaultHelper = new MultiPayActions(this);
        activeHelper = defaultHelper;
        inputWatcher = new BeanCountWatcher(this);
        itemClickListener = new PayMultiClickListener(this);
        cellZeroLayout.setOnClickListener(itemClickListener);
        cellOneLayout.setOnClickListener(itemClickListener);
        cellTwoLayout.setOnClickListener(itemClickListener);
        cellThreeLayout.setOnClickListener(itemClickListener);
        cellFourLayout.setOnClickListener(itemClickListener);

        // The tip text and its arrow share one listener, so tapping either one triggers the same
        // coupon action.
        final View.OnClickListener couponClickDelegate = new MultiViewPayListener(this);
        couponTipText.setOnClickListener(couponClickDelegate);
        couponArrow.setOnClickListener(couponClickDelegate);
    }

    /**
     * Resolves every cell view by its resource id and does not check the results. submitButton and
     * loadingView are not looked up here, because they arrive through bindSubmitButton.
     */
    public final void bindViews() {
        cellZeroLayout = findViewById(R.id.rl_buy_muti_chapter_cell_0);
        cellZeroTextContainer = findViewById(R.id.tv_buy_muti_chapter_cell_0_text_container);
        cellZeroText = (TextView) findViewById(R.id.tv_buy_muti_chapter_cell_0_text);
        cellZeroVipText = (TextView) findViewById(R.id.tv_buy_muti_chapter_cell_vip_0_text);
        cellZeroSelfContainer = findViewById(R.id.ll_buy_muti_chapters_cell_0);
        cellZeroSelfLeft = (TextView) findViewById(R.id.tv_buy_muti_chapters_cell_0_self_left);
        cellZeroSelfRight = (TextView) findViewById(R.id.tv_buy_muti_chapters_cell_0_self_right);
        cellZeroVipSelfText = (TextView) findViewById(R.id.tv_buy_muti_chapter_cell_vip_0_self_text);
        cellZeroSelfInput = (EditText) findViewById(R.id.ev_buy_muti_chapters_cell_0_self_center);

        cellZeroTagText = (TextView) findViewById(R.id.tv_buy_muti_chapters_cell_0_tag_text);
        cellZeroTagIcon = (NovelContainerImageView) findViewById(R.id.sdv_buy_muti_chapters_cell_0_tag_icon);
        cellZeroTagContainer = findViewById(R.id.sdv_buy_muti_chapters_cell_0_tag_contanier);

        cellOneLayout = findViewById(R.id.rl_buy_muti_chapter_cell_1);
        cellOneTextContainer = findViewById(R.id.tv_buy_muti_chapter_cell_1_text_container);
        cellOneText = (TextView) findViewById(R.id.tv_buy_muti_chapter_cell_1_text);
        cellOneVipText = (TextView) findViewById(R.id.tv_buy_muti_chapter_cell_vip_1_text);
        cellOneSelfContainer = findViewById(R.id.ll_buy_muti_chapters_cell_1);
        cellOneSelfLeft = (TextView) findViewById(R.id.tv_buy_muti_chapters_cell_1_self_left);
        cellOneSelfRight = (TextView) findViewById(R.id.tv_buy_muti_chapters_cell_1_self_right);
        cellOneVipSelfText = (TextView) findViewById(R.id.tv_buy_muti_chapter_cell_vip_1_self_text);
        cellOneSelfInput = (EditText) findViewById(R.id.ev_buy_muti_chapters_cell_1_self_center);

        cellOneTagText = (TextView) findViewById(R.id.tv_buy_muti_chapters_cell_1_tag_text);
        cellOneTagIcon = (NovelContainerImageView) findViewById(R.id.sdv_buy_muti_chapters_cell_1_tag_icon);
        cellOneTagContainer = findViewById(R.id.sdv_buy_muti_chapters_cell_1_tag_contanier);

        cellTwoLayout = findViewById(R.id.rl_buy_muti_chapter_cell_2);
        cellTwoTextContainer = findViewById(R.id.tv_buy_muti_chapter_cell_2_text_container);
        cellTwoText = (TextView) findViewById(R.id.tv_buy_muti_chapter_cell_2_text);
        cellTwoVipText = (TextView) findViewById(R.id.tv_buy_muti_chapter_cell_vip_2_text);
        cellTwoSelfContainer = findViewById(R.id.ll_buy_muti_chapters_cell_2);
        cellTwoSelfLeft = (TextView) findViewById(R.id.tv_buy_muti_chapters_cell_2_self_left);
        cellTwoSelfRight = (TextView) findViewById(R.id.tv_buy_muti_chapters_cell_2_self_right);
        cellTwoVipSelfText = (TextView) findViewById(R.id.tv_buy_muti_chapter_cell_vip_2_self_text);
        cellTwoSelfInput = (EditText) findViewById(R.id.ev_buy_muti_chapters_cell_2_self_center);
        cellTwoTagText = (TextView) findViewById(R.id.tv_buy_muti_chapters_cell_2_tag_text);
        cellTwoTagIcon = (NovelContainerImageView) findViewById(R.id.sdv_buy_muti_chapters_cell_2_tag_icon);
        cellTwoTagContainer = findViewById(R.id.sdv_buy_muti_chapters_cell_2_tag_contanier);

        cellThreeLayout = findViewById(R.id.rl_buy_muti_chapter_cell_3);
        cellThreeTextContainer = findViewById(R.id.tv_buy_muti_chapter_cell_3_text_container);
        cellThreeText = (TextView) findViewById(R.id.tv_buy_muti_chapter_cell_3_text);
        cellThreeVipText = (TextView) findViewById(R.id.tv_buy_muti_chapter_cell_vip_3_text);
        cellThreeSelfContainer = findViewById(R.id.ll_buy_muti_chapters_cell_3);
        cellThreeSelfLeft = (TextView) findViewById(R.id.tv_buy_muti_chapters_cell_3_self_left);
        cellThreeSelfRight = (TextView) findViewById(R.id.tv_buy_muti_chapters_cell_3_self_right);
        cellThreeVipSelfText = (TextView) findViewById(R.id.tv_buy_muti_chapter_cell_vip_3_self_text);
        cellThreeSelfInput = (EditText) findViewById(R.id.ev_buy_muti_chapters_cell_3_self_center);
        cellThreeTagText = (TextView) findViewById(R.id.tv_buy_muti_chapters_cell_3_tag_text);
        cellThreeTagIcon = (NovelContainerImageView) findViewById(R.id.sdv_buy_muti_chapters_cell_3_tag_icon);
        cellThreeTagContainer = findViewById(R.id.sdv_buy_muti_chapters_cell_3_tag_contanier);

        cellFourLayout = findViewById(R.id.rl_buy_muti_chapter_cell_4);
        cellFourTextContainer = findViewById(R.id.tv_buy_muti_chapter_cell_4_text_container);
        cellFourText = (TextView) findViewById(R.id.tv_buy_muti_chapter_cell_4_text);
        cellFourVipText = (TextView) findViewById(R.id.tv_buy_muti_chapter_cell_vip_4_text);
        cellFourSelfContainer = findViewById(R.id.ll_buy_muti_chapters_cell_4);
        cellFourSelfLeft = (TextView) findViewById(R.id.tv_buy_muti_chapters_cell_4_self_left);
        cellFourSelfRight = (TextView) findViewById(R.id.tv_buy_muti_chapters_cell_4_self_right);
        cellFourVipSelfText = (TextView) findViewById(R.id.tv_buy_muti_chapter_cell_vip_4_self_text);
        cellFourSelfInput = (EditText) findViewById(R.id.ev_buy_muti_chapters_cell_4_self_center);
        cellFourTagText = (TextView) findViewById(R.id.tv_buy_muti_chapters_cell_4_tag_text);
        cellFourTagIcon = (NovelContainerImageView) findViewById(R.id.sdv_buy_muti_chapters_cell_4_tag_icon);
        cellFourTagContainer = findViewById(R.id.sdv_buy_muti_chapters_cell_4_tag_contanier);

        // totalPriceText is declared further down the class but bound here, together with the
        // balance, recharge, bean-area and coupon views.
        totalPriceText = (TextView) findViewById(R.id.tv_buy_mutichapters_total_price);
        selfTotalText = (TextView) findViewById(R.id.tv_buy_mutichapters_self_total);
        selfChargeText = (TextView) findViewById(R.id.tv_buy_mutichapters_self_charge);
        beanArea = (LinearLayout) findViewById(R.id.ll_buy_mutichapters_self_bean_area);
        couponTipText = (TextView) findViewById(R.id.tv_pay_preview_coupon_detail_tip);
        couponArrow = (ImageView) findViewById(R.id.iv_pay_preview_coupon_detail_arrow);
    }

    /**
     * Point to the tag views of the cell currently in input mode. showInputForIndex sets them, and
     * refreshSubmitState fills them from balanceInfo.tag. hideActiveTagOf hides the container.
     */
    public TextView activeTagText;
    public NovelContainerImageView activeTagIcon;
    public View activeTagContainer;

    /**
     * Switches the cell at the given position (1 to 4) into self-input mode.
     */
    public final void showInputForIndex(int pos, String prefill) {
        // Only positions 1 to 4 have an input box here, matching the input-cell index for one to
        // four chapters. Position 0 or any other value falls to default with no view change, but
        // currentIndex is still updated.
        switch (pos) {
        case 1:
            if (cellOneLayout != null) {
                TextView cellTextView = cellOneText;
                if (cellTextView != null) {
                    cellTextView.setVisibility(View.GONE);
                }
                if (cellOneSelfContainer != null) {
                    cellOneSelfContainer.setVisibility(View.VISIBLE);
                    activeTagContainer = cellOneTagContainer;
                    activeTagText = cellOneTagText;
                    activeTagIcon = cellOneTagIcon;

                    EditText editText = cellOneSelfInput;
                    if (editText != null) {
                        // Removing the watcher before adding it keeps repeated calls on the same
                        // cell from registering it twice. A second registration would make every
                        // keystroke fire twice.
                        editText.removeTextChangedListener(inputWatcher);
                        editText.addTextChangedListener(inputWatcher);
                        editText.setFocusable(true);

                        // An empty prefill leaves any text already in the box untouched.
                        // applyChapterSelection relies on this when it passes "" on a reselection.
                        if (!TextUtils.isEmpty(prefill)) {
                            editText.setText(prefill);
                        }

                        editText.requestFocus();
                        // After focus moves to the box, this opens the soft keyboard for the typed
                        // count.
                        ClickFilter.showSoftInput(editText.getContext(), editText);
                    }
                }
            }
            break;
        case 2:
            if (cellTwoLayout != null) {
                TextView cellTextView = cellTwoText;
                if (cellTextView != null) {
                    cellTextView.setVisibility(View.GONE);
                }
                if (cellTwoSelfContainer != null) {
                    cellTwoSelfContainer.setVisibility(View.VISIBLE);
                    activeTagContainer = cellTwoTagContainer;
                    activeTagText = cellTwoTagText;
                    activeTagIcon = cellTwoTagIcon;

                    EditText editText = cellTwoSelfInput;
                    TextView textView = cellTwoText;
                    // Cell two also requires its name text to be non-null before wiring the input.
                    // It requests focus before the prefill is written, where cell one does it
                    // afterwards.
                    if (editText != null && textView != null) {
                        editText.removeTextChangedListener(inputWatcher);
                        editText.addTextChangedListener(inputWatcher);
                        editText.setFocusable(true);
                        editText.requestFocus();
                        if (!TextUtils.isEmpty(prefill)) {
                            editText.setText(prefill);
                        }

                        ClickFilter.showSoftInput(editText.getContext(), editText);
                    }
                }
            }
            break;
        case 3:
            if (cellThreeLayout != null) {
                TextView cellTextView = cellThreeText;
                if (cellTextView != null) {
                    cellTextView.setVisibility(View.GONE);
                }
                if (cellThreeSelfContainer != null) {
                    cellThreeSelfContainer.setVisibility(View.VISIBLE);
                    activeTagContainer = cellThreeTagContainer;
                    activeTagText = cellThreeTagText;
                    activeTagIcon = cellThreeTagIcon;

                    EditText editText = cellThreeSelfInput;
                    if (editText != null) {
                        editText.removeTextChangedListener(inputWatcher);
                        editText.addTextChangedListener(inputWatcher);
                        editText.setFocusable(true);
                        editText.requestFocus();
                        if (!TextUtils.isEmpty(prefill)) {
                            editText.setText(prefill);
                        }

                        ClickFilter.showSoftInput(editText.getContext(), editText);
                    }
                }
            }
            break;
        case 4:
            if (cellFourLayout != null) {
                TextView cellTextView = cellFourText;
                if (cellTextView != null) {
                    cellTextView.setVisibility(View.GONE);
                }
                if (cellFourSelfContainer != null) {
                    cellFourSelfContainer.setVisibility(View.VISIBLE);
                    activeTagContainer = cellFourTagContainer;
                    activeTagText = cellFourTagText;
                    activeTagIcon = cellFourTagIcon;

                    EditText editText = cellFourSelfInput;
                    if (editText != null) {
                        editText.removeTextChangedListener(inputWatcher);
                        editText.addTextChangedListener(inputWatcher);
                        editText.setFocusable(true);
                        editText.requestFocus();
                        if (!TextUtils.isEmpty(prefill)) {
                            editText.setText(prefill);
                        }
                        ClickFilter.showSoftInput(editText.getContext(), editText);
                    }
                }
            }
            break;
        default:
            break;
        }

        // Recorded even when no case matched. applyChapterSelection writes currentIndex again
        // right afterwards.
        currentIndex = pos;
    }

    private void setAutobuyUpdateFlag(String msg) {
    }

    /**
     * Returns its flag argument unchanged and ignores the view.
     */
    public static boolean passFlag(PayMultiView payMultiView, boolean flag) {
        return flag;
    }

    /**
     * The static members below take the view as an explicit argument and read or write its fields
     * or call its methods. The setters return the value they assign.
     */
    public static long getTimestamp(PayMultiView payMultiView) {
        return payMultiView.timestamp;
    }

    public static void updatePriceFromInt(PayMultiView payMultiView, int chapterId) {
        payMultiView.setPriceText(chapterId);
    }

    public static void updatePriceFromString(PayMultiView payMultiView, String str) {
        payMultiView.setPriceText(str);
    }

    public static void applyPayDataOf(PayMultiView payMultiView, BuyInfo payData) {
        payMultiView.applyPayData(payData);
    }

    public static PayDialogListener getActiveHelper(PayMultiView payMultiView) {
        return payMultiView.activeHelper;
    }

    public static void applyMaxChaptersOf(PayMultiView payMultiView, int max) {
        payMultiView.setMaxChapters(max);
    }

    public static void applyAllInputTextOf(PayMultiView payMultiView, String text) {
        payMultiView.setAllInputText(text);
    }

    /**
     * Sets only the field. No submit or total text refresh happens until refreshSubmitState runs.
     */
    public static int setSelectedCount(PayMultiView payMultiView, int selectedCount) {
        payMultiView.selectedCount = selectedCount;
        return selectedCount;
    }

    public static int getSelectedCount(PayMultiView payMultiView) {
        return payMultiView.selectedCount;
    }

    public static void applyChapterSelectionOf(PayMultiView payMultiView, int position, boolean autoSelect) {
        payMultiView.applyChapterSelection(position, autoSelect);
    }

    public static void refreshSubmitOf(PayMultiView payMultiView) {
        payMultiView.refreshSubmitState();
    }

    public static void hideCouponOf(PayMultiView payMultiView) {
        payMultiView.hideCouponView();
    }

    public static void applyAutobuyFlagOf(PayMultiView payMultiView, String str) {
        payMultiView.setAutobuyUpdateFlag(str);
    }

    public static Button getSubmitButton(PayMultiView payMultiView) {
        return payMultiView.submitButton;
    }

    /**
     * Hides the tag of the active input cell when one has been recorded. Otherwise it does
     * nothing.
     */
    public static void hideActiveTagOf(PayMultiView payMultiView) {
        View view = payMultiView.activeTagContainer;
        if (view != null) {
            view.setVisibility(GONE);
        }
    }

    public static void showDiscountOf(PayMultiView payMultiView, NovelBonusModel.PurchaseInfo purchaseInfo) {
        payMultiView.showDiscount(purchaseInfo);
    }

    /**
     * Creates the half-buy PayPreviewView once and reuses it afterwards. On each call it sets the
     * halfBuyShown flag and the page source, then shows HALFBUY mode with the bound PurchaseInfo.
     */
    public static void showHalfBuyOf(PayMultiView payMultiView, boolean asAutopayEnabled, String pageSrc) {
        if (payMultiView.buyHelper == null) {
            payMultiView.buyHelper = new PayPreviewView(payMultiView.getContext(),
                    (ViewGroup) payMultiView.parentView, payMultiView.defaultHelper);
        }
        PayPreviewView view = payMultiView.buyHelper;
        view.halfBuyShown = asAutopayEnabled;
        view.pageSource = pageSrc;
        view.show(PayMode.HALFBUY, payMultiView.callback);
    }

    public static TextView getSelfChargeText(PayMultiView payMultiView) {
        return payMultiView.selfChargeText;
    }

    public static PayPreviewView getBuyHelper(PayMultiView payMultiView) {
        return payMultiView.buyHelper;
    }

    public static BuyInfo.BuyChapter getSelectedItem(PayMultiView payMultiView) {
        return payMultiView.selectedItem;
    }

    public static View getCellZeroLayout(PayMultiView payMultiView) {
        return payMultiView.cellZeroLayout;
    }

    public static View getCellOneLayout(PayMultiView payMultiView) {
        return payMultiView.cellOneLayout;
    }

    public static View getCellTwoLayout(PayMultiView payMultiView) {
        return payMultiView.cellTwoLayout;
    }

    public static TextView getCellFourTagText(PayMultiView payMultiView) {
        return payMultiView.cellFourTagText;
    }

    public static View getCellThreeLayout(PayMultiView payMultiView) {
        return payMultiView.cellThreeLayout;
    }

    public static NovelContainerImageView getCellFourTagIcon(PayMultiView payMultiView) {
        return payMultiView.cellFourTagIcon;
    }

    public static View getCellFourLayout(PayMultiView payMultiView) {
        return payMultiView.cellFourLayout;
    }

    public static View.OnClickListener getBackIconClickListener(PayMultiView payMultiView) {
        return payMultiView.backIconClickListener;
    }

    public static BuyInfo getData(PayMultiView payMultiView) {
        return payMultiView.data;
    }

    public static NovelBonusModel.PurchaseInfo getCallback(PayMultiView payMultiView) {
        return payMultiView.callback;
    }

    public static LoadingView getLoadingView(PayMultiView payMultiView) {
        return payMultiView.loadingView;
    }

    public static BuyDialogInfo getBalanceInfo(PayMultiView payMultiView) {
        return payMultiView.balanceInfo;
    }

    public static TextView getActiveTagText(PayMultiView payMultiView) {
        return payMultiView.activeTagText;
    }

    public static NovelContainerImageView getActiveTagIcon(PayMultiView payMultiView) {
        return payMultiView.activeTagIcon;
    }

    public static TextView getCellZeroTagText(PayMultiView payMultiView) {
        return payMultiView.cellZeroTagText;
    }

    /**
     * Stores the count that a later applyPayData should restore into the input cell. It returns
     * the stored value.
     */
    public static int setPendingIndex(PayMultiView payMultiView, int pendingIndex) {
        payMultiView.pendingIndex = pendingIndex;
        return pendingIndex;
    }

    public static NovelContainerImageView getCellZeroTagIcon(PayMultiView payMultiView) {
        return payMultiView.cellZeroTagIcon;
    }

    public static BookInfo getPayData(PayMultiView payMultiView) {
        return payMultiView.payData;
    }

    public static TextView getCellOneTagText(PayMultiView payMultiView) {
        return payMultiView.cellOneTagText;
    }

    /**
     * Replaces data without redrawing any cell. Only applyPayData updates the views from a
     * BuyInfo.
     */
    public static BuyInfo setData(PayMultiView payMultiView, BuyInfo data) {
        payMultiView.data = data;
        return data;
    }

    public static NovelContainerImageView getCellOneTagIcon(PayMultiView payMultiView) {
        return payMultiView.cellOneTagIcon;
    }

    public static BuyDialogInfo setBalanceInfo(PayMultiView payMultiView, BuyDialogInfo balanceInfo) {
        payMultiView.balanceInfo = balanceInfo;
        return balanceInfo;
    }

    public static TextView getCellTwoTagText(PayMultiView payMultiView) {
        return payMultiView.cellTwoTagText;
    }

    public static NovelContainerImageView getCellTwoTagIcon(PayMultiView payMultiView) {
        return payMultiView.cellTwoTagIcon;
    }

    public static TextView getCellThreeTagText(PayMultiView payMultiView) {
        return payMultiView.cellThreeTagText;
    }

    public static NovelContainerImageView getCellThreeTagIcon(PayMultiView payMultiView) {
        return payMultiView.cellThreeTagIcon;
    }

    /**
     * Sets the total price line.
     */
    private void setPriceText(String pageSrc) {
        // Builds the total line as the book title followed by the total-pay template filled with
        // the given text. applyPayData passes "--" while it restores a typed count, before any
        // price is known.
        String text = data.bookTitle + String.format(getContext().getString(R.string.novel_pay_preview_total_pay_count),
                StringUtils.concat(pageSrc, ""));
        TextView textView = totalPriceText;
        if (textView != null) {
            textView.setText(text);
        }
    }

    /**
     * Sets the total price line from a number.
     */
    private void setPriceText(int selectedChapter) {
        // Same as the String overload, but the template argument comes from an int through
        // StringUtils.concatInt.
        String text;
        text = data.bookTitle + String
                .format(getContext().getString(R.string.novel_pay_preview_total_pay_count),
                        StringUtils.concatInt(selectedChapter, ""));
        TextView textView = totalPriceText;
        if (textView != null) {
            textView.setText(text);
        }
    }

    /**
     * Writes the chapter count into every visible self-input box.
     */
    private void setMaxChapters(int chapterCount) {
        // Writes the count only into inputs that are currently VISIBLE, then moves the cursor to
        // the end. For example, a count of 12 gives the string "12" and a selection at 2.
        String chapterStr = StringUtils.concatInt(chapterCount, "");
        // Stops when the converted string is empty, so no input is changed.
        if (TextUtils.isEmpty(chapterStr)) {
            return;
        }
        if (cellZeroSelfInput != null && cellZeroSelfInput.getVisibility() == View.VISIBLE) {
            cellZeroSelfInput.setText(chapterCount + "");
            cellZeroSelfInput.setSelection(chapterStr.length());
        }
        if (cellOneSelfInput != null && cellOneSelfInput.getVisibility() == View.VISIBLE) {
            cellOneSelfInput.setText(chapterCount + "");
            cellOneSelfInput.setSelection(chapterStr.length());
        }
        if (cellTwoSelfInput != null && cellTwoSelfInput.getVisibility() == View.VISIBLE) {
            cellTwoSelfInput.setText(chapterCount + "");
            cellTwoSelfInput.setSelection(chapterStr.length());
        }
        if (cellThreeSelfInput != null && cellThreeSelfInput.getVisibility() == View.VISIBLE) {
            cellThreeSelfInput.setText(chapterCount + "");
            cellThreeSelfInput.setSelection(chapterStr.length());
        }
        if (cellFourSelfInput != null && cellFourSelfInput.getVisibility() == View.VISIBLE) {
            cellFourSelfInput.setText(chapterCount + "");
            cellFourSelfInput.setSelection(chapterStr.length());
        }
    }

    /**
     * Sets the text of every visible VIP self-input label.
     */
    public final void setAllInputText(String count) {
        // Null or empty input becomes "", which clears the label. Only VISIBLE VIP self labels are
        // written.
        String c = TextUtils.isEmpty(count) ? "" : count;
        if (cellZeroVipSelfText != null && cellZeroVipSelfText.getVisibility() == View.VISIBLE) {
            cellZeroVipSelfText.setText(c);
        }

        if (cellOneVipSelfText != null && cellOneVipSelfText.getVisibility() == View.VISIBLE) {
            cellOneVipSelfText.setText(c);
        }

        if (cellTwoVipSelfText != null && cellTwoVipSelfText.getVisibility() == View.VISIBLE) {
            cellTwoVipSelfText.setText(c);
        }

        if (cellThreeVipSelfText != null && cellThreeVipSelfText.getVisibility() == View.VISIBLE) {
            cellThreeVipSelfText.setText(c);
        }

        if (cellFourVipSelfText != null && cellFourVipSelfText.getVisibility() == View.VISIBLE) {
            cellFourVipSelfText.setText(c);
        }
    }

    /**
     * The icon gets a MultiViewClickDelegate bound to this view. The caller's own listener is kept
     * apart in backIconClickListener, which getBackIconClickListener exposes.
     */
    public void setBackImageView(ImageView imageView) {
        this.backIcon = imageView;
        imageView.setOnClickListener(new MultiViewClickDelegate(this));
    }

    public View.OnClickListener backIconClickListener;

    /**
     * 提供调用者使用的backicon事件回调
     */
    public void setOnBackIconClickListener(final View.OnClickListener clickListener) {
        this.backIconClickListener = clickListener;
    }

    /**
     * reset tv text color
     */
    public final void resetTextColors() {
        // Applies theme color GC4 to the VIP self label of every cell. applyTheme ends with this
        // call, so these labels keep GC4 even after the GC1 and GC3 pass.
        if (cellZeroVipSelfText != null) {
            cellZeroVipSelfText.setTextColor(NovelUtil.getThemeColor(R.color.GC4));
        }

        if (cellOneVipSelfText != null) {
            cellOneVipSelfText.setTextColor(NovelUtil.getThemeColor(R.color.GC4));
        }

        if (cellTwoVipSelfText != null) {
            cellTwoVipSelfText.setTextColor(NovelUtil.getThemeColor(R.color.GC4));
        }
        if (cellThreeVipSelfText != null) {
            cellThreeVipSelfText.setTextColor(NovelUtil.getThemeColor(R.color.GC4));
        }

        if (cellFourVipSelfText != null) {
            cellFourVipSelfText.setTextColor(NovelUtil.getThemeColor(R.color.GC4));
        }
    }

    /**
     * Marks cell zero as selected. It sets the selected background, the name text colour and
     * content, and the input colours, takes focus, and finally refreshes the VIP hint from the
     * chapter.
     */
    public final void styleCellZero(final BuyInfo.BuyChapter chapter) {
        // When NightModeHelper.isReady() is true, the night background and fixed night hex colours
        // are used. Otherwise the day set is applied.
        if (NightModeHelper.isReady()) {
            if (cellZeroLayout != null) {
                cellZeroLayout.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_selected_night);
            }
            if (cellZeroText != null) {
                cellZeroText.setTextColor(Color.parseColor("#773214"));
                // A null chapter means the input cell is selected, so the self-count caption
                // string replaces the chapter name.
                cellZeroText.setText(chapter != null ? ("" + chapter.chapterName)
                        : getContext().getResources().getString(R.string.novel_pay_preview_muti_chapter_buy_chapters_selfcount));
            }

            if (cellZeroSelfLeft != null) {
                cellZeroSelfLeft.setTextColor(Color.parseColor("#ff6600"));
            }
            if (cellZeroSelfInput != null) {
                cellZeroSelfInput.setFocusable(true);
                cellZeroSelfInput.requestFocus();
                cellZeroSelfInput.setTextColor(Color.parseColor("#ccffffff"));
                // Writing the text back onto itself and then moving the cursor puts the caret
                // after the existing count. An empty box just gets its caret placed at 0.
                if (!TextUtils.isEmpty(cellZeroSelfInput.getText())) {
                    cellZeroSelfInput.setText(cellZeroSelfInput.getText());
                    StringUtils.moveCursorToEnd(cellZeroSelfInput);
                } else {
                    cellZeroSelfInput.setSelection(0);
                }
            }
            if (cellZeroSelfRight != null) {
                cellZeroSelfRight.setTextColor(Color.parseColor("#ff6600"));
            }
        } else {
            if (cellZeroLayout != null) {
                cellZeroLayout.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_selected);
            }
            if (cellZeroText != null) {
                cellZeroText.setTextColor(Color.parseColor("#ff824a"));
                cellZeroText.setText(chapter != null ? ("" + chapter.chapterName)
                        : getContext().getResources().getString(R.string.novel_pay_preview_muti_chapter_buy_chapters_selfcount));
            }

            if (cellZeroSelfLeft != null) {
                cellZeroSelfLeft.setTextColor(Color.parseColor("#ff5519"));
            }
            if (cellZeroSelfInput != null) {
                cellZeroSelfInput.setFocusable(true);
                cellZeroSelfInput.requestFocus();
                cellZeroSelfInput.setTextColor(Color.parseColor("#333333"));

                if (!TextUtils.isEmpty(cellZeroSelfInput.getText())) {
                    cellZeroSelfInput.setText(cellZeroSelfInput.getText());
                    StringUtils.moveCursorToEnd(cellZeroSelfInput);
                } else {
                    cellZeroSelfInput.setSelection(0);
                }
            }
            if (cellZeroSelfRight != null) {
                cellZeroSelfRight.setTextColor(Color.parseColor("#ff5519"));
            }
        }

        // The hint colour is reset to NC1 before setHintText decides visibility. With a null
        // chapter, setHintText leaves the hint's visibility unchanged.
        if (cellZeroVipText != null) {
            cellZeroVipText.setTextColor(NovelUtil.getThemeColor(R.color.NC1));
            setHintText(cellZeroVipText, chapter);
        }
    }

    public final void updateSubmitText() {
        // balanceInfo must be non-null. A pageCount (affordable) of 1 takes the affordable branch. Other
        // value shows the recharge amount and the recharge-then-buy label.
        if (balanceInfo.pageCount == 1) {
            // 余额足够，购买
            if (beanArea != null) {
                // The bean area is made visible in both branches. Only the balance wording and the
                // recharge line differ between them.
                beanArea.setVisibility(View.VISIBLE);
                if (selfTotalText != null) {
                    selfTotalText.setVisibility(View.VISIBLE);
                    // This branch reads data.balance without a check. The other branch shows
                    // an empty balance when data is null.
                    String beanBalance = String.format(
                            getContext().getString(R.string.novel_pay_preview_muti_chapter_buy_chapters_beans_affordable),
                            StringUtils.appendInt(new StringBuilder(), data.balance, ""));
                    if (selfTotalText != null) {
                        selfTotalText.setText(beanBalance);
                    }
                }
                // INVISIBLE keeps the recharge line's space, so the area does not shift between
                // the two states.
                if (selfChargeText != null) {
                    selfChargeText.setVisibility(View.INVISIBLE);
                }
            }
            if (submitButton != null) {
                submitButton.setText(R.string.novel_pay_preview_muti_chapter_buy_submit);
            }
        } else {
            if (beanArea != null) {
                beanArea.setVisibility(View.VISIBLE);
            }
            if (selfTotalText != null) {
                String beanBalance = String.format(
                        getContext().getString(R.string.novel_pay_preview_muti_chapter_self_total_bean),
                        data == null ? "" : StringUtils.appendInt(new StringBuilder(), data.balance, ""));
                if (selfTotalText != null) {
                    selfTotalText.setText(beanBalance);
                }
                // The recharge amount comes from balanceInfo.discountCount. applyChapterSelection,
                // for presets, uses the chapter's shortOfBeans instead.
                String totalPay = String.format(
                        getContext().getString(R.string.novel_pay_preview_muti_chapter_self_recharge_bean),
                        StringUtils.appendInt(new StringBuilder(), balanceInfo.discountCount, ""));
                if (selfChargeText != null) {
                    selfChargeText.setVisibility(View.VISIBLE);
                    selfChargeText.setText(totalPay);
                }
            }
            if (submitButton != null) {
                submitButton.setText(R.string.novel_pay_preview_muti_chapter_buy_chargesubmit);
            }
        }
    }

    // 刷新submit button状态和样式
    public final void refreshSubmitState() {
        // Proceeds only when a balance answer exists, a count was typed, and the answer matches
        // that count. For example, typing 30 while the answer carries chapterCount 20 returns
        // here, leaving the submit button as it was.
        if (balanceInfo == null) {
            return;
        }
        if (selectedCount == 0) {
            return;
        }
        if (selectedCount != balanceInfo.chapterCount) {
            return;
        }

        // submitButton is dereferenced without a check, so bindSubmitButton must have run before a
        // matching answer arrives.
        submitButton.setEnabled(true);

        // The coupon appears only when the answer carries a detail. Otherwise both coupon views
        // are hidden.
        if (balanceInfo != null && balanceInfo.detail != null) {
            if (couponTipText != null)
                couponTipText.setVisibility(View.VISIBLE);
            if (couponArrow != null) {
                couponArrow.setVisibility(View.VISIBLE);
            }
        } else {
            hideCouponView();
        }

        // The tag is shown on the active input cell only when all three active tag views were
        // recorded by showInputForIndex.
        if (balanceInfo != null && balanceInfo.tag != null && activeTagContainer != null && activeTagText != null
                && activeTagIcon != null) {
            // All five tag strings must be non-empty. If any is missing, the container is hidden,
            // not partly filled.
            if (!TextUtils.isEmpty(balanceInfo.tag.tagText) //
                    && !TextUtils.isEmpty(balanceInfo.tag.tagFontColor) //
                    && !TextUtils.isEmpty(balanceInfo.tag.tagImage) //
                    && !TextUtils.isEmpty(balanceInfo.tag.tagFontColorNight) //
                    && !TextUtils.isEmpty(balanceInfo.tag.tagImageNight)) {
                activeTagContainer.setVisibility(View.VISIBLE);
                activeTagText.setText(balanceInfo.tag.tagText);
                // Color.parseColor throws IllegalArgumentException for a colour string it cannot
                // parse. A non-empty but malformed server value therefore fails here.
                activeTagText.setTextColor(Color.parseColor(//
                        NightModeHelper.isReady()//
                                ? balanceInfo.tag.tagFontColorNight//
                                : balanceInfo.tag.tagFontColor//
                ));
                activeTagIcon.setImageURI(//
                        NightModeHelper.isReady()//
                                ? balanceInfo.tag.tagImageNight//
                                : balanceInfo.tag.tagImage//
                );

                // The PayMultiWidthRunnable is queued through post, so it runs after the current
                // UI work instead of inline.
                activeTagIcon.post(new PayMultiWidthRunnable(PayMultiView.this));
            } else {
                activeTagContainer.setVisibility(View.GONE);
            }
        }

        // Rebuilds the total line from balanceInfo.chapterCount. For example, with chapterCount 30
        // the template is filled with 30 after the book title. balanceInfo cannot be null at this
        // point because of the first check.
        String text = data.bookTitle + //
                String.format(getContext().getString(R.string.novel_pay_preview_total_pay_count), //
                        balanceInfo == null ? Integer.valueOf(0)
                                : StringUtils.appendInt(new StringBuilder(), balanceInfo.chapterCount, ""));
        TextView textView = totalPriceText;
        if (textView != null) {
            textView.setText(text);
        }

        if (submitButton != null) {
            submitButton.setVisibility(View.VISIBLE);
        }

        // Runs last so that its balance and button labels decide the final state for the typed
        // count.
        updateSubmitText();
    }

    /**
     * Shows the chapter's save-money text, or hides the view when there is none.
     */
    public final void setHintText(final TextView vipcell, final BuyInfo.BuyChapter chapter) {
        // Returns without touching visibility when either the view or the chapter is null.
        if (vipcell == null) {
            return;
        }
        if (chapter == null) {
            return;
        }

        String retain_msg = chapter.saveMoneyText;
        // An empty saveMoneyText removes the hint with GONE. A non-empty one shows the text.
        if (TextUtils.isEmpty(retain_msg)) {
            vipcell.setVisibility(View.GONE);
        } else {
            vipcell.setVisibility(View.VISIBLE);
            vipcell.setText(retain_msg);
        }
    }

    /**
     * Binds the parent view and purchase data, and creates the preview helper.
     */
    public void bindPayData(final View rootView,
                            final BookInfo data,
                            final NovelBonusModel.PurchaseInfo callback,
                            final long timestamp) {
        // Stores the host view, book, PurchaseInfo and timestamp. A fresh PayPreviewView then
        // replaces buyHelper, and defaultHelper is told through onBind.
        this.parentView = rootView;
        this.payData = data;
        this.callback = callback;
        this.timestamp = timestamp;
        // rootView is cast to ViewGroup here, so a non-ViewGroup root throws ClassCastException.
        buyHelper = new PayPreviewView(getContext(), (ViewGroup) parentView, defaultHelper);
        defaultHelper.onBind();
    }

    /**
     * Binds the submit button and its loading view.
     */
    public void bindSubmitButton(
            final Button button1,
            final LoadingView loadingView1) {
        // The submit button shares itemClickListener with the cells. Both fields must be set
        // before applyTheme or refreshSubmitState runs.
        submitButton = button1;
        loadingView = loadingView1;
        button1.setOnClickListener(itemClickListener);
    }

    public final void applyPayData(BuyInfo data) {
        // A null BuyInfo leaves the previous data and views unchanged.
        if (data == null) {
            return;
        }

        // data is stored before the empty check. An empty or null chapter list therefore still
        // replaces data but draws nothing.
        this.data = data;

        if (data.chapters == null || data.chapters.size() <= 0) {
            return;
        }

        int items = data.chapters.size();
        List<BuyInfo.BuyChapter> chapters = data.chapters;

        // Shows cells 0 to N and hides the rest with INVISIBLE. For example, with 3 chapters,
        // cells 0 to 3 are visible in text mode with their input containers GONE, and cell four is
        // INVISIBLE. Sizes above 4 hit default and change no visibility.
        switch (items) {
        case 1:
            if (cellZeroLayout != null) {
                cellZeroLayout.setVisibility(View.VISIBLE);
                if (cellZeroText != null) {
                    cellZeroText.setVisibility(View.VISIBLE);
                }
                if (cellZeroTextContainer != null) {
                    cellZeroTextContainer.setVisibility(View.VISIBLE);
                }
                if (cellZeroSelfContainer != null) {
                    cellZeroSelfContainer.setVisibility(View.GONE);
                }
            }

            if (cellOneLayout != null) {
                cellOneLayout.setVisibility(View.VISIBLE);
                if (cellOneText != null) {
                    cellOneText.setVisibility(View.VISIBLE);
                }
                if (cellOneTextContainer != null) {
                    cellOneTextContainer.setVisibility(View.VISIBLE);
                }
                if (cellOneSelfContainer != null) {
                    cellOneSelfContainer.setVisibility(View.GONE);
                }
            }

            if (cellTwoLayout != null) {
                cellTwoLayout.setVisibility(View.INVISIBLE);
            }

            if (cellThreeLayout != null) {
                cellThreeLayout.setVisibility(View.INVISIBLE);
            }
            if (cellFourLayout != null) {
                cellFourLayout.setVisibility(View.INVISIBLE);
            }

            break;
        case 2:
            if (cellZeroLayout != null) {
                cellZeroLayout.setVisibility(View.VISIBLE);
                if (cellZeroText != null) {
                    cellZeroText.setVisibility(View.VISIBLE);
                }
                if (cellZeroTextContainer != null) {
                    cellZeroTextContainer.setVisibility(View.VISIBLE);
                }
                if (cellZeroSelfContainer != null) {
                    cellZeroSelfContainer.setVisibility(View.GONE);
                }
            }

            if (cellOneLayout != null) {
                cellOneLayout.setVisibility(View.VISIBLE);
                if (cellOneText != null) {
                    cellOneText.setVisibility(View.VISIBLE);
                }
                if (cellOneTextContainer != null) {
                    cellOneTextContainer.setVisibility(View.VISIBLE);
                }
                if (cellOneSelfContainer != null) {
                    cellOneSelfContainer.setVisibility(View.GONE);
                }
            }

            if (cellTwoLayout != null) {
                cellTwoLayout.setVisibility(View.VISIBLE);
                if (cellTwoText != null) {
                    cellTwoText.setVisibility(View.VISIBLE);
                }
                if (cellTwoTextContainer != null) {
                    cellTwoTextContainer.setVisibility(View.VISIBLE);
                }
                if (cellTwoSelfContainer != null) {
                    cellTwoSelfContainer.setVisibility(View.GONE);
                }
            }

            if (cellThreeLayout != null) {
                cellThreeLayout.setVisibility(View.INVISIBLE);
            }
            if (cellFourLayout != null) {
                cellFourLayout.setVisibility(View.INVISIBLE);
            }
            break;
        case 3:
            if (cellZeroLayout != null) {
                cellZeroLayout.setVisibility(View.VISIBLE);
                if (cellZeroText != null) {
                    cellZeroText.setVisibility(View.VISIBLE);
                }
                if (cellZeroTextContainer != null) {
                    cellZeroTextContainer.setVisibility(View.VISIBLE);
                }
                if (cellZeroSelfContainer != null) {
                    cellZeroSelfContainer.setVisibility(View.GONE);
                }
            }

            if (cellOneLayout != null) {
                cellOneLayout.setVisibility(View.VISIBLE);
                if (cellOneText != null) {
                    cellOneText.setVisibility(View.VISIBLE);
                }
                if (cellOneTextContainer != null) {
                    cellOneTextContainer.setVisibility(View.VISIBLE);
                }
                if (cellOneSelfContainer != null) {
                    cellOneSelfContainer.setVisibility(View.GONE);
                }
            }
            if (cellTwoLayout != null) {
                cellTwoLayout.setVisibility(View.VISIBLE);
                if (cellTwoText != null) {
                    cellTwoText.setVisibility(View.VISIBLE);
                }
                if (cellTwoTextContainer != null) {
                    cellTwoTextContainer.setVisibility(View.VISIBLE);
                }
                if (cellTwoSelfContainer != null) {
                    cellTwoSelfContainer.setVisibility(View.GONE);
                }
            }
            if (cellThreeLayout != null) {
                cellThreeLayout.setVisibility(View.VISIBLE);
                if (cellThreeText != null) {
                    cellThreeText.setVisibility(View.VISIBLE);
                }
                if (cellThreeTextContainer != null) {
                    cellThreeTextContainer.setVisibility(View.VISIBLE);
                }
                if (cellThreeSelfContainer != null) {
                    cellThreeSelfContainer.setVisibility(View.GONE);
                }
            }
            if (cellFourLayout != null) {
                cellFourLayout.setVisibility(View.INVISIBLE);
            }
            break;
        case 4:
            if (cellZeroLayout != null) {
                cellZeroLayout.setVisibility(View.VISIBLE);
                if (cellZeroText != null) {
                    cellZeroText.setVisibility(View.VISIBLE);
                }
                if (cellZeroTextContainer != null) {
                    cellZeroTextContainer.setVisibility(View.VISIBLE);
                }
                if (cellZeroSelfContainer != null) {
                    cellZeroSelfContainer.setVisibility(View.GONE);
                }
            }

            if (cellOneLayout != null) {
                cellOneLayout.setVisibility(View.VISIBLE);
                if (cellOneText != null) {
                    cellOneText.setVisibility(View.VISIBLE);
                }
                if (cellOneTextContainer != null) {
                    cellOneTextContainer.setVisibility(View.VISIBLE);
                }
                if (cellOneSelfContainer != null) {
                    cellOneSelfContainer.setVisibility(View.GONE);
                }
            }
            if (cellTwoLayout != null) {
                cellTwoLayout.setVisibility(View.VISIBLE);
                if (cellTwoText != null) {
                    cellTwoText.setVisibility(View.VISIBLE);
                }
                if (cellTwoTextContainer != null) {
                    cellTwoTextContainer.setVisibility(View.VISIBLE);
                }
                if (cellTwoSelfContainer != null) {
                    cellTwoSelfContainer.setVisibility(View.GONE);
                }
            }
            if (cellThreeLayout != null) {
                cellThreeLayout.setVisibility(View.VISIBLE);
                if (cellThreeText != null) {
                    cellThreeText.setVisibility(View.VISIBLE);
                }
                if (cellThreeTextContainer != null) {
                    cellThreeTextContainer.setVisibility(View.VISIBLE);
                }
                if (cellThreeSelfContainer != null) {
                    cellThreeSelfContainer.setVisibility(View.GONE);
                }
            }
            if (cellFourLayout != null) {
                cellFourLayout.setVisibility(View.VISIBLE);
                if (cellFourText != null) {
                    cellFourText.setVisibility(View.VISIBLE);
                }
                if (cellFourTextContainer != null) {
                    cellFourTextContainer.setVisibility(View.VISIBLE);
                }
                if (cellFourSelfContainer != null) {
                    cellFourSelfContainer.setVisibility(View.GONE);
                }
            }

            break;
        default:
            break;
        }

        // When hasChapterContent is true, every tracking label sent from here gets its "_vip"
        // variant.
        final boolean ttsMode = ReaderState.getInstance().hasChapterContent();
        {
            // One exposure event for the free-count cell is sent per render.
            TtsClickTracker.getInstance().showMultiPurchaseFrom(
                    ttsMode ? "userdefined_chapters_vip" : "userdefined_chapters"
            );
        }

        // Sends one exposure event per non-null preset chapter, skipping null entries.
        for (int i = 0; i < items; i++) {
            final BuyInfo.BuyChapter chapterItem = chapters.get(i);
            if (chapterItem == null) {
                continue;
            }

            {
                // Chapters with chapterInfo up to 100 get a label built by appendInt from the
                // number and "_chapters". For example, 20 gives that label, while 150 gives
                // "left_chapters".
                String from = chapterItem.chapterInfo <= 100
                        ? StringUtils.appendInt(new StringBuilder(), chapterItem.chapterInfo, "_chapters")
                        : "left_chapters";
                if (ttsMode) {
                    from = StringUtils.concat(from, "_vip");
                }
                TtsClickTracker.getInstance().showMultiPurchaseFrom(
                        from
                );
            }
        }

        // Fills the names and save-money hints for indices 0 to 3. Other indices fall to default.
        for (int i = 0; i < items; i++) {
            final BuyInfo.BuyChapter chapterItem = chapters.get(i);
            if (chapterItem == null) {
                continue;
            }

            switch (i) {
            case 0:
                if (cellZeroText != null) {
                    cellZeroText.setText(chapterItem.chapterName);
                }
                setHintText(cellZeroVipText, chapterItem);
                break;
            case 1:
                if (cellOneText != null) {
                    cellOneText.setText(chapterItem.chapterName);
                }
                setHintText(cellOneVipText, chapterItem);
                break;
            case 2:
                if (cellTwoText != null) {
                    cellTwoText.setText(chapterItem.chapterName);
                }

                setHintText(cellTwoVipText, chapterItem);
                break;
            case 3:
                if (cellThreeText != null) {
                    cellThreeText.setText(chapterItem.chapterName);
                }
                setHintText(cellThreeVipText, chapterItem);
                break;
            default:
                break;
            }
        }

        // A chapter's tag is shown only when all five tag fields are non-empty. Its container is
        // made visible without a null check, and tags that fail the test are not hidden here.
        for (int i = 0; i < items; i++) {
            final BuyInfo.BuyChapter chapterItem = chapters.get(i);
            final boolean hasIcon = chapterItem != null//
                    && chapterItem.tagInfo != null //
                    && !TextUtils.isEmpty(chapterItem.tagInfo.tagFontColor) //
                    && !TextUtils.isEmpty(chapterItem.tagInfo.tagText) //
                    && !TextUtils.isEmpty(chapterItem.tagInfo.tagFontColorNight) //
                    && !TextUtils.isEmpty(chapterItem.tagInfo.tagImageNight) //
                    && !TextUtils.isEmpty(chapterItem.tagInfo.tagImage);
            if (hasIcon) {

                switch (i) {
                case 0:
                    cellZeroTagContainer.setVisibility(View.VISIBLE);
                    if (cellZeroTagText != null) {
                        cellZeroTagText.setText(chapters.get(i).tagInfo.tagText);
                        cellZeroTagText.setTextColor(Color.parseColor(NightModeHelper.isReady()
                                ? chapters.get(i).tagInfo.tagFontColorNight
                                : chapters.get(i).tagInfo.tagFontColor));
                    }
                    if (cellZeroTagIcon != null) {
                        cellZeroTagIcon.setImageURI(NightModeHelper.isReady()
                                ? chapters.get(i).tagInfo.tagImageNight
                                : chapters.get(i).tagInfo.tagImage);
                        // Each cell posts its own PayMultiViewMinWidthTask variant after the icon
                        // URI is set, queued behind the current UI work.
                        cellZeroTagIcon.post(new PayMultiViewMinWidthTask(PayMultiView.this));
                    }
                    break;
                case 1:
                    cellOneTagContainer.setVisibility(View.VISIBLE);
                    if (cellOneTagText != null) {
                        cellOneTagText.setText(chapters.get(i).tagInfo.tagText);
                        cellOneTagText.setTextColor(Color.parseColor(NightModeHelper.isReady()
                                ? chapters.get(i).tagInfo.tagFontColorNight
                                : chapters.get(i).tagInfo.tagFontColor));

                    }
                    if (cellOneTagIcon != null) {
                        cellOneTagIcon.setImageURI(NightModeHelper.isReady()
                                ? chapters.get(i).tagInfo.tagImageNight
                                : chapters.get(i).tagInfo.tagImage);
                        cellOneTagIcon.post(new PayMultiViewMinWidthTask2(PayMultiView.this));
                    }
                    break;
                case 2:
                    cellTwoTagContainer.setVisibility(View.VISIBLE);
                    if (cellTwoTagText != null) {
                        cellTwoTagText.setText(chapters.get(i).tagInfo.tagText);
                        cellTwoTagText.setTextColor(Color.parseColor(NightModeHelper.isReady()
                                ? chapters.get(i).tagInfo.tagFontColorNight
                                : chapters.get(i).tagInfo.tagFontColor));
                    }
                    if (cellTwoTagIcon != null) {
                        cellTwoTagIcon.setImageURI(NightModeHelper.isReady()
                                ? chapters.get(i).tagInfo.tagImageNight
                                : chapters.get(i).tagInfo.tagImage);
                        cellTwoTagIcon.post(new PayMultiViewMinWidthTask3(PayMultiView.this));

                    }
                    break;
                case 3:
                    cellThreeTagContainer.setVisibility(View.VISIBLE);
                    if (cellThreeTagText != null) {
                        cellThreeTagText.setText(chapters.get(i).tagInfo.tagText);
                        cellThreeTagText.setTextColor(Color.parseColor(NightModeHelper.isReady()
                                ? chapters.get(i).tagInfo.tagFontColorNight
                                : chapters.get(i).tagInfo.tagFontColor));
                    }
                    if (cellThreeTagIcon != null) {
                        cellThreeTagIcon.setImageURI(NightModeHelper.isReady()
                                ? chapters.get(i).tagInfo.tagImageNight
                                : chapters.get(i).tagInfo.tagImage);
                        cellThreeTagIcon.post(new PayMultiViewMinWidthTask4(PayMultiView.this));
                    }
                    break;
                case 4:
                    cellFourTagContainer.setVisibility(View.VISIBLE);
                    if (cellFourTagText != null) {
                        cellFourTagText.setText(chapters.get(i).tagInfo.tagText);
                        cellFourTagText.setTextColor(Color.parseColor(NightModeHelper.isReady()
                                ? chapters.get(i).tagInfo.tagFontColorNight
                                : chapters.get(i).tagInfo.tagFontColor));

                    }
                    if (cellFourTagIcon != null) {
                        cellFourTagIcon.setImageURI(NightModeHelper.isReady()
                                ? chapters.get(i).tagInfo.tagImageNight
                                : chapters.get(i).tagInfo.tagImage);
                        cellFourTagIcon.post(new PayMultiViewMinWidthTask5(PayMultiView.this));
                    }
                    break;
                default:
                    break;
                }
            }
        }

        // Restores a typed count when a cell was already selected. For example, with currentIndex
        // 2, pendingIndex 15 and maxCount 50, the total shows "--", cell two is reopened with
        // "15", selectedCount becomes 15 and activeHelper is notified.
        int defaultPosition = currentIndex;
        if (defaultPosition >= 0) {
            if (pendingIndex >= 0 && pendingIndex < data.maxCount) {
                setPriceText("--");
                showInputForIndex(defaultPosition, String.valueOf(pendingIndex));
                if (activeHelper != null) {
                    selectedCount = pendingIndex;
                    activeHelper.onChapterCountChanged(selectedCount);
                }
            }
        } else {
            // On a first render nothing was selected, so cell 0 becomes the default.
            defaultPosition = 0;
        }

        // allowTracking true makes the selection send its buy or recharge exposure event as well.
        applyChapterSelection(defaultPosition, true);

        // The discount of the selected preset takes priority. balanceInfo.detail is used only when
        // no preset is selected.
        DialogDetail discountInfo = null;
        if (selectedItem != null) {
            discountInfo = selectedItem.discount;
        } else if (balanceInfo != null) {
            discountInfo = balanceInfo.detail;
        }

        if (discountInfo != null) {
            if (couponTipText != null) {
                couponTipText.setVisibility(View.VISIBLE);
            }
            if (couponArrow != null) {
                couponArrow.setVisibility(View.VISIBLE);
            }
        } else {
            hideCouponView();
        }
    }

    /**
     * Requires data with a non-empty chapter list, and returns early otherwise. A position below
     * the chapter count selects that preset. Any other position turns that cell into the
     * free-count input.
     */
    public final void applyChapterSelection(final int pos, final boolean allowTracking) {

        if (data == null || data.chapters == null) {
            return;
        }

        if (data.chapters.size() == 0) {
            return;
        }

        // Resets every cell to its unselected look first, so that the styleCell call further down
        // marks only the chosen cell.
        applyTheme(NightModeHelper.isReady(), PayMode.MUTIBUY);

        // Loop value i handles cell i-1, which covers cells one to four. Each is put back into
        // text mode and loses the input watcher. Cell zero is never an input cell, since the input
        // cell index equals the chapter count of at least 1.
        for (int i = 2; i < 6; i++) {
            switch (i) {
            case 2:
                if (cellOneLayout != null) {
                    if (cellOneText != null) {
                        cellOneText.setVisibility(View.VISIBLE);
                    }
                    if (cellOneTextContainer != null) {
                        cellOneTextContainer.setVisibility(View.VISIBLE);
                    }
                    if (cellOneSelfContainer != null) {
                        cellOneSelfContainer.setVisibility(View.GONE);
                        if (cellOneSelfInput != null) {
                            cellOneSelfInput.removeTextChangedListener(inputWatcher);
                        }
                    }
                }
                break;
            case 3:
                if (cellTwoLayout != null) {
                    if (cellTwoText != null) {
                        cellTwoText.setVisibility(View.VISIBLE);
                    }

                    if (cellTwoTextContainer != null) {
                        cellTwoTextContainer.setVisibility(View.VISIBLE);
                    }

                    if (cellTwoSelfContainer != null) {
                        cellTwoSelfContainer.setVisibility(View.GONE);
                        if (cellTwoSelfInput != null) {
                            cellTwoSelfInput.removeTextChangedListener(inputWatcher);
                        }
                    }
                }
                break;
            case 4:
                if (cellThreeLayout != null) {
                    if (cellThreeText != null) {
                        cellThreeText.setVisibility(View.VISIBLE);
                    }

                    if (cellThreeTextContainer != null) {
                        cellThreeTextContainer.setVisibility(View.VISIBLE);
                    }

                    if (cellThreeSelfContainer != null) {
                        cellThreeSelfContainer.setVisibility(View.GONE);
                        if (cellThreeSelfInput != null) {
                            cellThreeSelfInput.removeTextChangedListener(inputWatcher);
                        }
                    }
                }
                break;
            case 5:
                if (cellFourLayout != null) {
                    if (cellFourText != null) {
                        cellFourText.setVisibility(View.VISIBLE);
                    }

                    if (cellFourTextContainer != null) {
                        cellFourTextContainer.setVisibility(View.VISIBLE);
                    }

                    if (cellFourSelfContainer != null) {
                        cellFourSelfContainer.setVisibility(View.GONE);
                        if (cellFourSelfInput != null) {
                            cellFourSelfInput.removeTextChangedListener(inputWatcher);
                        }
                    }
                }
                break;
            default:
                break;
            }
        }

        View inputEdit = null;
        int total = data.chapters.size();
        selectedItem = null;
        final boolean ttsMode = ReaderState.getInstance().hasChapterContent();
        {
            if (pos < total) {
                if (pos != data.chapters.size()) {
                    // The input cell is picked by chapter count, not by pos, and its focus is
                    // cleared while a preset is chosen. For example, with 3 chapters,
                    // cellThreeSelfInput is the one cleared.
                    switch (data.chapters.size()) {
                    case 1:
                        inputEdit = cellOneSelfInput;
                        break;
                    case 2:
                        inputEdit = cellTwoSelfInput;
                        break;
                    case 3:
                        inputEdit = cellThreeSelfInput;
                        break;
                    case 4:
                        inputEdit = cellFourSelfInput;
                        break;
                    default:
                        break;
                    }
                    if (inputEdit != null) {
                        inputEdit.clearFocus();
                    }
                }
                // Clearing selectedCount makes any late balance answer ignored by
                // refreshSubmitState while a preset is selected.
                selectedCount = 0;
                if (submitButton != null) {
                    submitButton.setEnabled(true);
                }
                selectedItem = data.chapters.get(pos);
                {
                    // When the preset's affordable equals 1, the balance line and the plain buy
                    // label are shown. Any other value shows the recharge line with shortOfBeans
                    // and the recharge-then-buy label.
                    if (selectedItem.affordable == 1) {
                        if (beanArea != null) {
                            beanArea.setVisibility(View.VISIBLE);
                            if (selfTotalText != null) {
                                selfTotalText.setVisibility(View.VISIBLE);
                                String beanBalance = String.format(
                                        getContext().getString(R.string.novel_pay_preview_muti_chapter_buy_chapters_beans_affordable),
                                        StringUtils.appendInt(new StringBuilder(), data.balance, ""));
                                if (selfTotalText != null) {
                                    selfTotalText.setText(beanBalance);
                                }
                                if (selfChargeText != null) {
                                    selfChargeText.setVisibility(View.INVISIBLE);
                                }
                            }
                        }
                        if (submitButton != null) {
                            submitButton.setText(R.string.novel_pay_preview_muti_chapter_buy_submit);

                            // Exposure events for buy or recharge are sent only when the caller
                            // asks for them. Click tracking below is sent either way.
                            if (allowTracking) {
                                TtsClickTracker.getInstance().showMultiPurchaseFrom(
                                        ttsMode ? "buy_chapters_vip" : "buy_chapters"
                                );
                            }
                        }
                    } else {
                        {
                            if (beanArea != null) {
                                beanArea.setVisibility(View.VISIBLE);
                            }

                            if (selfTotalText != null) {
                                String beanBalance = String.format(
                                        getContext().getString(R.string.novel_pay_preview_muti_chapter_self_total_bean),
                                        StringUtils.appendInt(new StringBuilder(), data.balance, ""));
                                if (selfTotalText != null) {
                                    selfTotalText.setText(beanBalance);
                                }

                                String totalPay = String.format(
                                        getContext().getString(R.string.novel_pay_preview_muti_chapter_self_recharge_bean),
                                        StringUtils.appendInt(new StringBuilder(), selectedItem.shortOfBeans, ""));
                                if (selfChargeText != null) {
                                    selfChargeText.setVisibility(View.VISIBLE);
                                    selfChargeText.setText(totalPay);
                                }
                            }
                            if (submitButton != null) {
                                submitButton.setText(R.string.novel_pay_preview_muti_chapter_buy_chargesubmit);
                                if (allowTracking) {
                                    TtsClickTracker.getInstance().showMultiPurchaseFrom(
                                            ttsMode ? "charge_buy_vip" : "charge_buy"
                                    );
                                }
                            }
                        }
                    }
                    {
                        // Uses the same label rule as the exposure loop in applyPayData: 100 or
                        // fewer gives a counted label, and more gives "left_chapters", each with
                        // "_vip" when hasChapterContent is true.
                        String from = selectedItem.chapterInfo <= 100
                                ? StringUtils.appendInt(new StringBuilder(), selectedItem.chapterInfo, "_chapters")
                                : "left_chapters";
                        if (ttsMode) {
                            from = StringUtils.concat(from, "_vip");
                        }
                        TtsClickTracker.getInstance().clickMultiPurchase(from);
                    }
                }
            } else {
                // Input mode starts with an empty prefill, so existing text stays. It hides the
                // coupon and disables submit until refreshSubmitState enables it.
                showInputForIndex(pos, "");
                hideCouponView();
                if (submitButton != null) {
                    submitButton.setEnabled(false);
                }
                {
                    TtsClickTracker.getInstance().clickMultiPurchase(
                            ttsMode ? "userdefined_chapters_vip" : "userdefined_chapters"
                    );
                }
            }
        }

        // With a null selectedItem, which is the input case, the total is filled with 0.
        setNeedPay(selectedItem);

        // Only positions 0 to 4 are styled. The styleCell methods mark the chosen cell after
        // applyTheme has reset the others.
        switch (pos) {
        case 0:
            styleCellZero(selectedItem);
            break;
        case 1:
            styleCellOne(selectedItem);
            break;
        case 2:
            styleCellTwo(selectedItem);
            break;
        case 3:
            styleCellThree(selectedItem);
            break;
        case 4:
            styleCellFour(selectedItem);
            break;
        default:
            break;
        }

        // Cell four's tag is hidden for every other selection. Tags of cells zero to three are not
        // cleared here.
        if (pos < 4) {
            cellFourTagContainer.setVisibility(GONE);
        }

        currentIndex = pos;
    }


    /**
     * INVISIBLE keeps the coupon row's height, so the layout does not jump when it reappears.
     */
    public final void hideCouponView() {
        if (couponTipText != null) {
            couponTipText.setVisibility(INVISIBLE);
        }
        if (couponArrow != null) {
            couponArrow.setVisibility(INVISIBLE);
        }
    }

    /**
     * reset total bean
     */
    private void setNeedPay(BuyInfo.BuyChapter selectedChapter) {
        // The total uses the preset's needPayBean. For example, 120 fills the template with 120
        // after the book title. Submit is made visible either way.
        String text = data.bookTitle + String
                .format(getContext().getString(R.string.novel_pay_preview_total_pay_count),
                        selectedChapter == null ? Integer.valueOf(0)
                                : StringUtils.appendInt(new StringBuilder(), selectedChapter.needPayBean, ""));
        TextView textView = totalPriceText;
        if (textView != null) {
            textView.setText(text);
        }
        if (submitButton != null) {
            submitButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns 0 when no data is bound. Otherwise it gives the preset's needPayBean, falling back
     * to balanceInfo.chapterCount and then to 0.
     */
    public int getNeedChargeBeans() {
        if (data == null) {
            return 0;
        }

        if (selectedItem != null) {
            return selectedItem.needPayBean;
        }

        if (balanceInfo != null) {
            return balanceInfo.chapterCount;
        }

        return 0;
    }

    public TextView totalPriceText;

    /**
     * Only PayMode.MUTIBUY recolours the views, and it dereferences the cell, coupon and submit
     * fields without null checks. bindViews and bindSubmitButton must therefore have run first.
     */
    public final void applyTheme(boolean nightModeEnabled, PayMode payMode) {
        if (payMode == PayMode.MUTIBUY) {
            {
                // Names, totals and self labels get GC1, and VIP hints get GC3, across all five
                // cells.
                selfTotalText.setTextColor(NovelUtil.getThemeColor(R.color.GC1));
                totalPriceText.setTextColor(NovelUtil.getThemeColor(R.color.GC1));

                cellZeroText.setTextColor(NovelUtil.getThemeColor(R.color.GC1));

                if (cellZeroVipText != null) {
                    cellZeroVipText.setTextColor(NovelUtil.getThemeColor(R.color.GC3));
                }
                cellOneText.setTextColor(NovelUtil.getThemeColor(R.color.GC1));

                if (cellOneVipText != null) {
                    cellOneVipText.setTextColor(NovelUtil.getThemeColor(R.color.GC3));
                }

                cellTwoText.setTextColor(NovelUtil.getThemeColor(R.color.GC1));

                if (cellTwoVipText != null) {
                    cellTwoVipText.setTextColor(NovelUtil.getThemeColor(R.color.GC3));
                }

                cellThreeText.setTextColor(NovelUtil.getThemeColor(R.color.GC1));

                if (cellThreeVipText != null) {
                    cellThreeVipText.setTextColor(NovelUtil.getThemeColor(R.color.GC3));
                }

                cellFourText.setTextColor(NovelUtil.getThemeColor(R.color.GC1));

                if (cellFourVipText != null) {
                    cellFourVipText.setTextColor(NovelUtil.getThemeColor(R.color.GC3));
                }

                cellZeroSelfRight.setTextColor(NovelUtil.getThemeColor(R.color.GC1));

                cellZeroSelfLeft.setTextColor(NovelUtil.getThemeColor(R.color.GC1));

                cellZeroSelfInput.setTextColor(NovelUtil.getThemeColor(R.color.GC1));

                cellOneSelfLeft.setTextColor(NovelUtil.getThemeColor(R.color.GC1));

                cellOneSelfRight.setTextColor(NovelUtil.getThemeColor(R.color.GC1));

                cellOneSelfInput.setTextColor(NovelUtil.getThemeColor(R.color.GC1));

                cellTwoSelfLeft.setTextColor(NovelUtil.getThemeColor(R.color.GC1));

                cellTwoSelfRight.setTextColor(NovelUtil.getThemeColor(R.color.GC1));

                cellTwoSelfInput.setTextColor(NovelUtil.getThemeColor(R.color.GC1));

                cellThreeSelfLeft.setTextColor(NovelUtil.getThemeColor(R.color.GC1));

                cellThreeSelfRight.setTextColor(NovelUtil.getThemeColor(R.color.GC1));

                cellThreeSelfInput.setTextColor(NovelUtil.getThemeColor(R.color.GC1));

                cellFourSelfLeft.setTextColor(NovelUtil.getThemeColor(R.color.GC1));

                cellFourSelfRight.setTextColor(NovelUtil.getThemeColor(R.color.GC1));

                cellFourSelfInput.setTextColor(NovelUtil.getThemeColor(R.color.GC1));
            }

            // Night mode switches the coupon, submit and recharge colours and the arrow drawable,
            // and gives every cell the unselected night background. Day mode uses the day
            // counterparts.
            if (nightModeEnabled) {
                couponTipText.setTextColor(Color.parseColor("#555555"));
                submitButton.setTextColor(Color.parseColor("#80FFFFFF"));
                submitButton.setBackgroundResource(R.drawable.pay_button_bg_night_selector);
                couponArrow.setImageDrawable(getContext().getResources()
                        .getDrawable(R.drawable.novel_pay_preview_bouns_detail_rightarrow_night));
                selfChargeText.setTextColor(Color.parseColor("#773214"));
                cellZeroLayout.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_night);

                cellOneLayout.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_night);

                cellTwoLayout.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_night);

                cellThreeLayout.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_night);

                cellFourLayout.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_night);
            } else {
                couponTipText.setTextColor(Color.parseColor("#66000000"));
                submitButton.setTextColor(Color.parseColor("#FFFFFF"));
                submitButton.setBackgroundResource(R.drawable.pay_button_bg_day_selector);
                couponArrow.setImageDrawable(getContext().getResources().getDrawable(R.drawable.novel_pay_preview_bouns_detail_rightarrow_day));
                selfChargeText.setTextColor(Color.parseColor("#ff824a"));
                cellZeroLayout.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg);

                cellOneLayout.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg);

                cellTwoLayout.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg);

                cellThreeLayout.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg);

                cellFourLayout.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg);
            }

        }

        // Runs for every mode, including modes other than MUTIBUY.
        resetTextColors();
    }

    /**
     * Same steps as styleCellZero, applied to cell one.
     */
    public final void styleCellOne(final BuyInfo.BuyChapter chapter) {
        if (NightModeHelper.isReady()) {
            if (cellOneLayout != null) {
                cellOneLayout.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_selected_night);
            }
            if (cellOneText != null) {
                cellOneText.setTextColor(Color.parseColor("#773214"));
                cellOneText.setText(chapter != null ? ("" + chapter.chapterName)
                        : getContext().getResources().getString(R.string.novel_pay_preview_muti_chapter_buy_chapters_selfcount));
            }
            if (cellOneSelfLeft != null) {
                cellOneSelfLeft.setTextColor(Color.parseColor("#ff6600"));
            }
            if (cellOneSelfInput != null) {
                cellOneSelfInput.setFocusable(true);
                cellOneSelfInput.requestFocus();
                cellOneSelfInput.setTextColor(Color.parseColor("#ccffffff"));
                if (!TextUtils.isEmpty(cellOneSelfInput.getText())) {
                    cellOneSelfInput.setText(cellOneSelfInput.getText());
                    StringUtils.moveCursorToEnd(cellOneSelfInput);
                } else {
                    cellOneSelfInput.setSelection(0);
                }
            }
            if (cellOneSelfRight != null) {
                cellOneSelfRight.setTextColor(Color.parseColor("#ff6600"));
            }
        } else {
            if (cellOneLayout != null) {
                cellOneLayout.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_selected);
            }
            if (cellOneText != null) {
                cellOneText.setTextColor(Color.parseColor("#ff824a"));
                cellOneText.setText(chapter != null ? ("" + chapter.chapterName)
                        : getContext().getResources().getString(R.string.novel_pay_preview_muti_chapter_buy_chapters_selfcount));
            }
            if (cellOneSelfLeft != null) {
                cellOneSelfLeft.setTextColor(Color.parseColor("#ff5519"));
            }
            if (cellOneSelfInput != null) {
                cellOneSelfInput.setFocusable(true);
                cellOneSelfInput.requestFocus();
                cellOneSelfInput.setTextColor(Color.parseColor("#333333"));
                if (!TextUtils.isEmpty(cellOneSelfInput.getText())) {
                    cellOneSelfInput.setText(cellOneSelfInput.getText());
                    StringUtils.moveCursorToEnd(cellOneSelfInput);
                } else {
                    cellOneSelfInput.setSelection(0);
                }
            }
            if (cellOneSelfRight != null) {
                cellOneSelfRight.setTextColor(Color.parseColor("#ff5519"));
            }
        }
        if (cellOneVipText != null) {
            cellOneVipText.setTextColor(NovelUtil.getThemeColor(R.color.NC1));
            setHintText(cellOneVipText, chapter);
        }

    }

    /**
     * Same steps as styleCellZero, applied to cell two.
     */
    public final void styleCellTwo(final BuyInfo.BuyChapter chapter) {
        if (NightModeHelper.isReady()) {
            if (cellTwoLayout != null) {
                cellTwoLayout.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_selected_night);
            }
            if (cellTwoText != null) {
                cellTwoText.setTextColor(Color.parseColor("#773214"));
                cellTwoText.setText(chapter != null ? ("" + chapter.chapterName)
                        : getContext().getResources().getString(R.string.novel_pay_preview_muti_chapter_buy_chapters_selfcount));
            }
            if (cellTwoSelfLeft != null) {
                cellTwoSelfLeft.setTextColor(Color.parseColor("#ff6600"));
            }
            if (cellTwoSelfInput != null) {
                cellTwoSelfInput.setFocusable(true);
                cellTwoSelfInput.requestFocus();
                cellTwoSelfInput.setTextColor(Color.parseColor("#ccffffff"));
                if (!TextUtils.isEmpty(cellTwoSelfInput.getText())) {
                    cellTwoSelfInput.setText(cellTwoSelfInput.getText());
                    StringUtils.moveCursorToEnd(cellTwoSelfInput);
                } else {
                    cellTwoSelfInput.setSelection(0);
                }
            }
            if (cellTwoSelfRight != null) {
                cellTwoSelfRight.setTextColor(Color.parseColor("#ff6600"));
            }
        } else {
            if (cellTwoLayout != null) {
                cellTwoLayout.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_selected);
            }
            if (cellTwoText != null) {
                cellTwoText.setTextColor(Color.parseColor("#ff824a"));
                cellTwoText.setText(chapter != null ? ("" + chapter.chapterName)
                        : getContext().getResources().getString(R.string.novel_pay_preview_muti_chapter_buy_chapters_selfcount));
            }
            if (cellTwoSelfLeft != null) {
                cellTwoSelfLeft.setTextColor(Color.parseColor("#ff5519"));
            }
            if (cellTwoSelfInput != null) {
                cellTwoSelfInput.setFocusable(true);
                cellTwoSelfInput.requestFocus();
                cellTwoSelfInput.setTextColor(Color.parseColor("#333333"));
                if (!TextUtils.isEmpty(cellTwoSelfInput.getText())) {
                    cellTwoSelfInput.setText(cellTwoSelfInput.getText());
                    StringUtils.moveCursorToEnd(cellTwoSelfInput);
                } else {
                    cellTwoSelfInput.setSelection(0);
                }
            }
            if (cellTwoSelfRight != null) {
                cellTwoSelfRight.setTextColor(Color.parseColor("#ff5519"));
            }
        }
        if (cellTwoVipText != null) {
            cellTwoVipText.setTextColor(NovelUtil.getThemeColor(R.color.NC1));
            setHintText(cellTwoVipText, chapter);
        }

    }

    /**
     * Same steps as styleCellZero, applied to cell three.
     */
    public final void styleCellThree(final BuyInfo.BuyChapter chapter) {
        if (NightModeHelper.isReady()) {
            if (cellThreeLayout != null) {
                cellThreeLayout.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_selected_night);
            }

            if (cellThreeText != null) {
                cellThreeText.setTextColor(Color.parseColor("#773214"));
                cellThreeText.setText(chapter != null ? ("" + chapter.chapterName)
                        : getContext().getResources().getString(R.string.novel_pay_preview_muti_chapter_buy_chapters_selfcount));
            }

            if (cellThreeSelfLeft != null) {
                cellThreeSelfLeft.setTextColor(Color.parseColor("#ff6600"));
            }
            if (cellThreeSelfInput != null) {
                cellThreeSelfInput.setFocusable(true);
                cellThreeSelfInput.requestFocus();
                cellThreeSelfInput.setTextColor(Color.parseColor("#ccffffff"));
                if (!TextUtils.isEmpty(cellThreeSelfInput.getText())) {
                    cellThreeSelfInput.setText(cellThreeSelfInput.getText());
                    StringUtils.moveCursorToEnd(cellThreeSelfInput);
                } else {
                    cellThreeSelfInput.setSelection(0);
                }
            }
            if (cellThreeSelfRight != null) {
                cellThreeSelfRight.setTextColor(Color.parseColor("#ff6600"));
            }

        } else {
            if (cellThreeLayout != null) {
                cellThreeLayout.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_selected);
            }
            if (cellThreeText != null) {
                cellThreeText.setTextColor(Color.parseColor("#ff824a"));
                cellThreeText.setText(chapter != null ? ("" + chapter.chapterName)
                        : getContext().getResources().getString(R.string.novel_pay_preview_muti_chapter_buy_chapters_selfcount));
            }

            if (cellThreeSelfLeft != null) {
                cellThreeSelfLeft.setTextColor(Color.parseColor("#ff5519"));
            }
            if (cellThreeSelfInput != null) {
                cellThreeSelfInput.setFocusable(true);
                cellThreeSelfInput.requestFocus();
                cellThreeSelfInput.setTextColor(Color.parseColor("#333333"));
                if (!TextUtils.isEmpty(cellThreeSelfInput.getText())) {
                    cellThreeSelfInput.setText(cellThreeSelfInput.getText());
                    StringUtils.moveCursorToEnd(cellThreeSelfInput);
                } else {
                    cellThreeSelfInput.setSelection(0);
                }
            }
            if (cellThreeSelfRight != null) {
                cellThreeSelfRight.setTextColor(Color.parseColor("#ff5519"));
            }
        }

        if (cellThreeVipText != null) {
            cellThreeVipText.setTextColor(NovelUtil.getThemeColor(R.color.NC1));
            setHintText(cellThreeVipText, chapter);
        }
    }

    /**
     * Follows styleCellZero but with its own fixed colours for the self labels and input. When the
     * input is empty, it also hides the recharge line.
     */
    public final void styleCellFour(final BuyInfo.BuyChapter chapter) {
        if (NightModeHelper.isReady()) {
            if (cellFourLayout != null) {
                cellFourLayout.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_selected_night);
            }

            if (cellFourText != null) {
                cellFourText.setTextColor(Color.parseColor("#773214"));
                cellFourText.setText(chapter != null ? ("" + chapter.chapterName)
                        : getContext().getResources().getString(R.string.novel_pay_preview_muti_chapter_buy_chapters_selfcount));
            }

            if (cellFourSelfLeft != null) {
                cellFourSelfLeft.setTextColor(Color.parseColor("#773214"));
            }
            if (cellFourSelfInput != null) {
                cellFourSelfInput.setFocusable(true);
                cellFourSelfInput.requestFocus();
                cellFourSelfInput.setTextColor(Color.parseColor("#666666"));
                if (!TextUtils.isEmpty(cellFourSelfInput.getText())) {
                    cellFourSelfInput.setText(cellFourSelfInput.getText());
                    StringUtils.moveCursorToEnd(cellFourSelfInput);
                } else {
                    cellFourSelfInput.setSelection(0);
                    // With no count typed yet there is no recharge amount, so the line is hidden
                    // while its space is kept.
                    if (selfChargeText != null) {
                        selfChargeText.setVisibility(View.INVISIBLE);
                    }
                }
            }
            if (cellFourSelfRight != null) {
                cellFourSelfRight.setTextColor(Color.parseColor("#773214"));
            }
        } else {
            if (cellFourLayout != null) {
                cellFourLayout.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_selected);
            }

            if (cellFourText != null) {
                cellFourText.setTextColor(Color.parseColor("#ff824a"));
                cellFourText.setText(chapter != null ? ("" + chapter.chapterName)
                        : getContext().getResources().getString(R.string.novel_pay_preview_muti_chapter_buy_chapters_selfcount));
            }

            if (cellFourSelfLeft != null) {
                cellFourSelfLeft.setTextColor(Color.parseColor("#ff824a"));
            }
            if (cellFourSelfInput != null) {
                cellFourSelfInput.setFocusable(true);
                cellFourSelfInput.requestFocus();
                cellFourSelfInput.setTextColor(Color.parseColor("#1f1f1f"));
                if (!TextUtils.isEmpty(cellFourSelfInput.getText())) {
                    cellFourSelfInput.setText(cellFourSelfInput.getText());
                    StringUtils.moveCursorToEnd(cellFourSelfInput);
                } else {
                    cellFourSelfInput.setSelection(0);
                    if (selfChargeText != null) {
                        selfChargeText.setVisibility(View.INVISIBLE);
                    }
                }
            }
            if (cellFourSelfRight != null) {
                cellFourSelfRight.setTextColor(Color.parseColor("#ff824a"));
            }
        }
        if (cellFourVipText != null) {
            cellFourVipText.setTextColor(NovelUtil.getThemeColor(R.color.NC1));
            setHintText(cellFourVipText, chapter);
        }
    }

    /**
     * Builds a new PayPreviewView on each call instead of reusing buyHelper. It shows DISCOUNT
     * mode with the given info, then calls restoreDiscountClose.
     */
    public final void showDiscount(final NovelBonusModel.PurchaseInfo info) {
        final PayPreviewView view = new PayPreviewView(getContext(), (ViewGroup) parentView, defaultHelper);
        view.show(PayMode.DISCOUNT, info);
        view.restoreDiscountClose();
    }


    /** The price and option lists and the discount of the container that shows this page. */
    public java.util.List priceList;
    public java.util.List optionList;
    public NovelBonusModel.DiscountInfo discountInfo;

    /**
     * Rebinds using the parentView already stored, so the root must be set before this call. The
     * timestamp is parsed from the book id through parseLongOrDefault.
     */
    public void setBookInfo(BookInfo data, NovelBonusModel.PurchaseInfo callback) {
        bindPayData(parentView, data, callback, NovelUtility.parseLongOrDefault(data.bookId));
    }

    /**
     * Only stores the lists, balance answer and discount. No view is refreshed until
     * refreshSubmitState or applyPayData reads them.
     */
    public void setPayOptions(java.util.List priceList, java.util.List optionList,
                              BuyDialogInfo balanceInfo, NovelBonusModel.DiscountInfo discountInfo) {
        this.priceList = priceList;
        this.optionList = optionList;
        this.balanceInfo = balanceInfo;
        this.discountInfo = discountInfo;
    }
}
