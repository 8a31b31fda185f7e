// Stand-in of the host program (plain replacement; not the real product).
package star.coremodule.objectselector;

/** Describes how a selector lets the user choose. */
public class ModelDescriptor
{
  /** How many objects may be chosen. */
  public enum SelectionType
  {
    Single
  }
}
