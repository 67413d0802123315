/*
 * Stores the noAdAuth value of a returned FreeStatus as the chapter setting of the default
 * membership state; a null status or a failed request changes nothing.
 */
package app.velrora;

import app.shelf.menu.FreeStatus;
import app.novel.catalog.MembershipUtils;
import novel.util2.ApiCallback;

public class RewardDisplayCallback implements ApiCallback {

    public RewardDisplayCallback(VelroRaManager manager) {
    }

    @Override
    public void onSuccess(Object result) {
        FreeStatus status = (FreeStatus) result;
        if (status != null) {
            MembershipUtils.DEFAULT_STATE.setChapter(status.noAdAuth);
        }
    }

    @Override
    public void onFailure() {
    }
}
