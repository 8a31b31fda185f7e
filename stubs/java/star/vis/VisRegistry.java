// Stand-in of the host program (plain replacement; not the real product).
package star.vis;

/** The renderer's registry: knows the scene last activated or selected. */
public class VisRegistry
{
  private static final VisRegistry DEFAULT = new VisRegistry();

  private Scene _selectedScene = null;

  private VisRegistry()
  {
  }

  public static VisRegistry getDefault()
  {
    return DEFAULT;
  }

  /** The selected scene; null when there is none or it has been deleted. */
  public Scene getSelectedScene()
  {
    if (_selectedScene != null && !_selectedScene.isConnected()) {
      _selectedScene = null;
    }
    return _selectedScene;
  }

  void setSelectedScene(Scene scene)
  {
    _selectedScene = scene;
  }
}
