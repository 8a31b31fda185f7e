// Stand-in of the host program (plain replacement; not the real product).
package star.vis;

import javax.swing.JComponent;

import star.base.neo.ClientServerObjectKey;

/** Something a scene displays; a kind of displayer gives its own toolbar editor. */
public class Displayer
{
  private final ClientServerObjectKey _key;

  public Displayer(ClientServerObjectKey key)
  {
    _key = key;
  }

  /** The editor shown in the scene toolbar; none here. */
  public JComponent getToolbarEditor()
  {
    return null;
  }
}
