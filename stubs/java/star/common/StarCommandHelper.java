// Stand-in of the host program (plain replacement; not the real product).
package star.common;

import java.util.Vector;

import star.base.neo.NeoProperty;

public class StarCommandHelper
{
  public static void addPartSurfacesTo(NeoProperty args, Vector<PartSurface> surfaces)
  {
    args.put("PartSurfaces", new Vector<PartSurface>(surfaces));
  }
}
