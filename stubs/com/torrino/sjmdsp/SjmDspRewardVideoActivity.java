// Stand-in for the sjm DSP SDK's reward video page: a plain page with a placeholder text.
package com.torrino.sjmdsp;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class SjmDspRewardVideoActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView view = new TextView(this);
        view.setText("Ad");
        setContentView(view);
    }
}
