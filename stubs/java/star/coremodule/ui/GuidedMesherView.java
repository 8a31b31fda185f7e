// Stand-in of the host program (plain replacement; not the real product).
package star.coremodule.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.GraphicsEnvironment;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JSplitPane;

import org.openide.explorer.ExplorerManager;
import org.openide.explorer.propertysheet.PropertySheetView;
import org.openide.explorer.view.BeanTreeView;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.Node;

import star.coremodule.actions.ActionContext;
import star.meshing.ui.MeshOperationNode;
import star.vis.Scene;
import star.vis.SceneWidgetControl;

/**
 * The Directed Mesh editor's content: on the left the editor's tree with a property sheet of the selected
 * node, on the right the scene's widget panel with its Close button; below the view's own Close button,
 * which closes the editor. A change of the tree's selection sets the activated nodes of the actions.
 */
public class GuidedMesherView extends JPanel
{
  private final ExplorerManager _manager = new ExplorerManager();
  private final Explorer _explorer;
  private final BeanTreeView _tree = new BeanTreeView();
  private final JPanel _widgetArea = new JPanel(new BorderLayout());
  private final JButton _closeWidgetButton = new JButton("Close");
  private final JButton _closeButton = new JButton("Close");
  private Scene _scene = null;

  GuidedMesherView(MeshOperationNode editorNode, Runnable closeEditor)
  {
    super(new BorderLayout());
    _manager.setRootContext(editorNode != null ? editorNode : new AbstractNode(Children.LEAF));
    _manager.addPropertyChangeListener(e -> {
      if (ExplorerManager.PROP_SELECTED_NODES.equals(e.getPropertyName()) && _tree.isShowing()) {
        activated();
      }
    });
    _explorer = new Explorer();
    _closeWidgetButton.addActionListener(e -> closeWidgetPanel());
    _closeButton.addActionListener(e -> closeEditor.run());
    JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, _explorer, _widgetArea);
    split.setDividerLocation(360);
    JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    buttons.add(_closeButton);
    add(split, BorderLayout.CENTER);
    add(buttons, BorderLayout.SOUTH);
  }

  /** Shows the widget panel of the scene, following it as it changes. */
  public void setScene(Scene scene)
  {
    if (scene != _scene) {
      _scene = scene;
      if (scene != null) {
        scene.addPropertyChangeListener(this::sceneChanged);
      }
    }
    onEdt(this::showWidgetPanel);
  }

  public void setCloseButtonEnabled(boolean enabled)
  {
    _closeButton.setEnabled(enabled);
  }

  /** Enables or disables the view and its editor tree and property sheet. */
  @Override
  public void setEnabled(boolean enabled)
  {
    super.setEnabled(enabled);
    enableAll(_explorer, enabled);
  }

  public void deselectAll()
  {
    select(new Node[0], false);
  }

  public void selectAndExpandNode(Node node)
  {
    if (node != null) {
      select(new Node[] {node}, true);
    }
  }

  private void select(Node[] nodes, boolean expand)
  {
    for (Node n : nodes) {
      if (!isInTree(n)) {
        ActionContext.setActivatedNodes(nodes);
        return;
      }
    }
    try {
      _manager.setSelectedNodes(nodes);
    } catch (PropertyVetoException e) {
      return;
    }
    if (expand && _tree.isShowing()) {
      _tree.expandNode(nodes[0]);
    }
    ActionContext.setActivatedNodes(nodes);
  }

  /** Its window is the one in use: the tree's selection is the activated nodes. */
  void activated()
  {
    ActionContext.setActivatedNodes(_manager.getSelectedNodes());
  }

  boolean isInTree(Node node)
  {
    for (Node n = node; n != null; n = n.getParentNode()) {
      if (n == _manager.getRootContext()) {
        return true;
      }
    }
    return false;
  }

  private void sceneChanged(PropertyChangeEvent e)
  {
    if (e.getSource() == _scene && "WidgetPanel".equals(e.getPropertyName())) {
      onEdt(this::showWidgetPanel);
    }
  }

  private void showWidgetPanel()
  {
    _widgetArea.removeAll();
    SceneWidgetControl control = _scene == null ? null : _scene.getSceneWidgetControl();
    JPanel panel = control == null ? null : control.getWidgetPanel();
    if (panel != null) {
      _widgetArea.add(panel, BorderLayout.CENTER);
      if (control.getAuxPanel() != null) {
        _widgetArea.add(control.getAuxPanel(), BorderLayout.NORTH);
      }
      JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
      buttons.add(_closeWidgetButton);
      _closeWidgetButton.setEnabled(control.isCloseEnabled());
      _widgetArea.add(buttons, BorderLayout.SOUTH);
    }
    _widgetArea.revalidate();
    _widgetArea.repaint();
  }

  private void closeWidgetPanel()
  {
    if (_scene != null) {
      _scene.getSceneWidgetControl().closeWidgetPanel();
    }
  }

  private static void enableAll(Component component, boolean enabled)
  {
    component.setEnabled(enabled);
    if (component instanceof Container) {
      for (Component c : ((Container) component).getComponents()) {
        enableAll(c, enabled);
      }
    }
  }

  /** Runs at once on the event thread or when headless (no window), else later on the event thread. */
  private static void onEdt(Runnable r)
  {
    if (EventQueue.isDispatchThread() || GraphicsEnvironment.isHeadless()) {
      r.run();
    } else {
      EventQueue.invokeLater(r);
    }
  }

  /**
   * The panel that gives the tree and the property sheet the view's explorer manager, and the tree's menus
   * the host's Delete, Copy and Paste. The property sheet is made once the panel is shown.
   */
  private final class Explorer extends JPanel implements ExplorerManager.Provider
  {
    private final JSplitPane _treeAndSheet = new JSplitPane(JSplitPane.VERTICAL_SPLIT, _tree, null);

    Explorer()
    {
      super(new BorderLayout());
      getActionMap().setParent(ActionContext.getActionMap());
      _treeAndSheet.setResizeWeight(0.6);
      add(_treeAndSheet);
    }

    @Override
    public void addNotify()
    {
      if (_treeAndSheet.getBottomComponent() == null) {
        _treeAndSheet.setBottomComponent(new PropertySheetView());
        enableAll(_treeAndSheet.getBottomComponent(), GuidedMesherView.this.isEnabled());
      }
      super.addNotify();
    }

    public ExplorerManager getExplorerManager()
    {
      return _manager;
    }
  }
}
