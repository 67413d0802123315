/*
 * Holds a path point's vertex and its in and out tangents; the no-argument constructor allocates
 * three zeroed points, while the other keeps the given references.
 */
package animation.model;

import android.graphics.PointF;

public class ShapeData {
  public final PointF vertex;
  public final PointF inTangent;
  public final PointF outTangent;

  public ShapeData() {
    vertex = new PointF();
    inTangent = new PointF();
    outTangent = new PointF();
  }

  public ShapeData(PointF vertex, PointF inTangent, PointF outTangent) {
    this.vertex = vertex;
    this.inTangent = inTangent;
    this.outTangent = outTangent;
  }
}
