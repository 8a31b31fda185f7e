// Stand-in of the host program (plain replacement; not the real product).
package star.coremodule.objectselector;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectManager;
import star.base.neo.CsoKeyProvider;
import star.common.CompositePart;
import star.common.CompositePartManager;
import star.common.FilterModel;
import star.common.GeometryPart;
import star.common.Simulation;
import star.meshing.MeshOperation;

/**
 * What a selector offers: the objects of a filter model in a context (the simulation and context
 * objects), the objects selected at first, and single or multiple selection.
 */
public class SelectorDescriptor
{
  private final Simulation _sim;
  private final FilterModel _model;
  private final List<Object> _selected;
  private final CsoKeyProvider[] _context;
  private final boolean _multiSelect;

  private SelectorDescriptor(Builder b)
  {
    _sim = b._sim;
    _model = b._model;
    _selected = new ArrayList<>(b._selected);
    _context = b._context;
    _multiSelect = b._multiSelect;
  }

  List<Object> selected()
  {
    return _selected;
  }

  boolean isMultiSelect()
  {
    return _multiSelect;
  }

  /** The objects the filter model offers in the context. */
  List<Object> candidates()
  {
    List<Object> result = new ArrayList<>();
    switch (_model) {
      case DirectedMeshOperationInputPartsFilterModel:
        CompositePartManager parts = (CompositePartManager) _sim.getClientServerObject("Parts");
        if (parts != null) {
          addLeafParts(result, parts.getParts());
        }
        break;
      case PartCustomMeshControlFilterModel:
        MeshOperation op = operation();
        if (op != null) {
          result.addAll(op.getInputGeometryObjects().getObjects());
        }
        break;
      default:
        MeshOperation owner = operation();
        ClientServerObject collections = owner == null ? null : owner.getClientServerObject("PartCollectionManager");
        if (collections instanceof ClientServerObjectManager) {
          result.addAll(((ClientServerObjectManager<?>) collections).getObjects());
        }
        break;
    }
    return result;
  }

  private static void addLeafParts(List<Object> result, Collection<GeometryPart> parts)
  {
    for (GeometryPart p : parts) {
      if (p instanceof CompositePart) {
        addLeafParts(result, ((CompositePart) p).getChildParts().getParts());
      } else {
        result.add(p);
      }
    }
  }

  /** The mesh operation found by walking up from the context objects, else from the first selected one. */
  private MeshOperation operation()
  {
    List<Object> starts = new ArrayList<>();
    if (_context != null) {
      for (CsoKeyProvider c : _context) {
        starts.add(c);
      }
    }
    if (!_selected.isEmpty()) {
      starts.add(_selected.get(0));
    }
    for (Object start : starts) {
      for (Object o = start; o instanceof ClientServerObject; o = ((ClientServerObject) o).getParent()) {
        if (o instanceof MeshOperation) {
          return (MeshOperation) o;
        }
      }
    }
    return null;
  }

  /** Builds a SelectorDescriptor. */
  public static class Builder
  {
    private final Simulation _sim;
    private final FilterModel _model;
    private Collection<?> _selected = new ArrayList<>();
    private CsoKeyProvider[] _context = null;
    private boolean _multiSelect = true;

    public Builder(Simulation sim, FilterModel model)
    {
      _sim = sim;
      _model = model;
    }

    /** The objects selected at first. */
    public Builder selected(Collection<?> selected)
    {
      _selected = selected;
      return this;
    }

    /** The objects that give the context of the filter model. */
    public Builder context(CsoKeyProvider[] context)
    {
      _context = context;
      return this;
    }

    public Builder selectionType(ModelDescriptor.SelectionType type)
    {
      _multiSelect = type != ModelDescriptor.SelectionType.Single;
      return this;
    }

    public Builder multiSelect(boolean multiSelect)
    {
      _multiSelect = multiSelect;
      return this;
    }

    public SelectorDescriptor build()
    {
      return new SelectorDescriptor(this);
    }
  }
}
