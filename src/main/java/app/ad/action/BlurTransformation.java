/*
 * A Glide transformation that center-crops an image to the requested size, shrinks it and blurs it
 * with RenderScript's intrinsic blur. Equality, hash and disk cache key depend only on the class
 * name and the blur radius. Glide therefore shares cached results between instances with the same
 * radius and keeps different radii apart.
 */
package app.ad.action;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.security.MessageDigest;

public class BlurTransformation extends CenterCrop{

    public Context appContext;
    public final float blurRadius;

    public BlurTransformation(Context context, float blurRadius) {
        // Only the application context is kept, so the transformation holds no reference to a
        // caller's activity.
        this.appContext = context.getApplicationContext();
        this.blurRadius = blurRadius;
    }

    @Override
    public Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap bitmap = super.transform(pool, toTransform, outWidth, outHeight);
        // The crop runs first so the blur covers exactly the visible region. scaleBlur then
        // returns a bitmap at 15% of outWidth by outHeight, not at full size.
        return scaleBlur(appContext, bitmap, blurRadius, outWidth, outHeight);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update((getClass().getName() + blurRadius).getBytes(CHARSET));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BlurTransformation && ((BlurTransformation) o).blurRadius == blurRadius;
    }

    @Override
    public int hashCode() {
        return getClass().getName().hashCode() * 31 + Float.floatToIntBits(blurRadius);
    }

    /**
     * 先缩小到 15% 再做模糊
     *
     * @param context 上下文
     * @param blurRadius 模糊半径
     * @param outWidth 输出宽
     * @param outHeight 输出高
     * @return 输出图片
     */
    private static Bitmap scaleBlur(Context context, Bitmap source, float blurRadius, int outWidth, int outHeight) {
        // For a 400x300 request this gives 60x45. The int cast truncates, so 250*0.15 = 37.5
        // becomes 37.
        outWidth = (int) (outWidth*0.15);
        outHeight = (int) (outHeight*0.15);
        Bitmap inputBitmap = Bitmap.createScaledBitmap(source, outWidth, outHeight, false);
        Bitmap outputBitmap = Bitmap.createBitmap(inputBitmap);
        RenderScript rs = RenderScript.create(context);
        ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        Allocation tmpIn = Allocation.createFromBitmap(rs, inputBitmap);
        Allocation tmpOut = Allocation.createFromBitmap(rs, outputBitmap);
        theIntrinsic.setRadius(blurRadius);
        theIntrinsic.setInput(tmpIn);
        theIntrinsic.forEach(tmpOut);
        tmpOut.copyTo(outputBitmap);
        // A new RenderScript context is created for each image, so the allocations, the script and
        // the context are all destroyed before returning.
        tmpIn.destroy();
        tmpOut.destroy();
        theIntrinsic.destroy();
        rs.destroy();
        return outputBitmap;
    }
}
