/*
 * Holds one poll result of a live ad's chat: the message list, the counters and the wait before
 * the next poll. Each field starts with a default, an empty list, an empty counter object and 1000
 * ms, so an unfilled instance reads as "nothing new, poll again in one second".
 */
package com.meltara.speech.voicereadsdk.bean.resp;

import java.util.ArrayList;
import java.util.List;

/**
 * One poll of a live ad's chat: new messages, the counters shown and when to poll next.
 */
public class LiveVideoDataInfo {

    /**
     * Starts empty, so an instance without messages returns an empty list rather than null.
     */
    private List<ImListDTO> imList = new ArrayList<>();
    /**
     * Starts as an empty counter object, so its counts read 0 and its names read null when unset.
     */
    private NumMapDTO numMap = new NumMapDTO();
    /**
     * 1000 ms, one second, when nothing else is set.
     */
    private int imPollMilliseconds = 1000;

    /** Newest first. */
    public List<ImListDTO> getImList() {
        return imList;
    }

    public NumMapDTO getNumMap() {
        return numMap;
    }

    public int getImPollMilliseconds() {
        return imPollMilliseconds;
    }

    public static class ImListDTO {
        private String msgId;
        /** 1: a user's message; other types are notices. */
        private int msgType;
        private String nickname;
        private String msg;

        public String getMsgId() {
            return msgId;
        }

        public int getMsgType() {
            return msgType;
        }

        public String getNickname() {
            return nickname;
        }

        public String getMsg() {
            return msg;
        }
    }

    public static class NumMapDTO {
        private int userNum;
        private int upNum;
        private int downloadNum;
        /**
         * Names of the latest user and the latest downloader; each is null when unset.
         */
        private String lastUser;
        private String lastDownloadUser;

        public int getUserNum() {
            return userNum;
        }

        public int getUpNum() {
            return upNum;
        }

        public int getDownloadNum() {
            return downloadNum;
        }

        public String getLastUser() {
            return lastUser;
        }

        public String getLastDownloadUser() {
            return lastDownloadUser;
        }
    }
}
