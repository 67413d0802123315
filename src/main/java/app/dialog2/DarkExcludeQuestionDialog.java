/*
 * A dark-style variant of the question dialog. It adds a RecyclerView of answers, turns off the
 * window dim, and sends the tapped answer to submitAnswer. The base constructor calls initViews
 * before setupQuestion, so answerList is found before the adapter is attached. On dismiss it also
 * stops the animations on the adapter's two guide views.
 */
package app.dialog2;

import android.content.Context;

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
 * 深色样式的重复奖励问题弹窗
 */
public class DarkExcludeQuestionDialog extends BaseQuestionDialog {

    public RecyclerView answerList;
    public DuplicatesExcludeAdapter adapter;

    public DarkExcludeQuestionDialog(@NonNull Context context, String logId, String tagId, DuplicatesExcludeQuestion question) {
        super(context, logId, tagId, question);
    }


    @Override
    public int getLayoutId() {
        return R.layout.xlx_voice_dialog_duplicates_exclude_dark_question;
    }

    @Override
    public void initViews() {
        super.initViews();
        // A dim amount of 0 leaves whatever is behind the dialog undimmed.
        getWindow().setDimAmount(0f);
        answerList = findViewById(R.id.xlx_voice_rv_question);
    }

    @Override
    public void setupQuestion() {
        // The base call sets the question text first. Any failure in the list setup below is
        // ignored, which leaves the dialog without answers instead of throwing from the
        // constructor.
        super.setupQuestion();
        try {
            answerList.setLayoutManager(new LinearLayoutManager(context));
            answerList.addItemDecoration(new SpacingDecoration(0, DensityUtils.dpToPx(8), 0,0, 0, 0));

            // This passes true where ExcludeQuestionDialog passes false, which is the only
            // difference between the adapters of the two dialogs.
            adapter = new DuplicatesExcludeAdapter(question.getAnswers(), true, question.isTips());
            // The adapter hands over the tapped answer, and submitAnswer then reports it and
            // dismisses the dialog.
            adapter.clickListener = this::onAnswerSelected;
            answerList.setAdapter(adapter);
        } catch (Throwable ignored) {}
    }

    private void onAnswerSelected(DuplicatesExcludeQuestionAnswers answer) {
        submitAnswer(answer);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // adapter stays null if setupQuestion failed before creating it, hence the check.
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
}
