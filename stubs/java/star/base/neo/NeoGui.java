// Stand-in of the host program (plain replacement; not the real product).
package star.base.neo;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;

/** Static layout helpers for the host's panels: plain boxes, struts and titled borders. */
public class NeoGui
{
  private static final int RELATED = 6;
  private static final int UNRELATED = 12;

  private NeoGui()
  {
  }

  /** A panel with one row per label and component; gap is the space between the columns. */
  public static JPanel createGroupLayoutPanel(List<? extends Component> labels, List<? extends Component> components, int gap)
  {
    JPanel panel = new JPanel(new GridBagLayout());
    int rows = Math.max(labels.size(), components.size());
    for (int row = 0; row < rows; row++) {
      GridBagConstraints c = new GridBagConstraints();
      c.gridy = row;
      c.insets = new Insets(row == 0 ? 0 : RELATED / 2, 0, 0, gap);
      c.anchor = GridBagConstraints.LINE_START;
      if (row < labels.size()) {
        c.gridx = 0;
        panel.add(labels.get(row), c);
      }
      if (row < components.size()) {
        c.gridx = 1;
        c.weightx = 1.0;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.insets = new Insets(row == 0 ? 0 : RELATED / 2, 0, 0, 0);
        panel.add(components.get(row), c);
      }
    }
    return panel;
  }

  /** A panel with the label and the component side by side. */
  public static JPanel createGroupLayoutPanel(JLabel label, Component component)
  {
    JPanel panel = createHorizontalBoxPanel();
    panel.add(label);
    panel.add(relatedHorizontalStrut());
    panel.add(component);
    return panel;
  }

  public static JPanel createHorizontalBoxPanel()
  {
    JPanel panel = new JPanel();
    panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
    return panel;
  }

  public static JPanel createVerticalBoxPanel()
  {
    JPanel panel = new JPanel();
    panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
    return panel;
  }

  /** A vertical panel whose children are aligned on the left. */
  public static JPanel createVerticalPanel()
  {
    JPanel panel = createVerticalBoxPanel();
    panel.setAlignmentX(Component.LEFT_ALIGNMENT);
    return panel;
  }

  public static Border createTitledBorder(String title)
  {
    return BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(title),
        BorderFactory.createEmptyBorder(RELATED / 2, RELATED / 2, RELATED / 2, RELATED / 2));
  }

  public static Border createTitledNoSpacedBorder(String title)
  {
    return BorderFactory.createTitledBorder(title);
  }

  public static Component relatedHorizontalStrut()
  {
    return Box.createHorizontalStrut(RELATED);
  }

  public static Component relatedVerticalStrut()
  {
    return Box.createVerticalStrut(RELATED);
  }

  public static Component unrelatedHorizontalStrut()
  {
    return Box.createHorizontalStrut(UNRELATED);
  }

  public static Component unrelatedVerticalStrut()
  {
    return Box.createVerticalStrut(UNRELATED);
  }

  /** Lays the container's children out from top to bottom. */
  public static void setVerticalLayout(Container container)
  {
    container.setLayout(new BoxLayout(container, BoxLayout.Y_AXIS));
  }
}
