// Stand-in of the host program (plain replacement; not the real product).
package star.coremodule.ui.treeselector;

import java.util.Collection;

/** The tree a tree selector shows. */
public interface SelectorModel
{
  /** The children of an object in the tree. */
  Collection<Object> getChildren(Object parent);

  boolean getAllowsChildren(Object object);

  boolean handlesObject(Object object);
}
