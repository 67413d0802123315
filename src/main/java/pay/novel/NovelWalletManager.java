/*
 * Starts a purchase by building a JSON body from the product fields and posting it through
 * VelroRaAuthHelper under the polymercashierpurchase action, with the reply typed as PayOrderBase.
 * The success listener is passed along with the request, together with a PurchaseSuccessRelay that
 * wraps the fail listener. A missing product id or description, or a JSON error, instead reports
 * failure at once through the fail listener, if one is given.
 */
package pay.novel;

import android.text.TextUtils;

import app.novel.freeads.VelroRaAuthHelper;
import app.velrora.AdFailListener;
import app.velrora.AdResultListener;

import novel.util2.TaskType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 该类内容：发起购买请求
 */
public final class NovelWalletManager {

    public static final  NovelWalletManager INSTANCE = new NovelWalletManager();

    /**
     * 功能：组装参数并发起购买请求，参数不全或出错时回调失败
     * @param productId 商品id
     * @param desc 描述
     * @param price 价格
     * @param appCode app编码
     * @param from from来源
     * @param goodsId goodsId id
     * @param ext ext
     * @param successCallback 成功回调
     * @param failCallback err回调
     */

    public static void startPurchase(String productId, String desc, Float price,
                                     String appCode, String from, int goodsId, String ext,
                                     AdResultListener successCallback, AdFailListener failCallback) {
        // TextUtils.isEmpty treats both null and "" as missing.
        if (!TextUtils.isEmpty(productId) && !TextUtils.isEmpty(desc)) {
            JSONObject json = new JSONObject();
            try{
                json.put("product_id", productId);
                json.put("desc", desc);
                // A null price, or any other null value, leaves its key out, because
                // JSONObject.put removes the key for null.
                json.put("price", price);
                json.put("json_format", 1);
                json.put("app_code", appCode);
                json.put("from", from);
                json.put("goods_id", goodsId);
                json.put("ext", ext);
                json.put("cashservice", "nuomipay");
            } catch (JSONException e) {
                e.printStackTrace();
                if (failCallback != null) {
                    failCallback.handleFailure();
                }
                return;
            }
            VelroRaAuthHelper.postAuthorizedRequest("polymercashierpurchase",
                    TaskType.PURCHASE, json, PayOrderBase.class, successCallback,
                    new PurchaseSuccessRelay(failCallback));

        } else if (failCallback != null) {
            failCallback.handleFailure();
        }
    }

}
