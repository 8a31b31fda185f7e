// Stand-in of the host program (plain replacement; not the real product).
package star.vis;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.JPanel;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import star.base.neo.NamedObject;
import star.vis.scenegraph.DrawableInteractor;
import star.vis.scenegraph.DrawableScene;

/**
 * A scene of the renderer. The stand-in draws nothing: it keeps the scene's state (highlighted parts,
 * camera, installed widgets and handlers, widget panel). A part is being edited in it while its
 * boolean property "IsEditingPart" is set.
 */
public class Scene extends NamedObject
{
  private final CameraStateInput _camera = new CameraStateInput();
  private final DrawableScene _drawableScene;
  private final DrawableInteractor _drawableInteractor = new DrawableInteractor();
  private final GenericInteractor _genericInteractor = new GenericInteractor();
  private final HighlightDisplayer _highlightDisplayer;
  private final SceneWidgetControl _widgetControl;
  private final List<AuxiliarySelectHandler> _selectHandlers = new ArrayList<>();
  private boolean _initialized = false;
  private boolean _transparent = false;

  public Scene(ClientServerObjectKey key)
  {
    super(key);
    _drawableScene = new DrawableScene(this);
    _highlightDisplayer = new HighlightDisplayer(this);
    _widgetControl = new SceneWidgetControl(this);
  }

  public SceneManager getSceneManager()
  {
    ClientServerObject parent = getParent();
    return parent instanceof SceneManager ? (SceneManager) parent : null;
  }

  /** Makes this the selected scene of its manager and of the VisRegistry. */
  public void activate()
  {
    SceneManager manager = getSceneManager();
    if (manager != null) {
      manager.setSelectedScene(this);
    }
    VisRegistry.getDefault().setSelectedScene(this);
  }

  public void initialize()
  {
    _initialized = true;
  }

  public void updatePipeline()
  {
    // nothing is drawn
  }

  public void makeTransparent(boolean transparent)
  {
    _transparent = transparent;
  }

  /** Deletes the scene: it leaves its manager and is no longer connected. */
  public void destroyNode()
  {
    SceneManager manager = getSceneManager();
    if (manager != null && manager.has(this)) {
      manager.remove(this);
    }
  }

  public String getAsStringArg()
  {
    return getPresentationName();
  }

  public boolean isEditingPart()
  {
    return getBoolean("IsEditingPart");
  }

  // ---- highlights

  /** Adds the objects to the highlighted parts (HighlightDisplayer.getParts()). */
  public void highlightPart(Vector<? extends ClientServerObject> parts)
  {
    _highlightDisplayer.addParts(parts);
  }

  public void clearHighlightParts()
  {
    _highlightDisplayer.clear();
  }

  public HighlightDisplayer getHighlightDisplayer()
  {
    return _highlightDisplayer;
  }

  // ---- view

  public CameraStateInput getCamera()
  {
    return _camera;
  }

  /** Centres the camera on the middle of the bounds (xmin, xmax, ymin, ymax, zmin, zmax). */
  public void centerViewOn(double[] bounds, int mode, boolean render)
  {
    if (bounds == null || bounds.length < 6) {
      return;
    }
    for (int i = 0; i < 3; i++) {
      double centre = (bounds[2 * i] + bounds[2 * i + 1]) / 2.0;
      double shift = centre - _camera._focalPoint[i];
      _camera._focalPoint[i] = centre;
      _camera._position[i] += shift;
    }
  }

  public DrawableScene getDrawableScene()
  {
    return _drawableScene;
  }

  // ---- interaction

  /** The interactor that keeps the select widgets installed in this scene (sic: the host's name). */
  public DrawableInteractor getDrawableIteractor()
  {
    return _drawableInteractor;
  }

  public GenericInteractor getGenericInteractor()
  {
    return _genericInteractor;
  }

  /** Installs a select handler; the stand-in has no renderer, so no mouse click reaches it by itself. */
  public void addAuxiliarySelectHandler(AuxiliarySelectHandler handler)
  {
    if (!_selectHandlers.contains(handler)) {
      _selectHandlers.add(handler);
    }
  }

  public void removeAuxiliarySelectHandler(AuxiliarySelectHandler handler)
  {
    _selectHandlers.remove(handler);
  }

  public List<AuxiliarySelectHandler> getAuxiliarySelectHandlers()
  {
    return new ArrayList<>(_selectHandlers);
  }

  // ---- widget panel

  public SceneWidgetControl getSceneWidgetControl()
  {
    return _widgetControl;
  }

  public void setWidgetPanel(JPanel panel)
  {
    _widgetControl.setWidgetPanel(panel);
  }

  /** Marks the widget panel as one to close: closing it calls its onClose(). */
  public void setWidgetPanelToClose()
  {
    _widgetControl.setWidgetPanelToClose();
  }

  /** Shows the widget panel (the editor window shows SceneWidgetControl.getWidgetPanel()). */
  public void showWidgetPanel()
  {
    _widgetControl.showWidgetPanel();
  }
}
