// Stand-in of the host program (plain replacement; not the real product).
package star.meshing;

import star.base.neo.ClientServerObjectKey;
import star.base.neo.NamedObject;
import star.locale.annotation.StarBean;

/** A custom mesh control of parts (its "Parts"), made by the server's "CreatePartControl". */
@StarBean(display = "Part Control", hint = "Custom mesh control of parts")
public class PartCustomMeshControl extends NamedObject
{
  public PartCustomMeshControl(ClientServerObjectKey key)
  {
    super(key);
  }
}
