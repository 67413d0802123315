/*
 * Declares the native methods that web page script calls through a WebView JavaScript bridge, each
 * marked @JavascriptInterface. Every method takes either one String or no argument, and returns
 * void, a String or a boolean that the calling script receives directly. Bridge calls from script
 * run on a WebView background thread rather than the main thread, so an implementation that
 * touches views has to hand that work to the main thread.
 */
package jsbridge2;

import android.webkit.JavascriptInterface;

public interface JsApi {
  @JavascriptInterface
  void closeCurrentAndInvoke(final String option);

  @JavascriptInterface
  String getLastReadBookStatus(final String fromJson);

  @JavascriptInterface
  void deleteAccessRecord(final String params);

  @JavascriptInterface
  String getRecentAccessRecords(final String fromJson);

  @JavascriptInterface
  void closeBuyChapterPage(final String option);

  @JavascriptInterface
  void novelSubIAP(final String str);

  @JavascriptInterface
  String readPurchaseStatus(final String str);

  @JavascriptInterface
  void updateEnterDetailPageTime(final String fromJson);

  @JavascriptInterface
  void pageVisibility(final String pageUrl);

  @JavascriptInterface
  void showNewUserBonus(final String option);

  @JavascriptInterface
  void novelPageLoadComplete(String option);

  @JavascriptInterface
  void openBeanRechargePage(String jsCallback);

  @JavascriptInterface
  void closeBeanRechargePage(String jsCallback);

  @JavascriptInterface
  void ubcTimeReport(final String params);

  @JavascriptInterface
  void toastWithTypes(final String jsStr);

  /**
   * The boolean result reaches the calling script as the call's return value.
   */
  @JavascriptInterface
  boolean updatePurchaseStatus(final String receipt);

  //接收h5 回调
  @JavascriptInterface
  void readPurchasedNovel(final String call);

  //js bridge
  @JavascriptInterface
  void purchaseNovel(final String json);

  @JavascriptInterface
  void closeWindow();

  @JavascriptInterface
  boolean openSubPage(final String fromJson);
  
  @JavascriptInterface
  String readInfo(final String fromJson);

  @JavascriptInterface
  void callNativeShare(final String callBack);
  
  @JavascriptInterface
  boolean openReader(final String fromJson);

  @JavascriptInterface
  boolean openCatalog(final String fromJson);

  @JavascriptInterface
  boolean follow(final String option);

  //原生页面支持触发跳转贴吧
  @JavascriptInterface
  boolean invokeTiebaPlugin(String invoke);

  @JavascriptInterface
  String getFollowStatusList(String invoke);
  
  @JavascriptInterface
  void pullToRefresh(String jsCallback);
  
  @JavascriptInterface
  void pullToRefreshFinished(String jsCallback);
  
  @JavascriptInterface
  void setNativeTabSwipe(String jsCallback);
  
  @JavascriptInterface
  void refreshBottomButton(String jsCallback);

  @JavascriptInterface
  void showBottomButton(String jsCallback);

  /**
   * Needs no argument; the page reads the flag from the return value.
   */
  @JavascriptInterface
  boolean isNightMode();

  @JavascriptInterface
  void onTabSwitch(String jsCallback);

  @JavascriptInterface
  boolean shelfContainsOLNovel();

  @JavascriptInterface
  void showShelfPositionGuide();
  
  //新人优惠券领取成功后回调
  @JavascriptInterface
  void onUserReceiveNewCoupon(String jsCallback);
}
