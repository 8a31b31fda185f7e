/*
 * Holds one coarsening setup for a directed mesh operation: a selection of part collections, a
 * target aspect ratio and a choice between default and custom transition controls, each kept as a
 * named child or property of the client-server object. The simulation and the operation are found
 * by walking up through the parent manager, whose own parent is cast to DirectedMeshOperation. The
 * transition choice decides whether the coarsening-transition manager is listed among the children
 * and whether the object counts as empty. journalChild maps the known children back to their
 * getter calls for the journal.
 */
package star.sweptmesher;

import java.util.ArrayList;
import java.util.Collection;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import star.base.neo.Localizable;
import star.base.neo.NamedObject;
import star.base.neo.ScalarRange;
import star.base.neo.SerializableEnum;
import star.common.BoundedScalarInput;
import star.common.BoundedScalarInputEditor;
import star.common.DynamicQuerySelectorInput;
import star.common.ScalarPhysicalQuantity;
import star.common.ScalarPhysicalQuantityInput;
import star.common.Simulation;
import star.common.SimulationProvider;
import star.locale.Localizer;
import star.locale.annotation.StarBean;
import star.locale.annotation.StarBeanProperty;
import star.locale.annotation.StarField;

@StarBean(display = "Mesh Coarsening", hint = "Mesh Coarsening on Part Collections")
public class RotationalSweepCoarsening extends NamedObject
  implements SimulationProvider
{
  //@hidden
  public RotationalSweepCoarsening(ClientServerObjectKey key)
  {
    super(key);
  }

  public RotationalSweepCoarseningManager getManager()
  {
    // The cast throws ClassCastException if this object is placed under any parent other than that
    // manager.
    return (RotationalSweepCoarseningManager) getParent();
  }

  @Override
  public Simulation getSimulation()
  {
    return getOperation().getSimulation();
  }

  public DirectedMeshOperation getOperation()
  {
    return getManager().getOperation();
  }

  //@skip
  public PartCollectionGroup getPartCollections()
  {
    return (PartCollectionGroup) getClientServerObject("PartCollections");
  }

  //@skip
  public ScalarPhysicalQuantity getTargetAspectRatio()
  {
    return (ScalarPhysicalQuantity) getClientServerObject("TargetAspectRatio");
  }

  public static enum TransitionMethod implements SerializableEnum, Localizable
  {
    @StarField("Use Default") USE_DEFAULT(0),
    @StarField("Specify Custom") SPECIFY_CUSTOM(1);

    private final int _value;

    private final String _presentationName;

    /**
     * The integer value is the serialized form, 0 for USE_DEFAULT and 1 for SPECIFY_CUSTOM, and
     * the display name is looked up once from the constant's name.
     */
    private TransitionMethod(int value)
    {
      _value = value;

      _presentationName = Localizer.getField(name());
    }

    public int getValue()
    {
      return _value;
    }

    public String getPresentationName()
    {
      return _presentationName;
    }
  }

  @StarBeanProperty(index = 0, display = "Part Collections",
    hint = "Part Collections for which mesh coarsening applies")
  public DynamicQuerySelectorInput getPartCollectionsInput()
  {
    // Each call wraps the stored part-collection group in a new input, and the setter applies an
    // edited input back onto that same group.
    return new DynamicQuerySelectorInput(getPartCollections());
  }

  public void setPartCollectionsInput(DynamicQuerySelectorInput i)
  {
    i.applyTo(getPartCollections());
  }

  @StarBeanProperty(display = "Transition Controls",
                    hint = "Choose Default or Custom transition settings")
  public TransitionMethod getTransitionControlsOption()
  {
    return getEnum("TransitionControlsOption", TransitionMethod.class);
  }

  public void setTransitionControlsOption(TransitionMethod mcOption)
  {
    set("TransitionControlsOption", mcOption);
  }

  @StarField("Aspect ratio must be greater than 1.0")
  private static final String INVALID_ASPECT_RATIO =
    Localizer.getField("INVALID_ASPECT_RATIO");
  @StarBeanProperty(display = "Aspect Ratio",
                    hint = "Aspect ration for finding coarsening transitions",
  editor=BoundedScalarInputEditor.class)
  public ScalarPhysicalQuantityInput getTargetAspectRatioInput()
  {
    // The lower bound of one is converted into the units of the stored aspect ratio, so the editor
    // compares the bound and the value in the same units.
    return new BoundedScalarInput(ScalarRange.GREATER_THAN_ONE
                                  .convertOutput(getTargetAspectRatio().getUnits()),
                          getTargetAspectRatio());
  }

  public void setTargetAspectRatioInput(ScalarPhysicalQuantityInput v)
  {
    getTargetAspectRatio().setInput(v);
  }

  public CoarseningTransitionManager getCoarseningTransitionManager()
  {
    return (CoarseningTransitionManager)
      getClientServerObject("CoarseningTransitionManager");
  }

  @Override
  public Collection<Object> getChildren()
  {
    // The base children are copied into a new list so that adding to it leaves the base collection
    // unchanged; under USE_DEFAULT the transition manager is left out.
    Collection<Object> children = new ArrayList<Object>(super.getChildren());
    if (getTransitionControlsOption() == TransitionMethod.SPECIFY_CUSTOM)
    {
      children.add(getCoarseningTransitionManager());
    }

    return children;
  }

  public boolean isEmpty()
  {
    // Empty matches the case where getChildren leaves out the transition manager.
    return this.getTransitionControlsOption() == TransitionMethod.USE_DEFAULT;
  }

  //@skip
  public DMHighlightSurfaces getHighlightSurfaces()
  {
    return (DMHighlightSurfaces) getClientServerObject("HighlightSurfaces");
  }

  @Override
  public String journalChild(ClientServerObject child)
  {
    // Children are matched by reference; a child that matches none of the three gives only this
    // object's journal symbol followed by a dot.
    String j = asJournalSymbol() + ".";

    if (child == this.getPartCollections())
    {
      j += "getPartCollections()";
    }
    else if (child == this.getCoarseningTransitionManager())
    {
      j += "getCoarseningTransitionManager()";
    }
    else if (child == this.getTargetAspectRatio())
    {
      j += "getTargetAspectRatio()";
    }
    return j;
  }
}
