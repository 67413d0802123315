package app.novel.reader;

import android.view.View;

import com.baidu.searchbox.reader.view.ChangePageMenuView;

public class ChangePageNextClickListener implements View.OnClickListener {
    public final ChangePageMenuView view;

    public ChangePageNextClickListener(ChangePageMenuView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // Passes taps to the change-page menu's next-page handling.
        view.onNextClick();
    }
}
