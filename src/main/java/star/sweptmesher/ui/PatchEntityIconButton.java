/*
 * Base for icon buttons that switch the patch panel into a pick mode and own at most one selection
 * widget in the panel's scene. Subclasses build the widget in createWidget and configure it in
 * setWidgetProperties; addWidget calls both, hooks the picked observer and puts the widget at the
 * front of the scene's drawable interactor. disableWidget and enableWidget detach and reattach
 * that same widget, while removeWidget finishes and drops it, so each widget method first checks
 * _pickWidget for null.
 */
package star.sweptmesher.ui;

import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JButton;

import org.openide.util.Utilities;

import star.base.neo.NeoProperty;
import star.common.ui.SimulationProcessNodeManager;
import star.coremodule.SimulationProcessObject;
import star.vis.Scene;
import star.vis.scenegraph.ui.SelectWidget;

public abstract class
PatchEntityIconButton extends JButton
{
    /**
     * Pick mode number that execute hands to the panel.
     */
    public int _mode;
    public PatchPanel _patchPanel;
    private String _icon;
    private String _activeIcon;
    public Scene _scene;
    public DirectedMeshPickedObserver _pickedObserver;
    /**
     * Stays null until a subclass's createWidget assigns it; every widget method returns early
     * while it is null.
     */
    public SelectWidget _pickWidget = null;
    SimulationProcessObject _spo;
    
    public
    PatchEntityIconButton(String iconName, String activeIconName, String toolTip, PatchPanel pPanel, int mode)
    {
        super();
        
        _mode = mode;
        _patchPanel = pPanel;
        _icon = iconName;
        _activeIcon = activeIconName;
        _scene = pPanel.getScene();
        // Resolved once through the node manager singleton, so the panel's operation and
        // simulation must already exist when the button is built.
        _spo = SimulationProcessNodeManager.getSingleton().getSimulationNode(pPanel.getOperation().getSimulation()).getSimulationProcessObject();

        setIcon(new ImageIcon(Utilities.loadImage(iconName)));
        setToolTipText(toolTip);
        setMargin(new Insets(0,0,0,0));
    }

    public abstract void setWidgetProperties();
    public abstract void createWidget();
    
    public void
    addWidget()
    {
        // createWidget may leave _pickWidget null, in which case nothing is configured or
        // registered.
        createWidget();
        if(_pickWidget == null)
            return;
        
        setWidgetProperties();
                          
        // Registers whatever observer _pickedObserver holds at this moment; this class never
        // assigns it.
        _pickWidget.getSelectionChangedObservable().addObserver(_pickedObserver);
        _scene.getDrawableIteractor().addFirst(_pickWidget);        
    }
    
    public void
    removeWidget()
    {
        if(_pickWidget == null)
            return;

        // Removed from the scene before finish, then dropped, so a later addWidget builds a fresh
        // widget.
        _scene.getDrawableIteractor().removeWidget(_pickWidget);
        _pickWidget.finish();
        _pickWidget = null;
    }
    
    public void
    enableWidget(NeoProperty props)
    {
        if(_pickWidget == null)
            return;

        // Unlike addWidget, the observer is not registered again, because disableWidget leaves it
        // attached to the widget.
        _scene.getDrawableIteractor().addFirst(_pickWidget);
        setWidgetProperties();
        // The panel's undo/redo reset acts only when props carries an IsUndoRedo key.
        _patchPanel.resetUndoRedoButtonsEnabled(props);
    }
    
    public void
    disableWidget()
    {
        if(_pickWidget == null)
            return;

        // The widget and its observer are kept so that enableWidget can reattach them.
        _scene.getDrawableIteractor().removeWidget(_pickWidget);
         
    }
    
    public void
    execute()
    {
        // Should be overriden by sub class
        setEnabled(false);
        // The button disables itself and the panel records its mode; an undo or redo later puts
        // the panel's pick mode back to EDIT_MODE.
        _patchPanel.setPickMode(_mode);
    }
    
    public void
    setEnabled(boolean state, String iconName)
    {
        // Loads the given icon path on every call, then applies the enabled state.
        setIcon(new ImageIcon(Utilities.loadImage(iconName)));
        setEnabled(state);
    }
    
    public String
    getIconLocation()
    {
        return _icon;
    }
    
    public String
    getActiveIconLocation()
    {
        return _activeIcon;
    }
}
