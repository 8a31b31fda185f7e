// Stand-in of the host program (plain replacement; not the real product).
package star.vis;

import javax.swing.JPanel;

import star.coremodule.ui.SourceEditorPanel;

/**
 * The widget panel of a scene, with its auxiliary panel and the enabled state of its Close and Accept
 * buttons. Every change fires the property "WidgetPanel" on the scene, so the window that shows the
 * panel can follow.
 */
public class SceneWidgetControl
{
  /** The property fired on the scene when the widget panel or its state changes. */
  static final String WIDGET_PANEL = "WidgetPanel";

  private final Scene _scene;

  private JPanel _panel = null;
  private JPanel _auxPanel = null;
  private boolean _shown = false;
  private boolean _toClose = false;
  private boolean _closeEnabled = true;
  private boolean _acceptEnabled = true;

  SceneWidgetControl(Scene scene)
  {
    _scene = scene;
  }

  public void setCloseEnabled(boolean enabled)
  {
    _closeEnabled = enabled;
    changed();
  }

  public void setAcceptEnabled(boolean enabled)
  {
    _acceptEnabled = enabled;
    changed();
  }

  public void setAuxPanel(JPanel panel)
  {
    _auxPanel = panel;
    changed();
  }

  /** Hides the widget panel (it is kept, not closed). */
  public void hideWidgetPanel()
  {
    _shown = false;
    changed();
  }

  /**
   * Closes the widget panel, as its Close button does: hides it and, when the panel was set to be
   * closed (Scene.setWidgetPanelToClose), calls its onClose().
   */
  public void closeWidgetPanel()
  {
    JPanel panel = _panel;
    boolean toClose = _toClose;
    _shown = false;
    _panel = null;
    _auxPanel = null;
    _toClose = false;
    changed();
    if (toClose && panel instanceof SourceEditorPanel) {
      ((SourceEditorPanel) panel).onClose();
    }
  }

  /** The widget panel while it is shown, else null (the start's editor window shows it). */
  public JPanel getWidgetPanel()
  {
    return _shown ? _panel : null;
  }

  /** The auxiliary panel shown beside the widget panel, or null. */
  public JPanel getAuxPanel()
  {
    return _auxPanel;
  }

  /** Whether the widget panel's Close button is enabled. */
  public boolean isCloseEnabled()
  {
    return _closeEnabled;
  }

  void setWidgetPanel(JPanel panel)
  {
    _panel = panel;
    _auxPanel = null;
    _shown = false;
    _toClose = false;
    changed();
  }

  void setWidgetPanelToClose()
  {
    _toClose = true;
  }

  void showWidgetPanel()
  {
    if (_panel != null) {
      _shown = true;
      changed();
    }
  }

  private void changed()
  {
    _scene.firePropertyChange(WIDGET_PANEL);
  }
}
