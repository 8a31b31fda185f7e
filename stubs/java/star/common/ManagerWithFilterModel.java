// Stand-in of the host program (plain replacement; not the real product).
package star.common;

import java.util.Collection;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import star.base.neo.ClientServerObjectManager;
import star.base.neo.NeoJournableArgument;
import star.base.neo.NeoJournalObjectVectorArg;

/** A group of objects chosen from elsewhere in the simulation; setting its objects is journalled. */
public class ManagerWithFilterModel<T> extends ClientServerObjectManager<T>
{
  public ManagerWithFilterModel(ClientServerObjectKey key)
  {
    super(key);
  }

  public boolean has(T object)
  {
    return getObjects().contains(object);
  }

  public void setObjects(Collection<? extends T> objects)
  {
    for (T o : getObjects()) {
      if (!objects.contains(o)) {
        remove(o);
      }
    }
    for (T o : objects) {
      addObject((ClientServerObject) o);
    }
    methodToJournal("setObjects", new NeoJournableArgument[] {new NeoJournalObjectVectorArg(objects)});
  }
}
