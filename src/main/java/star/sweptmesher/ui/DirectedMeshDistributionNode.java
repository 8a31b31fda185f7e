/*
 * Presents a directed mesh distribution as a tree node with copy, paste, delete and rename
 * actions, and keeps the node in step with the distribution through a property listener. The
 * constructor registers that listener and then sets whether the repetition count can be edited.
 * Later changes to "SizeSpecificationOption" reapply that rule, and changes to
 * "MeshControlsOption" rebuild the child nodes from getChildrenKeys. The distribution is held in
 * _meshD, which destroy removes from its manager and then clears. Clipboard copies carry the
 * distribution object itself under an extra flavor, alongside the default node data.
 */
package star.sweptmesher.ui;

import java.awt.Image;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.beans.IntrospectionException;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.util.Collection;
import java.util.Vector;

import org.openide.actions.CopyAction;
import org.openide.actions.DeleteAction;
import org.openide.actions.PasteAction;
import org.openide.util.ImageUtilities;
import org.openide.util.actions.SystemAction;
import org.openide.util.datatransfer.ExTransferable;

import star.base.neo.ClientServerObject;
import star.base.neo.ui.NamedObjectNode;
import star.coremodule.actions.RenameObjectAction;
import star.sweptmesher.DirectedMeshDistribution;

public class DirectedMeshDistributionNode extends NamedObjectNode implements star.common.Displayable
{
	/**
	 * The distribution shown by this node. It is set in the constructor and set to null by
	 * destroy.
	 */
	DirectedMeshDistribution _meshD;
	
	/**
	 * Clipboard flavor whose data is the DirectedMeshDistribution object, so a paste target can
	 * take the object and not just the node's default transfer data.
	 */
	public static final DataFlavor MESH_DISTRIBUTION_FLAVOR = new DataFlavor(DirectedMeshDistribution.class,
                                                                           DirectedMeshDistribution.class.getSimpleName());

	public DirectedMeshDistributionNode(DirectedMeshDistribution meshD) throws IntrospectionException {
	    super(meshD, meshD);
	    _meshD = meshD;
      _meshD.addPropertyChangeListener(new ChildrenChangedListener());
      // Sets the NumRepetitions write state once for the starting option. The listener registered
      // above reapplies it on each later SizeSpecificationOption change.
      enableDisableNumRepetitions();
		
	}
    public boolean autoExpand(){
		return true;
	}
	
  protected Image getUndecoratedIcon(int type)
  {    
    return _meshD.getIcon().getImage();
  }  
  
  
  public Image getUpToDateBadge() {
		return ImageUtilities.loadImage("star/cadmodeler/icons/notuptodate.png");
  }
    

  protected SystemAction[] createActions()
  {
    return new SystemAction[] {
       SystemAction.get(CopyAction.class), 
       SystemAction.get(PasteAction.class),
       SystemAction.get(DeleteAction.class),
       SystemAction.get(RenameObjectAction.class)
     };
  }

  /**
   * Gets the objects to display.
   *
   * @return the objects to display
   */
  public Collection<ClientServerObject> getObjectsToDisplay() {

    Vector<ClientServerObject> ret = new Vector<ClientServerObject>();

    // The field becomes null after destroy has run.
    if(_meshD!=null) {
      // Highlight surfaces are returned only while the owning operation reports its nodes as
      // pickable. Otherwise the collection stays empty.
      if(_meshD.getOperation().isNodePickable()){
        ret.add(_meshD.getHighlightSurfaces());
      }
    }
    return ret;
  }		

	
  protected Collection<Object> getChildrenKeys()
  {   
    return _meshD.getChildren();
  }
	
	@Override
	public boolean canDestroy() 
	{
		return true;
	}
	
	@Override
	public void destroy() throws IOException 
	{
		// The distribution is removed from its manager first, and then the reference is dropped.
		// This is why getObjectsToDisplay tests the field for null.
		_meshD.getManager().remove(_meshD);
		_meshD = null;
	}
	class ChildrenChangedListener implements PropertyChangeListener 
	{
		public void propertyChange(PropertyChangeEvent evt)
		{			
			String prop = evt.getPropertyName();  
			// compareTo returns 0 only on an exact match. A new mesh controls option changes the
			// set of children, so the child nodes are rebuilt.
			if (0 == prop.compareTo("MeshControlsOption"))
        updateChildrenNodes();
 	
      // A new size specification can make the repetition count editable or read-only, so the rule
      // is applied again.
      if (0 == prop.compareTo("SizeSpecificationOption"))
        enableDisableNumRepetitions();


		}
	}

	
  public Transferable clipboardCopy() throws IOException
  {
    Transferable deflt = super.clipboardCopy();

    // Wrapping the default transferable keeps its existing flavors and adds the distribution
    // flavor next to them.
    ExTransferable et = ExTransferable.create(deflt);
    et.put(new ExTransferable.Single(MESH_DISTRIBUTION_FLAVOR)
           {
             @Override
			protected Object getData()
             {
               // _meshD is read when the data is requested at paste time, not when the copy is
               // made.
               return _meshD;
             }
           });

    return et;
  }
  // The repetition count is only editable when the size is given as a number of layers
  private void enableDisableNumRepetitions(){
    // Writing is allowed only when the option's value equals the NUM_LAYERS value. For example,
    // any other size specification makes NumRepetitions read-only.
    setPropertyWriteAllowed("NumRepetitions", 
                            _meshD.getSizeSpecificationOption().getValue() == 
                            DirectedMeshDistribution.SizeSpecification.NUM_LAYERS.getValue());
  }  
}
