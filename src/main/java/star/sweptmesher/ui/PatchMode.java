/*
 * Abstract base for a mode listed in the patch panel's combo box: it keeps the owning panel and an
 * enabled flag that starts true, and toString returns getName so the combo shows each mode's name.
 * Subclasses supply the panes, the entry and exit steps, close handling and the default pane
 * positions.
 */
package star.sweptmesher.ui;

import java.util.Map;
import java.util.Vector;

public abstract class
PatchMode
{
    protected PatchPanel _panel=null;
    /**
     * PatchPanel clears this flag for the mesh mode until the topology is ready, and the combo
     * listener then refuses to select that mode.
     */
    private boolean _isEnabled=true;
    public
    PatchMode(PatchPanel panel)
    {
        _panel=panel;
    }
    
    public PatchPanel getPanel(){return _panel;}
    public boolean getIsEnabled(){return _isEnabled;}
    public void setIsEnabled(boolean isEnabled){_isEnabled=isEnabled;}
    public abstract Map<String,Integer> getPaneDefaultPositionMap();
    @Override
    public String
    toString(){return getName();}
    
    public abstract String getName();
    public abstract Vector<PatchPane> getPanes();
    public abstract void enter();
    public abstract void leave();
    public abstract void onClose();
}
