// Stand-in of the host program (plain replacement; not the real product).
package star.coremodule.objectselector;

import java.awt.Component;

import star.common.DynamicQuerySelectorInputEditor;

/** The property sheet's editor of chosen objects: a selector of what the descriptor offers, written on OK. */
public class ObjectSelectorInputEditor extends DynamicQuerySelectorInputEditor
{
  /** Only objects chosen from a descriptor can be chosen again; with no single value (differing values), none. */
  public boolean supportsCustomEditor()
  {
    ObjectSelectorInput input = (ObjectSelectorInput) getValue();
    return input != null && input._descriptor != null;
  }

  public Component getCustomEditor()
  {
    ObjectSelectorInput input = (ObjectSelectorInput) getValue();
    ObjectSelector selector = new ObjectSelector(input._descriptor);
    selector.addSelectionListener(e -> setValue(new ObjectSelectorInput(input._descriptor, selector.getSelected())));
    return selector;
  }
}
