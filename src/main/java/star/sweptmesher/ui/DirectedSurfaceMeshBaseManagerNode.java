/*
 * Tree node for the manager that holds directed source meshes. Its context menu depends on whether
 * the owning operation is in the DM panel. Its New menu lists three kinds of source mesh, and each
 * one opens a creation dialog later on the event thread. Pasting an automated or use-existing
 * source mesh creates an empty mesh of the same kind in this manager, names it and copies the
 * source's properties into it, and then selects the new node.
 */
package star.sweptmesher.ui;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.beans.IntrospectionException;
import java.io.IOException;
import java.util.List;
import java.util.Vector;

import org.openide.actions.PasteAction;
import org.openide.util.HelpCtx;
import org.openide.util.actions.SystemAction;
import org.openide.util.datatransfer.NewType;
import org.openide.util.datatransfer.PasteType;

import star.base.neo.ClientServerObject;
import star.base.neo.NeoException;
import star.base.neo.ui.ClientServerObjectManagerNode;
import star.coremodule.StarBeanNode;
import star.coremodule.actions.NewObjectAction;
import star.locale.Localizer;
import star.locale.annotation.StarAction;
import star.locale.annotation.StarField;
import star.sweptmesher.DirectedAutoSourceMesh;
import star.sweptmesher.DirectedSurfaceMeshBase;
import star.sweptmesher.DirectedSurfaceMeshBaseManager;
import star.sweptmesher.DirectedSurfaceMeshBaseManager.SourceMeshType;
import star.sweptmesher.DirectedUseExistingSourceMesh;
import star.sweptmesher.actions.CreateDirectedAutoSourceMeshAction;
import star.sweptmesher.actions.CreateDirectedUseExistingMeshAction;
import star.vis.EdtUtils;
import star.vis.Scene;
import star.vis.VisRegistry;

public class DirectedSurfaceMeshBaseManagerNode extends ClientServerObjectManagerNode 
{
	public DirectedSurfaceMeshBaseManagerNode(DirectedSurfaceMeshBaseManager swm) throws IntrospectionException 
	{
		super(swm);
	}
	
	public DirectedSurfaceMeshBaseManager getGuidedSurfaceMeshBaseManager() {
		// The cast holds because the constructor only accepts a DirectedSurfaceMeshBaseManager as
		// the bean.
		return (DirectedSurfaceMeshBaseManager) getBean();
	}

	@Override
	protected boolean canPaste(ClientServerObject obj) 
	{
		// Direct object paste is refused. Pasting works only through the paste types built in
		// createPasteTypes.
		return false;
	}
	
	@Override
	protected SystemAction[] createActions() 
	{
		// Inside the DM panel, one generic New action is shown. Elsewhere, two specific create
		// actions are shown. In both cases a null separator comes before Paste.
		if (getGuidedSurfaceMeshBaseManager().getOperation().isInDMPanel()) 
		{
			return new SystemAction[] { 
					SystemAction.get(NewSourceMeshAction.class), null, SystemAction.get(PasteAction.class)
			};
		}
		else
		{
			return new SystemAction[] { 
					SystemAction.get(CreateDirectedUseExistingMeshAction.class),
					SystemAction.get(CreateDirectedAutoSourceMeshAction.class), null, SystemAction.get(PasteAction.class)
			};
		}
		
	}
	
	@StarAction(display = "New Source Mesh")
  public static class NewSourceMeshAction extends NewObjectAction {

    @Override
    public void setEnabled(boolean option) {
    	
      // A request to disable is always honoured, without looking at the scene.
      if (!option) {
        super.setEnabled(false);
        return;
      }
      
      // When enabling is requested, the action stays disabled only if a scene is selected and a
      // part is being edited in it. With no selected scene it is enabled.
      Scene selectedScene = VisRegistry.getDefault().getSelectedScene();
      // make sure we have a scene selected
      if (selectedScene != null) {
        // if a part is being edited in the scene, disable the action
        if (selectedScene.isEditingPart()) {
          super.setEnabled(false);
        } else {
          super.setEnabled(true);
        }
      } else {
        super.setEnabled(true);
      }
    }
  }
	
	public DirectedMeshOperationNode getOperationNode()
	{
		// The search starts at this node's parent and climbs until it finds a
		// DirectedMeshOperationNode, returning null at the root. Each parent is cast before the
		// type check, so every ancestor reached must be a StarBeanNode.
		StarBeanNode current = this;
		
		while(current != null)
		{
			current = (StarBeanNode) current.getParentNode(); 
			if(current instanceof DirectedMeshOperationNode)
			{
				return (DirectedMeshOperationNode)current;
			}
		}
		
		return null; 
	}
	
	public DirectedSurfaceMeshBaseManagerNode getThisNode() {
		// Gives the anonymous Runnable inside PatchMeshType a way to reach this outer node.
		return this;
	}
	
	@Override
	public NewType[] getNewTypes()
	{
		// The New menu offers patch, use-existing and automated source meshes, in that order.
		return new NewType[] { new PatchMeshType(), new UseExistingMeshType(), new AutoMeshType()};
	}


	@StarField("Patch Mesh")
	private static final String PATCH_MESH = Localizer.getField("PATCH_MESH"); 

	private class PatchMeshType extends NewType 
	{

		@Override
		public String getName() {
			return PATCH_MESH;
		}

		@Override
		public HelpCtx getHelpCtx() {
			return new HelpCtx(this.getClass());
		}

		@Override
		public void create() throws IOException 
		{
			// The dialog is built and shown later on the event thread, so create returns before
			// the dialog appears.
			EdtUtils.invokeLater(new Runnable() {
				@Override
				public void run() {
					CreateDirectedSourceMeshDialog dialog = new CreateDirectedSourceMeshDialog(getThisNode(), SourceMeshType.PatchMesh);
					showDialog(dialog);
				}
			});
		}
	}
	
	
	private void showDialog(CreateDirectedSourceMeshDialog dialog)
	{
		// The dialog is shown against this node's simulation process object.
		dialog.show(getSimulationProcessObject());
	}

	@StarField("Use Existing Mesh")
	private static final String USE_EXISTING_MESH = Localizer.getField("USE_EXISTING_MESH"); 

	private class UseExistingMeshType extends NewType {

		@Override
		public String getName() {
			return USE_EXISTING_MESH;
		}

		@Override
		public HelpCtx getHelpCtx() {
			return new HelpCtx(this.getClass());
		}

		@Override
		public void create() throws IOException 
		{
			EdtUtils.invokeLater(new Runnable() {
        @Override
        public void run() 
        {
        	CreateDirectedSourceMeshDialog dialog = new CreateDirectedSourceMeshDialog(DirectedSurfaceMeshBaseManagerNode.this, SourceMeshType.UseExistingMesh);
        	showDialog(dialog);
        }
			});
		}
	}
	
	@StarField("Automated Source Mesh")
	private static final String AUTO_SOURCE_MESH = Localizer.getField("AUTO_SOURCE_MESH"); 

	private class AutoMeshType extends NewType {

		@Override
		public String getName() {
			return AUTO_SOURCE_MESH;
		}

		@Override
		public HelpCtx getHelpCtx() {
			return new HelpCtx(this.getClass());
		}

		@Override
		public void create() throws IOException 
		{
			EdtUtils.invokeLater(new Runnable() {
        @Override
        public void run() 
        {
        	CreateDirectedSourceMeshDialog dialog = new CreateDirectedSourceMeshDialog(DirectedSurfaceMeshBaseManagerNode.this, SourceMeshType.AutoMesh);
        	showDialog(dialog);
        }
			});
		}
	}
	
	@StarField("Template Mesh")
	private static final String TEMPLATE_MESH = Localizer.getField("TEMPLATE_MESH"); 

	private class TemplateMeshType extends NewType {

		@Override
		public String getName() {
			return TEMPLATE_MESH;
		}

		@Override
		public HelpCtx getHelpCtx() {
			return new HelpCtx(this.getClass());
		}

		@Override
		public void create() throws IOException 
		{
			EdtUtils.invokeLater(new Runnable() {
        @Override
        public void run() 
        {
        	CreateDirectedSourceMeshDialog dialog = new CreateDirectedSourceMeshDialog(DirectedSurfaceMeshBaseManagerNode.this, SourceMeshType.TemplateMesh);
        	showDialog(dialog);
        }
			});
		}
	}
	
	@StarField("Cad-Template Mesh")
	private static final String CAD_TEMPLATE_MESH = Localizer.getField("CAD_TEMPLATE_MESH"); 

	private class CadTemplateMeshType extends NewType {

		@Override
		public String getName() {
			return CAD_TEMPLATE_MESH;
		}

		@Override
		public HelpCtx getHelpCtx() {
			return new HelpCtx(this.getClass());
		}

		@Override
		public void create() throws IOException 
		{
			EdtUtils.invokeLater(new Runnable() {
        @Override
        public void run() 
        {
        	CreateDirectedSourceMeshDialog dialog = new CreateDirectedSourceMeshDialog(DirectedSurfaceMeshBaseManagerNode.this, SourceMeshType.CadTemplateMesh);
        	showDialog(dialog);
        }
			});
		}
	}
	
	//Paste Functionality
	
	public static final DataFlavor SOURCEMESH_MANAGER_FLAVOR = new DataFlavor(DirectedSurfaceMeshBaseManager.class,
    "DirectedSurfaceMeshBaseManager");
	
	@Override
  protected void createPasteTypes(Transferable transferable, List<PasteType> paste) {
    // Only two flavors are recognised, and the automated one is checked first, so it wins if both
    // are offered. Any other content adds no paste type.
    try 
    {
      DirectedSurfaceMeshBase data = null;
      
      if(transferable.isDataFlavorSupported(DirectedAutoSourceMeshNode.SOURCEMESH_AUTOMESH_FLAVOR))
      {
      	data = (DirectedSurfaceMeshBase)transferable.getTransferData(DirectedAutoSourceMeshNode.SOURCEMESH_AUTOMESH_FLAVOR);
      }
      else				
      if(transferable.isDataFlavorSupported(DirectedUseExistingSourceMeshNode.SOURCEMESH_USEEXISTING_FLAVOR))
      {
      	data = (DirectedSurfaceMeshBase)transferable.getTransferData(DirectedUseExistingSourceMeshNode.SOURCEMESH_USEEXISTING_FLAVOR);
      }
      
      // A paste option is offered only for a source mesh that is still connected. For any other
      // case the list is left untouched.
      if (data != null && data.isConnected()) {
      	paste.add(new DirectedSurfaceMeshBasePasteType(data));
      }
    } 
    catch (Exception ex) 
    {
      // Any failure while reading the transferable is rethrown as a NeoException.
      throw new NeoException(ex);
    }
  }
	
	@StarField("Copy Source Mesh")
	private static final String COPY_LABEL = Localizer.getField("COPY_LABEL"); 

	private class DirectedSurfaceMeshBasePasteType extends PasteType {

    private DirectedSurfaceMeshBase _data;

    public DirectedSurfaceMeshBasePasteType(DirectedSurfaceMeshBase data) {
      _data = data;
    }

    @Override
    public String getName() {
      return COPY_LABEL;
    }

    @Override
    public Transferable paste() throws IOException 
    {
      DirectedSurfaceMeshBaseManager manager = getGuidedSurfaceMeshBaseManager();

      // Without a manager there is nowhere to create the copy, so the paste does nothing.
      if (manager == null)
        return null;

      DirectedSurfaceMeshBase newSourceMesh;

      // The copy's display name is derived from the source mesh before the new mesh exists.
      String name = manager.formatDisplayNameForCopy(_data);

      if (_data instanceof DirectedAutoSourceMesh)
      {
      	// The new mesh starts with empty lists and then receives the source's properties through
      	// copyProperties below.
      	newSourceMesh = manager.createAutoSourceMesh(new Vector<>(), new Vector<>());
      }
      else 
      if (_data instanceof DirectedUseExistingSourceMesh)
      {
        newSourceMesh = manager.createUseExistingSourceMeshMultiPCS(new Vector<>());
      }
      else
      {
        // Any other mesh type produces no copy, and nothing further happens.
        newSourceMesh = null;
      }

      if (newSourceMesh != null) 
      {
        newSourceMesh.setPresentationName(name);
        newSourceMesh.copyProperties(_data);
        
        EdtUtils.invokeLater(new Runnable() {
					
					@Override
					public void run() {
	          // Selection is deferred to the event thread. It looks up this manager node's child
	          // for the new mesh and selects and expands it.
	          getRootObjectView().selectAndExpandNode(DirectedSurfaceMeshBaseManagerNode.this.getChildrenNodes().getNode(newSourceMesh));
					}
				});
      }
      // Returning null leaves the clipboard contents as they were.
      return null;
    }
  }
}
