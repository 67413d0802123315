package app.dialog2;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.ReduceDurationConfig;

/**
 * Tells the user, once the app is installed, how many seconds were taken off the experience
 * time. A tap closes it.
 */
public class ReduceDurationDialog extends BaseDialog2 {

    public ReduceDurationDialog(Context context, ReduceDurationConfig config) {
        super(context, R.style.xlx_voice_dialog);
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        // The same padding on all four sides, taken from the dimension resource.
        int padding = context.getResources().getDimensionPixelSize(R.dimen.xlx_voice_dp_21);
        textView.setPadding(padding, padding, padding, padding);
        // %d needs getReduceDuration to return an integer type; any other type throws
        // IllegalFormatConversionException. The text reads "experience time reduced by N seconds".
        textView.setText(String.format("体验时长已减少%d秒", config.getReduceDuration()));
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(textView);
    }
}
