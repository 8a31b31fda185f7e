/*
 * Presents a directed mesh operation in the simulation tree and opens and closes its guided mesher
 * editor view. Two nodes exist for one operation: the tree node, and an editor node built in
 * notifyOpenView with _isEditorNode set, which selects different children and actions.
 * notifyOpenView builds the view descriptor once and shares it with the editor node. It then binds
 * the operation's scene, opens the view, registers a close observer and initialises the display
 * controller. Closing the view runs CloseViewObserver, which turns edit mode off and, if the view
 * was open, runs StopDirectedMeshOperation under the simulation lock. That operation's start
 * clears the selection, performAction stops editing, and finish tears down the scene node and
 * drops the descriptor. A property listener refreshes the icon when the dirty state changes and
 * notifies observers when either of two enable flags changes.
 */
package star.sweptmesher.ui;

import java.awt.Image;
import java.beans.IntrospectionException;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.util.Collection;

import org.openide.actions.CopyAction;
import org.openide.actions.DeleteAction;
import org.openide.actions.PasteAction;
import org.openide.util.ImageUtilities;
import org.openide.util.actions.SystemAction;

import star.base.neo.NeoException;
import star.base.neo.NeoObserver;
import star.base.neo.NeoSubject;
import star.common.ui.SimulationProcessNodeManager;
import star.coremodule.SimulationProcessObject;
import star.coremodule.StarBeanNodeInstantiator;
import star.coremodule.actions.RenameObjectAction;
import star.coremodule.actions.SimulationLockOperation;
import star.coremodule.ui.GuidedMesherMultiviewDesc;
import star.coremodule.ui.GuidedMesherView;
import star.locale.annotation.StarOperation;
import star.meshing.actions.StartMeshOperationInputPartsRepairAction;
import star.meshing.ui.MeshOperationNode;
import star.sweptmesher.DirectedMeshOperation;
import star.sweptmesher.actions.EditDirectedMeshOperationAction;
import star.sweptmesher.actions.EditInputPartsAction;
import star.sweptmesher.actions.ExecuteDirectedMeshOperationAction;
import star.sweptmesher.actions.ExecuteDirectedMeshOperationActionSimulationTree;
import star.vis.Scene;
import star.vis.SceneWidgetControl;

public class DirectedMeshOperationNode extends MeshOperationNode
{
  private DirectedMeshOperation _operation;
  /**
   * The editor view descriptor. It is null until notifyOpenView runs, and
   * StopDirectedMeshOperation.finish sets it back to null so the next open builds a new one.
   */
  private GuidedMesherMultiviewDesc _desc = null;

  /**
   * True only for the copy made in notifyOpenView. It selects both the child set and the action
   * set.
   */
  private boolean _isEditorNode = false;
  /**
   * Set by notifyOpenView and cleared by CloseViewObserver, so the close steps run at most once
   * per open.
   */
  private boolean _isOpen = false;

  public DirectedMeshOperationNode(DirectedMeshOperation operation) throws IntrospectionException {
    super(operation);
    _operation = operation;
    _operation.addPropertyChangeListener(new DirectedMeshOperationListener());
  }

  public void setIsEditorNode(boolean val){
    _isEditorNode = val;
  }

  public boolean isEditorNode(){
    return _isEditorNode;
  }

  public DirectedMeshOperation getOperation()
  {
    return _operation;
  }

  public GuidedMesherView getGuidedMesherView(){
    // Needs notifyOpenView to have run first, because _desc is null before that and again after a
    // close finishes.
    return _desc.getGuidedMesherView();
  }

  public GuidedMesherMultiviewDesc getDescView(){
    return _desc;
  }

  @Override
  protected Collection<Object> getChildrenKeys() {
    // The flag is passed on so the operation can give the editor node and the tree node different
    // children.
    return _operation.getGuidedMeshOperationChildren(_isEditorNode);
  }
  
  @Override
  protected SystemAction[] createActions()
  {
    // Editor node menu: edit input parts, execute and repair. The null entry is a separator.
    if(_isEditorNode){
      return new SystemAction[] {
        SystemAction.get(EditInputPartsAction.class),
        SystemAction.get(ExecuteDirectedMeshOperationAction.class),
        SystemAction.get(StartMeshOperationInputPartsRepairAction.class), null,
        SystemAction.get(RenameObjectAction.class)
      };
    }else{
      // Tree node menu: it uses the tree variants of the edit and execute actions and adds copy,
      // paste and delete.
      return new SystemAction[] {
        SystemAction.get(EditDirectedMeshOperationAction.class),
        SystemAction.get(ExecuteDirectedMeshOperationActionSimulationTree.class),
        SystemAction.get(StartMeshOperationInputPartsRepairAction.class), null, 
        SystemAction.get(CopyAction.class),
        SystemAction.get(PasteAction.class),
        SystemAction.get(DeleteAction.class),
        SystemAction.get(RenameObjectAction.class)
      };
    }
  }

  public void notifyCloseView(){
    // Looks up the process object of this operation's simulation, which the lock operation needs
    // to run.
    SimulationProcessObject spo = SimulationProcessNodeManager.getSingleton().
      getSimulationNode(_operation.getSimulation()).
      getSimulationProcessObject();

    new StopDirectedMeshOperation(spo).execute();
  }

  @StarOperation(title="Close Directed Mesh Editor")
  private class StopDirectedMeshOperation extends SimulationLockOperation{

    /**
     * The scene is captured in start so finish can still reach it after performAction has stopped
     * editing.
     */
    Scene _tempScene = null;

    public StopDirectedMeshOperation(SimulationProcessObject simDataObj){
      super(simDataObj);
    }

    @Override
    protected void start(){
      
      DirectedMeshDisplayController dispCont = _operation.getDisplayController();

      // The display controller may be null. In that case only the scene is captured.
      if(dispCont!=null){
        dispCont.unselectAllObjectNodes();
        dispCont.removeSelectHandler();
      }

      _tempScene = _operation.getScene();
    }

    @Override
    protected void performAction(){
      _operation.stopEditingDirectedMeshOperation();
    }

    @Override
    protected void finish(){
      // The scene node, descriptor and widget panel are torn down only when the scene is not
      // editing a part. Otherwise they are left as they are.
      if (_tempScene != null && !_tempScene.isEditingPart()){
          _tempScene.destroyNode();
          _desc = null;
          SceneWidgetControl swc = _tempScene.getSceneWidgetControl();
          if(swc!=null){
          	 swc.hideWidgetPanel();
          }
        }
        // super.finish runs in every case, whether or not the scene was torn down.
        super.finish();
    }
  }

  public void notifyOpenView(Scene scene, boolean isNewScene){

    // The descriptor is built only on the first open. Later opens reuse it and just rebind the
    // scene and reopen the view.
    if(_desc == null) {
      DirectedMeshOperationNode newNode = null;
      try{
        // A second node for the same operation is made through the instantiator. The cast assumes
        // the instantiator yields this node type for a DirectedMeshOperation.
        newNode = (DirectedMeshOperationNode)StarBeanNodeInstantiator.createNode(getOperation());
        newNode.setIsEditorNode(true);
      }catch(IntrospectionException e) {
        // The checked IntrospectionException is rethrown wrapped in NeoException, so this method
        // declares no throws clause.
        throw new NeoException(e);
      }
      _desc = new GuidedMesherMultiviewDesc( newNode );
      // The editor node shares the descriptor, so getGuidedMesherView and getDescView work on both
      // nodes.
      newNode._desc = _desc;
    }

    _desc.getGuidedMesherView().setScene( _operation.getScene() );
    _desc.notifyOpen();
    // Closing the view reaches CloseViewObserver, which runs the close steps.
    _desc.getClosedObservable().addObserver( new CloseViewObserver() );

    // The display controller is initialised only when a scene is passed in. The view gets the
    // operation's scene either way.
    if(scene != null) {
      DirectedMeshDisplayController dispController = _operation.getDisplayController();
      if(dispController != null) {
        dispController.init( scene, true, _operation );
        dispController.setGuidedMesherMultiviewDesc(_desc);        
      }
    }

    _isOpen = true;
  }

  @Override
  protected Image getUndecoratedIcon(int type)
  {
    return _operation.getIcon().getImage();
  }

  @Override
  protected Image applyIconDecoration( Image image ) {

    Image icon = image;
  	// A dirty operation gets the not-up-to-date badge merged at offset 8,8 before the base
  	// decoration is applied.
  	if(_operation.isDirty()) {   
		  Image badge = getUpToDateBadge();

      if(badge != null) {
        icon = ImageUtilities.mergeImages(icon, badge, 8, 8);
		  }    
    }

    return super.applyIconDecoration( icon );    
  }
  
  public Image getUpToDateBadge() {
		return ImageUtilities.loadImage("star/cadmodeler/icons/notuptodate.png");
  }

  public Image getUnmeshableBadge() {
		return ImageUtilities.loadImage("star/cadmodeler/icons/invalid.png");
  }

  private class DirectedMeshOperationListener implements PropertyChangeListener{
    @Override
    public void propertyChange(PropertyChangeEvent evt){
      String prop = evt.getPropertyName();
      // IsDirty only changes the badge, so only the icon is refired.
      if (0 == prop.compareTo("IsDirty"))
        fireIconChange();
       else if ((0 == prop.compareTo("EnableInternalSurfaces")) ||
                  (0 == prop.compareTo("EnableRotationalSweepCoarsening"))){
        // The two enable flags change what the operation shows, so its changed observers are
        // notified.
        _operation.getChangedObservable().notifyObservers();
        }
    }
  }

  public boolean canDestroy() {
    // Deletion is refused while the manager reports that a directed mesh is being edited. With no
    // operation or no manager, deletion is allowed.
    if((_operation!=null) && (_operation.getManager()!=null))
      return !_operation.getManager().isEditingDirectedMesh();
    else
      return true;
  }

  @Override
  public void destroy() throws IOException {
    _operation.getManager().remove(_operation);
  }

  private class CloseViewObserver extends NeoObserver
  {
    public void update( NeoSubject subject,
      Object arg )
    {
      // Edit mode is cleared on every close, even when _isOpen is already false.
      _operation.getManager().setEditDirectedMeshMode(false);

      if(_isOpen){
        notifyCloseView();
      }
      _isOpen = false;
    }
  }
}
