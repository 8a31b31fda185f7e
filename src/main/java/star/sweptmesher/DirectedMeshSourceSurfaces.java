package star.sweptmesher;

import java.awt.Image;
import java.awt.Toolkit;
import java.net.URL;

import javax.swing.ImageIcon;

import star.common.DynamicQuerySelectorInput;
import star.common.ManagerWithFilterModel;
import star.common.PartSurfaceGroup;
import star.common.ProvidesIcon;
import star.common.SimulationObject;
import star.locale.annotation.StarBean;
import star.locale.annotation.StarBeanProperty;

/**
 * This surface selector is for displaying the user selected source surfaces in 3D graphics window
 */
@StarBean(
        display = "Source Surfaces",
        hint = "Starting surfaces from the swept volume mesh"
      )
public class DirectedMeshSourceSurfaces implements ProvidesIcon
{
  /**
   * Set only in the constructor. This selector holds no selection of its own and reads and writes
   * the operation's group.
   */
  private DirectedMeshOperation _op;

  /**
   * Creates the source surfaces selector for the given operation.
   * @param op - DirectedMeshOperation instance
   */
  public DirectedMeshSourceSurfaces(DirectedMeshOperation op) {_op = op;}

  /**
   * This is to select the source surface for mesh generation
   * @return DynamicQuerySelectorInput instance
   */
  @StarBeanProperty(
          index = 2,
          display = "Source Surfaces",
          hint = "Starting surfaces for the swept volume mesh"
        )
  public DynamicQuerySelectorInput getSourceSurfacesInput()
  {
    // The cast assumes the operation's source surface group is a ManagerWithFilterModel.
    return new DynamicQuerySelectorInput((ManagerWithFilterModel<? extends SimulationObject>)getSourceSurfaces());
  }

  /**
   * This is to select the source surface for mesh generation
   *
   * @param i - DynamicQuerySelectorInput instance
   */
  public void setSourceSurfacesInput(DynamicQuerySelectorInput i)
  {
    // The selection is written straight into the operation's source surface group.
    i.applyTo(getSourceSurfaces());
  }

  /**
   * This is to select the source surface for mesh generation
   * @return PartSurfaceGroup instance
   */
  public PartSurfaceGroup getSourceSurfaces()
  {
    return _op.getSourceSurfaceGroup();
  }

  /**
   * This is used to get the location of icons
   * @return icon file path
   */
  protected String getIconResourcePath()
  {
    return "/star/coremodule/icons/DirectedSourceSurfacesIcon.png";
  }

  /**
   * This is used to get the instances of icons
   * @return ImageIcon instance
   */
  public ImageIcon getIcon()
  {
    // The leading slash makes the path absolute on the class path of this class's loader.
    URL resourcePath = getClass().getResource(getIconResourcePath());

    if (resourcePath != null) {
      Image img = Toolkit.getDefaultToolkit().getImage(resourcePath);
      return new ImageIcon(img);
    }
    else {
      // A missing icon throws rather than returning null, so the resource must ship with this
      // class.
      throw new RuntimeException("Couldn't locate icon resource: " + getIconResourcePath());
    }
  }

  /**
   * To access Swept mesh operation
   * @return DirectedMeshOperation instance
   */
  public DirectedMeshOperation getOperation() {
    return _op;
  }
}
