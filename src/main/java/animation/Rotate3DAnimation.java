/*
 * A view animation that rotates about the Y axis with camera perspective while moving along the
 * depth axis. The pivot is a fixed center point passed in by the caller. The camera is created in
 * initialize, so applyTransformation works only after the framework has initialized the animation.
 */
package animation;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 3D旋转动画
 */
public class Rotate3DAnimation extends Animation {

    public  final float centerX;
    public  final float centerY;
    public final float fromDegrees;
    public final float toDegrees;
    public  final float depth;
    public  final boolean reverse;

    public Camera camera;
    /**
     * Replaced in the constructor with the screen density; it is used to scale the perspective
     * term.
     */
    public float density = 1;

    public Rotate3DAnimation(Context context, float fromDegrees, float toDegrees,
                             float centerX, float centerY, float depth, boolean reverse) {
        this.fromDegrees = fromDegrees;
        this.toDegrees = toDegrees;
        this.centerX = centerX;
        this.centerY = centerY;
        this.depth = depth;
        this.reverse = reverse;
        this.density = context.getResources().getDisplayMetrics().density;
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        camera = new Camera();
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation transformation) {
        // The angle is linear in interpolated time. From -90 to 0 at time 0.5 it gives -45.
        float degree = fromDegrees + (toDegrees - fromDegrees) * interpolatedTime;
        float centerX = this.centerX;
        float centerY = this.centerY;
        Camera camera = this.camera;

        final Matrix matrix = transformation.getMatrix();

        // save and restore keep each frame's translate and rotate from building up on the shared
        // camera.
        camera.save();
        // With reverse the depth grows from 0 to the depth value over the run; otherwise it
        // shrinks from the depth value to 0.
        if (reverse) {
            camera.translate(0.0f, 0.0f, depth * interpolatedTime);
        } else {
            camera.translate(0.0f, 0.0f, depth * (1.0f - interpolatedTime));
        }
        camera.rotateY(degree);
        camera.getMatrix(matrix);
        camera.restore();

        float[] mValues = new float[]{0,0,0,0,0,0,0,0,0};
        matrix.getValues(mValues); //获取数值
        // Index 6 is the matrix's first perspective entry, Matrix.MPERSP_0. Dividing it by density
        // keeps the perspective stretch from growing on high-density screens.
        mValues[6] = mValues[6] / density; //数值修正，这里是重点
        matrix.setValues(mValues);   //重新赋值

        // The pre- and post-translations move the pivot to the origin before the camera transform
        // and back after it, so the view turns about its center point.
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
    }
}
