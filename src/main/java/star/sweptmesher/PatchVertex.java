/*
 * Client-side handle for a vertex on a patch curve. It exposes server properties for the
 * coordinate and projected coordinate, the construction point and feature vertex flags, entity
 * type, id and location, and the CAD vertex id. Each setter writes through set under the same
 * property name its getter reads. The "PatchCurves" child links the vertex back to the curves that
 * use it.
 */
package star.sweptmesher;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import star.base.neo.DoubleVector;

public class PatchVertex extends ClientServerObject
{
  public static final String ENABLED_TAG = "PatchVertex";

  public PatchVertex(ClientServerObjectKey key)
  {
    super(key);
  }

  public PatchCurveManager getPatchCurves()
  {
    return (PatchCurveManager) getClientServerObject("PatchCurves");
  }

  public DoubleVector getCoordinate()
  {
    return getDoubleVector("Coordinate");
  }

  public DoubleVector getProjectedCoordinate()
  {
    return getDoubleVector("ProjectedCoordinate");
  }

  public void setCoordinate(DoubleVector coor)
  {
    set("Coordinate", coor);
  }

  public boolean getIsConstructionPoint()
  {
    return getBoolean("IsConstructionPoint");
  }

  public void setIsConstructionPoint(boolean state)
  {
    set("IsConstructionPoint", state);
  }

  public boolean getIsOnFeatureVertex()
  {
    return getBoolean("IsOnFeatureVertex");
  }

  public void setIsOnFeatureVertex(boolean state)
  {
    set("IsOnFeatureVertex", state);
  }

  public void setEntityType(int entityType)
  {
    set("EntityType", entityType);
  }

  public int getEntityType()
  {
    return getInt("EntityType");
  }

  public void setEntityId(int entityId)
  {
    set("EntityId", entityId);
  }

  public int getEntityId()
  {
    return getInt("EntityId");
  }

  public void setEntityLocation(int entityLocation)
  {
    set("EntityLocation", entityLocation);
  }

  public int getEntityLocation()
  {
    return getInt("EntityLocation");
  }

  public void setCadVertexId(int cadVertexId)
  {
    set("CadVertexId", cadVertexId);
  }

  public int getCadVertexId()
  {
    return getInt("CadVertexId");
  }

  public String getPresentationName()
  {
    return getString("PatchVertexName");
  }

}
