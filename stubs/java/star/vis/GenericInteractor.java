// Stand-in of the host program (plain replacement; not the real product).
package star.vis;

import java.util.ArrayList;
import java.util.List;

/** Keeps the key handlers installed in a scene. */
public class GenericInteractor
{
  private final List<AuxiliaryKeyHandler> _keyHandlers = new ArrayList<>();

  GenericInteractor()
  {
  }

  public void addAuxiliaryKeyHandler(AuxiliaryKeyHandler handler)
  {
    if (!_keyHandlers.contains(handler)) {
      _keyHandlers.add(handler);
    }
  }

  public void removeAuxiliaryKeyHandler(AuxiliaryKeyHandler handler)
  {
    _keyHandlers.remove(handler);
  }
}
