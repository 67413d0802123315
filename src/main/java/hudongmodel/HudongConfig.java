package hudongmodel;

import hudongconfig.DanmuConfig;

/**
 * The interaction settings the server sends.
 */
public class HudongConfig {
    /**
     * Null until set; check it before reading the danmu fields.
     */
    public DanmuConfig danmuConfig;
}
