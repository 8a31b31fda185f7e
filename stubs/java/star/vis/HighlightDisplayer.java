// Stand-in of the host program (plain replacement; not the real product).
package star.vis;

import java.util.ArrayList;
import java.util.Collection;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectManager;
import star.common.CompositePartManager;

/** The parts highlighted in a scene (the renderer draws nothing; it keeps them). */
public class HighlightDisplayer
{
  private final Scene _scene;

  private CompositePartManager _parts = null;

  HighlightDisplayer(Scene scene)
  {
    _scene = scene;
  }

  /** The highlighted parts (the objects given to Scene.highlightPart, not yet cleared or removed). */
  public CompositePartManager getParts()
  {
    if (_parts == null) {
      _parts = _scene.getObjectRegistry().createObject(CompositePartManager.class, _scene, "Highlighted Parts");
    }
    return _parts;
  }

  @SuppressWarnings({"unchecked", "rawtypes"})
  public void removeParts(Collection<?> parts)
  {
    ClientServerObjectManager manager = getParts();
    for (Object o : new ArrayList<Object>(parts)) {
      manager.remove(o);
    }
  }

  void addParts(Collection<? extends ClientServerObject> parts)
  {
    CompositePartManager manager = getParts();
    for (ClientServerObject o : parts) {
      manager.addObject(o);
    }
  }

  void clear()
  {
    removeParts(getParts().getObjects());
  }
}
