package app.novel.freeads;

import app.reader.download.toast.ToastTask;

import app.runtime2.AppRuntime;

public class GuideController {

    public GuideController(ToastTask task) {

    }

    /**
     * Both entry points cancel the shared VelroRaAuthHelper.config scheduler. It must be set
     * beforehand or this throws NullPointerException.
     */
    public void showGuide() {
        VelroRaAuthHelper.config.cancel();
    }


    public void showGuideOnActivity() {
        VelroRaAuthHelper.config.cancel();
        AppRuntime.getContext();
    }


}
