package reader;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import readflow.ReaderAdLoader;
import tailad.BraveLiaLoader;
import telrevo.TelreVoHelper;

/**
 * Builds the ad and tag views the reader asks for, and keeps the banner and chapter-end loaders.
 */
public class ReaderAdViewFactory {
    public static ReaderAdViewFactory sInstance;
    public ReaderAdLoader bannerLoader = new ReaderAdLoader();
    public BraveLiaLoader tailLoader = new BraveLiaLoader();

    public static synchronized ReaderAdViewFactory getInstance() {
        if (sInstance == null) {
            sInstance = new ReaderAdViewFactory();
        }
        return sInstance;
    }

    /** The chapter-end ad view (the reader view factory's): its reward text alone when only that is wanted. */
    public View createBraveLiaView(boolean onlyText, String params, String dataId) {
        return ReaderViewFactory.getInstance().getChapterEndAdView(onlyText, params, dataId);
    }

    public View createAdView(String from, String imageUri) {
        ImageView view = new ImageView(TelreVoHelper.getAppContext());
        if (!TextUtils.isEmpty(imageUri)) {
            view.setImageURI(Uri.parse(imageUri));
        }
        view.setTag(from);
        return view;
    }

    public View createTagView(String path, String front, String userId) {
        Context context = TelreVoHelper.getAppContext();
        TextView view = new TextView(context);
        view.setText(front);
        view.setTag(TextUtils.isEmpty(userId) ? path : userId);
        return view;
    }
}
