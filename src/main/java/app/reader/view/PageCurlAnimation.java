/*
 * Animates a page turn as either a curled corner or a flat vertical fold. setup stores the page
 * size and the span (width minus fullHeight) and resets timing, and scrollTo or
 * updateManualPosition fix the start and current touch points. Once the state is automatic,
 * initAnimation moves currentX with elapsed time and slides currentY along a straight line,
 * stopping when currentX leaves the range from -2/3 of the span to the span. drawContent calls
 * drawCurl, which reads currentX and currentY and draws either drawFlatFold or a corner curl whose
 * fold is the perpendicular bisector of the corner-to-touch segment. Every frame rewrites the
 * shared Path, Paint and backColor fields.
 */
package app.reader.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.os.Build;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

import ac.ColorValue;
import jb.CidUtils;
import app.reader2.ActivityHolder;
import reader.controller.ReaderController;
import reader.engine.text.core.view.ChapterPosition;
import reader.engine.text.core.view.FlipType;
import reader.engine.text.ui.android.view.ScrollState;
import reader.engine.text.ui.android.view.PageAnimation;

public class PageCurlAnimation extends PageAnimation {
   /**
    * Black at alpha 205, 51, 26 and 0; every gradient below runs between one of the first three
    * and SHADOW_CLEAR.
    */
   public static final int SHADOW_DARK = Color.argb(205, 0, 0, 0);
   public static final int SHADOW_MEDIUM = Color.argb(51, 0, 0, 0);
   public static final int SHADOW_LIGHT = Color.argb(26, 0, 0, 0);
   public static final int SHADOW_CLEAR = Color.argb(0, 0, 0, 0);
   public final Paint bitmapPaint = new Paint();
   /**
    * drawCurl assigns both bitmaps on every frame, and initAnimation clears them when a turn ends;
    * initAnimation stops scrolling while either one is null.
    */
   public Bitmap backBitmap;
   public Bitmap frontBitmap;
   public final Path curlPath = new Path();
   /**
    * Offscreen target used only once hardwareUnsupported is set; it is reallocated whenever the
    * view size no longer matches.
    */
   public Bitmap curlBitmap;
   public final Paint shaderPaint = new Paint();
   public final Path backPath = new Path();
   public int backColor;
   /**
    * Alpha 32 of 255, used to draw the mirrored page faintly over the fold's solid back colour.
    */
   public final Paint shadowPaint;
   /**
    * Maps startTime3 plus the bitmap's string form to a SoftReference to an ARGB_8888 copy; setup
    * empties it.
    */
   public Map bitmapCache = new HashMap<>();
   /**
    * Wall-clock stamp from setup, used only as a cache-key prefix.
    */
   public long startTime3;
   /**
    * Set on the first UnsupportedOperationException from drawCurl; this class never sets it back
    * to false.
    */
   public volatile boolean hardwareUnsupported = false;

   public PageCurlAnimation(BitmapPageCache cache) {
      super(cache);
      this.shaderPaint.setStyle(Paint.Style.FILL);
      this.shadowPaint = new Paint();
      this.shadowPaint.setAntiAlias(false);
      this.shadowPaint.setAlpha(32);
   }

   @Override
   public int getScrollDelta(int x, int y, int direction) {
      ChapterPosition targetPage;
      if (this.orientation == null) {
         targetPage = ChapterPosition.current;
      } else if (this.startX > x) {
         targetPage = ChapterPosition.next;
      } else if (this.startX < x) {
         targetPage = ChapterPosition.previous;
      } else {
         targetPage = ChapterPosition.current;
      }

      if (targetPage == ChapterPosition.next) {
         return this.width - x;
      } else {
         return targetPage == ChapterPosition.previous ? x : 0;
      }
   }

   @Override
   public int getOffsetAt(long time) {
      if (this.startTime <= 0L) {
         return 0;
      } else {
         long deltaTime = time - this.startTime;
         int target = this.width - this.fullHeight;
         return deltaTime > this.scrollTime ? (int)((float)target * 1.6666666F + 1.0F) : (int)((double)deltaTime / this.durationMillis * (double)this.width);
      }
   }

   @Override
   public ChapterPosition pageAt(int x, int y) {
      if (this.orientation == null) {
         return ChapterPosition.current;
      } else if (this.startX > x) {
         return ChapterPosition.next;
      } else {
         return this.startX < x ? ChapterPosition.previous : ChapterPosition.current;
      }
   }

   @Override
   public void scrollTo(Integer x, Integer y) {
      int scrollX = 3;
      if (x != null && x <= this.width - this.fullHeight) {
         if (x != 0) {
            scrollX = this.width - this.fullHeight - 3;
            if (x <= scrollX) {
               scrollX = x;
            }
         }
      } else if (this.direction < 0) {
         scrollX = this.width - this.fullHeight - 3;
      } else {
         scrollX = 0;
      }

      int scrollY;
      if (y == null) {
         scrollY = this.height / 2;
      } else {
         scrollY = y;
      }

      // currentX sits one pixel past startX in the turn direction, so comparing start with current
      // gives next or previous rather than current. For example, span 1080, direction -1 and a
      // null x give startX 1077 and currentX 1076.
      int diffX = this.direction < 0 ? scrollX - 1 : scrollX + 1;

      this.startX = scrollX;
      this.startY = scrollY;
      this.currentX = diffX;
      this.currentY = scrollY;
   }

   @Override
   public void setup(FlipType orientation, int width, int height, int textHeight) {
      this.orientation = orientation;
      this.width = width;
      this.height = height;
      this.fullHeight = textHeight;
      // -1 keeps the offset at 0 and, because it is non-zero, does not trigger the first-frame
      // capture in initAnimation.
      this.startTime = -1L;
      this.startTime3 = System.currentTimeMillis();
      // Drops the copies from the previous turn; the new startTime3 prefix also keeps old keys
      // from matching.
      this.bitmapCache.clear();
   }

   @Override
   public void updateManualPosition(int x, int y) {
      // Acts only while in ManualScrolling.
      if (this.state == ScrollState.ManualScrolling) {
         this.currentX = x;
         this.currentY = y;
         // After the first horizontal move, startX is pushed to +width or -width, which latches
         // the direction. Any later x below width still reads as next, and any x above -width
         // still reads as previous.
         if (this.startX > x) {
            this.startX = this.width;
         } else if (this.startX < x) {
            this.startX = -this.width;
         }
      }

   }

   @Override
   public void initAnimation(long time) {
      // Both bitmaps come from drawCurl; without them nothing is animated and scrolling stops at
      // once.
      if (this.backBitmap != null && this.frontBitmap != null) {
         int delta;
         int offset;
         // First frame only: fixes the time origin, stores the release point in lastX and lastY,
         // and derives scrollTime.
         if (this.startTime == 0L) {
            this.startTime = time;
            offset = this.width - this.fullHeight;
            this.lastX = this.currentX;
            // Same reach limit as maxTearing in drawCurl. For example, span 1080 and currentX 540
            // give sqrt(540*1080/3 + 540), about 441.
            float maxTearing = CidUtils.sqrt((float)(offset - this.currentX) * (float)offset / 3.0F + (float)this.currentX);
            // lastY is pulled to within maxTearing of the edge the drag started nearer: to height
            // - maxTearing for a lower-half start, or to maxTearing for an upper-half start.
            if (this.startY > this.height / 2) {
               delta = this.currentY;
               if ((float)delta < (float)this.height - maxTearing) {
                  this.lastY = (int)((float)this.height - maxTearing);
               } else {
                  this.lastY = this.startY <= this.height / 2 && (float)this.currentY > maxTearing ? (int)maxTearing : this.currentY;
               }
            } else {
               this.lastY = this.startY <= this.height / 2 && (float)this.currentY > maxTearing ? (int)maxTearing : this.currentY;
            }

            // Distance to the stop bound: up to the span when moving right, or down to -2/3 of the
            // span when moving left. For example, span 1080, currentX 540 and direction -1 give
            // 1260.
            if (this.direction > 0) {
               delta = offset - this.currentX;
            } else {
               delta = (int)((float)offset * 0.6666667F + (float)this.currentX);
            }

            // Uses the same speed as the linear offset, so 1260 at width 1080 takes 7/6 of
            // durationMillis; negative travel gives 0.
            this.scrollTime = (long)((double)(delta < 0 ? 0 : delta) / (double)this.width * this.durationMillis);
         }

         // Manual states get only the first-frame capture, so the position stays under the finger.
         if (!this.state.automatic) {
            return;
         }

         if (this.startTime <= 0L) {
            offset = 0;
         } else {
            long deltaTime = time - this.startTime;
            offset = this.width - this.fullHeight;
            if (deltaTime > this.scrollTime) {
               offset = (int)((float)offset * 1.6666666F + 1.0F);
            } else {
               offset = (int)((double)deltaTime / this.durationMillis * (double)this.width);
            }
         }

         delta = this.width - this.fullHeight;
         this.currentX = this.lastX + offset * this.direction;
         // Anchor y for the path, (int)(1.73201 * span / 8), which is 233 for span 1080. For a
         // lower-half start it is measured up from the bottom instead (height - 233).
         offset = (int)(1.73201F * (float)delta / 8.0F);
         if (this.startY > this.height / 2) {
            offset = this.height - offset;
         }

         float minX = (float)delta * -0.6666667F;
         int minXInt = (int)minX;
         // currentY follows the line through (lastX, lastY) and (minXInt, anchor), equal to lastY
         // at release and to the anchor at the left bound, and is then clamped to the view.
         this.currentY = (int)((float)(this.lastY - offset) / (float)(this.lastX - minXInt) * (float)(this.currentX - minXInt) + (float)offset);
         if (this.currentY < 0) {
            this.currentY = 0;
         } else if (this.currentY > this.height) {
            this.currentY = this.height;
         }

         // Past either bound (-720 or 1080 for span 1080) the turn ends, and drawCurl must supply
         // fresh bitmaps before another turn can animate.
         if ((float)this.currentX <= minX || this.currentX >= delta) {
            this.stopScrolling();
            this.backBitmap = null;
            this.frontBitmap = null;
         }
      } else {
         this.stopScrolling();
      }

   }

   @Override
   public void drawContent(Canvas canvas) {
      if (this.hardwareUnsupported) {
         Bitmap bitmap = this.getBitmapForScrolling();
         // With no scroll bitmap there is no frame to draw.
         if (bitmap == null) {
            return;
         }

         if (this.curlBitmap == null || this.curlBitmap.getWidth() != this.width || this.curlBitmap.getHeight() != this.height) {
            this.curlBitmap = Bitmap.createBitmap(this.width, this.height, bitmap.getConfig());
         }

         this.drawCurl(new Canvas(this.curlBitmap));
         canvas.drawBitmap(this.curlBitmap, 0.0F, 0.0F, this.bitmapPaint);
      } else {
         try {
            this.drawCurl(canvas);
         } catch (UnsupportedOperationException e) {
            // Clipping paths are not supported on this canvas; fall back to an offscreen bitmap
            this.hardwareUnsupported = true;
            // This recursion happens at most once, because the flag is now set and the call takes
            // the offscreen branch.
            this.drawContent(canvas);
         }
      }

   }

   public final float distance(float x1, float y1, float x2, float y2) {
      float dx = x1 - x2;
      float dy = y1 - y2;
      return CidUtils.sqrt(dy * dy + dx * dx);
   }

   /**
    * Returns a mutable ARGB_8888 copy, made once per bitmap per setup. A cleared SoftReference
    * yields null, which drawCurl treats as nothing to draw.
    */
   public final Bitmap getCachedCopy(Bitmap original) {
      String bitmapKey = this.startTime3 + original.toString();
      SoftReference<Bitmap> bmpReference = (SoftReference)this.bitmapCache.get(bitmapKey);
      Bitmap src;
      if (bmpReference == null) {
         src = original.copy(Bitmap.Config.ARGB_8888, true);
         bmpReference = new SoftReference<>(src);
         this.bitmapCache.put(bitmapKey, bmpReference);
      } else {
         src = bmpReference.get();
      }

      return src;
   }

   /**
    * Draws a vertical fold: foldingBitmap shows left of shadowLeft, its mirrored back fills the
    * strip from shadowLeft to foldRight, and backgroundBitmap shows elsewhere.
    */
   public final void drawFlatFold(Canvas canvas, Bitmap foldingBitmap, Bitmap backgroundBitmap) {
      int width = Math.max(1, this.width - this.fullHeight);
      int shadowLeft = this.currentX > this.width - this.fullHeight ? this.width - this.fullHeight : this.currentX;
      // The strip takes 40% of what lies right of the fold, so span 1080 and currentX 600 give 192
      // and foldRight 792. A previous-page turn shifts both edges left by the strip width (408 and
      // 600), so the strip ends at the touch.
      int exposedWidth = (int)((double)(width - shadowLeft) * 0.4);
      int foldRight = shadowLeft + exposedWidth;
      if (this.currentPage() == ChapterPosition.previous) {
         foldRight -= exposedWidth;
         shadowLeft -= exposedWidth;
      }

      canvas.drawBitmap(backgroundBitmap, 0.0F, 0.0F, this.bitmapPaint);
      this.curlPath.rewind();
      this.curlPath.moveTo((float)shadowLeft, 0.0F);
      this.curlPath.lineTo((float)shadowLeft, (float)this.height);
      this.curlPath.lineTo(0.0F, (float)this.height);
      this.curlPath.lineTo(0.0F, 0.0F);
      canvas.save();
      canvas.clipPath(this.curlPath);
      canvas.drawBitmap(foldingBitmap, 0.0F, 0.0F, this.bitmapPaint);
      canvas.restore();
      // The back is filled with the profile background colour when the holder has a profile, and
      // otherwise with the folding bitmap's average colour.
      ReaderController controller = (ReaderController) ActivityHolder.instance;
      if (controller != null && controller.getProfile() != null) {
         this.backColor = CidUtils.colorOf(controller.getProfile().background.getValue());
      } else {
         ColorValue colorValue = CidUtils.averageColor(foldingBitmap);
         this.backColor = Color.argb(colorValue.alpha, colorValue.red, colorValue.green, colorValue.blue);
      }

      this.backPath.rewind();
      this.backPath.moveTo((float)foldRight, 0.0F);
      this.backPath.lineTo((float)foldRight, (float)this.height);
      this.backPath.lineTo((float)shadowLeft, (float)this.height);
      this.backPath.lineTo((float)shadowLeft, 0.0F);
      canvas.save();
      canvas.clipPath(this.backPath);
      canvas.drawColor(this.backColor);
      canvas.restore();
      canvas.save();
      canvas.clipPath(this.backPath);
      Matrix matrix = new Matrix();
      // Mirrors about the view centre and then shifts, so a page point at x lands at span +
      // shadowLeft - x. The page's right edge therefore meets the fold at shadowLeft.
      matrix.postScale(-1.0F, 1.0F, (float)(this.width / 2), (float)(this.height / 2));
      matrix.postTranslate((float)(shadowLeft - this.fullHeight), 0.0F);
      canvas.drawBitmap(foldingBitmap, matrix, this.shadowPaint);
      canvas.restore();
      // 80-pixel shadow cast rightward onto the background.
      this.shaderPaint.setShader(new LinearGradient((float)foldRight, 0.0F, (float)(foldRight + 80), 0.0F, SHADOW_MEDIUM, SHADOW_CLEAR, Shader.TileMode.CLAMP));
      canvas.drawRect((float)foldRight, 0.0F, (float)(foldRight + 80), (float)this.height, this.shaderPaint);
      // 18-pixel shadow fading leftward into the visible page.
      this.shaderPaint.setShader(new LinearGradient((float)shadowLeft, 0.0F, (float)(shadowLeft - 18), 0.0F, SHADOW_LIGHT, SHADOW_CLEAR, Shader.TileMode.CLAMP));
      canvas.drawRect((float)shadowLeft, 0.0F, (float)(shadowLeft - 18), (float)this.height, this.shaderPaint);
      exposedWidth = foldRight - shadowLeft;
      // 0.125 + 0.375 puts the start near the strip's middle: a 216-pixel strip ending at 756
      // starts at 648. The start is kept at least 1.
      int startX = foldRight - (int)(0.125F * (float)exposedWidth) - (int)((float)exposedWidth * 0.375F);
      int startX2;
      if (startX > 0) {
         startX2 = startX;
      } else {
         startX2 = 1;
      }

      this.shaderPaint.setShader(new LinearGradient((float)startX2, 0.0F, (float)foldRight, 0.0F, new int[]{SHADOW_CLEAR, SHADOW_LIGHT, SHADOW_CLEAR}, null, Shader.TileMode.CLAMP));
      canvas.drawRect((float)startX2, 0.0F, (float)foldRight, (float)this.height, this.shaderPaint);
   }

   /**
    * Picks the fold style and draws one frame; the bitmaps it fetches are also stored for
    * initAnimation.
    */
   public final void drawCurl(Canvas canvas) {
      Bitmap bitmapForScrolling = this.getBitmapForScrolling();
      Bitmap pageBitmap = this.getPageBitmap();
      if (bitmapForScrolling != null && pageBitmap != null) {
         this.frontBitmap = bitmapForScrolling;
         this.backBitmap = pageBitmap;
         System.currentTimeMillis();
         // Below API 26, both bitmaps are replaced by cached mutable copies.
         if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            this.frontBitmap = this.getCachedCopy(bitmapForScrolling);
            this.backBitmap = this.getCachedCopy(pageBitmap);
         }

         if (this.frontBitmap != null && this.backBitmap != null) {
            // Previous-page turns fold frontBitmap over backBitmap. Drags starting strictly inside
            // the middle third of the height fold backBitmap over frontBitmap instead.
            if (this.currentPage() == ChapterPosition.previous) {
               this.drawFlatFold(canvas, this.frontBitmap, this.backBitmap);
               return;
            }

            if (this.startY > this.height / 3 && this.startY < this.height / 3 * 2) {
               this.drawFlatFold(canvas, this.backBitmap, this.frontBitmap);
               return;
            }

            canvas.drawBitmap(this.frontBitmap, 0.0F, 0.0F, this.bitmapPaint);
            int width = this.width - this.fullHeight;
            int top = 0;
            // Curls from the bottom corner when the drag began in the lower half, otherwise from
            // the top; topDiff is the y of the opposite edge.
            if (this.startY > this.height / 2) {
               top = this.height;
            }

            int topDiff = Math.abs(this.height - top);
            // The touch x is capped at the span, and foldWidth is the distance from it to the
            // corner.
            int viewW = this.currentX > width ? width : this.currentX;
            int viewH = this.currentY;
            int foldWidth = width - viewW;
            // tearingH is the touch y held within maxTearing of the corner's edge. For example,
            // span 1080 and viewW 540 give about 441, so a touch at y 600 under a top corner is
            // drawn at 441.
            float maxTearing = CidUtils.sqrt((float)width * (float)foldWidth / 3.0F + (float)viewW);
            int tearingH;
            if (top == 0) {
               if ((float)viewH > maxTearing) {
                  tearingH = (int)maxTearing;
               } else {
                  tearingH = viewH;
               }
            } else if ((float)(this.height - viewH) > maxTearing) {
               tearingH = (int)((float)this.height - maxTearing);
            } else {
               tearingH = viewH;
            }

            // a and b are the offsets from the corner (span, top) to the touch P = (viewW,
            // tearingH). aSquare and bSquare hold their absolute values with a floor of 1, so the
            // divisions below never divide by zero.
            int a = viewW - width;
            int aSquare = Math.max(1, Math.abs(a));
            int b = tearingH - top;
            int bSquare = Math.max(1, Math.abs(b));
            // |CP|²/2|a| is where the perpendicular bisector of corner-to-touch meets the
            // horizontal edge, and x0 is the same along the vertical edge. y0 ends up as the
            // fold's x on y=top, and x0 as its y on x=span. For example, P (540, 300), span 1080
            // and top 0 give 727 and 636.
            int y0 = (bSquare * bSquare / aSquare + aSquare) / 2;
            if (width != 0) {
               y0 = width - y0;
            }

            int x0 = (aSquare * aSquare / bSquare + bSquare) / 2;
            if (top != 0) {
               x0 = top - x0;
            }

            float r_x = (float)(viewW - y0);
            float r_y = (float)b;
            // h and w0 are half the distances from P to each fold end (about 177 and -318 in the
            // example). Their signs bend the curved ends, and w0 is negated for a top corner.
            float h = CidUtils.sqrt(r_y * r_y + r_x * r_x) / 2.0F;
            if (width == 0) {
               h = -h;
            }

            float r_x0 = (float)a;
            float r_y2 = (float)(tearingH - x0);
            float w0 = CidUtils.sqrt(r_y2 * r_y2 + r_x0 * r_x0) / 2.0F;
            if (top == 0) {
               w0 = -w0;
            }

            // sin holds the angle in radians of the fold from P toward (span, x0). It is turned
            // into degrees, plus 180 for a bottom corner, to orient the mirrored flap and its edge
            // shadows.
            float sin = -(float)Math.atan2((double)a, (double)(tearingH - x0));
            double angle = (double)sin * 57.29577951308232;
            float degrees = (float)(top != 0 ? angle + 180.0 : angle);

            // edgeA and edgeB lie one eighth of the way from each fold end toward P, shifted by a
            // quarter of h or w0; midA and midB are the midpoints between P and the fold ends.
            float edgeAX = ((float)(y0 * 7 + viewW) - h * 2.0F) / 8.0F;
            float edgeAY = (float)((top * 7 + tearingH) / 8);
            float edgeBX = (float)((width * 7 + viewW) / 8);
            float edgeBY = ((float)(x0 * 7 + tearingH) - w0 * 2.0F) / 8.0F;
            float midAX = (float)((viewW + y0) / 2);
            float midAY = (float)((tearingH + top) / 2);
            float midBX = (float)((viewW + width) / 2);
            float midBY = (float)((tearingH + x0) / 2);
            float d1 = this.distance((float)viewW, (float)tearingH, edgeAX, edgeAY);
            float d2 = this.distance(edgeAX, edgeAY, edgeBX, edgeBY);
            float d3 = this.distance((float)viewW, (float)tearingH, edgeBX, edgeBY);
            // Heron's formula: height of the fold triangle over the edge d2
            float s = (d1 + d2 + d3) / 2.0F;
            float heron = s * (s - d1) * (s - d2) * (s - d3);
            float h2 = CidUtils.sqrt(heron) * 2.0F / d2;
            // sqrt is |CP|, so max_x and max_y step h2 from P toward the corner. shade is the
            // P-to-corner midpoint, and shadow lies 18 pixels from P away from the corner.
            float sqrt = CidUtils.sqrt(bSquare * bSquare + aSquare * aSquare);
            int topOffset = top - tearingH;
            int max_x = (int)((float)foldWidth * h2 / sqrt + (float)viewW);
            int max_y = (int)((float)topOffset * h2 / sqrt + (float)tearingH);
            int shadeX = foldWidth / 2 + viewW;
            int shadeY = topOffset / 2 + tearingH;
            int shadowX = (int)((float)viewW - (float)(foldWidth * 18) / sqrt);
            int shadowY = (int)((float)tearingH - (float)(topOffset * 18) / sqrt);
            // The first region runs from P along the fold to the corner side, including a page
            // corner only when the curve end overshoots it, and is shaded darker toward P.
            this.curlPath.rewind();
            this.curlPath.moveTo((float)viewW, (float)tearingH);
            this.curlPath.lineTo(midBX, midBY);
            this.curlPath.quadTo((float)width, (float)x0, (float)width, (float)x0 - w0);
            if (Math.abs((float)x0 - w0 - (float)top) >= (float)this.height) {
               this.curlPath.lineTo((float)width, (float)topDiff);
            }

            this.curlPath.lineTo((float)width, (float)top);
            if (Math.abs((float)y0 - h - (float)width) >= (float)width) {
               this.curlPath.lineTo(0.0F, (float)top);
            }

            this.curlPath.lineTo((float)y0 - h, (float)top);
            this.curlPath.quadTo((float)y0, (float)top, midAX, midAY);
            canvas.save();
            canvas.clipPath(this.curlPath);
            this.shaderPaint.setShader(new LinearGradient((float)shadeX, (float)shadeY, (float)viewW, (float)tearingH, SHADOW_CLEAR, SHADOW_DARK, Shader.TileMode.CLAMP));
            canvas.drawRect(0.0F, 0.0F, (float)this.width, (float)this.height, this.shaderPaint);
            canvas.restore();
            // This region is the complement. It uses the opposite overshoot tests, so each of
            // those two corners falls in exactly one region, and backBitmap is drawn into it.
            this.curlPath.rewind();
            this.curlPath.moveTo((float)viewW, (float)tearingH);
            this.curlPath.lineTo(midBX, midBY);
            this.curlPath.quadTo((float)width, (float)x0, (float)width, (float)x0 - w0);
            if (Math.abs((float)x0 - w0 - (float)top) < (float)this.height) {
               this.curlPath.lineTo((float)width, (float)topDiff);
            }

            this.curlPath.lineTo(0.0F, (float)topDiff);
            if (Math.abs((float)y0 - h - (float)width) < (float)width) {
               this.curlPath.lineTo(0.0F, (float)top);
            }

            this.curlPath.lineTo((float)y0 - h, (float)top);
            this.curlPath.quadTo((float)y0, (float)top, midAX, midAY);
            canvas.save();
            canvas.clipPath(this.curlPath);
            canvas.drawBitmap(this.backBitmap, 0.0F, 0.0F, this.bitmapPaint);
            canvas.restore();
            // Same back-colour choice as in drawFlatFold, averaging backBitmap here.
            ReaderController controller = (ReaderController) ActivityHolder.instance;
            if (controller != null && controller.getProfile() != null) {
               this.backColor = CidUtils.colorOf(controller.getProfile().background.getValue());
            } else {
               ColorValue colorValue = CidUtils.averageColor(this.backBitmap);
               this.backColor = Color.argb(colorValue.alpha, colorValue.red, colorValue.green, colorValue.blue);
            }

            // backPath outlines the curled flap: from P to midB, a curve to edgeB, across to
            // edgeA, and a curve back to midA.
            this.backPath.rewind();
            this.backPath.moveTo((float)viewW, (float)tearingH);
            this.backPath.lineTo(midBX, midBY);
            this.backPath.quadTo((float)((width * 3 + viewW) / 4), (float)((x0 * 3 + tearingH) / 4), edgeBX, edgeBY);
            this.backPath.lineTo(edgeAX, edgeAY);
            this.backPath.quadTo((float)((y0 * 3 + viewW) / 4), (float)((top * 3 + tearingH) / 4), midAX, midAY);
            canvas.save();
            canvas.clipPath(this.backPath);
            canvas.drawColor(this.backColor);
            canvas.restore();
            canvas.save();
            canvas.clipPath(this.backPath);
            // Flips the image vertically and shifts it by (a, tearingH + top), which puts the
            // corner (span, top) on P, then rotates it about P, so the page's reverse pivots on
            // the touch point.
            Matrix m1 = new Matrix();
            m1.postScale(1.0F, -1.0F);
            m1.postTranslate(r_x0, (float)(tearingH + top));
            m1.postRotate(degrees, (float)viewW, (float)tearingH);
            canvas.drawBitmap(this.backBitmap, m1, this.shadowPaint);
            canvas.restore();
            shadeX = (max_x - viewW) / 2 + viewW;
            shadeY = (max_y - tearingH) / 2 + tearingH;
            canvas.save();
            canvas.clipPath(this.backPath);
            // Highlight across the flap from half depth to full depth h2, peaking at 75%.
            this.shaderPaint.setShader(new LinearGradient((float)shadeX, (float)shadeY, (float)max_x, (float)max_y, new int[]{SHADOW_CLEAR, SHADOW_LIGHT, SHADOW_CLEAR}, new float[]{0.0F, 0.75F, 1.0F}, Shader.TileMode.CLAMP));
            canvas.drawRect(0.0F, 0.0F, (float)this.width, (float)this.height, this.shaderPaint);
            canvas.restore();
            // An 18-pixel fade from P, rotated with the fold, shades the flap side toward edgeB.
            // The same shader turned a further ±270 degrees shades the side toward edgeA, and the
            // two parts split along the line from P to the shadow point.
            Shader tempShader = new LinearGradient((float)viewW, (float)tearingH, (float)(viewW + 18), (float)tearingH, SHADOW_LIGHT, SHADOW_CLEAR, Shader.TileMode.CLAMP);
            this.backPath.rewind();
            this.backPath.moveTo((float)viewW, (float)tearingH);
            this.backPath.lineTo(midBX, midBY);
            this.backPath.quadTo((float)((width * 3 + viewW) / 4), (float)((x0 * 3 + tearingH) / 4), edgeBX, edgeBY);
            this.backPath.lineTo((float)shadowX, (float)shadowY);
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees, (float)viewW, (float)tearingH);
            tempShader.setLocalMatrix(matrix);
            this.shaderPaint.setShader(tempShader);
            canvas.save();
            canvas.clipPath(this.backPath);
            canvas.drawRect(0.0F, 0.0F, (float)this.width, (float)this.height, this.shaderPaint);
            canvas.restore();
            float hue = 270.0F;
            if (top == 0) {
               hue = -270.0F;
            }

            this.backPath.rewind();
            this.backPath.moveTo((float)viewW, (float)tearingH);
            this.backPath.lineTo((float)shadowX, (float)shadowY);
            this.backPath.lineTo(edgeAX, edgeAY);
            this.backPath.quadTo((float)((y0 * 3 + viewW) / 4), (float)((top * 3 + tearingH) / 4), midAX, midAY);
            Matrix m2 = new Matrix();
            m2.postRotate(hue + degrees, (float)viewW, (float)tearingH);
            tempShader.setLocalMatrix(m2);
            this.shaderPaint.setShader(tempShader);
            canvas.save();
            canvas.clipPath(this.backPath);
            canvas.drawRect(0.0F, 0.0F, (float)this.width, (float)this.height, this.shaderPaint);
            canvas.restore();
         }
      }
   }
}
