/*
 * Declares the calls a view side offers to web actions. These are setters for title, subtitle,
 * message, button text, hint, tag, url, status, flags, progress maximum, index, items and request,
 * plus closing, toasts, showing a result and access to the hosting Activity. All are abstract, so
 * every behaviour comes from the implementer.
 */
package callbacks;

import android.app.Activity;

import app.reading.player.PlayState;

import contract.VoicePresenterContract;

public interface WebActionHandler {
    void setItemChecked(int position, boolean checked);

    void setEnabledState(boolean enabled);

    void setTitle(String title);

    void setVisible(boolean visible);

    void close();

    void showToast(String message);

    void setSubtitle(String subtitle);

    void setMessage(String message);

    void setButtonText(String text);

    void setHint(String hint);

    void setTag(String tag);

    void setLoading(boolean loading);

    void setMaxProgress(int max);

    void setItem(PlayState item);

    void setIndex(int index);

    Activity getActivity();

    void setSelectedItem(PlayState item);

    void setUrl(String url);

    void setRequest(VoicePresenterContract request);

    void setStatus(String status);

    void showResult(int type, int code, String message);
}
