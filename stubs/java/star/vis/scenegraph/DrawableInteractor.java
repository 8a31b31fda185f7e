// Stand-in of the host program (plain replacement; not the real product).
package star.vis.scenegraph;

import java.util.ArrayList;
import java.util.List;

import star.vis.scenegraph.ui.SelectWidget;

/** Keeps the select widgets installed in a scene, the first one first. */
public class DrawableInteractor
{
  private final List<SelectWidget> _widgets = new ArrayList<>();

  /** Made by its scene. */
  public DrawableInteractor()
  {
  }

  /** Installs the widget in front of the others (moves it there when it is installed already). */
  public void addFirst(SelectWidget widget)
  {
    _widgets.remove(widget);
    _widgets.add(0, widget);
  }

  public void removeWidget(SelectWidget widget)
  {
    _widgets.remove(widget);
  }

  /** The installed widgets, the first one first (the start and tests read them). */
  public List<SelectWidget> getWidgets()
  {
    return new ArrayList<>(_widgets);
  }
}
