/*
 * Keeps one keyframe animation per transform property, built from a TransformSpec, and turns their
 * current values into an android Matrix. The constructor makes an animation only for the
 * properties the spec has; the skew work matrices and value array exist only when skew does.
 * addListener and addAnimationsTo hand the animations to a listener and a container, and
 * setValueCallback attaches overrides, creating static animations for some missing properties.
 * buildMatrix and getMatrix both reset and return the same matrix field, so a caller that keeps
 * the result must copy it before the next call.
 */
package animation3;

import android.graphics.Matrix;
import android.graphics.PointF;

import animation.keyframe.Keyframe2;
import value.LottieValue;
import animation.keyframe.ScaleXY;
import core.LottieProperty;
import layer.AnimationContainer;
import model.AnimatableFloatValue;
import model.AnimatableIntegerValue;
import model.AnimatablePointValue;
import animation.model.AnimatableScale;
import model.TransformSpec;

public class AnimatableTransform {

    /**
     * Each animation is null when the spec lacks that property. getMatrix, buildMatrix,
     * addListener and setValueCallback test for null before use; addAnimationsTo passes nulls on
     * as they are.
     */
    public BaseKeyframe anchor;
    public BaseKeyframe position;
    public BaseKeyframe scale;
    public BaseKeyframe rotation;
    /**
     * Typed FloatKeyframe because buildMatrix reads them through getFloatValue.
     */
    public FloatKeyframe skew;
    public FloatKeyframe skewAxis;
    public BaseKeyframe opacity;
    public BaseKeyframe startOpacity;
    public BaseKeyframe endOpacity;

    /**
     * One shared result matrix, reset and refilled on each build rather than allocated per call.
     */
    public final Matrix matrix = new Matrix();
    /**
     * These four are non-null exactly when skew was non-null at construction, and setValueCallback
     * never creates skew, so buildMatrix's skew branch always finds them allocated.
     */
    public final Matrix skewRotationMatrix;
    public final Matrix skewMatrix;
    public final Matrix skewCombinedMatrix;
    /**
     * Nine-entry scratch array in Matrix.setValues order, row by row: indices 0, 1 and 3, 4 are
     * the 2x2 part and 8 is the bottom-right.
     */
    public final float[] matrixValues;


    /**
     * A present anchor must have at least one keyframe, because get(0) is read. A static first
     * anchor keyframe selects PointKeyframeAnimation, otherwise PathKeyframeAnimation.
     */
    public AnimatableTransform(TransformSpec transform) {
        if (transform.anchor != null && !((Keyframe2) transform.anchor.keyframes.get(0)).isStatic()){
            anchor = new PathKeyframeAnimation(transform.anchor.keyframes);
        }else{
            // With no anchor in the spec the field stays null and the rotation and anchor steps
            // below use the origin or are skipped.
            anchor = transform.anchor == null ? null : new PointKeyframeAnimation(transform.anchor.keyframes);
        }
        AnimatablePointValue positionValue = transform.position;
        position = positionValue == null ? null : positionValue.createAnimation();

        AnimatableScale scaleValue = transform.scale;
        scale = scaleValue == null ? null : scaleValue.createAnimation();

        AnimatableFloatValue rotationValue = transform.rotation;
        rotation = rotationValue == null ? null : rotationValue.createAnimation();

        AnimatableFloatValue skewValue = transform.skew;
        skew = skewValue == null ? null : skewValue.createAnimation();

        // Allocated once here so that buildMatrix can refill them on every frame without new
        // objects.
        if (skew != null){
            skewRotationMatrix = new Matrix();
            skewMatrix = new Matrix();
            skewCombinedMatrix = new Matrix();
            matrixValues = new float[9];
        } else {
            skewRotationMatrix = null;
            skewMatrix = null;
            skewCombinedMatrix = null;
            matrixValues = null;
        }

        AnimatableFloatValue skewAxisValue = transform.skewAxis;
        skewAxis = skewAxisValue == null ? null : skewAxisValue.createAnimation();

        AnimatableIntegerValue opacityValue = transform.opacity;
        // When absent, opacity keeps its default null, the same outcome the ternaries give the
        // other fields.
        if (opacityValue != null) {
            opacity = opacityValue.createAnimation();
        }

        AnimatableFloatValue startOpacityValue = transform.startOpacity;
        startOpacity = startOpacityValue != null ? startOpacityValue.createAnimation() : null;

        AnimatableFloatValue endOpacityValue = transform.endOpacity;
        endOpacity = endOpacityValue != null ? endOpacityValue.createAnimation() : null;
    }

    /**
     * Builds a partial transform for a blend factor alpha: translation is multiplied by alpha,
     * scale is raised to the power alpha, and rotation is multiplied by alpha about the anchor.
     * For alpha 0.5, position (100, 40) and scale 4 this gives translate (50, 20) and scale 2.
     * With alpha 0 the result is the identity; skew and opacity are not applied.
     */
    public Matrix getMatrix(float alpha) {
        PointF position = this.position == null ? null : (PointF)this.position.getValue();
        ScaleXY scale = this.scale == null ? null : (ScaleXY)this.scale.getValue();

        matrix.reset();

        // Because every call pre-multiplies, a point is first rotated about the anchor, then
        // scaled, then translated.
        if (position != null) {
            //按照保存比例对位移矩阵进行缩放
            matrix.preTranslate(position.x * alpha, position.y * alpha);
        }

        if (scale != null) {
            //根据保存比例对缩放矩阵进行缩放
            matrix.preScale((float) Math.pow(scale.scaleX, alpha), (float) Math.pow(scale.scaleY, alpha));
        }
        if (rotation != null) {
            float rotation = (float) this.rotation.getValue();
            PointF anchor = this.anchor == null ? null : (PointF)this.anchor.getValue();
            // With no anchor the pivot is the origin (0, 0).
            matrix.preRotate(rotation * alpha, anchor == null ? 0 : anchor.x, anchor == null ? 0 : anchor.y);
        }
        return matrix;
    }


    /**
     * Zeroes the scratch array so that each matrix built in buildMatrix starts from zero and sets
     * only its own entries. It is usable only when skew was present at construction, since
     * matrixValues is null otherwise.
     */
    public final void resetMatrixValues() {
        for (int i = 0; i < 9; i ++) {
            matrixValues[i] = 0;
        }
    }

    /**
     * Registers the same listener on every animation that exists now, so a change in any of them
     * reaches it.
     */
    public void addListener(final AnimationListener listener) {
        if (opacity != null) {
            opacity.listeners.add(listener);
        }
        if (startOpacity != null) {
            startOpacity.listeners.add(listener);
        }
        if (endOpacity != null) {
            endOpacity.listeners.add(listener);
        }
        if (anchor != null) {
            anchor.listeners.add(listener);
        }
        if (position != null) {
            position.listeners.add(listener);
        }
        if (scale != null) {
            scale.listeners.add(listener);
        }
        if (rotation != null) {
            rotation.listeners.add(listener);
        }
        if (skew != null) {
            skew.listeners.add(listener);
        }
        if (skewAxis != null) {
            skewAxis.listeners.add(listener);
        }
    }

    /**
     * Hands over all nine fields in a fixed order, nulls included.
     */
    public void addAnimationsTo(AnimationContainer baseLayer) {
        baseLayer.addAnimation(opacity);
        baseLayer.addAnimation(startOpacity);
        baseLayer.addAnimation(endOpacity);
        baseLayer.addAnimation(anchor);
        baseLayer.addAnimation(position);
        baseLayer.addAnimation(scale);
        baseLayer.addAnimation(rotation);
        baseLayer.addAnimation(skew);
        baseLayer.addAnimation(skewAxis);
    }
    /**
     * Returns true when the callback was attached, matching the property key by identity. For
     * anchor, position, scale, rotation and opacity, a missing animation is replaced by a
     * StaticKeyframe with a default value (zero point, ScaleXY(), rotation 0, opacity 100), so the
     * override works even when the spec had none. The other four only accept the callback if they
     * already exist; otherwise the call falls through to false.
     */
    public boolean setValueCallback(Object property, LottieValue callback) {
        if (property == LottieProperty.ANCHOR) {
            if (anchor == null) {
                // A keyframe created here carries no listeners from earlier addListener calls and
                // is not in a container that addAnimationsTo already filled.
                anchor = new StaticKeyframe(callback, new PointF());
            } else {
                anchor.setValueCallback(callback);
            }
            return true;
        }
        if (property == LottieProperty.POSITION) {
            if (position == null) {
                position = new StaticKeyframe(callback, new PointF());
            } else {
                position.setValueCallback(callback);
            }
            return true;
        }
        if (property == LottieProperty.SCALE) {
            if (scale == null) {
                scale = new StaticKeyframe(callback, new ScaleXY());
            } else {
                scale.setValueCallback(callback);
            }
            return true;
        }
        if (property == LottieProperty.ROTATION) {
            if (rotation == null) {
                rotation = new StaticKeyframe(callback, (float)0);
            } else {
                rotation.setValueCallback(callback);
            }
            return true;
        }
        if (property == LottieProperty.OPACITY) {
            if (opacity == null) {
                opacity = new StaticKeyframe(callback, 100);
            } else {
                opacity.setValueCallback(callback);
            }
            return true;
        }
        if (property == LottieProperty.START_OPACITY && startOpacity != null) {
            startOpacity.setValueCallback(callback);
            return true;
        }
        if (property == LottieProperty.END_OPACITY && endOpacity != null) {
            endOpacity.setValueCallback(callback);
            return true;
        }
        if (property == LottieProperty.SKEW && skew != null) {
            skew.setValueCallback(callback);
            return true;
        }
        if (property == LottieProperty.SKEW_ANGLE && skewAxis != null) {
            skewAxis.setValueCallback(callback);
            return true;
        }

        return false;
    }

    /**
     * Builds the full transform. Applied to a point, the steps run in the reverse order of the
     * pre-calls: subtract the anchor, scale, skew, rotate, then translate. Steps whose values
     * leave a point unchanged are skipped.
     */
    public Matrix buildMatrix() {
        matrix.reset();

        if (position != null) {
            PointF position = (PointF)this.position.getValue();
            if (position.x != 0 || position.y != 0) {
                matrix.preTranslate(position.x, position.y);
            }
        }

        if (rotation != null) {
            float rotation;
            // Rotation is typed BaseKeyframe. A StaticKeyframe is not a FloatKeyframe, so the cast
            // in the else branch would fail for it; its value comes through the callback-backed
            // getValue instead.
            if (this.rotation instanceof StaticKeyframe) {
                rotation = (float) this.rotation.getValue();
            } else {
                rotation = ((FloatKeyframe)this.rotation).getFloatValue();
            }
            if (rotation != 0) {
                matrix.preRotate(rotation);
            }
        }

        if (skew != null) {
            // Skew: rotate onto the skew axis, shear, then rotate back
            float mCos = skewAxis == null ? 0f : (float) Math.cos(Math.toRadians(-skewAxis.getFloatValue() + 90));
            // The angle used is 90 minus the skew axis. With no skew axis the result is cos 0 and
            // sin 1, the same as an axis of 0 degrees. An axis of 90 gives angle 0, so cos 1 and
            // sin 0.
            float mSin = skewAxis == null ? 1f : (float) Math.sin(Math.toRadians(-skewAxis.getFloatValue() + 90));
            // The shear factor is the tangent of the skew angle; for example, skew 45 gives 1.
            float aTan = (float) Math.tan(Math.toRadians(skew.getFloatValue()));

            resetMatrixValues();
            matrixValues[0] = mCos;
            matrixValues[1] = mSin;
            matrixValues[3] = -mSin;
            matrixValues[4] = mCos;
            matrixValues[8] = 1;
            skewRotationMatrix.setValues(matrixValues);

            resetMatrixValues();
            matrixValues[0] = 1;
            // Index 3 is the skew-Y entry, so y gains aTan times x.
            matrixValues[3] = aTan;
            matrixValues[4] = 1;
            matrixValues[8] = 1;
            skewMatrix.setValues(matrixValues);

            resetMatrixValues();
            // The transpose of the first rotation, which undoes it.
            matrixValues[0] = mCos;
            matrixValues[1] = -mSin;
            matrixValues[3] = mSin;
            matrixValues[4] = mCos;
            matrixValues[8] = 1;
            skewCombinedMatrix.setValues(matrixValues);

            // preConcat multiplies on the right, so the combined matrix becomes rotate-back times
            // shear times rotate. A point is turned onto the axis, sheared, then turned back, and
            // the result joins the main matrix after rotation and before scale.
            skewMatrix.preConcat(skewRotationMatrix);
            skewCombinedMatrix.preConcat(skewMatrix);
            matrix.preConcat(skewCombinedMatrix);
        }

        if (scale != null) {
            ScaleXY scale = (ScaleXY) this.scale.getValue();
            if (scale.scaleX != 1 || scale.scaleY != 1) {
                matrix.preScale(scale.scaleX, scale.scaleY);
            }
        }

        if (anchor != null) {
            PointF anchor = (PointF) this.anchor.getValue();
            if (anchor.x != 0 || anchor.y != 0) {
                // Moves the anchor to the origin, so scale, skew and rotation act about the anchor
                // before position places it.
                matrix.preTranslate(-anchor.x, -anchor.y);
            }
        }
        return matrix;
    }

}
