// Stand-in for the MTG ad SDK's on/off setting.
package com.mbridge.msdk.out;

public enum MBMultiStateEnum {
    positive, negative
}
