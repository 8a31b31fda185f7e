/*
 * Supplies a patch mode whose only pane is a lazily built PatchTopologyPanel, which is added to
 * the owning panel on enter and removed on leave. enter, leave and onClose all act on the same
 * cached panel, so leave and onClose rely on getPanes or enter having run first.
 */
package star.sweptmesher.ui;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import star.locale.Localizer;
import star.locale.annotation.StarField;

public class PatchTopologyMode extends PatchMode 
{
    @StarField("Patch Topology")
    public static final String PATCH_TOPOLOGY_MODE = Localizer.getField("PATCH_TOPOLOGY_MODE");

    /**
     * Shared by every instance and returned as is by getPaneDefaultPositionMap; its single entry
     * is put in by the static block below.
     */
    private static final HashMap<String, Integer> DEFAULT_PANE_POS_MAP = new HashMap<String, Integer>();

    public Map<String, Integer> getPaneDefaultPositionMap()
    {
        return DEFAULT_PANE_POS_MAP;
    }

    private PatchTopologyPanel _patchTopologyPanel = null;

    static
    {
        DEFAULT_PANE_POS_MAP.put("PatchTopologyPanel", 0);
    }

    public PatchTopologyMode(PatchPanel panel) {
        super(panel);
    }

    public String getName() {
        return PATCH_TOPOLOGY_MODE;
    }

    public Vector<PatchPane> getPanes() {
        if(_patchTopologyPanel == null)
        {
            _patchTopologyPanel = new PatchTopologyPanel(getPanel());
        }

        Vector<PatchPane> panes = new Vector<PatchPane>();
        panes.add(_patchTopologyPanel);
        return panes;
    }

    public void enter()
    {
        getPanel().add(getPanes().elementAt(0));
        _patchTopologyPanel.enableMode();
    }

    public void leave()
    {
        getPanel().remove(_patchTopologyPanel);
        _patchTopologyPanel.disableMode();
    }

    public void onClose()
    {
        _patchTopologyPanel.onClose();
    }
}
