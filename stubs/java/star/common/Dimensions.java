// Stand-in of the host program (plain replacement; not the real product).
package star.common;

import star.base.neo.IntVector;

/** The dimensions of a physical quantity; only length is used here. */
public class Dimensions
{
  private int _length;

  public Dimensions()
  {
  }

  public void setLength(int power)
  {
    _length = power;
  }

  public IntVector getDimensions()
  {
    IntVector v = new IntVector();
    v.add(_length);
    return v;
  }
}
