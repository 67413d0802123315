/*
 * A standard-style question dialog. Like the dark variant, it lists the answers in a RecyclerView
 * and submits the tapped one, but it keeps the window dim and passes false to the adapter. Its
 * list setup is not wrapped in a try, so exceptions there reach whoever constructs the dialog. On
 * dismiss it stops the animations on the adapter's two guide views, and show repeats the
 * full-screen sizing.
 */
package app.dialog2;

import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.DuplicatesExcludeQuestion;
import com.meltara.speech.voicereadsdk.bean.resp.DuplicatesExcludeQuestionAnswers;

import com.meltara.speech.adapter.DuplicatesExcludeAdapter;
import com.meltara.speech.decoration.SpacingDecoration;

import app.ad.action.DensityUtils;

/**
 * 正常样式的重复奖励问题
 */
public class ExcludeQuestionDialog extends BaseQuestionDialog {

    public RecyclerView answerList;
    public DuplicatesExcludeAdapter adapter;

    public ExcludeQuestionDialog(@NonNull Context context, String logId, String tagId, DuplicatesExcludeQuestion question) {
        super(context, logId, tagId, question);
    }


    @Override
    public int getLayoutId() {
        return R.layout.xlx_voice_dialog_duplicates_exclude_question;
    }

    @Override
    public void initViews() {
        super.initViews();
        // This runs from the base constructor, after the base has found questionView and backView.
        answerList = findViewById(R.id.xlx_voice_rv_question);
    }

    @Override
    public void setupQuestion() {
        super.setupQuestion();
        // answerList was set in initViews, which the base constructor calls before setupQuestion.
        answerList.setLayoutManager(new LinearLayoutManager(context));
        answerList.addItemDecoration(new SpacingDecoration(0, DensityUtils.dpToPx(8), 0,0, 0, 0));

        // The false flag is the only adapter difference from DarkExcludeQuestionDialog, which
        // passes true.
        adapter = new DuplicatesExcludeAdapter(question.getAnswers(), false, question.isTips());
        // The adapter hands over the tapped answer; submitAnswer reports it, sends it to the ad
        // service and dismisses.
        adapter.clickListener = this::onAnswerSelected;
        answerList.setAdapter(adapter);
    }

    private void onAnswerSelected(DuplicatesExcludeQuestionAnswers answer) {
        submitAnswer(answer);
    }

    @Override
    public void dismiss() {
        super.dismiss();

        if (adapter != null) {
            //清理动画
            if (adapter.firstGuideView != null) {
                adapter.firstGuideView.clearAnimation();
            }

            if (adapter.secondGuideView != null) {
                adapter.secondGuideView.clearAnimation();
            }
        }
    }

    @Override
    public void show() {
        try {
            super.show();
            Window mWindow = getWindow();
            WindowManager.LayoutParams lp = mWindow.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            mWindow.setAttributes(lp);
        } catch (Throwable ignored) {}
    }
}
