package jsbridge2;

import android.webkit.JavascriptInterface;

public interface JsApi {
  @JavascriptInterface
  void closeCurrentAndInvoke(final String str);

  @JavascriptInterface
  String getLastReadBookStatus(final String str);

  @JavascriptInterface
  void deleteAccessRecord(final String str);

  @JavascriptInterface
  String getRecentAccessRecords(final String str);

  @JavascriptInterface
  void closeBuyChapterPage(final String str);

  @JavascriptInterface
  void novelSubIAP(final String str);

  @JavascriptInterface
  String readPurchaseStatus(final String str);

  @JavascriptInterface
  void updateEnterDetailPageTime(final String str);

  @JavascriptInterface
  void pageVisibility(final String str);

  @JavascriptInterface
  void showNewUserBonus(final String str);

  @JavascriptInterface
  void novelPageLoadComplete(String str);

  @JavascriptInterface
  void openBeanRechargePage(String jsCallback);

  @JavascriptInterface
  void closeBeanRechargePage(String jsCallback);

  @JavascriptInterface
  void ubcTimeReport(final String str);

  @JavascriptInterface
  void toastWithTypes(final String jsStr);

  /**
   * The boolean goes back to the calling script as its return value.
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
  boolean openSubPage(final String str);
  
  @JavascriptInterface
  String readInfo(final String str);

  @JavascriptInterface
  void callNativeShare(final String callBack);
  
  @JavascriptInterface
  boolean openReader(final String str);

  @JavascriptInterface
  boolean openCatalog(final String str);

  @JavascriptInterface
  boolean follow(final String str);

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
