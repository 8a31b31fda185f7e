package star.sweptmesher;

import java.util.ArrayList;
import java.util.Collection;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import star.base.neo.Localizable;
import star.base.neo.NamedObject;
import star.base.neo.SerializableEnum;
import star.common.DynamicQuerySelectorInput;
import star.common.Simulation;
import star.common.SimulationProvider;
import star.locale.Localizer;
import star.locale.annotation.StarBean;
import star.locale.annotation.StarBeanProperty;
import star.locale.annotation.StarField;

/**
 * A volume distribution: how the volume mesh of its part collections is layered along the sweep.
 */
@StarBean(display = "Volume Distribution", hint = "Layers of the volume mesh along the sweep")
public class DirectedMeshDistribution extends NamedObject implements SimulationProvider
{
  /**
   * How the layers of the distribution are specified.
   */
  public static enum SizeSpecification implements SerializableEnum, Localizable
  {
    @StarField("Number of Layers") NUM_LAYERS(0),
    @StarField("Target Size") TARGET_SIZE(1);

    private final int _value;

    private final String _presentationName;

    private SizeSpecification(int value)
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

  /**
   * Whether the distribution uses the default mesh controls or custom ones.
   */
  public static enum MeshControls implements SerializableEnum, Localizable
  {
    @StarField("Use Default") USE_DEFAULT(0),
    @StarField("Specify Custom") SPECIFY_CUSTOM(1);

    private final int _value;

    private final String _presentationName;

    private MeshControls(int value)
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

  /**
   * Creates a new instance of a DirectedMeshDistribution in the provided scope.
   *
   * This constructor is not intended for explicit call by client code,
   * but is invoked automatically when an object of this type is created.
   * @param key - Key that uniquely identifies this object and its data on the server.
   */
  public DirectedMeshDistribution(ClientServerObjectKey key)
  {
    super(key);
  }

  /**
   * @return the manager of this distribution
   */
  public DirectedMeshDistributionManager getManager()
  {
    return (DirectedMeshDistributionManager) getParent();
  }

  /**
   * @return the operation of this distribution
   */
  public DirectedMeshOperation getOperation()
  {
    return getManager().getOperation();
  }

  @Override
  public Simulation getSimulation()
  {
    return getOperation().getSimulation();
  }

  /**
   * @return the part collections on which this distribution applies
   */
  public PartCollectionGroup getPartCollections()
  {
    return (PartCollectionGroup) getClientServerObject("PartCollections");
  }

  /**
   * @return the highlight of the surfaces of this distribution in the scene
   */
  public DMHighlightSurfaces getHighlightSurfaces()
  {
    return (DMHighlightSurfaces) getClientServerObject("HighlightSurfaces");
  }

  /**
   * @return the default controls of this distribution
   */
  public ClientServerObject getDefaultValues()
  {
    return getClientServerObject("DefaultValues");
  }

  /**
   * @return the custom controls of parts of this distribution
   */
  public DirectedMeshCustomControlManager getCustomControlManager()
  {
    return (DirectedMeshCustomControlManager) getClientServerObject("CustomControlManager");
  }

  @StarBeanProperty(index = 0, display = "Part Collections",
    hint = "Part Collections on which the volume distribution applies")
  public DynamicQuerySelectorInput getPartCollectionsInput()
  {
    return new DynamicQuerySelectorInput(getPartCollections());
  }

  public void setPartCollectionsInput(DynamicQuerySelectorInput i)
  {
    i.applyTo(getPartCollections());
  }

  /**
   * @return how the layers of the distribution are specified
   */
  @StarBeanProperty(display = "Size Specification", hint = "Specify the layers by their number or by a target size")
  public SizeSpecification getSizeSpecificationOption()
  {
    return getEnum("SizeSpecificationOption", SizeSpecification.class);
  }

  /**
   * @param value how the layers of the distribution are specified
   */
  public void setSizeSpecificationOption(SizeSpecification value)
  {
    set("SizeSpecificationOption", value);
  }

  /**
   * @return the number of layers
   */
  @StarBeanProperty(display = "Number of Layers", hint = "Number of layers of the volume mesh along the sweep")
  public int getNumLayers()
  {
    return getInt("NumLayers");
  }

  /**
   * @param value the number of layers
   */
  public void setNumLayers(int value)
  {
    set("NumLayers", value);
  }

  /**
   * @return how many times the layer distribution is repeated along the sweep
   */
  @StarBeanProperty(display = "Number of Repetitions", hint = "Number of times the layer distribution is repeated")
  public int getNumRepetitions()
  {
    return getInt("NumRepetitions");
  }

  /**
   * @param value how many times the layer distribution is repeated along the sweep
   */
  public void setNumRepetitions(int value)
  {
    set("NumRepetitions", value);
  }

  /**
   * @return whether the default or custom mesh controls are used
   */
  @StarBeanProperty(display = "Mesh Controls", hint = "Use the default mesh controls or specify custom ones")
  public MeshControls getMeshControlsOption()
  {
    return getEnum("MeshControlsOption", MeshControls.class);
  }

  /**
   * @param value whether the default or custom mesh controls are used
   */
  public void setMeshControlsOption(MeshControls value)
  {
    set("MeshControlsOption", value);
  }

  /**
   * The children shown in the tree: the custom controls of parts, and the mesh controls when they are
   * specified.
   */
  @Override
  public Collection<Object> getChildren()
  {
    Collection<Object> children = new ArrayList<Object>(super.getChildren());
    if (getMeshControlsOption() == MeshControls.SPECIFY_CUSTOM) {
      children.addAll(getDefaultValues().getChildren());
    }
    return children;
  }
}
