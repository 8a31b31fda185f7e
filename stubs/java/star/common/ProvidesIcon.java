// Stand-in of the host program (plain replacement; not the real product).
package star.common;

import javax.swing.ImageIcon;

public interface ProvidesIcon
{
  ImageIcon getIcon();
}
