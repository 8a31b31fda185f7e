// Stand-in of the host program (plain replacement; not the real product).
package star.vis.scenegraph.ui;

import java.util.Observable;

import star.base.neo.ClientServerObject;
import star.base.neo.NeoProperty;
import star.vis.scenegraph.DrawableScene;

/**
 * A widget that picks in a scene while it is installed. It keeps its properties and the last
 * selection; the renderer cannot pick, so pick(..) stands in for the mouse.
 */
@SuppressWarnings("deprecation")
public class SelectWidget
{
  private final DrawableScene _scene;
  private final SelectionObservable _selectionChanged = new SelectionObservable();
  private NeoProperty _properties = new NeoProperty();
  private ClientServerObject _selectedObject = null;
  private String _selectedString = null;
  private boolean _finished = false;

  public SelectWidget(DrawableScene scene)
  {
    _scene = scene;
  }

  public NeoProperty getProperties()
  {
    return _properties;
  }

  public void setProperties(NeoProperty properties)
  {
    _properties = properties;
  }

  public ClientServerObject getSelectedClientServerObject()
  {
    return _selectedObject;
  }

  public String getSelectedString()
  {
    return _selectedString;
  }

  /** Notified (with the selected string) on every pick. */
  public Observable getSelectionChangedObservable()
  {
    return _selectionChanged;
  }

  /** Ends the widget: it picks no more. */
  public void finish()
  {
    _finished = true;
    _selectionChanged.deleteObservers();
  }

  /**
   * Picks: records the selection and notifies the observers. The selected string of a picked object
   * is its key ("SimpleClassName_<id>") when none is given; a null object and string pick nothing.
   */
  public void pick(ClientServerObject object, String selectedString)
  {
    if (_finished) {
      return;
    }
    _selectedObject = object;
    _selectedString = selectedString == null && object != null ? object.getObjectKeyAsString() : selectedString;
    _selectionChanged.changed(_selectedString);
  }

  private static class SelectionObservable extends Observable
  {
    void changed(Object arg)
    {
      setChanged();
      notifyObservers(arg);
    }
  }
}
