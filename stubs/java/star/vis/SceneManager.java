// Stand-in of the host program (plain replacement; not the real product).
package star.vis;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import star.base.neo.ClientServerObjectManager;

/** The scenes of a simulation, the selected one among them, and the highlight manager. */
public class SceneManager extends ClientServerObjectManager<Scene>
{
  private final HighlightManager _highlightManager = new HighlightManager();

  private Scene _selectedScene = null;

  public SceneManager(ClientServerObjectKey key)
  {
    super(key);
  }

  public Class<? extends ClientServerObject> getManagedType()
  {
    return Scene.class;
  }

  /** Makes a scene of that name under this manager; it becomes the selected scene. */
  public Scene createScene(String name)
  {
    Scene scene = getObjectRegistry().createObject(Scene.class, this, name);
    _selectedScene = scene;
    return scene;
  }

  public Scene getSelectedScene()
  {
    if (_selectedScene != null && !has(_selectedScene)) {
      _selectedScene = null;
    }
    return _selectedScene;
  }

  public Scene getSceneByName(String name)
  {
    for (Scene s : getObjects()) {
      if (name.equals(s.getPresentationName())) {
        return s;
      }
    }
    return null;
  }

  public boolean has(Scene scene)
  {
    return getObjects().contains(scene);
  }

  public HighlightManager getHighlightManager()
  {
    return _highlightManager;
  }

  void setSelectedScene(Scene scene)
  {
    _selectedScene = scene;
  }
}
