/*
 * Adapts the core library to Android: it keeps the application context, serves bundled assets as
 * resource files, reads display metrics, package version and locale data, and owns the brightness
 * and look-and-feel options. Reader activities are held only through weak references. The calls
 * that reach the reader (finishing, screen brightness, widget, offline button, menu) do nothing
 * when none is attached. Brightness reads and writes go to the night or the day option, depending
 * on whether the reader is in its default dark mode. Display metrics and the device-model check
 * are computed on first use and then cached in fields.
 */
package app.android.assets;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;
import com.baidu.searchbox.reader.view.ReaderMenu;
import com.example.novelaarmerge.R;

import options.BooleanOption;
import options.FontSize;

import app.reader2.AppHolder;

import io.SpeechSettings;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;

import app.novel.reader.ReaderHelper;

import filesystem.ResourceFile;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.zlibrary.core.library.ZLibrary;
import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

import app.reading.progress.LaunchActivity;
import app.reading.progress.ReaderManager;

public final class AndroidLibrary extends ZLibrary {
	/**
	 * Application context, so holding it does not keep an activity alive. It is null when the
	 * constructor gets null, and the resource, metric and package methods dereference it without a
	 * check.
	 */
	public final Context context;

	/**
	 * Weak, so a finished reader activity can still be collected. The getters below return null
	 * once it is collected or if it was never set.
	 */
	public WeakReference<LaunchActivity> fbReaderRef;
	public WeakReference<LaunchActivity> viewRef;

	/**
	 * Creates a library only while AppHolder.mInstance is null. This method does not store the new
	 * object.
	 */
	public static void initialize(Context context) {
		if(AppHolder.mInstance == null) 
			new AndroidLibrary(context);
	}

	public AndroidLibrary(Context context) {
		this.context = (context != null) ? context.getApplicationContext() : null;
	}

	public LaunchActivity getReaderView() {
		if (fbReaderRef != null) {
			return fbReaderRef.get();
		}
		return null;
	}

	/**
	 * Writes to the night option when the reader defaults to dark and to the day option otherwise,
	 * the same choice getBrightnessLevel makes when reading.
	 */
	public void setBrightnessLevel(int level) {
		boolean isNight = ReaderHelper.isDefaultDark();
		FontSize fsize = isNight ? nightBrightnessOption : screenBrightnessOption;
		fsize.setValue(level);
	}

	@Override
	public ResourceFile createResourceFile(String resourcePath) {
		return new AssetFile(this, resourcePath);
	}

	@Override
	public ResourceFile createResourceFile(ResourceFile parent, String name) {
		// The parent must be an AssetFile; any other ResourceFile type fails the cast with a
		// ClassCastException.
		return new AssetFile(this, (AssetFile) parent, name);
	}

	/**
	 * Fills viewRef, which getLiteReader reads. getReaderView and getFbReader read fbReaderRef
	 * instead.
	 */
	public void setReaderView(LaunchActivity readerView) {
		viewRef = new WeakReference<LaunchActivity>(readerView);
	}

	public FBReader getFbReader() {
		if (fbReaderRef != null && fbReaderRef.get() instanceof FBReader) {
			return (FBReader) fbReaderRef.get();
		}
		return null;
	}
	
	public LiteReaderActivity getLiteReader() {
		if(viewRef != null && viewRef.get() instanceof LiteReaderActivity) {
			return (LiteReaderActivity) viewRef.get();
		}
		return null;
	}

	public static Context getContext(AndroidLibrary lib) {
		return lib.context;
	}

	@Override
	public int getBrightnessLevel() {
		boolean isNight = ReaderHelper.isDefaultDark();
		FontSize fsize = isNight ? nightBrightnessOption : screenBrightnessOption;
		return fsize.getValue();
	}

	public final BooleanOption showStatusBarOption;
	public final BooleanOption disableButtonLightsOption;
	/**
	 * Day brightness uses the range 0 to 100 with a default of 100. The night option below uses
	 * the same range with a default of 50.
	 */
	public final FontSize screenBrightnessOption =
		new FontSize("LookNFeel", "ScreenBrightnessLevel", 0, 100, 100);

	public final FontSize nightBrightnessOption =
		new FontSize("LookNFeel", "ScreenBrightnessLevelOptionNight", 0, 100, 50);

	{
		// The status bar defaults to shown only for one display build tag or one device model.
		// Button lights default to disabled on every model except one.
		String display = Build.DISPLAY;
		showStatusBarOption = new BooleanOption("LookNFeel", "ShowStatusBar", (display != null && display.contains("simenxie")) || "PD_Novel".equals(Build.MODEL));
		new FontSize("LookNFeel", "BatteryLevelToTurnScreenOff", 0, 100, 50);
		new BooleanOption("LookNFeel", "DontTurnScreenOffDuringCharging", true);
		disableButtonLightsOption = new BooleanOption("LookNFeel", "DisableButtonLights", !"GT-S5830".equals(Build.MODEL));
	}

	@Override
	public void finishActivity() {
		// The orientation, launch flag, finish and transition steps run only when an FBReader is
		// attached. The speech flag is cleared in every case.
		final FBReader fbReader = getFbReader();
		if (fbReader != null) {
			fbReader.setRequestedOrientation(
				ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
			);
			
			ReaderManager rm = ReaderManager.getInstance(fbReader.getApplicationContext());
			rm.launchPending = true;
			
			fbReader.getActivity().finish();
			try {
				// The slide transition is set right after finish. Any error from it is printed and
				// ignored, so the finish still stands.
				fbReader.getActivity().overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
			} catch (Throwable e) {
				e.printStackTrace(); 
			}
		}

		SpeechSettings.active = false;
	}

	@Override
	public int getScreenBrightness() {
		FBReader fbreader = getFbReader();
		// Reports 0 when no reader is attached.
		return (fbreader != null) ? fbreader.getScreenBrightness() : 0;
	}

	@Override
	public void setScreenBrightness(int percent) {
		FBReader fbreader = getFbReader();
		if (fbreader != null) {
			fbreader.setScreenBrightness(percent);
		}
	}

	@Override
	public String getCurrentTimeString() {
		try {
			// Formats the current time using the user's 12/24-hour preference. On any exception it
			// falls back to Date.toString().
			return DateFormat.getTimeFormat(context).format(new Date());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return (new Date()).toString();
	}

	public DisplayMetrics displayMetrics;
	/**
	 * Tri-state cache for the device-model check below; null means not computed yet.
	 */
	public Boolean kindleFireCache = null;

	/**
	 * Loads the metrics once. Later calls keep the first value even if the display configuration
	 * changes.
	 */
	public final void initDisplayMetrics() {
		if (displayMetrics == null) {
			displayMetrics = context.getResources().getDisplayMetrics();
		}
	}

	@Override
	public int getDisplayDPI() {
		initDisplayMetrics();
		// Density is relative to a 160 dpi baseline, so a density of 2.0 gives 320.
		return (int) (160 * displayMetrics.density);
	}

	@Override
	public int getPixelWidth() {
		initDisplayMetrics();
		return displayMetrics.widthPixels;
	}

	@Override
	public int getPixelHeight() {
		initDisplayMetrics();
		return displayMetrics.heightPixels;
	}

	@Override
	public String getVersionName() {
		try {
			// Returns an empty string when the package lookup throws.
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			return "";
		}
	}
	
	@Override
	public String getFullVersionName() {
		try {
			PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			// Produces versionName followed by versionCode in parentheses, for example 2.1 (45).
			return pi.versionName + " (" + pi.versionCode + ")";
		} catch (Exception e) {
			return "";
		}
	}
	
	@Override
	public void showChangeSrcView(){
		ZLAndroidWidget view = getWidget();
		// instanceof is false for null, so this only guards against a missing reader or widget.
		if(view instanceof ZLAndroidWidget) {
			view.showChangeSrcView();
		}
	}

	public void applyOrientationOption() {
		String value = getOrientationOption().getValue();
		// Portrait selects column mode 2 and landscape selects column mode 1. Any other value
		// leaves the mode unchanged.
		if ("portrait".equals(value)) {
			ReaderManager.getInstance(getReaderView()).setColumnMode(2);;
			
		} else if ("landscape".equals(value)) {
			ReaderManager.getInstance(getReaderView()).setColumnMode(1);
		}
		
	}

	public boolean isKindleFire() {
		if (kindleFireCache == null) {
			String model = Build.MODEL;
			// Lower-cases the model and looks for two fixed words, separated by whitespace,
			// anywhere in it.
			kindleFireCache = model != null &&
				model.toLowerCase().matches(".*kindle(\\s+)fire.*");
		}
		return kindleFireCache;
	}

	@Override
	public boolean supportsAllOrientations() {
		boolean hasOrientationSupport = false;
		try {
			// Checks whether the reverse orientations are available
			hasOrientationSupport = ActivityInfo.class.getField("SCREEN_ORIENTATION_REVERSE_PORTRAIT") != null;
		} catch (NoSuchFieldException e) {
		}
		// Looking the constant up by reflection means the check works at runtime even on platform
		// levels that lack the field. It is true only when the field exists.
		return hasOrientationSupport;
	}

	public ZLAndroidWidget getWidget() {
		FBReader reader = getFbReader();
		if(reader!= null ) {
			return reader.getWidget();
		}
		return null;
	}

	@Override
	public List<String> defaultLanguageCodes() {
		// A TreeSet removes duplicates and sorts the codes, so the returned list is alphabetical.
		// It always holds the default locale's language and multi.
		final Set<String> codeSet = new TreeSet<String>();
		codeSet.add(Locale.getDefault().getLanguage());
		final TelephonyManager manager =
			(TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		if (manager != null) {
			// Every available locale whose country matches the SIM or network country adds its
			// language. Locales with an empty country code are skipped.
			String simCountry = manager.getSimCountryIso().toLowerCase();
			String networkCountry = manager.getNetworkCountryIso().toLowerCase();
			for (Locale locale : Locale.getAvailableLocales()) {
				String country = locale.getCountry().toLowerCase();
				if (country != null && country.length() > 0 &&
						(country.equals(simCountry) ||
						 country.equals(networkCountry))) {
					codeSet.add(locale.getLanguage());
				}
			}
			// Russian is added when either country is one of three listed codes.
			if ("ru".equals(simCountry) || "ru".equals(networkCountry) ||
					"by".equals(simCountry) || "by".equals(networkCountry) ||
					"ua".equals(simCountry) || "ua".equals(networkCountry)) {
				codeSet.add("ru");
			}
		}
		codeSet.add("multi");
		
		return new ArrayList<String>(codeSet);

	}

	@Override
	public void enableOfflineBtn() {
		FBReader reader = getFbReader();
		if(reader!= null) {
			reader.enableOfflineBtn();
		}
	}

	public void updateReaderMenu(ReaderMenu menu) {
		LaunchActivity view = getReaderView();
		// Only an FBReader view takes the menu update; other views and null are ignored.
		if(view instanceof FBReader)
			 ((FBReader)view).updateReaderMenu(menu);
	}

	@Override
	public String getResourceString(int id) {
		return context.getResources().getString(id);
	}
	
	@Override
	public int getDimensionPixelSize(int id) {
		return context.getResources().getDimensionPixelSize(id);
	}

	@Override
	public Drawable getResourceDrawable(int id) {
		return context.getResources().getDrawable(id);
	}
}
