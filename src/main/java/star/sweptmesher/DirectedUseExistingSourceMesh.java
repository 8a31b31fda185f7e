/*
 * Client-side handle for a source mesh that reuses an existing mesh on its part collections. Its
 * bean properties expose the part collections and the source extraction option, and the setters
 * write back into the server-side children. updateUseExistingSourceMesh asks the server to rebuild
 * and journals the request, while isDirty reads a flag maintained on the server. journalChild
 * gives the option child its own accessor path in journals.
 */
package star.sweptmesher;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import star.common.DynamicQuerySelectorInput;
import star.common.EnumeratedOptionInput;
import star.locale.annotation.StarBean;
import star.locale.annotation.StarBeanProperty;

@StarBean(display = "Existing Mesh", hint = "Uses existing mesh description/representation on current part/region or corresponding contact/interface", visualId = "useExistingVolumeMeshNodeIcon")
public class DirectedUseExistingSourceMesh extends DirectedSourceSurfaceMeshBase
{
  /**
   * Property name read by isDirty.
   */
  public static final String IS_DIRTY = "IsDirty";
  
  public DirectedUseExistingSourceMesh(ClientServerObjectKey key)
  {
    super(key);
  }

  /**
   * Return parent of the manager.
   */
  public DirectedMeshOperation getOperation()
  {
    return getManager().getOperation();
  }
  
  @StarBeanProperty(index = 0, display = "Part Collections", hint = "Part Collections on which source mesh is defined")
  public DynamicQuerySelectorInput getPartCollectionsInput()
  {
    // A fresh input wrapper is built around the live collection on every call;
    // setPartCollectionsInput applies edits made in that wrapper back to the collection.
    return new DynamicQuerySelectorInput(getPartCollections());
  }

  public void setPartCollectionsInput(DynamicQuerySelectorInput i)
  {
    i.applyTo(getPartCollections());
  }

  public SourceMeshForUseExistingOption getSourceMeshForUseExistingOption()
  {
    return (SourceMeshForUseExistingOption) getClientServerObject("SourceMeshForUseExistingOption");

  }

  public void updateUseExistingSourceMesh()
  {
    executeAndWait("UpdateDirectedUseExistingSourceMesh");
    methodToJournal("updateUseExistingSourceMesh");
  }

  @StarBeanProperty(index = 1, display = "Source Mesh From", hint = "Specify the source mesh extraction")
  public EnumeratedOptionInput getSourceMeshOption()
  {
    return getSourceMeshForUseExistingOption().getSelectedInput();
  }

  /**
   * The change event is fired under the option child's name, so listeners tracking that child
   * refresh after the new selection is stored.
   */
  public void setSourceMeshOption(EnumeratedOptionInput value)
  {
    getSourceMeshForUseExistingOption().setSelectedInput(value);
    firePropertyChange("SourceMeshForUseExistingOption");
  }

  public boolean isDirty()
  {
    return getBoolean(IS_DIRTY);
  }

  /**
   * Children are matched by identity. The option child journals as, for example,
   * "<symbol>.getSourceMeshForUseExistingOption()", and all other children use the superclass
   * path.
   */
  @Override
  public String journalChild(ClientServerObject child)
  {
    String j = asJournalSymbol() + ".";

    if (child == getSourceMeshForUseExistingOption())
      j += "getSourceMeshForUseExistingOption()";
    else {
      j = super.journalChild(child);
    }
    return j;
  }

}
