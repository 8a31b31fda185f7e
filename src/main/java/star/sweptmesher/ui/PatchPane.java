/*
 * Base for a titled drag-and-drop task pane shown inside a PatchPanel; subclasses define
 * enableMode and disableMode, which their mode calls on enter and leave, and onClose does nothing
 * unless overridden.
 */
package star.sweptmesher.ui;

import star.meshing.ui.DNDTaskPane;

public abstract class
PatchPane extends DNDTaskPane 
{    
    private PatchPanel _panel;
    
    public
    PatchPane(PatchPanel panel, String title)
    {        
        _panel=panel;
        setTitle(title);
    }

    public PatchPanel getPanel(){return _panel;}
    
    public void
    onClose()
    {
    }
            
    public abstract void disableMode();
    
    public abstract void enableMode();
}
