/*
 * Client-side view of a patch curve, with child managers for its vertices and patches and a
 * stretching function child. Vertices are ordered start vertex, construction points, then end
 * vertex, and the indexed accessors rely on that order. Each accessor converts the vertex
 * collection to an array on every call. Geometry, spacing, mesh points and CAD identifiers are
 * read from server properties by name.
 */
package star.sweptmesher;

import java.util.Vector;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import star.base.neo.DoubleVector;
import star.base.neo.IntVector;

public class PatchCurve extends ClientServerObject
{
  public static final String ENABLED_TAG = "PatchCurve";

  public PatchCurve(ClientServerObjectKey key)
  {
    super(key);
  }

  public PatchVertexManager getPatchVertices()
  {
    return (PatchVertexManager) getClientServerObject("PatchVertices");
  }

  public PatchManager getPatches()
  {
    return (PatchManager) getClientServerObject("Patches");
  }

  public StretchingFunction getStretchingFunction()
  {
    return (StretchingFunction) getClientServerObject("StretchingFunction");

  }

  /**
   * Throws ArrayIndexOutOfBoundsException when the curve has no vertices.
   */
  public PatchVertex startVertex()
  {
    return (PatchVertex) getPatchVertices().getObjects().toArray()[0];
  }

  /**
   * With n vertices the end vertex is at index n - 1; for zero vertices this becomes index -1 and
   * throws.
   */
  public PatchVertex endVertex()
  {
    int n = getPatchVertices().getObjects().size();
    return (PatchVertex) getPatchVertices().getObjects().toArray()[n - 1];
  }

  /**
   * Construction points are zero-based and skip the start vertex, so n = 0 maps to array index 1.
   * Valid n runs from 0 to getNumConstructionPoints() - 1.
   */
  public PatchVertex getConstructionPointAt(int n)
  {
    return (PatchVertex) getPatchVertices().getObjects().toArray()[n + 1];
  }
  
  // include the start and end vertex
  public PatchVertex getPatchVertexAt(int n)
  {
    return (PatchVertex) getPatchVertices().getObjects().toArray()[n];
  }

  /**
   * Excludes the start and end vertex; for example, 5 vertices give 3 construction points.
   */
  public int getNumConstructionPoints()
  {
    return getPatchVertices().getObjects().size() - 2;
  }

  public DoubleVector getPoints()
  {
    return getDoubleVector("Points");
  }

  public IntVector getSpecialEdgesTraversed()
  {
    return getIntVector("SpecialEdgesTraversed");
  }

  public void setPoints(DoubleVector pts)
  {
    set("Points", pts);
  }

  public DoubleVector getMeshPoints()
  {
    return getDoubleVector("MeshPoints");
  }

  public int getNumMeshPoints()
  {
    return getInt("NumMeshPoints");
  }

  public int getLocation()
  {
    return getInt("Location");
  }

  public void setLocation(int val)
  {
    set("Location", val);
  }

  public boolean getDistributionReversed()
  {
    return getBoolean("DistributionReversed");
  }

  public void setStartSpacing(double startSpacing)
  {
    setSilently("StartSpacing", startSpacing);
  }

  public void setEndSpacing(double endSpacing)
  {
    setSilently("EndSpacing", endSpacing);
  }

  public double getStartSpacing()
  {
    return getDouble("StartSpacing");
  }

  public double getCurveLength()
  {
    return getDouble("CurveLength");
  }

  public double getEndSpacing()
  {
    return getDouble("EndSpacing");
  }

  public Vector<Integer> getConstructionPointIds()
  {
    return getIntVector("ConstructionPointIds");
  }

  public int getCadEdgeId()
  {
    return getInt("CadEdgeId");
  }

  /**
   * Children are matched by identity. The stretching function journals as
   * "<symbol>.getStretchingFunction()", and any other child gets the superclass path directly.
   */
  @Override
  public String journalChild(ClientServerObject child)
  {
    String j = asJournalSymbol() + ".";

    if (child == getStretchingFunction()) {
      j += "getStretchingFunction()";

    } else {
      return super.journalChild(child);
    }
    return j;
  }

  public String getPresentationName()
  {
    return getString("PatchCurveName");
  }

}
