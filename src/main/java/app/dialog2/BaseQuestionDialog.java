/*
 * Base for full-screen, non-cancelable dialogs that ask one question and report the chosen answer.
 * The constructor sets the subclass layout from getLayoutId, then calls initViews and then
 * setupQuestion, so subclass overrides run inside this constructor before any subclass constructor
 * body. setupQuestion fills the question text and decides when the back view appears. Subclasses
 * call submitAnswer when an answer is tapped: it logs an event, may store a preference flag, posts
 * the answer to the ad service and closes the dialog.
 */
package app.dialog2;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.DuplicatesExcludeQuestion;
import com.meltara.speech.voicereadsdk.bean.resp.DuplicatesExcludeQuestionAnswers;

import java.util.HashMap;
import java.util.Map;

import app.ad.action.DebouncedClickListener;
import app.ad.action.SpHelper;
import app.ad.action.ToastUtils;
import app.ad.AdServiceClient;
import app.ad.ReportClient;
import api.callback.DefaultHttpCallback;

public abstract class BaseQuestionDialog extends BaseDialog2 {

    public TextView questionView;
    public View backView;

    /**
     * logId and tagId are only passed on, in submitAnswer, to the history-install request.
     */
    public String logId;
    public String tagId;
    public Context context;
    public DuplicatesExcludeQuestion question;

    public BaseQuestionDialog(@NonNull Context context, String logId, String tagId, DuplicatesExcludeQuestion question) {
        super(context, R.style.xlx_voice_dialog);
        this.logId = logId;
        this.tagId = tagId;
        this.context = context;
        this.question = question;
        // Order matters: the content view must be set before initViews looks up views, and
        // initViews must fill questionView and backView before setupQuestion uses them.
        setContentView(getLayoutId());
        setCancelable(false);
        initViews();
        setupQuestion();
    }

    public abstract int getLayoutId();

    public void initViews() {
        questionView = findViewById(R.id.xlx_voice_tv_question);

        backView = findViewById(R.id.xlx_voice_iv_back);

        backView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                ReportClient.reportEvent("exclude_question_close_click");
                dismiss();
            }
        });
    }

    public void setupQuestion() {
        try {
            questionView.setText(question.getQuestion());
            ReportClient.reportEvent("exclude_question_view");

            // With closeType 1 the back view is shown after closeShowTime seconds when that is
            // positive (for example, 3 posts showBackView 3000 ms later), or at once otherwise;
            // any other closeType leaves it INVISIBLE, so it keeps its layout space.
            if (question.getCloseType() == 1) {
                if (question.getCloseShowTime() > 0) {

                    new Handler(Looper.getMainLooper()).postDelayed(this::showBackView, question.getCloseShowTime() * 1000);
                } else {
                    backView.setVisibility(View.VISIBLE);
                }
            } else {
                backView.setVisibility(View.INVISIBLE);
            }
        } catch (Throwable throwable) {
            //ignore
        }
    }

    private void showBackView() {
        backView.setVisibility(View.VISIBLE);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }



    /**
     * 显示窗口
     */
    @Override
    public void show() {
        // After super.show the window is sized to MATCH_PARENT in both directions; any exception
        // is ignored, so show never throws.
        try {
            super.show();
            Window mWindow = getWindow();
            WindowManager.LayoutParams lp = mWindow.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            mWindow.setAttributes(lp);
        } catch (Throwable ignored) {}
    }

    public void submitAnswer(DuplicatesExcludeQuestionAnswers answer) {

        Map<String, Object> map = new HashMap<>();
        map.put("question_key", answer.getKey());
        map.put("question_key_text", answer.getText());
        map.put("question", question.getQuestion());

        ReportClient.reportEventWithParams("exclude_question_click", map);

        // Only answer key 1 also sets the duplicates_exclude_question preference to true; every
        // key is sent as historyInstall.
        if (answer.getKey() == 1) {
            SharedPreferences.Editor edit = SpHelper.getPrefs().edit();
            edit.putBoolean("duplicates_exclude_question", true);
            edit.apply();
        }

        AdServiceClient client = AdServiceClient.Holder.INSTANCE;
        Map<String, Object> params = new HashMap<>();
        params.put("logId", logId);
        params.put("tagId", tagId);
        params.put("historyInstall", answer.getKey());
        // The request is enqueued asynchronously with a default callback, so the dialog closes and
        // the toast appears without waiting for the server.
        client.api.reportHistoryInstall(client.buildRequestData(params)).enqueue(new DefaultHttpCallback());
        dismiss();
        ToastUtils.showToast("感谢您的参与~~");
    }
}
