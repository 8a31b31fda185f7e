/*
 * Turns mouse clicks in a scene into part-surface highlighting and context menus for a directed
 * meshing operation. A left click picks a node with the scene's select tool, updates the shared
 * list of highlighted surfaces and pushes that list to the operation's display controller. A
 * double click runs a propagation operation instead. A right click builds a popup whose items are
 * enabled according to membership queries on the operation's source, target and guide groups. Each
 * item carries a listener that either edits the source and target groups directly or runs a lock
 * operation that creates or deletes source meshes, volume distributions, coarsenings or
 * intermediate surfaces. The _highlightedSurfaces vector is shared by handleClick, doSelection,
 * the listeners and the operations, and handleClick reloads it from the display controller at the
 * start of every click.
 */
package star.sweptmesher.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.Collection;
import java.util.Vector;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.openide.nodes.Node;

import star.base.neo.ClientServerObject;
import star.base.neo.NamedObject;
import star.base.neo.NeoErrorManager;
import star.base.neo.UserException;
import star.common.GeometryPart;
import star.common.PartSurface;
import star.common.PartSurfaceGroup;
import star.common.ui.SimulationProcessNode;
import star.common.ui.SimulationProcessNodeManager;
import star.coremodule.SimulationProcessObject;
import star.coremodule.actions.SimulationLockOperation;
import star.locale.Localizer;
import star.locale.annotation.StarField;
import star.locale.annotation.StarOperation;
import star.sweptmesher.DirectedMeshDistribution;
import star.sweptmesher.DirectedMeshOperation;
import star.sweptmesher.DirectedMeshPartCollection;
import star.sweptmesher.DirectedPatchSourceMesh;
import star.sweptmesher.DirectedSourceSurfaceMeshBase;
import star.sweptmesher.DirectedSurfaceMeshBase;
import star.sweptmesher.DirectedSurfaceMeshBaseManager;
import star.sweptmesher.RotationalSweepCoarsening;
import star.sweptmesher.RotationalSweepCoarseningManager;
import star.vis.AuxiliarySelectHandler;
import star.vis.Scene;
import star.vis.scenegraph.DrawableScene;
import star.vis.scenegraph.SelectTool;

/**
 * Handles right-click menus and highlighting of part surfaces in the scene.
 */
@SuppressWarnings("unchecked")
public class DirectedMeshSelectHandler extends AuxiliarySelectHandler
{
    /**
     *  Supported GUI messages keys
     */

    @StarField("Add To Source")
    private static final String ADD_TO_SOURCE = Localizer.getField("ADD_TO_SOURCE");

    @StarField("Add To Target")
    private static final String ADD_TO_TARGET = Localizer.getField("ADD_TO_TARGET");
    
    @StarField("Remove From Source")
    private static final String REMOVE_FROM_SOURCE = Localizer.getField("REMOVE_FROM_SOURCE");

    @StarField("Remove From Target")
    private static final String REMOVE_FROM_TARGET = Localizer.getField("REMOVE_FROM_TARGET");
    
    /**
     * Formatted with String.format and the presentation name of the only highlighted surface;
     * PART_SURFACES is the title used when more than one surface is highlighted.
     */
    @StarField("Part Surface (%s)")
    private static final String PART_SURFACE = Localizer.getField("PART_SURFACE");

    @StarField("Part Surfaces")
    private static final String PART_SURFACES = Localizer.getField("PART_SURFACES");

    /**
     * Formatted with the presentation name of the single part collection that holds the selection;
     * PART_COLLECTIONS is used for zero or several collections.
     */
    @StarField("Part Collection (%s)")
    private static final String PART_COLLECTION= Localizer.getField("PART_COLLECTION");

    @StarField("Part Collections")
    private static final String PART_COLLECTIONS = Localizer.getField("PART_COLLECTIONS");

    @StarField("Hide Selected")
    private static final String HIDE_SELECTED = Localizer.getField("HIDE_SELECTED");

    @StarField("Restore Hidden Part Surfaces")
    private static final String RESTORE_HIDDEN_PARTSURFACES = Localizer.getField("RESTORE_HIDDEN_PARTSURFACES");

    @StarField("Restore All Hidden Part Surfaces")
    private static final String RESTORE_ALL_HIDDEN_PARTSURFACES = Localizer.getField("RESTORE_ALL_HIDDEN_PARTSURFACES");

    @StarField("New Source Mesh")
    private static final String NEW_SOURCE_MESH = Localizer.getField("NEW_SOURCE_MESH");

    @StarField("Delete Source Mesh")
    private static final String DELETE_SOURCE_MESH = Localizer.getField("DELETE_SOURCE_MESH");

    @StarField("Patch Mesh")
    private static final String PATCH_MESH = Localizer.getField("PATCH_MESH");

    @StarField("Use Existing Mesh")
    private static final String USE_EXISTING_MESH = Localizer.getField("USE_EXISTING_MESH");

    @StarField("Automated Source Mesh")
    private static final String AUTO_SOURCE_MESH = Localizer.getField("AUTO_SOURCE_MESH");

    @StarField("New Volume Distribution")
    private static final String NEW_VOLUME_DISTRIBUTION = Localizer.getField("NEW_VOLUME_DISTRIBUTION");

    @StarField("Delete Volume Distribution")
    private static final String DELETE_VOLUME_DISTRIBUTION = Localizer.getField("DELETE_VOLUME_DISTRIBUTION");

    @StarField("New Mesh Coarsening Transitions")
    private static final String NEW_MESH_COARSENING = Localizer.getField("NEW_MESH_COARSENING");

    @StarField("Delete Mesh Coarsening Transitions")
    private static final String DELETE_MESH_COARSENING = Localizer.getField("DELETE_MESH_COARSENING");
    
    @StarField ("Autopopulate Intermediate Source/Target Surfaces")
    private static final String AUTOPOPULATE_INTERMEDIATE_SURFACES = Localizer.getField("AUTOPOPULATE_INTERMEDIATE_SURFACES");
    
    @StarField ("Remove Intermediate Source/Target Surfaces")
    private static final String REMOVE_INTERMEDIATE_SURFACES = Localizer.getField("REMOVE_INTERMEDIATE_SURFACES");

    // Actions of the intermediate surface operation
    private static final int AUTO_POPULATE_SURFACES = 1;
    /**
     * Action codes passed from the menu to AutopopulateIntermediateSurfaceListener and then to
     * AutoPopulateIntermediateSurfaces; performAction does nothing for any value other than these
     * two.
     */
    private static final int REMOVE_SURFACES = 2;
    
    private Scene _scene = null;

    private DirectedMeshOperation _operation = null;

    /**
     * Fetched once in the constructor, so every membership test and edit in this handler goes to
     * the group the operation returned at construction time.
     */
    private PartSurfaceGroup _sources = null;

    private PartSurfaceGroup _targets = null;

	/**
	 * Current selection; replaced by a fresh copy of the display controller's highlighted surfaces
	 * at each click, changed by doSelection, the listeners and the lock operations, and written
	 * back through highlightSurfaces. Listeners that read this field at action time see whatever
	 * vector it holds then, not the one present when the menu was built.
	 */
	private Vector<NamedObject> _highlightedSurfaces;  

	/**
	 * Owns the highlighted and hidden surface sets shown in the scene; this handler delegates node
	 * unselection, propagation and display rebuilds to it.
	 */
	private final DirectedMeshDisplayController _dispController;

    /**
     * Creates a handler for the surfaces of the given operation shown in the given scene.
     */
    public DirectedMeshSelectHandler(DirectedMeshOperation operation, Scene scene)
    {
        super();

        _scene = scene;
        _operation = operation;
        // The groups must be read after _operation is set, because both come from the operation
        // passed in.
        _sources = _operation.getSourceSurfaceGroup();
        _targets = _operation.getTargetSurfaceGroup();
		_highlightedSurfaces = new Vector<NamedObject>();
		
		// ** Display Controller**//
		_dispController = operation.getDisplayController();

    }

    @Override
    public double[] getSelectedBounds()
    {
        // This handler reports no bounding box for its selection.
        return null;
    }

    public void unselectAllObjectNodes()
    {
        _dispController.unselectAllObjectNodes();        
    }
    
    @Override
    protected void unselectAllNodes() {
        // Same effect as the public unselectAllObjectNodes; both hand the work to the display
        // controller.
        _dispController.unselectAllObjectNodes(); 
    }

    private boolean isPatchMeshAttached(NamedObject object)
    {
        // The cast means any object other than a PartSurface raises ClassCastException before any
        // group is checked.
        PartSurface partSurface = (PartSurface)object;

        Vector<PartSurface> allSourcesList = (Vector) _sources.getObjects();
        Vector<PartSurface> allTargetsList = (Vector) _targets.getObjects();

        // Membership is tested with Vector.contains, so it depends on the surfaces' equals; a
        // surface in neither group skips the mesh scan and yields false.
        boolean isSource = allSourcesList.contains(partSurface);
        boolean isTarget = allTargetsList.contains(partSurface);

        if (isSource || isTarget) {
			Vector<DirectedSurfaceMeshBase> sourceMeshes =
				((Vector<DirectedSurfaceMeshBase>) _operation.getDirectedSurfaceMeshBaseManager().getObjects());
			
			// Only source-type surface meshes are inspected; the method returns true as soon as
			// any of their part collections holds the surface's part.
			for(DirectedSurfaceMeshBase source : sourceMeshes) {
				if(source instanceof DirectedSourceSurfaceMeshBase) {
					DirectedSourceSurfaceMeshBase sourceMesh = (DirectedSourceSurfaceMeshBase)source;
					
                    Vector<DirectedMeshPartCollection> colls =
                            (Vector<DirectedMeshPartCollection>)sourceMesh.getPartCollections().getObjects();
            
                    for(DirectedMeshPartCollection pc : colls)
                    {
                        if(pc.hasPart(partSurface.getPart()))
                            return true;
                    }
                }
            }
        }
        
        return false;
    }



    /**
     * Always returns true, both for left and right buttons and for the early exit when the
     * selection holds something other than part surfaces; other buttons change nothing.
     */
    public boolean handleClick(MouseEvent e, DrawableScene ds)
    {
		// The display controller holds the selection between clicks, so it is copied here to start
		// from what the scene currently shows.
		_highlightedSurfaces = new Vector<NamedObject>(_dispController.getHighlightedSurfaces().getObjects());
		
        // A left click on empty space with Ctrl released clears the tree node selection as well,
        // since doSelection has already emptied the list.
        if (e.getButton() == MouseEvent.BUTTON1) { // left button
            doSelection(e, true);
			if (_highlightedSurfaces.isEmpty()&&!(e.isControlDown())) {
				unselectAllNodes();
            }  
        }
        else if (e.getButton() == MouseEvent.BUTTON3) {// right button
			
            // With nothing highlighted, a right click first picks what is under the cursor; with
            // an existing highlight the right click keeps that selection and the menu applies to
            // it.
            if (_highlightedSurfaces.isEmpty()) {
                doSelection(e, false);
            }
            
            // An empty selection passes this check, which leads to the restore-hidden branch
            // below; any non-PartSurface element ends the handling with no menu.
            if(!doesVectorContainOnlyPartSurfaces(_highlightedSurfaces))
                // it may contain something else( part, part collection, other input objects) to deal with        
                return true;

            boolean atleastOneBelongsToSourceOrTarget = false;
		
            // The menu is shown only if at least one item was added to it, as checked at the end
            // of this method.
            JPopupMenu menu = new JPopupMenu();
            
            if (!_highlightedSurfaces.isEmpty()) {

                // List of all SourceGroup
                Vector<PartSurface> allSourcesList = (Vector) _sources.getObjects();
                Vector<PartSurface> allTargetsList = (Vector) _targets.getObjects();


				// Check if any of selected PartSurfaces belong to source/Target group
				boolean atleastOneBelongsToSource = _operation.doesAtleastOneSurfaceBelongToSource(_highlightedSurfaces);
				// The guide test feeds the Add To Source and Add To Target enabling below; these
				// queries only need one matching surface.
				boolean atleastOneBelongsToTarget = _operation.doesAtleastOneSurfaceBelongToTarget(_highlightedSurfaces);
           
				boolean atleastOneBelongsToGuide = _operation.doesAtleastOneSurfaceBelongToGuide(_highlightedSurfaces);
				
                // Check if all PartSurfaces in selected entities is in source group 
				boolean allBelongToSource = _operation.doAllPartSurfacesBelongToSource(_highlightedSurfaces);
				
				// Check if all PartSurfaces in selected entities is in target
                // if not, don't check further
				boolean allBelongToTarget = false;
				if(!allBelongToSource) {
						// Evaluated only when not all surfaces are sources, so both flags are
						// never true together; belongToGuide is likewise only computed when
						// neither is true.
						allBelongToTarget =	_operation.doAllPartSurfacesBelongToTarget(_highlightedSurfaces);
                }

				// Check if all PartSurfaces in selected entities is in Guide group,only if not
                // belonging to source or target
				boolean belongToGuide = false;
				if(!allBelongToSource&&!allBelongToTarget) {
					belongToGuide =
							_operation.doAllPartSurfacesBelongToGuide(
									_highlightedSurfaces);
				}

				// Get a Vector with the unique Part Collections containing all of the highlighted surfaces
				Vector<DirectedMeshPartCollection> setPartCollection =
					_operation.getPartCollectionsContainingPartSurfaces(_highlightedSurfaces);
				
                // Classify menu items according to entities selected in Viz window and tree node
                // selections with sub-menu items for each selected part type.
  
				for (NamedObject surface : _highlightedSurfaces) {
                    if (allSourcesList.contains(surface)) {
                        atleastOneBelongsToSourceOrTarget = true;
                        break;
                    }
					else
						if (allTargetsList.contains(surface))
						{
							atleastOneBelongsToSourceOrTarget = true;
							break;
						}
                }
				
                JMenu partSurfaceMenu;
				
				// A single selected surface gives a menu title that names it, for example "Part
				// Surface (inlet)"; more than one gives the plain plural title.
				if (_highlightedSurfaces.size() == 1) {
                    
					partSurfaceMenu = new JMenu(String.format(PART_SURFACE,
										_highlightedSurfaces.elementAt(0).getPresentationName()));
                } else {
					partSurfaceMenu = new JMenu(PART_SURFACES);
                }


				// Hide menu
				 JMenuItem hideSelectedPartSurfaces = new JMenuItem(HIDE_SELECTED);
				 // One Hide item serves the whole selection; the loop further down attaches one
				 // listener per selected surface to it.
				 partSurfaceMenu.add(hideSelectedPartSurfaces);
				 
				 // Add to source/target
				 JMenuItem addToSources = new JMenuItem(ADD_TO_SOURCE);
				// Add To Source stays enabled only when at least one surface is in the guide or
				// target group; if every surface is already a source and none is a guide, it is
				// greyed out.
				partSurfaceMenu.add(addToSources);
				 if (!atleastOneBelongsToGuide&&!atleastOneBelongsToTarget) 
					addToSources.setEnabled(false);
                
                JMenuItem addToTargets = new JMenuItem(ADD_TO_TARGET);
				partSurfaceMenu.add(addToTargets);
				if (!atleastOneBelongsToGuide&&!atleastOneBelongsToSource) 
					addToTargets.setEnabled(false);
           
				//Remove from source/target
				 JMenuItem removeFromSources = new JMenuItem(REMOVE_FROM_SOURCE);
				// Removal is offered only when at least one selected surface is in the group it
				// removes from.
				partSurfaceMenu.add(removeFromSources);
				if (!atleastOneBelongsToSource) 
					removeFromSources.setEnabled(false);
				
                JMenuItem removeFromTargets = new JMenuItem(REMOVE_FROM_TARGET);
				partSurfaceMenu.add(removeFromTargets);
				if (!atleastOneBelongsToTarget) 
					removeFromTargets.setEnabled(false);

				JMenuItem autopopulateIntermediateSurfaces =
					new JMenuItem(AUTOPOPULATE_INTERMEDIATE_SURFACES);
				partSurfaceMenu.add(autopopulateIntermediateSurfaces);
				
				JMenuItem removeIntermediateSurfaces =
					new JMenuItem(REMOVE_INTERMEDIATE_SURFACES);
				partSurfaceMenu.add(removeIntermediateSurfaces);
				
				// The intermediate-surface items need at least one selected surface in the source
				// or target group.
				if(!atleastOneBelongsToSource && !atleastOneBelongsToTarget) {
					autopopulateIntermediateSurfaces.setEnabled(false);
					removeIntermediateSurfaces.setEnabled(false);
				}
                
                JMenu bodyMenu;

              	// The body menu title follows the same rule as the surface menu: one collection
              	// gives a titled menu, zero or several give the plural title.
              	if (setPartCollection.size() == 1) {
					bodyMenu = new JMenu(String.format(PART_COLLECTION,
										setPartCollection.firstElement().getPresentationName()));
            	} else {
					bodyMenu = new JMenu(PART_COLLECTIONS);
				}
				
				boolean multipleUseExistingAdded = false;
				boolean newSourceMeshOptionAdded = false;	
				
				// Only the first selected surface is handed to these listeners, but the operation
				// they start reads the whole _highlightedSurfaces field when it runs.
				autopopulateIntermediateSurfaces.addActionListener(
					new AutopopulateIntermediateSurfaceListener( _highlightedSurfaces.elementAt(0), AUTO_POPULATE_SURFACES));
				
				removeIntermediateSurfaces.addActionListener(
						new AutopopulateIntermediateSurfaceListener( _highlightedSurfaces.elementAt(0), REMOVE_SURFACES));
				
				// The add and remove listeners copy the selection now, casting each element to
				// PartSurface; the check at the top of the right-click branch ensures every
				// element is one.
				addToSources.addActionListener(
                        new AddPartSurfaceListener(_highlightedSurfaces,
                                                   AddWhere.SOURCE.getId()));
                addToTargets.addActionListener(
                        new AddPartSurfaceListener(_highlightedSurfaces,
                                                   AddWhere.TARGET.getId()));
                removeFromSources.addActionListener(
                        new RemovePartSurfaceListener( _highlightedSurfaces,
                                                       AddWhere.SOURCE.getId()));
                removeFromTargets.addActionListener(
                        new RemovePartSurfaceListener( _highlightedSurfaces,
                                                       AddWhere.TARGET.getId()));
				
                // Iterates the selection to attach hide listeners; the source-mesh submenus inside
                // are guarded by flags so each is added at most once.
                for (NamedObject ps : _highlightedSurfaces) {
                    hideSelectedPartSurfaces.addActionListener(
                            new HidePartSurfaceListener(ps));
					
					// Allow 'new source mesh' only when all part surfaces selected belong to source group.
					if ( allBelongToSource) {
						
						// Patch Mesh and Use Existing Mesh are both offered only when all surfaces
						// are sources and they lie in exactly one collection that has no source
						// mesh; the patch listener takes the surface of the first pass through
						// this loop.
						if (setPartCollection.size()==1 &&
								setPartCollection.firstElement().hasSourceMesh()==null && !newSourceMeshOptionAdded ) {

							DirectedMeshPartCollection pColl = setPartCollection.firstElement();
							
							JMenu newSourceMesh = new JMenu(NEW_SOURCE_MESH);

							JMenuItem newPatchMesh = new JMenuItem(PATCH_MESH);
							newPatchMesh.addActionListener(new NewPatchMeshListener(pColl, (PartSurface)ps));

							JMenuItem newUseExistingMesh = new JMenuItem(USE_EXISTING_MESH);
							newUseExistingMesh.addActionListener(new NewUseExistingMeshListener(setPartCollection));

							newSourceMesh.add(newPatchMesh);
							newSourceMesh.add(newUseExistingMesh);
							bodyMenu.add(newSourceMesh);
							
							newSourceMeshOptionAdded = true;
							
							
						} else {
							
							// Only 'use existing' option
							if (setPartCollection.size()>1 && multipleUseExistingAdded==false ) {

								// With several collections only Use Existing Mesh is active; a
								// single collection that already has a source mesh gets no New
								// Source Mesh entry at all.
								multipleUseExistingAdded = true;
								
								JMenu newSourceMesh = new JMenu(NEW_SOURCE_MESH);

								JMenuItem newPatchMesh = new JMenuItem(PATCH_MESH);
								newPatchMesh.setEnabled(false);
								
								JMenuItem newUseExistingMesh = new JMenuItem(USE_EXISTING_MESH);
								newUseExistingMesh.addActionListener(new NewUseExistingMeshListener(setPartCollection));

								newSourceMesh.add(newPatchMesh);
								newSourceMesh.add(newUseExistingMesh);
								bodyMenu.add(newSourceMesh);
							}
						}
					}
				}

                // Delete Source Mesh appears when every selected surface already has a source
                // mesh; its listener receives all collections holding the selection.
                if (_operation.doAllPartSurfacesHaveSourceMeshDefined(_highlightedSurfaces)) { // show the delete menu
					JMenuItem deleteSourceMesh = new JMenuItem(DELETE_SOURCE_MESH);
                    deleteSourceMesh.addActionListener(
                            new DeleteSourceMeshListener(setPartCollection));
                    bodyMenu.add(deleteSourceMesh);
                }

                // The separator follows the surface menu; the body menu is appended after it only
                // if it received items.
                menu.add(partSurfaceMenu);
                menu.addSeparator();
				
                if (belongToGuide) {

					// Volume distribution items are offered only when all selected surfaces are
					// guides; the collections are split into those with and without a distribution
					// so create and delete each act on the right subset.
					Vector<DirectedMeshPartCollection> yesDist = // has a distribution
							_operation.getPartCollectionsContainingVolumeDistribution(
									setPartCollection);
					Vector<DirectedMeshPartCollection> noDist =// no distribution
							_operation.getPartCollectionsWithoutVolumeDistribution(
									setPartCollection);

					if (!noDist.isEmpty()) {
						JMenuItem newVolumeDistribution =
								new JMenuItem(NEW_VOLUME_DISTRIBUTION);
						newVolumeDistribution.addActionListener(
								new NewVolumeDistributionListener(noDist));
					
						bodyMenu.add(newVolumeDistribution);
					}
					
					if (!yesDist.isEmpty()) {
						JMenuItem deleteVolumeDistribution =
								new JMenuItem(DELETE_VOLUME_DISTRIBUTION);
						deleteVolumeDistribution.addActionListener(
								new DeleteVolumeDistributionListener(yesDist));
						bodyMenu.add(deleteVolumeDistribution);
					}
				}

				// Coarsening items depend on the operation's rotational sweep flag and split the
				// collections the same way as the distributions.
				if(_operation.getEnableRotationalSweepCoarsening()) {
					
					Collection<DirectedMeshPartCollection> yesCoarsening = // has a mesh coarsening
							_operation.getPartCollectionsContainingMeshCoarsening(
									setPartCollection);
					Collection<DirectedMeshPartCollection> noCoarsening =// no mesh coarsening
							_operation.getPartCollectionsWithoutMeshCoarsening(
									setPartCollection);

					if (!noCoarsening.isEmpty())
					{
						JMenuItem newMeshCoarsening =
								new JMenuItem(NEW_MESH_COARSENING);

						newMeshCoarsening.addActionListener(
								new NewMeshCoarseningListener(noCoarsening));

						bodyMenu.add(newMeshCoarsening);
					}

					if (!yesCoarsening.isEmpty())
					{
						JMenuItem deleteMeshCoarsening =
								new JMenuItem(DELETE_MESH_COARSENING);
						deleteMeshCoarsening.addActionListener(
								new DeleteMeshCoarseningListener(yesCoarsening));
						bodyMenu.add(deleteMeshCoarsening);
					}
				}
				
				// An empty body menu would be an empty submenu, so it is added only when at least
				// one item went into it.
				if (bodyMenu.getItemCount()>0) {
					menu.add(bodyMenu);
				}

			} else {

				// No surface is highlighted: offer to restore hidden part surfaces.
                JMenu restoreHiddenPart = new JMenu(RESTORE_HIDDEN_PARTSURFACES);
                // Reached only with an empty selection; each hidden surface gets its own restore
                // item, and the Restore All item receives one listener per hidden surface so a
                // single click restores them all.
                JMenuItem restoreAllHiddenParts = new JMenuItem(RESTORE_ALL_HIDDEN_PARTSURFACES);
                
                // With no hidden surfaces nothing is added, the menu stays empty and no popup
                // appears.
                if (!_dispController.getHiddenSurfaces().isEmpty())
                {
                    for (NamedObject obj : _dispController.getHiddenSurfaces().getObjects()) {
					    JMenuItem hiddenPS = new JMenuItem(obj.getPresentationName());
                        hiddenPS.addActionListener(
					            new RestoreHiddenPartSurfaceListener(obj));
					    restoreHiddenPart.add(hiddenPS);
					    restoreAllHiddenParts.addActionListener(
						        new RestoreHiddenPartSurfaceListener( obj));
                    }

				    menu.add(restoreHiddenPart);
                    menu.addSeparator();
                    menu.add(restoreAllHiddenParts);
                }
            }
             
            // getSubElements counts the menu's items and submenus; a zero count means there is
            // nothing to offer.
            if (menu.getSubElements().length > 0)
            {
                menu.requestFocus();
                // The popup is placed at the click position relative to the component that
                // received the event.
                menu.show(e.getComponent(), e.getX(), e.getY());
            }
        }
        return true;
    }

    private void doSelection(MouseEvent e, boolean leftClick)
	{
        // do a single pick on the region
		SelectTool selectTool = _scene.getDrawableScene().getSelectTool();
		// pickNode returns null when nothing in the scene lies under the cursor.
		SelectTool.PickResult result =
				selectTool.pickNode(e.getX(), e.getY());

        // Clicking empty space clears the scene highlights, the stored selection, the tree
        // selection and the controller's object nodes, whatever the button or modifier.
        if (result == null)
        {
            // Unselect any previously hightlighted parts.
			_scene.clearHighlightParts();

			if (_highlightedSurfaces.isEmpty() == false) {
				_highlightedSurfaces.clear();
				// The controller is updated only if something was highlighted before, avoiding a
				// redundant push of an empty list.
				_dispController.highlightSurfaces(_highlightedSurfaces);
			}
            
			SimulationProcessNode simNode =
					SimulationProcessNodeManager.getSingleton().
							getSimulationNode(_operation.getSimulation());

			if (simNode != null)
			{
				simNode.getSimulationView().deselectAll();
			}
            
			_dispController.unselectAllObjectNodes();

            return;
        }
        
		// Unselect any previously hightlighted parts.
		if (!e.isControlDown()) {
			// Without Ctrl the click starts a new selection; only a left click also clears the
			// tree view, so a right click keeps the tree selection.
			_scene.clearHighlightParts();
			if (leftClick) {
                SimulationProcessNode simNode =
        		        SimulationProcessNodeManager.getSingleton().
				        getSimulationNode(_operation.getSimulation());
				if (simNode != null) {
                    simNode.getSimulationView().deselectAll();
                }
            }         
			_highlightedSurfaces.clear();
        }

		// After a reset, the list is reseeded from the highlight manager's current highlights,
		// keeping only NamedObjects and skipping duplicates; with Ctrl held and a non-empty list
		// this step is skipped.
		if (_highlightedSurfaces.isEmpty()) {
			for (ClientServerObject ps :
					_scene.getSceneManager().getHighlightManager().
							getCurrentHighlights()) {
				if (!_highlightedSurfaces.contains(ps))
				{
					if (ps instanceof NamedObject)
					{
						_highlightedSurfaces.add((NamedObject)ps);
                    }
                }
            }
		}
        
		if(!leftClick) {
			// A right click stops here after pushing the list, so the picked object is not toggled
			// or propagated.
			_dispController.highlightSurfaces(_highlightedSurfaces);
            return;
        }


		// The picked object is cast to NamedObject without a type check; only PartSurface objects
		// change the selection below.
		NamedObject obj = (NamedObject) result.getClientServerObject();

		if (obj != null) {
			if (obj instanceof PartSurface) {
                
				// A single click on an already highlighted surface unselects it; the tree node to
				// deselect is found by pairing the positions of getCurrentHighlights and
				// getSelectedNodes.
				if (_highlightedSurfaces.contains(obj) && e.getClickCount() == 1)
                {
                    // unselect the node
					SimulationProcessNode simNode =
							SimulationProcessNodeManager.getSingleton().
									getSimulationNode(_operation.getSimulation());
					if (simNode != null)
					{
						int nodeIndex = 0;
            
						Node[] nodes = _scene.getSceneManager().
								getHighlightManager().getSelectedNodes();
              
						for (ClientServerObject ps : 
								_scene.getSceneManager().getHighlightManager().
										getCurrentHighlights()){
							if ( ps == obj ) {
                                simNode.getSimulationView().deselectNode(nodes[nodeIndex]);      
								break;
                            }
                            nodeIndex++;
                        }
                    }

				    _highlightedSurfaces.remove(obj);
				}
				else if (e.getClickCount() == 2 ) {

					// A double click without Ctrl replaces the selection with the propagated
					// surfaces; with Ctrl the clicked surface is toggled first and propagation
					// then adds to or removes from the existing selection.
					SimulationProcessObject spo =
							SimulationProcessNodeManager.getSingleton().
							getSimulationNode(_operation.
							getSimulation()).getSimulationProcessObject();

					if(!e.isControlDown()) {
                        new SelectSurfaceByPropagation(spo, obj, false).execute();
                    } else {
						if (_highlightedSurfaces.contains(obj)) {
                            _highlightedSurfaces.remove(obj);
                        } else {
                            _highlightedSurfaces.add(obj);
                        }
						new SelectSurfaceByPropagation(spo, obj, true).execute();
                    }
                    

                }
				else {
					// Covers a single click on a surface not yet highlighted and any click count
					// above two.
					_highlightedSurfaces.add(obj);
                }
            }
        }

        // On a double click the propagation operation pushes the final list itself in its finish
        // step, so no push is made here.
        if (e.getClickCount() != 2) {
			_dispController.highlightSurfaces(_highlightedSurfaces);
		}
    }

    /**
     * Only the ids of SOURCE and TARGET are compared by the add and remove listeners.
     */
    private enum AddWhere {

        NONE(0),
        SOURCE(1),
        TARGET(2);


        private int _id;

        private AddWhere(int id) {
            _id = id;
        }

        public int getId() {
            return _id;
        }
    }

    /**
     * Adds the copied surfaces to one group and takes them out of the other, so a surface never
     * ends up in both groups through this item.
     */
    private class AddPartSurfaceListener
            implements ActionListener
    {
        private Vector<PartSurface> _partSurfaces = new Vector<PartSurface>();
        private final int _whichGroup;

        AddPartSurfaceListener(Vector<NamedObject> inputPS, int group)
		{
			for(NamedObject ps : inputPS)
			{
				_partSurfaces.add((PartSurface)ps);
			}
            _whichGroup = group;
        }

		@Override
        public void actionPerformed(ActionEvent e)
		{
			// The flags start from the destination group and are raised by any surface already in
			// the other group. Example: adding to SOURCE starts with inSource true and inTarget
			// false; one surface found in the targets sets inTarget, so both groups are checked
			// for a query and the targets lose the surfaces.
			boolean inSource = (_whichGroup == AddWhere.SOURCE.getId());
			boolean inTarget = !inSource;

			for (PartSurface ps : _partSurfaces) {
				if (_sources.getObjects().contains(ps)) {
                    inSource = true;
                }
				if (_targets.getObjects().contains(ps)) {
                    inTarget = true;
                }
                if(inSource && inTarget)
                    break;
            }

            // just show an error message and break out if a query is involved
            if(checkSourceTargetHasQuery(inSource, inTarget))
                return;

			// The erase from the opposite group comes before the add; it is skipped when no copied
			// surface was found there.
			if (_whichGroup == AddWhere.SOURCE.getId()) {
				if (inTarget) {
					_targets.eraseObjects(_partSurfaces);
                }
				_sources.addObjects(_partSurfaces);
			}
			else if (_whichGroup ==
					AddWhere.TARGET.getId()) {
				if (inSource) {
					_sources.eraseObjects(_partSurfaces);
                }
				_targets.addObjects(_partSurfaces);
            }

			// Clears the scene highlight after the groups change; the stored selection and the
			// controller's list are left untouched.
			_scene.clearHighlightParts();
		}
    }

    /**
     * Removes the copied surfaces from one group; only that group is checked for a query.
     */
    private class RemovePartSurfaceListener
            implements ActionListener
    {
        private Vector<PartSurface> _partSurfaces = new Vector<PartSurface>();
        private final int _whichGroup;
       
		RemovePartSurfaceListener(Vector<NamedObject> inputPS, int group)
		{
			for(NamedObject ps : inputPS)
			{
				_partSurfaces.add((PartSurface)ps);
			}
            _whichGroup = group;
        }

		@Override
        public void actionPerformed(ActionEvent e)
		{
			// For SOURCE inSource is true and inTarget false, and TARGET gives the reverse, so
			// only the edited group can block the removal.
			boolean inSource = (_whichGroup == AddWhere.SOURCE.getId());
			boolean inTarget = !inSource;
            
            // just show an error message and break out if a query is involved
            if(checkSourceTargetHasQuery(inSource, inTarget))
                return;


			if (_whichGroup == AddWhere.SOURCE.getId()) {
				_sources.eraseObjects(_partSurfaces);
			} else if (_whichGroup ==
					AddWhere.TARGET.getId()) {
				_targets.eraseObjects(_partSurfaces);
            }
			_scene.clearHighlightParts();
        }
    }
    
     /**
      * Holds one surface; the hide item receives one such listener per selected surface.
      */
     private class HidePartSurfaceListener 
             implements ActionListener
     {
         private final NamedObject _partSurface;
         
		HidePartSurfaceListener(NamedObject ps)
         {
             _partSurface = ps;
		}

		@Override
		public void actionPerformed(ActionEvent e)
		{
			// Adding to the controller's hidden set hides the surface; it is also dropped from the
			// selection held in the field at click time.
			_dispController.getHiddenSurfaces().add((PartSurface) _partSurface);
			_highlightedSurfaces.remove(_partSurface);
		}
     }
     
    private class RestoreHiddenPartSurfaceListener 
           implements ActionListener
    {
             private final NamedObject _partSurface;
         
		RestoreHiddenPartSurfaceListener(NamedObject ps)
             {
                 _partSurface = ps;
             }
             
		@Override
           public void actionPerformed(ActionEvent e)
		{
			 // Removes the surface from the controller's hidden set; the surface is not added back
			 // to the selection.
			 _dispController.getHiddenSurfaces().erase((PartSurface)_partSurface);                      
           }
		}

    /**
     * Gathers the source and target surfaces of every part in the collection and starts patch mesh
     * creation with them.
     */
    private class NewPatchMeshListener
            implements ActionListener
    {
    	private final DirectedMeshPartCollection _partCollection;
    	private final PartSurface _ps;

    	NewPatchMeshListener(DirectedMeshPartCollection pColl, PartSurface ps)
		{
			_partCollection = pColl;
            _ps = ps;
        }

		@Override
        public void actionPerformed(ActionEvent e)
		{
			Vector<PartSurface> sourceSurfaces = new Vector<PartSurface>();
			Vector<PartSurface> targetSurfaces = new Vector<PartSurface>();
            
			for(GeometryPart part : _partCollection.getParts().getObjects())
            {
				for (PartSurface ps : part.getPartSurfaces()) {
					// A surface present in both groups lands only in the source list because of
					// the else-if.
					if (_operation.getSourceSurfaceGroup().getObjects().
							contains(ps))
					{
                		sourceSurfaces.add(ps);
					} else if (_operation.getTargetSurfaceGroup()
                                    .getObjects().contains(ps)) {
                		targetSurfaces.add(ps);
                    }
                }
            } 

            // getSimulationNode is not checked for null here, unlike in doSelection.
            SimulationProcessObject spo = SimulationProcessNodeManager.getSingleton().
            		getSimulationNode(_operation.getSimulation()).getSimulationProcessObject();

			new CreatePatchMesh(spo, sourceSurfaces, targetSurfaces, _partCollection).execute();
        }

		}

    /**
     * Creates a patch source mesh for one collection inside a simulation lock, then opens the
     * patch panel on the source surfaces.
     */
    @StarOperation(title = "Create Patch Mesh")
    private class CreatePatchMesh extends SimulationLockOperation
    {
    	DirectedPatchSourceMesh _pMesh = null;
		Vector<PartSurface> _sourceSurfaces;
		Vector<PartSurface> _targetSurfaces;
    	DirectedMeshPartCollection _partCollection;

    	/**
    	 * Field initializers run during construction, so the manager is read from the operation
    	 * when the operation object is created.
    	 */
    	DirectedSurfaceMeshBaseManager _man =
    			_operation.getDirectedSurfaceMeshBaseManager();
    	
		public CreatePatchMesh(SimulationProcessObject sim,
				Vector<PartSurface> sourceSurfaces,
				Vector<PartSurface> targetSurfaces,
				DirectedMeshPartCollection partCollection)
    	{
	    	super(sim);
			_sourceSurfaces = sourceSurfaces;
			_targetSurfaces = targetSurfaces;
	    	_partCollection = partCollection;
    	}

		@Override
		protected void performAction()
		{
			// Creation happens only when the manager validates the collection and surface lists;
			// otherwise _pMesh stays null and finish opens no panel.
			if (_man.validateConfigurationForPatchMeshCreation(
							_partCollection, _sourceSurfaces, _targetSurfaces)) {
				_pMesh = _man.createPatchSourceMesh(_sourceSurfaces, _partCollection);
			}
            
    	}

		@Override
		protected void finish()
		{
			if (_pMesh != null) {
				// The new mesh is set on the operation before the panel is built and initModes is
				// called.
				_man.getOperation().setGuidedPatchSourceMesh(_pMesh);

                PatchPanel patchMeshingPanel = new PatchPanel(_operation, _sourceSurfaces);
                patchMeshingPanel.initModes();
             } 
			super.finish();
		}
    }

    /**
     * Creates source meshes of the use-existing kind for a list of collections in one locked call.
     */
    @StarOperation(title = "Create Use Existing Mesh")
    private class CreateUseExistingMesh extends SimulationLockOperation
    {
		Vector<DirectedMeshPartCollection> _partCollections;
    	DirectedSurfaceMeshBaseManager _man =
    			_operation.getDirectedSurfaceMeshBaseManager();

		public CreateUseExistingMesh(SimulationProcessObject sim,
				Vector<DirectedMeshPartCollection> partCollections)
        {
       	super(sim);
			_partCollections = partCollections;
        }

		@Override
        protected void performAction() {   
			_man.createUseExistingSourceMeshMultiPCS(
					_partCollections);
        }

		@Override
        protected void finish() {   
    		super.finish();
        }
    }
    
    private class NewUseExistingMeshListener
            implements ActionListener
    {
		/**
		 * The collections passed at menu build time; actionPerformed splits them by whether a
		 * source mesh already exists.
		 */
		private final Vector<DirectedMeshPartCollection> _partCollections;

		NewUseExistingMeshListener(Vector<DirectedMeshPartCollection> pColl)
		{
			_partCollections = pColl;
        }

		@Override
        public void actionPerformed(ActionEvent e)
		{
			Vector<DirectedMeshPartCollection> meshablePC = new Vector<DirectedMeshPartCollection>();
			Vector<DirectedMeshPartCollection> nonmeshablePC = new Vector<DirectedMeshPartCollection>();
			
			// only those without source mesh
			for (DirectedMeshPartCollection pc : _partCollections) {
				// hasSourceMesh returns the attached mesh or null; null marks a collection that
				// can still get one.
				if (pc.hasSourceMesh() ==null) {
					meshablePC.add(pc);
                } 
				else {
					nonmeshablePC.add(pc);
                }
            }

						
            // Collections that already have a source mesh are reported by name, one per line, but
            // creation still goes ahead for the rest. Example: with collections A and B where B
            // has a mesh, the error names B and only A is meshed.
            if (!nonmeshablePC.isEmpty()) {
				String errMsg = "The following Part Collections already "
                    + "have a source mesh defined on them, hence will not be meshed.";
				for (DirectedMeshPartCollection pc : nonmeshablePC) {
                    errMsg += "\n";
                    errMsg += pc.getPresentationName(); 
                }

				NeoErrorManager.getSingleton().
						notify(new UserException(errMsg));

			}
           
            SimulationProcessObject spo = SimulationProcessNodeManager.getSingleton().
    		getSimulationNode(_operation.getSimulation()).getSimulationProcessObject();

			// Runs even when every collection was rejected, in which case an empty list is passed
			// to the manager.
			new CreateUseExistingMesh(spo, meshablePC).execute();
        }       
    }
    
    /**
     * Starts volume distribution creation for the collections found without one when the menu was
     * built.
     */
    private class NewVolumeDistributionListener
            implements ActionListener
    {
		Vector<DirectedMeshPartCollection> _partCollections;

		NewVolumeDistributionListener(Vector<DirectedMeshPartCollection> pColl)
		{
			_partCollections = pColl;
        }

		@Override
        public void actionPerformed(ActionEvent e)
		{  
            SimulationProcessObject spo = SimulationProcessNodeManager.getSingleton().
    		getSimulationNode(_operation.getSimulation()).getSimulationProcessObject();

			new CreateVolumeDistribution(spo, _partCollections).execute();
        }
    }

    /**
     * Creates one distribution for the given collections and, when its tree node is found, selects
     * and expands it.
     */
    @StarOperation(title = "Create Volume Distribution")
    private class CreateVolumeDistribution extends SimulationLockOperation
    {
		Vector<DirectedMeshPartCollection> _partCollections;
    	DirectedMeshDistribution _dist;

    	DirectedSurfaceMeshBaseManager _man =
    			_operation.getDirectedSurfaceMeshBaseManager();

		public CreateVolumeDistribution(SimulationProcessObject sim,
				Vector<DirectedMeshPartCollection> partCollections)
    	{
	    	super(sim);
	    	_partCollections = partCollections;
    	}

		@Override
		protected void performAction()
		{
			_dist = _man.createDirectedMeshDistribution(_partCollections);
		}

		@Override
		protected void finish()
		{
			// Each step of the node path is checked for null before the next lookup, and the node
			// is selected only when both the manager node and the distribution node exist under
			// the edit view.
			if (_dist != null &&
					_operation.getDirectedMeshOperationNode().
							getDescView().getDMONodeInEditView()
					.getChildrenNodes().getNode(_man) != null &&
					_operation.getDirectedMeshOperationNode().getDescView()
							.getDMONodeInEditView()
							.getChildrenNodes().getNode(_man)
					.getChildrenNodes().getNode(_dist) != null) {
				_operation.getDirectedMeshOperationNode().getGuidedMesherView().
						selectAndExpandNode(_operation.getDirectedMeshOperationNode().
								getDescView()
						.getDMONodeInEditView()
						.getChildrenNodes().getNode(_man)
						.getChildrenNodes().getNode(_dist));
    	    }
			super.finish();
        }
	}
	
	/**
	 * Starts mesh coarsening creation for the collections that had no coarsening when the menu was
	 * built.
	 */
	private class NewMeshCoarseningListener
            implements ActionListener
    {
		Collection<DirectedMeshPartCollection> _partCollections;

		NewMeshCoarseningListener(
				Collection<DirectedMeshPartCollection> pColl)
		{
			_partCollections = pColl;
		}

		@Override
		public void actionPerformed(ActionEvent e)
		{
			SimulationProcessObject spo = SimulationProcessNodeManager.getSingleton().
					getSimulationNode(_operation.getSimulation()).getSimulationProcessObject();

			new CreateMeshCoarsening(spo, _partCollections).execute();
		}
	}

	/**
	 * Creates a rotational sweep coarsening and selects its tree node using the same lookup
	 * pattern as CreateVolumeDistribution.
	 */
	@StarOperation(title = "Create Mesh Coarsening")
	private class CreateMeshCoarsening extends SimulationLockOperation
	{
		Collection<DirectedMeshPartCollection> _partCollections;
		RotationalSweepCoarsening _coarsen;

		RotationalSweepCoarseningManager _man =
				_operation.getRotationalSweepCoarseningManager();

		public CreateMeshCoarsening(SimulationProcessObject sim,
				Collection<DirectedMeshPartCollection> partCollections)
		{
			super(sim);
			_partCollections = partCollections;
		}

		@Override
		protected void performAction()
		{
			// If the operation has no coarsening manager, nothing is created and finish skips the
			// node selection because _coarsen stays null.
			if (_man != null) {
				_coarsen = _man.createRotationalSweepCoarsening(
						_partCollections);
			}
		}

		@Override
		protected void finish()
		{
			if (_coarsen != null &&
					_operation.getDirectedMeshOperationNode().
							getDescView().getDMONodeInEditView()
					.getChildrenNodes().getNode(_man) != null &&
					_operation.getDirectedMeshOperationNode().getDescView()
							.getDMONodeInEditView()
							.getChildrenNodes().getNode(_man)
					.getChildrenNodes().getNode(_coarsen) != null)
			{
				_operation.getDirectedMeshOperationNode().getGuidedMesherView().
						selectAndExpandNode(_operation.getDirectedMeshOperationNode().
								getDescView()
						.getDMONodeInEditView()
						.getChildrenNodes().getNode(_man)
						.getChildrenNodes().getNode(_coarsen));
            }
			super.finish();
        }
    }

    /**
     * Runs surface propagation from one clicked surface and merges the result into the shared
     * selection in finish.
     */
    @StarOperation(title = "Select Surface By Propagation")
    private class SelectSurfaceByPropagation extends
			SimulationLockOperation
    {
		boolean _bCtrlKeyState;
		NamedObject _nmobjselectedSurface;
		Vector<PartSurface> _psvecSelectedPS;
		DirectedSurfaceMeshBaseManager _man =
    			_operation.getDirectedSurfaceMeshBaseManager();
    	    
		public SelectSurfaceByPropagation(SimulationProcessObject sim,
			NamedObject nmobjSelectedSrf, boolean bCtrlKeyState)
        {
    	    super(sim);


    	    _bCtrlKeyState = bCtrlKeyState;
    	    _nmobjselectedSurface =  nmobjSelectedSrf;
	    }
		
		@Override
        protected void performAction()
        {    
			// Propagation always starts from exactly the one surface that was double-clicked.
			Vector<PartSurface> vecprtSelectedPS = new Vector<PartSurface>();	
			vecprtSelectedPS.add((PartSurface)_nmobjselectedSurface);

			_psvecSelectedPS =
					_dispController.propagateSurfaceSelection(vecprtSelectedPS);

        }
	
		@Override
        protected void finish()
        {  
			// The lock is released through super.finish before the selection is changed.
			super.finish();
				  
			// Without Ctrl the previous selection is discarded and replaced by the propagated
			// surfaces below.
			if(!_bCtrlKeyState ) {
				_highlightedSurfaces.clear();

            } else {	
				// With Ctrl the clicked surface's membership at finish time decides the branch: if
				// present, every propagated surface is removed and the result pushed at once; if
				// absent, the propagated surfaces are appended.
				if (_highlightedSurfaces.contains(_nmobjselectedSurface)) {
					// Unhighlight all surfaces selected on propagation
				    for (PartSurface ps : _psvecSelectedPS) {
					    _highlightedSurfaces.remove(ps);
				    }
					_dispController.highlightSurfaces(_highlightedSurfaces);
					return;

                }
				_highlightedSurfaces.remove(_nmobjselectedSurface);

			}
				

			// Highlight all surfaces selected on propagation;
			for (PartSurface ps : _psvecSelectedPS) {
				_highlightedSurfaces.add(ps);
            }

			if(_bCtrlKeyState) {
	          // Appending can repeat surfaces already highlighted, so duplicates are stripped
	          // before the list is pushed.
	          int iNbSelSurfs ;
			  int iStartIndx = 0;
			//  Identfy and eliminate duplicated surface selection
			do {
				// Each pass rereads the size, looks for two positions holding the same object by
				// reference and removes the later-scanned one; after a removal the scan restarts
				// from iStartIndx. Example: [A, B, A] removes index 2 on the first pass, and the
				// next pass over [A, B] finds no pair and ends.
				iNbSelSurfs = _highlightedSurfaces.size();
				int iCt1;
				for (iCt1 = iStartIndx; iCt1 < iNbSelSurfs; iCt1++) {
					int iCt2;
					for (iCt2 = iStartIndx; iCt2 < iNbSelSurfs; iCt2++) {
						if ((iCt1 != iCt2) &&
								(_highlightedSurfaces.get(iCt1) == _highlightedSurfaces.get(iCt2)))
						{
							_highlightedSurfaces.remove(iCt2);
							iStartIndx = iCt1;
							break;
                        }
				    }		
					// Break in order to loop again
					if (iCt2 != iNbSelSurfs)
						break;
                }
				
				// The outer loop completed without breaking, meaning no duplicate was found in
				// this pass.
				if (iCt1 == iNbSelSurfs)
					break;
					
            } while(true);
			}
		
			// Pushes the merged list to the controller so the scene shows the new selection.
			_dispController.highlightSurfaces(_highlightedSurfaces);

        }
    }

    /**
     * Deletes the volume distribution of each given collection through that distribution's own
     * manager.
     */
    private class DeleteVolumeDistributionListener
            implements ActionListener
    {
        Collection<DirectedMeshPartCollection> _partCollections;

		DeleteVolumeDistributionListener(
				Collection<DirectedMeshPartCollection> pColl)
		{
			_partCollections = pColl;
        }

		@Override
        public void actionPerformed(ActionEvent e)
		{
			// Runs directly in the listener, not through a SimulationLockOperation; collections
			// whose distribution is already gone are skipped.
			for (DirectedMeshPartCollection pColl : _partCollections) {
				DirectedMeshDistribution sDist =
						pColl.hasVolumeDistribution();
				if (sDist != null) {
                    sDist.getManager().remove(sDist);
                }

            }

        }
    }
    
	/**
	 * Deletes the mesh coarsening of each given collection through its own manager, skipping
	 * collections without one.
	 */
	private class DeleteMeshCoarseningListener
            implements ActionListener
    {
		Collection<DirectedMeshPartCollection> _partCollections;

		DeleteMeshCoarseningListener(
				Collection<DirectedMeshPartCollection> pColl)
		{
			_partCollections = pColl;
        }

		@Override
        public void actionPerformed(ActionEvent e)
		{
			for (DirectedMeshPartCollection pColl : _partCollections) {
				RotationalSweepCoarsening sCoarsen =
						pColl.hasMeshCoarsening();
				if (sCoarsen != null) {
                    sCoarsen.getManager().remove(sCoarsen);
                }

            }

        }
    }
    
    /**
     * Deletes the source mesh of each given collection and rebuilds that collection's displayed
     * surface.
     */
    private class DeleteSourceMeshListener
            implements ActionListener
    {
		Vector<DirectedMeshPartCollection> _partCollections;
        
		DeleteSourceMeshListener(Vector<DirectedMeshPartCollection> pColl)
        {
			_partCollections = pColl;
        }

		@Override
        public void actionPerformed(ActionEvent e)
		{
			// The manager is taken from the mesh itself; the display rebuild runs after removal so
			// the scene stops showing the deleted mesh.
			for (DirectedMeshPartCollection pColl : _partCollections) {
				DirectedSourceSurfaceMeshBase sBase =
						pColl.hasSourceMesh();
				if (sBase != null) {
				    DirectedSurfaceMeshBaseManager man =
						    sBase.getManager();
			
                    man.remove(sBase);
				 
                    man.getOperation().getDisplayController().rebuildDisplayedSurface(pColl);
                }
			}

        }        
    }
    
	/**
	 * Returns true for an empty vector, which lets handleClick reach the restore-hidden branch.
	 */
	private boolean doesVectorContainOnlyPartSurfaces(Vector<NamedObject> vec)
    {
        for(NamedObject vecEle : vec){
            if(!(vecEle instanceof PartSurface))
                return false;
        }
        
        return true;
    }

    
    /**
     * Adds or removes intermediate surfaces on the operation for the current selection, chosen by
     * _action.
     */
    @StarOperation(title = "Select Surface Using Auto Populate")
    private class AutoPopulateIntermediateSurfaces extends SimulationLockOperation
    {
		int _action;
        DirectedSurfaceMeshBaseManager _man =
    			_operation.getDirectedSurfaceMeshBaseManager();
    	    
		public AutoPopulateIntermediateSurfaces(SimulationProcessObject sim,
				int action)
        {
    	    super(sim);
    	    _action = action;
        }

		@Override
        protected void performAction()
        {
			// Reads the shared selection at run time, not the surface given to the listener, and
			// casts every element to PartSurface.
			Vector<PartSurface> selectedPartSurfaces = new Vector<PartSurface>();
			
			for (NamedObject surface : _highlightedSurfaces)
			{
				selectedPartSurfaces.add((PartSurface) surface);
			}
			
			if (_action ==  AUTO_POPULATE_SURFACES )
				_operation.addIntermediateSurfaces(selectedPartSurfaces);
			else if (_action == REMOVE_SURFACES)
				_operation.removeIntermediateSurfaces(selectedPartSurfaces);
			
	    }

		@Override
		protected void finish()
		{
			super.finish();
		}
    }
	
	/**
	 * Holds the action code and the first selected surface; only the action code is passed on to
	 * the operation.
	 */
	private class AutopopulateIntermediateSurfaceListener implements ActionListener
	{
		private final int _action;
		private final PartSurface _partSurface;
		
		AutopopulateIntermediateSurfaceListener(NamedObject surface, int action)
		{
			_action = action;
			_partSurface = (PartSurface)surface;
		}

		@Override
		public void actionPerformed(ActionEvent e)
		{
			// Both groups are checked for a query, so a query in either group blocks this action.
			if(checkSourceTargetHasQuery(true, true)) return;

			SimulationProcessObject spo = SimulationProcessNodeManager.getSingleton().
                    getSimulationNode(_operation.getSimulation()).getSimulationProcessObject();
			new AutoPopulateIntermediateSurfaces(spo, _action).execute();
		}   
	}
    
    /**
     * Checks whether the affected source/target surface groups contain a query.
     * If so, an error is reported and the modification must not proceed.
     * @param hsrcs whether the source group is affected
     * @param htrgs whether the target group is affected
     * @return true if an affected group contains a query
     */
    private boolean checkSourceTargetHasQuery(boolean hsrcs, boolean htrgs){

           // Both groups are queried whatever the flags; the flags only decide which result
           // counts. Example: hsrcs true, htrgs false, with a query only in the target group,
           // returns false and the caller goes ahead.
           String errMsg = "";

           boolean sQuery = false;
           boolean tQuery = false;
           
           sQuery = _sources.hasQuery();
           tQuery = _targets.hasQuery();
           
           //report an error if an affected group (sources or targets) contains a query;
           //the user has to remove the query and retry.
           if((hsrcs == true && sQuery == true) || (htrgs == true && tQuery == true)){
               // The error goes to the shared error manager as a UserException and the caller
               // returns without changing anything.
               errMsg = "Source/Target surface list contains a 'Query'. "
                      + "Please remove the query before modifying the surface list.";

 
               NeoErrorManager.getSingleton().
				notify(new UserException(errMsg));

               return true;
              
           } else {
        	   
        	   return false;
           }
           
    }
}
