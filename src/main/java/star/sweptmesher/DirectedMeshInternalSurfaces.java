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
 * This surface selector is for displaying the user selected internal (intermediate) surfaces in 3D graphics window
 */
@StarBean(
        display = "Internal Surfaces",
        hint = "Intermediate surfaces through which the volume mesh is swept"
      )
public class DirectedMeshInternalSurfaces implements ProvidesIcon
{
  private DirectedMeshOperation _op;

  /**
   * Creates the internal surfaces selector for the given operation.
   * @param op - DirectedMeshOperation instance
   */
  public DirectedMeshInternalSurfaces(DirectedMeshOperation op) {_op = op;}

  /**
   * This is to select the internal surfaces for mesh generation
   * @return DynamicQuerySelectorInput instance
   */
  @StarBeanProperty(
          index = 2,
          display = "Internal Surfaces",
          hint = "Intermediate surfaces through which the volume mesh is swept"
        )
  public DynamicQuerySelectorInput getInternalSurfacesInput()
  {
    return new DynamicQuerySelectorInput((ManagerWithFilterModel<? extends SimulationObject>)getInternalSurfaces());
  }

  /**
   * This is to select the internal surfaces for mesh generation
   * @param i - DynamicQuerySelectorInput instance
   */
  public void setInternalSurfacesInput(DynamicQuerySelectorInput i)
  {
    i.applyTo(getInternalSurfaces());
  }

  /**
   * This is to select the internal surfaces for mesh generation
   * @return PartSurfaceGroup instance
   */
  public PartSurfaceGroup getInternalSurfaces()
  {
    return _op.getInternalSurfaceGroup();
  }

  /**
   * This is used to get the location of icons
   * @return file path
   */
  protected String getIconResourcePath()
  {
    return "/star/coremodule/icons/DirectedInternalSurfacesIcon.png";
  }

  /**
   * This is used to get the instances of icons
   * @return ImageIcon instance
   */
  public ImageIcon getIcon()
  {
    URL resourcePath = getClass().getResource(getIconResourcePath());

    if (resourcePath != null) {
      Image img = Toolkit.getDefaultToolkit().getImage(resourcePath);
      return new ImageIcon(img);
    }
    else {
      throw new RuntimeException("Couldn't locate icon resource: " + getIconResourcePath());
    }
  }

  /**
   * To access swept mesh operation
   * @return DirectedMeshOperation instance
   */
  public DirectedMeshOperation getOperation() {
    return _op;
  }
}
