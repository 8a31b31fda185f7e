// Stand-in of the host program (plain replacement; not the real product).
package star.vis;

/** The camera of a scene: focal point, position, view up and projection mode. */
public class CameraStateInput
{
  double[] _focalPoint = {0.0, 0.0, 0.0};
  double[] _position = {0.0, 0.0, 1.0};
  double[] _viewUp = {0.0, 1.0, 0.0};
  int _projectionMode = 0;

  CameraStateInput()
  {
  }

  public void setFocalPoint(double[] point)
  {
    _focalPoint = point.clone();
  }

  public void setPosition(double[] position)
  {
    _position = position.clone();
  }

  public void setViewUp(double[] viewUp)
  {
    _viewUp = viewUp.clone();
  }

  public void setProjectionMode(int mode)
  {
    _projectionMode = mode;
  }

  /** Makes the view up a unit vector normal to the view direction (chooses one if it lies along it). */
  public void checkAndChangeViewUp()
  {
    double[] d = new double[3];
    for (int i = 0; i < 3; i++) {
      d[i] = _focalPoint[i] - _position[i];
    }
    double dd = dot(d, d);
    if (dd == 0.0) {
      return;
    }
    double[] up = orthogonal(_viewUp, d, dd);
    if (dot(up, up) < 1e-12 * dot(_viewUp, _viewUp) || dot(up, up) == 0.0) {
      // view up along the view direction: take the axis least along it
      double[] axis = {0.0, 0.0, 0.0};
      int k = 0;
      for (int i = 1; i < 3; i++) {
        if (Math.abs(d[i]) < Math.abs(d[k])) {
          k = i;
        }
      }
      axis[k] = 1.0;
      up = orthogonal(axis, d, dd);
    }
    double n = Math.sqrt(dot(up, up));
    for (int i = 0; i < 3; i++) {
      up[i] /= n;
    }
    _viewUp = up;
  }

  private static double[] orthogonal(double[] v, double[] d, double dd)
  {
    double f = dot(v, d) / dd;
    return new double[] {v[0] - f * d[0], v[1] - f * d[1], v[2] - f * d[2]};
  }

  private static double dot(double[] a, double[] b)
  {
    return a[0] * b[0] + a[1] * b[1] + a[2] * b[2];
  }
}
