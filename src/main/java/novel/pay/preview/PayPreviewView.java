/*
 * Builds and runs a bottom popup for paying for novel chapters. It holds four panels that can
 * stack: a multi-chapter buy list, a half-screen product list, a discount breakdown and an account
 * summary. show inflates the panel for a PayMode, moves its root into the popup's container,
 * themes it for day or night and animates it in; the popup itself opens and fades in only when no
 * panel is already stacked. bindPayInfo and bindHalfBuyItems fill the lists, while
 * selectMutiBuyItem, showCustomInput, refreshCustomPayInfo and selectHalfBuyItem keep the
 * selection fields, total line and submit button in step. Highlighting a choice works in two steps
 * that must run in order: applyTheme repaints every cell unselected, then a selectCell method
 * paints the chosen one.
 */
package novel.pay.preview;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.ui.bdview.customs.BdBaseImageView;
import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.example.novelaarmerge.R;

import novel.pay.ButtonMinWidthTask;
import novel.pay.ButtonWidthSync;
import novel.pay.ButtonWidthTask;
import novel.pay.ChapterBuyClickListener;
import novel.pay.ChapterCountWatcher;
import novel.pay.ChapterSwapAnimationListener;
import novel.pay.ChapterSwapFallbackListener;
import payview.FadeOutAnimationListener;
import novel.pay.FooterMinWidthTask;
import novel.pay.HeaderMinWidthTask;
import novel.pay.IconWidthTask;
import novel.pay.MinWidthUpdateTask;
import novel.pay.MoveTouchListener;
import novel.pay.MoveTouchListener2;
import novel.pay.MoveTouchListenerAlt;
import novel.pay.NovelEventReporter;
import novel.pay.PanelCloseTask;
import novel.pay.PayWidthTask;
import novel.pay.PriceMinWidthTask;
import novel.pay.PurchaseClickListener;
import payview.SlideInAnimationListener;
import payview.TagWidthTask;
import novel.pay.TextWidthSync;
import novel.pay.TitleMinWidthTask;

import telrevo.TelreVoHelper;
import app.config4.ClickThrottle;
import app.novel.ui2.Logger;
import novel.util2.NovelUtils;
import app.reader.overlay.ClickFilter;
import util.ReaderHelper;
import app.rewardvideo.NovelStatUtils;
import app.runtime.NightModeHelper;
import text.StringUtils;
import novel.util.NovelUtil;

import app.reader.download.buy.BuyInfo;
import novel.reader.pay.model.core.CustomBuyInfo;
import app.reader.download.buy.NovelBonusModel.DiscountInfo;
import app.reader.download.buy.NovelBonusModel;
import app.reader.download.buy.DialogDetail;

import ad.model.BeanInfo;
import ad.model.Product;
import ad.model.VipBanner;

/**
 * The constructor registers this instance as popupWindow.callback, and show reaches onPopupShow
 * through that field by casting it back to this class. Panel roots also get this instance as click
 * listener, which makes them clickable, but onClick has no branch for their ids, so a tap on a
 * panel body does nothing.
 */
public class PayPreviewView implements View.OnClickListener, PreviewCallback, PreviewViewHost {
    /**
     * Chapter-count labels for event reports, always sent with a "_chapters" suffix, so "10" goes
     * out as "10_chapters". They only name the cells in reports; the chapters a cell actually buys
     * come from buyInfo.chapters.
     */
    private static final String MUTI_BUY_CHAPTER_COUNT_10 = "10";
    private static final String MUTI_BUY_CHAPTER_COUNT_100 = "100";
    private static final String MUTI_BUY_CHAPTER_COUNT_50 = "50";
    private static final String MUTI_BUY_CHAPTER_COUNT_LEFT = "left";
    private static final String MUTI_BUY_CHAPTER_COUNT_USERDEFINED = "userdefined";

    /**
     * Root of the account panel, moved by initAccountView out of the inflated tree into
     * containerView; it stays null until the ACCOUNT mode is first shown.
     */
    public View accountRootView;
    public TextView accountTitleView;
    public TextView accountLeftUpText;
    public TextView accountLeftBottomText;
    public TextView accountRightUpText;
    public TextView accountRightBottomText;
    public TextView accountSumDescText;
    /**
     * Told when the multi-buy or half-buy panel opens, from show, and when bindPayInfo restores a
     * custom count; it may be null, and each call here checks it first.
     */
    public PayDialogListener listener;
    /**
     * The popup's root view, read once in the constructor. Every panel root is added to it, and
     * its fade-in and fade-out animations frame a whole opening and closing of the popup.
     */
    public ViewGroup containerView;
    /**
     * The popup's activity container, used here only as the parent handed to DiscountBanner.
     */
    public ViewGroup popupContent;
    /**
     * Created once per instance over parentContainer; show displays it at the bottom of its anchor
     * view only when it is not already showing.
     */
    public PreviewPopup popupWindow;
    /**
     * Set by inflateLayout. Because inflate is called with attachToRoot true, LayoutInflater
     * returns the root, so this is parentContainer itself, and the init methods search it for the
     * panel root they then move into containerView.
     */
    public View inflatedView;
    public View discountRootView;
    public TextView discountTitle;
    public ImageView discountDetailIcon;
    public View discountCloseView;
    public ImageView discountCloseIcon;
    public View discountBackView;
    public ImageView discountBackIcon;
    /**
     * One slot per discount row, with index equal to row; show fills at most four rows and skips
     * the rest. initDiscountView binds note slots only for row 3, so the null checks in show leave
     * notes out on rows 0 to 2.
     */
    public TextView[] discountLineDescs = new TextView[4];
    public TextView[] discountLineBeans = new TextView[4];
    public TextView[] discountLineDoc1s = new TextView[4];
    public TextView[] discountLineDoc2s = new TextView[4];
    public TextView[] discountLineTagTexts = new TextView[4];
    /**
     * Loaded from a day or night URI taken from the row data; show posts a sizing task on each
     * icon right after setting its URI.
     */
    public NovelContainerImageView[] discountLineTagIcons = new NovelContainerImageView[4];
    public View discountDivider;
    public TextView discountSumDesc;
    public TextView discountSumBean;
    public TextView discountSaveAll;
    /**
     * Root of the half-buy panel; initHalfBuyView moves it into containerView and hideHalfBuyView
     * detaches it again.
     */
    public View halfBuyView;
    public TextView halfBuyTitleText;
    public View halfBuyBackContainer;
    public ImageView halfBuyBackIcon;
    public ImageView halfBuyCloseIcon;
    public TextView halfBuyTopOperationText;
    public View halfBuyTopOperationContainer;
    public View halfBuyBottomOperationContainer;
    public View halfBuyAccountContainer;
    public TextView halfBuyBottomOperationText;
    public ImageView halfBuyBottomOperationIcon;
    /**
     * Six half-buy cells follow, numbered 0 to 5, each with a label, a price and an optional tag.
     * Cell n shows halfBuyInfo.products[n]; bindHalfBuyItems only makes cells visible and never
     * hides one.
     */
    public View halfBuyCell0View;
    public TextView halfBuyCell0Text;
    public TextView halfBuyCell0Price;
    public View halfBuyCell0TagContainer;
    public NovelContainerImageView halfBuyCell0TagIcon;
    public TextView halfBuyCell0TagText;
    public View halfBuyCell1View;
    public TextView halfBuyCell1Text;
    public TextView halfBuyCell1Price;
    public View halfBuyCell1TagContainer;
    public NovelContainerImageView halfBuyCell1TagIcon;
    public TextView halfBuyCell1TagText;
    public View halfBuyCell2View;
    public TextView halfBuyCell2Text;
    public TextView halfBuyCell2Price;
    public View halfBuyCell2TagContainer;
    public NovelContainerImageView halfBuyCell2TagIcon;
    public TextView halfBuyCell2TagText;
    public View halfBuyCell3View;
    public TextView halfBuyCell3Text;
    public TextView halfBuyCell3Price;
    public View halfBuyCell3TagContainer;
    public NovelContainerImageView halfBuyCell3TagIcon;
    public TextView halfBuyCell3TagText;
    public View halfBuyCell4View;
    public TextView halfBuyCell4Text;
    public TextView halfBuyCell4Price;
    public View halfBuyCell4TagContainer;
    public NovelContainerImageView halfBuyCell4TagIcon;
    public TextView halfBuyCell4TagText;
    public View halfBuyCell5View;
    public TextView halfBuyCell5Text;
    public TextView halfBuyCell5Price;
    public View halfBuyCell5TagContainer;
    public NovelContainerImageView halfBuyCell5TagIcon;
    public TextView halfBuyCell5TagText;
    public TextView halfBuyPayText;
    public TextView halfBuyBalanceText;
    public Button halfBuySubmitButton;
    /**
     * Created by inflateLayout just before initHalfBuyView, which hands it to the six cells, the
     * bottom operation line and the submit button; if it were built later, those views would
     * receive null.
     */
    public View.OnClickListener halfBuyClickListener;
    /**
     * Half-buy data read by bindHalfBuyItems and selectHalfBuyItem; both return at once while it
     * is null.
     */
    public BeanInfo halfBuyInfo;
    /**
     * The product at halfBuyIndex, or null when that index lies past the product list;
     * getSelectedBeanValue prices it.
     */
    public Product selectedHalfBuyItem;
    /**
     * The answer for the custom chapter count. refreshCustomPayInfo applies it only when its
     * chapterCount equals selectedBean, resetSelectedItem clears it, and selectMutiBuyItem reuses
     * its button text when the custom cell is chosen again.
     */
    public CustomBuyInfo selectedPayInfo;
    /**
     * Root of the multi-buy panel with five cells. With n presets in buyInfo.chapters, cells 0 to
     * n-1 show the presets and cell n is the custom-count cell with its input, as bindPayInfo lays
     * them out.
     */
    public View mutiBuyView;
    public ImageView mutiBuyCloseIcon;
    public TextView mutiBuyTitleText;
    /**
     * The book title followed by the formatted total; written by the three updateTotalPrice
     * methods and by refreshCustomPayInfo.
     */
    public TextView totalPriceText;
    /**
     * Coupon-detail tip, always shown or hidden together with couponDetailArrow. Both open the
     * discount panel through onClick, and both are set INVISIBLE rather than GONE, so the layout
     * keeps their space.
     */
    public TextView payButtonCouponText;
    public ImageView couponDetailArrow;
    /**
     * Holds the balance line selfTotalText and the top-up line selfChargeText; it is made visible
     * whenever a preset or a custom answer is applied.
     */
    public View selfBeanArea;
    public TextView selfTotalText;
    public TextView selfChargeText;
    /**
     * Each multi-buy cell has the same parts: the tappable cell View, a text container with the
     * label and the tag-color line, a content view with the custom input between its SelfLeft and
     * SelfRight texts, and an optional corner tag made of container, text and icon.
     */
    public View mutiBuyCell0View;
    public View cell0TextContainer;
    public TextView mutiBuyCell0Text;
    public TextView mutiBuyCell0VipText;
    public View cell0ContentView;
    public TextView mutiBuyCell0SelfLeft;
    public TextView mutiBuyCell0SelfRight;
    public TextView mutiBuyCell0SelfText;
    public EditText mutiBuyCell0SelfInput;
    public TextView mutiBuyCell0Tag;
    public NovelContainerImageView mutiBuyCell0TagIcon;
    public View mutiBuyCell0TagContainer;
    public View mutiBuyCell1View;
    public View mutiBuyCell1TextContainer;
    public TextView mutiBuyCell1Text;
    public TextView mutiBuyCell1VipText;
    public View mutiBuyCell1ContentView;
    public TextView mutiBuyCell1SelfLeft;
    public TextView mutiBuyCell1SelfRight;
    public TextView mutiBuyCell1SelfText;
    public EditText mutiBuyCell1SelfInput;
    public TextView mutiBuyCell1Tag;
    public NovelContainerImageView mutiBuyCell1TagIcon;
    public View mutiBuyCell1TagContainer;
    public View mutiBuyCell2View;
    public View mutiBuyCell2TextContainer;
    public TextView mutiBuyCell2Text;
    public TextView mutiBuyCell2VipText;
    public View mutiBuyCell2ContentView;
    public TextView mutiBuyCell2SelfLeft;
    public TextView mutiBuyCell2SelfRight;
    public TextView mutiBuyCell2SelfText;
    public EditText mutiBuyCell2SelfInput;
    public TextView mutiBuyCell2Tag;
    public NovelContainerImageView mutiBuyCell2TagIcon;
    public View mutiBuyCell2TagContainer;
    public View mutiBuyCell3View;
    public View mutiBuyCell3TextContainer;
    public TextView mutiBuyCell3Text;
    public TextView mutiBuyCell3VipText;
    public View mutiBuyCell3ContentView;
    public TextView mutiBuyCell3SelfLeft;
    public TextView mutiBuyCell3SelfRight;
    public TextView mutiBuyCell3SelfText;
    public EditText mutiBuyCell3SelfInput;
    public TextView mutiBuyCell3Tag;
    public NovelContainerImageView mutiBuyCell3TagIcon;
    public View mutiBuyCell3TagContainer;
    public View mutiBuyCell4View;
    public View mutiBuyCell4TextContainer;
    public TextView mutiBuyCell4Text;
    public TextView mutiBuyCell4VipText;
    public View mutiBuyCell4ContentView;
    public TextView mutiBuyCell4SelfLeft;
    public TextView mutiBuyCell4SelfRight;
    public TextView mutiBuyCell4SelfText;
    public EditText mutiBuyCell4SelfInput;
    public TextView mutiBuyCell4Tag;
    public NovelContainerImageView mutiBuyCell4TagIcon;
    public View mutiBuyCell4TagContainer;
    /**
     * Shared by presets and the custom count; its label and enabled state are rewritten on each
     * selection. applyTheme, refreshCustomPayInfo and reportSubmitButtonShow read it without a
     * null check, so initMutiBuyView must have run first.
     */
    public Button mutiBuySubmitButton;
    /**
     * Badge on the pay button that holds buyInfo.couponTip; unlike payButtonCouponText it shows a
     * tip string and opens nothing.
     */
    public TextView payButtonCouponTV;
    /**
     * Set by bindPayInfo for every mode. The multi-buy methods read bookTitle, balance and
     * chapters from it, mostly without a null check, so bindPayInfo must run before them.
     */
    public BuyInfo buyInfo;
    /**
     * The chosen preset, or null while the custom cell is chosen; getPayBeans and the coupon click
     * both prefer it over selectedPayInfo.
     */
    public BuyInfo.BuyChapter selectedChapterItem;
    /**
     * Built by the first bindPayInfo that carries a banner whose status is not 1, then updated in
     * place by later binds.
     */
    public DiscountBanner discountBanner;
    /**
     * Created in inflateLayout before initMutiBuyView wires it to the five cells and the submit
     * button.
     */
    public View.OnClickListener chapterBuyClickListener;
    /**
     * Watches the custom-count input. showCustomInput attaches it to the chosen cell's input, and
     * selectMutiBuyItem detaches it from the inputs of cells 1 to 4 first, so inputs that are
     * hidden don't report edits.
     */
    public TextWatcher chapterCountWatcher;
    /**
     * These three point at the tag views of the cell last opened by showCustomInput.
     * refreshCustomPayInfo writes the custom answer's tag into them and hideLinkRootView hides
     * them; they stay null until a custom cell is opened.
     */
    public View linkRootView;
    public TextView linkTitleText;
    public NovelContainerImageView linkIconView;
    /**
     * Each animation is one shared instance, created once in the constructor and started on
     * whichever view needs it. Vertical slides move by the view's own height, where 1 means one
     * full height; horizontal slides move by the view's own width.
     */
    public Animation slideInAnimation;
    public Animation fadeInAnimation;
    public Animation fadeOutAnimation;
    public Animation slideOutAnimation;
    public Animation slideInFromRightAnimation;
    public Animation slideOutToRightAnimation;
    /**
     * True while the discount panel is stacked over another panel. The coupon click sets it before
     * show, which then slides the panel in from the right and leaves the popup alone; dismiss
     * clears it.
     */
    public boolean discountShown = false;
    /**
     * Plays the same role for the half-buy panel. Within this class only setHalfBuyShown writes
     * it, and initHalfBuyView reads it to show a back arrow instead of a close icon.
     */
    public boolean halfBuyShown = false;
    /**
     * The custom chapter count now chosen, or 0 after a preset is chosen. refreshCustomPayInfo
     * drops any answer whose chapterCount differs: with 30 stored here, an answer for 25 is
     * ignored.
     */
    public int selectedBean;
    /**
     * Written by bindHalfBuyItems.
     */
    public int maxSelectableIndex = 0;
    /**
     * The index last passed to selectHalfBuyItem; it is stored even when it lies past the product
     * list.
     */
    public int halfBuyIndex = 0;
    /**
     * Source label sent with the half-buy show and click reports.
     */
    public String pageSource = "chapter_purchase";
    /**
     * The multi-buy cell chosen last, or -1 before any choice. bindPayInfo reads it to restore the
     * selection; removeMutiBuyView resets it to -1.
     */
    public int selectedIndex = -1;
    /**
     * The custom chapter count to restore on rebind, or -1 for none. bindPayInfo uses it only when
     * it lies in [0, buyInfo.maxCount).
     */
    public int selectedBeanIndex = -1;
    public Context context;
    /**
     * The inflation target. When it is null, inflateLayout inflates nothing and the panel fields
     * keep their earlier values.
     */
    public ViewGroup parentContainer;

    public PayPreviewView(Context context, ViewGroup parentContainer, PayDialogListener listener) {
        // The six animations are built before any field is assigned, and their listener classes
        // receive this instance. Slide-in starts one full height below the view (y from 1 to 0)
        // and runs 350 ms, while slide-out leaves the same way in only 100 ms, so opening is
        // slower than closing.
        slideInAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0);
        slideInAnimation.setDuration(350);
        slideInAnimation.setAnimationListener(new SlideInAnimationListener(this));
        // Fade-in waits 100 ms and then runs for 350 ms, ending 450 ms after it starts. show
        // starts it after the panel's 350 ms slide-in, which has no offset, so the panel is
        // already moving when the container starts to appear.
        fadeInAnimation = new AlphaAnimation(0f, 1f);
        fadeInAnimation.setDuration(350);
        fadeInAnimation.setStartOffset(100);
        // Fade-out on containerView lasts 100 ms, the same as both slide-outs, so a closing panel
        // and its container finish together.
        fadeOutAnimation = new AlphaAnimation(1f, 0f);
        fadeOutAnimation.setAnimationListener(new FadeOutAnimationListener(this));
        fadeOutAnimation.setDuration(100);
        slideOutAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1f);
        slideOutAnimation.setDuration(100);
        slideOutAnimation.setAnimationListener(new ChapterSwapAnimationListener(this));
        // The horizontal pair serves stacked panels: a discount or half-buy panel enters from one
        // full width to the right and, on back, leaves the same way, while the panel beneath stays
        // where it is.
        slideInFromRightAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
        slideInFromRightAnimation.setDuration(350);
        slideOutToRightAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
        slideOutToRightAnimation.setDuration(100);
        slideOutToRightAnimation.setAnimationListener(new ChapterSwapFallbackListener(this));
        this.context = context;
        this.parentContainer = parentContainer;
        // The popup wraps parentContainer and calls back into this instance; containerView and
        // popupContent are read from it once, here.
        popupWindow = new PreviewPopup(parentContainer);
        popupWindow.callback = this;
        containerView = popupWindow.getRootView();
        popupContent = popupWindow.activityContainer;
        this.listener = listener;
    }

    public static View getMutiBuyCell0View(PayPreviewView view) {
        return view.mutiBuyCell0View;
    }

    public static NovelContainerImageView getHalfBuyCell3TagIcon(PayPreviewView view) {
        return view.halfBuyCell3TagIcon;
    }

    public static void callHideCouponTip(PayPreviewView view) {
        view.hideCouponTip();
    }

    public static TextView getHalfBuyCell4TagText(PayPreviewView view) {
        return view.halfBuyCell4TagText;
    }

    public static View getMutiBuyCell1View(PayPreviewView view) {
        return view.mutiBuyCell1View;
    }

    public static void callSelectMutiBuyItem(PayPreviewView view, int position) {
        view.selectMutiBuyItem(position);
    }

    public static NovelContainerImageView getHalfBuyCell4TagIcon(PayPreviewView view) {
        return view.halfBuyCell4TagIcon;
    }

    public static void callUpdateTotalPrice(PayPreviewView view, String sourcePayBean) {
        view.updateTotalPrice(sourcePayBean);
    }

    /**
     * Hides the tag of the custom cell last opened by showCustomInput; before any cell was opened
     * the link field is null and nothing happens.
     */
    public static void hideLinkRootView(PayPreviewView view) {
        View linkRootView = view.linkRootView;
        if (linkRootView != null) {
            linkRootView.setVisibility(View.GONE);
        }
    }

    public static BuyInfo.BuyChapter getSelectedChapterItem(PayPreviewView view) {
        return view.selectedChapterItem;
    }

    public static TextView getSelfChargeText(PayPreviewView view) {
        return view.selfChargeText;
    }

    /**
     * Returns its argument so the call can sit inside an expression. The flag decides how the
     * half-buy panel enters, which icon it shows and whether closing it closes the popup, so it
     * must be set before show(HALFBUY).
     */
    public static boolean setHalfBuyShown(PayPreviewView view, boolean shown) {
        view.halfBuyShown = shown;
        return shown;
    }

    public static TextView getHalfBuyCell5TagText(PayPreviewView view) {
        return view.halfBuyCell5TagText;
    }

    public static TextView getHalfBuyCell1TagText(PayPreviewView view) {
        return view.halfBuyCell1TagText;
    }

    public static View getHalfBuyCell0View(PayPreviewView view) {
        return view.halfBuyCell0View;
    }

    /**
     * Stores the custom count that the next bindPayInfo restores, with -1 meaning none; returns
     * its argument.
     */
    public static int setSelectedBeanIndex(PayPreviewView view, int index) {
        view.selectedBeanIndex = index;
        return index;
    }

    public static View getMutiBuyView(PayPreviewView view) {
        return view.mutiBuyView;
    }

    public static NovelContainerImageView getHalfBuyCell5TagIcon(PayPreviewView view) {
        return view.halfBuyCell5TagIcon;
    }

    public static View getHalfBuyCell1View(PayPreviewView view) {
        return view.halfBuyCell1View;
    }

    public static TextView getLinkTitleText(PayPreviewView view) {
        return view.linkTitleText;
    }

    public static View getHalfBuyCell2View(PayPreviewView view) {
        return view.halfBuyCell2View;
    }

    public static void callSetSelfText(PayPreviewView view, String pasteText) {
        view.setSelfText(pasteText);
    }

    public static NovelContainerImageView getLinkIconView(PayPreviewView view) {
        return view.linkIconView;
    }

    public static NovelContainerImageView getHalfBuyCell1TagIcon(PayPreviewView view) {
        return view.halfBuyCell1TagIcon;
    }

    public static View getHalfBuyCell3View(PayPreviewView view) {
        return view.halfBuyCell3View;
    }

    public static PayDialogListener getListener(PayPreviewView view) {
        return view.listener;
    }

    public static ViewGroup getContainerView(PayPreviewView view) {
        return view.containerView;
    }

    public static int getSelectedBean(PayPreviewView view) {
        return view.selectedBean;
    }

    public static View getMutiBuyCell3View(PayPreviewView view) {
        return view.mutiBuyCell3View;
    }

    public static View getHalfBuyCell4View(PayPreviewView view) {
        return view.halfBuyCell4View;
    }

    public static Animation getFadeOutAnimation(PayPreviewView view) {
        return view.fadeOutAnimation;
    }

    public static int getHalfBuyIndex(PayPreviewView view) {
        return view.halfBuyIndex;
    }

    public static CustomBuyInfo getSelectedPayInfo(PayPreviewView view) {
        return view.selectedPayInfo;
    }

    public static TextView getAccountTitleView(PayPreviewView view) {
        return view.accountTitleView;
    }

    public static View getCell0TextContainer(PayPreviewView view) {
        return view.cell0TextContainer;
    }

    public static ImageView getDiscountBackIcon(PayPreviewView view) {
        return view.discountBackIcon;
    }

    public static ImageView getDiscountCloseIcon(PayPreviewView view) {
        return view.discountCloseIcon;
    }

    public static View getDiscountCloseView(PayPreviewView view) {
        return view.discountCloseView;
    }

    public static ImageView getDiscountDetailIcon(PayPreviewView view) {
        return view.discountDetailIcon;
    }

    public static View getDiscountDivider(PayPreviewView view) {
        return view.discountDivider;
    }

    public static TextView getDiscountSumBean(PayPreviewView view) {
        return view.discountSumBean;
    }

    public static TextView getDiscountTitle(PayPreviewView view) {
        return view.discountTitle;
    }

    public static TextView getMutiBuyCell1SelfRight(PayPreviewView view) {
        return view.mutiBuyCell1SelfRight;
    }

    public static TextView getMutiBuyCell2Text(PayPreviewView view) {
        return view.mutiBuyCell2Text;
    }

    public static TextView getMutiBuyCell3VipText(PayPreviewView view) {
        return view.mutiBuyCell3VipText;
    }

    public static View getMutiBuyCell4ContentView(PayPreviewView view) {
        return view.mutiBuyCell4ContentView;
    }

    public static TextView getMutiBuyCell4SelfText(PayPreviewView view) {
        return view.mutiBuyCell4SelfText;
    }

    public static int getSelectedIndex(PayPreviewView view) {
        return view.selectedIndex;
    }

    public static PayDialogListener getPayDialogListener(PayPreviewView view) {
        return view.listener;
    }

    public static NovelContainerImageView[] discountTagIcons(PayPreviewView view) {
        return view.discountLineTagIcons;
    }

    public static TextView[] discountTagTextViews(PayPreviewView view) {
        return view.discountLineTagTexts;
    }

    public static int getMaxSelectableIndex(PayPreviewView view) {
        return view.maxSelectableIndex;
    }

    public static void callUpdateTotalPriceWithBeans(PayPreviewView view, int sourcePayBean) {
        view.updateTotalPriceWithBeans(sourcePayBean);
    }

    public static View getHalfBuyCell5View(PayPreviewView view) {
        return view.halfBuyCell5View;
    }

    public static Context getContext(PayPreviewView view) {
        return view.context;
    }

    public static View getMutiBuyCell2View(PayPreviewView view) {
        return view.mutiBuyCell2View;
    }

    public static PreviewPopup getPopupWindow(PayPreviewView view) {
        return view.popupWindow;
    }

    public static TextView getHalfBuyCell2TagText(PayPreviewView view) {
        return view.halfBuyCell2TagText;
    }

    public static View getHalfBuyBottomOperationContainer(PayPreviewView view) {
        return view.halfBuyBottomOperationContainer;
    }

    public static TextView getMutiBuyCell0Tag(PayPreviewView view) {
        return view.mutiBuyCell0Tag;
    }

    public static void callOpenRechargeInfo(PayPreviewView view) {
        view.openRechargeInfo();
    }

    public static NovelContainerImageView getMutiBuyCell0TagIcon(PayPreviewView view) {
        return view.mutiBuyCell0TagIcon;
    }

    public static String getPageSource(PayPreviewView view) {
        return view.pageSource;
    }

    public static TextView getMutiBuyCell1Tag(PayPreviewView view) {
        return view.mutiBuyCell1Tag;
    }

    public static Button getHalfBuySubmitButton(PayPreviewView view) {
        return view.halfBuySubmitButton;
    }

    public static NovelContainerImageView getMutiBuyCell1TagIcon(PayPreviewView view) {
        return view.mutiBuyCell1TagIcon;
    }

    public static Product getSelectedHalfBuyItem(PayPreviewView view) {
        return view.selectedHalfBuyItem;
    }

    public static TextView getMutiBuyCell2Tag(PayPreviewView view) {
        return view.mutiBuyCell2Tag;
    }

    /**
     * Picks the click label from the selected index alone: -1 and 0 give "10_chapters", 1 gives
     * "50_chapters", 2 gives "100_chapters", 3 gives "left_chapters", 4 gives
     * "userdefined_chapters", and any other index keeps "10_chapters".
     */
    public static void reportChapterClick(PayPreviewView view) {
        int index = view.selectedIndex;
        String type = MUTI_BUY_CHAPTER_COUNT_10 + "_chapters";
        if (index >= 0 && index != 0) {
            if (index == 1) {
                type = MUTI_BUY_CHAPTER_COUNT_50 + "_chapters";
            } else if (index == 2) {
                type = MUTI_BUY_CHAPTER_COUNT_100 + "_chapters";
            } else if (index == 3) {
                type = MUTI_BUY_CHAPTER_COUNT_LEFT + "_chapters";
            } else if (index == 4) {
                type = MUTI_BUY_CHAPTER_COUNT_USERDEFINED + "_chapters";
            }
        }
        NovelEventReporter.reportMultiPurchaseLogon("click", type);
    }

    public static View getHalfBuyView(PayPreviewView view) {
        return view.halfBuyView;
    }

    public static View getMutiBuyCell4View(PayPreviewView view) {
        return view.mutiBuyCell4View;
    }

    public static void callSetCustomCount(PayPreviewView view, int sourcePayBean) {
        view.setCustomCount(sourcePayBean);
    }

    public static boolean isHalfBuyShown(PayPreviewView view) {
        return view.halfBuyShown;
    }

    public static NovelContainerImageView getMutiBuyCell2TagIcon(PayPreviewView view) {
        return view.mutiBuyCell2TagIcon;
    }

    public static Animation getSlideOutToRightAnimation(PayPreviewView view) {
        return view.slideOutToRightAnimation;
    }

    public static TextView getMutiBuyCell3Tag(PayPreviewView view) {
        return view.mutiBuyCell3Tag;
    }

    public static NovelContainerImageView getHalfBuyCell2TagIcon(PayPreviewView view) {
        return view.halfBuyCell2TagIcon;
    }

    public static Animation getSlideOutAnimation(PayPreviewView view) {
        return view.slideOutAnimation;
    }

    public static NovelContainerImageView getMutiBuyCell3TagIcon(PayPreviewView view) {
        return view.mutiBuyCell3TagIcon;
    }

    public static BuyInfo getBuyInfo(PayPreviewView view) {
        return view.buyInfo;
    }

    public static TextView getMutiBuyCell4Tag(PayPreviewView view) {
        return view.mutiBuyCell4Tag;
    }

    public static NovelContainerImageView getMutiBuyCell4TagIcon(PayPreviewView view) {
        return view.mutiBuyCell4TagIcon;
    }

    public static TextView[] getDiscountLineTagTexts(PayPreviewView view) {
        return view.discountLineTagTexts;
    }

    public static NovelContainerImageView[] getDiscountLineTagIcons(PayPreviewView view) {
        return view.discountLineTagIcons;
    }

    public static void callSelectHalfBuyItem(PayPreviewView view, int index) {
        view.selectHalfBuyItem(index);
    }

    public static View getDiscountRootView(PayPreviewView view) {
        return view.discountRootView;
    }

    public static boolean isDiscountShown(PayPreviewView view) {
        return view.discountShown;
    }

    public static TextView getHalfBuyCell3TagText(PayPreviewView view) {
        return view.halfBuyCell3TagText;
    }

    public static View getAccountRootView(PayPreviewView view) {
        return view.accountRootView;
    }

    public static Button getMutiBuySubmitButton(PayPreviewView view) {
        return view.mutiBuySubmitButton;
    }

    /**
     * Returns its argument. A nonzero value marks a custom count, which refreshCustomPayInfo
     * matches against each answer's chapterCount.
     */
    public static int setSelectedBean(PayPreviewView view, int selectedBean) {
        view.selectedBean = selectedBean;
        return selectedBean;
    }

    public static TextView getHalfBuyCell0TagText(PayPreviewView view) {
        return view.halfBuyCell0TagText;
    }

    public static NovelContainerImageView getHalfBuyCell0TagIcon(PayPreviewView view) {
        return view.halfBuyCell0TagIcon;
    }

    public static void callHidePayButtonCoupon(PayPreviewView view) {
        view.hidePayButtonCoupon();
    }

    /** A price breakdown as the discount panel shows it; null stays null. */
    public static DiscountInfo toDiscountInfo(DialogDetail detail) {
        if (detail == null) {
            return null;
        }
        DiscountInfo info = new DiscountInfo();
        info.title = detail.title;
        info.rows = detail.rows;
        // The sum line takes both description and value; when sumUp is null it stays null, and
        // show then leaves the sum views as they were.
        if (detail.sumUp != null) {
            info.sum = new NovelBonusModel.DiscountLine();
            info.sum.text = detail.sumUp.description;
            info.sum.bean = detail.sumUp.value;
        }
        // The save line carries only the description, which is the only part show reads.
        if (detail.saveAll != null) {
            info.saveAll = new NovelBonusModel.DiscountLine();
            info.saveAll.text = detail.saveAll.description;
        }
        return info;
    }

    /** Hides the coupon tip and the custom count's tag. */
    public static void resetSelectionUI(PayPreviewView view) {
        view.hideCouponTip();
        hideLinkRootView(view);
    }

    /** Drops the pay info of the custom count. */
    public static void resetSelectedItem(PayPreviewView view) {
        view.selectedPayInfo = null;
    }

    /** Gives the multi-buy submit button the look of the current theme. */
    public static void refreshBuyButtonStyle(PayPreviewView view) {
        // Reads the button without a null check, so initMutiBuyView must have run; applyTheme
        // applies the same colors and selectors for the MUTIBUY mode.
        Button button = view.mutiBuySubmitButton;
        boolean night = NightModeHelper.isReady();
        button.setTextColor(Color.parseColor(night ? "#80ffffff" : "#FFFFFF"));
        button.setBackgroundResource(night ? R.drawable.pay_button_bg_night_selector : R.drawable.pay_button_bg_day_selector);
    }

    /** The bean balance of the bound buy info, 0 before one is bound. */
    public static int getBalance(PayPreviewView view) {
        return view.buyInfo == null ? 0 : view.buyInfo.balance;
    }

    /** The beans the chosen option costs; with nothing to pay chosen, more than any balance. */
    public static int getRequiredAmount(PayPreviewView view) {
        // Worked: a preset with needPayBean 120 gives 120. A chosen custom cell with no answer yet
        // gives 0 from getPayBeans, so this returns Integer.MAX_VALUE.
        int beans = view.getPayBeans();
        return beans > 0 ? beans : Integer.MAX_VALUE;
    }

    /**
     * Paints cell 4 as selected in the current theme. A null chapterInfo marks the custom cell:
     * the label shows the default self-count string and bindTagText leaves the tag-color line as
     * it was. Unlike cells 0 to 3, an empty input here also hides the top-up line and the coupon
     * tip.
     */
    public final void selectMutiBuyCell4(BuyInfo.BuyChapter chapterInfo) {
        if (NightModeHelper.isReady()) {
            if (mutiBuyCell4View != null) {
                mutiBuyCell4View.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_selected_night);
            }
            if (mutiBuyCell4Text != null) {
                mutiBuyCell4Text.setTextColor(Color.parseColor("#773214"));
                mutiBuyCell4Text.setText(chapterInfo != null ? String.valueOf(chapterInfo.chapterName) : context.getResources().getString(R.string.novel_pay_preview_muti_chapter_buy_chapters_selfcount));
            }
            if (mutiBuyCell4SelfLeft != null) {
                mutiBuyCell4SelfLeft.setTextColor(Color.parseColor("#773214"));
            }
            // Focus always goes to the input. When it holds text, setting that same text again
            // notifies any attached watcher and the cursor moves to the end; when this is the
            // custom cell, showCustomInput has just attached chapterCountWatcher, so the watcher
            // runs again.
            if (mutiBuyCell4SelfInput != null) {
                mutiBuyCell4SelfInput.setFocusable(true);
                mutiBuyCell4SelfInput.requestFocus();
                mutiBuyCell4SelfInput.setTextColor(Color.parseColor("#666666"));
                if (!TextUtils.isEmpty(mutiBuyCell4SelfInput.getText())) {
                    mutiBuyCell4SelfInput.setText(mutiBuyCell4SelfInput.getText());
                    StringUtils.placeCursorAtEnd(mutiBuyCell4SelfInput);
                } else {
                    // An empty input means no count has been typed yet, so there is no top-up
                    // amount or coupon to show.
                    mutiBuyCell4SelfInput.setSelection(0);
                    if (selfChargeText != null) {
                        selfChargeText.setVisibility(View.INVISIBLE);
                    }
                    hideCouponTip();
                }
            }
            if (mutiBuyCell4SelfRight != null) {
                mutiBuyCell4SelfRight.setTextColor(Color.parseColor("#773214"));
            }
        } else {
            if (mutiBuyCell4View != null) {
                mutiBuyCell4View.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_selected);
            }
            if (mutiBuyCell4Text != null) {
                mutiBuyCell4Text.setTextColor(Color.parseColor("#ff824a"));
                mutiBuyCell4Text.setText(chapterInfo != null ? String.valueOf(chapterInfo.chapterName) : context.getResources().getString(R.string.novel_pay_preview_muti_chapter_buy_chapters_selfcount));
            }
            if (mutiBuyCell4SelfLeft != null) {
                mutiBuyCell4SelfLeft.setTextColor(Color.parseColor("#ff824a"));
            }
            if (mutiBuyCell4SelfInput != null) {
                mutiBuyCell4SelfInput.setFocusable(true);
                mutiBuyCell4SelfInput.requestFocus();
                mutiBuyCell4SelfInput.setTextColor(Color.parseColor("#1f1f1f"));
                if (!TextUtils.isEmpty(mutiBuyCell4SelfInput.getText())) {
                    mutiBuyCell4SelfInput.setText(mutiBuyCell4SelfInput.getText());
                    StringUtils.placeCursorAtEnd(mutiBuyCell4SelfInput);
                } else {
                    mutiBuyCell4SelfInput.setSelection(0);
                    if (selfChargeText != null) {
                        selfChargeText.setVisibility(View.INVISIBLE);
                    }
                    hideCouponTip();
                }
            }
            if (mutiBuyCell4SelfRight != null) {
                mutiBuyCell4SelfRight.setTextColor(Color.parseColor("#ff824a"));
            }
        }
        // The tag-color line is repainted in both themes; bindTagText then hides it when the
        // preset has no saving text.
        if (mutiBuyCell4VipText != null) {
            mutiBuyCell4VipText.setTextColor(NovelUtil.getThemeColor(R.color.NC1));
            bindTagText(mutiBuyCell4VipText, chapterInfo);
        }
    }

    /**
     * Clears discountShown so the next show treats the popup as closed, then hands PanelCloseTask
     * to NovelStatUtils.postDelayedOrNow with a 350 ms delay. The onClick paths that call this
     * start the 100 ms slide-out and fade-out first.
     */
    public void dismiss() {
        discountShown = false;
        NovelStatUtils.postDelayedOrNow(new PanelCloseTask(this), 350);
    }

    /**
     * Highlights product index. applyTheme(HALFBUY) repaints all six cells unselected, then the
     * matching selectHalfBuyCell paints one. Only the upper bound is checked before get, so the
     * index must not be negative. An index past the list stores null and leaves the pay line
     * unchanged, yet any index from 0 to 5 still gets its cell painted.
     */
    public final void selectHalfBuyItem(int index) {
        if (halfBuyInfo == null) {
            return;
        }
        if (halfBuyInfo.products == null) {
            return;
        }
        if (halfBuyInfo.products.size() == 0) {
            return;
        }
        halfBuyIndex = index;
        // Must come before the cell painting below, or the reset would wipe out the new highlight.
        applyTheme(NightModeHelper.isReady(), PayMode.HALFBUY);
        int length = halfBuyInfo.products.size();
        selectedHalfBuyItem = null;
        if (index < length) {
            selectedHalfBuyItem = (Product) halfBuyInfo.products.get(index);
        }
        if (halfBuyPayText != null && selectedHalfBuyItem != null) {
            // The pay line is a fixed prefix string followed by the product title.
            halfBuyPayText.setText(String.valueOf(context.getString(R.string.novel_pay_preview_half_buy_pay) + selectedHalfBuyItem.title));
        }
        switch (index) {
            case 0:
                selectHalfBuyCell0(selectedHalfBuyItem);
                return;
            case 1:
                selectHalfBuyCell1(selectedHalfBuyItem);
                return;
            case 2:
                selectHalfBuyCell2(selectedHalfBuyItem);
                return;
            case 3:
                selectHalfBuyCell3(selectedHalfBuyItem);
                return;
            case 4:
                selectHalfBuyCell4(selectedHalfBuyItem);
                return;
            case 5:
                selectHalfBuyCell5(selectedHalfBuyItem);
                return;
            default:
        }
    }

    /**
     * Undoes what the coupon click in onClick set up: it hides the back arrow and removes its
     * listener, and brings back the close icon along with its click handling.
     */
    public void restoreDiscountClose() {
        if (discountBackView != null) {
            discountBackView.setVisibility(View.GONE);
        }
        if (discountBackIcon != null) {
            discountBackIcon.setOnClickListener(null);
        }
        if (discountCloseIcon != null) {
            discountCloseIcon.setVisibility(View.VISIBLE);
        }
        if (discountCloseView != null) {
            discountCloseView.setOnClickListener(this);
        }
    }

    /**
     * Turns cell index 1 to 4 into the custom-count editor. It hides the label, shows the input
     * row, points the link tag fields at this cell's tag, attaches chapterCountWatcher, focuses
     * the input and raises the keyboard. Index 0 and other values change no views, but
     * selectedIndex is updated in every case.
     */
    public final void showCustomInput(int index, String defaultContent) {
        switch (index) {
            case 1:
                if (mutiBuyCell1View != null) {
                    if (mutiBuyCell1TextContainer != null) {
                        mutiBuyCell1TextContainer.setVisibility(View.GONE);
                    }
                    if (mutiBuyCell1ContentView != null) {
                        mutiBuyCell1ContentView.setVisibility(View.VISIBLE);
                        linkRootView = mutiBuyCell1TagContainer;
                        linkTitleText = mutiBuyCell1Tag;
                        linkIconView = mutiBuyCell1TagIcon;
                        if (mutiBuyCell1SelfInput != null) {
                            // Removing before adding keeps the watcher registered only once even
                            // when this runs twice for one cell, as it does when bindPayInfo
                            // restores a count and selectMutiBuyItem then reopens the same cell.
                            mutiBuyCell1SelfInput.removeTextChangedListener(chapterCountWatcher);
                            mutiBuyCell1SelfInput.addTextChangedListener(chapterCountWatcher);
                            mutiBuyCell1SelfInput.setFocusable(true);
                            // An empty defaultContent keeps whatever the input already holds,
                            // which is how a count restored by bindPayInfo survives the later call
                            // from selectMutiBuyItem with "". The watcher is attached first, so a
                            // non-empty default runs it as if the count had been typed.
                            if (!TextUtils.isEmpty(defaultContent)) {
                                mutiBuyCell1SelfInput.setText(defaultContent);
                            }
                            mutiBuyCell1SelfInput.requestFocus();
                            ClickFilter.showKeyboard(mutiBuyCell1SelfInput.getContext(), mutiBuyCell1SelfInput);
                        }
                    }
                    break;
                }
                break;
            case 2:
                if (mutiBuyCell2View != null) {
                    if (mutiBuyCell2TextContainer != null) {
                        mutiBuyCell2TextContainer.setVisibility(View.GONE);
                    }
                    if (mutiBuyCell2ContentView != null) {
                        mutiBuyCell2ContentView.setVisibility(View.VISIBLE);
                        linkRootView = mutiBuyCell2TagContainer;
                        linkTitleText = mutiBuyCell2Tag;
                        linkIconView = mutiBuyCell2TagIcon;
                        // Cell 2 also needs its label view before its input is wired; the other
                        // cells check only the input.
                        if (mutiBuyCell2SelfInput != null && mutiBuyCell2Text != null) {
                            mutiBuyCell2SelfInput.removeTextChangedListener(chapterCountWatcher);
                            mutiBuyCell2SelfInput.addTextChangedListener(chapterCountWatcher);
                            mutiBuyCell2SelfInput.setFocusable(true);
                            mutiBuyCell2SelfInput.requestFocus();
                            if (!TextUtils.isEmpty(defaultContent)) {
                                mutiBuyCell2SelfInput.setText(defaultContent);
                            }
                            ClickFilter.showKeyboard(mutiBuyCell2SelfInput.getContext(), mutiBuyCell2SelfInput);
                        }
                    }
                    break;
                }
                break;
            case 3:
                if (mutiBuyCell3View != null) {
                    if (mutiBuyCell3TextContainer != null) {
                        mutiBuyCell3TextContainer.setVisibility(View.GONE);
                    }
                    if (mutiBuyCell3ContentView != null) {
                        mutiBuyCell3ContentView.setVisibility(View.VISIBLE);
                        linkRootView = mutiBuyCell3TagContainer;
                        linkTitleText = mutiBuyCell3Tag;
                        linkIconView = mutiBuyCell3TagIcon;
                        if (mutiBuyCell3SelfInput != null) {
                            mutiBuyCell3SelfInput.removeTextChangedListener(chapterCountWatcher);
                            mutiBuyCell3SelfInput.addTextChangedListener(chapterCountWatcher);
                            mutiBuyCell3SelfInput.setFocusable(true);
                            mutiBuyCell3SelfInput.requestFocus();
                            if (!TextUtils.isEmpty(defaultContent)) {
                                mutiBuyCell3SelfInput.setText(defaultContent);
                            }
                            ClickFilter.showKeyboard(mutiBuyCell3SelfInput.getContext(), mutiBuyCell3SelfInput);
                        }
                    }
                    break;
                }
                break;
            case 4:
                if (mutiBuyCell4View != null) {
                    if (mutiBuyCell4TextContainer != null) {
                        mutiBuyCell4TextContainer.setVisibility(View.GONE);
                    }
                    if (mutiBuyCell4ContentView != null) {
                        mutiBuyCell4ContentView.setVisibility(View.VISIBLE);
                        linkRootView = mutiBuyCell4TagContainer;
                        linkTitleText = mutiBuyCell4Tag;
                        linkIconView = mutiBuyCell4TagIcon;
                        if (mutiBuyCell4SelfInput != null) {
                            mutiBuyCell4SelfInput.removeTextChangedListener(chapterCountWatcher);
                            mutiBuyCell4SelfInput.addTextChangedListener(chapterCountWatcher);
                            mutiBuyCell4SelfInput.setFocusable(true);
                            mutiBuyCell4SelfInput.requestFocus();
                            if (!TextUtils.isEmpty(defaultContent)) {
                                mutiBuyCell4SelfInput.setText(defaultContent);
                            }
                            ClickFilter.showKeyboard(mutiBuyCell4SelfInput.getContext(), mutiBuyCell4SelfInput);
                        }
                    }
                    break;
                }
                break;
        }
        // Stored after the switch, so selectedIndex changes even when no case matched.
        selectedIndex = index;
    }

    /**
     * Paints cell 5 with the selected background and text colors, night or day; applyTheme must
     * have cleared the previous highlight first.
     */
    public final void selectHalfBuyCell5(Product productInfo) {
        if (NightModeHelper.isReady()) {
            if (halfBuyCell5View != null) {
                halfBuyCell5View.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_selected_night);
            }
            if (halfBuyCell5Text != null) {
                halfBuyCell5Text.setTextColor(Color.parseColor("#773214"));
            }
            if (halfBuyCell5Price != null) {
                halfBuyCell5Price.setTextColor(Color.parseColor("#773214"));
            }
        } else {
            if (halfBuyCell5View != null) {
                halfBuyCell5View.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_selected);
            }
            if (halfBuyCell5Text != null) {
                halfBuyCell5Text.setTextColor(Color.parseColor("#ff842a"));
            }
            if (halfBuyCell5Price != null) {
                halfBuyCell5Price.setTextColor(Color.parseColor("#ff824a"));
            }
        }
    }

    /**
     * Shows the preset's saving text on label, or hides the label when that text is empty. A null
     * label or chapter returns first, so the custom cell's line keeps its last state.
     */
    public final void bindTagText(TextView label, BuyInfo.BuyChapter chapterInfo) {
        if (label == null || chapterInfo == null) {
            return;
        }
        String content = chapterInfo.saveMoneyText;
        if (TextUtils.isEmpty(content)) {
            label.setVisibility(View.GONE);
            return;
        }
        label.setVisibility(View.VISIBLE);
        label.setText(content);
    }

    /**
     * Writes the title followed by a total given as text; bindPayInfo passes "--" while a restored
     * custom count waits for its answer. buyInfo must be bound.
     */
    public final void updateTotalPrice(String sourcePayBean) {
        String content = buyInfo.bookTitle + String.format(context.getString(R.string.novel_pay_preview_total_pay_count), StringUtils.valueOrEmpty(sourcePayBean, ""));
        if (totalPriceText != null) {
            totalPriceText.setText(content);
        }
    }

    /**
     * Inflates the layout for mode into parentContainer and binds its views. Each call inflates a
     * new copy of the layout, and modes without a layout return without changes.
     */
    public final void inflateLayout(PayMode mode) {
        LayoutInflater inflater = LayoutInflater.from(context);
        switch (mode) {
            case DISCOUNT:
                if (parentContainer != null) {
                    inflatedView = inflater.inflate(R.layout.novel_pay_preview_discount_detail, parentContainer, true);
                    initDiscountView();
                }
                break;
            case ACCOUNT:
                if (parentContainer != null) {
                    inflatedView = inflater.inflate(R.layout.novel_pay_preview_account_detail, parentContainer, true);
                    initAccountView();
                }
                break;
            case MUTIBUY:
                if (parentContainer != null) {
                    inflatedView = inflater.inflate(R.layout.novel_pay_preview_buy_muti_chapters, parentContainer, true);
                    // Both listeners must exist before initMutiBuyView, which hands them to the
                    // cells and the submit button.
                    chapterBuyClickListener = new ChapterBuyClickListener(this);
                    chapterCountWatcher = new ChapterCountWatcher(this);
                    initMutiBuyView();
                }
                break;
            case HALFBUY:
                if (parentContainer != null) {
                    inflatedView = inflater.inflate(R.layout.novel_pay_preview_half_buy, parentContainer, true);
                    // Built before initHalfBuyView for the same reason: the init step wires it
                    // onto the cells and buttons.
                    halfBuyClickListener = new PurchaseClickListener(this);
                    initHalfBuyView();
                }
                break;
            default:
                return;
        }
    }

    /**
     * Opens the panel for mode. payInfo is read only for DISCOUNT and ACCOUNT and must not be null
     * for those two. Touch listeners go to every panel root built so far, not only to the one for
     * mode.
     */
    public void show(PayMode mode, NovelBonusModel.PurchaseInfo payInfo) {
        // The open callbacks fire before inflation, so at that point the panel's views do not
        // exist yet.
        if (mode == PayMode.MUTIBUY && listener != null) {
            listener.onMutiBuyOpen();
        }
        if (mode == PayMode.HALFBUY && listener != null) {
            listener.onHalfBuyOpen();
        }
        inflateLayout(mode);
        if (discountRootView != null) {
            discountRootView.setOnTouchListener(new MoveTouchListener(this));
        }
        if (mutiBuyView != null) {
            mutiBuyView.setOnTouchListener(new MoveTouchListener2(this));
        }
        if (halfBuyView != null) {
            halfBuyView.setOnTouchListener(new MoveTouchListenerAlt(this));
        }
        // Themes only the panel for mode; the other panels keep their colors.
        if (!NightModeHelper.isReady()) {
            applyTheme(false, mode);
        } else {
            applyTheme(true, mode);
        }
        switch (mode) {
            case DISCOUNT:
                // Each row is a string array read by position: 0 is the description, 1 the beans,
                // 2 and 3 optional notes, and in a row of exactly nine, 4 to 8 give the tag's day
                // color, text, day icon, night color and night icon. A row {"Base", "120"} fills
                // only the first two views, and a nine-entry row with any tag field empty shows no
                // tag.
                if (payInfo.discountInfo != null) {
                    discountTitle.setText(payInfo.discountInfo.title);
                    if (payInfo.discountInfo.rows != null) {
                        for (int i = 0; i < payInfo.discountInfo.rows.length; i++) {
                            // Rows past the fourth have no views and are skipped.
                            if (i < discountLineDescs.length) {
                                discountLineDescs[i].setVisibility(View.VISIBLE);
                                discountLineBeans[i].setVisibility(View.VISIBLE);
                                String[] buyDiscountTexts = payInfo.discountInfo.rows[i];
                                if (buyDiscountTexts.length > 0) {
                                    discountLineDescs[i].setText(buyDiscountTexts[0]);
                                }
                                buyDiscountTexts = payInfo.discountInfo.rows[i];
                                if (buyDiscountTexts.length > 1) {
                                    discountLineBeans[i].setText(buyDiscountTexts[1]);
                                }
                                buyDiscountTexts = payInfo.discountInfo.rows[i];
                                if (buyDiscountTexts.length > 2) {
                                    String content = buyDiscountTexts[2];
                                    if (!TextUtils.isEmpty(content)) {
                                        if (discountLineDoc1s[i] != null) {
                                            discountLineDoc1s[i].setVisibility(View.VISIBLE);
                                            discountLineDoc1s[i].setText(content);
                                        }
                                    }
                                }
                                buyDiscountTexts = payInfo.discountInfo.rows[i];
                                if (buyDiscountTexts.length > 3) {
                                    String content = buyDiscountTexts[3];
                                    if (!TextUtils.isEmpty(content)) {
                                        if (discountLineDoc2s[i] != null) {
                                            discountLineDoc2s[i].setVisibility(View.VISIBLE);
                                            discountLineDoc2s[i].setText(content);
                                        }
                                    }
                                }
                                buyDiscountTexts = payInfo.discountInfo.rows[i];
                                if (buyDiscountTexts.length == 9 && !TextUtils.isEmpty(buyDiscountTexts[4]) && !TextUtils.isEmpty(payInfo.discountInfo.rows[i][5]) && !TextUtils.isEmpty(payInfo.discountInfo.rows[i][6])
                                        && !TextUtils.isEmpty(payInfo.discountInfo.rows[i][7]) && !TextUtils.isEmpty(payInfo.discountInfo.rows[i][8])) {
                                    discountLineTagTexts[i].setVisibility(View.VISIBLE);
                                    discountLineTagIcons[i].setVisibility(View.VISIBLE);
                                    // Color.parseColor throws on a string it cannot read, so the
                                    // color entries must be color strings such as #RRGGBB.
                                    discountLineTagTexts[i].setTextColor(Color.parseColor(NightModeHelper.isReady() ? payInfo.discountInfo.rows[i][7] : payInfo.discountInfo.rows[i][4]));
                                    discountLineTagTexts[i].setText(payInfo.discountInfo.rows[i][5]);
                                    discountLineTagIcons[i].setImageURI(NightModeHelper.isReady() ? payInfo.discountInfo.rows[i][8] : payInfo.discountInfo.rows[i][6]);
                                    // View.post queues the sizing task on the UI thread, so it
                                    // runs after this binding pass ends.
                                    discountLineTagIcons[i].post(new MinWidthSetter(this, i));
                                }
                            }
                        }
                    }
                    if (payInfo.discountInfo.sum != null) {
                        discountSumDesc.setText(payInfo.discountInfo.sum.text);
                        discountSumBean.setText(payInfo.discountInfo.sum.bean);
                    }
                    if (payInfo.discountInfo.saveAll != null) {
                        discountSaveAll.setText(payInfo.discountInfo.saveAll.text);
                    }
                }
                break;
            case ACCOUNT:
                if (payInfo.accountInfo != null) {
                    accountTitleView.setText(payInfo.accountInfo.title);
                    if (payInfo.accountInfo.labels != null) {
                        // Labels are looked up by four fixed keys; a missing key yields null,
                        // which the TextView shows as empty.
                        accountLeftUpText.setText((CharSequence) payInfo.accountInfo.labels.get("left-up"));
                        accountLeftBottomText.setText((CharSequence) payInfo.accountInfo.labels.get("left-bottom"));
                        accountRightUpText.setText((CharSequence) payInfo.accountInfo.labels.get("right-up"));
                        accountRightBottomText.setText((CharSequence) payInfo.accountInfo.labels.get("right-bottom"));
                    }
                    if (payInfo.accountInfo.description != null) {
                        accountSumDescText.setText(payInfo.accountInfo.description);
                    }
                }
                break;
            default:
                break;
        }
        switch (mode) {
            case DISCOUNT:
                discountRootView.setVisibility(View.VISIBLE);
                // A stacked discount panel enters from the right over the panel beneath, while a
                // first-level one rises from the bottom; the half-buy case below follows the same
                // rule with halfBuyShown.
                discountRootView.startAnimation(!discountShown ? slideInAnimation : slideInFromRightAnimation);
                break;
            case ACCOUNT:
                accountRootView.setVisibility(View.VISIBLE);
                accountRootView.startAnimation(slideInAnimation);
                break;
            case MUTIBUY:
                mutiBuyView.setVisibility(View.VISIBLE);
                mutiBuyView.startAnimation(slideInAnimation);
                NovelEventReporter.reportSecondPage("show");
                break;
            case HALFBUY:
                halfBuyView.setVisibility(View.VISIBLE);
                halfBuyView.startAnimation(!halfBuyShown ? slideInAnimation : slideInFromRightAnimation);
                break;
            default:
        }
        // Only a first-level panel opens the popup: onPopupShow runs, the popup appears at the
        // bottom of its anchor unless it already shows, and the container fades in. A stacked
        // panel skips all three, since the popup is already open.
        if (!discountShown && !halfBuyShown) {
            if (popupWindow != null) {
                if (popupWindow.callback != null) {
                    ((PayPreviewView) popupWindow.callback).onPopupShow();
                }
                if (!popupWindow.isShowing()) {
                    popupWindow.showAtLocation(popupWindow.anchorView, Gravity.BOTTOM, 0, 0);
                }
            }
            if (containerView != null) {
                containerView.startAnimation(fadeInAnimation);
            }
        }
    }

    /**
     * Finds the account panel in the inflated tree, detaches it, adds it to containerView and
     * binds its texts. The root and the close row both report to onClick, but only the close row's
     * id has a branch there.
     */
    public final void initAccountView() {
        accountRootView = inflatedView.findViewById(R.id.account_info_view);
        accountRootView.setOnClickListener(this);
        // A view can have only one parent, and addView throws when the child already has one, so
        // the panel must leave the inflated tree first; the other init methods repeat this step.
        if (accountRootView.getParent() != null) {
            ((ViewGroup) accountRootView.getParent()).removeView(accountRootView);
        }
        containerView.addView(accountRootView);
        accountTitleView = accountRootView.findViewById(R.id.account_title);
        accountRootView.findViewById(R.id.account_close);
        BdBaseImageView accountCloseIcon = accountRootView.findViewById(R.id.account_close_icon);
        ((LinearLayout) accountRootView.findViewById(R.id.account_close)).setOnClickListener(this);
        accountLeftUpText = accountRootView.findViewById(R.id.account_left_up);
        accountLeftBottomText = accountRootView.findViewById(R.id.account_left_bottom);
        accountRightUpText = accountRootView.findViewById(R.id.account_right_up);
        accountRightBottomText = accountRootView.findViewById(R.id.account_right_bottom);
        accountSumDescText = accountRootView.findViewById(R.id.account_sum_desc);
    }

    /**
     * Moves the discount panel into containerView the same way. Rows 0 to 3 get their text and tag
     * views, notes only for row 3, and the detail icon, close view and back icon report to
     * onClick.
     */
    public final void initDiscountView() {
        discountRootView = inflatedView.findViewById(R.id.discount_info_view);
        discountRootView.setOnClickListener(this);
        if (discountRootView.getParent() != null) {
            ((ViewGroup) discountRootView.getParent()).removeView(discountRootView);
        }
        containerView.addView(discountRootView);
        discountTitle = discountRootView.findViewById(R.id.discount_title);
        discountDetailIcon = discountRootView.findViewById(R.id.discount_detail_icon);
        discountDetailIcon.setOnClickListener(this);
        discountCloseView = discountRootView.findViewById(R.id.discount_close);
        discountCloseIcon = discountRootView.findViewById(R.id.discount_close_icon);
        discountCloseView.setOnClickListener(this);
        discountLineDescs[0] = discountRootView.findViewById(R.id.discount_line0_desc);
        discountLineBeans[0] = discountRootView.findViewById(R.id.discount_line0_bean);
        discountLineTagTexts[0] = discountRootView.findViewById(R.id.discount_line0_tag_text);
        discountLineTagIcons[0] = discountRootView.findViewById(R.id.discount_line0_tag_icon);
        discountLineDescs[1] = discountRootView.findViewById(R.id.discount_line1_desc);
        discountLineBeans[1] = discountRootView.findViewById(R.id.discount_line1_bean);
        discountLineTagTexts[1] = discountRootView.findViewById(R.id.discount_line1_tag_text);
        discountLineTagIcons[1] = discountRootView.findViewById(R.id.discount_line1_tag_icon);
        discountLineDescs[2] = discountRootView.findViewById(R.id.discount_line2_desc);
        discountLineBeans[2] = discountRootView.findViewById(R.id.discount_line2_bean);
        discountLineTagTexts[2] = discountRootView.findViewById(R.id.discount_line2_tag_text);
        discountLineTagIcons[2] = discountRootView.findViewById(R.id.discount_line2_tag_icon);
        discountLineDescs[3] = discountRootView.findViewById(R.id.discount_line3_desc);
        discountLineBeans[3] = discountRootView.findViewById(R.id.discount_line3_bean);
        discountLineTagTexts[3] = discountRootView.findViewById(R.id.discount_line3_tag_text);
        discountLineTagIcons[3] = discountRootView.findViewById(R.id.discount_line3_tag_icon);
        discountLineDoc1s[3] = discountRootView.findViewById(R.id.discount_line3_doc1);
        discountLineDoc2s[3] = discountRootView.findViewById(R.id.discount_line3_doc2);
        discountDivider = discountRootView.findViewById(R.id.discount_divider);
        discountSumDesc = discountRootView.findViewById(R.id.discount_sum_desc);
        discountSumBean = discountRootView.findViewById(R.id.discount_sum_bean);
        discountSaveAll = discountRootView.findViewById(R.id.discount_save_all);
        discountBackView = discountRootView.findViewById(R.id.discount_back);
        discountBackIcon = discountRootView.findViewById(R.id.discount_back_icon);
        discountBackIcon.setOnClickListener(this);
    }

    /**
     * Total for a preset: its needPayBean, or 0 when item is null, as it is while the custom cell
     * is chosen. It also makes the submit button visible.
     */
    public final void updateTotalPriceForChapter(BuyInfo.BuyChapter selectedItem) {
        String content = buyInfo.bookTitle + String.format(context.getString(R.string.novel_pay_preview_total_pay_count), selectedItem == null ? Integer.valueOf(0)
                : StringUtils.appendValue(new StringBuilder(), selectedItem.needPayBean, ""));
        if (totalPriceText != null) {
            totalPriceText.setText(content);
        }
        if (mutiBuySubmitButton != null) {
            mutiBuySubmitButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stores info for every mode but lays out cells only for MUTIBUY and only when chapters is
     * non-empty. The banner step at the end runs for MUTIBUY even when there are no chapters.
     */
    public void bindPayInfo(BuyInfo info, PayMode mode) {
        if (info == null) {
            return;
        }
        buyInfo = info;
        if (mode != PayMode.MUTIBUY) {
            return;
        }
        if (info.chapters != null && info.chapters.size() > 0) {
            // n presets show cells 0 to n and set the rest INVISIBLE, which keeps their space;
            // cell n is the custom cell. In the show reports the first cell is always "10", the
            // last "userdefined", the one before it "left", and cells in between "50" then "100";
            // with 3 presets the cells report 10, 50, left, userdefined. More than four presets
            // match no case and change no visibility.
            int chapterCount = buyInfo.chapters.size();
            // display options by chapter count
            switch (chapterCount) {
                case 1:
                    // display option 0
                    if (mutiBuyCell0View != null) {
                        mutiBuyCell0View.setVisibility(View.VISIBLE);
                        NovelEventReporter.reportMultiPurchaseLogon("show", MUTI_BUY_CHAPTER_COUNT_10 + "_chapters");
                        if (cell0TextContainer != null) {
                            cell0TextContainer.setVisibility(View.VISIBLE);
                        }
                        if (cell0ContentView != null) {
                            cell0ContentView.setVisibility(View.GONE);
                        }
                    }
                    // display option 1
                    if (mutiBuyCell1View != null) {
                        mutiBuyCell1View.setVisibility(View.VISIBLE);
                        NovelEventReporter.reportMultiPurchaseLogon("show", MUTI_BUY_CHAPTER_COUNT_USERDEFINED + "_chapters");
                        if (mutiBuyCell1TextContainer != null) {
                            mutiBuyCell1TextContainer.setVisibility(View.VISIBLE);
                        }
                        if (mutiBuyCell1ContentView != null) {
                            mutiBuyCell1ContentView.setVisibility(View.GONE);
                        }
                    }
                    // display option 2
                    if (mutiBuyCell2View != null) {
                        mutiBuyCell2View.setVisibility(View.INVISIBLE);
                    }
                    // display option 3
                    if (mutiBuyCell3View != null) {
                        mutiBuyCell3View.setVisibility(View.INVISIBLE);
                    }
                    // display option 4
                    if (mutiBuyCell4View != null) {
                        mutiBuyCell4View.setVisibility(View.INVISIBLE);
                    }
                    break;
                case 2:
                    // display option 0
                    if (mutiBuyCell0View != null) {
                        mutiBuyCell0View.setVisibility(View.VISIBLE);
                        if (cell0TextContainer != null) {
                            cell0TextContainer.setVisibility(View.VISIBLE);
                            NovelEventReporter.reportMultiPurchaseLogon("show", MUTI_BUY_CHAPTER_COUNT_10 + "_chapters");
                        }
                        if (cell0ContentView != null) {
                            cell0ContentView.setVisibility(View.GONE);
                        }
                    }
                    // display option 1
                    if (mutiBuyCell1View != null) {
                        mutiBuyCell1View.setVisibility(View.VISIBLE);
                        NovelEventReporter.reportMultiPurchaseLogon("show", MUTI_BUY_CHAPTER_COUNT_LEFT + "_chapters");
                        if (mutiBuyCell1TextContainer != null) {
                            mutiBuyCell1TextContainer.setVisibility(View.VISIBLE);
                        }
                        if (mutiBuyCell1ContentView != null) {
                            mutiBuyCell1ContentView.setVisibility(View.GONE);
                        }
                    }
                    // display option 2
                    if (mutiBuyCell2View != null) {
                        mutiBuyCell2View.setVisibility(View.VISIBLE);
                        NovelEventReporter.reportMultiPurchaseLogon("show", MUTI_BUY_CHAPTER_COUNT_USERDEFINED + "_chapters");
                        if (mutiBuyCell2TextContainer != null) {
                            mutiBuyCell2TextContainer.setVisibility(View.VISIBLE);
                        }
                        if (mutiBuyCell2ContentView != null) {
                            mutiBuyCell2ContentView.setVisibility(View.GONE);
                        }
                    }
                    // display option 3
                    if (mutiBuyCell3View != null) {
                        mutiBuyCell3View.setVisibility(View.INVISIBLE);
                    }
                    // display option 4
                    if (mutiBuyCell4View != null) {
                        mutiBuyCell4View.setVisibility(View.INVISIBLE);
                    }
                    break;
                case 3:
                    // display option 0
                    if (mutiBuyCell0View != null) {
                        mutiBuyCell0View.setVisibility(View.VISIBLE);
                        NovelEventReporter.reportMultiPurchaseLogon("show", MUTI_BUY_CHAPTER_COUNT_10 + "_chapters");
                        if (cell0TextContainer != null) {
                            cell0TextContainer.setVisibility(View.VISIBLE);
                        }
                        if (cell0ContentView != null) {
                            cell0ContentView.setVisibility(View.GONE);
                        }
                    }
                    // display option 1
                    if (mutiBuyCell1View != null) {
                        mutiBuyCell1View.setVisibility(View.VISIBLE);
                        NovelEventReporter.reportMultiPurchaseLogon("show", MUTI_BUY_CHAPTER_COUNT_50 + "_chapters");
                        if (mutiBuyCell1TextContainer != null) {
                            mutiBuyCell1TextContainer.setVisibility(View.VISIBLE);
                        }
                        if (mutiBuyCell1ContentView != null) {
                            mutiBuyCell1ContentView.setVisibility(View.GONE);
                        }
                    }
                    // display option 2
                    if (mutiBuyCell2View != null) {
                        mutiBuyCell2View.setVisibility(View.VISIBLE);
                        NovelEventReporter.reportMultiPurchaseLogon("show", MUTI_BUY_CHAPTER_COUNT_LEFT + "_chapters");
                        if (mutiBuyCell2TextContainer != null) {
                            mutiBuyCell2TextContainer.setVisibility(View.VISIBLE);
                        }
                        if (mutiBuyCell2ContentView != null) {
                            mutiBuyCell2ContentView.setVisibility(View.GONE);
                        }
                    }
                    // display option 3
                    if (mutiBuyCell3View != null) {
                        mutiBuyCell3View.setVisibility(View.VISIBLE);
                        NovelEventReporter.reportMultiPurchaseLogon("show", MUTI_BUY_CHAPTER_COUNT_USERDEFINED + "_chapters");
                        if (mutiBuyCell3TextContainer != null) {
                            mutiBuyCell3TextContainer.setVisibility(View.VISIBLE);
                        }
                        if (mutiBuyCell3ContentView != null) {
                            mutiBuyCell3ContentView.setVisibility(View.GONE);
                        }
                    }
                    // display option 4
                    if (mutiBuyCell4View != null) {
                        mutiBuyCell4View.setVisibility(View.INVISIBLE);
                    }
                    break;
                case 4:
                    // display option 0
                    if (mutiBuyCell0View != null) {
                        mutiBuyCell0View.setVisibility(View.VISIBLE);
                        NovelEventReporter.reportMultiPurchaseLogon("show", MUTI_BUY_CHAPTER_COUNT_10 + "_chapters");
                        if (cell0TextContainer != null) {
                            cell0TextContainer.setVisibility(View.VISIBLE);
                        }
                        if (cell0ContentView != null) {
                            cell0ContentView.setVisibility(View.GONE);
                        }
                    }
                    // display option 1
                    if (mutiBuyCell1View != null) {
                        mutiBuyCell1View.setVisibility(View.VISIBLE);
                        NovelEventReporter.reportMultiPurchaseLogon("show", MUTI_BUY_CHAPTER_COUNT_50 + "_chapters");
                        if (mutiBuyCell1TextContainer != null) {
                            mutiBuyCell1TextContainer.setVisibility(View.VISIBLE);
                        }
                        if (mutiBuyCell1ContentView != null) {
                            mutiBuyCell1ContentView.setVisibility(View.GONE);
                        }
                    }
                    // display option 2
                    if (mutiBuyCell2View != null) {
                        mutiBuyCell2View.setVisibility(View.VISIBLE);
                        NovelEventReporter.reportMultiPurchaseLogon("show", MUTI_BUY_CHAPTER_COUNT_100 + "_chapters");
                        if (mutiBuyCell2TextContainer != null) {
                            mutiBuyCell2TextContainer.setVisibility(View.VISIBLE);
                        }
                        if (mutiBuyCell2ContentView != null) {
                            mutiBuyCell2ContentView.setVisibility(View.GONE);
                        }
                    }
                    // display option 3
                    if (mutiBuyCell3View != null) {
                        mutiBuyCell3View.setVisibility(View.VISIBLE);
                        NovelEventReporter.reportMultiPurchaseLogon("show", MUTI_BUY_CHAPTER_COUNT_LEFT + "_chapters");
                        if (mutiBuyCell3TextContainer != null) {
                            mutiBuyCell3TextContainer.setVisibility(View.VISIBLE);
                        }
                        if (mutiBuyCell3ContentView != null) {
                            mutiBuyCell3ContentView.setVisibility(View.GONE);
                        }
                    }
                    // display option 4
                    if (mutiBuyCell4View != null) {
                        mutiBuyCell4View.setVisibility(View.VISIBLE);
                        NovelEventReporter.reportMultiPurchaseLogon("show", MUTI_BUY_CHAPTER_COUNT_USERDEFINED + "_chapters");
                        if (mutiBuyCell4TextContainer != null) {
                            mutiBuyCell4TextContainer.setVisibility(View.VISIBLE);
                        }
                        if (mutiBuyCell4ContentView != null) {
                            mutiBuyCell4ContentView.setVisibility(View.GONE);
                        }
                    }
                    break;
                default:
                    break;
            }
            // fill text
            for (int i = 0; i < chapterCount; i++) {
                // Only cells 0 to 3 get a preset label here; a null preset is skipped and its cell
                // keeps its old text.
                BuyInfo.BuyChapter chapterInfo = info.chapters.get(i);
                if (chapterInfo == null) {
                    continue;
                }
                switch (i) {
                    case 0:
                        if (mutiBuyCell0Text != null) {
                            mutiBuyCell0Text.setText(chapterInfo.chapterName);
                        }
                        bindTagText(mutiBuyCell0VipText, chapterInfo);
                        break;
                    case 1:
                        if (mutiBuyCell1Text != null) {
                            mutiBuyCell1Text.setText(chapterInfo.chapterName);
                        }
                        bindTagText(mutiBuyCell1VipText, chapterInfo);
                        break;
                    case 2:
                        if (mutiBuyCell2Text != null) {
                            mutiBuyCell2Text.setText(chapterInfo.chapterName);
                        }
                        bindTagText(mutiBuyCell2VipText, chapterInfo);
                        break;
                    case 3:
                        if (mutiBuyCell3Text != null) {
                            mutiBuyCell3Text.setText(chapterInfo.chapterName);
                        }
                        bindTagText(mutiBuyCell3VipText, chapterInfo);
                        break;
                    default:
                        break;
                }
            }
            for (int i = 0; i < chapterCount; i++) {
                BuyInfo.BuyChapter chapterInfo = info.chapters.get(i);
                // A tag shows only when the preset has all five tag fields non-empty. The night
                // flag picks the color and icon at bind time, and applyTheme does not pick them
                // again.
                boolean displayTag = (chapterInfo != null && chapterInfo.tagInfo != null && !TextUtils.isEmpty(chapterInfo.tagInfo.tagFontColor) && !TextUtils.isEmpty(chapterInfo.tagInfo.tagText) && !TextUtils.isEmpty(chapterInfo.tagInfo.tagFontColorNight) && !TextUtils.isEmpty(chapterInfo.tagInfo.tagImageNight)
                        && !TextUtils.isEmpty(chapterInfo.tagInfo.tagImage));
                if (displayTag) {
                    switch (i) {
                        case 0:
                            mutiBuyCell0TagContainer.setVisibility(View.VISIBLE);
                            if (mutiBuyCell0Tag != null) {
                                mutiBuyCell0Tag.setText(info.chapters.get(i).tagInfo.tagText);
                                mutiBuyCell0Tag.setTextColor(Color.parseColor(NightModeHelper.isReady() ? info.chapters.get(i).tagInfo.tagFontColorNight : info.chapters.get(i).tagInfo.tagFontColor));
                            }
                            if (mutiBuyCell0TagIcon != null) {
                                mutiBuyCell0TagIcon.setImageURI(NightModeHelper.isReady() ? info.chapters.get(i).tagInfo.tagImageNight : info.chapters.get(i).tagInfo.tagImage);
                                mutiBuyCell0TagIcon.post(new PriceMinWidthTask(this));
                            }
                            break;
                        case 1:
                            mutiBuyCell1TagContainer.setVisibility(View.VISIBLE);
                            if (mutiBuyCell1Tag != null) {
                                mutiBuyCell1Tag.setText(info.chapters.get(i).tagInfo.tagText);
                                mutiBuyCell1Tag.setTextColor(Color.parseColor(NightModeHelper.isReady() ? info.chapters.get(i).tagInfo.tagFontColorNight : info.chapters.get(i).tagInfo.tagFontColor));
                            }
                            if (mutiBuyCell1TagIcon != null) {
                                mutiBuyCell1TagIcon.setImageURI(NightModeHelper.isReady() ? info.chapters.get(i).tagInfo.tagImageNight : info.chapters.get(i).tagInfo.tagImage);
                                mutiBuyCell1TagIcon.post(new TagWidthTask(this));
                            }
                            break;
                        case 2:
                            mutiBuyCell2TagContainer.setVisibility(View.VISIBLE);
                            if (mutiBuyCell2Tag != null) {
                                mutiBuyCell2Tag.setText(info.chapters.get(i).tagInfo.tagText);
                                mutiBuyCell2Tag.setTextColor(Color.parseColor(NightModeHelper.isReady() ? info.chapters.get(i).tagInfo.tagFontColorNight : info.chapters.get(i).tagInfo.tagFontColor));
                            }
                            if (mutiBuyCell2TagIcon != null) {
                                mutiBuyCell2TagIcon.setImageURI(NightModeHelper.isReady() ? info.chapters.get(i).tagInfo.tagImageNight : info.chapters.get(i).tagInfo.tagImage);
                                mutiBuyCell2TagIcon.post(new PayWidthTask(this));
                            }
                            break;
                        case 3:
                            mutiBuyCell3TagContainer.setVisibility(View.VISIBLE);
                            if (mutiBuyCell3Tag != null) {
                                mutiBuyCell3Tag.setText(info.chapters.get(i).tagInfo.tagText);
                                mutiBuyCell3Tag.setTextColor(Color.parseColor(NightModeHelper.isReady() ? info.chapters.get(i).tagInfo.tagFontColorNight : info.chapters.get(i).tagInfo.tagFontColor));
                            }
                            if (mutiBuyCell3TagIcon != null) {
                                mutiBuyCell3TagIcon.setImageURI(NightModeHelper.isReady() ? info.chapters.get(i).tagInfo.tagImageNight : info.chapters.get(i).tagInfo.tagImage);
                                mutiBuyCell3TagIcon.post(new ButtonWidthTask(this));
                            }
                            break;
                        case 4:
                            mutiBuyCell4TagContainer.setVisibility(View.VISIBLE);
                            if (mutiBuyCell4Tag != null) {
                                mutiBuyCell4Tag.setText(info.chapters.get(i).tagInfo.tagText);
                                mutiBuyCell4Tag.setTextColor(Color.parseColor(NightModeHelper.isReady() ? info.chapters.get(i).tagInfo.tagFontColorNight : info.chapters.get(i).tagInfo.tagFontColor));
                            }
                            if (mutiBuyCell4TagIcon != null) {
                                mutiBuyCell4TagIcon.setImageURI(NightModeHelper.isReady() ? info.chapters.get(i).tagInfo.tagImageNight : info.chapters.get(i).tagInfo.tagImage);
                                mutiBuyCell4TagIcon.post(new IconWidthTask(this));
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
            // Restores the last choice after a rebind; with no earlier choice, cell 0 is chosen.
            // Worked: selectedIndex 2, selectedBeanIndex 30 and maxCount 200 make the total show
            // "--", put "30" into cell 2's input, tell the listener 30 and set selectedBean to 30,
            // and then selectMutiBuyItem(2) applies the choice again.
            int listSelectedPosition = selectedIndex;
            if (listSelectedPosition < 0) {
                listSelectedPosition = 0;
            } else {
                if (selectedBeanIndex >= 0 && selectedBeanIndex < buyInfo.maxCount) {
                    updateTotalPrice("--");
                    showCustomInput(listSelectedPosition, String.valueOf(selectedBeanIndex));
                    if (listener != null) {
                        listener.onBeanSelected(selectedBean = selectedBeanIndex);
                    }
                }
            }
            selectMutiBuyItem(listSelectedPosition);
        }
        // A banner status of 1 leaves any banner as it is. Otherwise the first bind builds the
        // banner, attaches its view and reports its show, and later binds swap in the new data and
        // refresh its text.
        VipBanner vipBanner = info.discountInfo;
        if (vipBanner != null && vipBanner.status != 1) {
            if (discountBanner == null) {
                discountBanner = new DiscountBanner(popupContent, vipBanner, this);
                if (discountBanner.view != null && discountBanner.parentView != null) {
                    ClickFilter.attachView(discountBanner.parentView, discountBanner.view);
                }
                NovelEventReporter.reportMultiPurchaseIfSet("show", discountBanner.getTrackTag());
            } else {
                discountBanner.info = vipBanner;
                discountBanner.refreshText();
            }
        }
    }

    /**
     * Repaints the panel for mode in the night or day look. DISCOUNT and MUTIBUY touch only their
     * own panel, and only when it is bound; HALFBUY also resets all six cells to the unselected
     * look. Every path ends in applySelfTextColor. Views are read without null checks, so the
     * panel for mode must be fully bound.
     */
    public final void applyTheme(boolean isNightMode, PayMode mode) {
        int itemBackground;
        if (isNightMode) {
            if (discountRootView != null && mode == PayMode.DISCOUNT) {
                discountRootView.setBackgroundResource(R.drawable.novel_pay_preview_bouns_detail_nightbg);
                discountTitle.setTextColor(NovelUtil.getThemeColor(R.color.GC1));
                discountDetailIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.novel_discount_detail_new_night));
                discountCloseIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.novel_pay_preview_all_close_night));
                discountBackIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.novel_pay_preview_muti_buy_left_arrow_night));
                for (int i = 0; i < discountLineDescs.length; i++) {
                    discountLineDescs[i].setTextColor(Color.parseColor("#666666"));
                    discountLineBeans[i].setTextColor(Color.parseColor("#666666"));
                }
                discountDivider.setBackgroundColor(NovelUtil.getThemeColor(R.color.novel_color_303030));
                discountSumDesc.setTextColor(Color.parseColor("#666666"));
                discountSumBean.setTextColor(Color.parseColor("#666666"));
                discountSaveAll.setTextColor(NovelUtil.getThemeColor(R.color.novel_color_773214));
            }
            if (mutiBuyView != null && mode == PayMode.MUTIBUY) {
                mutiBuyView.setBackgroundResource(R.drawable.novel_pay_preview_bouns_detail_nightbg);
                mutiBuyCloseIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.novel_pay_preview_all_close_night));
                totalPriceText.setTextColor(NovelUtil.getThemeColor(R.color.GC1));
                mutiBuyTitleText.setTextColor(NovelUtil.getThemeColor(R.color.GC1));
                payButtonCouponText.setTextColor(Color.parseColor("#555555"));
                couponDetailArrow.setBackgroundResource(R.drawable.novel_pay_preview_bouns_detail_rightarrow_night);
                selfTotalText.setTextColor(NovelUtil.getThemeColor(R.color.GC1));
                selfChargeText.setTextColor(Color.parseColor("#773214"));
                payButtonCouponTV.setBackgroundResource(R.drawable.scale_pay_discount_left_to_right_night);
                mutiBuyCell0View.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_night);
                mutiBuyCell1View.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_night);
                mutiBuyCell2View.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_night);
                mutiBuyCell3View.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_night);
                mutiBuyCell4View.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_night);
                mutiBuyCell0Text.setTextColor(NovelUtil.getThemeColor(R.color.GC1));
                if (mutiBuyCell0VipText != null) {
                    mutiBuyCell0VipText.setTextColor(NovelUtil.getThemeColor(R.color.GC3));
                }
                mutiBuyCell1Text.setTextColor(NovelUtil.getThemeColor(R.color.GC1));
                if (mutiBuyCell1VipText != null) {
                    mutiBuyCell1VipText.setTextColor(NovelUtil.getThemeColor(R.color.GC3));
                }
                mutiBuyCell2Text.setTextColor(NovelUtil.getThemeColor(R.color.GC1));
                if (mutiBuyCell2VipText != null) {
                    mutiBuyCell2VipText.setTextColor(NovelUtil.getThemeColor(R.color.GC3));
                }
                mutiBuyCell3Text.setTextColor(NovelUtil.getThemeColor(R.color.GC1));
                if (mutiBuyCell3VipText != null) {
                    mutiBuyCell3VipText.setTextColor(NovelUtil.getThemeColor(R.color.GC3));
                }
                mutiBuyCell4Text.setTextColor(NovelUtil.getThemeColor(R.color.GC1));
                if (mutiBuyCell4VipText != null) {
                    mutiBuyCell4VipText.setTextColor(NovelUtil.getThemeColor(R.color.GC3));
                }
                mutiBuyCell0SelfLeft.setTextColor(Color.parseColor("#ccffffff"));
                mutiBuyCell0SelfRight.setTextColor(Color.parseColor("#ccffffff"));
                mutiBuyCell0SelfInput.setTextColor(Color.parseColor("#ccffffff"));
                mutiBuyCell1SelfLeft.setTextColor(Color.parseColor("#ccffffff"));
                mutiBuyCell1SelfRight.setTextColor(Color.parseColor("#ccffffff"));
                mutiBuyCell1SelfInput.setTextColor(Color.parseColor("#ccffffff"));
                mutiBuyCell2SelfLeft.setTextColor(Color.parseColor("#ccffffff"));
                mutiBuyCell2SelfRight.setTextColor(Color.parseColor("#ccffffff"));
                mutiBuyCell2SelfInput.setTextColor(Color.parseColor("#ccffffff"));
                mutiBuyCell3SelfLeft.setTextColor(Color.parseColor("#ccffffff"));
                mutiBuyCell3SelfRight.setTextColor(Color.parseColor("#ccffffff"));
                mutiBuyCell3SelfInput.setTextColor(Color.parseColor("#ccffffff"));
                mutiBuyCell4SelfLeft.setTextColor(Color.parseColor("#ccffffff"));
                mutiBuyCell4SelfRight.setTextColor(Color.parseColor("#ccffffff"));
                mutiBuyCell4SelfInput.setTextColor(Color.parseColor("#ccffffff"));
                mutiBuySubmitButton.setTextColor(Color.parseColor("#80ffffff"));
                mutiBuySubmitButton.setBackgroundResource(R.drawable.pay_button_bg_night_selector);
            }
            // Every mode other than HALFBUY leaves here, skipping the half-buy part.
            if (halfBuyView == null || mode != PayMode.HALFBUY) {
                applySelfTextColor();
                return;
            }
            halfBuyView.setBackgroundResource(R.drawable.novel_pay_preview_bouns_detail_nightbg);
            halfBuyBackIcon.setBackgroundResource(R.drawable.novel_pay_preview_muti_buy_left_arrow_night);
            halfBuyCloseIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.novel_pay_preview_all_close_night));
            halfBuyTitleText.setTextColor(NovelUtil.getThemeColor(R.color.GC1));
            halfBuyTopOperationText.setTextColor(NovelUtil.getThemeColor(R.color.GC1));
            halfBuyPayText.setTextColor(NovelUtil.getThemeColor(R.color.GC1));
            halfBuyBalanceText.setTextColor(NovelUtil.getThemeColor(R.color.GC3));
            halfBuyBottomOperationText.setTextColor(Color.parseColor("#ff555555"));
            halfBuySubmitButton.setTextColor(Color.parseColor("#80ffffff"));
            halfBuySubmitButton.setBackgroundResource(R.drawable.pay_button_bg_night_selector);
            halfBuyBottomOperationIcon.setBackgroundResource(R.drawable.novel_pay_preview_bouns_detail_rightarrow_night);
            halfBuyCell0View.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_night);
            halfBuyCell1View.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_night);
            halfBuyCell2View.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_night);
            halfBuyCell3View.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_night);
            halfBuyCell4View.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_night);
            // Kept for cell 5 and for the text colors after the branch, which both themes share.
            itemBackground = R.drawable.novel_pay_preview_buy_muti_chapters_itembg_night;
        } else {
            if (discountRootView != null && mode == PayMode.DISCOUNT) {
                discountRootView.setBackgroundResource(R.drawable.novel_pay_preview_bouns_detail_daybg);
                discountTitle.setTextColor(NovelUtil.getThemeColor(R.color.GC1));
                discountDetailIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.novel_discount_detail_new_day));
                discountCloseIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.novel_pay_preview_account_close));
                discountBackIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.novel_pay_preview_muti_buy_left_arrow));
                for (int i = 0; i < discountLineDescs.length; i++) {
                    discountLineDescs[i].setTextColor(NovelUtil.getThemeColor(R.color.novel_color_333333));
                    discountLineBeans[i].setTextColor(NovelUtil.getThemeColor(R.color.novel_color_333333));
                }
                discountDivider.setBackgroundColor(NovelUtil.getThemeColor(R.color.novel_color_e6e6e6));
                discountSumDesc.setTextColor(NovelUtil.getThemeColor(R.color.novel_color_333333_title));
                discountSumBean.setTextColor(NovelUtil.getThemeColor(R.color.novel_color_333333));
                discountSaveAll.setTextColor(NovelUtil.getThemeColor(R.color.novel_color_ff824a));
            }
            if (mutiBuyView != null && mode == PayMode.MUTIBUY) {
                mutiBuyView.setBackgroundResource(R.drawable.novel_pay_preview_bouns_detail_daybg);
                mutiBuyCloseIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.novel_pay_preview_account_close));
                mutiBuyTitleText.setTextColor(NovelUtil.getThemeColor(R.color.GC1));
                totalPriceText.setTextColor(NovelUtil.getThemeColor(R.color.GC1));
                payButtonCouponText.setTextColor(Color.parseColor("#66000000"));
                couponDetailArrow.setImageDrawable(context.getResources().getDrawable(R.drawable.novel_pay_preview_bouns_detail_rightarrow_day));
                selfTotalText.setTextColor(NovelUtil.getThemeColor(R.color.GC1));
                selfChargeText.setTextColor(Color.parseColor("#ff824a"));
                mutiBuyCell0View.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg);
                mutiBuyCell1View.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg);
                mutiBuyCell2View.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg);
                mutiBuyCell3View.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg);
                mutiBuyCell4View.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg);
                payButtonCouponTV.setBackgroundResource(R.drawable.scale_pay_discount_left_to_right);
                mutiBuyCell0Text.setTextColor(NovelUtil.getThemeColor(R.color.GC1));
                if (mutiBuyCell0VipText != null) {
                    mutiBuyCell0VipText.setTextColor(NovelUtil.getThemeColor(R.color.GC3));
                }
                mutiBuyCell1Text.setTextColor(NovelUtil.getThemeColor(R.color.GC1));
                if (mutiBuyCell1VipText != null) {
                    mutiBuyCell1VipText.setTextColor(NovelUtil.getThemeColor(R.color.GC3));
                }
                mutiBuyCell2Text.setTextColor(NovelUtil.getThemeColor(R.color.GC1));
                if (mutiBuyCell2VipText != null) {
                    mutiBuyCell2VipText.setTextColor(NovelUtil.getThemeColor(R.color.GC3));
                }
                mutiBuyCell3Text.setTextColor(NovelUtil.getThemeColor(R.color.GC1));
                if (mutiBuyCell3VipText != null) {
                    mutiBuyCell3VipText.setTextColor(NovelUtil.getThemeColor(R.color.GC3));
                }
                mutiBuyCell4Text.setTextColor(NovelUtil.getThemeColor(R.color.GC1));
                if (mutiBuyCell4VipText != null) {
                    mutiBuyCell4VipText.setTextColor(NovelUtil.getThemeColor(R.color.GC3));
                }
                mutiBuyCell0SelfLeft.setTextColor(NovelUtil.getThemeColor(R.color.GC1));
                mutiBuyCell0SelfRight.setTextColor(NovelUtil.getThemeColor(R.color.GC1));
                mutiBuyCell0SelfInput.setTextColor(NovelUtil.getThemeColor(R.color.GC1));
                mutiBuyCell1SelfLeft.setTextColor(NovelUtil.getThemeColor(R.color.GC1));
                mutiBuyCell1SelfRight.setTextColor(NovelUtil.getThemeColor(R.color.GC1));
                mutiBuyCell1SelfInput.setTextColor(NovelUtil.getThemeColor(R.color.GC1));
                mutiBuyCell2SelfLeft.setTextColor(NovelUtil.getThemeColor(R.color.GC1));
                mutiBuyCell2SelfRight.setTextColor(NovelUtil.getThemeColor(R.color.GC1));
                mutiBuyCell2SelfInput.setTextColor(NovelUtil.getThemeColor(R.color.GC1));
                mutiBuyCell3SelfLeft.setTextColor(NovelUtil.getThemeColor(R.color.GC1));
                mutiBuyCell3SelfRight.setTextColor(NovelUtil.getThemeColor(R.color.GC1));
                mutiBuyCell3SelfInput.setTextColor(NovelUtil.getThemeColor(R.color.GC1));
                mutiBuyCell4SelfLeft.setTextColor(NovelUtil.getThemeColor(R.color.GC1));
                mutiBuyCell4SelfRight.setTextColor(NovelUtil.getThemeColor(R.color.GC1));
                mutiBuyCell4SelfInput.setTextColor(NovelUtil.getThemeColor(R.color.GC1));
                mutiBuySubmitButton.setTextColor(Color.parseColor("#FFFFFF"));
                mutiBuySubmitButton.setBackgroundResource(R.drawable.pay_button_bg_day_selector);
            }
            if (halfBuyView == null || mode != PayMode.HALFBUY) {
                applySelfTextColor();
                return;
            }
            halfBuyView.setBackgroundResource(R.drawable.novel_pay_preview_bouns_detail_daybg);
            halfBuyBackIcon.setBackgroundResource(R.drawable.novel_pay_preview_muti_buy_left_arrow);
            halfBuyCloseIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.novel_pay_preview_account_close));
            halfBuyBottomOperationIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.novel_pay_preview_bouns_detail_rightarrow_day));
            halfBuyTitleText.setTextColor(NovelUtil.getThemeColor(R.color.GC1));
            halfBuyTopOperationText.setTextColor(NovelUtil.getThemeColor(R.color.GC1));
            halfBuyPayText.setTextColor(NovelUtil.getThemeColor(R.color.GC1));
            halfBuyBalanceText.setTextColor(NovelUtil.getThemeColor(R.color.GC3));
            halfBuyBottomOperationText.setTextColor(NovelUtil.getThemeColor(R.color.NC69));
            halfBuySubmitButton.setTextColor(Color.parseColor("#FFFFFF"));
            halfBuySubmitButton.setBackgroundResource(R.drawable.pay_button_bg_day_selector);
            halfBuyCell0View.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg);
            halfBuyCell1View.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg);
            halfBuyCell2View.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg);
            halfBuyCell3View.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg);
            halfBuyCell4View.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg);
            itemBackground = R.drawable.novel_pay_preview_buy_muti_chapters_itembg;
        }
        halfBuyCell5View.setBackgroundResource(itemBackground);
        halfBuyCell0Text.setTextColor(NovelUtil.getThemeColor(R.color.GC1));
        halfBuyCell0Price.setTextColor(NovelUtil.getThemeColor(R.color.GC3));
        halfBuyCell1Text.setTextColor(NovelUtil.getThemeColor(R.color.GC1));
        halfBuyCell1Price.setTextColor(NovelUtil.getThemeColor(R.color.GC3));
        halfBuyCell2Text.setTextColor(NovelUtil.getThemeColor(R.color.GC1));
        halfBuyCell2Price.setTextColor(NovelUtil.getThemeColor(R.color.GC3));
        halfBuyCell3Text.setTextColor(NovelUtil.getThemeColor(R.color.GC1));
        halfBuyCell3Price.setTextColor(NovelUtil.getThemeColor(R.color.GC3));
        halfBuyCell4Text.setTextColor(NovelUtil.getThemeColor(R.color.GC1));
        halfBuyCell4Price.setTextColor(NovelUtil.getThemeColor(R.color.GC3));
        halfBuyCell5Text.setTextColor(NovelUtil.getThemeColor(R.color.GC1));
        halfBuyCell5Price.setTextColor(NovelUtil.getThemeColor(R.color.GC3));
        applySelfTextColor();
    }

    /**
     * A product tag needs day color, day icon, night icon, night color and text; a null product,
     * or any of these empty, means no tag.
     */
    public final boolean hasTag(Product product) {
        if (product == null) {
            return false;
        }
        return (!TextUtils.isEmpty(product.tagDayColor) && !TextUtils.isEmpty(product.tagDayIcon) && !TextUtils.isEmpty(product.tagNightIcon) && !TextUtils.isEmpty(product.tagNightColor) && !TextUtils.isEmpty(product.tagText));
    }

    /**
     * Moves the half-buy panel into containerView and binds the six cells. The close and back
     * icons go to onClick; the cells, the bottom line and submit go to halfBuyClickListener. When
     * halfBuyShown is set, the panel is stacked and shows a back arrow without a close icon, and
     * otherwise the reverse. It then reports the show with pageSource.
     */
    public final void initHalfBuyView() {
        halfBuyView = inflatedView.findViewById(R.id.half_buy_view);
        halfBuyView.setOnClickListener(this);
        if (halfBuyView.getParent() != null) {
            ((ViewGroup) halfBuyView.getParent()).removeView(halfBuyView);
        }
        containerView.addView(halfBuyView);
        halfBuyTitleText = halfBuyView.findViewById(R.id.tv_half_buy_title);
        halfBuyBackContainer = halfBuyView.findViewById(R.id.ll_half_buy_back);
        halfBuyBackIcon = halfBuyView.findViewById(R.id.sdv_half_buy_goback);
        halfBuyCloseIcon = halfBuyView.findViewById(R.id.image_half_buy_close_icon);
        halfBuyCloseIcon.setOnClickListener(this);
        halfBuyBackIcon.setOnClickListener(this);
        halfBuyTopOperationText = halfBuyView.findViewById(R.id.tv_half_buy_top_operation);
        halfBuyTopOperationContainer = halfBuyView.findViewById(R.id.ll_half_buy_top_operation);
        halfBuyBottomOperationContainer = halfBuyView.findViewById(R.id.ll_half_buy_bottom_operation_container);
        halfBuyBottomOperationContainer.setOnClickListener(halfBuyClickListener);
        halfBuyAccountContainer = halfBuyView.findViewById(R.id.rl_pay_preview_buy_account_container);
        halfBuyBottomOperationText = halfBuyView.findViewById(R.id.tv_half_buy_bottom_operation_text);
        halfBuyBottomOperationIcon = halfBuyView.findViewById(R.id.tv_half_buy_bottom_operation_icon);
        halfBuyCell0View = halfBuyView.findViewById(R.id.rl_half_buy_cell_0);
        halfBuyCell0View.setOnClickListener(halfBuyClickListener);
        halfBuyCell0Text = halfBuyView.findViewById(R.id.tv_half_buy_cell_0_text);
        halfBuyCell0Price = halfBuyView.findViewById(R.id.tv_half_buy_cell_0_price);
        halfBuyCell0TagContainer = halfBuyView.findViewById(R.id.fl_half_buy_cell_0_tag_container);
        halfBuyCell0TagIcon = halfBuyView.findViewById(R.id.sdv_half_buy_cell_0_tag_icon);
        halfBuyCell0TagText = halfBuyView.findViewById(R.id.tv_half_buy_cell_0_tag_text);
        halfBuyCell1View = halfBuyView.findViewById(R.id.rl_half_buy_cell_1);
        halfBuyCell1View.setOnClickListener(halfBuyClickListener);
        halfBuyCell1Text = halfBuyView.findViewById(R.id.tv_half_buy_cell_1_text);
        halfBuyCell1Price = halfBuyView.findViewById(R.id.tv_half_buy_cell_1_price);
        halfBuyCell1TagContainer = halfBuyView.findViewById(R.id.fl_half_buy_cell_1_tag_container);
        halfBuyCell1TagIcon = halfBuyView.findViewById(R.id.sdv_half_buy_cell_1_tag_icon);
        halfBuyCell1TagText = halfBuyView.findViewById(R.id.tv_half_buy_cell_1_tag_text);
        halfBuyCell2View = halfBuyView.findViewById(R.id.rl_half_buy_cell_2);
        halfBuyCell2View.setOnClickListener(halfBuyClickListener);
        halfBuyCell2Text = halfBuyView.findViewById(R.id.tv_half_buy_cell_2_text);
        halfBuyCell2Price = halfBuyView.findViewById(R.id.tv_half_buy_cell_2_price);
        halfBuyCell2TagContainer = halfBuyView.findViewById(R.id.fl_half_buy_cell_2_tag_container);
        halfBuyCell2TagIcon = halfBuyView.findViewById(R.id.sdv_half_buy_cell_2_tag_icon);
        halfBuyCell2TagText = halfBuyView.findViewById(R.id.tv_half_buy_cell_2_tag_text);
        halfBuyCell3View = halfBuyView.findViewById(R.id.rl_half_buy_cell_3);
        halfBuyCell3View.setOnClickListener(halfBuyClickListener);
        halfBuyCell3Text = halfBuyView.findViewById(R.id.tv_half_buy_cell_3_text);
        halfBuyCell3Price = halfBuyView.findViewById(R.id.tv_half_buy_cell_3_price);
        halfBuyCell3TagContainer = halfBuyView.findViewById(R.id.fl_half_buy_cell_3_tag_container);
        halfBuyCell3TagIcon = halfBuyView.findViewById(R.id.sdv_half_buy_cell_3_tag_icon);
        halfBuyCell3TagText = halfBuyView.findViewById(R.id.tv_half_buy_cell_3_tag_text);
        halfBuyCell4View = halfBuyView.findViewById(R.id.rl_half_buy_cell_4);
        halfBuyCell4View.setOnClickListener(halfBuyClickListener);
        halfBuyCell4Text = halfBuyView.findViewById(R.id.tv_half_buy_cell_4_text);
        halfBuyCell4Price = halfBuyView.findViewById(R.id.tv_half_buy_cell_4_price);
        halfBuyCell4TagContainer = halfBuyView.findViewById(R.id.fl_half_buy_cell_4_tag_container);
        halfBuyCell4TagIcon = halfBuyView.findViewById(R.id.sdv_half_buy_cell_4_tag_icon);
        halfBuyCell4TagText = halfBuyView.findViewById(R.id.tv_half_buy_cell_4_tag_text);
        halfBuyCell5View = halfBuyView.findViewById(R.id.rl_half_buy_cell_5);
        halfBuyCell5View.setOnClickListener(halfBuyClickListener);
        halfBuyCell5Text = halfBuyView.findViewById(R.id.tv_half_buy_cell_5_text);
        halfBuyCell5Price = halfBuyView.findViewById(R.id.tv_half_buy_cell_5_price);
        halfBuyCell5TagContainer = halfBuyView.findViewById(R.id.fl_half_buy_cell_5_tag_container);
        halfBuyCell5TagIcon = halfBuyView.findViewById(R.id.sdv_half_buy_cell_5_tag_icon);
        halfBuyCell5TagText = halfBuyView.findViewById(R.id.tv_half_buy_cell_5_tag_text);
        halfBuyPayText = halfBuyView.findViewById(R.id.tv_buy_account_pay);
        halfBuyBalanceText = halfBuyView.findViewById(R.id.tv_buy_account_balance);
        halfBuySubmitButton = halfBuyView.findViewById(R.id.bt_pay_submit);
        halfBuySubmitButton.setOnClickListener(halfBuyClickListener);
        if (halfBuyShown) {
            if (halfBuyCloseIcon != null) {
                halfBuyCloseIcon.setVisibility(View.GONE);
                halfBuyCloseIcon.setOnClickListener(null);
            }
            if (halfBuyBackIcon != null) {
                halfBuyBackIcon.setVisibility(View.VISIBLE);
                halfBuyBackIcon.setOnClickListener(this);
            }
        } else {
            if (halfBuyBackIcon != null) {
                halfBuyBackIcon.setVisibility(View.GONE);
                halfBuyBackIcon.setOnClickListener(null);
            }
            if (halfBuyCloseIcon != null) {
                halfBuyCloseIcon.setVisibility(View.VISIBLE);
                halfBuyCloseIcon.setOnClickListener(this);
            }
        }
        NovelEventReporter.reportChargeHalf("show", pageSource, "page");
    }

    /**
     * Moves the multi-buy panel into containerView and binds five cells of the same shape. The
     * cells and submit go to chapterBuyClickListener, and the close icon, coupon tip and arrow go
     * to onClick. The page show is reported once per inflation.
     */
    public final void initMutiBuyView() {
        mutiBuyView = inflatedView.findViewById(R.id.buy_muti_chapters_view);
        mutiBuyView.setOnClickListener(this);
        if (mutiBuyView.getParent() != null) {
            ((ViewGroup) mutiBuyView.getParent()).removeView(mutiBuyView);
        }
        containerView.addView(mutiBuyView);
        mutiBuyCloseIcon = mutiBuyView.findViewById(R.id.image_buy_muti_close_icon);
        mutiBuyTitleText = mutiBuyView.findViewById(R.id.tv_buy_muti_chapters_title);
        mutiBuyCloseIcon.setOnClickListener(this);
        totalPriceText = mutiBuyView.findViewById(R.id.tv_buy_mutichapters_total_price);
        payButtonCouponText = mutiBuyView.findViewById(R.id.tv_pay_preview_coupon_detail_tip);
        payButtonCouponText.setOnClickListener(this);
        couponDetailArrow = mutiBuyView.findViewById(R.id.iv_pay_preview_coupon_detail_arrow);
        couponDetailArrow.setOnClickListener(this);
        selfBeanArea = mutiBuyView.findViewById(R.id.ll_buy_mutichapters_self_bean_area);
        selfTotalText = mutiBuyView.findViewById(R.id.tv_buy_mutichapters_self_total);
        selfChargeText = mutiBuyView.findViewById(R.id.tv_buy_mutichapters_self_charge);
        mutiBuyCell0View = mutiBuyView.findViewById(R.id.rl_buy_muti_chapter_cell_0);
        mutiBuyCell0View.setOnClickListener(chapterBuyClickListener);
        cell0TextContainer = mutiBuyView.findViewById(R.id.tv_buy_muti_chapter_cell_0_text_container);
        mutiBuyCell0Text = mutiBuyView.findViewById(R.id.tv_buy_muti_chapter_cell_0_text);
        mutiBuyCell0VipText = mutiBuyView.findViewById(R.id.tv_buy_muti_chapter_cell_vip_0_text);
        cell0ContentView = mutiBuyView.findViewById(R.id.ll_buy_muti_chapters_cell_0);
        mutiBuyCell0SelfLeft = mutiBuyView.findViewById(R.id.tv_buy_muti_chapters_cell_0_self_left);
        mutiBuyCell0SelfRight = mutiBuyView.findViewById(R.id.tv_buy_muti_chapters_cell_0_self_right);
        mutiBuyCell0SelfText = mutiBuyView.findViewById(R.id.tv_buy_muti_chapter_cell_vip_0_self_text);
        mutiBuyCell0SelfInput = mutiBuyView.findViewById(R.id.ev_buy_muti_chapters_cell_0_self_center);
        mutiBuyCell0Tag = mutiBuyView.findViewById(R.id.tv_buy_muti_chapters_cell_0_tag_text);
        mutiBuyCell0TagIcon = mutiBuyView.findViewById(R.id.sdv_buy_muti_chapters_cell_0_tag_icon);
        mutiBuyCell0TagContainer = mutiBuyView.findViewById(R.id.sdv_buy_muti_chapters_cell_0_tag_contanier);
        mutiBuyCell1View = mutiBuyView.findViewById(R.id.rl_buy_muti_chapter_cell_1);
        mutiBuyCell1View.setOnClickListener(chapterBuyClickListener);
        mutiBuyCell1TextContainer = mutiBuyView.findViewById(R.id.tv_buy_muti_chapter_cell_1_text_container);
        mutiBuyCell1Text = mutiBuyView.findViewById(R.id.tv_buy_muti_chapter_cell_1_text);
        mutiBuyCell1VipText = mutiBuyView.findViewById(R.id.tv_buy_muti_chapter_cell_vip_1_text);
        mutiBuyCell1ContentView = mutiBuyView.findViewById(R.id.ll_buy_muti_chapters_cell_1);
        mutiBuyCell1SelfLeft = mutiBuyView.findViewById(R.id.tv_buy_muti_chapters_cell_1_self_left);
        mutiBuyCell1SelfRight = mutiBuyView.findViewById(R.id.tv_buy_muti_chapters_cell_1_self_right);
        mutiBuyCell1SelfText = mutiBuyView.findViewById(R.id.tv_buy_muti_chapter_cell_vip_1_self_text);
        mutiBuyCell1SelfInput = mutiBuyView.findViewById(R.id.ev_buy_muti_chapters_cell_1_self_center);
        mutiBuyCell1Tag = mutiBuyView.findViewById(R.id.tv_buy_muti_chapters_cell_1_tag_text);
        mutiBuyCell1TagIcon = mutiBuyView.findViewById(R.id.sdv_buy_muti_chapters_cell_1_tag_icon);
        mutiBuyCell1TagContainer = mutiBuyView.findViewById(R.id.sdv_buy_muti_chapters_cell_1_tag_contanier);
        mutiBuyCell2View = mutiBuyView.findViewById(R.id.rl_buy_muti_chapter_cell_2);
        mutiBuyCell2View.setOnClickListener(chapterBuyClickListener);
        mutiBuyCell2TextContainer = mutiBuyView.findViewById(R.id.tv_buy_muti_chapter_cell_2_text_container);
        mutiBuyCell2Text = mutiBuyView.findViewById(R.id.tv_buy_muti_chapter_cell_2_text);
        mutiBuyCell2VipText = mutiBuyView.findViewById(R.id.tv_buy_muti_chapter_cell_vip_2_text);
        mutiBuyCell2ContentView = mutiBuyView.findViewById(R.id.ll_buy_muti_chapters_cell_2);
        mutiBuyCell2SelfLeft = mutiBuyView.findViewById(R.id.tv_buy_muti_chapters_cell_2_self_left);
        mutiBuyCell2SelfRight = mutiBuyView.findViewById(R.id.tv_buy_muti_chapters_cell_2_self_right);
        mutiBuyCell2SelfText = mutiBuyView.findViewById(R.id.tv_buy_muti_chapter_cell_vip_2_self_text);
        mutiBuyCell2SelfInput = mutiBuyView.findViewById(R.id.ev_buy_muti_chapters_cell_2_self_center);
        mutiBuyCell2Tag = mutiBuyView.findViewById(R.id.tv_buy_muti_chapters_cell_2_tag_text);
        mutiBuyCell2TagIcon = mutiBuyView.findViewById(R.id.sdv_buy_muti_chapters_cell_2_tag_icon);
        mutiBuyCell2TagContainer = mutiBuyView.findViewById(R.id.sdv_buy_muti_chapters_cell_2_tag_contanier);
        mutiBuyCell3View = mutiBuyView.findViewById(R.id.rl_buy_muti_chapter_cell_3);
        mutiBuyCell3View.setOnClickListener(chapterBuyClickListener);
        mutiBuyCell3TextContainer = mutiBuyView.findViewById(R.id.tv_buy_muti_chapter_cell_3_text_container);
        mutiBuyCell3Text = mutiBuyView.findViewById(R.id.tv_buy_muti_chapter_cell_3_text);
        mutiBuyCell3VipText = mutiBuyView.findViewById(R.id.tv_buy_muti_chapter_cell_vip_3_text);
        mutiBuyCell3ContentView = mutiBuyView.findViewById(R.id.ll_buy_muti_chapters_cell_3);
        mutiBuyCell3SelfLeft = mutiBuyView.findViewById(R.id.tv_buy_muti_chapters_cell_3_self_left);
        mutiBuyCell3SelfRight = mutiBuyView.findViewById(R.id.tv_buy_muti_chapters_cell_3_self_right);
        mutiBuyCell3SelfText = mutiBuyView.findViewById(R.id.tv_buy_muti_chapter_cell_vip_3_self_text);
        mutiBuyCell3SelfInput = mutiBuyView.findViewById(R.id.ev_buy_muti_chapters_cell_3_self_center);
        mutiBuyCell3Tag = mutiBuyView.findViewById(R.id.tv_buy_muti_chapters_cell_3_tag_text);
        mutiBuyCell3TagIcon = mutiBuyView.findViewById(R.id.sdv_buy_muti_chapters_cell_3_tag_icon);
        mutiBuyCell3TagContainer = mutiBuyView.findViewById(R.id.sdv_buy_muti_chapters_cell_3_tag_contanier);
        mutiBuyCell4View = mutiBuyView.findViewById(R.id.rl_buy_muti_chapter_cell_4);
        mutiBuyCell4View.setOnClickListener(chapterBuyClickListener);
        mutiBuyCell4TextContainer = mutiBuyView.findViewById(R.id.tv_buy_muti_chapter_cell_4_text_container);
        mutiBuyCell4Text = mutiBuyView.findViewById(R.id.tv_buy_muti_chapter_cell_4_text);
        mutiBuyCell4VipText = mutiBuyView.findViewById(R.id.tv_buy_muti_chapter_cell_vip_4_text);
        mutiBuyCell4ContentView = mutiBuyView.findViewById(R.id.ll_buy_muti_chapters_cell_4);
        mutiBuyCell4SelfLeft = mutiBuyView.findViewById(R.id.tv_buy_muti_chapters_cell_4_self_left);
        mutiBuyCell4SelfRight = mutiBuyView.findViewById(R.id.tv_buy_muti_chapters_cell_4_self_right);
        mutiBuyCell4SelfText = mutiBuyView.findViewById(R.id.tv_buy_muti_chapter_cell_vip_4_self_text);
        mutiBuyCell4SelfInput = mutiBuyView.findViewById(R.id.ev_buy_muti_chapters_cell_4_self_center);
        mutiBuyCell4Tag = mutiBuyView.findViewById(R.id.tv_buy_muti_chapters_cell_4_tag_text);
        mutiBuyCell4TagIcon = mutiBuyView.findViewById(R.id.sdv_buy_muti_chapters_cell_4_tag_icon);
        mutiBuyCell4TagContainer = mutiBuyView.findViewById(R.id.sdv_buy_muti_chapters_cell_4_tag_contanier);
        mutiBuySubmitButton = mutiBuyView.findViewById(R.id.bt_pay_submit);
        mutiBuySubmitButton.setOnClickListener(chapterBuyClickListener);
        payButtonCouponTV = mutiBuyView.findViewById(R.id.tv_pay_preview_pay_button_coupon);
        NovelEventReporter.reportMultiPurchaseLogon("show", "page");
    }

    /**
     * INVISIBLE keeps the tip and arrow's space, so the price line does not shift as they come and
     * go.
     */
    public final void hideCouponTip() {
        if (payButtonCouponText != null) {
            payButtonCouponText.setVisibility(View.INVISIBLE);
        }
        if (couponDetailArrow != null) {
            couponDetailArrow.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Writes count into each custom input whose own visibility is VISIBLE and puts the cursor at
     * the end; 25 becomes "25" with the cursor at 2. An empty formatted value leaves the inputs
     * alone, and setText notifies chapterCountWatcher wherever it is attached.
     */
    public final void setCustomCount(int sourcePayBean) {
        String sourcePayBeanTemp = StringUtils.formatInt(sourcePayBean, "");
        if (TextUtils.isEmpty(sourcePayBeanTemp)) {
            return;
        }
        if (mutiBuyCell0SelfInput != null && mutiBuyCell0SelfInput.getVisibility() == View.VISIBLE) {
            mutiBuyCell0SelfInput.setText(String.valueOf(sourcePayBean));
            mutiBuyCell0SelfInput.setSelection(sourcePayBeanTemp.length());
        }
        if (mutiBuyCell1SelfInput != null && mutiBuyCell1SelfInput.getVisibility() == View.VISIBLE) {
            mutiBuyCell1SelfInput.setText(String.valueOf(sourcePayBean));
            mutiBuyCell1SelfInput.setSelection(sourcePayBeanTemp.length());
        }
        if (mutiBuyCell2SelfInput != null && mutiBuyCell2SelfInput.getVisibility() == View.VISIBLE) {
            mutiBuyCell2SelfInput.setText(String.valueOf(sourcePayBean));
            mutiBuyCell2SelfInput.setSelection(sourcePayBeanTemp.length());
        }
        if (mutiBuyCell3SelfInput != null && mutiBuyCell3SelfInput.getVisibility() == View.VISIBLE) {
            mutiBuyCell3SelfInput.setText(String.valueOf(sourcePayBean));
            mutiBuyCell3SelfInput.setSelection(sourcePayBeanTemp.length());
        }
        if (mutiBuyCell4SelfInput != null && mutiBuyCell4SelfInput.getVisibility() == View.VISIBLE) {
            mutiBuyCell4SelfInput.setText(String.valueOf(sourcePayBean));
            mutiBuyCell4SelfInput.setSelection(sourcePayBeanTemp.length());
        }
    }

    /**
     * Hook that show calls when the popup opens for a first-level panel; it is empty here.
     */
    public void onPopupShow() {
    }

    /**
     * Shows formatTip on the pay-button badge; a null or empty tip hides the badge instead.
     */
    public final void showPayButtonCoupon(String formatTip) {
        if (TextUtils.isEmpty(formatTip)) {
            hidePayButtonCoupon();
            return;
        }
        if (payButtonCouponTV != null) {
            payButtonCouponTV.setVisibility(View.VISIBLE);
            payButtonCouponTV.setText(formatTip);
        }
    }

    /**
     * Paints cell 0 with the selected background and colors, night or day; applyTheme must have
     * cleared the previous highlight first.
     */
    public final void selectHalfBuyCell0(Product product) {
        if (NightModeHelper.isReady()) {
            if (halfBuyCell0View != null) {
                halfBuyCell0View.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_selected_night);
            }
            if (halfBuyCell0Text != null) {
                halfBuyCell0Text.setTextColor(Color.parseColor("#773214"));
            }
            if (halfBuyCell0Price != null) {
                halfBuyCell0Price.setTextColor(Color.parseColor("#773214"));
            }
        } else {
            if (halfBuyCell0View != null) {
                halfBuyCell0View.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_selected);
            }
            if (halfBuyCell0Text != null) {
                halfBuyCell0Text.setTextColor(Color.parseColor("#ff824a"));
            }
            if (halfBuyCell0Price != null) {
                halfBuyCell0Price.setTextColor(Color.parseColor("#ff824a"));
            }
        }
    }

    /**
     * Sets the themed color on the five self texts; every applyTheme path ends here.
     */
    public final void applySelfTextColor() {
        if (mutiBuyCell0SelfText != null) {
            mutiBuyCell0SelfText.setTextColor(NovelUtil.getThemeColor(R.color.GC4));
        }
        if (mutiBuyCell1SelfText != null) {
            mutiBuyCell1SelfText.setTextColor(NovelUtil.getThemeColor(R.color.GC4));
        }
        if (mutiBuyCell2SelfText != null) {
            mutiBuyCell2SelfText.setTextColor(NovelUtil.getThemeColor(R.color.GC4));
        }
        if (mutiBuyCell3SelfText != null) {
            mutiBuyCell3SelfText.setTextColor(NovelUtil.getThemeColor(R.color.GC4));
        }
        if (mutiBuyCell4SelfText != null) {
            mutiBuyCell4SelfText.setTextColor(NovelUtil.getThemeColor(R.color.GC4));
        }
    }

    /**
     * Paints cell 0 as selected; a null chapterInfo puts the default self-count label on it. The
     * input steps match cell 4's, except that an empty input leaves the top-up line and the coupon
     * tip alone.
     */
    public final void selectMutiBuyCell0(BuyInfo.BuyChapter chapterInfo) {
        if (NightModeHelper.isReady()) {
            if (mutiBuyCell0View != null) {
                mutiBuyCell0View.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_selected_night);
            }
            if (mutiBuyCell0Text != null) {
                mutiBuyCell0Text.setTextColor(Color.parseColor("#773214"));
                mutiBuyCell0Text.setText(chapterInfo != null ? String.valueOf(chapterInfo.chapterName) : context.getResources().getString(R.string.novel_pay_preview_muti_chapter_buy_chapters_selfcount));
            }
            if (mutiBuyCell0SelfLeft != null) {
                mutiBuyCell0SelfLeft.setTextColor(Color.parseColor("#ff6600"));
            }
            if (mutiBuyCell0SelfInput != null) {
                mutiBuyCell0SelfInput.setFocusable(true);
                mutiBuyCell0SelfInput.requestFocus();
                mutiBuyCell0SelfInput.setTextColor(Color.parseColor("#ccffffff"));
                if (!TextUtils.isEmpty(mutiBuyCell0SelfInput.getText())) {
                    mutiBuyCell0SelfInput.setText(mutiBuyCell0SelfInput.getText());
                    StringUtils.placeCursorAtEnd(mutiBuyCell0SelfInput);
                } else {
                    mutiBuyCell0SelfInput.setSelection(0);
                }
            }
            if (mutiBuyCell0SelfRight != null) {
                mutiBuyCell0SelfRight.setTextColor(Color.parseColor("#ff6600"));
            }
        } else {
            if (mutiBuyCell0View != null) {
                mutiBuyCell0View.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_selected);
            }
            if (mutiBuyCell0Text != null) {
                mutiBuyCell0Text.setTextColor(Color.parseColor("#ff824a"));
                mutiBuyCell0Text.setText(chapterInfo != null ? String.valueOf(chapterInfo.chapterName) : context.getResources().getString(R.string.novel_pay_preview_muti_chapter_buy_chapters_selfcount));
            }
            if (mutiBuyCell0SelfLeft != null) {
                mutiBuyCell0SelfLeft.setTextColor(Color.parseColor("#ff5519"));
            }
            if (mutiBuyCell0SelfInput != null) {
                mutiBuyCell0SelfInput.setFocusable(true);
                mutiBuyCell0SelfInput.requestFocus();
                mutiBuyCell0SelfInput.setTextColor(Color.parseColor("#333333"));
                if (!TextUtils.isEmpty(mutiBuyCell0SelfInput.getText())) {
                    mutiBuyCell0SelfInput.setText(mutiBuyCell0SelfInput.getText());
                    StringUtils.placeCursorAtEnd(mutiBuyCell0SelfInput);
                } else {
                    mutiBuyCell0SelfInput.setSelection(0);
                }
            }
            if (mutiBuyCell0SelfRight != null) {
                mutiBuyCell0SelfRight.setTextColor(Color.parseColor("#ff5519"));
            }
        }
        if (mutiBuyCell0VipText != null) {
            mutiBuyCell0VipText.setTextColor(NovelUtil.getThemeColor(R.color.NC1));
            bindTagText(mutiBuyCell0VipText, chapterInfo);
        }
    }

    /**
     * Opens a fixed scheme through NovelUtil.openScheme; no field is read or changed.
     */
    public final void openRechargeInfo() {
        NovelUtil.openScheme("baiduboxapp://peldaria/open?url=https%3A%2F%2Freader.example%2Fnovel%2Frechargeinfo&newbrowser=1&append=1&toolbaricons=%7B%7D&bartype=");
    }

    /**
     * INVISIBLE, so the button layout keeps the badge's space.
     */
    public final void hidePayButtonCoupon() {
        if (payButtonCouponTV != null) {
            payButtonCouponTV.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Total from a bean count, formatted by StringUtils.formatInt; buyInfo must be bound.
     */
    public final void updateTotalPriceWithBeans(int sourcePayBean) {
        String content = buyInfo.bookTitle + String.format(context.getString(R.string.novel_pay_preview_total_pay_count), StringUtils.formatInt(sourcePayBean, ""));
        if (totalPriceText != null) {
            totalPriceText.setText(content);
        }
    }

    /**
     * Reports a submit-button show only when the label is about to change. Callers pass the new
     * label before calling setText, so an unchanged label is not reported twice. Only the two
     * fixed labels map to a type, the first to buy_chapters and the second to charge_buy; any
     * other label sends nothing.
     */
    public final void reportSubmitButtonShow(String payText) {
        if (TextUtils.equals(payText, mutiBuySubmitButton.getText())) {
            return;
        }
        String payType;
        if (TextUtils.equals(payText, "\u8d2d\u4e70\u6240\u9009\u7ae0\u8282")) {
            payType = "buy_chapters";
        } else if (TextUtils.equals(payText, "\u5145\u503c\u5e76\u8d2d\u4e70")) {
            payType = "charge_buy";
        } else {
            payType = "";
        }
        if (TextUtils.isEmpty(payType)) {
            return;
        }
        NovelEventReporter.reportMultiPurchase("show", payType);
    }

    /**
     * Applies the answer for the custom count. It returns early when there is no answer, when a
     * preset is chosen (selectedBean 0), or when the answer is for another count, for example when
     * 30 was typed and the answer is for 25.
     */
    public final void refreshCustomPayInfo() {
        if (selectedPayInfo == null) {
            return;
        }
        if (selectedBean == 0) {
            return;
        }
        if (selectedBean != selectedPayInfo.chapterCount) {
            return;
        }
        // Submit was disabled when the custom cell was chosen and is enabled again only here, once
        // a matching answer exists.
        mutiBuySubmitButton.setEnabled(true);
        if (selectedPayInfo != null && selectedPayInfo.discount != null) {
            if (payButtonCouponText != null) {
                payButtonCouponText.setVisibility(View.VISIBLE);
            }
            if (couponDetailArrow != null) {
                couponDetailArrow.setVisibility(View.VISIBLE);
            }
        } else {
            hideCouponTip();
        }
        // The answer's tag goes to the tag views showCustomInput linked; it needs all five fields,
        // and otherwise the tag is hidden.
        if (selectedPayInfo != null && selectedPayInfo.tagInfo != null && linkRootView != null && linkTitleText != null && linkIconView != null) {
            if (!TextUtils.isEmpty(selectedPayInfo.tagInfo.title) && !TextUtils.isEmpty(selectedPayInfo.tagInfo.dayColor) && !TextUtils.isEmpty(selectedPayInfo.tagInfo.dayIcon) && !TextUtils.isEmpty(selectedPayInfo.tagInfo.nightColor) && !TextUtils.isEmpty(selectedPayInfo.tagInfo.nightIcon)) {
                linkRootView.setVisibility(View.VISIBLE);
                linkTitleText.setText(selectedPayInfo.tagInfo.title);
                linkTitleText.setTextColor(Color.parseColor(NightModeHelper.isReady() ? selectedPayInfo.tagInfo.nightColor : selectedPayInfo.tagInfo.dayColor));
                linkIconView.setImageURI(NightModeHelper.isReady() ? selectedPayInfo.tagInfo.nightIcon : selectedPayInfo.tagInfo.dayIcon);
                linkIconView.post(new ButtonWidthSync(this));
            } else {
                linkRootView.setVisibility(View.GONE);
            }
        }
        // Total from payBeans: payBeans 360 gives the title followed by the formatted 360.
        String content = buyInfo.bookTitle + String.format(context.getString(R.string.novel_pay_preview_total_pay_count), selectedPayInfo == null ? Integer.valueOf(0)
                : StringUtils.appendValue(new StringBuilder(), selectedPayInfo.payBeans, ""));
        if (totalPriceText != null) {
            totalPriceText.setText(content);
        }
        if (mutiBuySubmitButton != null) {
            mutiBuySubmitButton.setVisibility(View.VISIBLE);
        }
        // canAfford 1 shows the balance as enough and hides the top-up line. Any other value shows
        // the balance, the rechargeBeans still needed and the coupon badge from buyInfo.couponTip.
        if (selectedPayInfo.canAfford == 1) {
            if (selfBeanArea != null) {
                selfBeanArea.setVisibility(View.VISIBLE);
                if (selfTotalText != null) {
                    selfTotalText.setVisibility(View.VISIBLE);
                    String beanPayText = String.format(context.getString(R.string.novel_pay_preview_muti_chapter_buy_chapters_beans_affordable), StringUtils.appendValue(new StringBuilder(), buyInfo.balance, ""));
                    if (selfTotalText != null) {
                        selfTotalText.setText(beanPayText);
                    }
                }
                if (selfChargeText != null) {
                    selfChargeText.setVisibility(View.INVISIBLE);
                }
            }
            if (mutiBuySubmitButton != null) {
                reportSubmitButtonShow(selectedPayInfo.buttonText);
                mutiBuySubmitButton.setText(selectedPayInfo.buttonText);
            }
        } else {
            if (selfBeanArea != null) {
                selfBeanArea.setVisibility(View.VISIBLE);
            }
            if (selfTotalText != null) {
                String beanPayText = String.format(context.getString(R.string.novel_pay_preview_muti_chapter_self_total_bean), buyInfo == null ? ""
                        : StringUtils.appendValue(new StringBuilder(), buyInfo.balance, ""));
                if (selfTotalText != null) {
                    selfTotalText.setText(beanPayText);
                }
                beanPayText = String.format(context.getString(R.string.novel_pay_preview_muti_chapter_self_recharge_bean), StringUtils.appendValue(new StringBuilder(), selectedPayInfo.rechargeBeans, ""));
                if (selfChargeText != null) {
                    selfChargeText.setVisibility(View.VISIBLE);
                    selfChargeText.setText(beanPayText);
                }
            }
            if (mutiBuySubmitButton != null) {
                reportSubmitButtonShow(selectedPayInfo.buttonText);
                mutiBuySubmitButton.setText(selectedPayInfo.buttonText);
            }
            showPayButtonCoupon(buyInfo != null ? buyInfo.couponTip : "");
        }
    }

    /**
     * Paints cell 1 in the selected look, night or day, as selectHalfBuyCell0 does for cell 0.
     */
    public final void selectHalfBuyCell1(Product productInfo) {
        if (NightModeHelper.isReady()) {
            if (halfBuyCell1View != null) {
                halfBuyCell1View.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_selected_night);
            }
            if (halfBuyCell1Text != null) {
                halfBuyCell1Text.setTextColor(Color.parseColor("#773214"));
            }
            if (halfBuyCell1Price != null) {
                halfBuyCell1Price.setTextColor(Color.parseColor("#773214"));
            }
        } else {
            if (halfBuyCell1View != null) {
                halfBuyCell1View.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_selected);
            }
            if (halfBuyCell1Text != null) {
                halfBuyCell1Text.setTextColor(Color.parseColor("#ff824a"));
            }
            if (halfBuyCell1Price != null) {
                halfBuyCell1Price.setTextColor(Color.parseColor("#ff824a"));
            }
        }
    }

    /**
     * Same steps as selectMutiBuyCell0, for cell 1: selected colors, focus, cursor and the
     * tag-color line.
     */
    public final void selectMutiBuyCell1(BuyInfo.BuyChapter chapterInfo) {
        if (NightModeHelper.isReady()) {
            if (mutiBuyCell1View != null) {
                mutiBuyCell1View.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_selected_night);
            }
            if (mutiBuyCell1Text != null) {
                mutiBuyCell1Text.setTextColor(Color.parseColor("#773214"));
                mutiBuyCell1Text.setText(chapterInfo != null ? String.valueOf(chapterInfo.chapterName) : context.getResources().getString(R.string.novel_pay_preview_muti_chapter_buy_chapters_selfcount));
            }
            if (mutiBuyCell1SelfLeft != null) {
                mutiBuyCell1SelfLeft.setTextColor(Color.parseColor("#ff6600"));
            }
            if (mutiBuyCell1SelfInput != null) {
                mutiBuyCell1SelfInput.setFocusable(true);
                mutiBuyCell1SelfInput.requestFocus();
                mutiBuyCell1SelfInput.setTextColor(Color.parseColor("#ccffffff"));
                if (!TextUtils.isEmpty(mutiBuyCell1SelfInput.getText())) {
                    mutiBuyCell1SelfInput.setText(mutiBuyCell1SelfInput.getText());
                    StringUtils.placeCursorAtEnd(mutiBuyCell1SelfInput);
                } else {
                    mutiBuyCell1SelfInput.setSelection(0);
                }
            }
            if (mutiBuyCell1SelfRight != null) {
                mutiBuyCell1SelfRight.setTextColor(Color.parseColor("#ff6600"));
            }
        } else {
            if (mutiBuyCell1View != null) {
                mutiBuyCell1View.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_selected);
            }
            if (mutiBuyCell1Text != null) {
                mutiBuyCell1Text.setTextColor(Color.parseColor("#ff824a"));
                mutiBuyCell1Text.setText(chapterInfo != null ? String.valueOf(chapterInfo.chapterName) : context.getResources().getString(R.string.novel_pay_preview_muti_chapter_buy_chapters_selfcount));
            }
            if (mutiBuyCell1SelfLeft != null) {
                mutiBuyCell1SelfLeft.setTextColor(Color.parseColor("#ff5519"));
            }
            if (mutiBuyCell1SelfInput != null) {
                mutiBuyCell1SelfInput.setFocusable(true);
                mutiBuyCell1SelfInput.requestFocus();
                mutiBuyCell1SelfInput.setTextColor(Color.parseColor("#333333"));
                if (!TextUtils.isEmpty(mutiBuyCell1SelfInput.getText())) {
                    mutiBuyCell1SelfInput.setText(mutiBuyCell1SelfInput.getText());
                    StringUtils.placeCursorAtEnd(mutiBuyCell1SelfInput);
                } else {
                    mutiBuyCell1SelfInput.setSelection(0);
                }
            }
            if (mutiBuyCell1SelfRight != null) {
                mutiBuyCell1SelfRight.setTextColor(Color.parseColor("#ff5519"));
            }
        }
        if (mutiBuyCell1VipText != null) {
            mutiBuyCell1VipText.setTextColor(NovelUtil.getThemeColor(R.color.NC1));
            bindTagText(mutiBuyCell1VipText, chapterInfo);
        }
    }

    /**
     * Hides the half-buy panel and detaches it, so the next show(HALFBUY) adds a newly inflated
     * copy.
     */
    public void hideHalfBuyView() {
        if (halfBuyView != null) {
            halfBuyView.setVisibility(View.GONE);
            if (halfBuyView.getParent() != null) {
                ((ViewGroup) halfBuyView.getParent()).removeView(halfBuyView);
            }
        }
    }

    /** Hides the operation line at the top of the half-buy panel. */
    public void hideHalfBuyTop() {
        if (halfBuyTopOperationContainer != null) {
            halfBuyTopOperationContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Chooses cell position. A position below buyInfo.chapters.size() is a preset, and a position
     * equal to that size is the custom cell. Nothing happens while buyInfo or its chapters are
     * missing or empty.
     */
    public final void selectMutiBuyItem(int position) {
        if (buyInfo == null || buyInfo.chapters == null) {
            return;
        }
        if (buyInfo.chapters.size() == 0) {
            return;
        }
        // Repaints all five cells unselected first; the selectMutiBuyCell call near the end paints
        // the chosen one.
        applyTheme(NightModeHelper.isReady(), PayMode.MUTIBUY);
        // Loop values 2 to 5 stand for cells 1 to 4: each gets its label back, its input row
        // hidden and chapterCountWatcher removed, so only the cell that the custom branch reopens
        // listens for edits. Cell 0 is never the custom cell, so it is not reset.
        for (int i = 2; i < 6; i++) {
            EditText input;
            switch (i) {
                case 2:
                    if (mutiBuyCell1View == null) {
                        continue;
                    }
                    if (mutiBuyCell1TextContainer != null) {
                        mutiBuyCell1TextContainer.setVisibility(View.VISIBLE);
                    }
                    if (mutiBuyCell1ContentView == null) {
                        continue;
                    }
                    mutiBuyCell1ContentView.setVisibility(View.GONE);
                    input = mutiBuyCell1SelfInput;
                    if (input == null) {
                        continue;
                    }
                    break;
                case 3:
                    if (mutiBuyCell2View == null) {
                        continue;
                    }
                    if (mutiBuyCell2TextContainer != null) {
                        mutiBuyCell2TextContainer.setVisibility(View.VISIBLE);
                    }
                    if (mutiBuyCell2ContentView == null) {
                        continue;
                    }
                    mutiBuyCell2ContentView.setVisibility(View.GONE);
                    if (mutiBuyCell2SelfInput == null) {
                        continue;
                    }
                    input = mutiBuyCell2SelfInput;
                    break;
                case 4:
                    if (mutiBuyCell3View == null) {
                        continue;
                    }
                    if (mutiBuyCell3TextContainer != null) {
                        mutiBuyCell3TextContainer.setVisibility(View.VISIBLE);
                    }
                    if (mutiBuyCell3ContentView == null) {
                        continue;
                    }
                    mutiBuyCell3ContentView.setVisibility(View.GONE);
                    if (mutiBuyCell3SelfInput == null) {
                        continue;
                    }
                    input = mutiBuyCell3SelfInput;
                    break;
                case 5:
                    if (mutiBuyCell4View == null) {
                        continue;
                    }
                    if (mutiBuyCell4TextContainer != null) {
                        mutiBuyCell4TextContainer.setVisibility(View.VISIBLE);
                    }
                    if (mutiBuyCell4ContentView == null) {
                        continue;
                    }
                    mutiBuyCell4ContentView.setVisibility(View.GONE);
                    if (mutiBuyCell4SelfInput == null) {
                        continue;
                    }
                    input = mutiBuyCell4SelfInput;
                    break;
                default:
                    continue;
            }
            input.removeTextChangedListener(chapterCountWatcher);
        }
        int length = buyInfo.chapters.size();
        selectedChapterItem = null;
        // Worked: with 3 presets, position 1 picks chapters[1] and takes this branch, while
        // position 3 is the custom cell and takes the else branch.
        if (position < length) {
            if (position != buyInfo.chapters.size()) {
                // The custom cell sits at index size, so its input is the one that loses focus;
                // with 2 presets, cell 2's input is cleared of focus.
                switch (buyInfo.chapters.size()) {
                    case 1:
                        if (mutiBuyCell1SelfInput != null) {
                            mutiBuyCell1SelfInput.clearFocus();
                        }
                        break;
                    case 2:
                        if (mutiBuyCell2SelfInput != null) {
                            mutiBuyCell2SelfInput.clearFocus();
                        }
                        break;
                    case 3:
                        if (mutiBuyCell3SelfInput != null) {
                            mutiBuyCell3SelfInput.clearFocus();
                        }
                        break;
                    case 4:
                        if (mutiBuyCell4SelfInput != null) {
                            mutiBuyCell4SelfInput.clearFocus();
                        }
                        break;
                    default:
                        break;
                }
            }
            ClickFilter.consumeClick(mutiBuyView);
            // Zero marks a preset, so a late answer for a custom count no longer matches in
            // refreshCustomPayInfo.
            selectedBean = 0;
            if (mutiBuySubmitButton != null) {
                mutiBuySubmitButton.setEnabled(true);
            }
            selectedChapterItem = buyInfo.chapters.get(position);
            // The preset at position must not be null here, since affordable and buyButtonText are
            // read from it directly.
            if (selectedChapterItem.affordable == 1) {
                if (selfBeanArea != null) {
                    selfBeanArea.setVisibility(View.VISIBLE);
                    if (selfTotalText != null) {
                        selfTotalText.setVisibility(View.VISIBLE);
                        // Shows the whole balance as enough; the top-up line is hidden because
                        // nothing needs adding.
                        String beanPayText = String.format(context.getString(R.string.novel_pay_preview_muti_chapter_buy_chapters_beans_affordable), StringUtils.appendValue(new StringBuilder(), buyInfo.balance, ""));
                        if (selfTotalText != null) {
                            selfTotalText.setText(beanPayText);
                        }
                        if (selfChargeText != null) {
                            selfChargeText.setVisibility(View.INVISIBLE);
                        }
                    }
                }
                if (mutiBuySubmitButton != null) {
                    reportSubmitButtonShow(selectedChapterItem.buyButtonText);
                    mutiBuySubmitButton.setText(selectedChapterItem.buyButtonText);
                }
                hidePayButtonCoupon();
            } else {
                if (selfBeanArea != null) {
                    selfBeanArea.setVisibility(View.VISIBLE);
                }
                if (selfTotalText != null) {
                    String beanPayText = String.format(context.getString(R.string.novel_pay_preview_muti_chapter_self_total_bean), StringUtils.appendValue(new StringBuilder(), buyInfo.balance, ""));
                    if (selfTotalText != null) {
                        selfTotalText.setText(beanPayText);
                    }
                    // shortOfBeans is the preset's missing amount; the coupon badge below joins it
                    // in this branch.
                    beanPayText = String.format(context.getString(R.string.novel_pay_preview_muti_chapter_self_recharge_bean), StringUtils.appendValue(new StringBuilder(), selectedChapterItem.shortOfBeans, ""));
                    if (selfChargeText != null) {
                        selfChargeText.setVisibility(View.VISIBLE);
                        selfChargeText.setText(beanPayText);
                    }
                }
                if (mutiBuySubmitButton != null) {
                    reportSubmitButtonShow(selectedChapterItem.buyButtonText);
                    mutiBuySubmitButton.setText(selectedChapterItem.buyButtonText);
                }
                showPayButtonCoupon(buyInfo.couponTip);
            }
        } else {
            // In the custom branch, submit stays disabled until a count within the limit is
            // typed or refreshCustomPayInfo receives matching info. The button shows the last
            // custom info's text, or the default label before any info has arrived.
            showCustomInput(position, "");
            if (mutiBuySubmitButton != null) {
                mutiBuySubmitButton.setEnabled(false);
            }
            hidePayButtonCoupon();
            if (mutiBuySubmitButton != null) {
                if (selectedPayInfo == null) {
                    reportSubmitButtonShow("\u8d2d\u4e70\u6240\u9009\u7ae0\u8282");
                    mutiBuySubmitButton.setText(R.string.novel_pay_preview_muti_chapter_buy_submit);
                } else {
                    reportSubmitButtonShow(selectedPayInfo.buttonText);
                    mutiBuySubmitButton.setText(selectedPayInfo.buttonText);
                }
            }
        }
        // Runs for both branches. A custom choice has a null item here, so the total reads 0 until
        // refreshCustomPayInfo or updateTotalPrice writes it again.
        updateTotalPriceForChapter(selectedChapterItem);
        // The coupon tip appears only for a preset that carries a discount.
        if (selectedChapterItem != null && selectedChapterItem.discount != null) {
            if (payButtonCouponText != null) {
                payButtonCouponText.setVisibility(View.VISIBLE);
            }
            if (couponDetailArrow != null) {
                couponDetailArrow.setVisibility(View.VISIBLE);
            }
        }
        switch (position) {
            case 0:
                selectMutiBuyCell0(selectedChapterItem);
                break;
            case 1:
                selectMutiBuyCell1(selectedChapterItem);
                break;
            case 2:
                selectMutiBuyCell2(selectedChapterItem);
                break;
            case 3:
                selectMutiBuyCell3(selectedChapterItem);
                break;
            case 4:
                selectMutiBuyCell4(selectedChapterItem);
                break;
            default:
        }
        // Any choice below 4 hides cell 4's tag; that tag is reached through the link fields only
        // while cell 4 is the open custom cell.
        if (position < 4) {
            mutiBuyCell4TagContainer.setVisibility(View.GONE);
        }
        // Stored last; bindPayInfo reads it to restore this choice after a rebind.
        selectedIndex = position;
    }

    /**
     * Writes the same text into every visible self text; null or empty text clears them.
     */
    public final void setSelfText(String pasteText) {
        String content = TextUtils.isEmpty(pasteText) ? "" : pasteText;
        if (mutiBuyCell0SelfText != null && mutiBuyCell0SelfText.getVisibility() == View.VISIBLE) {
            mutiBuyCell0SelfText.setText(content);
        }
        if (mutiBuyCell1SelfText != null && mutiBuyCell1SelfText.getVisibility() == View.VISIBLE) {
            mutiBuyCell1SelfText.setText(content);
        }
        if (mutiBuyCell2SelfText != null && mutiBuyCell2SelfText.getVisibility() == View.VISIBLE) {
            mutiBuyCell2SelfText.setText(content);
        }
        if (mutiBuyCell3SelfText != null && mutiBuyCell3SelfText.getVisibility() == View.VISIBLE) {
            mutiBuyCell3SelfText.setText(content);
        }
        if (mutiBuyCell4SelfText != null && mutiBuyCell4SelfText.getVisibility() == View.VISIBLE) {
            mutiBuyCell4SelfText.setText(content);
        }
    }

    /**
     * Paints cell 2 in the selected look, night or day.
     */
    public final void selectHalfBuyCell2(Product productInfo) {
        if (NightModeHelper.isReady()) {
            if (halfBuyCell2View != null) {
                halfBuyCell2View.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_selected_night);
            }
            if (halfBuyCell2Text != null) {
                halfBuyCell2Text.setTextColor(Color.parseColor("#773214"));
            }
            if (halfBuyCell2Price != null) {
                halfBuyCell2Price.setTextColor(Color.parseColor("#773214"));
            }
        } else {
            if (halfBuyCell2View != null) {
                halfBuyCell2View.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_selected);
            }
            if (halfBuyCell2Text != null) {
                halfBuyCell2Text.setTextColor(Color.parseColor("#ff824a"));
            }
            if (halfBuyCell2Price != null) {
                halfBuyCell2Price.setTextColor(Color.parseColor("#ff824a"));
            }
        }
    }

    /**
     * Same steps as selectMutiBuyCell0, for cell 2.
     */
    public final void selectMutiBuyCell2(BuyInfo.BuyChapter chapterInfo) {
        if (NightModeHelper.isReady()) {
            if (mutiBuyCell2View != null) {
                mutiBuyCell2View.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_selected_night);
            }
            if (mutiBuyCell2Text != null) {
                mutiBuyCell2Text.setTextColor(Color.parseColor("#773214"));
                mutiBuyCell2Text.setText(chapterInfo != null ? String.valueOf(chapterInfo.chapterName) : context.getResources().getString(R.string.novel_pay_preview_muti_chapter_buy_chapters_selfcount));
            }
            if (mutiBuyCell2SelfLeft != null) {
                mutiBuyCell2SelfLeft.setTextColor(Color.parseColor("#ff6600"));
            }
            if (mutiBuyCell2SelfInput != null) {
                mutiBuyCell2SelfInput.setFocusable(true);
                mutiBuyCell2SelfInput.requestFocus();
                mutiBuyCell2SelfInput.setTextColor(Color.parseColor("#ccffffff"));
                if (!TextUtils.isEmpty(mutiBuyCell2SelfInput.getText())) {
                    mutiBuyCell2SelfInput.setText(mutiBuyCell2SelfInput.getText());
                    StringUtils.placeCursorAtEnd(mutiBuyCell2SelfInput);
                } else {
                    mutiBuyCell2SelfInput.setSelection(0);
                }
            }
            if (mutiBuyCell2SelfRight != null) {
                mutiBuyCell2SelfRight.setTextColor(Color.parseColor("#ff6600"));
            }
        } else {
            if (mutiBuyCell2View != null) {
                mutiBuyCell2View.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_selected);
            }
            if (mutiBuyCell2Text != null) {
                mutiBuyCell2Text.setTextColor(Color.parseColor("#ff824a"));
                mutiBuyCell2Text.setText(chapterInfo != null ? String.valueOf(chapterInfo.chapterName) : context.getResources().getString(R.string.novel_pay_preview_muti_chapter_buy_chapters_selfcount));
            }
            if (mutiBuyCell2SelfLeft != null) {
                mutiBuyCell2SelfLeft.setTextColor(Color.parseColor("#ff5519"));
            }
            if (mutiBuyCell2SelfInput != null) {
                mutiBuyCell2SelfInput.setFocusable(true);
                mutiBuyCell2SelfInput.requestFocus();
                mutiBuyCell2SelfInput.setTextColor(Color.parseColor("#333333"));
                if (!TextUtils.isEmpty(mutiBuyCell2SelfInput.getText())) {
                    mutiBuyCell2SelfInput.setText(mutiBuyCell2SelfInput.getText());
                    StringUtils.placeCursorAtEnd(mutiBuyCell2SelfInput);
                } else {
                    mutiBuyCell2SelfInput.setSelection(0);
                }
            }
            if (mutiBuyCell2SelfRight != null) {
                mutiBuyCell2SelfRight.setTextColor(Color.parseColor("#ff5519"));
            }
        }
        if (mutiBuyCell2VipText != null) {
            mutiBuyCell2VipText.setTextColor(NovelUtil.getThemeColor(R.color.NC1));
            bindTagText(mutiBuyCell2VipText, chapterInfo);
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id; ids without a branch, such as the panel roots, do nothing.
        if (v.getId() == R.id.discount_title || v.getId() == R.id.discount_detail_icon) {
            // ClickThrottle drops this click when it reports another one within 1000 ms, so a
            // double tap opens only one page.
            if (ClickThrottle.isThrottled(1000)) {
                return;
            } else {
                // The intent description is built as a string; its request URL is
                // ReaderHelper.decryptText applied to the front-end base URL plus a fixed discount
                // path, and the bridge opens it from the clicked view's context.
                String url = StringUtils.toBuilder("{\"mode\":\"0\",\"intent\":\"intent:#Intent;action=com.baidu.searchbox.action.NOVELDETAIL;").append("S.key_request_url=").append(ReaderHelper.decryptText(String.format("%s/discountinfo", NovelUtils.getFeUrl()))).append(";").append("S.key_request_method=get;").append("S.key_novel_title=Array;").append("end\",\"class\":\"com.baidu.searchbox.discovery.novel.DiscoveryNovelSecondActivity\"}").toString();
                TelreVoHelper.createBridge().openUrl(v.getContext(), url);
            }
        } else if (v.getId() == R.id.account_close) {
            // Slides the account panel down while the container fades, then dismiss closes the
            // popup.
            if (accountRootView != null) {
                accountRootView.startAnimation(slideOutAnimation);
            }
            if (containerView != null) {
                containerView.startAnimation(fadeOutAnimation);
            }
            dismiss();
        } else if (v.getId() == R.id.discount_close || v.getId() == R.id.discount_back_icon) {
            // Throttled at 500 ms. A stacked panel leaves to the right and, with the multi-buy
            // panel underneath, returns early, so only the top panel goes and the popup stays
            // open; otherwise it slides down and the whole popup closes.
            if (ClickThrottle.isThrottled(500)) {
                return;
            }
            if (discountRootView != null) {
                discountRootView.startAnimation(discountShown ? slideOutToRightAnimation : slideOutAnimation);
                if (mutiBuyView != null && discountShown) {
                    return;
                }
            }
            if (containerView != null) {
                containerView.startAnimation(fadeOutAnimation);
            }
            dismiss();
        } else if ((v.getId() == R.id.sdv_half_buy_goback) || (v.getId() == R.id.image_half_buy_close_icon)) {
            // The report says which control was used, back arrow or close icon; the closing then
            // follows the same stacked-or-not rule as the discount panel, using halfBuyShown.
            NovelEventReporter.reportChargeHalf("click", pageSource, (v.getId() == R.id.sdv_half_buy_goback) ? "getback" : "close");
            if (halfBuyView != null) {
                halfBuyView.startAnimation(halfBuyShown ? slideOutToRightAnimation : slideOutAnimation);
                if (mutiBuyView != null && halfBuyShown) {
                    return;
                }
            }
            if (containerView != null) {
                containerView.startAnimation(fadeOutAnimation);
            }
            dismiss();
        } else if (v.getId() == R.id.image_buy_muti_close_icon) {
            // Consumes the click on the multi-buy root and detaches the banner view before the
            // panel slides out and the popup closes.
            ClickFilter.consumeClick(mutiBuyView);
            if (mutiBuyView != null) {
                mutiBuyView.startAnimation(slideOutAnimation);
                if (discountBanner != null && discountBanner.view != null) {
                    ClickFilter.detachView(discountBanner.view);
                }
            }
            if (containerView != null) {
                containerView.startAnimation(fadeOutAnimation);
            }
            dismiss();
        } else if (v.getId() == R.id.tv_pay_preview_coupon_detail_tip || v.getId() == R.id.iv_pay_preview_coupon_detail_arrow) {
            // The discount comes from the chosen preset, converted by toDiscountInfo, or else from
            // the custom answer, cast directly; with neither, nothing opens.
            ClickFilter.consumeClick(v);
            NovelEventReporter.reportDiscountDetail("click");
            DiscountInfo info = null;
            if (selectedChapterItem != null) {
                info = toDiscountInfo(selectedChapterItem.discount);
            } else if (selectedPayInfo != null) {
                info = (DiscountInfo) selectedPayInfo.discount;
            }
            if (info != null) {
                NovelBonusModel.PurchaseInfo bonusInfo = new NovelBonusModel.PurchaseInfo();
                bonusInfo.discountInfo = info;
                // Set before show, so show slides the panel in from the right and leaves the popup
                // and container alone. The close icon is then swapped for a back arrow, which
                // restoreDiscountClose undoes.
                discountShown = true;
                show(PayMode.DISCOUNT, bonusInfo);
                if (discountCloseIcon != null) {
                    discountCloseIcon.setVisibility(View.GONE);
                }
                if (discountCloseView != null) {
                    discountCloseView.setOnClickListener(null);
                }
                if (discountBackView != null) {
                    discountBackView.setVisibility(View.VISIBLE);
                }
                if (discountBackIcon != null) {
                    discountBackIcon.setOnClickListener(this);
                }
            }
        }
    }

    /**
     * Also resets both selection indices, so the next bindPayInfo starts from the first option and
     * restores no custom count.
     */
    public void removeMutiBuyView() {
        if (mutiBuyView != null) {
            mutiBuyView.setVisibility(View.GONE);
            selectedBeanIndex = -1;
            selectedIndex = -1;
            if (mutiBuyView.getParent() != null) {
                ((ViewGroup) mutiBuyView.getParent()).removeView(mutiBuyView);
            }
        }
    }

    /**
     * Fills the half-buy panel from halfBuyInfo; sourcePayBean is the amount to pay. Cells 0 to 5
     * are filled for the products that exist, and each product flagged "1" is selected in turn, so
     * the last flagged product wins.
     */
    public final void bindHalfBuyItems(int sourcePayBean) {
        if (halfBuyInfo == null) {
            return;
        }
        if (halfBuyBackContainer != null) {
            halfBuyBackContainer.setVisibility(View.VISIBLE);
        }
        if (halfBuyTopOperationContainer != null) {
            halfBuyTopOperationContainer.setVisibility(View.VISIBLE);
        }
        if (halfBuyTopOperationText != null) {
            halfBuyTopOperationText.setText(TextUtils.isEmpty(halfBuyInfo.topOperationText) ? context.getResources().getString(R.string.novel_pay_preview_half_buy_top_operation) : halfBuyInfo.topOperationText);
        }
        if (halfBuyBottomOperationContainer != null) {
            halfBuyBottomOperationContainer.setVisibility(View.VISIBLE);
        }
        if (halfBuyBottomOperationText != null) {
            halfBuyBottomOperationText.setText(halfBuyInfo.bottomOperationText);
        }
        if (halfBuyAccountContainer != null) {
            halfBuyAccountContainer.setVisibility(View.VISIBLE);
        }
        if (halfBuySubmitButton != null) {
            halfBuySubmitButton.setVisibility(View.VISIBLE);
        }
        if (halfBuyBalanceText != null) {
            // The bean balance comes first, then the coupon balance, each through its own format
            // string.
            String content = StringUtils.toBuilder(String.format(context.getString(R.string.novel_pay_preview_half_buy_balance_bean), halfBuyInfo.beanBalance)).append(String.format(context.getResources().getString(R.string.novel_pay_preview_half_buy_balance_coupon), halfBuyInfo.couponBalance)).toString();
            halfBuyBalanceText.setText(content);
        }
        if (halfBuyInfo.products != null && halfBuyInfo.products.size() > 0) {
            int promptPayBean = sourcePayBean;
            if (halfBuyCell0View != null) {
                halfBuyCell0View.setVisibility(View.VISIBLE);
            }
            if (halfBuyCell0Text != null) {
                halfBuyCell0Text.setText(((Product) halfBuyInfo.products.get(0)).title);
            }
            if (halfBuyCell0Price != null) {
                halfBuyCell0Price.setText(String.format(context.getResources().getString(R.string.novel_pay_preview_half_buy_price), ((Product) halfBuyInfo.products.get(0)).price));
            }
            // Each selectHalfBuyItem call repaints all cells first, so a later flagged product
            // replaces this highlight.
            if (TextUtils.equals("1", ((Product) halfBuyInfo.products.get(0)).selected)) {
                selectHalfBuyItem(0);
            }
            if (hasTag((Product) halfBuyInfo.products.get(0))) {
                if (halfBuyCell0TagContainer != null) {
                    halfBuyCell0TagContainer.setVisibility(View.VISIBLE);
                }
                if (halfBuyCell0TagText != null) {
                    halfBuyCell0TagText.setText(((Product) halfBuyInfo.products.get(0)).tagText);
                    halfBuyCell0TagText.setTextColor(Color.parseColor(NightModeHelper.isReady() ? ((Product) halfBuyInfo.products.get(0)).tagNightColor : ((Product) halfBuyInfo.products.get(0)).tagDayColor));
                }
                if (halfBuyCell0TagIcon != null) {
                    halfBuyCell0TagIcon.setImageURI(NightModeHelper.isReady() ? ((Product) halfBuyInfo.products.get(0)).tagNightIcon : ((Product) halfBuyInfo.products.get(0)).tagDayIcon);
                    halfBuyCell0TagIcon.post(new HeaderMinWidthTask(this));
                }
            }
            if (halfBuyInfo.products.size() > 1) {
                if (halfBuyCell1View != null) {
                    halfBuyCell1View.setVisibility(View.VISIBLE);
                }
                if (halfBuyCell1Text != null) {
                    halfBuyCell1Text.setText(((Product) halfBuyInfo.products.get(1)).title);
                }
                if (halfBuyCell1Price != null) {
                    halfBuyCell1Price.setText(String.format(context.getResources().getString(R.string.novel_pay_preview_half_buy_price), ((Product) halfBuyInfo.products.get(1)).price));
                }
                if (TextUtils.equals("1", ((Product) halfBuyInfo.products.get(1)).selected)) {
                    selectHalfBuyItem(1);
                }
                if (hasTag((Product) halfBuyInfo.products.get(1))) {
                    if (halfBuyCell1TagContainer != null) {
                        halfBuyCell1TagContainer.setVisibility(View.VISIBLE);
                    }
                    if (halfBuyCell1TagText != null) {
                        halfBuyCell1TagText.setText(((Product) halfBuyInfo.products.get(1)).tagText);
                        halfBuyCell1TagText.setTextColor(Color.parseColor(NightModeHelper.isReady() ? ((Product) halfBuyInfo.products.get(1)).tagNightColor : ((Product) halfBuyInfo.products.get(1)).tagDayColor));
                    }
                    if (halfBuyCell1TagIcon != null) {
                        halfBuyCell1TagIcon.setImageURI(NightModeHelper.isReady() ? ((Product) halfBuyInfo.products.get(1)).tagNightIcon : ((Product) halfBuyInfo.products.get(1)).tagDayIcon);
                        halfBuyCell1TagIcon.post(new ButtonMinWidthTask(this));
                    }
                }
            }
            if (halfBuyInfo.products.size() > 2) {
                if (halfBuyCell2View != null) {
                    halfBuyCell2View.setVisibility(View.VISIBLE);
                }
                if (halfBuyCell2Text != null) {
                    halfBuyCell2Text.setText(((Product) halfBuyInfo.products.get(2)).title);
                }
                if (halfBuyCell2Price != null) {
                    halfBuyCell2Price.setText(String.format(context.getResources().getString(R.string.novel_pay_preview_half_buy_price), ((Product) halfBuyInfo.products.get(2)).price));
                }
                if (TextUtils.equals("1", ((Product) halfBuyInfo.products.get(2)).selected)) {
                    selectHalfBuyItem(2);
                }
                if (hasTag((Product) halfBuyInfo.products.get(2))) {
                    if (halfBuyCell2TagContainer != null) {
                        halfBuyCell2TagContainer.setVisibility(View.VISIBLE);
                    }
                    if (halfBuyCell2TagText != null) {
                        halfBuyCell2TagText.setText(((Product) halfBuyInfo.products.get(2)).tagText);
                        halfBuyCell2TagText.setTextColor(Color.parseColor(NightModeHelper.isReady() ? ((Product) halfBuyInfo.products.get(2)).tagNightColor : ((Product) halfBuyInfo.products.get(2)).tagDayColor));
                    }
                    if (halfBuyCell2TagIcon != null) {
                        halfBuyCell2TagIcon.setImageURI(NightModeHelper.isReady() ? ((Product) halfBuyInfo.products.get(2)).tagNightIcon : ((Product) halfBuyInfo.products.get(2)).tagDayIcon);
                        halfBuyCell2TagIcon.post(new TitleMinWidthTask(this));
                    }
                }
            }
            if (halfBuyInfo.products.size() > 3) {
                if (halfBuyCell3View != null) {
                    halfBuyCell3View.setVisibility(View.VISIBLE);
                }
                if (halfBuyCell3Text != null) {
                    halfBuyCell3Text.setText(((Product) halfBuyInfo.products.get(3)).title);
                }
                if (halfBuyCell3Price != null) {
                    halfBuyCell3Price.setText(String.format(context.getResources().getString(R.string.novel_pay_preview_half_buy_price), ((Product) halfBuyInfo.products.get(3)).price));
                }
                if (TextUtils.equals("1", ((Product) halfBuyInfo.products.get(3)).selected)) {
                    selectHalfBuyItem(3);
                }
                if (hasTag((Product) halfBuyInfo.products.get(3))) {
                    if (halfBuyCell3TagContainer != null) {
                        halfBuyCell3TagContainer.setVisibility(View.VISIBLE);
                    }
                    if (halfBuyCell3TagText != null) {
                        halfBuyCell3TagText.setText(((Product) halfBuyInfo.products.get(3)).tagText);
                        halfBuyCell3TagText.setTextColor(Color.parseColor(NightModeHelper.isReady() ? ((Product) halfBuyInfo.products.get(3)).tagNightColor : ((Product) halfBuyInfo.products.get(3)).tagDayColor));
                    }
                    if (halfBuyCell3TagIcon != null) {
                        halfBuyCell3TagIcon.setImageURI(NightModeHelper.isReady() ? ((Product) halfBuyInfo.products.get(3)).tagNightIcon : ((Product) halfBuyInfo.products.get(3)).tagDayIcon);
                        halfBuyCell3TagIcon.post(new FooterMinWidthTask(this));
                    }
                }
            }
            if (halfBuyInfo.products.size() > 4) {
                if (halfBuyCell4View != null) {
                    halfBuyCell4View.setVisibility(View.VISIBLE);
                }
                if (halfBuyCell4Text != null) {
                    halfBuyCell4Text.setText(((Product) halfBuyInfo.products.get(4)).title);
                }
                if (halfBuyCell4Price != null) {
                    halfBuyCell4Price.setText(String.format(context.getResources().getString(R.string.novel_pay_preview_half_buy_price), ((Product) halfBuyInfo.products.get(4)).price));
                }
                if (TextUtils.equals("1", ((Product) halfBuyInfo.products.get(4)).selected)) {
                    selectHalfBuyItem(4);
                }
                if (hasTag((Product) halfBuyInfo.products.get(4))) {
                    if (halfBuyCell4TagContainer != null) {
                        halfBuyCell4TagContainer.setVisibility(View.VISIBLE);
                    }
                    if (halfBuyCell4TagText != null) {
                        halfBuyCell4TagText.setText(((Product) halfBuyInfo.products.get(4)).tagText);
                        halfBuyCell4TagText.setTextColor(Color.parseColor(NightModeHelper.isReady() ? ((Product) halfBuyInfo.products.get(4)).tagNightColor : ((Product) halfBuyInfo.products.get(4)).tagDayColor));
                    }
                    if (halfBuyCell4TagIcon != null) {
                        halfBuyCell4TagIcon.setImageURI(NightModeHelper.isReady() ? ((Product) halfBuyInfo.products.get(4)).tagNightIcon : ((Product) halfBuyInfo.products.get(4)).tagDayIcon);
                        halfBuyCell4TagIcon.post(new MinWidthUpdateTask(this));
                    }
                }
            }
            if (halfBuyInfo.products.size() > 5) {
                if (halfBuyCell5View != null) {
                    halfBuyCell5View.setVisibility(View.VISIBLE);
                }
                if (halfBuyCell5Text != null) {
                    halfBuyCell5Text.setText(((Product) halfBuyInfo.products.get(5)).title);
                }
                if (halfBuyCell5Price != null) {
                    halfBuyCell5Price.setText(String.format(context.getResources().getString(R.string.novel_pay_preview_half_buy_price), ((Product) halfBuyInfo.products.get(5)).price));
                }
                if (TextUtils.equals("1", ((Product) halfBuyInfo.products.get(5)).selected)) {
                    selectHalfBuyItem(5);
                }
                if (hasTag((Product) halfBuyInfo.products.get(5))) {
                    if (halfBuyCell5TagContainer != null) {
                        halfBuyCell5TagContainer.setVisibility(View.VISIBLE);
                    }
                    if (halfBuyCell5TagText != null) {
                        halfBuyCell5TagText.setText(((Product) halfBuyInfo.products.get(5)).tagText);
                        halfBuyCell5TagText.setTextColor(Color.parseColor(NightModeHelper.isReady() ? ((Product) halfBuyInfo.products.get(5)).tagNightColor : ((Product) halfBuyInfo.products.get(5)).tagDayColor));
                    }
                    if (halfBuyCell5TagIcon != null) {
                        halfBuyCell5TagIcon.setImageURI(NightModeHelper.isReady() ? ((Product) halfBuyInfo.products.get(5)).tagNightIcon : ((Product) halfBuyInfo.products.get(5)).tagDayIcon);
                        halfBuyCell5TagIcon.post(new TextWidthSync(this));
                    }
                }
                // The shortfall step runs only when a sixth product exists. The shortfall is
                // sourcePayBean minus beanBalance; a balance that is not an integer is logged and
                // the full amount stays.
                try {
                    promptPayBean = promptPayBean - Integer.parseInt(halfBuyInfo.beanBalance);
                } catch (Exception e) {
                    Logger.error(e.toString());
                }
                int index = 0;
                // With no shortfall the flagged selection stays. Worked: shortfall 1200 with
                // prices "6", "10", "30": 600 and 1000 fall short and 3000 covers it, so index 2
                // is selected and maxSelectableIndex becomes 2. When no price covers it,
                // maxSelectableIndex is Integer.MAX_VALUE and product 0 is selected. A price that
                // is not an integer throws, since this parse sits outside the try.
                if (promptPayBean > 0) {
                    // first product whose price (in beans) covers the missing amount
                    for (int i = 0; i < halfBuyInfo.products.size(); i++) {
                        if (promptPayBean > Integer.parseInt(((Product) halfBuyInfo.products.get(i)).price) * 100) {
                            index++;
                        } else {
                            break;
                        }
                    }
                    if (index >= halfBuyInfo.products.size()) {
                        maxSelectableIndex = Integer.MAX_VALUE;
                        index = 0;
                    } else {
                        maxSelectableIndex = index;
                    }
                    selectHalfBuyItem(index);
                }
            }
        }
    }

    /**
     * Paints cell 3 in the selected look, night or day.
     */
    public final void selectHalfBuyCell3(Product productInfo) {
        if (NightModeHelper.isReady()) {
            if (halfBuyCell3View != null) {
                halfBuyCell3View.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_selected_night);
            }
            if (halfBuyCell3Text != null) {
                halfBuyCell3Text.setTextColor(Color.parseColor("#773214"));
            }
            if (halfBuyCell3Price != null) {
                halfBuyCell3Price.setTextColor(Color.parseColor("#773214"));
            }
        } else {
            if (halfBuyCell3View != null) {
                halfBuyCell3View.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_selected);
            }
            if (halfBuyCell3Text != null) {
                halfBuyCell3Text.setTextColor(Color.parseColor("#ff824a"));
            }
            if (halfBuyCell3Price != null) {
                halfBuyCell3Price.setTextColor(Color.parseColor("#ff824a"));
            }
        }
    }

    /**
     * Same steps as selectMutiBuyCell0, for cell 3.
     */
    public final void selectMutiBuyCell3(BuyInfo.BuyChapter chapterInfo) {
        if (NightModeHelper.isReady()) {
            if (mutiBuyCell3View != null) {
                mutiBuyCell3View.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_selected_night);
            }
            if (mutiBuyCell3Text != null) {
                mutiBuyCell3Text.setTextColor(Color.parseColor("#773214"));
                mutiBuyCell3Text.setText(chapterInfo != null ? String.valueOf(chapterInfo.chapterName) : context.getResources().getString(R.string.novel_pay_preview_muti_chapter_buy_chapters_selfcount));
            }
            if (mutiBuyCell3SelfLeft != null) {
                mutiBuyCell3SelfLeft.setTextColor(Color.parseColor("#ff6600"));
            }
            if (mutiBuyCell3SelfInput != null) {
                mutiBuyCell3SelfInput.setFocusable(true);
                mutiBuyCell3SelfInput.requestFocus();
                mutiBuyCell3SelfInput.setTextColor(Color.parseColor("#ccffffff"));
                if (!TextUtils.isEmpty(mutiBuyCell3SelfInput.getText())) {
                    mutiBuyCell3SelfInput.setText(mutiBuyCell3SelfInput.getText());
                    StringUtils.placeCursorAtEnd(mutiBuyCell3SelfInput);
                } else {
                    mutiBuyCell3SelfInput.setSelection(0);
                }
            }
            if (mutiBuyCell3SelfRight != null) {
                mutiBuyCell3SelfRight.setTextColor(Color.parseColor("#ff6600"));
            }
        } else {
            if (mutiBuyCell3View != null) {
                mutiBuyCell3View.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_selected);
            }
            if (mutiBuyCell3Text != null) {
                mutiBuyCell3Text.setTextColor(Color.parseColor("#ff824a"));
                mutiBuyCell3Text.setText(chapterInfo != null ? String.valueOf(chapterInfo.chapterName) : context.getResources().getString(R.string.novel_pay_preview_muti_chapter_buy_chapters_selfcount));
            }
            if (mutiBuyCell3SelfLeft != null) {
                mutiBuyCell3SelfLeft.setTextColor(Color.parseColor("#ff5519"));
            }
            if (mutiBuyCell3SelfInput != null) {
                mutiBuyCell3SelfInput.setFocusable(true);
                mutiBuyCell3SelfInput.requestFocus();
                mutiBuyCell3SelfInput.setTextColor(Color.parseColor("#333333"));
                if (!TextUtils.isEmpty(mutiBuyCell3SelfInput.getText())) {
                    mutiBuyCell3SelfInput.setText(mutiBuyCell3SelfInput.getText());
                    StringUtils.placeCursorAtEnd(mutiBuyCell3SelfInput);
                } else {
                    mutiBuyCell3SelfInput.setSelection(0);
                }
            }
            if (mutiBuyCell3SelfRight != null) {
                mutiBuyCell3SelfRight.setTextColor(Color.parseColor("#ff5519"));
            }
        }
        if (mutiBuyCell3VipText != null) {
            mutiBuyCell3VipText.setTextColor(NovelUtil.getThemeColor(R.color.NC1));
            bindTagText(mutiBuyCell3VipText, chapterInfo);
        }
    }

    /** Beans of the chosen half-buy product, or 0 while none is chosen or its price is no number. */
    public int getSelectedBeanValue() {
        if (selectedHalfBuyItem == null || TextUtils.isEmpty(selectedHalfBuyItem.price)) {
            return 0;
        }
        try {
            // Worked: " 6 " trims to 6 and gives 600; "6.5" fails to parse and gives 0.
            return Integer.parseInt(selectedHalfBuyItem.price.trim()) * 100;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Beans to pay: the preset's needPayBean first, else the custom info's payBeans, else 0. It is
     * also 0 while buyInfo is not bound.
     */
    public int getPayBeans() {
        if (buyInfo == null) {
            return 0;
        }
        if (selectedChapterItem != null) {
            return selectedChapterItem.needPayBean;
        }
        if (selectedPayInfo != null) {
            return selectedPayInfo.payBeans;
        }
        return 0;
    }

    /**
     * Paints cell 4 in the selected look, night or day.
     */
    public final void selectHalfBuyCell4(Product productInfo) {
        if (NightModeHelper.isReady()) {
            if (halfBuyCell4View != null) {
                halfBuyCell4View.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_selected_night);
            }
            if (halfBuyCell4Text != null) {
                halfBuyCell4Text.setTextColor(Color.parseColor("#773214"));
            }
            if (halfBuyCell4Price != null) {
                halfBuyCell4Price.setTextColor(Color.parseColor("#773214"));
            }
        } else {
            if (halfBuyCell4View != null) {
                halfBuyCell4View.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_selected);
            }
            if (halfBuyCell4Text != null) {
                halfBuyCell4Text.setTextColor(Color.parseColor("#ff824a"));
            }
            if (halfBuyCell4Price != null) {
                halfBuyCell4Price.setTextColor(Color.parseColor("#ff824a"));
            }
        }
    }


    /** The discount query's answer and its kind (0: no preset selection). */
    public app.reader.download.buy.BuyDialogInfo discountInfo;
    public int discountType;

    /** Shows the discount answer's title and saving on the discount panel. */
    public void refreshDiscountView() {
        // Without an answer the panel keeps its texts; each view is written only when bound.
        if (discountInfo == null) {
            return;
        }
        if (discountTitle != null) {
            discountTitle.setText(discountInfo.titleText);
        }
        if (discountSaveAll != null) {
            discountSaveAll.setText(discountInfo.saveAllText);
        }
    }

    /** Selects the buy option at index. */
    public void selectDiscount(int index) {
        // Follows selectMutiBuyItem's rule: an index below the preset count picks a preset, and an
        // index equal to it picks the custom cell.
        selectMutiBuyItem(index);
    }
}
