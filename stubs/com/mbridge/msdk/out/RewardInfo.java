// Stand-in for the MTG ad SDK's reward result, passed on close.
package com.mbridge.msdk.out;

public class RewardInfo {
}
