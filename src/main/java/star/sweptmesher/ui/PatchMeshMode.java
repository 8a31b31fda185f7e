/*
 * The patch-mesh mode of the patch panel: it owns one PatchMeshPanel, built on the first getPanes
 * call, and on enter and leave it adds or removes that pane from the panel and switches its mode
 * on or off. Its default pane position map holds one entry, which places the mesh pane's simple
 * class name at index 0.
 */
package star.sweptmesher.ui;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import star.locale.Localizer;
import star.locale.annotation.StarField;

public class
PatchMeshMode extends PatchMode
{
    @StarField("Patch Mesh")
    public static final String PATCH_MESH_MODE = Localizer.getField("PATCH_MESH_MODE");
    /**
     * Shared by all instances and filled once by the static block below.
     */
    private static final HashMap<String,Integer> DEFAULT_PANE_POS_MAP = new HashMap<String,Integer>();
    @Override
    public Map<String,Integer> getPaneDefaultPositionMap(){return DEFAULT_PANE_POS_MAP;}
    
    /**
     * Created on the first getPanes call and reused afterwards, so every result of getPanes holds
     * the same pane.
     */
    private PatchMeshPanel _patchMeshPanel=null;
    
    static
    {
        DEFAULT_PANE_POS_MAP.put(PatchMeshPanel.class.getSimpleName(),0);
    }
    
    public
    PatchMeshMode(PatchPanel panel)
    {
        super(panel);
    }

    @Override
    public String 
    getName()
    {
        return PATCH_MESH_MODE;
    }

    @Override
    public Vector<PatchPane>
    getPanes()
    {
        if (_patchMeshPanel == null)
            _patchMeshPanel = new PatchMeshPanel(getPanel());
        
        // A new vector is returned each call, but it wraps the cached pane.
        Vector<PatchPane>panes = new Vector<PatchPane>();
        panes.add(_patchMeshPanel);
        
        return panes;
    }

    @Override
    public void
    enter()
    {
        // getPanes runs first and builds the pane if needed, so _patchMeshPanel is non-null for
        // the enableMode call.
        _panel.add(getPanes().elementAt(0));
        _patchMeshPanel.enableMode();
    }

    @Override
    public void
    leave()
    {
        // Precondition: enter or getPanes has already run; before that the field is still null, as
        // it is for onClose.
        _panel.remove(_patchMeshPanel);
        _patchMeshPanel.disableMode();
    }

    @Override
    public void
    onClose()
    {
        _patchMeshPanel.onClose();
    }
}
