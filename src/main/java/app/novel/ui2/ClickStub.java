/*
 * The constructor and onClick both have empty bodies, so a click does nothing.
 */
package app.novel.ui2;

import android.view.View;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;

public class ClickStub {

    public ClickStub(final NovelHomeActivity host) {
    }

    public void onClick(View view) {
    }
}
