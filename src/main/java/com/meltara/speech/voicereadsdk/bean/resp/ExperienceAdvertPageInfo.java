/*
 * Holds the server's settings for one experience task page and is only read after it is filled:
 * every field has a getter except screenshotFail, which is read through its public field. Nested
 * types group the step list, the guide dialog, the completion dialog and the web-download buttons.
 * The class and these nested types implement Serializable, so the whole settings object can be
 * written by Java serialization as long as each field it holds can be too.
 */
package com.meltara.speech.voicereadsdk.bean.resp;

import com.meltara.speech.voicereadsdk.bean.ScreenshotFail;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The server's page settings for an "experience the app" task: texts, steps, timings and dialogs.
 */
public class ExperienceAdvertPageInfo implements Serializable {
    /**
     * Public and also returned by getScreenshotMantleGuide, so it can be read or replaced either
     * way.
     */
    public ScreenshotMantleGuide screenshotMantleGuide;
    /** The texts of the dialog shown when a screenshot fails its check. */
    public ScreenshotFail screenshotFail;

    /**
     * Texts shown on the page; any that is never set reads as null, and callers must allow for
     * that.
     */
    private String adName;
    private String adIntroduce;
    private String headerGuide;
    private String sponsorLogo;
    private String guideTip;
    private String enterTip;
    private String giveUpQuitTip;
    private String experiencingQuitTitle;
    private String experiencingQuitContent;
    private String voiceUrlNoReadingReward;
    /**
     * Modes, flags and second counts default to 0 when unset; only downloadCompleteWaitSecond
     * starts at a non-zero value.
     */
    private int pageMode;
    private int btnTipsShow;
    private int delaySeconds;
    private int surplusNeedSeconds;
    private int taskNeedSeconds;
    private int beginExperienceMode;
    private int disableExperienceGuideDialog;
    /** -1 means no install dialog after the download. */
    private int downloadCompleteWaitSecond = -1;
    /**
     * When unset this stays 0, unlike downloadCompleteWaitSecond, which starts at -1.
     */
    private int quitToExperienceWaitSecond;
    /**
     * Both lists start empty, so an object made by the default constructor returns an empty list
     * rather than null.
     */
    private List<String> advertTags = new ArrayList<>();
    private List<GuideListDTO> guideList = new ArrayList<>();
    /**
     * These nested configs start null; callers must check them before reading their fields.
     */
    private ExperienceGuideDTO experienceGuide;
    private CompleteDialogConfigDTO completeDialogConfig;
    private ReduceDurationConfig reduceDurationConfig;
    private DownloadH5ConfigDTO downloadH5Config;

    public String getAdName() {
        return adName;
    }

    public String getAdIntroduce() {
        return adIntroduce;
    }

    public String getHeaderGuide() {
        return headerGuide;
    }

    public String getSponsorLogo() {
        return sponsorLogo;
    }

    public String getGuideTip() {
        return guideTip;
    }

    public String getEnterTip() {
        return enterTip;
    }

    public String getGiveUpQuitTip() {
        return giveUpQuitTip;
    }

    public ScreenshotMantleGuide getScreenshotMantleGuide() {
        return screenshotMantleGuide;
    }

    public String getExperiencingQuitTitle() {
        return experiencingQuitTitle;
    }

    public String getExperiencingQuitContent() {
        return experiencingQuitContent;
    }

    public String getVoiceUrlNoReadingReward() {
        return voiceUrlNoReadingReward;
    }

    public int getPageMode() {
        return pageMode;
    }

    public int getBtnTipsShow() {
        return btnTipsShow;
    }

    public int getDelaySeconds() {
        return delaySeconds;
    }

    public int getSurplusNeedSeconds() {
        return surplusNeedSeconds;
    }

    public int getTaskNeedSeconds() {
        return taskNeedSeconds;
    }

    public int getBeginExperienceMode() {
        return beginExperienceMode;
    }

    public int getDisableExperienceGuideDialog() {
        return disableExperienceGuideDialog;
    }

    public int getDownloadCompleteWaitSecond() {
        return downloadCompleteWaitSecond;
    }

    public int getQuitToExperienceWaitSecond() {
        return quitToExperienceWaitSecond;
    }

    /**
     * Returns the held list itself, not a copy, so edits made through it change this page info.
     */
    public List<String> getAdvertTags() {
        return advertTags;
    }

    /**
     * Returns the held list itself, in the server's order, and edits made through it change this
     * page info.
     */
    public List<GuideListDTO> getGuideList() {
        return guideList;
    }

    public ExperienceGuideDTO getExperienceGuide() {
        return experienceGuide;
    }

    public CompleteDialogConfigDTO getCompleteDialogConfig() {
        return completeDialogConfig;
    }

    public ReduceDurationConfig getReduceDurationConfig() {
        return reduceDurationConfig;
    }

    public DownloadH5ConfigDTO getDownloadH5Config() {
        return downloadH5Config;
    }

    /** One step of the task: its title, name, text and tip. */
    public static class GuideListDTO implements Serializable {
        /**
         * All four texts are null when unset.
         */
        private String title;
        private String stepName;
        private String content;
        private String guideTip;

        public String getTitle() {
            return title;
        }

        public String getStepName() {
            return stepName;
        }

        public String getContent() {
            return content;
        }

        public String getGuideTip() {
            return guideTip;
        }
    }

    /** The texts and timings of the experience guide dialog. */
    public static class ExperienceGuideDTO implements Serializable {
        /**
         * Texts of the dialog; each is null when unset.
         */
        private String taskRequirement1;
        private String taskRequirement2;
        private String subButton;
        private String subButtonClickTips;
        private String guideTip;
        private String button;
        /**
         * Type and duration values default to 0 when unset.
         */
        private int subButtonClickType;
        private int showGuideType;
        private int showGuideDuration;
        private int failureAnimationModifySeconds;

        public String getTaskRequirement1() {
            return taskRequirement1;
        }

        public String getTaskRequirement2() {
            return taskRequirement2;
        }

        public String getSubButton() {
            return subButton;
        }

        public String getSubButtonClickTips() {
            return subButtonClickTips;
        }

        public String getGuideTip() {
            return guideTip;
        }

        public String getButton() {
            return button;
        }

        /** The continue button's text; "${duration}" stands for the seconds left. */
        private String continueButton;

        public String getContinueButton() {
            return continueButton;
        }

        public int getSubButtonClickType() {
            return subButtonClickType;
        }

        public int getShowGuideType() {
            return showGuideType;
        }

        public int getShowGuideDuration() {
            return showGuideDuration;
        }

        /**
         * Returns 0 when the value is not set.
         */
        public int getFailureAnimationModifySeconds() {
            return failureAnimationModifySeconds;
        }
    }

    /** The texts of the dialog shown when the task is complete. */
    public static class CompleteDialogConfigDTO implements Serializable {
        /**
         * Each text is null when unset.
         */
        private String extendedRewardTitle;
        private String extendedRewardTip;
        private String uninstallTip;
        private String button;

        public String getExtendedRewardTitle() {
            return extendedRewardTitle;
        }

        public String getExtendedRewardTip() {
            return extendedRewardTip;
        }

        public String getUninstallTip() {
            return uninstallTip;
        }

        public String getButton() {
            return button;
        }
    }

    /** Button texts for a download done in a web page. */
    public static class DownloadH5ConfigDTO implements Serializable {
        /**
         * btn and btnOpen are separate texts, and each is null when unset.
         */
        private String btn;
        private String btnOpen;

        public String getBtn() {
            return btn;
        }

        public String getBtnOpen() {
            return btnOpen;
        }
    }
}
