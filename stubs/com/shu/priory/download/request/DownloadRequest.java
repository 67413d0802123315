// Stands in for the ad SDK's download request; the app only names the type in a listener method.
package com.shu.priory.download.request;

public class DownloadRequest {
}
