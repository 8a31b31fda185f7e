// Stand-in of the host program (plain replacement; not the real product).
package star.coremodule.ui;

import javax.swing.JPanel;

import star.vis.Scene;

/** A panel that edits a source mesh in a scene; shown as the scene's widget panel. */
public class SourceEditorPanel extends JPanel
{
  protected Scene _scene;

  public SourceEditorPanel()
  {
  }

  public Scene getScene()
  {
    return _scene;
  }

  /** Called when the scene's widget panel closes it. */
  public void onClose()
  {
  }

  /** The title of the panel. */
  public String getTitle()
  {
    return "";
  }
}
