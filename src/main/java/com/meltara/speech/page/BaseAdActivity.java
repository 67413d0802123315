package com.meltara.speech.page;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import com.meltara.speech.ui.BaseActivity;
import com.meltara.speech.voicereadsdk.bean.resp.OverPageResult;
import com.meltara.speech.voicereadsdk.bean.resp.PageConfig;
import com.meltara.speech.voicereadsdk.bean.resp.RetryInstallResult;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;

import app.ad.action.RetryInstallHelper;
import app.ad.flow.PlaySequence;
import app.listener.PageDataSource;

/**
 * Base of the voice ad's pages: reads the ad, its page config, the following page and the install
 * reminder from the intent the page router sends, and counts the pages shown.
 */
public abstract class BaseAdActivity extends BaseActivity implements PageDataSource {

    public SingleAdDetailResult adDetail;
    public PageConfig pageConfig;
    public OverPageResult overPage;
    public RetryInstallResult retryInstall;
    public PlaySequence timer;
    /** How many ad pages were shown before and including this one. */
    public int pageCount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // The clock landing page gets its over page under "data", and the ad under another key.
        Parcelable data = intent.getParcelableExtra("data");
        adDetail = data instanceof SingleAdDetailResult ? (SingleAdDetailResult) data : null;
        // A missing count reads as 0. The config, over page and retry extras read as null when
        // absent.
        pageCount = intent.getIntExtra("EXTRA_PAGE_COUNT", 0);
        pageConfig = intent.getParcelableExtra("EXTRA_PAGE_CONFIG");
        overPage = intent.getParcelableExtra("EXTRA_OVER_PAGE");
        retryInstall = intent.getParcelableExtra("EXTRA_RETRY_INSTALL");
    }

    public int getPageCount() {
        return pageCount;
    }

    public void showInstallRetry(RetryInstallResult result) {
        // The reminder attaches to this page's decor view.
        RetryInstallHelper.handleRetryInstall(this, result, getWindow().getDecorView());
    }
}
