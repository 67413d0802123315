/*
 * Static helpers shared by the reader: screen size and dp conversion from display metrics cached
 * on first use, color filters, RecyclerView edge checks, conversion between the cached book and
 * chapter objects and their bit-flagged models, statistic reporting, cache-file cleanup and
 * chapter pagination. Shared state lives in static fields: initDisplayMetrics fills displayMetrics
 * for the size helpers, the two caches are created by their synchronized getters, and
 * pluginPackageName must be set before loadNativeLibrary. The statistic helpers gather book and
 * page details and pass them to sendStat, which hands them to ReaderManager's launcher and drops
 * the event when there is none. parseRemoteBook pairs with toProtoBook and parseRemoteChapters
 * with toProtoChapters, and all four use bitField0 presence bits and the ordinal-based source-type
 * mappings.
 */
package util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.ColorMatrixColorFilter;
import android.os.Build;
import android.text.SpannableString;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.searchbox.reader.view.BMenuView;
import com.example.novelaarmerge.R;

import appcontext.AppContextProvider;
import app.novel.reader.ReaderUtils;
import app.cache.BookDirectory2;
import app.cache.ChapterData;
import app.cache.ChapterLocation;
import app.cache.TextModelList;
import callbacks.toggle.BooleanCallback;
import callbacks.toggle.BooleanCallbackAdapter;
import app.book.BookHolder;
import app.reader2.ActivityHolder;
import app.reader2.AppHolder;
import io.NovelLog;
import io.SpeechSettings;
import io.VoiceOption;
import canvas.PageLayout;
import listener.EventListener;
import app.cache2.BlockingPageLoader;
import app.cache2.CacheWorker;
import app.cache2.ImmediatePageLoader;
import proto.model.CountModelBuilder;
import proto.model.LevelModelBuilder;
import proto.model.ListModelBuilder;
import proto.model.ModelBuilder;
import app.runtime.NightModeHelper;
import app.network.NovelNetworkClient;
import app.reading.progress.LaunchActivity;
import app.reading.progress.ReadProgress;
import app.reading.progress.ReaderManager;
import app.reading.progress.event.ReaderEventCenter;
import app.reading.progress.StatisticEvent;
import app.reading.progress.model.CountModel;
import app.reading.progress.model.GroupType;
import app.reading.progress.model.LevelModel;
import app.reading.progress.model.ListModel;
import app.reading.progress.model.Model;
import message.InvalidMessageException;
import protoruntime.LazyString;
import app.range.ChapterList;
import app.range.PayloadItem;
import app.range.TextWord;
import reader.controller.ReaderController;
import app.reader.model.BookRef;
import app.reader.model.LoginStatus;
import reader.page.PageItem;
import reader.page.PageState;
import novel.reader.engine.layout.page.PageViewState;
import app.reader.progress.ReadingProgress;
import app.android.assets.AndroidLibrary;
import readercache.PrimaryCache;
import readercache.SecondaryCache;
import span.ColoredBadgeSpan;
import store.LastPageStore;
import app.reader.task.CacheManager;
import app.reader.task.DataHolder;
import text.StringUtils;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;

import ad.model.AdItem;
import app.rewardvideo.NovelStatUtils;
import java.util.List;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.fbreader.Paths;
import org.geometerplus.fbreader.book.Book;
import org.geometerplus.fbreader.fbreader.VoicePlayManager;
import org.geometerplus.zlibrary.core.library.ZLibrary;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Declared abstract and used only through its static members.
 */
public abstract class ReaderHelper {
    /**
     * getPrimaryCache creates this field on first use; it is volatile so a thread reading the
     * field directly sees the instance published inside the synchronized getter.
     */
    public static volatile PrimaryCache primaryCache;
    public static volatile SecondaryCache secondaryCache;
    /**
     * loadNativeLibrary throws if this is still null, and nothing in this class assigns it.
     */
    public static volatile String pluginPackageName;

    /**
     * Taken from the first non-null context passed to initDisplayMetrics and not replaced later by
     * this class; while it is null the size helpers return 0.
     */
    public static DisplayMetrics displayMetrics;

    /**
     * deleteOldFiles keeps any file whose absolute path contains this text.
     */
    public static String excludedPath;

    /**
     * Null is ignored; any other object goes to NightModeHelper.dispatchEvent without a callback,
     * unlike registerListener, which passes an adapter.
     */
    public static void releaseResource(Object obj) {
        if (obj == null) return;
        NightModeHelper.dispatchEvent(obj);
    }

    /**
     * Only the first call with a usable context reads the metrics, and later calls with any
     * context reuse the cached object. A null context before metrics exist leaves the field null.
     */
    public static void initDisplayMetrics(Context context) {
        if (displayMetrics == null) {
            if (context == null) return;
            displayMetrics = context.getResources().getDisplayMetrics();
        }
    }

    public static int getScreenHeight(Context context) {
        initDisplayMetrics(context);
        // Height in pixels, or 0 when no context has ever supplied metrics.
        return displayMetrics != null ? displayMetrics.heightPixels : 0;
    }

    /**
     * Passes write = true to the host listener's setFlags; call applyReaderSetting directly to
     * pass false.
     */
    public static void setReaderMode(boolean isNightMode) {
        applyReaderSetting(isNightMode, true);
    }

    public static void applyReaderSetting(boolean isNightMode, boolean write) {
        NightModeHelper.getHostListener().setFlags(isNightMode, write);
    }

    /**
     * Android's color matrix has 4 rows and 5 columns in row-major order. The 2.0 entries at 0, 6
     * and 12 double red, green and blue, entry 18 keeps alpha, and no offsets are added. A channel
     * of 100 becomes 200, while 200 would become 400 and is clamped to 255.
     */
    public static ColorMatrixColorFilter getBrightenFilter() {
        float[] matrix = new float[20];
        matrix[0] = 2.0F;
        matrix[1] = 0.0F;
        matrix[2] = 0.0F;
        matrix[3] = 0.0F;
        matrix[4] = 0.0F;
        matrix[5] = 0.0F;
        matrix[6] = 2.0F;
        matrix[7] = 0.0F;
        matrix[8] = 0.0F;
        matrix[9] = 0.0F;
        matrix[10] = 0.0F;
        matrix[11] = 0.0F;
        matrix[12] = 2.0F;
        matrix[13] = 0.0F;
        matrix[14] = 0.0F;
        matrix[15] = 0.0F;
        matrix[16] = 0.0F;
        matrix[17] = 0.0F;
        matrix[18] = 1.0F;
        matrix[19] = 0.0F;
        return new ColorMatrixColorFilter(matrix);
    }

    /**
     * Entries 3, 8 and 13 sit in the alpha column of the red, green and blue rows, so each output
     * color channel becomes value times the source alpha and the source colors drop out. The
     * result is a gray set only by alpha: with value 0.5, an opaque pixel (alpha 255) comes out
     * near 127 in each channel. Alpha itself passes through via entry 18.
     */
    public static ColorMatrixColorFilter getContrastFilter(float value) {
        float[] matrix = new float[20];
        matrix[0] = 0.0F;
        matrix[1] = 0.0F;
        matrix[2] = 0.0F;
        matrix[3] = value;
        matrix[4] = 0.0F;
        matrix[5] = 0.0F;
        matrix[6] = 0.0F;
        matrix[7] = 0.0F;
        matrix[8] = value;
        matrix[9] = 0.0F;
        matrix[10] = 0.0F;
        matrix[11] = 0.0F;
        matrix[12] = 0.0F;
        matrix[13] = value;
        matrix[14] = 0.0F;
        matrix[15] = 0.0F;
        matrix[16] = 0.0F;
        matrix[17] = 0.0F;
        matrix[18] = 1.0F;
        matrix[19] = 0.0F;
        return new ColorMatrixColorFilter(matrix);
    }


    /**
     * Adds 0.5 before truncating, so positive results round to the nearest pixel. For example, 2.4
     * at density 2.0 gives 0.5 + 4.8 = 5.3, so 5. With no metrics the density is 0 and the result
     * is 0. A negative input truncates toward zero, so -2.4 at density 2.0 gives -4.
     */
    public static int dipToPx(Context context, float value) {
        initDisplayMetrics(context);
        float f = displayMetrics != null ? displayMetrics.density : 0.0F;
        return (int) (0.5F + value * f);
    }

    /**
     * Both cache getters are synchronized on the class lock, so concurrent first calls create only
     * one instance of each cache.
     */
    public static synchronized PrimaryCache getPrimaryCache() {
        if (primaryCache == null) {
            primaryCache = new PrimaryCache();
        }
        return primaryCache;
    }

    public static synchronized SecondaryCache getSecondaryCache() {
        if (secondaryCache == null) {
            secondaryCache = new SecondaryCache();
        }
        return secondaryCache;
    }

    public static int getScreenWidth(Context context) {
        initDisplayMetrics(context);
        // Width in pixels from the cached metrics, or 0 when none are available.
        return displayMetrics != null ? displayMetrics.widthPixels : 0;
    }

    // Checks vendor notch flags first; otherwise lays the window out into the cutout and reports whether one exists.
    public static boolean isNotchScreen(Activity activity) {
        // Stays true unless a later branch clears it, so a positive vendor check returns true
        // without going further.
        boolean hasNotch = true;
        int propertyValue;
        // The system property is read only for one manufacturer string. On any other device, or
        // when reflection fails, propertyValue is 0 and the checks below run.
        if ("".equals(Build.MANUFACTURER)) {
            try {
                Class systemProperties = activity.getClassLoader().loadClass("android.os.SystemProperties");
                // getInt is static, so invoke ignores the receiver that is passed; 0 is the
                // default for a missing property.
                propertyValue = (Integer) systemProperties.getMethod("getInt", String.class, int.class)
                        .invoke(systemProperties, new String(""), new Integer(0));
            } catch (Exception e) {
                e.printStackTrace();
                propertyValue = 0;
            }
        } else {
            propertyValue = 0;
        }
        // A property value of exactly 1 skips every other check and reports a notch.
        if (propertyValue != 1) {
            boolean huaweiNotch;
            try {
                // The vendor utility is loaded through the activity's class loader; where the
                // class is missing, loadClass throws and the result is false.
                Class notchUtil = activity.getClassLoader().loadClass("com.huawei.android.util.HwNotchSizeUtil");
                huaweiNotch = (Boolean) notchUtil.getMethod("hasNotchInScreen").invoke(notchUtil);
            } catch (Exception e) {
                e.printStackTrace();
                huaweiNotch = false;
            }
            // A system feature flag is checked next; if it or the previous check is positive,
            // hasNotch stays true.
            if (!huaweiNotch
                    && !activity.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism")) {
                boolean vivoNotch;
                try {
                    Class ftFeature = activity.getClassLoader().loadClass("android.util.FtFeature");
                    // Feature id 32 is passed to the static isFeatureSupport; a missing class or
                    // method gives false.
                    vivoNotch = (Boolean) ftFeature.getMethod("isFeatureSupport", int.class).invoke(ftFeature, 32);
                } catch (Exception e) {
                    e.printStackTrace();
                    vivoNotch = false;
                }
                // Generic fallback for devices that no vendor check matched.
                if (!vivoNotch && !"".equalsIgnoreCase(Build.MODEL)) {
                    Window window = activity.getWindow();
                    if (window != null) {
                        View decorView = window.getDecorView();
                        // getRootWindowInsets and the cutout API need API level P (28), so older
                        // releases skip straight to false.
                        if (decorView != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                            // This changes the activity's system UI flags and cutout mode before
                            // reading the insets, and the changes are not undone afterwards.
                            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | 0x1500);
                            WindowManager.LayoutParams attributes = window.getAttributes();
                            attributes.layoutInDisplayCutoutMode = 1;
                            window.setAttributes(attributes);
                            // Root insets are null until the decor view is attached, so a call
                            // made before the window is shown reports no notch.
                            WindowInsets windowInsets = decorView.getRootWindowInsets();
                            if (windowInsets != null && windowInsets.getDisplayCutout() != null) {
                                return hasNotch;
                            }
                        }
                    }
                    hasNotch = false;
                }
            }
        }
        return hasNotch;
    }

    /**
     * True only when a LinearLayoutManager shows item 0 with its top edge at exactly 0. Any other
     * layout manager yields position -1 and so false.
     */
    public static boolean isAtTop(RecyclerView recyclerView) {
        if ((recyclerView != null)
                && (recyclerView.getLayoutManager() != null)) {
            int i = getFirstVisiblePosition(recyclerView.getLayoutManager());
            View view = recyclerView.getLayoutManager()
                    .findViewByPosition(i);
            if ((i == 0) && (view != null)
                    && (view.getTop() == 0)) {
                return true;
            }
        }
        return false;
    }

    public static int getFirstVisiblePosition(
            RecyclerView.LayoutManager layoutManager) {
        // Returns -1 for any layout manager that is not a LinearLayoutManager; subclasses such as
        // GridLayoutManager are included.
        return (layoutManager instanceof LinearLayoutManager) ? ((LinearLayoutManager) layoutManager)
                .findFirstVisibleItemPosition()
                : -1;
    }

    /**
     * True when the last adapter item is visible and its bottom does not pass the parent's height.
     * With 10 items the last visible position must be 9; position 8 returns false.
     */
    public static boolean isAtBottom(RecyclerView recyclerView) {
        if (recyclerView != null && recyclerView.getAdapter() != null && recyclerView.getLayoutManager() != null) {
            int totalItemCount = recyclerView.getAdapter().getItemCount();
            int lastVisiblePosition = getLastVisiblePosition(recyclerView.getLayoutManager());
            View indexView = recyclerView.getLayoutManager().findViewByPosition(lastVisiblePosition);
            // An empty adapter counts as not at the bottom, and a -1 position from a non-linear
            // manager also fails this test.
            if (totalItemCount <= 0 || lastVisiblePosition < totalItemCount - 1) return false;
            if (indexView == null) return false;
            if (indexView.getParent() == null) return false;
            // A last item that is only partly visible, with its bottom beyond the parent's height,
            // returns false.
            if (indexView.getBottom() > ((View) indexView.getParent()).getHeight())
                return false;
            return true;
        } else {
            return false;
        }
    }

    public static int getLastVisiblePosition(RecyclerView.LayoutManager layoutManager) {
        return (layoutManager instanceof LinearLayoutManager) ? ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition() : -1;
    }

    /**
     * Reads the low byte of each of the first four chars as a little-endian 32-bit int, with the
     * first char least significant. For example, {0x01, 0x02, 0, 0} gives 0x0201 = 513. A null
     * array or one shorter than four gives 0. A fourth byte of 0x80 or more makes the result
     * negative, and chars past index 3 are ignored.
     */
    public static int bytesToInt(char[] chars) {
        int result = 0;
        if (chars != null) {
            int length = chars.length;
            int minLength = 4;
            if (length >= minLength) {
                int first = chars[0];
                // & 255 keeps only the low eight bits of each 16-bit char, so a char of 0x1234
                // contributes 0x34.
                int sum = first & 255;
                int second = chars[1];
                int secondByte = second & 255;
                int secondShifted = secondByte << 8;
                sum += secondShifted;
                int third = chars[2];
                int thirdByte = third & 255;
                int thirdShift = 16;
                int thirdShifted = thirdByte << thirdShift;
                sum += thirdShifted;
                int fourth = chars[3];
                int fourthByte = fourth & 255;
                int fourthShift = 24;
                int fourthShifted = fourthByte << fourthShift;
                result = sum + fourthShifted;
            }
        }
        return result;
    }

    /**
     * System.loadLibrary throws UnsatisfiedLinkError when the library cannot be loaded, so true is
     * returned only after a successful load.
     */
    public static boolean loadNativeLibrary(String libraryName) {
        if (ReaderHelper.pluginPackageName == null) {
            throw new RuntimeException("need call init() to set pluginPackageName");
        }
        System.loadLibrary(libraryName);
        return true;
    }

    /**
     * In landscape the voice chosen in VoicePlayManager is used; otherwise the stored voice index
     * picks from voiceOptions. With no option, fixed fallback labels are returned for muted and
     * unmuted modes.
     */
    public static String getSelectManLabel(boolean isLandscape, boolean isMutedMode) {
        VoiceOption voiceOption = null;
        if (isLandscape) {
            voiceOption = VoicePlayManager.getChosenVoice();
        } else if (VoicePlayManager.voiceOptions != null) {
            int manVoice = SpeechSettings.getVoiceIndex();
            // An out-of-range index falls back to 0: with three options, a stored index of 5 or -1
            // selects option 0.
            if (manVoice < 0 || manVoice >= VoicePlayManager.voiceOptions.size()) manVoice = 0;
            voiceOption = (VoiceOption) VoicePlayManager.voiceOptions.get(manVoice);
        }
        if (voiceOption != null) {
            if (isMutedMode) {
                return voiceOption.offLabel;
            }
            return voiceOption.onLabel;
        } else {
            if (isMutedMode) {
                return "off_select_man";
            }
            return "on_select_man";
        }
    }

    /**
     * Builds a BookDirectory2 from a book model. Bits 1 and 2 of bitField0 mark key and value, 4
     * the source mode and 8 the preload flag. All four must be set, with a non-empty key and name.
     * One chapter that fails validation makes the whole result null; the chapter is not just
     * skipped.
     */
    public static BookDirectory2 parseRemoteBook(Model bookProto) {
        if (bookProto != null && (bookProto.bitField0 & 1) == 1 && !TextUtils.isEmpty((String) bookProto.key)
                && (bookProto.bitField0 & 2) == 2 && !TextUtils.isEmpty((String) bookProto.value)) {
            int bookBits = bookProto.bitField0;
            if ((bookBits & 4) == 4 && bookProto.mode != null && (bookBits & 8) == 8) {
                BookDirectory2 bookInfo = new BookDirectory2();
                bookInfo.bookId = (String) bookProto.key;
                bookInfo.novelName = (String) bookProto.value;
                bookInfo.readType = convertDataSource(bookProto.mode);
                bookInfo.isPreloaded = bookProto.enabled;
                for (int i = 0; i < bookProto.items.size(); i++) {
                    CountModel chapter = (CountModel) bookProto.items.get(i);
                    GroupType readType = chapter.mode;
                    int chapterBits = chapter.bitField0;
                    // Each chapter needs bits 1, 2 and 8, a non-empty name and a mode; an empty
                    // chapter id is allowed only when the chapter's mode is PLAIN_LOCAL.
                    if ((chapterBits & 1) != 1 || (chapterBits & 2) != 2 || TextUtils.isEmpty((String) chapter.value)
                            || (chapter.bitField0 & 8) != 8 || chapter.mode == null) {
                        return null;
                    }
                    if (readType != GroupType.PLAIN_LOCAL && TextUtils.isEmpty((String) chapter.key)) {
                        return null;
                    }
                    // Bit 4 marks the optional extra text; when it is absent or empty, null is
                    // passed on.
                    String extraInfo = (chapter.bitField0 & 4) == 4 && !TextUtils.isEmpty((String) chapter.extra)
                            ? (String) chapter.extra : null;
                    NovelLog.logWarning("extraWarning", "extraInfo used in ReaderProtoManager.parsePb()");
                    String chapterId = (String) chapter.key;
                    String chapterName = (String) chapter.value;
                    Object versionValue = chapter.label;
                    String version;
                    // The label may be held as a String or as a LazyString of raw bytes. After
                    // decoding, the String replaces the bytes only when they were valid UTF-8, so
                    // later reads skip the decode.
                    if (versionValue instanceof String) {
                        version = (String) versionValue;
                    } else {
                        LazyString versionBytes = (LazyString) versionValue;
                        version = versionBytes.toStringUtf8();
                        if (versionBytes.isValidUtf8()) {
                            chapter.label = version;
                        }
                    }
                    // Each chapter's own mode is mapped through convertDataSource, separately from
                    // the book's mode.
                    bookInfo.addChapter(chapterId, chapterName, extraInfo, version, chapter.count, -1L,
                            convertDataSource(chapter.mode));
                }
                return bookInfo;
            }
        }
        return null;
    }

    /**
     * Builds a TextModelList from a chapter-list model. It needs bit 1 with a non-empty key and
     * bit 4 with a mode; the language (bit 2) is optional. Unlike parseRemoteBook, invalid entries
     * are skipped one by one instead of rejecting the list, so the result may hold fewer entries
     * than the model, or none.
     */
    public static TextModelList parseRemoteChapters(ListModel remoteChapters) {
        if (remoteChapters != null && (remoteChapters.bitField0 & 1) == 1 && !TextUtils.isEmpty((String) remoteChapters.key) && (remoteChapters.bitField0 & 4) == 4 && remoteChapters.mode != null) {
            TextModelList bookInfo = new TextModelList();
            bookInfo.bookId = (String) remoteChapters.key;
            if ((remoteChapters.bitField0 & 2) == 2 && !TextUtils.isEmpty((String) remoteChapters.value))
                bookInfo.language = (String) remoteChapters.value;
            bookInfo.readType = convertDataSource(remoteChapters.mode);
            for (int i = 0; i < remoteChapters.items.size(); ++i) {
                LevelModel itemPb = (LevelModel) remoteChapters.items.get(i);
                // An entry needs level (bit 1) of 0 or more, size (bit 2) above 0, a mode (bit 16)
                // and a non-empty key (bit 4); bit 8 carries the optional extra. For example, an
                // entry with size 0 is dropped.
                if (itemPb != null && (itemPb.bitField0 & 1) == 1 && itemPb.level >= 0 && (itemPb.bitField0 & 2) == 2 && itemPb.size > 0 && (itemPb.bitField0 & 16) == 16 && (itemPb.bitField0 & 4) == 4 && !TextUtils.isEmpty((String) itemPb.key)) {
                    String itemExtra = null;
                    if ((itemPb.bitField0 & 8) == 8 && !TextUtils.isEmpty((String) itemPb.value))
                        itemExtra = (String) itemPb.value;
                    bookInfo.addModel(itemPb.level, itemPb.size, null, convertDataSource(itemPb.mode), (String) itemPb.key, itemExtra);
                }
            }
            return bookInfo;
        }
        return null;
    }

    /**
     * Maps by the enum's ordinal, so reordering GroupType changes the result. Ordinals 0, 2, 3 and
     * 4 each have their own target; ordinal 1, any higher ordinal and null all map to
     * PLAIN_OFFLINE.
     */
    public static BookRef convertDataSource(GroupType sourceType) {
        if (sourceType != null) {
            int ordinal = sourceType.ordinal();
            if (ordinal == 0) {
                return BookRef.ORGANIZED_ONLINE;
            }
            if (ordinal == 2) {
                return BookRef.ORGANIZED_OFFLINE;
            }
            if (ordinal == 3) {
                return BookRef.ORGANIZED_MIXTURE;
            }
            if (ordinal == 4) {
                return BookRef.LOCAL_TXT;
            }
        }
        return BookRef.PLAIN_OFFLINE;
    }

    /**
     * Reverse of parseRemoteBook. Returns null when the book id is empty or the read type is null.
     * It also returns null when any chapter lacks a name or read type, or lacks an id while not
     * PLAIN_OFFLINE. Chapters are written in list order.
     */
    public static Model toProtoBook(BookDirectory2 bookInfo) {
        NovelLog.logWarning("extraWarning", "extraInfo used in ReaderProtoManager.parseObject");
        if (bookInfo != null && !TextUtils.isEmpty(bookInfo.bookId) && bookInfo.readType != null) {
            ModelBuilder itemOrBuilder = ModelBuilder.create();
            String bookId = bookInfo.bookId;
            // getClass() on null throws NullPointerException, so a null value is never stored in
            // the builder; the same pattern repeats for the fields below.
            bookId.getClass();
            itemOrBuilder.bitField0 |= 1;
            itemOrBuilder.key = bookId;
            // The name is optional; bit 2 is set only when it is non-empty.
            if (!TextUtils.isEmpty(bookInfo.novelName)) {
                String bookName = bookInfo.novelName;
                bookName.getClass();
                itemOrBuilder.bitField0 |= 2;
                itemOrBuilder.value = bookName;
            }
            GroupType sourceType = toProtoDataSource(bookInfo.readType);
            sourceType.getClass();
            itemOrBuilder.bitField0 |= 4;
            itemOrBuilder.mode = sourceType;
            boolean preloaded = bookInfo.isPreloaded;
            itemOrBuilder.bitField0 |= 8;
            itemOrBuilder.enabled = preloaded;
            for (int i = 0; i < bookInfo.chapters.size(); ++i) {
                ChapterData chapterData = bookInfo.getChapter(i);
                BookRef bookRef = chapterData.readType;
                if (TextUtils.isEmpty(chapterData.chapterName) || bookRef == null) {
                    return null;
                }
                if (bookRef != BookRef.PLAIN_OFFLINE && TextUtils.isEmpty(chapterData.chapterId)) {
                    return null;
                }
                CountModelBuilder chapterBuilder = CountModelBuilder.create();
                String chapterId = chapterData.chapterId;
                chapterId.getClass();
                chapterBuilder.bitField0 |= 1;
                chapterBuilder.key = chapterId;
                String chapterName = chapterData.chapterName;
                chapterName.getClass();
                chapterBuilder.bitField0 |= 2;
                chapterBuilder.value = chapterName;
                if (!TextUtils.isEmpty(chapterData.extraInfo)) {
                    String extraInfo = chapterData.extraInfo;
                    extraInfo.getClass();
                    chapterBuilder.bitField0 |= 4;
                    chapterBuilder.extra = extraInfo;
                }
                GroupType chapterType = toProtoDataSource(chapterData.readType);
                chapterType.getClass();
                chapterBuilder.bitField0 |= 8;
                chapterBuilder.mode = chapterType;
                int count = chapterData.updateReadMode();
                // Bit 0x20 marks count and 0x10 marks label; parseRemoteBook reads both fields
                // without checking these bits.
                chapterBuilder.bitField0 |= 0x20;
                chapterBuilder.count = count;
                String version = chapterData.version;
                version.getClass();
                chapterBuilder.bitField0 |= 0x10;
                chapterBuilder.label = version;
                CountModel chapter = chapterBuilder.buildPartial();
                // memoizedIsInitialized of -1 means not yet checked: it is then set to 1 and
                // accepted, while any other value except 1 throws InvalidMessageException. The
                // same check follows for the book message.
                byte chapterInitialized = chapter.memoizedIsInitialized;
                boolean isChapterInitialized;
                if (chapterInitialized != -1) {
                    isChapterInitialized = chapterInitialized == 1;
                } else {
                    chapter.memoizedIsInitialized = 1;
                    isChapterInitialized = true;
                }
                if (!isChapterInitialized) throw InvalidMessageException.newUninitializedMessageException(chapter);
                // Makes the builder's item list appendable before each add.
                itemOrBuilder.ensureItemsMutable();
                itemOrBuilder.items.add(chapter);
            }
            Model m = itemOrBuilder.buildPartial();
            byte bookInitialized = m.memoizedIsInitialized;
            boolean isBookInitialized = true;
            if (bookInitialized != -1) {
                if (bookInitialized != 1) {
                    isBookInitialized = false;
                }
            } else {
                m.memoizedIsInitialized = 1;
            }
            if (isBookInitialized) return m;
            else throw InvalidMessageException.newUninitializedMessageException(m);
        } else {
            return null;
        }
    }

    /**
     * Returns null unless the book id, language and read type are all present. Entries are skipped
     * when they are null, lack a model site, have a negative offset, a length of 0 or no read
     * type. So a list whose entries are all invalid still yields a model with no items.
     */
    public static ListModel toProtoChapters(TextModelList modelList) {
        if ((modelList != null) && (!TextUtils.isEmpty(modelList.bookId))) {
            if (TextUtils.isEmpty(modelList.language)) {
                return null;
            }
            if (modelList.readType == null) {
                return null;
            }
        } else {
            return null;
        }
        ListModelBuilder builder = ListModelBuilder.create();
        String bookId = modelList.bookId;
        bookId.getClass();
        builder.bitField0 |= 1;
        builder.key = bookId;
        String bookName = modelList.language;
        bookName.getClass();
        builder.bitField0 |= 2;
        builder.value = bookName;
        GroupType sourceType = toProtoDataSource(modelList.readType);
        sourceType.getClass();
        builder.bitField0 |= 4;
        builder.mode = sourceType;
        for (int i = 0; i < modelList.modelEntries.size(); i++) {
            ChapterLocation chapter = modelList.getEntry(i);
            if ((chapter != null) &&
                    (!TextUtils.isEmpty(chapter.modelSite)) &&
                    (chapter.chapterOffset >= 0) &&
                    (chapter.chapterLength > 0) &&
                    (chapter.readType != null)) {
                LevelModelBuilder itemBuilder = LevelModelBuilder.create();
                itemBuilder.bitField0 |= 1;
                itemBuilder.level = chapter.chapterOffset;
                itemBuilder.bitField0 |= 2;
                itemBuilder.size = chapter.chapterLength;
                String modelId = chapter.modelSite;
                modelId.getClass();
                itemBuilder.bitField0 |= 4;
                itemBuilder.key = modelId;
                // The source site is optional and is written with bit 8 only when it is non-empty.
                if (!TextUtils.isEmpty(chapter.sourceSite)) {
                    String extraInfo = chapter.sourceSite;
                    extraInfo.getClass();
                    itemBuilder.bitField0 |= 8;
                    itemBuilder.value = extraInfo;
                }
                GroupType readType = toProtoDataSource(chapter.readType);
                readType.getClass();
                itemBuilder.bitField0 |= 0x10;
                itemBuilder.mode = readType;
                LevelModel chapterItemPb = itemBuilder.buildPartial();
                byte itemInitialized = chapterItemPb.memoizedIsInitialized;
                boolean isItemInitialized;
                if (itemInitialized != -1) {
                    isItemInitialized = itemInitialized == 1;
                } else {
                    chapterItemPb.memoizedIsInitialized = 1;
                    isItemInitialized = true;
                }
                if (!isItemInitialized) {
                    throw InvalidMessageException.newUninitializedMessageException(chapterItemPb);
                }
                builder.ensureItemsMutable();
                builder.items.add(chapterItemPb);
            }
        }
        ListModel cp = builder
                .buildPartial();
        // Same check as in toProtoBook: an unchecked message (-1) is marked initialized, and a
        // cached value other than 1 throws.
        byte chaptersInitialized = cp.memoizedIsInitialized;
        boolean isChaptersInitialized = true;
        if (chaptersInitialized != -1) {
            if (chaptersInitialized != 1) {
                isChaptersInitialized = false;
            }
        } else {
            cp.memoizedIsInitialized = 1;
        }
        if (!isChaptersInitialized) {
            throw InvalidMessageException.newUninitializedMessageException(cp);
        }
        return cp;
    }

    /**
     * Mirror of convertDataSource, keyed on BookRef ordinals 0, 2, 3 and 4; ordinal 1, higher
     * ordinals and null become PLAIN_LOCAL. Both mappings depend on enum order, so a change to
     * either enum needs both methods checked.
     */
    public static GroupType toProtoDataSource(BookRef bookRef) {
        if (bookRef != null) {
            int ordinal = bookRef.ordinal();
            if (ordinal == 0) {
                return GroupType.ORGANIZED_REMOTE;
            }
            if (ordinal == 2) {
                return GroupType.ORGANIZED_LOCAL;
            }
            if (ordinal == 3) {
                return GroupType.ORGANIZED_MIXTURE;
            }
            if (ordinal == 4) {
                return GroupType.LOCAL_TXT;
            }
        }
        return GroupType.PLAIN_LOCAL;
    }

    /**
     * Looks up the platform's public status_bar_height dimension by name. Returns 0 for null
     * resources, or when getIdentifier finds no id and returns 0.
     */
    public static int getStatusBarHeightFromResources(Resources resources) {
        if (resources == null) {
            return 0;
        }
        int i = resources.getIdentifier("status_bar_height", "dimen",
                "android");
        if (i > 0) {
            return resources.getDimensionPixelSize(i);
        }
        return 0;
    }

    /**
     * First reads the resource id by reflection on the internal dimension class and resolves it
     * with this context. Any exception, including one from a null context, falls through to the
     * public lookup, and 0 is returned when both fail.
     */
    public static int getStatusBarHeight(Context context) {
        try {
            Class<?> dimenClass = Class.forName("com.android.internal.R$dimen");
            Object dimenInstance = dimenClass.newInstance();
            Field field = dimenClass.getField("status_bar_height");
            if ((dimenInstance != null) && (field != null)) {
                Object value = field.get(dimenInstance);
                if (value != null) {
                    // The reflected field holds a resource id, parsed from its string form.
                    int i = Integer.parseInt(value.toString());

                    return context.getResources().getDimensionPixelSize(i);
                }
            }
        } catch (Exception ex) {
            // fall back to the public dimension below
        }
        if (context != null) {
            Resources rs = context.getResources();
            return getStatusBarHeightFromResources(rs);
        }
        return 0;
    }

    /**
     * Scans the pages in order and returns the offset of the first TextWord found, skipping empty
     * pages and items that are not words. Returns 0 when none is found, which looks the same as a
     * real offset of 0.
     */
    public static int getFirstFeatureValue(List list) {
        if (list != null && !list.isEmpty()) {
            for (int i = 0; i < list.size(); i++) {
                PageViewState pageViewState = (PageViewState) list.get(i);
                if (pageViewState != null
                        && pageViewState.itemGroup != null
                        && pageViewState.itemGroup.items != null
                        && !pageViewState.itemGroup.items.isEmpty()) {
                    for (int j = 0; j < pageViewState.itemGroup.items.size(); j++) {
                        PayloadItem item = (PayloadItem) pageViewState.itemGroup.items
                                .get(j);
                        if (item != null
                                && (item instanceof TextWord)) {
                            return ((TextWord) item).offset;
                        }
                    }
                }
            }
        }
        return 0;
    }

    public static int getLastFeatureValue(List list) {
        if ((list != null) && (!list.isEmpty())) {
            // Walks backwards from the last item of the last page, so the result is the offset of
            // the final TextWord; empty or word-less input gives 0.
            for (int i = -1 + list.size(); i >= 0; i--) {
                PageViewState pageViewState = (PageViewState) list.get(i);
                if ((pageViewState != null) && (pageViewState.itemGroup != null) && (pageViewState.itemGroup.items != null) && (!pageViewState.itemGroup.items.isEmpty())) {
                    for (int j = -1 + pageViewState.itemGroup.items.size(); j >= 0; j--) {
                        PayloadItem item = (PayloadItem) pageViewState.itemGroup.items.get(j);
                        if ((item != null) && ((item instanceof TextWord))) {
                            return ((TextWord) item).offset;
                        }
                    }
                }
            }
        }
        return 0;
    }

    // Strips surrounding quotes, then reports whether the text has a non-CJK character or more than five characters.
    public static boolean containsNonChinese(String text) {
        // At most one leading and one trailing quote, straight or curly, is removed before the
        // check.
        if ((text.startsWith("\u201c")) || (text.startsWith("\""))) {
            text = text.substring(1);
        }
        int j;
        if ((text.endsWith("\u201d")) || (text.endsWith("\""))) {
            j = text.length();
            text = text.substring(0, j - 1);
        }
        int i = 0;
        for (j = 0; j < text.length(); j++) {
            char c = text.charAt(j);
            if ((c < '\u4e00') || (c > 40869)) {
                return true;
            }
            i++;
        }
        return i > 5;
    }

    /** Asks the open reader's page view, if any, to redraw. */
    public static void notifyReaderRefresh() {
        org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget widget =
                org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget.shown();
        if (widget != null) {
            widget.postInvalidate();
        }
    }

    public static void reportReaderEvent(String section, String element) {
        // Passes element as section and section as element, the reverse of reportReaderClick, with
        // no cp id, chapter id or title.
        reportReaderStat("1053", "click", element, section, "", "", null);
    }

    public static void reportReaderClick(String section, String element) {
        // Sends a click under module 1053 with section and element in the given order.
        reportReaderStat("1053", "click", section, element, "", "", null);
    }

    public static void reportShowEvent(String s) {
        // Show event carrying only a section.
        reportReaderStat("1053", "show", s, "", "", "", null);
    }

    /**
     * This and the next two helpers send a click with a fixed section and the given element.
     */
    public static void reportSettingEntry(String s) {
        reportReaderStat("1053", "click", "reader_setting", s, "", "", null);
    }

    public static void reportSearchboxClick(String s) {
        reportReaderStat("1053", "click", "searchbox", s, "", "", null);
    }

    public static void reportContentClick(String s) {
        reportReaderStat("1053", "click", "reader_content", s, "", "", null);
    }

    /**
     * Removes entries under the cache directory whose path contains the progress's positionId, or
     * that are older than the age limit in deleteOldFiles. Nothing happens without progress or
     * when the directory does not exist. The cache directory itself may be removed if it ends up
     * empty.
     */
    public static void clearBookCache(ReadProgress readProgress) {
        if (readProgress == null) {
            return;
        }
        File file = new File(Paths.cacheDirectory());
        if (!file.exists()) {
            return;
        }
        deleteOldFiles(file, readProgress.positionId);
    }

    /**
     * Nothing is sent without an open reader view and progress. Pirated-read progress uses fixed
     * hijack labels; other books use the current book's stat-from text, or an empty string. The
     * type goes to sendStat as customField and from as docId, with no extra map.
     */
    public static void reportSettingClick(ReadProgress readProgress, String s) {

        HashMap<String, String> extra = null;
        String type = "";
        String from = "";
        LaunchActivity activity = ((AndroidLibrary) ZLibrary.Instance()).getReaderView();
        if (activity == null) {
            return;
        }
        if (readProgress == null) {
            return;
        }
        if (readProgress.pirateReadExp) {
            type = "novel_hijack";
            from = "novelhijack";
        } else {
            type = "novel_encode";
            Book currentBook = BookHolder.getInstance().book;
            from = currentBook != null ? currentBook.getStatFrom() : "";
            if (TextUtils.isEmpty(from)) {
                from = "";
            }
        }
        ReaderHelper.sendStat(activity, "1053", "click", "reader_setting", s, type, from, extra);
    }

    public static void dispatchEvent(StatisticEvent event, String... args) {
        // Events are dropped when no callback is registered with ReaderEventCenter.
        callbacks.event.EventCallback listener = ReaderEventCenter.sInstance.eventCallback;
        if (listener != null) {
            listener.onEvent(event, args);
        }
    }

    /**
     * Collects book id, source page, trace log, book name, author and cp id into the extra map and
     * reports them through sendStat. The reader view is preferred, then the lite reader; with
     * neither, nothing is sent. A non-empty title overrides the computed page stat.
     */
    public static void reportReaderStat(String module, String action, String section, String element, String cpId, String chapterId, String title) {
        Book book = null;
        String novelId = "";
        String fromJson = "";
        LaunchActivity activity = ((AndroidLibrary) ZLibrary.Instance()).getReaderView();
        if (activity == null) {
            activity = ((AndroidLibrary) ZLibrary.Instance()).getLiteReader();
            if (activity == null) {
                return;
            }
        }
        book = BookHolder.getInstance().book;
        if (book != null) {
            novelId = book.getNovelId();
            String statFromJson = book.getStatFrom();
            try {
                // The page comes from the "page" key of the book's stat-from JSON; null or invalid
                // JSON is caught and leaves it empty.
                fromJson = new JSONObject(statFromJson).optString("page");
            } catch (Exception e) {
                e.printStackTrace();
                fromJson = "";
            }
        }
        LastPageStore launcher = ReaderManager.getInstance(activity).launcher;
        String pageStat = "";
        String fromStat = "";
        // A pirated-site book with no novel id falls back to a key built from its name and author,
        // and reports the hijack labels. Other books report novel_encode, with the page taken from
        // the JSON when there is one.
        if (book != null && book.getPiratedWebsiteReadExp()) {
            if (launcher != null && TextUtils.isEmpty(novelId)) {
                novelId = launcher.getPiratedBookKey(book.getDisplayName(), book.getPiratedWebsiteAuthor());
            }
            pageStat = TextUtils.isEmpty(fromJson) ? "novelhijack" : fromJson;
            fromStat = "novel_hijack";
        } else if (TextUtils.isEmpty(fromJson)) {
            pageStat = "novel_encode";
            fromStat = "novel_encode";
        } else {
            pageStat = fromJson;
            fromStat = "novel_encode";
        }
        HashMap<String, String> extra = new HashMap<>();
        extra.put("bookid", novelId);
        extra.put("", chapterId);
        if (!TextUtils.isEmpty(chapterId)) {
            extra.put("chapterid", chapterId);
        }
        if (launcher != null && !TextUtils.isEmpty(launcher.getTraceLog())) {
            extra.put("trace_log", launcher.getTraceLog());
        }
        if (book != null) {
            if (!TextUtils.isEmpty(book.getDisplayName())) {
                extra.put("bookname", book.getDisplayName());
            }
            // The author comes from the pirated-site author, or else from the "author" key of the
            // aux-info JSON; it is left out when empty.
            String auth = "";
            if (book.getPiratedWebsiteReadExp()) {
                if (!TextUtils.isEmpty(book.getPiratedWebsiteAuthor())) {
                    auth = book.getPiratedWebsiteAuthor();
                }
            } else {
                String auxInfo = book.getAuxInfo();
                if (!TextUtils.isEmpty(auxInfo)) {
                    try {
                        auth = new JSONObject(auxInfo).optString("author", "");
                    } catch (JSONException e2) {
                        e2.printStackTrace();
                    }
                }
            }
            if (!TextUtils.isEmpty(auth)) {
                extra.put("author", auth);
            }
        }
        if (!TextUtils.isEmpty(cpId)) {
            extra.put("cpid", cpId);
        }
        if (!TextUtils.isEmpty(title)) {
            pageStat = title;
        }
        sendStat(activity, module, action, section, element, fromStat, pageStat, extra);
    }

    /**
     * Maps one exact resource-name string to its id and gives -1 for any other name; getIdResId
     * works the same way.
     */
    public static int getColorResId(String name) {
        if (name.equals("R.color.GC1")) {
            return R.color.GC1;
        }
        return -1;
    }

    public static int getIdResId(String name) {
        if (name.equals("R.id.msg_center_tab_title_id")) {
            return R.id.msg_center_tab_title_id;
        }
        return -1;
    }

    /**
     * Reports under module 753, with the lite reader as the fallback activity. The novel id comes
     * from the book holder, or from the controller's book when it is still empty. The catalog name
     * is empty when there is no controller.
     */
    public static void reportNovelStat(String novelName, String action, String page, String type, String from) {
        AndroidLibrary library = (AndroidLibrary) ZLibrary.Instance();
        if (library == null) {
            return;
        }
        LaunchActivity activity = library.getFbReader();
        if (activity == null) {
            activity = library.getLiteReader();
            if (activity == null) {
                return;
            }
        }
        String novelId = "";
        BookHolder holder = BookHolder.getInstance();
        if (!(holder == null || holder.book == null)) {
            novelId = holder.book.getNovelId();
        }
        if (TextUtils.isEmpty(novelId) && ActivityHolder.instance != null) {
            Book controllerBook = ((ReaderController) ActivityHolder.instance).book;
            if (controllerBook != null) {
                novelId = controllerBook.getNovelId();
            }
        }
        String catalogName = ActivityHolder.instance != null ? ((ReaderController) ActivityHolder.instance).getCurrentCatalogName() : "";
        HashMap<String, String> extra = new HashMap<>();
        extra.put("", novelId);
        extra.put("", catalogName);
        sendStat(activity, "753", action, page, type, novelName, from, extra);
    }

    /**
     * Reports the speech settings under module 1145. The action is frontend or backend, depending
     * on whether the FBReader is in the foreground, and the section is offline or online. Voice
     * index 0 or 2 is reported as women and any other index as empty. Pitch is read with a default
     * of 5.
     */
    public static void reportVoiceStat() {
        LaunchActivity activity = ((AndroidLibrary) ZLibrary.Instance()).getReaderView();
        if (activity == null) {
            return;
        }
        String bookId = "";
        String chapterId;
        ReaderController controller = (ReaderController) ActivityHolder.instance;
        if (controller != null) {
            Book controllerBook = controller.book;
            bookId = controllerBook != null ? controllerBook.getNovelId() : "";
            chapterId = controller.getCurrentCatalogName();
        } else {
            chapterId = "";
        }
        HashMap<String, String> extra = new HashMap<>();
        extra.put("bookid", bookId);
        extra.put("chapterid", chapterId);
        extra.put("voicespeed", SpeechSettings.getVoiceSpeed() + "");
        extra.put("timeswitch", SpeechSettings.timeSwitch + "");
        FBReader reader = ReaderUtils.getFbReader();
        String stage = reader != null && reader.isInForeground() ? "frontend" : "backend";
        String mode = SpeechSettings.isOffline() ? "offline" : "online";
        int voiceIndex = SpeechSettings.getVoiceIndex();
        sendStat(activity, "1145", stage, mode, (voiceIndex == 0 || voiceIndex == 2) ? "women" : "", "novel", SpeechSettings.getSpeechSetting("pitch", 5) + "", extra);
    }

    /**
     * Returns DataHolder.instance when one exists. Otherwise an ImmediatePageLoader is created
     * once from the manager's chapter helper, kept in the manager and wrapped in a new DataHolder.
     * With neither a chapter helper nor a listener, the null instance is returned.
     */
    public static DataHolder getDataHelper(Context context) {
        if (DataHolder.instance == null) {
            ReaderManager readerManager = ReaderManager.getInstance(context);
            if (readerManager.chapterHelper != null && readerManager.listener == null) {
                readerManager.listener = new ImmediatePageLoader(readerManager.chapterHelper);
                // The host answers a source list to this loader, whether it came or failed.
                readerManager.sourceHandler = readerManager.listener;
            }
            if (readerManager.listener != null) {
                return new DataHolder(readerManager.listener);
            }
        }
        return DataHolder.instance;
    }

    /**
     * Works like getDataHelper but with a BlockingPageLoader. When CacheManager.instance is null,
     * the new CacheManager gets the shared loader, and a started CacheWorker if it has no worker
     * yet.
     */
    public static CacheManager getPlayerController(Context context) {
        if (CacheManager.instance == null) {
            ReaderManager readerManager = ReaderManager.getInstance(context);
            if (readerManager.chapterHelper != null && readerManager.secondaryListener == null) {
                readerManager.secondaryListener = new BlockingPageLoader(readerManager.chapterHelper);
                // The host answers chapter loads to the same waiting loader.
                readerManager.chapterHandler = readerManager.secondaryListener;
            }
            if (readerManager.secondaryListener != null) {
                CacheManager playerController = new CacheManager();
                if (playerController.worker == null) {
                    playerController.worker = new CacheWorker();
                    playerController.worker.start();
                }
                playerController.loader = readerManager.secondaryListener;
                return playerController;
            }
        }
        return CacheManager.instance;
    }

    public static SharedPreferences getPrefs(Context context, String name) {
        // Opens a private-mode preferences file with the given name; the context must not be null.
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static void registerListener(Object target, BooleanCallback callback) {
        // Null arguments are ignored; the callback is wrapped in an adapter so that
        // NightModeHelper can invoke it.
        if ((target == null) || (callback == null)) {
            return;
        }
        NightModeHelper.dispatchEvent(target, new BooleanCallbackAdapter(callback));
    }

    public static void sendStat(Context context, String from, String reportType, String section, String event,
                                String customField, String docId, HashMap extraInfo) {
        // The event is dropped when the manager has no launcher; the arguments go to reportStat in
        // the same order.
        if (ReaderManager.getInstance(context).launcher == null) {
            return;
        }
        ReaderManager.getInstance(context).launcher.reportStat(from, reportType, section, event, customField, docId, extraInfo);
    }

    public static void sendRecordEvent(Context context, String customField, JSONObject extraInfo) {
        LastPageStore launcher = ReaderManager.getInstance(context).launcher;
        if (launcher != null) {
            // A null JSON object is sent as an empty string; nothing is recorded when there is no
            // launcher.
            launcher.recordEvent(customField, extraInfo != null ? extraInfo.toString() : "", "");
        }
    }

    // Recursively deletes entries older than three days or whose path contains the key, then empty directories;
    // the excluded path and bookmarks are kept.
    public static void deleteOldFiles(File file, String key) {
        if (file == null) {
            return;
        }
        try {
            if (file.isDirectory()) {
                File[] files = file.listFiles();
                for (int i = 0; i < files.length; i++) {
                    // Each entry's age is measured against the current time; entries that are
                    // newer than the limit and do not match the key are left alone, along with
                    // their contents.
                    long now = System.currentTimeMillis();
                    long modified = files[i].lastModified();
                    long age = now - modified;
                    long maxAge = 259200000L;
                    boolean expired = age > maxAge;
                    // Recursing into a matching directory removes everything under it, because
                    // every child path also contains the key. An old directory only loses children
                    // that are themselves old or match.
                    if ((expired) || (files[i].getAbsolutePath().contains(key))) {
                        File child = files[i];
                        deleteOldFiles(child, key);
                    }
                }
                // The directory is listed again after the deletions, so a directory emptied by
                // this pass is itself removed, including the starting directory.
                files = file.listFiles();
                if ((files == null) || (file.listFiles().length == 0)) {
                    file.delete();
                }
            } else if (((file != null) && (file.exists()) && (!TextUtils.isEmpty(file.getAbsolutePath()))) && (!file.getAbsolutePath().contains(excludedPath)) && (!file.getAbsolutePath().contains("bookmark"))) {
                file.delete();
            }
        } catch (Exception e) {
            // A failure, such as a listing that cannot be read, stops this level of the walk and
            // is only printed.
            e.printStackTrace();
        }
    }

    public static String getCurrentKey() {
        // Reads the network client's currentKey field directly.
        return NovelNetworkClient.getInstance().currentKey;
    }

    /**
     * When decryption throws, the original text is returned, so callers cannot tell a failure from
     * plain text.
     */
    public static String decryptText(String text) {
        try {
            return NovelNetworkClient.getInstance().decrypt(text);
        } catch (Exception e) {
            e.printStackTrace();
            return text;
        }
    }

    /**
     * Writes the system screen-off timeout in milliseconds. Without permission to write system
     * settings, the SecurityException is swallowed and nothing changes.
     */
    public static void setScreenTimeout(Context context, int timeout) {
        try {
            android.provider.Settings.System.putInt(context.getContentResolver(),
                    "screen_off_timeout", timeout);
        } catch (NumberFormatException numberFormatException) {
        } catch (SecurityException securityException) {
        }
    }

    /**
     * Puts a ColoredBadgeSpan over two characters at the start of the minute text and of the
     * second text. lastIndexOf locates the seconds, so when both parts are equal, such as 12 and
     * 12, the spans still cover different parts. Highlighted and normal states use different text
     * and badge colors.
     */
    public static SpannableString buildTimeText(int minutes, int seconds, boolean highlighted) {
        String minuteText;
        if (minutes < 10) {
            minuteText = StringUtils.concat("", minutes);
        } else {
            minuteText = StringUtils.concat("", minutes);
        }
        String secondText;
        if (seconds < 10) {
            secondText = StringUtils.concat("", seconds);
        } else {
            secondText = StringUtils.concat("", seconds);
        }
        String text = "" + minuteText + " : " + secondText
                + "";
        int minuteStart = text.indexOf(minuteText);
        int minuteEnd = minuteStart + 2;
        int secondStart = text.lastIndexOf(secondText);
        int secondEnd = secondStart + 2;
        int textColor;
        int badgeColor;
        if (highlighted) {
            textColor = -1;
            badgeColor = -6710887;
        } else {
            textColor = -2130706433;
            badgeColor = -12303292;
        }
        SpannableString spannable = new SpannableString(text);
        spannable.setSpan(new ColoredBadgeSpan(-1, dipToPx(AppContextProvider.getContext(), 2.4F), 13, textColor, badgeColor), minuteStart, minuteEnd, 17);
        spannable.setSpan(new ColoredBadgeSpan(-1, dipToPx(AppContextProvider.getContext(), 2.4F), 13, textColor, badgeColor), secondStart, secondEnd, 17);
        return spannable;
    }

    /**
     * Returns null for a null context. The Day mode uses the light style and every other theme
     * mode the night style.
     */
    public static LayoutInflater getThemedInflater(Context context, BMenuView.ThemeMode theme) {
        if (context == null) {
            return null;
        }
        ContextThemeWrapper wrapper = new ContextThemeWrapper(context,
                theme == BMenuView.ThemeMode.Day ? R.style.bdreader_fast_scroll_thumb_light
                : R.style.bdreader_fast_scroll_thumb_night);
        return LayoutInflater.from(context).cloneInContext(wrapper);
    }

    /**
     * Lays out every page of one chapter. Returns null for a negative index, no controller, no
     * chapter data, a chapter whose status is FAILED_NETWORK_DATA_ERROR, or any throwable.
     */
    public static List buildChapterList(PageLayout layout, int chapterIndex) {
        if (chapterIndex < 0) return null;
        try {
            ReaderController controller = (ReaderController) ActivityHolder.instance;
            if (controller == null) return null;

            TextModelList book = ReaderUtils.getChapterState();
            if (book == null || book.modelEntries.size() == 0) return null;
            if (book.getStyleAt(chapterIndex) == LoginStatus.FAILED_NETWORK_DATA_ERROR) return null;

            // The cursor is built at the joined position (0, 0, 0), and fillChapterList uses it as
            // the first page's start.
            ChapterList chapterData = book.buildPageCursor(chapterIndex, TextModelList.joinPosition(0, 0, 0));
            if (chapterData == null) return null;

            PageItem page = new PageItem();
            page.chapterIndex = chapterIndex;
            return fillChapterList(layout, controller.secondaryReader, chapterIndex, page, chapterData);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return null;
        }
    }

    /**
     * Pages a chapter by chaining cursors: the first page starts at chapterData, each later page
     * starts where the previous one ended, and the loop stops when a page's end cursor reaches the
     * end. All four arguments must be non-null, and the layout is bound before any page is laid
     * out.
     */
    public static List fillChapterList(PageLayout layout, ReadingProgress progress, int chapterIndex, PageItem page, ChapterList chapterData) {
        if (progress == null || layout == null || page == null || chapterData == null) return null;
        progress.bindLayout(layout);
        List<PageItem> chapters = new ArrayList<PageItem>();
        page.startCursor.applyChapterList(chapterData);
        progress.addPageItem(page);
        progress.layoutPageRange(page, page.startCursor, page.endCursor);

        TextModelList book = ReaderUtils.getChapterState();
        // A position is computed only for a page whose start cursor is not at the start; the first
        // page keeps its default position.
        if (!page.startCursor.isAtStart() && book != null) {
            page.position = book.getCursorPosition(page.chapterIndex, page.startCursor);
        }
        // Each returned page is marked Ready.
        page.state = PageState.Ready;

        chapters.add(page);

        // The loop ends only when layoutPageRange moves each page's end cursor forward until it
        // reaches the end.
        while (!page.endCursor.isAtEnd()) {
            PageItem nextPage = new PageItem();
            nextPage.chapterIndex = chapterIndex;
            nextPage.startCursor.applyChapterList(page.endCursor);
            progress.addPageItem(nextPage);
            progress.layoutPageRange(nextPage, nextPage.startCursor, nextPage.endCursor);

            if (!nextPage.startCursor.isAtStart() && book != null) {
                nextPage.position = book.getCursorPosition(chapterIndex, nextPage.startCursor);
            }
            nextPage.state = PageState.Ready;

            chapters.add(nextPage);

            page = nextPage;
        }
        return chapters;
    }

    /** Where the paused ad video stood, so playback resumes there. */
    public static int videoPosition;
    /** Set when the reader changed the shelf, so the shelf reloads. */
    public static boolean shelfChanged;

    public static void saveVideoPosition(int position) {
        videoPosition = position;
    }

    public static void setShelfChanged(boolean changed) {
        shelfChanged = changed;
    }

    /**
     * The address a paused ad video restarts on: an AdItem's url, or the info itself as text, with
     * the extra (the video's id), when there is one, as its "extra" query parameter.
     */
    public static String getVideoUrl(Object adInfo, Object adExtra) {
        String url = adInfo instanceof AdItem ? ((AdItem) adInfo).url : adInfo != null ? adInfo.toString() : null;
        if (TextUtils.isEmpty(url) || adExtra == null) {
            return url;
        }
        return Uri.parse(url).buildUpon().appendQueryParameter("extra", adExtra.toString()).build().toString();
    }

    /** Sends a reader statistics event that the reader reported through its host callback. */
    public static void ubcStat(String eventId, String type, String page, String source, String value, String from,
                               HashMap ext) {
        // Forwards to NovelStatUtils with from placed before value, the reverse of this method's
        // own parameter order.
        NovelStatUtils.sendStatEvent(eventId, type, page, source, from, value, ext);
    }

    /** The id of the book whose chapters the reader shows, as the book of a chapter it reports. */
    public static String getGidForCid(String cid) {
        // Returns the current book's novel id, or an empty string when no book is held.
        Book book = BookHolder.getInstance().book;
        return book != null ? book.getNovelId() : "";
    }
}
