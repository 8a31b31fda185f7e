// Stand-in of the host program (plain replacement; not the real product).
package star.meshing.ui;

import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

import star.meshing.MeshOperationManager;

/** Check boxes for the host's 2D surface meshers; the polygonal mesher is checked at first. */
public class AutoMesher2dSelectionPanel extends JPanel
{
  private final List<JCheckBox> _boxes = new ArrayList<>();

  public AutoMesher2dSelectionPanel(MeshOperationManager manager, JPanel parent)
  {
    setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
    setBorder(BorderFactory.createTitledBorder("Meshers"));
    for (String name : new String[] {"Polygonal Mesher", "Triangular Mesher", "Quadrilateral Mesher"}) {
      JCheckBox box = new JCheckBox(name, _boxes.isEmpty());
      _boxes.add(box);
      add(box);
    }
  }

  /** The names of the checked meshers. */
  public List<String> getEnabledMeshers()
  {
    List<String> names = new ArrayList<>();
    for (JCheckBox box : _boxes) {
      if (box.isSelected()) {
        names.add(box.getText());
      }
    }
    return names;
  }
}
