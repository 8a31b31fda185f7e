// Stand-in of the host program (plain replacement; not the real product).
package star.common;

import java.util.Comparator;

import star.base.neo.ClientServerObjectKey;
import star.base.neo.ClientServerObjectManager;

/** A manager of conditions (mesh controls) shown in a fixed order. */
public class ConditionManager extends ClientServerObjectManager
{
  public ConditionManager(ClientServerObjectKey key)
  {
    super(key);
  }

  public Comparator<Object> getChildrenComparator()
  {
    return (a, b) -> 0;
  }
}
