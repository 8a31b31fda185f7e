// Stand-in of the host program (plain replacement; not the real product).
package star.common;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Collection;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;

/** A group of part surfaces. */
public class PartSurfaceGroup extends ManagerWithFilterModel<PartSurface>
{
  public PartSurfaceGroup(ClientServerObjectKey key)
  {
    super(key);
  }

  public void addPropertyChangeListener(String property, PropertyChangeListener listener)
  {
    addPropertyChangeListener((PropertyChangeEvent e) -> {
      if (property.equals(e.getPropertyName())) {
        listener.propertyChange(e);
      }
    });
  }

  public void addObjects(Collection<? extends PartSurface> surfaces)
  {
    for (PartSurface s : surfaces) {
      addObject(s);
    }
  }

  public void eraseObjects(Collection<? extends PartSurface> surfaces)
  {
    for (PartSurface s : surfaces) {
      remove(s);
    }
  }

  /** Whether the group is defined by a query; the stand-in has no queries. */
  public boolean hasQuery()
  {
    return getBoolean("HasQuery");
  }
}
